/*
 * Drives PreviewActivity through its views against the camera object from AppTestBase: opening it
 * against an idle or a recording camera, the mode buttons, capture in photo, video and time-lapse
 * modes, full and missing cards, scene dialogs, screens refused while recording, lost Wi-Fi and
 * rotation. Taps go through settle(), and work the screen hands to other threads is awaited with
 * waitUntil before checks. Results are read both from the camera's fields and from the views and
 * dialogs Robolectric records.
 */
package com.lannotix.sbcapp.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.wificam.customer.ICatchWificamConfig;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;
import com.x400.tsixsevenadd.AppTestBase;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.activity.CameraFilesActivity;
import com.x400.tsixsevenadd.activity.MainX400Activity;
import com.x400.tsixsevenadd.activity.SettingV50Activity;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PreviewActivityTest extends AppTestBase {
    /**
     * Set by each test from openPreview(); every helper below reads views from it.
     */
    private PreviewActivity preview;

    private void tap(int id) {
        // settle() after the click lets the screen's queued work run before the test looks again.
        preview.findViewById(id).performClick();
        settle();
    }

    private boolean checked(int id) {
        // Only for radio buttons and check boxes; other views fail the cast.
        return ((CompoundButton) preview.findViewById(id)).isChecked();
    }

    private int icon(int id) {
        // Gives the resource id the shown drawable was loaded from, so it can be compared with
        // R.mipmap ids.
        return shadowOf(((ImageView) preview.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean visible(int id) {
        // INVISIBLE and GONE both count as not visible.
        return preview.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void selectMode(int radioId, ICatchPreviewMode mode) {
        tap(radioId);
        // Waits for the camera to be in the new mode and streaming again.
        waitUntil(() -> camera.previewMode == mode && camera.streaming);
    }

    private AlertDialog latestDialog() {
        // The most recent dialog, even one already dismissed, or null when none was made.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void openingIdleCameraStartsH264VideoPreviewAndShowsCameraState() {
        camera.previewCacheTime = 150;
        preview = openPreview();

        assertEquals(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE, camera.previewMode);
        // The camera's 150 is not what the SDK config ends with; the screen sets 500.
        assertEquals(500, ICatchWificamConfig.getInstance().previewCacheTime);
        assertTrue(checked(R.id.gb_mode_video));
        assertTrue(visible(R.id.m_preview));
        assertEquals("1080P", text(preview, R.id.txt_cur_reso_info));
        // "01:00:00" is StringUtil.timeformat(3600), the value the full-card test restores for
        // recordingSecondsLeft.
        assertEquals("01:00:00", text(preview, R.id.txt_timelapse_mode_value));
        assertEquals("80%", text(preview, R.id.txt_sd_capacity));
        assertEquals("80%  ", text(preview, R.id.txt_battery_value));
        // An 80% battery falls in ThumbnailOperation's range from 66 to 100, hence the full icon.
        assertEquals(R.mipmap.cx_battery_full, icon(R.id.img_battery_level));
        // The screen registers itself in GlobalInfo, where dialogs find their screen.
        assertEquals(preview, GlobalInfo.getInstance().getCurrentApp());
    }

    @Test
    public void openingRecordingCameraResumesRecordingAndChargingShowsChg() {
        camera.movieRecording = true;
        // 120 is above 100, which ThumbnailOperation treats as charging; the text reads "CHG"
        // instead of a percentage.
        camera.batteryLevel = 120;
        preview = openPreview();

        waitUntil(() -> visible(R.id.llayout_rec_time) && !text(preview, R.id.txt_rec_time).isEmpty());
        // The timer resumes at once and is still under ten seconds when first read.
        assertTrue(text(preview, R.id.txt_rec_time).startsWith("00:00:0"));
        assertEquals("CHG", text(preview, R.id.txt_battery_value));
        assertEquals(R.mipmap.cx_battery_charging, icon(R.id.img_battery_level));
        tap(R.id.rlayout_action);
        // A tap on the action button stops the recording and hides the timer.
        waitUntil(() -> !camera.movieRecording && !visible(R.id.llayout_rec_time));
    }

    @Test
    public void modeButtonsSwitchCameraAndRefusedSwitchWhileBusyGoesBack() {
        preview = openPreview();
        selectMode(R.id.gb_mode_photo, ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
        selectMode(R.id.gb_mode_time_lapse, ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE);
        selectMode(R.id.gb_mode_video, ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

        tap(R.id.rlayout_action);
        // While recording, the photo radio is disabled.
        waitUntil(() -> camera.movieRecording && !preview.findViewById(R.id.gb_mode_photo).isEnabled());
        // The time-lapse box still reacts, but the switch is refused and the video radio is
        // checked again.
        tap(R.id.cb_mode_time_lapse);
        waitUntil(() -> checked(R.id.gb_mode_video));
        assertEquals(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE, camera.previewMode);

        tap(R.id.rlayout_action);
        waitUntil(() -> !camera.movieRecording && preview.findViewById(R.id.gb_mode_photo).isEnabled());
    }

    @Test
    public void captureInPhotoModeTakesPictureAndCompletesOnCameraEvent() {
        preview = openPreview();
        selectMode(R.id.gb_mode_photo, ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
        // In photo mode the field holds a number that drops from 500 to 499 after one picture.
        assertEquals("500", text(preview, R.id.txt_timelapse_mode_value));

        tap(R.id.rlayout_action);
        waitUntil(() -> text(preview, R.id.txt_timelapse_mode_value).equals("499"));
        assertEquals("IMG_0001.JPG", camera.files.get(0));
        // A one-second capture delay makes the second capture finish later; the test waits for the
        // second file.
        camera.captureDelay = 1000;
        tap(R.id.rlayout_action);
        waitUntil(() -> camera.files.size() == 2);

        // Disabling capture shows a countdown dialog; enabling it again closes that dialog.
        preview.setCaptureBtnEnability(false);
        AlertDialog countdown = latestDialog();
        waitUntil(() -> ((TextView) countdown.findViewById(R.id.textView1)).getText().toString().equals("1"));
        preview.setCaptureBtnEnability(true);
        assertFalse(countdown.isShowing());
    }

    @Test
    public void captureInVideoModeRecordsWithTimerUntilNextTap() {
        preview = openPreview();

        tap(R.id.rlayout_action);
        waitUntil(() -> camera.movieRecording && visible(R.id.llayout_rec_time));
        // The timer must reach one second before the recording is stopped.
        waitUntil(() -> text(preview, R.id.txt_rec_time).equals("00:00:01"));
        tap(R.id.rlayout_action);
        waitUntil(() -> !camera.movieRecording && !visible(R.id.llayout_rec_time));
        // Stopping leaves the camera with its first video file.
        assertEquals("MOV_0001.MP4", camera.files.get(0));
    }

    @Test
    public void captureInTimeLapseModeStartsAndStopsTimeLapse() {
        preview = openPreview();
        selectMode(R.id.gb_mode_time_lapse, ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE);

        tap(R.id.rlayout_action);
        waitUntil(() -> camera.timeLapseVideoOn);
        tap(R.id.rlayout_action);
        // A time-lapse stop leaves one file on the camera.
        waitUntil(() -> !camera.timeLapseVideoOn && camera.files.size() == 1);
    }

    @Test
    public void fullCardWarnsAndNoCardIgnoresCapture() throws InterruptedException {
        // With no recording time left, the action button shows the full-card dialog instead of
        // recording.
        camera.recordingSecondsLeft = 0;
        preview = openPreview();

        tap(R.id.rlayout_action);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals(preview.getString(R.string.dialog_sd_card_is_full), shadowOf(latestDialog()).getMessage());
        latestDialog().dismiss();

        camera.recordingSecondsLeft = 3600;
        camera.sdCardExist = false;
        tap(R.id.rlayout_action);
        // Real time lets any background work the tap started finish before idle() runs the main
        // looper.
        Thread.sleep(300);
        idle();
        assertFalse(camera.movieRecording);
        // latestDialog() is still the dismissed full-card dialog, so a false here means no new
        // dialog opened.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void sceneDialogsSetCameraSceneAndChangeIconOnlyWhenAccepted() {
        preview = openPreview();
        // The switch moves into photo mode, where a scene choice goes to property 55068.
        tap(R.id.rlayout_photo_video_switch);
        tap(R.id.img_btn_scenes);
        latestDialog().getWindow().findViewById(R.id.outdoor).performClick();
        // Both the camera value and the icon change once the camera accepts.
        assertEquals(Integer.valueOf(2), camera.properties.get(55068));
        assertEquals(R.mipmap.cx_outdoor, icon(R.id.img_btn_scenes));

        // Back in video mode the scene goes to property 55069 instead.
        tap(R.id.rlayout_photo_video_switch);
        tap(R.id.img_btn_scenes);
        latestDialog().getWindow().findViewById(R.id.water).performClick();
        assertEquals(Integer.valueOf(2), camera.properties.get(55069));
        assertEquals(R.mipmap.cx_water, icon(R.id.img_btn_scenes));

        // A camera that no longer answers refuses the scene, so both the value and the icon stay.
        camera.answering = false;
        tap(R.id.img_btn_scenes);
        latestDialog().getWindow().findViewById(R.id.night).performClick();
        assertEquals(Integer.valueOf(2), camera.properties.get(55069));
        assertEquals(R.mipmap.cx_water, icon(R.id.img_btn_scenes));
    }

    @Test
    public void photoVideoSwitchAndTimeLapseBoxGoThroughPresenter() {
        preview = openPreview();

        tap(R.id.rlayout_photo_video_switch);
        // The switch alternates between still and video preview, checking the matching radio and
        // swapping the icon.
        waitUntil(() -> camera.previewMode == ICatchPreviewMode.ICH_STILL_PREVIEW_MODE && checked(R.id.gb_mode_photo));
        assertEquals(R.mipmap.cx_switch_photo, icon(R.id.img_photo_video_state));
        tap(R.id.rlayout_photo_video_switch);
        waitUntil(() -> camera.previewMode == ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE && checked(R.id.gb_mode_video));
        assertEquals(R.mipmap.cx_switch_video, icon(R.id.img_photo_video_state));

        tap(R.id.cb_mode_time_lapse);
        // The time-lapse box toggles between time-lapse and video preview, each time waiting for
        // streaming again.
        waitUntil(() -> camera.previewMode == ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE && camera.streaming);
        tap(R.id.cb_mode_time_lapse);
        waitUntil(() -> camera.previewMode == ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE && camera.streaming);
    }

    @Test
    public void filesSettingsAndBackAreRefusedWhileRecording() {
        preview = openPreview();
        tap(R.id.rlayout_media_file);
        // Idle, the files and settings buttons open their screens.
        follow(preview, CameraFilesActivity.class);
        tap(R.id.rlayout_setting);
        follow(preview, SettingV50Activity.class);

        tap(R.id.rlayout_action);
        waitUntil(() -> camera.movieRecording);
        tap(R.id.rlayout_media_file);
        tap(R.id.rlayout_back);
        // While recording, neither files nor back starts a screen, and the preview stays open.
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());

        tap(R.id.rlayout_action);
        waitUntil(() -> !camera.movieRecording);
        tap(R.id.rlayout_back);
        // Once recording stops, back closes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void lostWifiShowsDialogWhoseOkReturnsToMainScreen() {
        preview = openPreview();
        dropWifi();
        waitUntil(() -> latestDialog() != null
                && preview.getString(R.string.wifi_con_error_content).equals(String.valueOf(shadowOf(latestDialog()).getMessage())));

        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainX400Activity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP makes the return to the main screen close the screens above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void landscapeClearsBarsAndHidesDividersPortraitRestoresThem() {
        preview = openPreview();
        Configuration landscape = new Configuration(preview.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Sent to the running screen instead of recreating it, so get() still returns the same
        // preview.
        previewController.configurationChange(landscape);

        assertEquals(preview, previewController.get());
        // In landscape the top bar turns transparent and the divider becomes INVISIBLE, keeping
        // its space.
        assertEquals(0, ((ColorDrawable) preview.findViewById(R.id.llayout_topbar).getBackground()).getColor());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.v_line_3).getVisibility());

        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        previewController.configurationChange(portrait);
        // Portrait puts the black bottom menu and the divider back.
        assertEquals(preview.getColor(R.color.app_main_background_black),
                ((ColorDrawable) preview.findViewById(R.id.llayout_bottom_menu).getBackground()).getColor());
        assertTrue(visible(R.id.v_line_3));
    }
}
