/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * the preview modes a camera streams in.
 */
package com.lannotix.wificam.customer.type;

public enum ICatchPreviewMode {
    ICH_STILL_PREVIEW_MODE,
    ICH_VIDEO_PREVIEW_MODE,
    ICH_TIMELAPSE_STILL_PREVIEW_MODE,
    ICH_TIMELAPSE_VIDEO_PREVIEW_MODE
}
