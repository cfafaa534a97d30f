/*
 * Helps tests wait for work done on the app's worker threads, and clears the static fields that
 * StartAppSDK and StartAppAd keep between tests.
 */
package com.evvito.sports_car_mod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper while a worker thread of the app goes on. */
class Host {

    /** Runs the main looper until done holds, for 30 s at most. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeps 1 ms so worker threads can advance, then runs everything posted to the paused
        // main looper, until done holds or 30 s have passed.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if done still does not hold at the deadline.
        assertTrue(done.getAsBoolean());
    }

    /** The ads SDK stand-in keeps what it was told across tests: forget it. */
    static void resetAds() {
        // Static fields survive from one test to the next, so tests call this in setUp and again
        // before each new screen in a loop.
        StartAppSDK.appId = null;
        StartAppSDK.consent = null;
        StartAppAd.backPresses = 0;
        StartAppAd.splashDisabled = false;
        StartAppAd.splashShown = null;
        StartAppAd.autoInterstitial = false;
        StartAppAd.autoInterstitialPreferences = null;
    }
}
