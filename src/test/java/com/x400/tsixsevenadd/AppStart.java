package com.x400.tsixsevenadd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lannotix.sbcapp.View.Activity.PreviewActivity;
import com.x400.tsixsevenadd.activity.MainX400Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Not part of the test run: the app started in Robolectric as a user would (permissions granted,
 * the phone on the stand-in camera's Wi-Fi), from the launcher to the main screen and, once
 * connected, on to the preview; each screen is written to target/ as a PNG.
 * Run: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void startFromLauncher() throws IOException {
        MainX400Activity main = startConnected();
        writePng(main, "target/main-screen.png");
        PreviewActivity preview = openPreview(main);
        writePng(preview, "target/preview-screen.png");
    }

    private static void writePng(Activity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
