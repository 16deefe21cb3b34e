/*
 * Requests one full-screen interstitial ad from the Audience Network SDK as soon as an instance is
 * built, and shows it the moment it finishes loading. The constructor stores the activity and
 * starts the request. Apart from showing the ad, the listener only logs, so a failed load leaves
 * nothing but an error-level log entry.
 */
package com.lordadex.voicechanger.vc_Adclass;

import android.app.Activity;
import android.util.Log;

import com.lordadex.voicechanger.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterAd {

    Activity activity;

    public InterAd(Activity activity) {
        this.activity = activity;
        Fb_interstitial();
    }

    public void Fb_interstitial() {

        // The placement id comes from the fb_interstitial string resource. The ad object is final
        // so the listener below can call show on it.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial=======", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // show runs directly in the load callback, so the ad appears at once over whatever the
            // activity is displaying.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });

        // Request an ad
        interstitialAd.loadAd();
    }
}
