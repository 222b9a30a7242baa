/*
 * Polls once a second, on whatever thread runs it, for an active Wi-Fi connection and tries to
 * open a camera session on the joined network, publishing the live camera through GlobalInfo's
 * current-camera slot. Each tick compares the SSID with the last one seen and with the whitelist.
 * Listed networks are retried until a connection succeeds, while an unlisted one gets a few tries
 * and is added to the whitelist once it connects. State changes go through setmNetworkState, which
 * posts to a Handler for each weakly held observer. startMediaStream then starts an H.264 preview
 * on the camera that a successful connection left in GlobalInfo.
 */
package com.x400.tsixsevenadd.sdk.global.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.sbcapp.Beans.StreamInfo;
import com.lannotix.sbcapp.DataConvert.StreamInfoConvert;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.PreviewStream;
import com.lannotix.sbcapp.Tools.ConvertTools;
import com.lannotix.wificam.customer.ICatchWificamConfig;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.x400.tsixsevenadd.utils.LogUtil;
import com.x400.tsixsevenadd.utils.WhitelistManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Only setmNetworkState, registerStateOb and unregisterStateOb hold the instance lock; the polling
 * fields are read and written without it.
 */
public class WifiHelper implements Runnable {
    Context mContext;
    /**
     * Ticks spent on one SSID without a successful connection; reset when the SSID changes or a
     * connect succeeds.
     */
    int counter;
    /**
     * Starts null, so the first setmNetworkState call always notifies and isConnected is false
     * until a connection succeeds.
     */
    NetworkState mNetworkState;
    WhitelistManager mWhitelistManager = new WhitelistManager();
    MyCamera currentCamera;
    boolean isWifiCheckFlag;
    String[] permissions = {"android.permission.INTERNET",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE"};
    /**
     * SSID the connect logic is committed to: set before trying a whitelisted SSID, but for an
     * unlisted one only after a connection succeeds.
     */
    String currentSSID;

    /**
     * Last SSID seen by run(), used by the skip check and to decide when counter resets.
     */
    String oldCurrentSSID;

    public WifiHelper(Context context) {
        this.mContext = context;
        this.mWhitelistManager.init(this.mContext);
    }

    /**
     * Observers are held weakly so registering does not keep them alive; cleared entries are
     * pruned only in setmNetworkState.
     */
    LinkedList<WeakReference<IMyStateObservable>> oblist = new LinkedList<WeakReference<IMyStateObservable>>();

    /**
     * Strips one leading and one trailing double quote independently, since WifiInfo reports
     * decodable SSIDs quoted; a reported "Cam" with quotes becomes Cam.
     */
    public String getWifiSSID() {
        WifiManager wifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiSSID = wifiInfo.getSSID();
        if (wifiSSID.startsWith("\"")) {
            wifiSSID = wifiSSID.substring(1);
        }
        if (wifiSSID.endsWith("\"")) {
            wifiSSID = wifiSSID.substring(0, wifiSSID.length() - 1);
        }
        return wifiSSID;
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this.mContext, per) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void run() {
        isWifiCheckFlag = true;
        while (isWifiCheckFlag) {

            try {
                // An interrupt only cuts this sleep short; the loop keeps running while
                // isWifiCheckFlag is true.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            // Without all three permissions the tick does nothing and the loop sleeps again.
            if (checkPermissionAllGranted(this.permissions)) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                // No active network, a non-Wi-Fi one, or Wi-Fi not yet CONNECTED all count as
                // disconnected; oldCurrentSSID is kept, so the same SSID coming back is treated as
                // unchanged.
                if (info == null || !(ConnectivityManager.TYPE_WIFI == info.getType()) || !(info.getState() == NetworkInfo.State.CONNECTED)) {
                    this.setmNetworkState(NetworkState.DISCONNECT);
                    destroyCamera();
                    continue;
                }
                String localWifiName = getWifiSSID();
                // Skip the tick when the SSID is unchanged and either the camera is already
                // connected or the network is not whitelisted and has dropped to DISCONNECT. A
                // whitelisted network in CONNECTING or DISCONNECT falls through, so it is retried
                // every second, and an unlisted one is retried while CONNECTING.
                if ((this.oldCurrentSSID != null && this.oldCurrentSSID.equals(localWifiName) && (NetworkState.CONNECTED == mNetworkState || (NetworkState.DISCONNECT == mNetworkState && !this.mWhitelistManager.isExist(localWifiName)))) || (this.oldCurrentSSID == null && localWifiName == null)) {
                    continue;
                } else {
                    // equals against a null oldCurrentSSID is false, so the first SSID seen also
                    // resets counter; after the increment a new SSID starts at 1.
                    if (!(localWifiName.equals(this.oldCurrentSSID))) {
                        counter = 0;
                    }
                    this.oldCurrentSSID = localWifiName;
                    counter++;
                }
                //服务中的SSID 没改变,开始连接,之后记录成功


                if (localWifiName.equals(currentSSID)) {
                    // A failure here goes to DISCONNECT rather than staying CONNECTING.
                    if (NetworkState.CONNECTING == mNetworkState) {
                        if (connectCam()) {
                            this.setmNetworkState(NetworkState.CONNECTED);
                            counter = 0;
                        } else {
                            this.setmNetworkState(NetworkState.DISCONNECT);
                            destroyCamera();
                        }
                    } else if (this.mWhitelistManager.isExist(localWifiName) && NetworkState.DISCONNECT == mNetworkState) {
                        if (connectCam()) {
                            this.setmNetworkState(NetworkState.CONNECTED);
                            counter = 0;
                        } else {
                            this.setmNetworkState(NetworkState.DISCONNECT);
                            destroyCamera();
                        }
                    }

                    continue;
                } else {
                    // A newly seen whitelisted SSID becomes currentSSID before the attempt, so
                    // after a first failure in CONNECTING the next tick takes the CONNECTING
                    // branch above.
                    if (this.mWhitelistManager.isExist(localWifiName)) {
                        currentSSID = localWifiName;
                        if (connectCam()) {
                            this.setmNetworkState(NetworkState.CONNECTED);
                            counter = 0;
                        } else {
                            this.setmNetworkState(NetworkState.CONNECTING);
                            destroyCamera();
                        }
                        continue;
                    } else {
                        // CONNECTING is set before the attempt so the skip check lets later ticks
                        // retry. Example: counter reads 1, 2, 3, 4 on four failed ticks; at 4 the
                        // state becomes DISCONNECT and later ticks are skipped until the SSID
                        // changes or clear() drops oldCurrentSSID.
                        this.setmNetworkState(NetworkState.CONNECTING);
                        if (connectCam()) {
                            currentSSID = localWifiName;
                            // Once added, later visits to this SSID take the whitelisted path.
                            this.mWhitelistManager.insert(localWifiName);
                            this.setmNetworkState(NetworkState.CONNECTED);
                            counter = 0;
                        } else {
                            if (counter > 3) {
                                this.setmNetworkState(NetworkState.DISCONNECT);
                            }
                            destroyCamera();
                        }
                        continue;
                    }
                }

            }
        }
    }

    /**
     * No-op when GlobalInfo holds no camera; otherwise destroys it and empties the slot.
     */
    public void destroyCamera() {
        if (GlobalInfo.getInstance().getCurrentCamera() != null) {
            GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
            GlobalInfo.getInstance().setCurrentCamera(null);
        }
    }

    /**
     * True only when the session prepares, the Wi-Fi check passes and initialisation completes
     * without an exception. currentCamera keeps the latest attempt even after it is destroyed.
     */
    private boolean connectCam() {
        boolean flag = false;
        LogUtil.e("--------");
        try {
            // Any previous camera is torn down first. The new one is published to GlobalInfo only
            // after the session is prepared and the Wi-Fi check passes; otherwise it is destroyed.
            // An exception yields false.
            destroyCamera();
            currentCamera = new MyCamera();
            if (currentCamera.getSDKsession().prepareSession() && currentCamera.getSDKsession().checkWifiConnection()) {
                GlobalInfo.getInstance().setCurrentCamera(currentCamera);
                currentCamera.initContext(mContext);
                currentCamera.initCamera();
                currentCamera.setMyMode(1);
                flag = true;
            } else {
                currentCamera.destroyCamera();
            }
        } catch (Exception ex) {
            LogUtil.e("", ex);
        }
        return flag;
    }

    /**
     * Records the stream's fps in GlobalInfo.curFps for any codec but starts a preview only for
     * H264; other codecs return FALSE. Needs a current camera in GlobalInfo.
     */
    public Tristate startMediaStream(ICatchPreviewMode ichVideoPreviewMode) {
        Tristate ret = Tristate.FALSE;
        String streamUrl = CameraProperties.getInstance().getCurrentStreamInfo();
        StreamInfo streamInfo = StreamInfoConvert.convertToStreamInfoBean(streamUrl);
        GlobalInfo.curFps = streamInfo.fps;
        if (streamInfo.mediaCodecType.equals("H264")) {
            int cacheTime = CameraProperties.getInstance().getPreviewCacheTime();
            // A cache time from 1 to 199 is raised to 500, while 0, negatives and 200 or more pass
            // unchanged: 150 becomes 500, 300 stays 300.
            if (cacheTime > 0 && cacheTime < 200) {
                cacheTime = 500;
            }
            ICatchWificamConfig.getInstance().setPreviewCacheParam(cacheTime, 200);
            if (GlobalInfo.enableSoftwareDecoder) {
                streamUrl = ConvertTools.resolutionConvert(streamUrl);
            }
            ICatchCustomerStreamParam param = new ICatchCustomerStreamParam(554, streamUrl);
            ret = PreviewStream.getInstance().startMediaStream(GlobalInfo.getInstance()
                    .getCurrentCamera().getpreviewStreamClient(), param, ichVideoPreviewMode, false);

        }
        return ret;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs
     * WifiHelper, where callbacks run. mNetworkState is read at delivery, so an observer can see a
     * later state than the one that posted the message.
     */
    Handler notifyHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                IMyStateObservable mIMyStateObservable = (IMyStateObservable) msg.obj;
                mIMyStateObservable.notifyConnectStateChanged(mNetworkState);
            }
        }
    };

    /**
     * Only a real change notifies; each live observer gets its own message, and cleared references
     * are removed during the same pass.
     */
    public synchronized void setmNetworkState(NetworkState mNetworkState) {
        if (this.mNetworkState != mNetworkState) {
            this.mNetworkState = mNetworkState;
            Iterator<WeakReference<IMyStateObservable>> it = this.oblist.iterator();
            while (it.hasNext()) {
                WeakReference<IMyStateObservable> mWeakReference = it.next();
                IMyStateObservable ob = mWeakReference.get();
                if (ob == null) {
                    it.remove();
                } else {
                    notifyHandle.obtainMessage(1, ob).sendToTarget();
                }
            }
        }
    }

    /**
     * Only in DISCONNECT: dropping oldCurrentSSID makes the next tick treat the SSID as new,
     * resetting counter and retrying even an unlisted network.
     */
    public void clear() {
        if (mNetworkState == NetworkState.DISCONNECT) {
            oldCurrentSSID = null;
        }
    }

    public interface IMyStateObservable {
        void notifyConnectStateChanged(NetworkState mNetworkState);
    }

    /**
     * An observer already present, compared by identity, is not added twice.
     */
    public synchronized void registerStateOb(IMyStateObservable ob) {
        for (WeakReference<IMyStateObservable> mWeakReference : this.oblist) {
            IMyStateObservable registered = mWeakReference.get();
            if (registered == ob) return;
        }
        this.oblist.add(new WeakReference<IMyStateObservable>(ob));
    }

    /**
     * Clears the weak reference instead of removing the entry; the dead entry is pruned on the
     * next state change.
     */
    public synchronized void unregisterStateOb(IMyStateObservable ob) {
        for (WeakReference<IMyStateObservable> mWeakReference : this.oblist) {
            IMyStateObservable registered = mWeakReference.get();
            if (registered == ob) {
                mWeakReference.clear();
                break;
            }
        }
    }

    /**
     * Also false before any state has been set.
     */
    public boolean isConnected() {
        return mNetworkState == NetworkState.CONNECTED;
    }
}
