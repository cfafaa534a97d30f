// Stand-in for the StartApp ads SDK, which is not rebuilt here: it shows no ads and only keeps
// what the app last told it, so that a run can see it.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static int backPresses;
    public static boolean splashDisabled;
    public static SplashConfig splashShown;
    public static boolean autoInterstitial;
    public static AutoInterstitialPreferences autoInterstitialPreferences;

    public static boolean onBackPressed(Context context) {
        backPresses++;
        return false;
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashShown = config;
    }

    public static void enableAutoInterstitial() {
        autoInterstitial = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }
}
