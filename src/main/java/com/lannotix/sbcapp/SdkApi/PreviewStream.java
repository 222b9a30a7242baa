package com.lannotix.sbcapp.SdkApi;

import com.lannotix.sbcapp.BaseItems.Tristate;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;

/**
 * The preview stream of a camera's preview client.
 */
public class PreviewStream {
    private static final PreviewStream instance = new PreviewStream();

    public static PreviewStream getInstance() {
        return instance;
    }

    /**
     * NORMAL when the stream runs, FALSE when the camera refuses it, ABNORMAL when the camera
     * can't be reached.
     */
    public Tristate startMediaStream(ICatchWificamPreview previewClient, ICatchCustomerStreamParam param,
                                     ICatchPreviewMode previewMode, boolean disableAudio) {
        return SdkCall.call(() -> previewClient.start(param, previewMode, disableAudio) ? Tristate.NORMAL : Tristate.FALSE,
                Tristate.ABNORMAL);
    }

    public boolean stopMediaStream(ICatchWificamPreview previewClient) {
        return SdkCall.call(() -> previewClient.stop(), false);
    }

    public boolean changePreviewMode(ICatchWificamPreview previewClient, ICatchPreviewMode previewMode) {
        return SdkCall.call(() -> previewClient.changePreviewMode(previewMode), false);
    }
}
