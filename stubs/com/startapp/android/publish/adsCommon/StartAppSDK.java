// Stand-in for the StartApp ads SDK, which is not rebuilt here: it shows no ads and only keeps
// what the app last told it, so that a run can see it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        StartAppSDK.consent = enabled;
    }
}
