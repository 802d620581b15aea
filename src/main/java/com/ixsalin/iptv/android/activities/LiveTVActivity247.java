/*
 * Swaps the live-TV screen's channel source and playback for 24/7 channels while keeping the
 * parent's layout and fields. loadChannels reads the connection's 24/7 channels on a background
 * task and refills the inherited channels list on the main thread. It then calls showChannels to
 * rebuild the list, and restarts the channel that was playing, if any. play replaces whatever
 * fills the full-screen container with a 24/7 full-screen fragment. The channels list,
 * channelList, connectionInfo and currentFragment all belong to the parent activity.
 */
package com.ixsalin.iptv.android.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.cat247.LiveFullScreenFragment247;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;

import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.ClassicChannelAdapter;

/**
 * The 24/7 channels of a connection, in the same screen as live TV.
 */
public class LiveTVActivity247 extends LiveTVActivity {

    @Override
    protected void loadChannels(String category, BaseModel playing) {
        new BackgroundTask<Void, List<? extends BaseModel>>() {
            @Override
            public List<? extends BaseModel> doInBackground(Void... voids) {
                return AppDatabase.getInstance(LiveTVActivity247.this).getChannels247(connectionInfo.getUid());
            }

            @Override
            public void onPostExecute(List<? extends BaseModel> loaded) {
                // The list is cleared and refilled in place, so the inherited channels field keeps
                // pointing at the same list object.
                channels.clear();
                channels.addAll(loaded);
                showChannels(playing);
                // A null playing channel leaves playback stopped after the reload.
                if (playing != null) play(playing);
            }
        }.execute();
    }

    @Override
    protected void showChannels(BaseModel playing) {
        // A new layout manager and adapter are set on every call, so the rows always come from the
        // current channels list.
        channelList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setAdapter(new ClassicChannelAdapter(this, channels, playing, true, new ClassicChannelAdapter.ChannelActionListener() {
            @Override
            public void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position) {
                // The channel is looked up by position in channels rather than taken from the
                // callback argument, so row order must match the list order.
                play(channels.get(position));
            }

            @Override
            public void onChannelRemoved(int position) {
            }

            @Override
            public void onMenuItemSelected(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position,
                                           String optionText, boolean playChannel) {
                playWith(channels.get(position), optionText);
            }
        }, connectionInfo));
    }

    @Override
    protected void play(BaseModel channel) {
        // The previous full-screen view is hidden first. commitNow then attaches the new fragment
        // synchronously, before the container is made visible.
        hideFullScreen();
        currentFragment = LiveFullScreenFragment247.newInstance(connectionInfo, channel);
        getSupportFragmentManager().beginTransaction().replace(R.id.fullscreen_container, currentFragment).commitNow();
        findViewById(R.id.fullscreen_container).setVisibility(View.VISIBLE);
    }
}
