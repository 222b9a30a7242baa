/*
 * Keeps one shared copy of camera settings read from CameraProperties: time-lapse interval and
 * duration, looping recording, video size, capture delay and video record mode. The time-lapse
 * getters first try a value saved through SettingsTool and keep it only if the camera's supported
 * list contains it; otherwise they ask the camera. Setters write to the camera first and save or
 * cache the value only when the camera accepts it. The supported lists and their value-to-string
 * maps load once, on first use, and init refreshes the other caches in one pass.
 */
package com.lannotix.sbcapp.Presenter;

import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.utils.SettingsTool;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CameraParamHelper {
    public int curCaptureDelay;
    public int curBurstNumber;
    /**
     * Pairs each time-lapse interval value with its display string; the numbers are the values
     * exchanged with the camera, e.g. Duration_1Min carries 60 and I_Off carries 0.
     */
    public enum Interval {
        I_1S(R.string.setting_time_lapse_interval_1s,1),
        I_3S(R.string.setting_time_lapse_interval_3s,3),
        I_5S(R.string.setting_time_lapse_interval_5s,5),
        I_10S(R.string.setting_time_lapse_interval_10s,10),
        I_30S(R.string.setting_time_lapse_interval_30s,30),
        Duration_1Min(R.string.setting_time_lapse_interval_1M,1 * 60),
        Duration_3Min(R.string.setting_time_lapse_interval_3M,3 * 60),
        Duration_5Min(R.string.setting_time_lapse_interval_5M,5 * 60),
        Duration_10Min(R.string.setting_time_lapse_interval_10M,10 * 60),
        Duration_30Min(R.string.setting_time_lapse_interval_30M,30 * 60),
        I_Off(R.string.setting_off,0)
        ;
        int val;
        int resId;
        Interval(int resId,int val){
            this.val = val;
            this.resId = resId;
        }

        /**
         * Scans every constant; a value with no match, such as 2, yields I_Off rather than null,
         * so callers always get a usable resource id.
         */
        public static Interval getByVal(int val){

            Interval intervalRlt = I_Off;
            for(Interval interval : values()){
              if(interval.val == val){
                  intervalRlt = interval;
                  break;
              }
            }
            return intervalRlt;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Unlike Interval, Duration_1Min here carries 1 rather than 60, so the two tables cannot be
     * searched with the same number.
     */
    public enum  Duration {
        Duration_1Min(R.string.setting_time_lapse_interval_1M,1),
        Duration_3Min(R.string.setting_time_lapse_interval_3M,3),
        Duration_5Min(R.string.setting_time_lapse_interval_5M,5),
        Duration_10Min(R.string.setting_time_lapse_duration_10M,10),
        Duration_15Min(R.string.setting_time_lapse_duration_15M,15),
        Duration_20Min(R.string.setting_time_lapse_duration_20M,20),
        Duration_30Min(R.string.setting_time_lapse_duration_30M,30),
        Duration_60Min(R.string.setting_time_lapse_duration_60M,60),
        Duration_Off(R.string.setting_off,0xFFFF);
        int resId;
        int time;
        Duration(int resId,int time){
            this.resId = resId;
            this.time = time;
        }

        /**
         * Any unmatched value, such as 2 or -1, maps to Duration_Off, the fallback init also
         * relies on.
         */
        public static Duration getByVal(int val){
            Duration durationRlt = Duration_Off;
            for(Duration duration : values()){
                if(duration.time == val){
                    durationRlt = duration;
                    break;
                }
            }
            return durationRlt;
        }
    }

    /**
     * L_3Min carries 180, the same scale as the minute entries in Interval.
     */
    public enum  LoopingRecording {
        L_Off(R.string.setting_off,0),
        L_1Min(R.string.setting_time_lapse_interval_1M,1 * 60),
        L_3Min(R.string.setting_time_lapse_interval_3M,3 * 60),
        L_5Min(R.string.setting_time_lapse_interval_5M,5 * 60)
        ;
        int val;
        int resId;
        LoopingRecording(int resId,int val){
            this.val = val;
            this.resId = resId;
        }

        /**
         * Falls back to L_Off when the value matches no constant.
         */
        public static LoopingRecording getByVal(int val){
            LoopingRecording recording = L_Off;
            for(LoopingRecording loopingRecording : values()){
                if(loopingRecording.val == val){
                    recording = loopingRecording;
                    break;
                }
            }
            return recording;
        }

        public int getVal() {
            return val;
        }

        public int getResId() {
            return resId;
        }
    }
    /**
     * SettingsTool keys for the last value the camera accepted; image and video durations are
     * saved apart even though both go through the same camera call.
     */
    static final String CURIMAGE_TIMELAPSE_DURATION_KEY = "CURIMAGE_TIMELAPSE_DURATION_KEY";
    static final String CURVIDEO_TIMELAPSE_DURATION_KEY = "CURVIDEO_TIMELAPSE_DURATION_KEY";
    static final String CURVIDEO_TIMELAPSE_INTERVAL_KEY = "CURVIDEO_TIMELAPSE_INTERVAL_KEY";
    static final String CURIMAGE_TIMELAPSE_INTERVAL_KEY = "CURIMAGE_TIMELAPSE_INTERVAL_KEY";
    /**
     * Eagerly created singleton, so every caller of getInstance shares all the state below.
     */
    static CameraParamHelper instance = new CameraParamHelper();
    /**
     * Null until first read; once loaded they are never reset, so a later change in camera support
     * is not seen.
     */
    List<Integer> supportedTimeLapseIntervals ;
    List<Integer> supportedTimeLapseDurations;
    Duration curLoopingDuration;
    String videoSizeVal;
    /**
     * TreeMap keeps keys in ascending order; each map is filled only when its supported list first
     * loads.
     */
    Map<Integer,Integer> IntervalsResIdMap = new TreeMap<>();
    Map<Integer,Integer> DurationsResIdMap = new TreeMap<>();
    int curLoopingOption = -1;

    public static CameraParamHelper getInstance(){
        return instance;
    }

    /**
     * The first call fetches the list and builds IntervalsResIdMap; a supported 5 maps to the I_5S
     * string, while an unknown 7 maps to the Off string.
     */
    public List<Integer> supportedTimeLapseIntervals(){

        if(supportedTimeLapseIntervals == null){
            supportedTimeLapseIntervals = CameraProperties.getInstance().getSupportedTimeLapseIntervals();


            IntervalsResIdMap.clear();
            for (Integer val : supportedTimeLapseIntervals){
                IntervalsResIdMap.put(val, Interval.getByVal(val).resId);
            }
        }
        return supportedTimeLapseIntervals;
    }

    /**
     * Same lazy load for durations; a supported 15 maps to the Duration_15Min string, and an
     * unlisted value maps to the Off string.
     */
    public List<Integer> supportedTimeLapseDurations(){
        if(supportedTimeLapseDurations == null) {
            supportedTimeLapseDurations = CameraProperties.getInstance().getSupportedTimeLapseDurations();


            DurationsResIdMap.clear();
            for (Integer val : supportedTimeLapseDurations) {
                DurationsResIdMap.put(val, Duration.getByVal(val).resId);
            }
        }
        return supportedTimeLapseDurations;
    }

    /**
     * A saved value wins only while it is still supported; saved 20 with supported [10, 30]
     * becomes -1, so the camera's current duration is returned instead.
     */
    public Integer curVideoTimelapseDuration(){
        int rlt = SettingsTool.getValue(GlobalInfo.getInstance(),CURVIDEO_TIMELAPSE_DURATION_KEY,-1);

        rlt  = updateTimelapseDuration(rlt);

        if(rlt == -1){
            rlt = CameraProperties.getInstance().getCurrentTimeLapseDuration();
        }

        return rlt;
    }

    public Integer curVideoLooping(){
        // -1 means the looping option has not been read from the camera yet
        if(curLoopingOption == -1){
            // 55041: looping recording property
            curLoopingOption = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        }
        return curLoopingOption;
    }

    /**
     * Reads the camera only while nothing is cached; init and setVideoSize also fill this cache.
     */
    public String curVideoSize(){
       if(videoSizeVal == null){
           videoSizeVal = CameraProperties.getInstance().getCurrentVideoSize();
       }
       return videoSizeVal;
    }

    /**
     * The cache changes only when the camera accepts the size, so after a failed set curVideoSize
     * still returns the old value.
     */
    public boolean setVideoSize(String val){
        boolean rlt = CameraProperties.getInstance().setVideoSize(val);
        if(rlt){
            videoSizeVal = val;
        }
        return rlt;
    }

    /**
     * Like setVideoSize, curLoopingOption follows the camera only on success.
     */
    public boolean setCurVideoLooping(int loop){
        boolean rlt = CameraProperties.getInstance().setPropertyValue(55041,loop);
        if(rlt){
            curLoopingOption = loop;
        }
        return rlt;
    }

    /**
     * Checks every supported duration without stopping early and returns -1 when rlt is absent;
     * each Integer is unboxed, so values are compared, not references. Calling this also triggers
     * the lazy load of the list.
     */
    private Integer updateTimelapseDuration(int rlt){
        boolean notFound = true;
         for (Integer durations : supportedTimeLapseDurations()){
             if (durations == rlt) {
                 notFound = false;
             }
         }
         return notFound ? -1 : rlt;
    }

    /**
     * The camera call comes first, so a rejected value never reaches storage.
     */
    public  boolean setCurVideoTimelapseDuration(int val){

       if(CameraProperties.getInstance().setTimeLapseDuration(val)) {
           SettingsTool.putValue(GlobalInfo.getInstance(), CURVIDEO_TIMELAPSE_DURATION_KEY, val);
           return true;
       }
       return false;

    }
    /**
     * Same flow as curVideoTimelapseDuration but with the image key; both fall back to the same
     * camera read.
     */
    public Integer curImageTimelapseDuration(){

        int rlt = SettingsTool.getValue(GlobalInfo.getInstance(),CURIMAGE_TIMELAPSE_DURATION_KEY,-1);

        rlt  = updateTimelapseDuration(rlt);

        if(rlt == -1){
            rlt = CameraProperties.getInstance().getCurrentTimeLapseDuration();
        }

        return rlt;
    }

    /**
     * Writes the same camera setting as the video setter; only the storage key differs.
     */
    public  boolean setCurImageTimelapseDuration(int val) {

        boolean rlt = false;

        if(CameraProperties.getInstance().setTimeLapseDuration(val)) {
            SettingsTool.putValue(GlobalInfo.getInstance(), CURIMAGE_TIMELAPSE_DURATION_KEY, val);
            rlt =  true;
        }
        return rlt;

    }

    /**
     * Returns -1 for any value not in the list, which also covers the -1 default of a key that was
     * never saved.
     */
    private Integer updateTimelapseInterval(int rlt){
        boolean notFound = true;
        for (Integer interval : supportedTimeLapseIntervals()){
            if (interval == rlt) {
                notFound = false;
            }
        }
        return  notFound ? -1 : rlt;
    }

    /**
     * Falls back to a raw property read, whereas the image getter uses
     * getCurrentTimeLapseInterval.
     */
    public  Integer curVideoTimelapseInterval(){

        int rlt = SettingsTool.getValue(GlobalInfo.getInstance(),CURVIDEO_TIMELAPSE_INTERVAL_KEY,-1);

        rlt  = updateTimelapseInterval(rlt);

        if(rlt == -1){
            // 54801: video time-lapse interval property
            rlt = CameraProperties.getInstance().getCurrentPropertyValue(54801);
        }
        return rlt;
    }

    public boolean setCurVideoTimelapseInterval(int val){

        if(CameraProperties.getInstance().setPropertyValue(54801,val)) {
            SettingsTool.putValue(GlobalInfo.getInstance(), CURVIDEO_TIMELAPSE_INTERVAL_KEY, val);
            return true;
        }
        return false;

    }

    /**
     * Uses setTimeLapseInterval rather than the raw property, and saves under the image key when
     * accepted.
     */
    public  boolean setCurImageTimelapseInterval(int val) {
        boolean rlt = false;
        if(CameraProperties.getInstance().setTimeLapseInterval(val)) {
            SettingsTool.putValue(GlobalInfo.getInstance(), CURIMAGE_TIMELAPSE_INTERVAL_KEY, val);
            rlt = true;
        }
        return rlt;
    }

    /**
     * Saved 10 with supported [1, 5, 10] returns 10; saved 7 falls back to the camera's current
     * interval.
     */
    public Integer curImageTimelapseInterval(){
        int rlt = SettingsTool.getValue(GlobalInfo.getInstance(),CURIMAGE_TIMELAPSE_INTERVAL_KEY,-1);
        rlt  = updateTimelapseInterval(rlt);
        if(rlt == -1){
            rlt = CameraProperties.getInstance().getCurrentTimeLapseInterval();
        }
        return rlt;
    }

    /**
     * Null until init runs.
     */
    PreviewHelper.VideoRecordMode mVideoRecordMode;

    /**
     * Overwrites curLoopingOption and videoSizeVal even if they are already cached, but leaves the
     * supported lists and their maps untouched.
     */
    public void init(){
        // 55062: video record mode property
        int val = CameraProperties.getInstance().getCurrentPropertyValue(55062);
        mVideoRecordMode = PreviewHelper.VideoRecordMode.getByVal(val);
        curLoopingOption = CameraProperties.getInstance().getCurrentPropertyValue(55041);
        // The looping option is in seconds and the Duration table in minutes, so 180 finds
        // Duration_3Min. Anything not listed there becomes Duration_Off.
        curLoopingDuration = Duration.getByVal(curLoopingOption / 60);
        curCaptureDelay = CameraProperties.getInstance()
                .getCurrentCaptureDelay();
        videoSizeVal = CameraProperties.getInstance().getCurrentVideoSize();
    }

    /**
     * Returns the live map, which stays empty until supportedTimeLapseIntervals has run.
     */
    public Map<Integer, Integer> getIntervalsResIdMap() {
        return IntervalsResIdMap;
    }

    /**
     * Live map, filled only by supportedTimeLapseDurations.
     */
    public Map<Integer, Integer> getDurationsResIdMap() {
        return DurationsResIdMap;
    }

}
