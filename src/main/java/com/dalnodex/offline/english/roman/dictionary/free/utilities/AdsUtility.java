package com.dalnodex.offline.english.roman.dictionary.free.utilities;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalnodex.offline.english.roman.dictionary.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads for screens that place them from code. The interstitial is shared:
 * the last InterstitialAdmob call prepares the one that showIntestitialAds shows once loaded.
 */
public class AdsUtility {

    private static InterstitialAd interstitialAd;

    public static void admobBannerCall(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void InterstitialAdmob(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showIntestitialAds() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
