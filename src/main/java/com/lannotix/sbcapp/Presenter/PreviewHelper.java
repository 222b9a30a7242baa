/*
 * Runs a camera's live preview and its capture button for one preview screen, and reaches the view
 * only through a weak reference. The constructor takes the singleton camera helpers and the
 * current camera's control and preview clients, then creates the beep players and registers SDK
 * event listeners on a worker thread. initPreview picks a starting mode from the camera's
 * recording state and starts the matching stream. mulClick sends each button press, by cameraMode,
 * to a capture or record task on a device thread, and every result passes through setStatus, which
 * plays beeps, refreshes the info line and starts or stops the one-second record-time counter.
 * status, oldStatus, cameraMode and isRecordTimeRun are shared by the main thread, the device
 * tasks and that counter.
 */
package com.lannotix.sbcapp.Presenter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.lannotix.sbcapp.AppDialog.AppDialog;
import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.sbcapp.Beans.StreamInfo;
import com.lannotix.sbcapp.DataConvert.StreamInfoConvert;
import com.lannotix.sbcapp.ExtendComponent.MyProgressDialog;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.CameraState;
import com.lannotix.sbcapp.SdkApi.PreviewStream;
import com.lannotix.sbcapp.Tools.ConvertTools;
import com.lannotix.sbcapp.View.Interface.PreviewView;
import com.lannotix.wificam.customer.ICatchWificamConfig;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.sdk.global.app.AppInfo;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.utils.StringUtil;
import com.x400.tsixsevenadd.utils.ThreadTool;

import java.lang.ref.WeakReference;
import java.util.List;

public class PreviewHelper {
    /**
     * Created in addEvent on a worker thread, so this and the other beep players are null until
     * that task has run; onDestory releases them.
     */
    private MediaPlayer videoCaptureStartBeep;
    /**
     * Set by the first initPreview, so later calls restart the stored cameraMode instead of
     * querying the camera's recording state again.
     */
    boolean isStarted;
    /**
     * Current preview mode. initPreview, updatePreviewSceneByMode and setStatus write it; mulClick
     * and onStop read it to decide what a press or a stop means.
     */
    ICatchCameraMode cameraMode;
    CameraState cameraState;
    CameraProperties cameraProperties;
    PreviewStream previewStream;
    /**
     * Weak so this helper does not keep the screen alive; callers check get() for null, and the
     * record-time loop ends when it finds the view gone.
     */
    WeakReference<PreviewView> previewViewRef;
    ICatchWificamControl mICatchWificamControl;
    ICatchWificamPreview mICatchWificamPreview;
    /**
     * Driven by setStatus; oldStatus keeps the last status that was not WAITING, so a failed
     * device task can put the pre-press status back.
     */
    CameraStatus status;
    CameraStatus oldStatus;
    /**
     * Polled once per second by the loop in moveRecordTimeBegin; clearing it ends that loop after
     * its current sleep.
     */
    boolean isRecordTimeRun;
    private MediaPlayer stillCaptureStartBeep;
    private MediaPlayer continuousCaptureBeep;
    private MediaPlayer modeSwitchBeep;
    /**
     * Last preview cache time that startMediaStream passed to the SDK.
     */
    int	curCacheTime;
    /**
     * Each mode pairs a label string resource with an integer value. The value is what getByVal
     * matches on.
     */
    public enum VideoRecordMode {
        MANUAL(R.string.video_mode_video,1),
        LOOPING(R.string.video_mode_looping,2),
        AUTOSTOP(R.string.video_mode_auto_stop,3),
        TIMELAPSE(R.string.video_mode_time_lapse,4);
        int resId;
        int val;
        VideoRecordMode( int resId,int val) {
            this.resId =resId;
            this.val=val;
        }
        public int getVal() {
            return this.val;
        }
        public int getResId() {
            return this.resId;
        }
        /**
         * Linear search on val, for example getByVal(2) gives LOOPING; a value with no match, such
         * as 5, gives null, so callers must handle null.
         */
        public static VideoRecordMode getByVal(int val) {
            for (VideoRecordMode Style : values()) {
                if (Style.getVal() == val)
                    return Style;
            }
            return null;
        }

    }
    /**
     * The ON and OFF variants share a preview stream type and differ in whether recording is
     * active. The integers are what getByVal matches against the camera's reported mode.
     */
    public enum ICatchCameraMode {
        MODE_CAMERA(3),
        MODE_VIDEO_ON(0x11),
        MODE_VIDEO_OFF(1),
        MODE_TIMELAPSE_STILL(7),
        MODE_TIMELAPSE_STILL_OFF(9),
        MODE_TIMELAPSE_VIDEO(8),
        MODE_TIMELAPSE_VIDEO_OFF(10);


