/*
 * Tests the main screen against the simulated camera and faked Wi-Fi. They cover the permission
 * request and local folder, the gallery flag, connecting and dropping through WifiHelper, the
 * connect button, local photo and video lists, the 4K fallback, the firmware update flow and
 * camera events. Tests share the static GlobalInfo singleton with the app, so an observer a test
 * registers on its WifiHelper is removed before the test ends. Firmware tests write the firmware
 * file before connecting, because the prompt is read right after startConnected returns.
 */
package com.x400.tsixsevenadd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.x400.tsixsevenadd.AppTestBase;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.sdk.global.app.NetworkState;
import com.x400.tsixsevenadd.sdk.global.app.WifiHelper;
import com.x400.tsixsevenadd.utils.WhitelistManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainX400ActivityTest extends AppTestBase {

    /**
     * String.valueOf turns a null dialog message into the text "null", so a comparison fails
     * rather than throwing.
     */
    private static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Asks a newly built WhitelistManager, initialised with the application, rather than an
     * instance the app holds.
     */
    private boolean whitelisted(String ssid) {
        WhitelistManager whitelist = new WhitelistManager();
        whitelist.init(app);
        return whitelist.isExist(ssid);
    }

    /**
     * Writes SPHOST.BRN at the root of external storage, replacing any earlier content.
     */
    private File firmwareFile(byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "SPHOST.BRN");
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void launcherOpensMainScreenThatAsksPermissionsAndCreatesLocalFolder() {
        // With write access denied, the screen is expected to start Android's permission request,
        // which Robolectric records as a started activity with that action. The local folder is
        // still checked for.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainX400Activity main = startApp();

        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/iSmartProX500").isDirectory());
        assertEquals("Connect", text(main, R.id.txt_connect_state));
    }

    @Test
    public void galleryFlagOpensLocalPhotoListOnTop() {
        // getIntExtra defaults to 0 here, so a missing FileType extra fails against the expected
        // 10.
        Intent intent = new Intent(app, MainX400Activity.class).putExtra("FlagGallery", "Gallery");
        MainX400Activity main = Robolectric.buildActivity(MainX400Activity.class, intent).setup().get();

        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalX400FilesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(10, list.getIntExtra("FileType", 0));
    }

    @Test
    public void wifiHelperConnectsWhitelistsAndReleasesCameraWhenWifiDrops() {
        MainX400Activity main = startConnected();

        assertEquals(View.VISIBLE, main.findViewById(R.id.img_wifi_icon).getVisibility());
        assertTrue(GlobalInfo.isConnect);
        // The SSID is checked through a fresh WhitelistManager, so the connect path must have
        // added it.
        assertTrue(whitelisted("CAM-1"));

        // Clearing the active network is expected to release the camera and reset the screen. The
        // test polls because this happens off the main thread.
        dropWifi();
        waitUntil(() -> text(main, R.id.txt_connect_state).equals("Connect") && GlobalInfo.getInstance().getCurrentCamera() == null);
        assertEquals(View.GONE, main.findViewById(R.id.img_wifi_icon).getVisibility());
        assertFalse(GlobalInfo.isConnect);
    }

    @Test
    public void cameraThatDoesNotAnswerLeavesNewNetworkUnconnectedAndUnlisted() throws InterruptedException {
        // The list is a CopyOnWriteArrayList because the observer may add states from another
        // thread while the test reads them. The observer is registered before the app starts, so
        // states from the first connect attempt are caught.
        List<NetworkState> states = new CopyOnWriteArrayList<>();
        WifiHelper.IMyStateObservable observer = states::add;
        GlobalInfo.getInstance().getmWifiHelper().registerStateOb(observer);
        // With answering off, prepareSession returns false, so no session or camera is set.
        camera.answering = false;
        joinWifi("CAM-2");
        MainX400Activity main = startApp();
        // A fixed wait is used instead of waitUntil because the test checks that a connection does
        // not happen; the sleep gives the attempt time to run and fail.
        Thread.sleep(2500);
        idle();

        assertFalse(GlobalInfo.getInstance().getmWifiHelper().isConnected());
        assertNull(GlobalInfo.getInstance().getCurrentCamera());
        assertFalse(whitelisted("CAM-2"));
        assertEquals("Connect", text(main, R.id.txt_connect_state));
        waitUntil(() -> states.contains(NetworkState.DISCONNECT));
        GlobalInfo.getInstance().getmWifiHelper().unregisterStateOb(observer);
    }

    @Test
    public void connectButtonOpensPreviewWhenConnectedOtherwiseConnectTips() {
        // No Wi-Fi was joined, so the click is expected to show the connect tips; the positive
        // button then opens the system Wi-Fi settings.
        MainX400Activity offline = startApp();
        offline.findViewById(R.id.ll_item_connect).performClick();
        idle();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.connect_tips_content), latestMessage());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());

        // The connected case is checked in the same test, after the offline one, on a fresh main
        // screen.
        MainX400Activity main = startConnected();
        main.findViewById(R.id.ll_item_connect).performClick();
        idle();
        assertEquals(PreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The test expects the SSID to be stored in its quoted form.
        assertEquals("\"CAM-1\"", GlobalInfo.getInstance().getSsid());
    }

    @Test
    public void photosAndVideosButtonsListThatKindOfLocalFile() throws IOException {
        MainX400Activity main = startApp();
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/iSmartProX500");
        // The extension's case is ignored when sorting files: a.JPG counts as a photo and b.mp4 as
        // a video, while notes.txt is in neither list.
        for (String name : new String[]{"b.mp4", "a.JPG", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }

        main.findViewById(R.id.ll_item_photos).performClick();
        idle();
        // follow takes the activity started last, so each click is followed before the next click.
        assertArrayEquals(new Object[]{"a.JPG"}, listed(follow(main, LocalX400FilesActivity.class).get()));
        main.findViewById(R.id.ll_item_videos).performClick();
        idle();
        assertArrayEquals(new Object[]{"b.mp4"}, listed(follow(main, LocalX400FilesActivity.class).get()));
    }

    @Test
    public void reconnectingTo4kCameraFallsBackTo1080p60AndStoresFlag() {
        MainX400Activity main = startConnected();
        // The 4K size is set while connected, so it is only seen on the reconnect. Dropping and
        // rejoining Wi-Fi is expected to set 1920x1080 60 and store camera_4k_init in the
        // local_storage preferences.
        camera.videoSize = "3840x2160 30";
        dropWifi();
        waitUntil(() -> text(main, R.id.txt_connect_state).equals("Connect"));
        joinWifi("CAM-1");
        waitUntil(() -> text(main, R.id.txt_connect_state).equals("Go"));

        assertEquals("1920x1080 60", camera.videoSize);
        assertTrue(app.getSharedPreferences("local_storage", Context.MODE_PRIVATE).getBoolean("camera_4k_init", false));
    }

    @Test
    public void firmwareUpdateUploadsResetsCameraDeletesFileAndClosesApp() throws IOException {
        File firmware = firmwareFile(new byte[]{1, 2, 3});
        MainX400Activity main = startConnected();
        assertEquals(app.getString(R.string.setting_updateFW_prompt), latestMessage());

        // The positive button starts the upload. Deleting the file is the last visible step, so
        // the test waits for that before checking what the camera received.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !firmware.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, camera.firmware);
        assertEquals(Integer.valueOf(1), camera.properties.get(55213));
        assertEquals(Integer.valueOf(1), camera.properties.get(55070));

        // Runs main-thread work posted for up to 1.5 s, which is expected to bring up the
        // close-app dialog. Its negative button then finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(app.getString(R.string.cx_setting_updatefw_close_app), latestMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyFirmwareFileEndsInFailedDialog() throws IOException {
        // With a zero-length file, the update is expected to end in the failed dialog and never
        // reach the camera.
        firmwareFile(new byte[0]);
        startConnected();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> latestMessage().equals(app.getString(R.string.setting_updatefw_failedInfo)));
        assertNull(camera.firmware);
    }

    @Test
    public void firmwareWithoutCameraSdCardShowsAlertInsteadOfPrompt() throws IOException {
        firmwareFile(new byte[]{1});
        // With no SD card in the camera, the no-SD alert is expected where the update prompt would
        // show.
        camera.sdCardExist = false;
        startConnected();

        assertEquals(app.getString(R.string.dialog_no_sd), latestMessage());
    }

    @Test
    public void cameraEventsShowFirmwareDialogsAndConnectionLoss() throws IOException {
        firmwareFile(new byte[]{1});
        MainX400Activity main = startConnected();

        // Each raised event id is delivered to the app's listeners. The test checks the dialog
        // that each one shows, and that the last id leaves the screen in its disconnected state.
        camera.raise(97);
        idle();
        assertEquals(app.getString(R.string.cx_setting_updatefw_close_app), latestMessage());
        camera.raise(98);
        idle();
        assertEquals(app.getString(R.string.setting_updatefw_closeAppInfo), latestMessage());

        camera.raise(74);
        idle();
        assertEquals("Connect", text(main, R.id.txt_connect_state));
        assertEquals(View.GONE, main.findViewById(R.id.img_wifi_icon).getVisibility());
    }
}
