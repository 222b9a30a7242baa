/*
 * Checks the layer between the app and the camera: how stream info is parsed and which codec
 * starts a preview, how CameraParamHelper falls back from stored choices the camera doesn't offer,
 * that its setters keep only values the camera accepted, how SDKEvent forwards camera events to a
 * Handler, and what calls return once the camera stops answering. Each test sets fields of the
 * camera object from AppTestBase and checks the result on the app's side.
 */
package com.lannotix.sbcapp.Presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.lannotix.sbcapp.Beans.StreamInfo;
import com.lannotix.sbcapp.DataConvert.StreamInfoConvert;
import com.lannotix.sbcapp.Model.Implement.SDKEvent;
import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.x400.tsixsevenadd.AppTestBase;
import com.x400.tsixsevenadd.R;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;
import com.x400.tsixsevenadd.utils.SettingsTool;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraLayerTest extends AppTestBase {
    /**
     * One shared helper across tests; connect() calls init() on it for each test's camera.
     */
    private final CameraParamHelper helper = CameraParamHelper.getInstance();

    /** Joins the camera as WifiHelper does, without waiting for its polling. */
    private void connect() {
        MyCamera myCamera = new MyCamera();
        // The && skips the Wi-Fi check when the session can't be prepared, and either failure
        // stops the test before initCamera.
        assertTrue(myCamera.getSDKsession().prepareSession() && myCamera.getSDKsession().checkWifiConnection());
        myCamera.initCamera();
        GlobalInfo.getInstance().setCurrentCamera(myCamera);
        helper.init();
    }

    @Test
    public void streamInfoIsParsedAndOnlyAnH264StreamIsStarted() {
        // The codec name comes before "?", and the "&"-separated pairs give W=1280, H=720 and
        // FPS=30; BR is not checked here.
        StreamInfo info = StreamInfoConvert.convertToStreamInfoBean("H264?W=1280&H=720&BR=4000000&FPS=30&");
        assertEquals("H264", info.mediaCodecType);
        assertEquals(1280, info.width);
        assertEquals(720, info.height);
        assertEquals(30, info.fps);

        // An MJPG stream must not start streaming, yet its FPS of 15 still ends up in
        // GlobalInfo.curFps.
        camera.streamInfo = "MJPG?W=640&H=480&FPS=15&";
        openPreview();
        assertFalse(camera.streaming);
        assertEquals(15, GlobalInfo.curFps);
    }

    @Test
    public void storedTimeLapseChoiceCountsOnlyWhileCameraSupportsIt() {
        connect();
        // With property 54801 at 5 on the camera, a stored 10 comes back as is, but a stored 7 is
        // replaced by the camera's 5.
        camera.properties.put(54801, 5);
        SettingsTool.putValue(app, CameraParamHelper.CURVIDEO_TIMELAPSE_INTERVAL_KEY, 10);
        assertEquals(Integer.valueOf(10), helper.curVideoTimelapseInterval());
        SettingsTool.putValue(app, CameraParamHelper.CURVIDEO_TIMELAPSE_INTERVAL_KEY, 7);
        assertEquals(Integer.valueOf(5), helper.curVideoTimelapseInterval());

        // The same rule for the image time-lapse duration: stored 15 is kept, stored 16 gives the
        // camera's 20.
        camera.timeLapseDuration = 20;
        SettingsTool.putValue(app, CameraParamHelper.CURIMAGE_TIMELAPSE_DURATION_KEY, 15);
        assertEquals(Integer.valueOf(15), helper.curImageTimelapseDuration());
        SettingsTool.putValue(app, CameraParamHelper.CURIMAGE_TIMELAPSE_DURATION_KEY, 16);
        assertEquals(Integer.valueOf(20), helper.curImageTimelapseDuration());
        assertEquals(Integer.valueOf(R.string.setting_time_lapse_duration_15M), helper.getDurationsResIdMap().get(15));
    }

    @Test
    public void helperKeepsOnlyWhatTheCameraAccepted() {
        connect();
        // A size the camera refuses returns false and leaves the last accepted size as current.
        assertTrue(helper.setVideoSize("1280x720 60"));
        assertFalse(helper.setVideoSize("640x480 30"));
        assertEquals("1280x720 60", helper.curVideoSize());

        // While the camera records, both setters refuse and the helper keeps its values of 0.
        camera.movieRecording = true;
        assertFalse(helper.setCurVideoLooping(60));
        assertFalse(helper.setCurVideoTimelapseInterval(3));
        assertEquals(Integer.valueOf(0), helper.curVideoLooping());
        assertEquals(Integer.valueOf(0), helper.curVideoTimelapseInterval());
    }

    @Test
    public void sdkEventHandsCameraEventsToHandlerUntilRemoved() {
        connect();
        List<Integer> messages = new ArrayList<>();
        // The handler runs on the main looper, so idle() must drain it before messages are
        // checked.
        SDKEvent sdkEvent = new SDKEvent(new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what)));
        sdkEvent.addEventListener(36);
        sdkEvent.addEventListener(17);
        camera.raise(36);
        camera.raise(17);
        idle();
        // Event 36 arrives as message 1 and event 17 as message 4.
        assertEquals(Arrays.asList(1, 4), messages);

        // Once 36 is removed, raising it again adds nothing to the list.
        sdkEvent.delEventListener(36);
        camera.raise(36);
        idle();
        assertEquals(Arrays.asList(1, 4), messages);
    }

    @Test
    public void cameraThatStopsAnsweringGivesFalseAndMinusOne() {
        connect();
        // A silent camera gives -1 for the battery, which ThumbnailOperation shows as the low icon
        // since it is under 33; each setter and trigger gives false.
        camera.answering = false;
        assertEquals(-1, CameraProperties.getInstance().getBatteryElectric());
        assertFalse(CameraProperties.getInstance().setPropertyValue(55068, 1));
        assertFalse(CameraProperties.getInstance().isSDCardExist());
        assertFalse(CameraAction.getInstance().triggerCapturePhoto());
    }
}
