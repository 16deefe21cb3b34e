/*
 * Robolectric tests for the ads. Each banner screen falls back from the native ad to the AdMob
 * view after the offline error, a native banner can be inflated into its container, and starting a
 * screen requests an interstitial. lastLog returns the newest message logged under a tag, or null
 * when there is none.
 */
package com.lordadex.voicechanger.vc_Adclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeBannerAd;
import com.lordadex.voicechanger.R;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_DuringCallSettingsActivity;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_IncOutCallSettingActivity;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_MyCreationActivity;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 18 and 19: the banner and interstitial ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void bannerFallsBackToAdMobWhenTheNativeAdFails() {
        Class<?>[] screens = {vc_MyCreationActivity.class, vc_ShareActivity.class, vc_DuringCallSettingsActivity.class, vc_IncOutCallSettingActivity.class};
        for (Class<?> screen : screens) {
            // Clearing the log for each screen keeps one screen's messages from satisfying the
            // next screen's checks.
            ShadowLog.reset();
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            // The SDK answers offline with an error a moment after the request.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNotNull(lastLog("FB Banner==========="));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
            // The AdMob listener must have logged this exact failure message last.
            assertEquals("fail==========3", lastLog("Admob Banner "));
        }
    }

    @Test
    public void loadedNativeBannerIsInflatedIntoItsContainer() throws Exception {
        Activity activity = Robolectric.setupActivity(vc_DuringCallSettingsActivity.class);
        BannerAd bannerAd = new BannerAd(activity, activity.findViewById(R.id.adContainer));
        // inflateAd is private, so reflection makes it callable. The ad object is never loaded, so
        // this checks only the layout built around it.
        Method inflateAd = BannerAd.class.getDeclaredMethod("inflateAd", NativeBannerAd.class);
        inflateAd.setAccessible(true);
        inflateAd.invoke(bannerAd, new NativeBannerAd(activity, activity.getString(R.string.fb_nativebanner)));
        ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
        assertNotNull(container.findViewById(R.id.native_ad_title));
        // After inflation the choices container must hold exactly one view.
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void interstitialIsRequestedAndItsOfflineErrorLogged() {
        Robolectric.setupActivity(vc_DuringCallSettingsActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A non-null entry under the interstitial error tag shows that the request was made and
        // failed offline.
        assertNotNull(lastLog("FB Interstitial======="));
    }
}
