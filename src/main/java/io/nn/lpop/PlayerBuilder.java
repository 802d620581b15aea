/*
 * Creates a new ExoPlayer with the builder's default settings and attaches it to the view when one
 * is given; a null view still yields a player.
 */
package io.nn.lpop;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Makes the ExoPlayer of a player view.
 */
public class PlayerBuilder {

    public ExoPlayer build(Context context, StyledPlayerView view) {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        if (view != null) {
            view.setPlayer(player);
        }
        return player;
    }
}
