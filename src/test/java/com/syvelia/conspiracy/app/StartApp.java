/*
 * Runs the app's start as a single Robolectric test: the local game server starts, the app gets
 * its push token and the splash activity opens, after which AppHost has run every job and followed
 * every activity start. The activity left in front is printed with its visible texts and those of
 * any showing dialog. Its window is then drawn into a PNG file.
 */
package com.syvelia.conspiracy.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvelia.conspiracy.app.menu.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as on a device (README: mvn -o test -Dtest=StartApp): the stand-in server, the
 * push token, the launcher; prints the screen shown with its texts and saves target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server and the token are set up before start, which runs the app's jobs as it opens
        // the splash screen.
        AppHost.startServer();
        AppHost.deliverPushToken();
        Activity shown = AppHost.start(SplashScreenActivity.class);

        View root = shown.getWindow().getDecorView();
        System.out.println("Shown: " + shown.getClass().getSimpleName());
        System.out.println("Texts: " + AppHost.visibleTexts(root));
        // Only the latest dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + AppHost.visibleTexts(dialog.getWindow().getDecorView()));

        // The bitmap takes the decor view's laid-out size, and draw renders the window's views
        // into it under native graphics.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved: target/start-app.png");
    }
}