        int val;

        ICatchCameraMode(int val) {
            this.val = val;
        }

        /**
         * Unlike VideoRecordMode.getByVal, an unknown value falls back to MODE_CAMERA rather than
         * null, for example getByVal(2) gives MODE_CAMERA.
         */
        public static ICatchCameraMode getByVal(int val) {
            for (ICatchCameraMode Style : values()) {
                if (Style.val == val)
                    return Style;
            }
            return MODE_CAMERA;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * helper must be constructed on a thread with a Looper. sdkEvent delivers messages here.
     */
    Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ends a capture or recording state; when the previous status was RECORDING or
                    // TIMELAPSERECORDING, setStatus also stops the counter and switches to the
                    // idle mode.
                    setStatus(CameraStatus.NORMAL);
                    if(GlobalInfo.getInstance().getCurrentCamera() !=null && previewViewRef.get() != null){
                        String imageSizeStr = GlobalInfo.getInstance().getCurrentCamera().getImageSize().getCurrentUiStringInPreview();
                        String info = imageSizeStr + "/" + cameraProperties.getRemainImageNum();
                        previewViewRef.get().setPreviewInfo(info);
                    }
                    break;
                case 4:
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(),R.string.dialog_card_full);
                    break;
            }
        }

    };
    /**
     * Created with nHandler, so listeners registered in addEvent reach handleMessage.
     */
    SDKEvent sdkEvent = new SDKEvent(nHandler);

    /**
     * Needs GlobalInfo to hold a current camera, or the client lookups fail. Listener registration
     * and player creation run on a sub-thread, so they may not be ready when the constructor
     * returns.
     */
    public PreviewHelper (PreviewView previewView) {
        previewViewRef = new WeakReference<>(previewView);
        cameraState = CameraState.getInstance();
        cameraProperties = CameraProperties.getInstance();
        previewStream = PreviewStream.getInstance();
        this.mICatchWificamControl = GlobalInfo.getInstance()
                .getCurrentCamera().getcameraActionClient();
        this.mICatchWificamPreview=  GlobalInfo.getInstance()
                .getCurrentCamera().getpreviewStreamClient();
        ThreadTool.executeTaskWithSubThread(new Runnable() {
            @Override
            public void run() {
                addEvent();
            }
        });
    }

    /**
     * Checks movie recording first, then timelapse still, then timelapse video, and takes the
     * first that is active. It sets the record mode and button layout for that mode; movie
     * recording also restarts the time counter. Returns null when the view is gone or nothing is
     * active, which tells initPreview to choose an idle mode.
     */
    public ICatchCameraMode previewModeMode() {
        ICatchCameraMode cameraMode = null;
        if (previewViewRef.get() != null) {
            if (cameraState.isMovieRecording()) {
                CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.MANUAL;
                previewViewRef.get().updateButtonUI(1);
                moveRecordTimeBegin();
                cameraMode = ICatchCameraMode.MODE_VIDEO_ON;
            } else if (cameraState.isTimeLapseStillOn()) {
                CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.TIMELAPSE;
                previewViewRef.get().updateButtonUI(2);
                cameraMode = ICatchCameraMode.MODE_TIMELAPSE_STILL;
            } else if (cameraState.isTimeLapseVideoOn()) {
                CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.TIMELAPSE;
                previewViewRef.get().updateButtonUI(0);
                cameraMode = ICatchCameraMode.MODE_TIMELAPSE_VIDEO;
            }
        }
        return cameraMode;
    }

    /**
     * Runs on a worker thread from the constructor. The players come from raw resources of the
     * current app; the five listener ids must match those removed in delEvent.
     */
    public void addEvent() {
        videoCaptureStartBeep = MediaPlayer.create(GlobalInfo.getInstance().getCurrentApp(), R.raw.camera_timer);
        stillCaptureStartBeep = MediaPlayer.create(GlobalInfo.getInstance().getCurrentApp(),R.raw.captureshutter);
        continuousCaptureBeep = MediaPlayer.create(GlobalInfo.getInstance().getCurrentApp(), R.raw.captureburst);
        modeSwitchBeep = MediaPlayer.create(GlobalInfo.getInstance().getCurrentApp(), R.raw.focusbeep);
        sdkEvent.addEventListener(17);
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(34);
        sdkEvent.addEventListener(35);
        sdkEvent.addEventListener(0x51);
    }

    /**
     * Listeners are removed and the counter flag cleared before the players are released, since
     * setStatus can start a beep when an event arrives. The stream is stopped last.
     */
    public void onDestory() {
        delEvent();
        isRecordTimeRun = false;
        videoCaptureStartBeep.release();
        stillCaptureStartBeep.release();
        continuousCaptureBeep.release();
        modeSwitchBeep.release();
        stopStream();
    }
    /**
     * The view stops rendering before the SDK stream is stopped.
     */
    private void stopStream(){
        previewViewRef.get().stopMPreview(null);
        previewStream.stopMediaStream(mICatchWificamPreview);
    }


    public void delEvent() {
        sdkEvent.delEventListener(17);
        sdkEvent.delEventListener(36);
        sdkEvent.delEventListener(34);
        sdkEvent.delEventListener(35);
        sdkEvent.delEventListener(0x51);
    }

    /**
     * Runs a counter on a device task that starts from the camera's reported recording time, so
     * joining a recording already in progress shows the elapsed time instead of zero. Each second
     * it posts the new value to the main thread. It ends when isRecordTimeRun is cleared or the
     * view is gone.
     */
    private void moveRecordTimeBegin() {
        ThreadTool.executeTaskWithDeivce("moveRecordTimeBegin", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                int recordingTime = cameraProperties.getVideoRecordingTime();
                // Set true on the device thread. setStatus, onStop, onDestory and the main-thread
                // posts below clear it.
                isRecordTimeRun = true;
                ThreadTool.executeTaskWithMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (previewViewRef != null && previewViewRef.get() != null) {
                            previewViewRef.get().runTimelapseRECTime(isRecordTimeRun);
                        } else {
                            isRecordTimeRun = false;
                        }
                    }
                });
                // The record mode is read fresh on every pass, so a mode change made during
                // recording affects the next tick.
                while (isRecordTimeRun) {
                    switch (CameraParamHelper.getInstance().mVideoRecordMode) {
                        case MANUAL:
                        case TIMELAPSE:
                            recordingTime++;
                            break;
                        case LOOPING:
                            // Looping counts up to the segment length, in seconds, and then
                            // restarts at 0. With a 1-minute segment the display runs 59, 60, 0, 1.
                            // When looping is Duration_Off it keeps counting up instead.
                            if (recordingTime < CameraParamHelper.getInstance().curLoopingDuration.time * 60) {
                                recordingTime++;
                            } else {
                                if (CameraParamHelper.Duration.Duration_Off == CameraParamHelper.getInstance().curLoopingDuration) {
                                    recordingTime++;
                                } else {
                                    recordingTime = 0;
                                }
                            }
                            break;
                        // Counts down and holds at zero, for example 3, 2, 1, 0, 0.
                        case AUTOSTOP:
                            if (recordingTime > 0) {
                                recordingTime--;
                            } else {
                                recordingTime = 0;
                            }
                            break;
                        default:
                            recordingTime++;
                            break;
                    }
                    // The Runnable needs an effectively final copy, and it freezes this tick's
                    // value.
                    int frecordingTime = recordingTime;
                    ThreadTool.executeTaskWithMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (previewViewRef != null && previewViewRef.get() != null) {
                                previewViewRef.get().setRecordingTime(StringUtil.timeformat(frecordingTime));
                                // Even and odd seconds swap between two images, so the button
                                // blinks with a two-second period.
                                if (frecordingTime % 2 == 0) {
                                    previewViewRef.get().setCaptureBtnBackgroundResource(R.mipmap.cx_video_record_h);
                                } else {
                                    previewViewRef.get().setCaptureBtnBackgroundResource(R.mipmap.cx_video_record);
                                }
                            } else {
                                isRecordTimeRun = false;
                            }
                        }
                    });
                    ThreadTool.sleep(1000);
                }
                // Runs once the loop has ended and passes the current flag, normally false, so the
                // view can leave its recording display.
                ThreadTool.executeTaskWithMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (previewViewRef != null && previewViewRef.get() != null) {
                            previewViewRef.get().runTimelapseRECTime(isRecordTimeRun);
                        } else {
                            isRecordTimeRun = false;
                        }
                    }
                });
                return true;
            }
        });
    }


    /**
     * Maps the selector value to an idle mode and stores the matching settings in
     * CameraParamHelper. 1 gives manual video with the video timelapse interval reset to 0. 0
     * gives timelapse video. Any other value gives timelapse still when an image interval is set,
     * otherwise photo mode. Only OFF variants and MODE_CAMERA are returned.
     */
    public ICatchCameraMode changedPreviewModeMode(int timelapseMode) {
        ICatchCameraMode cameraMode;
        switch (timelapseMode) {
            case 1:
                int curTimelapseInterval = CameraParamHelper.getInstance().curVideoTimelapseInterval();
                if (curTimelapseInterval > 0) {
                    CameraParamHelper.getInstance().setCurVideoTimelapseInterval(0);
                }
                CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.MANUAL;
                previewViewRef.get().updateButtonUI(1);
                cameraMode = ICatchCameraMode.MODE_VIDEO_OFF;
                break;
            case 0:
                curTimelapseInterval = CameraParamHelper.getInstance().curVideoTimelapseInterval();
                if (curTimelapseInterval == 0) {
                    List<Integer> support = cameraProperties.getSupportedTimeLapseIntervals();
                    if (support.size() > 0) {
                        // Picks the third supported interval when there are at least three and
                        // wraps otherwise: with 5 entries index 2, with 2 entries index 0, with 1
                        // entry index 0. An empty list leaves the interval at 0.
                        curTimelapseInterval = support.get(2 % support.size());
                    }
                }
                CameraParamHelper.getInstance().setCurVideoTimelapseInterval(curTimelapseInterval);
                CameraParamHelper.getInstance().setCurVideoTimelapseDuration(CameraParamHelper.getInstance().curVideoTimelapseDuration());
                CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.TIMELAPSE;
                // Looping is switched off whenever timelapse video is chosen.
                CameraParamHelper.getInstance().setCurVideoLooping(0);
                previewViewRef.get().updateButtonUI(0);
                cameraMode = ICatchCameraMode.MODE_TIMELAPSE_VIDEO_OFF;
                break;
            default:
                int imageTimelapseInterval = CameraParamHelper.getInstance().curImageTimelapseInterval();
                CameraParamHelper.getInstance().setCurImageTimelapseInterval(imageTimelapseInterval);
                previewViewRef.get().updateButtonUI(2);
                // An image interval of 0 means no image timelapse, so the mode falls back to plain
                // photo capture.
                if (imageTimelapseInterval > 0) {
                    int imageTimelapseDuration = CameraParamHelper.getInstance().curImageTimelapseDuration();
                    CameraParamHelper.getInstance().setCurImageTimelapseDuration(imageTimelapseDuration);
                    CameraParamHelper.getInstance().mVideoRecordMode = VideoRecordMode.TIMELAPSE;
                    cameraMode = ICatchCameraMode.MODE_TIMELAPSE_STILL_OFF;
                } else {
                    cameraMode = ICatchCameraMode.MODE_CAMERA;
                }

                break;

        }
        return cameraMode;
    }

    /**
     * The first call sets status to RECORDING or TIMELAPSERECORDING when the camera is already in
     * one of them. In idle manual video, status keeps its current value, which is null on a fresh
     * helper.
     */
    public void initPreview(){
        if(!isStarted) {
            cameraMode = previewModeMode();
            if(cameraMode ==null) {
                cameraMode = changedPreviewModeMode(1);
            }else{
                if(ICatchCameraMode.MODE_VIDEO_ON == cameraMode){
                    status = CameraStatus.RECORDING;
                }else if(ICatchCameraMode.MODE_TIMELAPSE_VIDEO == cameraMode){
                    status = CameraStatus.TIMELAPSERECORDING;
                }
            }
            startPreview(cameraMode);
            isStarted=true;
        }else{
            // Later calls, for example when the screen resumes, restart the stream in the last
            // stored mode.
            startPreview(cameraMode);
        }
    }

   public  ICatchCameraMode getCameraMode(){
        return cameraMode;
    }
    /**
     * ON and OFF variants open the same SDK preview type. The view starts rendering only when the
     * stream returns NORMAL, but the info line and stored mode are updated either way.
     */
    public void startPreview(ICatchCameraMode	previewMode){
        switch(previewMode){
            case MODE_CAMERA:
                Tristate ret = this.startMediaStream(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                if(ret == Tristate.NORMAL){
                        if(previewViewRef.get() !=null){
                            previewViewRef.get().startMPreview(GlobalInfo.getInstance().getCurrentCamera());
                       }
                }
                break;
            case MODE_VIDEO_ON:
            case MODE_VIDEO_OFF:
                ret = this.startMediaStream(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
                if(ret == Tristate.NORMAL){
                        if(previewViewRef.get() !=null){
                            previewViewRef.get().startMPreview(GlobalInfo.getInstance().getCurrentCamera());
                        }
                }
                break;
            case MODE_TIMELAPSE_STILL_OFF:
            case MODE_TIMELAPSE_STILL:
                ret = this.startMediaStream(ICatchPreviewMode.ICH_TIMELAPSE_STILL_PREVIEW_MODE);
                if(ret == Tristate.NORMAL){
                        if(previewViewRef.get() !=null){
                            previewViewRef.get().startMPreview(GlobalInfo.getInstance().getCurrentCamera());
                        }
                }
                break;
            case MODE_TIMELAPSE_VIDEO_OFF:
            case MODE_TIMELAPSE_VIDEO:
                ret = this.startMediaStream(ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE);
                if(ret == Tristate.NORMAL){
                        if(previewViewRef.get() !=null){
                            previewViewRef.get().startMPreview(GlobalInfo.getInstance().getCurrentCamera());
                        }
                }
                break;
        }
        this.updatePreviewSceneByMode(previewMode);

    }

    /**
     * Only H264 streams are started; any other codec returns FALSE with nothing started. Cache
     * times from 1 to 199 are raised to 500, while 0 and values of 200 or more pass unchanged, so
     * 150 becomes 500 and 300 stays 300. With the software decoder on, the stream info string is
     * converted before it is sent.
     */
    public Tristate startMediaStream(ICatchPreviewMode ichVideoPreviewMode) {
        Tristate ret = Tristate.FALSE;
        String curStreamInfo = cameraProperties.getCurrentStreamInfo();
        StreamInfo streamInfoBean = StreamInfoConvert.convertToStreamInfoBean(curStreamInfo);
        GlobalInfo.curFps=streamInfoBean.fps;
        if(streamInfoBean.mediaCodecType.equals("H264")){
            int cache_time = cameraProperties.getPreviewCacheTime();
            if(cache_time>0 && cache_time <200){
                cache_time=500;
            }
            ICatchWificamConfig.getInstance().setPreviewCacheParam(cache_time, 200);
            curCacheTime = cache_time;
            if(GlobalInfo.enableSoftwareDecoder) {
                curStreamInfo = ConvertTools.resolutionConvert(curStreamInfo);
            }
            ICatchCustomerStreamParam param = new ICatchCustomerStreamParam(554,curStreamInfo);
            ret = PreviewStream.getInstance().startMediaStream(mICatchWificamPreview, param, ichVideoPreviewMode, AppInfo.disableAudio);
        }
        return ret;
    }



    /**
     * Shows the raw value of that camera property with a percent sign.
     */
    private void updateSDCardCapacity() {
        int sdCardCapacity = CameraProperties.getInstance().getCurrentPropertyValue(0xD728);
        String value =sdCardCapacity + "%";
        if (previewViewRef.get() != null) {
            previewViewRef.get().setSDCardCapacityTxv(value);
        }
    }

    /**
     * Values above 100 are shown as CHG, so 101 displays CHG and 80 displays "80%  ".
     */
    private void updateBatteryLevel() {
        int current = cameraProperties.getBatteryElectric();
        String baValue = current + "%  ";
        if(current >100){
            baValue = "CHG";
        }
        if(previewViewRef.get() != null){
            previewViewRef.get().setCurBatteryLevelTxv(baValue);
        }
    }

    /**
     * Always stores the mode first. Still modes show image size and remaining image count; video
     * modes show video size and remaining recording time. CameraParamHelper is then reinitialized,
     * and SD card and battery text are refreshed.
     */
    private void updatePreviewSceneByMode(ICatchCameraMode previewmode){
        this.cameraMode = previewmode;
        switch(previewmode){
            case MODE_CAMERA:
            case MODE_TIMELAPSE_STILL_OFF:
            case MODE_TIMELAPSE_STILL:
                if(GlobalInfo.getInstance().getCurrentCamera() !=null && previewViewRef.get() != null){
                    String imageSizeStr = GlobalInfo.getInstance().getCurrentCamera().getImageSize().getCurrentUiStringInPreview();
                    String info = imageSizeStr + "/" + cameraProperties.getRemainImageNum();
                    previewViewRef.get().setPreviewInfo(info);
                }
                break;
            case MODE_VIDEO_OFF:
            case MODE_VIDEO_ON:
            case MODE_TIMELAPSE_VIDEO_OFF:
            case MODE_TIMELAPSE_VIDEO:
                if(GlobalInfo.getInstance().getCurrentCamera() !=null && previewViewRef.get() != null){
                    String VideoSize = GlobalInfo.getInstance().getCurrentCamera().getVideoSize().getCurrentUiStringInPreview();
                    String info = VideoSize + "/" + ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime());
                    previewViewRef.get().setPreviewInfo(info);
                }
                break;
        }
        CameraParamHelper.getInstance().init();
        updateSDCardCapacity();
        updateBatteryLevel();

    }

    /**
     * Returns false without doing anything while busy. Otherwise the stream must be stopped before
     * changePreviewMode switches the SDK preview type, and startPreview then reopens it. The
     * switch covers every mode that changedPreviewModeMode can return. The dialog is opened
     * through a main-thread post but closed on the calling thread.
     */
    public boolean selectPreviewModeMode(int timelapseMode){
        if (isBusy()) {
            return false;
        }
        ThreadTool.executeTaskWithMainThread(new Runnable() {
            @Override
            public void run() {
                MyProgressDialog.showProgressDialog(GlobalInfo.getInstance().getCurrentApp(), "processing..");
            }
        });
    	ICatchCameraMode newCameraMode = this.changedPreviewModeMode(timelapseMode);
        previewViewRef.get().stopMPreview(null);
        previewStream.stopMediaStream(mICatchWificamPreview);
        switch(newCameraMode){
            case MODE_CAMERA:
                previewStream.changePreviewMode(mICatchWificamPreview, ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
                break;
            case MODE_VIDEO_OFF:
                previewStream.changePreviewMode(mICatchWificamPreview, ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
                break;
            case MODE_TIMELAPSE_STILL_OFF:
                previewStream.changePreviewMode(mICatchWificamPreview, ICatchPreviewMode.ICH_TIMELAPSE_STILL_PREVIEW_MODE);
                break;
            case MODE_TIMELAPSE_VIDEO_OFF:
                previewStream.changePreviewMode(mICatchWificamPreview, ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE);
                break;
        }
        this.startPreview(newCameraMode);
        MyProgressDialog.closeProgressDialog();
        return true;
    }



    /**
     * Presses are dropped during WAITING or STILLCAPTURE, or when no SD card is present. Setting
     * WAITING before the task is sent blocks repeated presses until the task calls setStatus or
     * restores oldStatus. Because WAITING is never stored in oldStatus, oldStatus still holds the
     * status from before the press.
     */
    public void mulClick() {
        if (status == CameraStatus.WAITING || status == CameraStatus.STILLCAPTURE || !cameraProperties.isSDCardExist()) {
            return;
        }
        this.setStatus(CameraStatus.WAITING);

        switch (cameraMode) {
            case MODE_CAMERA:
                this.stillCapture();
                break;
            case MODE_VIDEO_OFF:
                this.startMovieRec();
                break;
            case MODE_VIDEO_ON:
                this.stopMovieRec();
                break;
            case MODE_TIMELAPSE_STILL_OFF:
            case MODE_TIMELAPSE_VIDEO_OFF:
                this.startTimelapseRec();
                break;
            case MODE_TIMELAPSE_STILL:
            case MODE_TIMELAPSE_VIDEO:
                this.stopTimelapseRec();
                break;
        }
    }

    /**
     * On success, setStatus(NORMAL) sees oldStatus TIMELAPSERECORDING, so it stops the counter and
     * moves to MODE_TIMELAPSE_VIDEO_OFF. On failure the earlier status is assigned directly, with
     * no UI update.
     */
    private void stopTimelapseRec() {
        ThreadTool.executeTaskWithDeivce("stopTimelapseRec", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (CameraAction.getInstance().stopTimeLapse()) {
                    setStatus(CameraStatus.NORMAL);
                } else {
                    status = oldStatus;
                }
                return true;
            }
        });
    }

    /**
     * Aborts with a warning when the card is missing or when either the remaining image count or
     * the remaining recording time is below 1. Success goes through setStatus, which sets
     * cameraMode to MODE_TIMELAPSE_VIDEO and starts the counter.
     */
    private void startTimelapseRec() {
        ThreadTool.executeTaskWithDeivce("startTimelapseRec", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (!cameraProperties.isSDCardExist()) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_card_not_exist);
                } else if (cameraProperties.getRemainImageNum() < 1 || cameraProperties.getRecordingRemainTime() < 1) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_sd_card_is_full);
                } else {
                    int mode = mICatchWificamControl.getCurrentCameraMode();
                    ICatchCameraMode.getByVal(mode);
                    if (CameraAction.getInstance().startTimeLapse()) {
                        mode = mICatchWificamControl.getCurrentCameraMode();
                        ICatchCameraMode.getByVal(mode);
                        setStatus(CameraStatus.TIMELAPSERECORDING);
                    } else {
                        status = oldStatus;
                    }
                }
                return true;
            }
        });
    }


    private void stopMovieRec() {
        ThreadTool.executeTaskWithDeivce("stopMovieRec", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (CameraAction.getInstance().stopVideoCapture()) {
                    setStatus(CameraStatus.NORMAL);
                } else {
                    status = oldStatus;
                }
                return true;
            }
        });
    }


    /**
     * Unlike the timelapse start, only remaining recording time is checked, since a movie uses no
     * image slots.
     */
    private void startMovieRec() {
        ThreadTool.executeTaskWithDeivce("startMovieRec", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (!cameraProperties.isSDCardExist()) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_card_not_exist);
                } else if (cameraProperties.getRecordingRemainTime() < 1) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_sd_card_is_full);
                } else {
                    if (CameraAction.getInstance().startMovieRecord()) {
                        setStatus(CameraStatus.RECORDING);
                    } else {
                        status = oldStatus;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The delay is read in milliseconds and counted down in whole seconds, so 2500 gives 2. The
     * shutter beep plays only for a single shot with no delay. STILLCAPTURE blocks further
     * presses; the handler's message 1 returns it to NORMAL.
     */
    private void stillCapture() {
        ThreadTool.executeTaskWithDeivce("stillCapture", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (!cameraProperties.isSDCardExist()) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_card_not_exist);
                } else if (cameraProperties.getRemainImageNum() < 1) {
                    status = oldStatus;
                    AppDialog.showDialogWarn(GlobalInfo.getInstance().getCurrentApp(), R.string.dialog_sd_card_is_full);
                } else {
                    CameraParamHelper.getInstance().curCaptureDelay = cameraProperties.getCurrentCaptureDelay();
                    CameraParamHelper.getInstance().curBurstNumber = cameraProperties.getCurrentBurstNum();
                    int delayCount = CameraParamHelper.getInstance().curCaptureDelay / 1000;
                    if (CameraAction.getInstance().triggerCapturePhoto()) {
                        // BurstNumber ordinals are compared with the camera's burst value, so
                        // NumberOFF (ordinal 1) means a single shot and the enum order must not
                        // change.
                        if (BurstNumber.NumberOFF.ordinal() == CameraParamHelper.getInstance().curBurstNumber && CameraParamHelper.getInstance().curCaptureDelay ==0) {
                                stillCaptureStartBeep.start();
                        }
                        setStatus(CameraStatus.STILLCAPTURE);
                    } else {
                        status = oldStatus;
                    }
                    // For a delayed single shot the device task sleeps one second per counted
                    // second, for example three sleeps for 3000 ms, so it keeps that thread busy
                    // during the delay.
                    if (BurstNumber.NumberOFF.ordinal() == CameraParamHelper.getInstance().curBurstNumber && delayCount > 0) {
                        for (; delayCount > 0; ) {
                            delayCount--;
                            ThreadTool.sleep(1000);
                        }
                    }
                }
                return true;
            }
        });

    }

    /**
     * Does nothing when the status is unchanged. Trace: NORMAL, then a press gives WAITING with
     * oldStatus NORMAL, then a successful start gives RECORDING. A stop press gives WAITING with
     * oldStatus RECORDING, and success gives NORMAL, which stops the counter and moves to
     * MODE_VIDEO_OFF. NORMAL acts only when oldStatus is a recording state.
     */
    public void setStatus(CameraStatus targetStatus) {
        if (status != targetStatus) {
            if (status != CameraStatus.WAITING) {
                oldStatus = status;
            }
            status = targetStatus;
            if (status == CameraStatus.TIMELAPSERECORDING) {
                videoCaptureStartBeep.start();
                cameraMode = ICatchCameraMode.MODE_TIMELAPSE_VIDEO;
                updatePreviewSceneByMode(cameraMode);
                moveRecordTimeBegin();
            } else if (status == CameraStatus.RECORDING) {
                moveRecordTimeBegin();
                videoCaptureStartBeep.start();
                updatePreviewSceneByMode(ICatchCameraMode.MODE_VIDEO_ON);
            } else if (status == CameraStatus.NORMAL) {
                if (oldStatus == CameraStatus.RECORDING) {
                    isRecordTimeRun = false;
                    videoCaptureStartBeep.start();
                    updatePreviewSceneByMode(ICatchCameraMode.MODE_VIDEO_OFF);
                } else if (oldStatus == CameraStatus.TIMELAPSERECORDING) {
                    isRecordTimeRun = false;
                    videoCaptureStartBeep.start();
                    cameraMode = ICatchCameraMode.MODE_TIMELAPSE_VIDEO_OFF;
                    updatePreviewSceneByMode(cameraMode);
                }
            } else if (status == CameraStatus.STILLCAPTURE) {
            }
            // The mode selector is disabled in every busy state, so the mode cannot change during
            // recording or while a task is pending.
            if (previewViewRef != null && previewViewRef.get() != null) {
                if (isBusy()) {
                    previewViewRef.get().disableRadioGroup();
                } else {
                    previewViewRef.get().enableRadioGroup();
                }
            }
        }
    }


    /**
     * WAITING marks a device task in flight. Only NORMAL and STILLCAPTURE count as not busy.
     */
    public enum CameraStatus  {
        NORMAL,
        RECORDING,
        WAITING,
        STILLCAPTURE,
        TIMELAPSERECORDING;
    }
    /**
     * Declaration order fixes the ordinals that stillCapture compares with the camera's burst
     * value.
     */
    public enum BurstNumber {
        NumberHS,
        NumberOFF,
        Number3,
        Number5,
        Number10,
        Number7,
        Number15,
        Number30,
    }
    /**
     * The counter flag is cleared at once, on the calling thread. The device task then stops any
     * active recording before the stream. If that stop fails, the earlier status is restored and
     * the stream is left running.
     */
    public void onStop() {
        isRecordTimeRun = false;
        ThreadTool.executeTaskWithDeivce("stopMovieRec", System.currentTimeMillis(), new ThreadTool.ResultTask() {
            @Override
            public boolean execute() {
                if (cameraMode == ICatchCameraMode.MODE_VIDEO_ON) {
                    if (CameraAction.getInstance().stopVideoCapture()) {
                        setStatus(CameraStatus.NORMAL);
                        stopStream();
                    } else {
                        status = oldStatus;
                    }
                } else if (ICatchCameraMode.MODE_TIMELAPSE_VIDEO == cameraMode) {
                    if (CameraAction.getInstance().stopTimeLapse()) {
                        setStatus(CameraStatus.NORMAL);
                        stopStream();
                    } else {
                        status = oldStatus;
                    }
                } else {
                    stopStream();
                }
                return true;
            }
        });
    }
    /**
     * STILLCAPTURE is not busy here, so the mode selector is enabled during a still capture even
     * though mulClick ignores presses then.
     */
    public boolean isBusy() {
        return (status == CameraStatus.WAITING || status == CameraStatus.RECORDING
                || status == CameraStatus.TIMELAPSERECORDING);
    }
}
