/*
 * Lays out the control bar as a row of buttons and a time label, with each click acting on the
 * PurpleVideoView given through setMediaPlayer and then calling update. update redraws both labels
 * and reposts itself every 500 ms while the bar is shown. setMediaPlayer must run before any click
 * or update, since both read player.
 */
package com.dorvobex.player.media;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.player.R;

/**
 * The video view's control bar: play/pause and the time played of the whole, with 30 s back and
 * forward buttons when asked for. It keeps the time current while it shows.
 */
public class AndroidMediaController extends LinearLayout {
    private final Button playPause;
    private final TextView time;
    private PurpleVideoView player;
    private final Runnable ticker = this::update;

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        if (useFastForward) addSkip(R.string.str_player_back, -30000);
        playPause = new Button(context);
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            update();
        });
        addView(playPause);
        if (useFastForward) addSkip(R.string.str_player_forward, 30000);
        time = new TextView(context);
        time.setTextColor(getResources().getColor(R.color.text));
        time.setPadding(24, 0, 24, 0);
        addView(time);
    }

    /**
     * offset is in milliseconds, added to the current position: -30000 seeks 30 s back, 30000
     * seeks 30 s forward.
     */
    private void addSkip(int label, int offset) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> {
            player.seekTo(player.getCurrentPosition() + offset);
            update();
        });
        addView(button);
    }

    void setMediaPlayer(PurpleVideoView player) {
        this.player = player;
    }

    void update() {
        // Dropping a pending tick first keeps a single ticker queued however often update is
        // called; once the bar is no longer shown, no new tick is posted and the loop stops until
        // the next update.
        removeCallbacks(ticker);
        playPause.setText(player.isPlaying() ? R.string.str_player_pause : R.string.str_player_play);
        time.setText(DateUtils.formatElapsedTime(player.getCurrentPosition() / 1000) + " / "
                + DateUtils.formatElapsedTime(player.getDuration() / 1000));
        if (isShown()) postDelayed(ticker, 500);
    }
}
