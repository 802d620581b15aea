/*
 * Checks that back on PlayerActivity first only hides a shown controller, and that only a second
 * back, with the controller already hidden, finishes the activity.
 */
package com.dorvobex.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvobex.player.media.PurpleVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void backHidesTheShownControllerBeforeItLeaves() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerActivity player = controller.get();
        PurpleVideoView video = player.findViewById(R.id.purple_player);
        // A click on the touch layer is what shows the controller.
        video.rl_info_vlc_player.performClick();
        assertTrue(video.isControllerShown());
        player.onBackPressed();
        assertFalse(video.isControllerShown());
        assertFalse(player.isFinishing());
        // With the controller hidden, back now leaves the screen.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The screen goes with its player, whose answer then comes to no later test
        controller.close();
    }
}
