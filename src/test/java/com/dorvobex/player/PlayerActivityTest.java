package com.dorvobex.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvobex.player.media.PurpleVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void backHidesTheShownControllerBeforeItLeaves() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        PurpleVideoView video = player.findViewById(R.id.purple_player);
        video.rl_info_vlc_player.performClick();
        assertTrue(video.isControllerShown());
        player.onBackPressed();
        assertFalse(video.isControllerShown());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
