/*
 * Stand-in for the ad service's full-screen ad (an ad SDK is not rebuilt here): it never becomes
 * loaded, so the app's isLoaded() checks skip show() and the screens go on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
