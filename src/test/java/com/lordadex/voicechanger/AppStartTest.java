/*
 * Robolectric tests that the Start button reaches the landing menu once storage permissions are
 * held, and that each landing button opens its own screen. The opened helper clicks a button and
 * reads the class of the intent that Robolectric recorded, since no activity is really launched.
 */
package com.lordadex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_DuringCallSettingsActivity;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_LandingActivity;
import com.lordadex.voicechanger.vc_appdata.vc_activities.vc_MyCreationActivity;
import com.lordadex.voicechanger.vc_splashdata.activity.vc_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the launcher's Start button, then the landing menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWithStoragePermissionsOpensLanding() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions on the application shadow lets the permission check pass
        // without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        vc_MainActivity main = Robolectric.setupActivity(vc_MainActivity.class);

        assertEquals(vc_LandingActivity.class.getName(), opened(main, R.id.btnStart));
    }

    @Test
    public void landingButtonsOpenTheirScreens() {
        vc_LandingActivity landing = Robolectric.setupActivity(vc_LandingActivity.class);
        assertEquals(vc_MyCreationActivity.class.getName(), opened(landing, R.id.btnMyCreations));
        assertEquals(vc_DuringCallSettingsActivity.class.getName(), opened(landing, R.id.btnCallSettings));
    }

    private static String opened(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity removes and returns the oldest unread intent, so successive calls
        // in one test see the launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
