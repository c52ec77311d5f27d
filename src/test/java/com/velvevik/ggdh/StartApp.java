/*
 * Drives one headless launch under Robolectric. AppServer runs in the same process on port 8866,
 * SplashActivity goes through its full lifecycle, and the paused main looper is pumped for about
 * three seconds. The visible texts of the activity's window, and of any dialog still showing, are
 * then printed and drawn into a PNG. The server is stopped in a finally block, so a failed run
 * does not keep the port.
 */
package com.velvevik.ggdh;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevik.ggdh.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.AppServer;

/**
 * The host's part of starting the program (README): starts the server replacement, creates the
 * application, starts the launcher activity, lets it run, prints the texts on the screen and saves
 * a picture of it to target/screen.png. Not a test; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is fixed at 8866 here, unlike AppTestCase, which reads the stub.port property.
        AppServer server = AppServer.start(8866);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs 30 rounds of 100 ms. The real sleep lets network threads answer, and idling
            // moves the looper's clock by the same step so replies and delayed tasks posted to it
            // run.
            for (int i = 0; i < 30; i++) { // let it run: network answers arrive on the main looper
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View screen = splash.getWindow().getDecorView();
            System.out.println("== screen: " + splash.getClass().getSimpleName());
            printTexts(screen);
            // A showing dialog covers the activity, so its window replaces the activity's as the
            // one printed and drawn.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                screen = dialog.getWindow().getDecorView();
                printTexts(screen);
            }
            // Math.max keeps each side at least 1 px, since createBitmap rejects a zero size if
            // the view was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all of its children, so only text a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
