/*
 * Shows a Facebook native banner ad inside a container view the caller passes in, and falls back
 * to a Google AdMob banner in the same container when the native ad fails to load. The constructor
 * stores the activity and root view and starts the load at once. A successful load goes to
 * inflateAd, which builds the banner layout inside native_banner_ad_container. An error goes to
 * admobBanner, which shows and loads the adView found under the same root view. So the root view
 * must contain both ids, and a delayed task may inflate the same loaded ad a second time.
 */
package com.lordadex.voicechanger.vc_Adclass;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordadex.voicechanger.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BannerAd {

    /**
     * Root view searched by both inflateAd and admobBanner; set once in the constructor.
     */
    View view;
    Activity activity;

    /**
     * Loading starts inside the constructor, so creating the object is all a caller does. The
     * activities here create it after setContentView so the container lookups can succeed.
     */
    public BannerAd(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        Fb_nativebanner();
    }

    /**
     * Each call creates a new NativeBannerAd whose placement id comes from a string resource,
     * attaches the listener, requests the ad and schedules one later re-inflation.
     */
    public void Fb_nativebanner() {

        // Declared final so the anonymous listener and the delayed Runnable can both refer to the
        // same ad object.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.fb_nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("TAG", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to an AdMob banner
                Log.e("FB Banner===========", "Native ad failed to load: " + adError.getErrorMessage());
                // Runs only on a native-ad error, so the AdMob banner appears only in that case.
                admobBanner();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");

                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("TAG", "Native ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("TAG", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();


        // After ten minutes, inflate the ad again if it is still loaded and valid
        Handler handler = new Handler();
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // when this runs from onCreate. 600000 ms is 10 × 60 × 1000, that is ten minutes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
                    return;
                }
                // An invalidated ad is not rendered again, even though it still reports itself as
                // loaded.
                if (nativeBannerAd.isAdInvalidated()) {
                    return;
                }

                inflateAd(nativeBannerAd);
            }
        }, 600000);

    }

    /**
     * The method can run twice for the same ad, once on load and once from the delayed task.
     * Unregistering the old binding and clearing the layout first keeps a second run from stacking
     * a duplicate banner.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_nativebanner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built from the ad and the outer layout, then inserted at index 0
        // of its emptied container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Views that respond to clicks on the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole adView is registered for the impression, the icon view receives the ad image,
        // and only the title and button are passed as click targets.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Uses the AdView already present under the root view, makes it visible and loads it with a
     * default request.
     */
    private void admobBanner() {

        AdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Every callback except onAdFailedToLoad is empty; failures only log the error code.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // An ad request failed.
                Log.e("Admob Banner ", "fail==========" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

    }
}
