package com.lannotix.sbcapp.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannotix.sbcapp.Listener.OnDecodeTimeListener;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.lannotix.sbcapp.SdkApi.PreviewStream;
import com.lannotix.sbcapp.View.Interface.PreviewView;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

/**
 * Screen-level actions of the preview: mode switch, time-lapse switch, navigation and refresh.
 * Camera work of the modes themselves is PreviewHelper's.
 */
public class PreviewPresenter {
    public static final int MODE_PHOTO = 4097;
    public static final int MODE_VIDEO = 4098;
    private final Activity activity;
    private PreviewView previewView;

    public PreviewPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(final PreviewView previewView) {
        this.previewView = previewView;
        previewView.setOnDecodeTimeListener(new OnDecodeTimeListener() {
            @Override
            public void decodeTime(long millis) {
                previewView.setDecodeTimeTxv(millis + "ms");
            }
        });
    }

    /**
     * Makes this screen the one the app's dialogs show on.
     */
    public void submitAppInfo() {
        GlobalInfo.getInstance().setCurrentApp(activity);
    }

    public void redirectToAnotherActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 4097 goes to photo mode and 4098 to video mode: the mode's radio button, the current mode
     * for the scene dialogs (1 photo, 3 video) and the switch icon.
     */
    public void changePreviewMode(int previewMode) {
        if (previewMode == MODE_PHOTO) {
            previewView.updateButtonUI(2);
            previewView.setCurMode(1);
            previewView.setPvModeBtnBackgroundResource(R.mipmap.cx_switch_photo);
        } else if (previewMode == MODE_VIDEO) {
            previewView.updateButtonUI(1);
            previewView.setCurMode(3);
            previewView.setPvModeBtnBackgroundResource(R.mipmap.cx_switch_video);
        }
    }

    public void setTimeLapseModeOpen(boolean open) {
        previewView.setTimeLapseChecked(open);
    }

    /**
     * Reads battery and SD card again; a battery level above 100 is charging.
     */
    public void refresh() {
        int battery = CameraProperties.getInstance().getBatteryElectric();
        previewView.setCurBatteryLevelTxv(battery > 100 ? "CHG" : battery + "%  ");
        previewView.setSDCardCapacityTxv(CameraProperties.getInstance().getCurrentPropertyValue(0xD728) + "%");
    }

    public void stopStream() {
        previewView.stopMPreview(null);
        PreviewStream.getInstance().stopMediaStream(GlobalInfo.getInstance().getCurrentCamera().getpreviewStreamClient());
    }
}
