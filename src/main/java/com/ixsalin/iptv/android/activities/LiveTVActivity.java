package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveFullScreenFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.List;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BaseActivity;
import io.nn.lpop.CastHelper;
import io.nn.lpop.CatchupChannelAdapter;
import io.nn.lpop.CategoryListAdapter;
import io.nn.lpop.ClassicChannelAdapter2;
import io.nn.lpop.ClassicChannelAdapter3;
import io.nn.lpop.ExternalPlayerHelper;
import io.nn.lpop.Labels;

/**
 * Live TV of a connection: its categories, the channels of the one chosen (a list, or a grid for
 * the TV layout), the catch-up channels, and a channel playing full screen.
 */
public class LiveTVActivity extends BaseActivity {

    // Set when a channel's menu or the dashboard's Catch up card asks for catch-up before the catch-up tab opens
    public static boolean catchupRequested;

    public ConnectionInfoModel connectionInfo;
    public Fragment currentFragment;
    protected final List<BaseModel> channels = new ArrayList<>();
    protected RecyclerView channelList;
    private RecyclerView catchupList;
    private ClassicChannelAdapter2 listAdapter;
    private ClassicChannelAdapter3 gridAdapter;

    /**
     * True for both channel models that carry programme-guide data.
     */
    public static boolean isEpgModel(BaseModel model) {
        return model instanceof LiveChannelWithEpgModel || model instanceof LiveChannel247WithEpgModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);
        // Every database query in this screen uses this connection's uid, so the intent must carry
        // it.
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        channelList = findViewById(R.id.channel_list);
        catchupList = findViewById(R.id.catchup_list);
        findViewById(R.id.tab_channels).setOnClickListener(v -> selectTab(0));
        findViewById(R.id.tab_catchup).setOnClickListener(v -> selectTab(1));
        findViewById(R.id.tab_reminders).setOnClickListener(v -> startActivity(
                new Intent(this, RemainderTVActivity.class).putExtra("connectionInfoModel", connectionInfo)));
        // Categories and channels load in separate background tasks, so either can finish first.
        CastHelper.refreshSession(this);
        loadCategories();
        // With no "currentPlayingChannel" extra, the connection's default channel plays once the
        // channels load.
        loadChannels(getIntent().getStringExtra("category_name"), getIntent().getParcelableExtra("currentPlayingChannel"));
        // This runs after the channel load has started but before it finishes. Switching tabs
        // hides the channel list now, so the load's visibility check stops the default channel
        // from playing over the catch-up tab.
        if (catchupRequested) selectTab(1);
    }

    private void loadCategories() {
        new BackgroundTask<Void, ArrayList<BaseModel>>() {
            @Override
            public ArrayList<BaseModel> doInBackground(Void... voids) {
                return new ArrayList<>(AppDatabase.getInstance(LiveTVActivity.this).getLiveCategories(connectionInfo.getUid(), true, "live"));
            }

            @Override
            public void onPostExecute(ArrayList<BaseModel> categories) {
                RecyclerView list = findViewById(R.id.category_list);
                list.setLayoutManager(new LinearLayoutManager(LiveTVActivity.this));
                // Each category item is cast to LiveChannelModel, so the adapter must hold only
                // that type. Passing null plays the default channel of the chosen category.
                list.setAdapter(new CategoryListAdapter(LiveTVActivity.this, categories, (category, position) -> {
                    loadChannels(((LiveChannelModel) category).getCategory_name(), null);
                    // The listener is a Kotlin function, so it must return Unit.
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }.execute();
    }

    /**
     * Shows a category's channels (every channel for none) and plays the channel given, or else
     * the connection's default channel.
     */
    protected void loadChannels(String category, BaseModel playing) {
        // A null category queries every channel under AppDatabase.ALL_CATEGORIES, and the title
        // shows the all-channels string instead.
        String name = category == null ? AppDatabase.ALL_CATEGORIES : category;
        ((TextView) findViewById(R.id.txt_category)).setText(category == null ? getString(R.string.str_all_channels) : category);
        new BackgroundTask<Void, List<? extends BaseModel>>() {
            @Override
            public List<? extends BaseModel> doInBackground(Void... voids) {
                // The last argument is false here and true for the catch-up list in selectTab.
                return AppDatabase.getInstance(LiveTVActivity.this).getChannelsWithEpg(connectionInfo.getUid(), name, false);
            }

            @Override
            public void onPostExecute(List<? extends BaseModel> loaded) {
                // The list is final and refilled in place because the adapters and click handlers
                // index into this same list by position.
                channels.clear();
                channels.addAll(loaded);
                // The adapters are built before anything plays, so the channel given can be marked
                // as playing.
                showChannels(playing);
                BaseModel start = playing;
                // Only the first default channel is taken, because start is no longer null after
                // it. With no channel given and no default channel, nothing plays.
                for (BaseModel channel : channels) {
                    if (start == null && LiveFullScreenFragment.channelOf(channel).isDefault_channel()) start = channel;
                }
                // The default channel plays unless the catch-up list is shown
                if (start != null && channelList.getVisibility() == View.VISIBLE) play(start);
            }
        }.execute();
    }

    protected void showChannels(BaseModel playing) {
        if (MyApplication.getInstance().getPrefManager().isWantTvLayout()) {
            // The TV layout is a grid of 6 columns; otherwise it is a single list.
            channelList.setLayoutManager(new GridLayoutManager(this, 6));
            gridAdapter = new ClassicChannelAdapter3(this, channels, playing, true, new ClassicChannelAdapter3.ChannelActionListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position) {
                    // This plays the list's own item at that position, which may be an EPG model,
                    // not the LiveChannelModel the adapter passes.
                    play(channels.get(position));
                }

                @Override
                public void onFavouriteChanged(int position) {
                }

                @Override
                public void onFavouriteRemoved(int position) {
                }

                @Override
                public void onRecentRemoved(int position) {
                }

                @Override
                public void onOptionSelected(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position, String what, boolean isExternal) {
                    playWith(channels.get(position), what);
                }
            }, connectionInfo, channelList);
            channelList.setAdapter(gridAdapter);
        } else {
            channelList.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new ClassicChannelAdapter2(this, channels, playing, true, new ClassicChannelAdapter2.ChannelActionListener() {
                @Override
                public void onItemRemoved(int position) {
                }

                @Override
                public void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position) {
                    play(channels.get(position));
                }

                @Override
                public void onFavouriteRemoved(int position) {
                }

                @Override
                public void onFavouriteChanged(int position) {
                }

                @Override
                public void onChannelPlayerSelected(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position,
                                                    String playerSelected, boolean startChooser) {
                    playWith(channels.get(position), playerSelected);
                }
            }, connectionInfo);
            channelList.setAdapter(listAdapter);
        }
    }

    // The player picked in a channel's menu: this app's, or another app
    protected void playWith(BaseModel channel, String player) {
        // This app's player plays the channel inside this screen; any other value leaves the app.
        if (Labels.PLAYER_INTERNAL.equals(player)) {
            play(channel);
            return;
        }
        LiveChannelModel live = LiveFullScreenFragment.channelOf(channel);
        // PLAYER_OTHER maps to the MX plugin package; any other value is used as the package to
        // launch. The URL follows the stream-format preference and the channel's TS and M3U8
        // links.
        ExternalPlayerHelper.launchExternalPlayer(this, Labels.PLAYER_OTHER.equals(player) ? CastHelper.MX_PLUGIN_PACKAGE : player,
                ExternalPlayerHelper.buildStreamUrl(this, connectionInfo, "live", live.getStream_id(),
                        MyApplication.getInstance().getPrefManager().getStreamFormat(), live.getLinkTS(), live.getLinkM3u8()));
    }

    protected void play(BaseModel channel) {
        // The old player is removed first, so only one full-screen fragment is ever attached.
        hideFullScreen();
        currentFragment = LiveFullScreenFragment.newInstance(connectionInfo, channel);
        // commitNow attaches the fragment before the container is shown and before
        // isFullScreenOpen is next asked.
        getSupportFragmentManager().beginTransaction().replace(R.id.fullscreen_container, currentFragment).commitNow();
        findViewById(R.id.fullscreen_container).setVisibility(View.VISIBLE);
    }

    public boolean isFullScreenOpen() {
        // The player is open exactly while currentFragment is set; hideFullScreen clears it.
        return currentFragment != null;
    }

    public void hideFullScreen() {
        if (currentFragment != null) {
            // The fragment is removed synchronously, so a play that follows can attach its new
            // fragment at once.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNow();
            currentFragment = null;
        }
        findViewById(R.id.fullscreen_container).setVisibility(View.GONE);
    }

    // 0: the channels; 1: the channels with catch-up, each playing its current programme from the start
    public void selectTab(int tab) {
        hideFullScreen();
        // The flag is static and outlives this activity, so it is cleared to stop the next opening
        // from starting on catch-up.
        catchupRequested = false;
        // A tab other than 0 or 1 hides both lists.
        channelList.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        catchupList.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        if (tab == 1) {
            new BackgroundTask<Void, List<LiveChannelWithEpgModel>>() {
                @Override
                public List<LiveChannelWithEpgModel> doInBackground(Void... voids) {
                    // True selects only the catch-up channels, across all categories.
                    return AppDatabase.getInstance(LiveTVActivity.this).getChannelsWithEpg(connectionInfo.getUid(),
                            AppDatabase.ALL_CATEGORIES, true);
                }

                @Override
                public void onPostExecute(List<LiveChannelWithEpgModel> catchup) {
                    catchupList.setLayoutManager(new LinearLayoutManager(LiveTVActivity.this));
                    catchupList.setAdapter(new CatchupChannelAdapter(LiveTVActivity.this, catchup, (holder, position) -> {
                        // Catch-up plays through the adapter of the current layout; the grid
                        // adapter exists only when the TV layout was used.
                        if (gridAdapter != null) {
                            gridAdapter.playCatchup(connectionInfo, catchup.get(position));
                        } else {
                            listAdapter.playCatchupMedia(connectionInfo, catchup.get(position));
                        }
                    }));
                }
            }.execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the full-screen player first and leaves the screen only when none is open.
        if (isFullScreenOpen()) {
            hideFullScreen();
        } else {
            super.onBackPressed();
        }
    }
}
