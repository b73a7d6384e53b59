// Stand-in for StartApp's AutoInterstitialPreferences: accepts the spacing between ads.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
