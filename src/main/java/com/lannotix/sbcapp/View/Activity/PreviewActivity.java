/*
 * Drives the live preview screen for a connected camera and relays the user's choices to it.
 * onCreate binds the views, builds a PreviewPresenter and a PreviewHelper, and wires the mode
 * radio group and the time-lapse checkbox. onStart runs the helper's initPreview on a worker
 * thread behind a progress dialog. Taps go to the helper or the presenter, which report back
 * through the PreviewView callbacks; most callbacks that touch views are posted to the main thread
 * through ThreadTool. Shared fields connect these paths: curModeIndex gates the scene and switch
 * buttons, oldCheckedId is the rollback target for a failed mode change, and two Timers drive the
 * recording and capture-delay counters. While the activity is in the foreground it watches the
 * Wi-Fi state and shows an exit dialog when the connection is lost.
 */
package com.lannotix.sbcapp.View.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannotix.sbcapp.ExtendComponent.MPreview;
import com.lannotix.sbcapp.ExtendComponent.MyProgressDialog;
import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.Presenter.CameraParamHelper;
import com.lannotix.sbcapp.Presenter.MediaCodecHolder;
import com.lannotix.sbcapp.Presenter.PreviewHelper;
import com.lannotix.sbcapp.Presenter.PreviewPresenter;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.View.Interface.PreviewView;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.activity.CameraFilesActivity;
import com.x400.tsixsevenadd.activity.MainX400Activity;
import com.x400.tsixsevenadd.activity.SettingV50Activity;
import com.x400.tsixsevenadd.base.BaseActivity;
import com.x400.tsixsevenadd.sdk.function.ThumbnailOperation;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.sdk.global.app.NetworkState;
import com.x400.tsixsevenadd.sdk.global.app.WifiHelper;
import com.x400.tsixsevenadd.utils.LogUtil;
import com.x400.tsixsevenadd.utils.StringUtil;
import com.x400.tsixsevenadd.utils.ThreadTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as both the presenter's view and a Wi-Fi state observer; the observer registration lasts
 * only from onResume to onPause.
 */
public class PreviewActivity extends BaseActivity implements PreviewView, WifiHelper.IMyStateObservable {
    private final static String TAG = "PreviewActivity";

    /**
     * Performs the blocking camera work (initPreview, mode selection, the action button) and
     * reports, through isBusy, when navigation must wait.
     */
    PreviewHelper mPreviewHelper;
    private PreviewPresenter presenter;
    private boolean isVideoMode = true;
    /**
     * Read by the recording timer: when it is 60 or 300, the counter goes back to 0 on reaching
     * that value; any other value lets it run on.
     */
    private int curVideoLoopingValue = 0;
    private Timer videoCaptureTimer;
    private boolean isCardFull = false;
    private boolean isTimeLapseMode = false;
    private boolean isRecording = false;
    /**
     * Raised only for the span of the programmatic radio checks in setTimeLapseChecked.
     */
    private boolean ignoreChange=true;
    /**
     * When false, unchecking time-lapse in setTimeLapseChecked moves the radio group back to
     * video.
     */
    private boolean isModePhoto = false;

    private View contentView;
    private TextView timeView;
    private AlertDialog dlg;
    private AlertDialog PhotoDlg;
    private AlertDialog VideoDlg;
    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Holds either the capture delay as decimal whole seconds or "OFF"; the countdown parses it
     * only when it is numeric.
     */
    private String photoDelayTimeValue;
    private int curCheckId;
    /**
     * Id of the last radio button whose mode the camera accepted; a failed switch checks this one
     * again.
     */
    public int oldCheckedId;
    @BindView(R.id.m_preview)
    MPreview mPreview;
    @BindView(R.id.rlayout_back)
    RelativeLayout mRlayoutBack;
    @BindView(R.id.txt_sd_capacity)
    TextView mTxtSdCapacity;
    @BindView(R.id.txt_battery_value)
    TextView mTxtBatteryValue;
    @BindView(R.id.img_battery_level)
    ImageView mImgBatteryLevel;
    @BindView(R.id.rlayout_setting)
    RelativeLayout mRlayoutSetting;
    @BindView(R.id.img_sdcard)
    ImageView mImgSdcard;
    @BindView(R.id.rlayout_media_file)
    RelativeLayout mRlayoutMediaFile;
    @BindView(R.id.v_line_1)
    View mVLine1;
    @BindView(R.id.v_line_2)
    View mVLine2;
    @BindView(R.id.cb_mode_time_lapse)
    CheckBox mCheckBoxModeTimeLapse;
    @BindView(R.id.gb_mode_video)
    RadioButton mRadioButtonModeVideo;
    @BindView(R.id.gb_mode_photo)
    RadioButton mRadioButtonModePhoto;
    @BindView(R.id.gb_mode_time_lapse)
    RadioButton mRadioButtonModeTimeLapse;
    @BindView(R.id.rg_mode_select)
    RadioGroup mRadioGroupModeSelect;
    @BindView(R.id.llayout_topbar)
    LinearLayout mLlayoutTopbar;
    @BindView(R.id.line_1)
    View mLine1;
    @BindView(R.id.img_btn_scenes)
    ImageView mImgBtnScenes;
    @BindView(R.id.rl_mode_timelapse)
    RelativeLayout mRlayoutTimeLapse;

