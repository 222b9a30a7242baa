/*
 * Tests the two camera screens reached from the live preview: the list of files on the camera and
 * the settings list. Each test first opens the preview against the simulated camera. It then
 * clicks a preview button and brings up the activity that the click started, so it can check what
 * the screen lists and what changed on the camera.
 */
package com.x400.tsixsevenadd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.x400.tsixsevenadd.AppTestBase;
import com.x400.tsixsevenadd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class CameraScreensTest extends AppTestBase {

    /**
     * Idling the main looper lets the click's startActivity run, so follow can find that intent,
     * check that it names the wanted screen, and set the screen up.
     */
    private <T extends Activity> T openFromPreview(PreviewActivity preview, int button, Class<T> screen) {
        preview.findViewById(button).performClick();
        idle();
        return follow(preview, screen).get();
    }

    @Test
    public void cameraFilesScreenListsWhatIsOnTheCamera() {
        PreviewActivity preview = openPreview();
        assertEquals(0, listed(openFromPreview(preview, R.id.rlayout_media_file, CameraFilesActivity.class)).length);

        // The screen is opened again after files are added, so the second list is read from the
        // camera when the new screen is set up.
        camera.files.addAll(Arrays.asList("IMG_0001.JPG", "MOV_0002.MP4"));
        assertArrayEquals(new Object[]{"IMG_0001.JPG", "MOV_0002.MP4"},
                listed(openFromPreview(preview, R.id.rlayout_media_file, CameraFilesActivity.class)));
    }

    @Test
    public void settingRowsShowCameraValuesAndTakeOnlyAcceptedChoices() {
        SettingV50Activity settings = openFromPreview(openPreview(), R.id.rlayout_setting, SettingV50Activity.class);
        ListView list = list(settings);
        assertArrayEquals(new Object[]{"Video size: 1920x1080 30", "Loop recording: Off", "Video time-lapse interval: Off",
                "Video time-lapse duration: Off", "Photo time-lapse interval: Off", "Photo time-lapse duration: Off"}, listed(settings));

        // Each row click opens a choice dialog, and choosing item 1 picks the row's second choice.
        // For example, video size goes from "1920x1080 30" to "1920x1080 60".
        for (int row = 0; row < 6; row++) {
            list.performItemClick(null, row, row);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            idle();
        }
        assertArrayEquals(new Object[]{"Video size: 1920x1080 60", "Loop recording: 1 min", "Video time-lapse interval: 1 s",
                "Video time-lapse duration: 3 min", "Photo time-lapse interval: 1 s", "Photo time-lapse duration: 3 min"}, listed(settings));
        assertEquals("1920x1080 60", camera.videoSize);
        assertEquals(Integer.valueOf(60), camera.properties.get(55041));
        assertEquals(Integer.valueOf(1), camera.properties.get(54801));
        assertEquals(1, camera.timeLapseInterval);
        assertEquals(3, camera.timeLapseDuration);

        // Once the camera is recording, the test expects picking choice 0 to be refused and the
        // row to keep its old value.
        camera.movieRecording = true;
        list.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Video size: 1920x1080 60", listed(settings)[0]);
    }
}
