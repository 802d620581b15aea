/*
 * Fills one tab of the search, favourites and history screen from lists the host activity holds.
 * Live and 24/7 channels show as vertical lists and movies and series as one horizontal row of
 * posters, while the "Clear" tab is a single button. The tab and media type arrive as arguments,
 * and the host must be UniversalSearchHistoryLiveActivity, whose lists, connection and search
 * method the tabs use. Removing an item or clearing a list reloads the host through search(""),
 * but a removal reloads only when the host shows the list that changed. The host calls
 * handleKeyDown to move focus from the first row up to its tabs.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity247;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.ClassicChannelAdapter;
import io.nn.lpop.ClassicChannelAdapter2;
import io.nn.lpop.VodSeriesListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the search, favourites and history screen: the results of one kind, or for "Clear"
 * the button that empties the favourites or the history.
 */
public class UniversalSearchHistoryLiveFragment extends Fragment {

    private String tabType;
    private String mediaType;
    private RecyclerView list;

    /**
     * tabType chooses the tab's content in onCreateView; mediaType decides what the 24/7 tab
     * reloads for and what "Clear" deletes.
     */
    public static UniversalSearchHistoryLiveFragment newInstance(String tabType, String mediaType) {
        UniversalSearchHistoryLiveFragment fragment = new UniversalSearchHistoryLiveFragment();
        Bundle args = new Bundle();
        args.putString("tab_type", tabType);
        args.putString("media_type", mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabType = requireArguments().getString("tab_type");
        mediaType = requireArguments().getString("media_type");
        // The cast fails with a ClassCastException under any other host activity.
        UniversalSearchHistoryLiveActivity activity = (UniversalSearchHistoryLiveActivity) requireActivity();
        // The "Clear" tab returns a bare button as its whole view and leaves list null, so
        // handleKeyDown never moves focus for it.
        if (tabType.equals("Clear")) {
            Button clear = new Button(activity);
            clear.setText(R.string.str_clear_list);
            clear.setOnClickListener(v -> clear(activity));
            return clear;
        }
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        if (tabType.equals("live")) {
            // Both open callbacks send the model at that position in the activity's list as the
            // playing channel; the clicked channel only supplies the category name.
            list.setAdapter(new ClassicChannelAdapter2(activity, activity.liveChannelList, null, true, new ClassicChannelAdapter2.ChannelActionListener() {
                @Override
                public void onItemRemoved(int position) {
                    // A removal reloads only in history mode and a favourite removal only in
                    // favourite mode; for example, a history removal while the host shows
                    // favourites reloads nothing.
                    refresh(activity, "universal_history");
                }

                @Override
                public void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position) {
                    open(activity, LiveTVActivity.class, activity.liveChannelList.get(position), channel);
                }

                @Override
                public void onFavouriteRemoved(int position) {
                    refresh(activity, "universal_favourite");
                }

                @Override
                public void onFavouriteChanged(int position) {
                }

                @Override
                public void onChannelPlayerSelected(RecyclerView.ViewHolder holder, LiveChannelModel channel, int position,
                                                    String playerSelected, boolean startChooser) {
                    open(activity, LiveTVActivity.class, activity.liveChannelList.get(position), channel);
                }
            }, activity.connectionInfo));
        } else if (tabType.equals("24_7")) {
            list.setAdapter(new ClassicChannelAdapter(activity, activity.liveChannel247List, null, true, new ClassicChannelAdapter.ChannelActionListener() {
                @Override
                public void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position) {
                    open(activity, LiveTVActivity247.class, activity.liveChannel247List.get(position), channel);
                }

                @Override
                public void onChannelRemoved(int position) {
                    // This tab reloads for its own media type, so a removal reloads whenever the
                    // host is still in the mode this tab was made for.
                    refresh(activity, mediaType);
                }

                @Override
                public void onMenuItemSelected(RecyclerView.ViewHolder holder, LiveChannelModel247 channel, int position,
                                               String optionText, boolean playChannel) {
                    open(activity, LiveTVActivity247.class, activity.liveChannel247List.get(position), channel);
                }
            }, activity.connectionInfo));
        } else if (tabType.equals("movie") || tabType.equals("series")) {
            // Movies and series in a row of posters; a click opens the detail page
            List<BaseModel> items = new ArrayList<>(tabType.equals("movie") ? activity.vodList : activity.seriesList);
            // Replaces the vertical manager set above. The posters use a copy of the activity's
            // list taken when the view is made, so a click opens the detail page on the items the
            // row shows even if the activity's list changes later.
            list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            list.setAdapter(new VodSeriesListAdapter2(activity, items, new VodSeriesListAdapter2.OnVodActionListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, BaseModel item, int position) {
                    new MovieSeriesListFragment().show(activity, activity.connectionInfo, items, position, null);
                }

                @Override
                public void onItemRemoved(int position) {
                    refresh(activity, "universal_favourite");
                }

                @Override
                public void onItemSelected(int pos) {
                }
            }, activity.connectionInfo, null, false, null, list));
        }
        return list;
    }

    // A channel opens in its live screen, in its category, playing
    private void open(UniversalSearchHistoryLiveActivity activity, Class<?> screen, BaseModel model, LiveChannelModel channel) {
        // Carries the connection, the category name for the live screen's channel list and the
        // model to play.
        startActivity(new Intent(activity, screen).putExtra("connectionInfoModel", activity.connectionInfo)
                .putExtra("category_name", channel.getCategory_name()).putExtra("currentPlayingChannel", model));
    }

    // A list that lost an item reloads, in the mode whose list it is
    private void refresh(UniversalSearchHistoryLiveActivity activity, String listMode) {
        // The check compares against the host's current mode rather than this tab's, so a tab
        // never reloads a list the host is not showing.
        if (activity.mediaType.equals(listMode)) {
            activity.search("");
        }
    }

    private void clear(UniversalSearchHistoryLiveActivity activity) {
        // Deletion runs in the background and the reload runs in onPostExecute after it, so the
        // reload already sees the emptied list.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppDatabase database = AppDatabase.getInstance(activity);
                // Any mode other than favourites clears the recents, including history and search.
                if (mediaType.equals("universal_favourite")) {
                    database.clearFavourites(activity.connectionInfo.getUid());
                } else {
                    database.clearRecents(activity.connectionInfo.getUid());
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                activity.search("");
            }
        }.execute();
    }

    /**
     * UP from the first row hands focus to the tabs; other keys are left to the screen.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the host for any key but UP, for the Clear tab with no
        // list, and when no row has focus.
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP || list == null || list.getFocusedChild() == null) {
            return false;
        }
        // Only the row at adapter position 0 hands focus to the tabs and consumes the key by
        // returning true.
        if (list.getChildAdapterPosition(list.getFocusedChild()) == 0) {
            ((UniversalSearchHistoryLiveActivity) requireActivity()).tabLayout.requestFocus();
            return true;
        }
        return false;
    }
}
