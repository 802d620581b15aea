/*
 * Plays a single stream described by the player_model extra and shows its name. An ExoPlayer is
 * built on the player view and starts the stream's URL as soon as it is ready. Playback errors
 * appear in the status text by error code name, and the player is released in onDestroy.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.ixsalin.iptv.android.models.PlayerModel;

import io.nn.lpop.BaseActivity;
import io.nn.lpop.PlayerBuilder;

/**
 * Plays one stream (a catch-up programme, say) from its "player_model" extra.
 */
public class VideoPlayerActivity extends BaseActivity {

    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        PlayerModel media = getIntent().getParcelableExtra("player_model");
        ((TextView) findViewById(R.id.txt_channel_name)).setText(media.getMedia_name());
        TextView status = findViewById(R.id.txt_player_status);
        // Kept in a field so that onDestroy can release it.
        player = new PlayerBuilder().build(this, findViewById(R.id.player_view));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                status.setVisibility(View.VISIBLE);
                // The status text stays hidden until the first error; later errors overwrite it.
                status.setText(getString(R.string.str_playback_error, error.getErrorCodeName()));
            }
        });
        player.setMediaItem(MediaItem.fromUri(media.getMedia_url()));
        // Without prepare the player would stay idle. setPlayWhenReady(true) then starts playback
        // as soon as enough is buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; it cannot be used after this.
        player.release();
    }
}
