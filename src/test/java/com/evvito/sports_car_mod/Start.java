/*
 * Starts the app with SettingsServer.DATA on port 8642 and waits until the splash or a dialog has
 * appeared. It then prints the visible texts of the main window and of any latest dialog, and
 * saves each as a PNG under target/.
 */
package com.evvito.sports_car_mod;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import settings.SettingsServer;

/** Starts the app in its host, Robolectric, with the settings server, as the README says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SettingsServer.start(8642, SettingsServer.DATA);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.runUntil(() -> StartAppAd.splashShown != null || ShadowDialog.getLatestDialog() != null);
        show("main screen", activity.getWindow().getDecorView());
        if (ShadowDialog.getLatestDialog() != null) {
            show("dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void show(String name, View window) throws Exception {
        System.out.println("== " + name + " ==");
        print(window);
        // Native graphics mode draws real pixels into this bitmap, which is sized to the laid-out
        // window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // For example, "main screen" is saved as target/main_screen.png.
        String file = "target/" + name.replace(' ', '_') + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    private static void print(View view) {
        // Depth-first: prints a shown TextView's text, then walks the children of any ViewGroup.
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
