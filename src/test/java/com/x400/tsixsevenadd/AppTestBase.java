package com.x400.tsixsevenadd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.lannotix.wificam.customer.SimulatedCamera;
import com.x400.tsixsevenadd.activity.MainX400Activity;
import com.x400.tsixsevenadd.activity.StartActivity;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user would: a fresh simulated camera, permissions granted, media playable, and
 * helpers to join or leave the camera's Wi-Fi and to follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected SimulatedCamera camera;
    protected ActivityController<PreviewActivity> previewController;

    @Before
    public void setUpApp() {
        camera = SimulatedCamera.reset();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    protected void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    protected void dropWifi() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a mode switch that an action set off come to rest: no thread switching the camera's
     * mode, nothing left for the main thread. A switch checks a radio button, whose listener (called
     * twice by RadioGroup.check) switches the camera on new threads that check the button again;
     * two switches to different modes in flight at once keep each other going.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 5000;
        do {
            idle();
            sleep(30);
        } while ((switchingMode() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
        idle();
    }

    private static boolean switchingMode() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getMethodName().endsWith("selectPreviewModeMode") || frame.getMethodName().endsWith("initPreview")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread's work until the condition holds, for at most 5 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            sleep(20);
        }
    }

    /** The activity that the given one started last, brought up. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    protected MainX400Activity startApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return follow(start, MainX400Activity.class).get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list that is the whole content of a screen. */
    protected static ListView list(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static Object[] listed(Activity activity) {
        ListView list = list(activity);
        Object[] items = new Object[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getAdapter().getItem(i);
        }
        return items;
    }

    /** On the camera's Wi-Fi, the app started and connected by WifiHelper. */
    protected MainX400Activity startConnected() {
        joinWifi("CAM-1");
        MainX400Activity main = startApp();
        waitUntil(() -> text(main, R.id.txt_connect_state).equals("Go") && GlobalInfo.getInstance().getCurrentCamera() != null);
        return main;
    }

    /** The preview opened from the connected main screen, at rest. */
    protected PreviewActivity openPreview() {
        return openPreview(startConnected());
    }

    protected PreviewActivity openPreview(MainX400Activity main) {
        main.findViewById(R.id.ll_item_connect).performClick();
        idle();
        previewController = follow(main, PreviewActivity.class);
        PreviewActivity preview = previewController.get();
        waitUntil(() -> !text(preview, R.id.txt_cur_reso_info).isEmpty());
        settle();
        return preview;
    }
}