    /**
     * Set by setCurMode: 1 opens the photo scene dialog, 3 opens the video scene dialog, and 2 or
     * 4 block the photo/video switch.
     */
    private int curModeIndex;
    @BindView(R.id.img_action_state)
    ImageView mImgActionState;
    @BindView(R.id.rlayout_action)
    RelativeLayout mRlayoutAction;
    @BindView(R.id.img_photo_video_state)
    ImageView mImgPhotoVideoState;
    @BindView(R.id.rlayout_photo_video_switch)
    RelativeLayout mRlayoutPhotoVideoSwitch;
    @BindView(R.id.txt_timelapse_mode_value)
    TextView mTxtTimelapseModeValue;
    @BindView(R.id.rlayout_timelapse_mode)
    RelativeLayout mRlayoutTimelapseMode;
    @BindView(R.id.txt_cur_reso_info)
    TextView mTxtCurResoInfo;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.llayout_bottom_menu)
    RelativeLayout mLlayoutBottomMenu;
    @BindView(R.id.v_line_3)
    View mVLine3;
    @BindView(R.id.v_line_4)
    View mVLine4;
    @BindView(R.id.v_line_5)
    View mVLine5;
    @BindView(R.id.txt_rec_time)
    TextView mTxtRecTime;
    @BindView(R.id.llayout_rec_time)
    LinearLayout mLlayoutRecTime;

    /**
     * Alternates between 0 and 1 on each accepted switch tap; starting at 0 means the first tap
     * requests photo mode.
     */
    private int modeIndex = 0;
    private int curRecordingTime = 0;
    private PopupWindow pvModePopupWindow;
    /**
     * Counts up from 0 during a delayed capture and goes back to 0 when the countdown stops.
     */
    private int curDelayCaptureTime = 0;
    private Timer delayCaptureTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any listener is set on a bound view, or those fields
        // are still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        presenter = new PreviewPresenter(this);
        presenter.setView(this);
        selectModePhotoVideo();
        onCheckClickListener();
        // Created after the radio listener is installed; the listener only uses the helper once a
        // radio actually changes, on a worker thread.
        mPreviewHelper=new PreviewHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the recording counter on every start, so a counter left visible before stopping
        // does not show on return.
        mLlayoutRecTime.setVisibility(View.GONE);
        MyProgressDialog.showProgressDialog(this,"processing..");
        ThreadTool.executeTaskWithSubThread(new Runnable() {
            @Override
            public void run() {
                // initPreview blocks, so it runs off the main thread; the progress dialog is
                // closed from the main thread once it returns.
                mPreviewHelper.initPreview();
                ThreadTool.executeTaskWithMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MyProgressDialog.closeProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        AppLog.d(TAG, "1122 onResume");
        super.onResume();
        presenter.submitAppInfo();
        // Paired with the unregister in onPause, so connection changes reach this activity only
        // while it is in the foreground.
        GlobalInfo.getInstance().getmWifiHelper().registerStateOb(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GlobalInfo.getInstance().getmWifiHelper().unregisterStateOb(this);
    }

    @Override
    protected void onStop() {
        AppLog.d(TAG, "1122 onStop");
        super.onStop();
        mPreviewHelper.onStop();
        // Closes the progress dialog in case the activity stops before initPreview has finished
        // and posted its own close.
        MyProgressDialog.closeProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Log.d("AppStart", "home");
                LogUtil.e("\"AppStart\", \"home\"");
                break;
            case KeyEvent.KEYCODE_BACK:
                AppLog.d("AppStart", "back");
                // Finishes at once on BACK, without the isBusy check that onBackPressed applies.
                finish();
                break;
            default:
                // 如果有未处理的按键事件，交给父类完成事件分发
                return super.onKeyDown(keyCode, event);
        }
        // Both handled keys end here and return true, marking the event consumed.
        return true;
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "1122 onDestroy");
        super.onDestroy();
        ThreadTool.executeTaskWithSubThread(new Runnable() {
            @Override
            public void run() {
                // Releasing the shared decoder and clearing it in the holder means later users of
                // the holder find no decoder and do not reuse the released one.
                if (MediaCodecHolder.getInstance().getDecoder() != null) {
                    MediaCodecHolder.getInstance().getDecoder().release();
                    MediaCodecHolder.getInstance().setDecoder(null);
                }
                mPreviewHelper.onDestory();
            }
        });
    }

    @OnClick(R.id.rlayout_back)
    public void onClickBack() {
        AppLog.i(TAG, "click the multi_pb");
        // Back, media-file and settings taps are ignored while the helper reports it is busy.
        if(!mPreviewHelper.isBusy()) {
            finish();
        }
    }

    @OnClick(R.id.rlayout_media_file)
    public void onClickToMediaFile() {
        AppLog.i(TAG, "click the multi_pb");
        if(!mPreviewHelper.isBusy()) {
            presenter.redirectToAnotherActivity(PreviewActivity.this, CameraFilesActivity.class);
        }
    }

    @OnClick(R.id.rlayout_setting)
    public void onClickToSettingAct() {
        AppLog.i(TAG, "click the multi_pb");
        if(!mPreviewHelper.isBusy()) {
            presenter.redirectToAnotherActivity(PreviewActivity.this, SettingV50Activity.class);
        }
    }

    @OnClick(R.id.rlayout_action)
    public void onClickAction() {
        mPreviewHelper.mulClick();
    }


    @OnClick(R.id.img_btn_scenes)
    public void onClickBtnScenes() {
        // Only modes 1 (photo scenes) and 3 (video scenes) open a dialog; any other mode ignores
        // the tap.
        switch (curModeIndex) {
            case 1:
                showPhotoSenceDialog();
                break;
            case 3:
                showVideoSenceDialog();
                break;
            default:
                break;
        }
        LogUtil.e("-----curModeIndex---" + curModeIndex);
    }

    @OnClick(R.id.rlayout_photo_video_switch)
    public void onClickPhotoVideoSwitch() {
        AppLog.i(TAG, "click the doCapture");
        LogUtil.e("------curModeIndex--------" + curModeIndex);
        LogUtil.e("------modeIndex--------" + modeIndex);
        // Modes 2 and 4 refuse the switch entirely, and modeIndex is left unchanged.
        if (curModeIndex == 2 || curModeIndex == 4) {
            return;
        }
        // modeIndex flips once the presenter call returns: 0 asks for photo and becomes 1, then 1
        // asks for video and becomes 0.
        switch (modeIndex) {
            case 0:
                presenter.changePreviewMode(PreviewPresenter.MODE_PHOTO);
                modeIndex = 1;
                break;
            case 1:
                presenter.changePreviewMode(PreviewPresenter.MODE_VIDEO);
                modeIndex = 0;
                break;
            default:
                break;
        }
    }

    //錄影拍照切換
    private void selectModePhotoVideo() {
        mRadioGroupModeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
                // RadioGroup.check also reports the button it unchecks; only a checked one is a choice.
                if (!((RadioButton) radioGroup.findViewById(checkedId)).isChecked()) return;
                // selectPreviewModeMode talks to the camera and blocks, so it runs on a worker
                // thread; its boolean decides whether the new choice is kept.
                ThreadTool.executeTaskWithSubThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkedId == mRadioButtonModeVideo.getId())//video
                        {
                            LogUtil.d("mRadioButtonModeVideo");
                            // Video maps to mode 1, photo to 2 and time-lapse to 0, the same
                            // numbering updateButtonUI uses in the opposite direction.
                            if (PreviewActivity.this.mPreviewHelper.selectPreviewModeMode(1)) {
                                oldCheckedId = checkedId;
                            } else {
                                ThreadTool.executeTaskWithMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rolling back with check fires this listener again for
                                        // the old button, so the old mode is sent to the camera
                                        // once more.
                                        radioGroup.check(oldCheckedId);
                                    }
                                });
                            }
                        } else if (checkedId == mRadioButtonModePhoto.getId())//photo
                        {

                            LogUtil.d("mRadioButtonModePhoto");
                            if (PreviewActivity.this.mPreviewHelper.selectPreviewModeMode(2)) {
                                oldCheckedId = checkedId;
                            } else {
                                ThreadTool.executeTaskWithMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        radioGroup.check(oldCheckedId);
                                    }
                                });
                            }
                        } else if (checkedId == mRadioButtonModeTimeLapse.getId()) {
                            LogUtil.d("mRadioButtonModeTimeLapse");
                            if (PreviewActivity.this.mPreviewHelper.selectPreviewModeMode(0)) {
                                oldCheckedId = checkedId;
                            } else {
                                ThreadTool.executeTaskWithMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        radioGroup.check(oldCheckedId);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts a daemon timer whose first tick comes one second after the call and then repeats
     * every second; each tick steps the counter and posts the formatted value to the label.
     */
    private void startVideoRECTime(int beginTime, final boolean isTimeAdd) {
        LogUtil.e("--------------");
        mLlayoutRecTime.setVisibility(View.VISIBLE);
        curRecordingTime = beginTime;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (isTimeAdd) {
                    curRecordingTime++;
                } else {
                    curRecordingTime--;
                }
                PreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTxtRecTime.setText(StringUtil.timeformat(curRecordingTime));
                    }
                });

                // With a looping value of 60, the tick that takes the counter from 59 to 60 resets
                // it to 0, so the following tick shows 1.
                switch (curVideoLoopingValue) {
                    case 60:
                        if (curRecordingTime == 60) {
                            curRecordingTime = 0;
                        }
                        break;
                    case 300:
                        if (curRecordingTime == 300) {
                            curRecordingTime = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        videoCaptureTimer = new Timer(true);
        videoCaptureTimer.schedule(task, 1000, 1000); //delay 1000ms，repeat 1000ms
    }

    private void stopVideoRECTime() {
        mLlayoutRecTime.setVisibility(View.GONE);
        // Nulling the timer after cancelling it means a second stop skips the cancel; the counter
        // is reset either way.
        if (videoCaptureTimer != null) {
            videoCaptureTimer.cancel();
            videoCaptureTimer = null;
        }
        curRecordingTime = 0;
    }

    private void startDelayCaptureTime() {
        LogUtil.e("--------------");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The value is taken before the increment, so the ticks show 0, 1, 2, …; the UI
                // runnable gets this fixed copy, not the field that keeps changing.
                final int shownDelayCaptureTime = curDelayCaptureTime++;
                PreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeWaittingDialogText(shownDelayCaptureTime);
                    }
                });
                LogUtil.e("=--------" + curDelayCaptureTime);
            }
        };
        delayCaptureTimer = new Timer(true);
        delayCaptureTimer.schedule(task, 1000, 1000); //delay 1000ms，repeat 1000ms
    }

    private void stopDelayCaptureTime() {
        if (delayCaptureTimer != null) {
            delayCaptureTimer.cancel();
            delayCaptureTimer = null;
        }
        // Resetting to 0 here means the next countdown begins again at 0.
        curDelayCaptureTime = 0;
    }

    @Override
    public void setmPreviewVisibility(int visibility) {
        mPreview.setVisibility(visibility);
    }

    @Override
    public void setBurstStatusVisibility(int visibility) {
    }

    @Override
    public void setBatteryStatusVisibility(int visibility) {
        mTxtBatteryValue.setVisibility(visibility);
    }

    @Override
    public void setBatteryIcon(int drawableId) {
        LogUtil.e("---------------------------------------");
        mImgBatteryLevel.setBackgroundResource(drawableId);
    }

    @Override
    public void setCameraScenesIcon(final int mipmapId) {
        mImgBtnScenes.setImageResource(mipmapId);
    }

    @Override
    public void settimeLapseModeVisibility(int visibility) {
    }

    @Override
    public void settimeLapseModeIcon(int drawableId) {
    }

    @Override
    public void setSlowMotionVisibility(final int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    @Override
    public void setCarModeVisibility(final int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    @Override
    public void setRecordingTimeVisibility(final int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    @Override
    public void setCaptureBtnBackgroundResource(final int id) {
        mImgActionState.setImageResource(id);
    }

    @Override
    public void setRecordingTime(final String laspeTime) {
        mTxtRecTime.setText(laspeTime);
    }

    @Override
    public void setDelayCaptureTextTime(final String delayCaptureTime) {
        LogUtil.e("------delayCaptureTime-----" + delayCaptureTime);
    }

    @Override
    public void startMPreview(final MyCamera myCamera) {
        // Only the visibility change is posted to the main thread; start runs at once on the
        // calling thread.
        AppLog.d(TAG, "startMPreview");
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                mPreview.setVisibility(View.VISIBLE);
            }
        });
        mPreview.start(myCamera, 2);
    }

    @Override
    public void stopMPreview(final MyCamera myCamera) {
        mPreview.stop();
    }

    /**
     * When photoDelayTimeValue is "OFF" nothing is shown. Otherwise false opens the countdown
     * dialog and starts its timer, and true dismisses it. photoDelayTimeValue is the camera's
     * capture delay in whole seconds, or "OFF" under one second.
     */
    @Override
    public void setCaptureBtnEnability(final boolean enablity) {
        LogUtil.e("-----enablity-------" + enablity);
        // curCaptureDelay is in milliseconds and integer division truncates: 2500 gives 2 seconds,
        // while 800 gives 0 and so "OFF".
        int delaySeconds = CameraParamHelper.getInstance().curCaptureDelay / 1000;
        photoDelayTimeValue = delaySeconds > 0 ? String.valueOf(delaySeconds) : "OFF";
        if (!photoDelayTimeValue.equalsIgnoreCase("OFF")) {
            if (enablity) {
                dismissWaittingDialog();
            } else {
                showWaittingDialog();
                startDelayCaptureTime();
            }
        }
    }

    @Override
    public void setPreviewInfo(final String info) {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                AppLog.i(TAG, "setPreviewInfo info=" + info);
                LogUtil.e("setPreviewInfo info=" + info);
                // Expects "first/second": the first part becomes the resolution label and the
                // second the time-lapse label, so "A/-1" shows "A" and "0".
                String[] valueArray = info.split("/");
                // Any second part containing "-1" is shown as 0.
                if (valueArray[1].contains("-1")) {
                    valueArray[1] = "0";
                }
                mTxtCurResoInfo.setText(valueArray[0]);
                mTxtTimelapseModeValue.setText(valueArray[1]);
            }
        });
    }

    @Override
    public void setDecodeInfo(String info) {
        LogUtil.e("------info-----" + info);
    }

    @Override
    public void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener) {
        mPreview.setOnDecodeTimeListener(onDecodeTimeListener);
    }

    @Override
    public void setDecodeTimeLayoutVisibility(int visibility) {
    }

    @Override
    public void setDecodeTimeTxv(String value) {
        LogUtil.e("------value-----" + value);

    }

    @Override
    public void setSDCardCapacityTxv(final String value) {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                mTxtSdCapacity.setText(value);
            }
        });

    }

    @Override
    public void setCurBatteryLevelTxv(final String value) {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                mTxtBatteryValue.setText(value);
                // The battery icon comes from ThumbnailOperation, not from the text value passed
                // in.
                int resId = ThumbnailOperation.getBatteryLevelIcon();
                mImgBatteryLevel.setImageResource(resId);
            }
        });

    }

    @Override
    public void setCurMode(final int mode) {
        // Only stored here; the scenes button and the photo/video switch read it when tapped.
        curModeIndex = mode;
        if (curModeIndex == 1) {
        }
        LogUtil.e("----CurMode-----" + mode);
    }

    @Override
    public void runTimelapseRECTime(boolean isRun) {
        // Only toggles the counter's visibility; no timer is started or stopped here.
        if (isRun) {
            mLlayoutRecTime.setVisibility(View.VISIBLE);
        } else {
            mLlayoutRecTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStopCaptureOrRecord(int mode) {
        // The mode argument is ignored; both the recording and the delay counters are stopped and
        // reset.
        stopVideoRECTime();
        stopDelayCaptureTime();
    }

    @Override
    public void updateButtonUI(int type) {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                // A type of 0 selects time-lapse, 1 video and 2 photo; checking a button that is
                // already checked fires no listener, so the camera is asked again only when the
                // selection really changes.
                switch (type) {
                    case 0:
                        mRadioGroupModeSelect.check(mRadioButtonModeTimeLapse.getId());
                        break;
                    case 1:
                        mRadioGroupModeSelect.check(mRadioButtonModeVideo.getId());
                        break;
                    case 2:
                        mRadioGroupModeSelect.check(mRadioButtonModePhoto.getId());
                        break;
                    default:
                        break;
                }
                // Brings the rollback target in line with what the camera reported, so a later
                // failed switch returns to this button.
                oldCheckedId = mRadioGroupModeSelect.getCheckedRadioButtonId();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.d(TAG, "onConfigurationChanged newConfig Orientation=" + newConfig.orientation);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.i("info", "landscape");
            // Colour 0 is fully transparent, so the preview shows through the bars in landscape;
            // INVISIBLE keeps the divider lines' space, so the layout does not shift.
            mLlayoutTopbar.setBackgroundColor(0);
            mLlayoutBottomMenu.setBackgroundColor(0);
            mVLine1.setVisibility(View.INVISIBLE);
            mVLine2.setVisibility(View.INVISIBLE);
            mVLine3.setVisibility(View.INVISIBLE);
            mVLine4.setVisibility(View.INVISIBLE);
            mVLine5.setVisibility(View.INVISIBLE);
        } else {

            Log.i("info", "portrait");
            mLlayoutTopbar.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            mLlayoutBottomMenu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
            mVLine1.setVisibility(View.VISIBLE);
            mVLine2.setVisibility(View.VISIBLE);
            mVLine3.setVisibility(View.VISIBLE);
            mVLine4.setVisibility(View.VISIBLE);
            mVLine5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSupportPreviewTxvVisibility(final int visibility) {
        LogUtil.e("------visibility-----" + visibility);
    }

    @Override
    public void setPvModeBtnBackgroundResource(final int id) {
        mImgPhotoVideoState.setImageResource(id);
        LogUtil.e("---------------");
    }

    @Override
    public void setTimeLapseChecked(boolean checked) {
        LogUtil.e("-----------checked---------" + checked);
        // setChecked does not trigger the checkbox's click listener, so this does not send the
        // time-lapse setting back to the presenter.
        mCheckBoxModeTimeLapse.setChecked(checked);
        isTimeLapseMode = checked;
        if (checked){
            ignoreChange=true;
            // This check does fire the radio group listener, which then sends time-lapse mode to
            // the camera on a worker thread.
            mRadioGroupModeSelect.check(mRadioButtonModeTimeLapse.getId());
            ignoreChange=false;
        }else{
            if(!isModePhoto) {
                ignoreChange=true;
                mRadioGroupModeSelect.check(mRadioButtonModeVideo.getId());
                ignoreChange=false;
            }
        }
    }

    private void onCheckClickListener() {
        // A click listener rather than a checked-change listener, so only user taps reach the
        // presenter; by the time onClick runs, the checkbox already holds its new state.
        mCheckBoxModeTimeLapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = ((CheckBox) v).isChecked();
                if (isChecked) {
                    presenter.setTimeLapseModeOpen(true);
                } else {
                    presenter.setTimeLapseModeOpen(false);
                }
                LogUtil.e("isChecked?" + isChecked);
            }
        });
    }

    public void refresh() {
        presenter.refresh();
    }

    public void stopStream() {
        presenter.stopStream();
    }

    private void showPhotoSenceDialog() {
        PhotoDlg = new AlertDialog.Builder(this).create();
        // show must come before the window's content is replaced; the custom layout then fills the
        // whole dialog window.
        PhotoDlg.show();
        Window window = PhotoDlg.getWindow();
        window.setContentView(R.layout.cx_photo_scene_dialog);
        window.setDimAmount(0.7f);
        ImageView close = window.findViewById(R.id.imageView1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PhotoDlg.dismiss();
            }
        });
        RelativeLayout manual = window.findViewById(R.id.manual);
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All six entries write the same property id with values 1 to 6; the icon changes
                // only when the camera accepts the value, and the dialog closes either way.
                if (CameraProperties.getInstance().setPropertyValue(55068, 1)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_manual);
                }
                PhotoDlg.dismiss();
            }
        });

        RelativeLayout outdoor = window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 2)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_outdoor);
                } else {
                    LogUtil.e("---------outdoor---------");
                }
                PhotoDlg.dismiss();
            }
        });

        RelativeLayout indoor = window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 3)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_indoor);
                }
                PhotoDlg.dismiss();
            }
        });

        RelativeLayout pottrait = window.findViewById(R.id.protrait);
        pottrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 4)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_portrait);
                }
                PhotoDlg.dismiss();
            }
        });

        RelativeLayout landscape = window.findViewById(R.id.landscape);
        landscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 5)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_landscape);
                }
                PhotoDlg.dismiss();
            }
        });

        RelativeLayout night = window.findViewById(R.id.night);
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55068, 6)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_night);
                }
                PhotoDlg.dismiss();
            }
        });
    }

    public void showVideoSenceDialog() {
        VideoDlg = new AlertDialog.Builder(this).create();
        // Built in the same way as the photo scene dialog, with content set after show.
        VideoDlg.show();
        Window window = VideoDlg.getWindow();
        window.setContentView(R.layout.cx_video_scene_dialog);
        window.setDimAmount(0.7f);
        ImageView close = window.findViewById(R.id.imageView1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                VideoDlg.dismiss();
            }
        });


        RelativeLayout maual = window.findViewById(R.id.manual);
        maual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All eight entries write the same property id with values 1 to 8; the icon is
                // updated only on success, and each tap dismisses the dialog.
                if (CameraProperties.getInstance().setPropertyValue(55069, 1)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_manual);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout water = window.findViewById(R.id.water);
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 2)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_water);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout riding = window.findViewById(R.id.riding);
        riding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 3)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_riding);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout winter = window.findViewById(R.id.winter);
        winter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 4)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_winter_sports);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout aqua = window.findViewById(R.id.aqua);
        aqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 5)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_aqua);
                }
                VideoDlg.dismiss();
            }
        });
        RelativeLayout night = window.findViewById(R.id.night);
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 6)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_night);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout outdoor = window.findViewById(R.id.outdoor);
        outdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 7)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_outdoor);
                }
                VideoDlg.dismiss();
            }
        });

        RelativeLayout indoor = window.findViewById(R.id.indoor);
        indoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (CameraProperties.getInstance().setPropertyValue(55069, 8)) {
                    mImgBtnScenes.setImageResource(R.mipmap.cx_indoor);
                }
                VideoDlg.dismiss();
            }
        });

    }

    private void showWaittingDialog() {
        // Stored in the field so dismissWaittingDialog can close it; each call replaces the stored
        // reference.
        dlg = new AlertDialog.Builder(this).create();
        // Touching outside the dialog does not close it; the dialog stays until the capture
        // finishes.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.daojishi_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        // No dimming, so the preview behind stays visible while the countdown runs.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        timeView = window.findViewById(R.id.textView1);
        // Shows this placeholder until the first timer tick, one second later, replaces it with 0.
        timeView.setText("Capturing...");
    }

    private void changeWaittingDialogText(int text) {
        if (timeView != null)
            timeView.setText(text + "");
        // Runs on the main thread; once the shown value equals the delay in seconds the timer
        // stops, so a 3-second delay shows 0, 1, 2, 3 and then ends.
        if (Integer.valueOf(photoDelayTimeValue) == text) {
            stopDelayCaptureTime();
        }
    }


    private void dismissWaittingDialog() {
        dlg.dismiss();
    }

    @Override
    public void disableRadioGroup() {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                // Enables or disables each child button separately; the group's own enabled flag
                // is left as it is, and the work is posted to the main thread.
                for (int i = 0; i < mRadioGroupModeSelect.getChildCount(); i++) {
                    mRadioGroupModeSelect.getChildAt(i).setEnabled(false);
                }
            }
        });

    }

    @Override
    public void enableRadioGroup() {
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mRadioGroupModeSelect.getChildCount(); i++) {
                    mRadioGroupModeSelect.getChildAt(i).setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // A back press while the helper is busy is swallowed.
        if (!mPreviewHelper.isBusy()) {
            super.onBackPressed();
        }
    }

    @Override
    public void notifyConnectStateChanged(NetworkState mNetworkState) {
        // Every state other than CONNECTED opens a new exit dialog, one per notification.
        if (mNetworkState != NetworkState.CONNECTED) {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // This local dialog hides the field of the same name, so the stored waiting dialog is left
        // untouched.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setMessage(getString(R.string.wifi_con_error_content));
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PreviewActivity.this,
                                MainX400Activity.class);
                        // CLEAR_TOP returns to an existing main activity in the task and finishes
                        // the activities above it, this one among them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("FlagGallery", "ga");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        dlg.show();
    }
}
