/*
 * Main screen of a Wi-Fi camera app: it shows whether the camera network is connected and opens
 * the local photo and video lists or the live preview. Wi-Fi changes arrive through the WifiHelper
 * observer callback. A connected state runs connectWifiSuccess, which sets GlobalInfo.isConnect,
 * registers SDK event listeners, offers a firmware update when a firmware file exists, and drops a
 * 4K video size to 1080p. Camera session setup in connectCam runs on a worker thread and reports
 * through appStartHandler, while firmware progress from UpdateFW and SDK events goes to MyHander,
 * whose final dialogs exit the app. The GlobalInfo singleton holds the state shared with other
 * screens: the current camera, the connection flag and the current activity.
 */
package com.x400.tsixsevenadd.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannotix.sbcapp.ExtendComponent.MyProgressDialog;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.base.BaseActivity;
import com.x400.tsixsevenadd.sdk.function.UpdateFW;
import com.x400.tsixsevenadd.sdk.global.app.ExitApp;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.sdk.global.app.NetworkState;
import com.x400.tsixsevenadd.sdk.global.app.WifiHelper;
import com.x400.tsixsevenadd.sdk.log.WriteLogToDevice;
import com.x400.tsixsevenadd.sdk.tool.FileTools;
import com.x400.tsixsevenadd.storage.LocalStorage;
import com.x400.tsixsevenadd.utils.CX_FileTool;
import com.x400.tsixsevenadd.utils.LogUtil;
import com.x400.tsixsevenadd.utils.PreferenceUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainX400Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks, WifiHelper.IMyStateObservable {
    /**
     * Request code given to EasyPermissions; the AfterPermissionGranted annotation with the same
     * value makes EasyPermissions call requestCodePermissions again once every permission is
     * granted.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private String language;
    public MyCamera currentCamera;
    /**
     * Message codes that connectCam sends from its worker thread to appStartHandler; each one
     * picks how the UI reacts on the main thread.
     */
    public final static int CONNECT_SUCCESS = 0;
    public final static int CONNECT_FAIL = 1;
    public final static int CONNECT_RE_SUCCESS = 2;
    private static final String sGalleryValue = "gallery";
    /**
     * Filled from the "FlagGallery" extra in onCreate, set to the gallery value each time a photo
     * or video list is opened, and logged in onRestart.
     */
    private String sIntentValue;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    private SDKEvent sdkEvent;
    /**
     * Firmware transfer thread, created only when the user confirms in showUpdateFWDialog; it
     * reports to handler.
     */
    private UpdateFW updateFWTheard;


    /**
     * Reset to 0 whenever the connection is lost or the user is sent to the Wi-Fi settings.
     */
    private int connectIndex = 0;
    /**
     * Created in onCreate before connectWifiSuccess can run, because connectWifiSuccess and
     * connectCam both read it.
     */
    private LocalStorage localStorage = null;

    @BindView(R.id.img_wifi_icon)
    ImageView mImgWifiIcon;
    @BindView(R.id.ll_item_photos)
    LinearLayout mLlItemPhotos;
    @BindView(R.id.txt_connect_state)
    TextView mTxtConnectState;
    @BindView(R.id.ll_item_connect)
    LinearLayout mLlItemConnect;
    @BindView(R.id.ll_item_videos)
    LinearLayout mLlItemVideos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_x400);
        // Must come after setContentView so the ids exist; it fills the @BindView fields that
        // notifyConnectStateChanged and connectWifiSuccess later change.
        ButterKnife.bind(this);
        // The request is asynchronous and the code below goes on either way, so the mkdirs further
        // down may not work until onPermissionsGranted repeats it.
        requestCodePermissions();
        language = PreferenceUtil.getString("language", "en");

        // Start disconnected; the flag turns true only in connectWifiSuccess.
        GlobalInfo.isConnect = false;
        GlobalInfo.getInstance().setCurrentApp(this);

        localStorage = new LocalStorage(this);

        // Local folder for camera files; onPermissionsGranted creates the same path again.
        String LocalFilePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/iSmartProX500/";
        File folder = new File(LocalFilePath);
        if (!folder.exists())    //if the dir is not exist, then create it
        {
            folder.mkdirs();
        }


        // The starting intent must carry "FlagGallery"; when it equals "gallery" (case ignored),
        // the list with FileType 10 opens at once on top of this screen.
        sIntentValue = getIntent().getExtras().getString("FlagGallery");
        if (sIntentValue.equalsIgnoreCase(sGalleryValue)) {
            Intent intentG = new Intent(this, LocalX400FilesActivity.class);
            intentG.putExtra("FileType", 10);
            startActivity(intentG);
        }

        // Registering makes later changes arrive through notifyConnectStateChanged, and the
        // isConnected check covers a network that was already up; onDestroy unregisters.
        GlobalInfo.getInstance().getmWifiHelper().registerStateOb(this);
        if (GlobalInfo.getInstance().getmWifiHelper().isConnected()) {
            connectWifiSuccess();
        }
    }


    /**
     * 请求授权
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void requestCodePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
        // Asks only when at least one permission is missing; the answer comes back through
        // onRequestPermissionsResult, which hands it to EasyPermissions.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要访问网络和读写数据的权限", REQUEST_CODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Create the folder again now that write access is granted, because the attempt in
        // onCreate may have run without it.
        new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/iSmartProX500/").mkdirs();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set this activity as the current one again after another screen replaced it in
        // GlobalInfo.
        GlobalInfo.getInstance().setCurrentApp(this);
    }


    @Override
    public void notifyConnectStateChanged(NetworkState mNetworkState) {
        // Any state other than CONNECTED counts as disconnected: the icon is hidden and the label
        // goes back to "Connect".
        if (mNetworkState == NetworkState.CONNECTED) {
            connectWifiSuccess();
        } else {
            GlobalInfo.isConnect = false;
            connectIndex = 0;
            mImgWifiIcon.setVisibility(View.GONE);
            mTxtConnectState.setText("Connect");
        }
    }

    private void threadToConnectCam() {
        // Connect To Camera
        MyProgressDialog.showProgressDialog(this, getResources().getString(R.string.action_processing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectCam();
            }
        }).start();
    }

    /**
     * Runs on a worker thread, so it must not touch views; every result goes to appStartHandler.
     * Any previous global camera is destroyed first so its session is closed before a new one
     * opens.
     */
    private void connectCam() {
        LogUtil.e("--------");
        if (GlobalInfo.getInstance().getCurrentCamera() != null) {

            GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        }
        currentCamera = new MyCamera();
        // If preparing the session fails, CONNECT_FAIL is sent and the new camera is never
        // registered globally.
        if (!currentCamera.getSDKsession().prepareSession()) {
            // Error for prepare.
            LogUtil.e(" prepareSession ");
            appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
        } else if (currentCamera.getSDKsession().checkWifiConnection() == true) {
            LogUtil.e(" checkWifiConnection == true ");
            // The camera is registered as current before its init calls, so other code finds it
            // through GlobalInfo.
            GlobalInfo.getInstance().addCamera(currentCamera);
            GlobalInfo.getInstance().setCurrentCamera(currentCamera);
            currentCamera.initContext(this);
            currentCamera.initCamera();
            currentCamera.setMyMode(1);

            // The stored reconnect flag chooses between a plain success and CONNECT_RE_SUCCESS,
            // which also opens the preview.
            if (localStorage.isCameraReconnect()) {
                appStartHandler.obtainMessage(CONNECT_RE_SUCCESS).sendToTarget();
            } else {
                appStartHandler.obtainMessage(CONNECT_SUCCESS).sendToTarget();
            }
        } else {
            LogUtil.e(" checkWifiConnection  ");
            // The camera whose Wi-Fi check failed is destroyed before the failure is reported.
            currentCamera.destroyCamera();
            appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
        }

    }

    private void redirectToPreview() {
        WifiManager mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // The SSID is saved globally before PreviewActivity starts.
        GlobalInfo.getInstance().setSsid(wifiInfo.getSSID());
        Intent intent = new Intent(this, PreviewActivity.class);
        startActivity(intent);
    }

    private void connectWifiSuccess() {
        // Runs ReconnectionRunnable on the cached pool, which only copies the global camera into
        // currentCamera.
        mExecutorService.execute(new ReconnectionRunnable());
        mImgWifiIcon.setVisibility(View.VISIBLE);
        mTxtConnectState.setText("Go");

        GlobalInfo.isConnect = true;

        // Events from this SDKEvent go to nHandler; checkFWUpdate may replace the sdkEvent field
        // with a firmware-event instance bound to handler.
        sdkEvent = new SDKEvent(nHandler);
        sdkEvent.addEventListener(74);

        checkFWUpdate();
        // The 4K flag is cleared first and set true only when the size is changed below, so the
        // stored value always describes this connection.
        localStorage.saveCamera4KInitState(false);

        boolean contains = CameraProperties.getInstance().getCurrentVideoSize().contains("3840x2160");

        // Example: the size is "3840x2160 30" and isCamera_Normal_V50 is false, so is4KRecord is
        // true, the size becomes "1920x1080 60" and the flag is saved as true. When
        // isCamera_Normal_V50 is true, the 4K size stays.
        boolean is4KRecord = !LocalStorage.isCamera_Normal_V50 & contains;

        if (is4KRecord) {
            // Fall back from 4K to 1080p60
            String defaultSize = "1920x1080 60";
            boolean vid = CameraProperties.getInstance().setVideoSize(defaultSize);
            localStorage.saveCamera4KInitState(true);
            LogUtil.e("-----is4KRecord------" + vid);
        }
    }

    private void showAlertConnectDialog() {
        // Closes any dialog held in the field, such as the firmware prompt, before showing the
        // connection hint.
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.connect_tips_title).setMessage(R.string.connect_tips_content).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system Wi-Fi settings so the user can join the camera's network.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                connectIndex = 0;
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        // The button color is set after show, because AlertDialog.getButton returns null until the
        // dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
    }

    private void checkFWUpdate() {
        // An update is offered only when the firmware file exists and the camera reports an SD
        // card.
        boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
        if (isFWFileExists) {
            // Replaces sdkEvent, so events 97 and 98 go to handler; case 4366 in MyHander later
            // removes these two listeners from this same instance.
            sdkEvent = new SDKEvent(handler);
            sdkEvent.addEventListener(97);
            sdkEvent.addEventListener(98);

            if (!CameraProperties.getInstance().isSDCardExist()) {
                sdCardIsNotReadyAlert();
            } else {
                showUpdateFWDialog();
            }
        }
    }

    private void showUpdateFWDialog() {
        WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "showUpdateFWDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.setting_updateFW_prompt);
        // Choosing No only closes the dialog; no update starts.
        builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A spinner that cannot be cancelled; it stays until MyHander dismisses it on
                // failure or completion, or until disconCamera runs.
                progressDialog = new ProgressDialog(MainX400Activity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.setting_updatefw_start));
                progressDialog.setTitle(R.string.setting_updatefw_title);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // UpdateFW reports MESSAGE_UPDATE_FW_DONE or MESSAGE_UPDATE_FW_FAILED to handler.
                updateFWTheard = new UpdateFW(handler);
                updateFWTheard.start();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    private void sdCardIsNotReadyAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Runs when the transfer is done. It closes the spinner, shows a toast, sets camera
     * properties, destroys the camera and deletes the firmware file. After 1500 ms it posts 4365,
     * which shows the dialog that exits the app.
     */
    private void disconCamera() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, R.string.cx_toast_trans_fw_finish, Toast.LENGTH_LONG).show();

        // Camera exceptions are only printed, so the rest of the shutdown still runs.
        try {
            currentCamera.getCameraPropertyClint().setPropertyValue(55213, 1);
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchDevicePropException e) {
            e.printStackTrace();
        }
        // The second property is set only while the global connection flag is true.
        if (GlobalInfo.isConnect) {
            CameraProperties.getInstance().setPropertyValue(55070, 1);
        }
        GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
        // Called from MyHander on the main thread, so this Handler posts back to the main looper
        // after the 1500 ms delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                handler.obtainMessage(4365).sendToTarget();
            }
        }, 1500);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread even
     * though connectCam posts from a worker.
     */
    private final Handler appStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    // Connection Success
                    connectWifiSuccess();
                    MyProgressDialog.closeProgressDialog();
                    break;
                case CONNECT_FAIL:
                    // Connection failed
                    mImgWifiIcon.setVisibility(View.GONE);
                    mTxtConnectState.setText("Connect");

                    GlobalInfo.isConnect = false;
                    MyProgressDialog.closeProgressDialog();
                    showAlertConnectDialog();
                    break;
                case CONNECT_RE_SUCCESS:
                    // Same UI update as a plain success, then the preview opens straight away.
                    connectWifiSuccess();
                    MyProgressDialog.closeProgressDialog();

                    redirectToPreview();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Gets the events of the SDKEvent created in connectWifiSuccess.
     */
    Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Connection to the camera was lost
                case 4104:
                    // Same reset as the disconnected branch of notifyConnectStateChanged.
                    GlobalInfo.isConnect = false;
                    connectIndex = 0;
                    mImgWifiIcon.setVisibility(View.GONE);
                    mTxtConnectState.setText("Connect");
                    break;
                default:
                    break;
            }
        }
    };

    ReconnectionRunnable mReconnectionRunnable;

    /**
     * A cached pool makes threads as needed; each connectWifiSuccess call submits a new
     * ReconnectionRunnable.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();

    class ReconnectionRunnable implements Runnable {
        @Override
        public void run() {
            // Copies only a non-null camera, so an existing currentCamera is never cleared here.
            if (GlobalInfo.getInstance().getCurrentCamera() != null) {
                currentCamera = GlobalInfo.getInstance().getCurrentCamera();
            }
        }
    }

    /**
     * Shared by UpdateFW, the firmware SDKEvent and the delayed post in disconCamera.
     */
    private MyHander handler = new MyHander();

    private class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("msg.what:      " + msg.what);
            switch (msg.what) {
                // Power-off event during the update: stop both firmware listeners, then show a
                // dialog that cannot be cancelled and whose only button exits the app.
                case 4366:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_POWEROFF");
                    sdkEvent.delEventListener(97);
                    sdkEvent.delEventListener(98);
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(MainX400Activity.this);
                    builder3.setMessage(R.string.setting_updatefw_closeAppInfo);
                    builder3.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = builder3.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;

                // Posted by disconCamera 1500 ms after the transfer; the only way out of the
                // dialog is to exit the app.
                case 4365:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_COMPLETED");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainX400Activity.this);
                    builder.setMessage(R.string.cx_setting_updatefw_close_app);
                    builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW completed!");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                    break;


                case UpdateFW.MESSAGE_UPDATE_FW_FAILED:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive MESSAGE_UPDATE_FW_FAILED");
                    // Failure closes the spinner and, as with the other firmware outcomes, forces
                    // the app to exit.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(MainX400Activity.this);
                    builder4.setMessage(R.string.setting_updatefw_failedInfo);
                    builder4.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW has failed,App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = builder4.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;

                // Camera disconnect after firmware transfer
                case UpdateFW.MESSAGE_UPDATE_FW_DONE:
                    disconCamera();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("----onStart----");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("----onRestart----" + sIntentValue);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the helper stops notifying this activity once
        // it is destroyed.
        GlobalInfo.getInstance().getmWifiHelper().unregisterStateOb(this);
    }


    /**
     * Wired up by MainX400Activity_ViewBinding; all three item layouts share this handler and are
     * told apart by view id.
     */
    @OnClick({R.id.ll_item_photos, R.id.ll_item_connect, R.id.ll_item_videos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_item_photos:
                // FileType 10 is sent from the photos item and 11 from the videos item, which is
                // how LocalX400FilesActivity gets its list type.
                sIntentValue = sGalleryValue;
                Intent intent = new Intent(this, LocalX400FilesActivity.class);
                intent.putExtra("FileType", 10);
                startActivity(intent);
                break;
            case R.id.ll_item_videos:
                sIntentValue = sGalleryValue;
                Intent intentV = new Intent(this, LocalX400FilesActivity.class);
                intentV.putExtra("FileType", 11);
                startActivity(intentV);
                break;
            case R.id.ll_item_connect:
                // When connected, go to the preview; otherwise clear the helper's state and show
                // the hint that leads to the Wi-Fi settings.
                if (GlobalInfo.getInstance().getmWifiHelper().isConnected()) {
                    redirectToPreview();
                } else {
                    GlobalInfo.getInstance().getmWifiHelper().clear();
                    showAlertConnectDialog();
                }

                break;
        }
    }

    public static final int SETTING_OPTION_CAMERA_UPDATE_FW = 19;
}
