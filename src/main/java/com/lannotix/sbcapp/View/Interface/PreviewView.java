/*
 * The screen operations that PreviewPresenter calls; the values below are those it passes.
 */
package com.lannotix.sbcapp.View.Interface;

import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.MyCamera.MyCamera;

/**
 * What the preview screen shows, as PreviewHelper and PreviewPresenter drive it.
 */
public interface PreviewView {
    void setmPreviewVisibility(int visibility);

    void setBurstStatusVisibility(int visibility);

    void setBatteryStatusVisibility(int visibility);

    void setBatteryIcon(int drawableId);

    void setCameraScenesIcon(int mipmapId);

    void settimeLapseModeVisibility(int visibility);

    void settimeLapseModeIcon(int drawableId);

    void setSlowMotionVisibility(int visibility);

    void setCarModeVisibility(int visibility);

    void setRecordingTimeVisibility(int visibility);

    void setCaptureBtnBackgroundResource(int id);

    void setRecordingTime(String laspeTime);

    void setDelayCaptureTextTime(String delayCaptureTime);

    void startMPreview(MyCamera myCamera);

    /**
     * PreviewPresenter.stopStream passes null here, so an implementation must accept a null
     * camera.
     */
    void stopMPreview(MyCamera myCamera);

    void setCaptureBtnEnability(boolean enablity);

    void setPreviewInfo(String info);

    void setDecodeInfo(String info);

    /**
     * PreviewPresenter's listener writes each time through setDecodeTimeTxv, for example "12ms".
     */
    void setOnDecodeTimeListener(OnDecodeTimeListener onDecodeTimeListener);

    void setDecodeTimeLayoutVisibility(int visibility);

    void setDecodeTimeTxv(String value);

    void setSDCardCapacityTxv(String value);

    /**
     * Gets "CHG" when the level is above 100, and otherwise a percentage such as "85%  ".
     */
    void setCurBatteryLevelTxv(String value);

    /**
     * PreviewPresenter passes 1 for photo mode and 3 for video mode.
     */
    void setCurMode(int mode);

    void runTimelapseRECTime(boolean isRun);

    void setStopCaptureOrRecord(int mode);

    /**
     * PreviewPresenter passes 2 when switching to photo and 1 when switching to video.
     */
    void updateButtonUI(int type);

    void setSupportPreviewTxvVisibility(int visibility);

    void setPvModeBtnBackgroundResource(int id);

    void setTimeLapseChecked(boolean checked);

    void disableRadioGroup();

    void enableRadioGroup();
}
