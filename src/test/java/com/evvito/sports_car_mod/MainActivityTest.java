/*
 * Checks MainActivity's item list and ad start-up, and that each row opens step one for its item.
 * Also checks that the options menu works the same on all four screens. Finally it checks that
 * back on the main and step-two screens goes through StartAppAd and still finishes.
 */
package com.evvito.sports_car_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.resetAds();
    }

    @Test
    public void startShowsSixItemsAndInitialisesAds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] labels = {R.id.txtviHqif5hbntMdo1, R.id.txtviHqif5hbntMdo2, R.id.txtviHqif5hbntMdo3,
                R.id.txtviHqif5hbntMdo4, R.id.txtviHqif5hbntMdo5, R.id.txtviHqif5hbntMdo6};
        for (int n = 1; n <= 6; n++) {
            // Labels run from "Mod # 1" to "Mod # 6" in the order of the ids.
            assertEquals("Mod # " + n, ((TextView) activity.findViewById(labels[n - 1])).getText().toString());
        }
        assertEquals("201234567", StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);
    }

    @Test
    public void eitherButtonOfARowOpensStepOneForItsItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.imgoHqif5hbntBtn1, R.id.buttnHqif5hbnt1, R.id.imgoHqif5hbntBtn2, R.id.buttnHqif5hbnt2,
                R.id.imgoHqif5hbntBtn3, R.id.buttnHqif5hbnt3, R.id.imgoHqif5hbntBtn4, R.id.buttnHqif5hbnt4,
                R.id.imgoHqif5hbntBtn5, R.id.buttnHqif5hbnt5, R.id.imgoHqif5hbntBtn6, R.id.buttnHqif5hbnt6};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(UnoHqif5hbntActivity.class.getName(), started.getComponent().getClassName());
            // Each row has an image button and a text button, so index i belongs to item i / 2 +
            // 1: indices 0 and 1 give "1", 10 and 11 give "6".
            assertEquals(String.valueOf(i / 2 + 1), started.getStringExtra("Mpa42hau4womom"));
        }
    }

    @Test
    public void menuOnEveryScreenOpensLinksAndConsentDialog() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class,
                UnoHqif5hbntActivity.class, DuoHqif5hbntActivity.class, TreActivity.class)) {
            Host.resetAds();
            // Every screen gets the extra "1", so the step screens have an item name to load.
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("Mpa42hau4womom", "1"))
                    .setup().get();
            shadowOf(activity).clickMenuItem(R.id.actHqif5hbntmnabout);
            assertEquals("https://example.com/about", shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.actHqif5hbntmnprivacy);
            assertEquals("https://example.com/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

            shadowOf(activity).clickMenuItem(R.id.actHqif5hbntmnads);
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            // Backing out of the dialog opened from the menu stores nothing, because the menu
            // passes a null callback.
            consent.onBackPressed();
            // Runs pending main-looper work, so the cancel has been handled before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(StartAppSDK.consent);
            assertFalse(dialogShown(activity));

            shadowOf(activity).clickMenuItem(R.id.actHqif5hbntmnads);
            // Declining stores false as the consent and sets the shown flag.
            ShadowDialog.getLatestDialog().findViewById(R.id.conclopa42hau4wBototn).performClick();
            assertEquals(false, StartAppSDK.consent);
            assertTrue(dialogShown(activity));
            // Preferences last for the whole test, so the flag is cleared before the next screen,
            // where the check after backing out expects it unset again.
            activity.getSharedPreferences(MainActivity.MYPREFS_GDRP_INFO, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void backOnMainAndStepTwoGoesToTheAdsFirst() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, DuoHqif5hbntActivity.class)) {
            Host.resetAds();
            Activity activity = Robolectric.setupActivity(screen);
            activity.onBackPressed();
            // Back must reach StartAppAd exactly once and still finish the activity.
            assertEquals(1, StartAppAd.backPresses);
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Reads the consent flag by its literal key from the preference file the app writes.
     */
    static boolean dialogShown(Context context) {
        return context.getSharedPreferences(MainActivity.MYPREFS_GDRP_INFO, Context.MODE_PRIVATE)
                .getBoolean("gdrp_dilogshown", false);
    }
}
