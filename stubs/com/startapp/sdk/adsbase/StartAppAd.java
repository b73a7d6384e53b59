// Stand-in for StartApp's StartAppAd: accepts its calls and shows no ads.
package com.startapp.sdk.adsbase;

import android.app.Activity;

public class StartAppAd {

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
