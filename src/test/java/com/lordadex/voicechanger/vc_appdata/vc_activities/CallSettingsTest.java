/*
 * Robolectric tests for the during-call settings. Its row opens the voice choice screen, and
 * goBack finishes the screen. In the voice choice screen, each of the four circles sets the label,
 * highlights only its own colour ring and plays its own sample.
 */
package com.lordadex.voicechanger.vc_appdata.vc_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lordadex.voicechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 16 and 17: the during-call settings and the choice of a call voice. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {

    @Test
    public void rowOpensTheVoiceChoiceAndBackCloses() {
        vc_DuringCallSettingsActivity activity = Robolectric.setupActivity(vc_DuringCallSettingsActivity.class);
        activity.findViewById(R.id.layIncCallSettings).performClick();
        assertEquals(vc_IncOutCallSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.goBack(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCircleSelectsItsVoiceAndPlaysItsSample() {
        int[] circles = {R.id.layCircle1, R.id.layCircle2, R.id.layCircle3, R.id.layCircle4};
        int[] colours = {R.id.layColor1, R.id.layColor2, R.id.layColor3, R.id.layColor4};
        int[] samples = {R.raw.prank_voice_type, R.raw.young_girl_voice_type, R.raw.robot_voice_type, R.raw.mature_lady_voice_type};
        String[] names = {"Alien", "Young Girl", "Robot", "Mature Lady"};
        for (int sample : samples) {
            // Registering each sample uri with a 300 ms duration and no preparation delay lets the
            // shadow media player prepare and start it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lordadex.voicechanger/" + sample), new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The one-element array lets the lambda store the most recently created player, so later
        // checks see whichever player the activity made last.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        vc_IncOutCallSettingActivity activity = Robolectric.setupActivity(vc_IncOutCallSettingActivity.class);

        for (int i = 0; i < circles.length; i++) {
            activity.findViewById(circles[i]).performClick();
            assertEquals("Selected Voice Type : " + names[i], ((TextView) activity.findViewById(R.id.tvSelectedVoice)).getText().toString());
            for (int j = 0; j < colours.length; j++) {
                View colour = activity.findViewById(colours[j]);
                // Ring j must be yellow only when it belongs to the circle just clicked; for
                // example, after clicking circle 2 only layColor2 is yellow.
                int expected = i == j ? R.drawable.circle_shape_yellow_color : R.drawable.circle_shape_white_color;
                assertEquals(expected, shadowOf(colour.getBackground()).getCreatedFromResId());
            }
            assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
            assertEquals(DataSource.toDataSource("android.resource://com.lordadex.voicechanger/" + samples[i]), player[0].getDataSource());
        }

        activity.goBack(null);
        // END means the player was released when the screen was left.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertTrue(activity.isFinishing());
    }
}
