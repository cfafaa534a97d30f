/*
 * Starts MainActivity against a SettingsServer on port 8642 and checks what the served settings
 * lead to. This covers the consent dialog and the answer passed to StartAppSDK, and the splash
 * theme and interstitial settings that follow. It also covers a link dialog that depends on the
 * first line, and what happens with no answer or no network. Each test serves either
 * SettingsServer.DATA or its own lines for an app code, written to a properties file.
 */
package com.evvito.sports_car_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.time.Duration;
import java.util.Properties;

import settings.SettingsServer;

/** The settings fetched at start, with the settings server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Stopped after each test, so the next test can bind the same port.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        Host.resetAds();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void serverSettingsReachTheApp() throws Exception {
        server = SettingsServer.start(8642, SettingsServer.DATA);
        Dialog consent = startUntilDialog();
        consent.findViewById(R.id.okoHqif5hbntBototn).performClick();
        // Accepting passes true to the SDK.
        assertEquals(true, StartAppSDK.consent);
        AlertDialog link = linkDialog();
        // The link dialog's title and message come from the served settings.
        assertEquals("New version", ((TextView) link.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("A new version of the app is out. Get it now?",
                ((TextView) link.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void consentIsAskedOnceAndPassedOn() throws Exception {
        server = serve("0\n1:FR");
        startUntilDialog().findViewById(R.id.conclopa42hau4wBototn).performClick();
        assertEquals(false, StartAppSDK.consent);
        assertTrue(MainActivityTest.dialogShown(RuntimeEnvironment.getApplication()));
        assertSettled();

        // Counts the dialogs so far; a second start, with the flag already stored, must add none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        startUntilSplash();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backingOutOfTheFirstConsentDialogDeclines() throws Exception {
        server = serve("0\n1:FR");
        // Unlike the menu, the dialog on first start has a callback, so backing out counts as
        // declining.
        startUntilDialog().onBackPressed();
        // The cancel is handled through the main looper, so wait until the consent has been set.
        Host.runUntil(() -> StartAppSDK.consent != null);
        assertEquals(false, StartAppSDK.consent);
        assertTrue(MainActivityTest.dialogShown(RuntimeEnvironment.getApplication()));
        assertSettled();
    }

    @Test
    public void modeThreeWithAMarketLinkShowsTheLinkDialog() throws Exception {
        server = serve("3\n0:US\n\nTitle\nMessage\nmarket://details?id=x");
        MainActivity activity = startUntilSplash();
        linkDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());

        server.stop(0);
        server = serve("2\n0:US\n\nTitle\nMessage\nmarket://details?id=x");
        int dialogs = ShadowDialog.getShownDialogs().size();
        startUntilSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noAnswerNotFoundOrNoConsentLineKeepsTheLocaleDefault() throws Exception {
        // Three cases: no server at all, an answer only for another app code, and this app's code
        // with nothing but "0". None of them may show a dialog or set a consent.
        for (String[] answer : new String[][]{{}, {"another_app", "3\n1:DE"}, {"sports_car_mod", "0"}}) {
            if (server != null) server.stop(0);
            // The empty case leaves no server running, so the fetch finds nothing.
            server = answer.length == 0 ? null : serve(answer[0], answer[1]);
            startUntilSplash();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
            assertNull(StartAppSDK.consent);
        }
    }

    @Test
    public void withoutNetworkANoticeClosesTheApp() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet connection", ((TextView) notice.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Connect to the internet and start the app again.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Gives worker threads half a second, then runs what they posted; the splash must still
        // not have been shown.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartAppAd.splashShown);
        // Confirming the notice finishes the activity.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Serves these lines for the app's code. */
    private static HttpServer serve(String lines) throws Exception {
        return serve("sports_car_mod", lines);
    }

    /**
     * Properties.store escapes the line breaks, so a properties reader gets the lines back as one
     * value under the code. The file is deleted when the JVM exits.
     */
    private static HttpServer serve(String code, String lines) throws Exception {
        Properties data = new Properties();
        data.setProperty(code, lines);
        File file = File.createTempFile("settings", ".properties");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            data.store(out, null);
        }
        return SettingsServer.start(8642, file.getPath());
    }

    /** Starts the app and waits until its settings have led to the splash. */
    private static MainActivity startUntilSplash() throws Exception {
        // Cleared first, so the wait sees the splash of this start and not one from an earlier
        // start.
        StartAppAd.splashShown = null;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.runUntil(() -> StartAppAd.splashShown != null);
        return activity;
    }

    private static Dialog startUntilDialog() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The consent dialog is showing and the splash has not been shown yet.
        assertTrue(dialog.findViewById(R.id.okoHqif5hbntBototn).isShown());
        assertNull(StartAppAd.splashShown);
        return dialog;
    }

    private static AlertDialog linkDialog() {
        // Advances the main looper's clock by 221 ms, so tasks delayed by up to that time have run
        // before the latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(221));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** After the consent choice: the splash and the interstitial settings. */
    private static void assertSettled() {
        // The values the served settings lead to once consent has been answered.
        assertEquals(SplashConfig.Theme.DEEP_BLUE, StartAppAd.splashShown.theme);
        assertFalse(StartAppAd.autoInterstitial);
        assertEquals(52, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);
    }
}
