/*
 * Shows 24/7 live channels as classic-layout rows, where each list element is either a plain
 * channel model or one wrapped with its EPG list, and highlights the row of the channel now
 * playing. A tap reports the channel to the ChannelActionListener. A long press first loads the
 * external players from the database on a background task and then opens a popup menu whose
 * entries depend on remote config, the host activity, the cast session and the channel's own
 * flags. Menu choices lead to database updates for favourite, archive, recent and default channel,
 * and some also post to a cloud endpoint through ApiCallback objects that read the shared
 * selectedChannel and favouriteAdd fields. Catch-up playback builds a timeshift URL from the first
 * programme that has not ended yet. Static helpers handle the recording plugin, a storage write
 * check and a report-issue popup, and they share one static PopupWindow with the long-press menu.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity247;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.cat247.LiveFullScreenFragment247;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for displaying live channel rows in classic layout.
 */
public class ClassicChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that the static helpers below can log under the same tag as the instance methods.
     */
    private static final String logTag = "ClassicChannelAdapter";

    private Context context;
    /**
     * Each element is a LiveChannelModel247 or a LiveChannel247WithEpgModel, told apart by
     * LiveTVActivity247.isEpgModel. The reference is kept as given, so setArchiveState's set()
     * writes through to the caller's list.
     */
    private List<BaseModel> channelList;
    private ChannelActionListener channelListener;
    private LayoutInflater inflater;
    /**
     * Model of the highlighted channel, in either form. Every tap replaces it, so later binds move
     * the highlight to the tapped channel.
     */
    private BaseModel currentChannel;
    /**
     * Row view last marked selected, so that a tap can clear it before selecting the new row.
     */
    private View selectedView;
    /**
     * Only when true does onCreateViewHolder inflate the classic card, and only then does
     * updateEpgInfo fill the programme progress bar.
     */
    private boolean classicMode;

    /**
     * Static and shared by showLongPressPopup, showReportIssuePopup and dismissPopup across all
     * instances, so opening either popup closes whichever one is already open.
     */
    private static PopupWindow popupWindow;
    private static ProgressDialog progressDialog;
    /**
     * Snapshot of the preference set of current recordings, taken once in the constructor and
     * never refreshed. onBindViewHolder matches it against channel names for the catch-up icon.
     */
    private List<String> recordingNames;

    private static String lastStatusMessage = "";

    private static String recordingPath = "";

    private final int ITEM_TYPE_CHANNEL = 1;
    private final int ITEM_TYPE_HEADER = 2;

    private static String pendingStreamName = "";

    /**
     * Callback interface for channel actions (click, long-press menu item).
     */
    public interface ChannelActionListener {
        /**
         * Called after the tapped row has become the selected one. position is the value captured
         * when the row was bound.
         */
        void onChannelClicked(RecyclerView.ViewHolder holder, LiveChannelModel247 channelModel, int position);

        /**
         * Called with the bound row position after a favourite removal or a recent removal has
         * finished in the database.
         */
        void onChannelRemoved(int position);

        /**
         * optionText is the popup label that was clicked. playChannel is false for the internal,
         * external and other player labels and true for an entry that is a player package name.
         */
        void onMenuItemSelected(RecyclerView.ViewHolder holder, LiveChannelModel247 channelModel, int position, String optionText, boolean playChannel);
    }

    /**
     * Creates the adapter.
     */
    public ClassicChannelAdapter(Context mContext, List<BaseModel> mList, BaseModel currentPlayingChannel, boolean fromClassic, ChannelActionListener listener, ConnectionInfoModel connectionInfoModel) {
        // The arguments are stored as given. Nothing is inflated until onCreateViewHolder runs.
        this.context = mContext;
        this.channelList = mList;
        this.channelListener = listener;
        this.classicMode = fromClassic;
        this.currentChannel = currentPlayingChannel;
        inflater = LayoutInflater.from(mContext);
        // Copied into an ArrayList so that onBindViewHolder can walk it by index.
        Set<String> set = MyApplication.getInstance().getPrefManager().getCurrentlyRecordingSet();
        recordingNames = new ArrayList<>(set);
        UtilMethods.log("currentRecording123_", Arrays.toString(new List[]{recordingNames}));
        // Used for the channel-reporting menu check and for the cloud request parameters in both
        // ApiCallback objects.
        connectionInfo = connectionInfoModel;
    }


    /**
     * Every position is its own view type, so a recycled holder is only rebound to the same
     * position. onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position itself, so it follows the row's place in the list, not the channel
     * shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the classic card layout is inflated. attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = null;
        if (classicMode) {
            view = inflater.inflate(R.layout.cardview_channel_classic, parent, false);
        }

        return new ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Follows the backing list directly, so callers that change the list must also notify the
        // adapter.
        return channelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // All holders come from onCreateViewHolder as ChannelViewHolder, but the cast is still
        // guarded.
        if (holder instanceof ChannelViewHolder) {
            final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
            final LiveChannel247WithEpgModel epgModel;
            final LiveChannelModel247 liveTVModel;

            // A wrapped element supplies both its EPG wrapper and its channel. A plain one leaves
            // epgModel null, which later hides the EPG views.
            if (LiveTVActivity247.isEpgModel(channelList.get(position))) {
                epgModel = (LiveChannel247WithEpgModel) channelList.get(position);
                liveTVModel = epgModel.getLiveTVModel();
            } else {
                epgModel = null;
                liveTVModel = (LiveChannelModel247) channelList.get(position);
            }

            channelHolder.channelName.setText(liveTVModel.getName());
            // Converted to a String because TextView.setText(int) would read the number as a
            // string resource id.
            channelHolder.numberText.setText(String.valueOf(liveTVModel.getNum()));

            // Runs a database lookup off the main thread and sets the recording icon when that
            // lookup completes.
            updateRecordingIcon(liveTVModel, channelHolder);
            UtilMethods.log("stream_icon123", String.valueOf(liveTVModel.getStream_icon()));
            // A logo is requested only when the icon field contains "http". Otherwise the
            // ImageView keeps the drawable it already has.
            if (liveTVModel.getStream_icon() != null && liveTVModel.getStream_icon().contains("http")) {
                UtilMethods.log("stream_icon123", String.valueOf(liveTVModel.getStream_icon()));
                RequestOptions imageOptions = new RequestOptions();
                // Placeholder and error both use the same TV drawable, so a broken URL looks the
                // same as one still loading.
                imageOptions = imageOptions.placeholder(R.drawable.ic_smart_tv_svg);
                imageOptions = imageOptions.error(R.drawable.ic_smart_tv_svg);
                Glide.with(context).load(liveTVModel.getStream_icon()).apply(imageOptions).into(channelHolder.channelLogo);
            }
            // Reset first so that the icon shows only when a match is found below.
            channelHolder.catchUpIcon.setVisibility(View.GONE);
            if (recordingNames.size() > 0) {
                for (int i = 0; i < recordingNames.size(); i++) {
                    // This is a substring test. A recording entry "Sports HD_rec" contains both
                    // "Sports" and "Sports HD", so channels with either name show the icon.
                    if (recordingNames.get(i).contains(liveTVModel.getName())) {
                        channelHolder.catchUpIcon.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                // With no recordings the icon stays hidden.
                channelHolder.catchUpIcon.setVisibility(View.GONE);
            }


            // Each status icon is set in both branches so that a reused holder never keeps a
            // previous channel's state.
            if (liveTVModel.isFavourite()) {
                channelHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (liveTVModel.isChannelarchive()) {
                channelHolder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.archiveIcon.setVisibility(View.GONE);
            }

            if (liveTVModel.isParental_control()) {
                channelHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.lockIcon.setVisibility(View.GONE);
            }

            // For wrapped elements updateEpgInfo decides later, on its background task, whether
            // the EPG views show. Plain channels hide them right away.
            if (epgModel != null) {
                updateEpgInfo(epgModel, channelHolder);
            } else {
                channelHolder.epgDetailLayout.setVisibility(View.GONE);
                channelHolder.epgText.setVisibility(View.GONE);
            }
            //highlight currently selected item
            if (currentChannel != null) {
                // The current channel may be in either form, so it is unwrapped the same way as
                // the row's element.
                LiveChannel247WithEpgModel currentChannelWithEpg;
                final LiveChannelModel247 currentChannelModel;
                if (LiveTVActivity247.isEpgModel(currentChannel)) {
                    currentChannelWithEpg = (LiveChannel247WithEpgModel) currentChannel;
                    currentChannelModel = currentChannelWithEpg.getLiveTVModel();
                } else {
                    currentChannelModel = (LiveChannelModel247) currentChannel;
                }
                // Rows are matched by channel number, not stream id, so every row sharing that
                // number is highlighted and selectedView ends on the last one bound.
                if (currentChannelModel.getNum() == liveTVModel.getNum()) {
                    channelHolder.itemView.setSelected(true);
                    selectedView = channelHolder.itemView;
                } else {
                    channelHolder.itemView.setSelected(false);
                }
            } else {
                channelHolder.itemView.setSelected(false);
            }

            // The click handler captures this bind's models and position.
            channelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the old highlight before moving it, so at most one row this handler
                    // touched stays selected.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = channelHolder.itemView;
                    // Keeps the wrapper when there is one, so the isEpgModel check in later binds
                    // unwraps it the same way.
                    currentChannel = epgModel != null ? epgModel : liveTVModel;
                    selectedView.setSelected(true);
                    if (channelListener != null) {
                        channelListener.onChannelClicked(holder, liveTVModel, position);
                    }
                }
            });
            // Returning true consumes the long press, so no click follows it.
            channelHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Passes the list element in its stored form (plain or wrapped) as the base
                    // model. The catch-up and archive handlers use it.
                    loadExternalPlayersAndShow(view, channelHolder, liveTVModel, channelList.get(position), position);
                    return true;
                }
            });
        }
    }

    /**
     * Populates the popup with player options and user actions.
     */
    private void showLongPressPopup(View anchorView, final List<ExternalPlayerModel> mExternalList, final ChannelViewHolder channelHolder, final BaseModel epgModel, final LiveChannelModel247 liveTVModel, final int position) {

        // Closes any popup still open from a previous long press or from the report-issue popup,
        // since both use the same static window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Inflated with no parent because the PopupWindow hosts the layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);

        // May be null. Every check against it below is guarded, except where a flag check already
        // needs it.
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();

        RecyclerView recycler_view = layout.findViewById(R.id.recycler_popup);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));

        // Creating the PopupWindow
        popupWindow = new PopupWindow(layout, (int) context.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The order of additions is the menu order. The click handler identifies entries only by
        // their text, so each label has to be distinct.
        final List<String> items = new ArrayList<>();

        // Recording is offered only when the remote recording field is the string "true", compared
        // without regard to case.
        if (remoteConfigModel != null && remoteConfigModel.getRecording() != null && remoteConfigModel.getRecording().equalsIgnoreCase("true")) {
            items.add(context.getString(R.string.dialog_start_recording));
        }
        // Archive and favourite entries offer the opposite of the channel's current flag.
        if (liveTVModel != null) {
            if (!liveTVModel.isChannelarchive()) {
                items.add(context.getString(R.string.str_addarchive));
            } else {
                items.add(context.getString(R.string.str_removearchive));
            }
            if (liveTVModel.isFavourite()) {
                items.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                items.add(context.getString(R.string.str_add_to_favourite));
            }

        }

        // Time shift and catch-up are offered only inside LiveTVActivity247, because their click
        // branches need that activity.
        if (remoteConfigModel != null && remoteConfigModel.isCloudTimeShift()) {
            if (context instanceof LiveTVActivity247) {
                items.add(context.getString(R.string.str_cloud_time_shift));
            }
        }
        if (remoteConfigModel != null && remoteConfigModel.isCloudcatchup()) {


            if (context instanceof LiveTVActivity247) {
                items.add(context.getString(R.string.str_cloud_catchup));
            }
        }
        // The default-channel entry appears only for the L4, L5 and L6 theme layouts.
        if (remoteConfigModel != null && remoteConfigModel.isDefault_play()) {
            if (remoteConfigModel.getTheme_default_layout().equals("L4") || remoteConfigModel.getTheme_default_layout().equals("L5") || remoteConfigModel.getTheme_default_layout().equals("L6")) {
                items.add(context.getString(R.string.str_default_channel));
            }
        }

        // The remove-from-recent entry appears only when the search/history activity is in
        // "universal_history" mode.
        if (context instanceof UniversalSearchHistoryLiveActivity) {
            if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                items.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        }


        // The cast entry appears only while a cast session exists.
        if (CastHelper.castSession != null) {
            items.add(context.getString(R.string.longpressed_popup_play_with_cast));
        }
        // External players are listed by package name, skipping the one saved as the live TV
        // default. The dots in those names are how the click handler recognises them later.
        if (mExternalList != null) {
            String defaultPlayer = MyApplication.getInstance().getPrefManager().getPlayerForLiveTv();

            for (int i = 0; i < mExternalList.size(); i++) {
                ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                String package_name = externalPlayerModel.getPlayer_package_name();
                if (!defaultPlayer.equals(package_name)) {
                    items.add(externalPlayerModel.getPlayer_package_name());
                }
            }
        }
        // Reporting is offered only when remote config enables it and this adapter's connection is
        // of type portal or onestream.
        if (remoteConfigModel != null && remoteConfigModel.getChannel_reporting().equalsIgnoreCase("true") && connectionInfo != null && (connectionInfo.getType().equalsIgnoreCase("portal") || connectionInfo.getType().equalsIgnoreCase("onestream"))) {
            items.add(context.getString(R.string.channel_reporting));
        }

        // Close is always the last entry. It matches no branch below, so clicking it only
        // dismisses the popup.
        items.add(context.getString(R.string.popup_close));

        PopupMenuAdapter adapter = new PopupMenuAdapter(context, items, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder holder, int itemPosition) {
                String clickText = items.get(itemPosition);
                String path = null;
                ConnectionInfoModel connectionInfoModel = null;
                // The connection comes from the host activity, not from the connectionInfo field.
                // Other hosts leave it null, which turns off recording and cast below.
                if (context instanceof LiveTVActivity247) {
                    connectionInfoModel = ((LiveTVActivity247) context).connectionInfo;
                } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                    connectionInfoModel = ((UniversalSearchHistoryLiveActivity) context).connectionInfo;
                }
                // A stream id that already contains "http" is used as the URL. Otherwise
                // ExternalPlayerHelper builds an m3u8 URL, and only when a connection is present.
                if (liveTVModel.getStream_id().contains("http")) {
                    path = liveTVModel.getStream_id();
                } else {
                    if (connectionInfoModel != null) {
                        path = ExternalPlayerHelper.buildStreamUrl(context, connectionInfoModel, "247", liveTVModel.getStream_id(), "m3u8", liveTVModel.getLinkTS(), liveTVModel.getLinkM3u8());
                    }

                }

                // The plain play label is left out of every action below and only dismisses the
                // popup.
                if (!clickText.equals(context.getString(R.string.longpressed_popup_play))) {

                    if (clickText.equals(context.getString(R.string.dialog_start_recording))) {
                        if (path != null && connectionInfoModel != null) {
                            String name = liveTVModel.getName();


                            recording(liveTVModel, name, path, connectionInfoModel);

                        }
                    } else if (clickText.equals(context.getString(R.string.str_remove_from_favourite))) {
                        setFavouriteState("remove", liveTVModel, channelHolder, position);
                    } else if (clickText.equals(context.getString(R.string.str_add_to_favourite))) {
                        setFavouriteState("add", liveTVModel, channelHolder, position);
                    } else if (clickText.equals(Labels.PLAYER_INTERNAL) || clickText.contains(".") || clickText.equals(Labels.PLAYER_EXTERNAL)) {
                        Log.e(logTag, "onClick: clickText:" + clickText);
                        if (channelListener != null) {
                            // The built-in labels pass playChannel false. A package name passes
                            // true.
                            if (clickText.equals(Labels.PLAYER_INTERNAL) || clickText.equals(Labels.PLAYER_EXTERNAL) || clickText.equals(Labels.PLAYER_OTHER)) {
                                channelListener.onMenuItemSelected(channelHolder, liveTVModel, position, clickText, false);
                            } else {
                                channelListener.onMenuItemSelected(channelHolder, liveTVModel, position, clickText, true);
                            }

                        }
                    } else if (clickText.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {
                        // Cast also requires a resolved path, even though castChannel works from
                        // the channel model itself.
                        if (path != null && connectionInfoModel != null) {
                            ExternalPlayerHelper.castChannel(context, connectionInfoModel, liveTVModel);
                        }
                    } else if (clickText.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                        removeFromRecent(liveTVModel, position);
                    } else if (clickText.equals(context.getString(R.string.str_cloud_time_shift))) {
                        if (context instanceof LiveTVActivity247) {
                            // Passes the list element in its stored form. The plugin check decides
                            // between internal and external catch-up.
                            showInstallPluginAlert(connectionInfoModel, epgModel);
                        }
                    } else if (clickText.equals(context.getString(R.string.str_cloud_catchup))) {
                        if (context instanceof LiveTVActivity247) {
                            // The static flag is set before the tab switch, so it is already true
                            // when selectTab(1) runs.
                            LiveTVActivity247.catchupRequested = true;
                            ((LiveTVActivity247) context).selectTab(1);
                        }
                    } else if (clickText.equals(context.getString(R.string.str_default_channel))) {
                        setAsDefaultChannel(liveTVModel);
                    } else if (clickText.equals(context.getString(R.string.str_addarchive))) {
                        setArchiveState("add", liveTVModel, channelHolder, position, epgModel);
                    } else if (clickText.equals(context.getString(R.string.str_removearchive))) {
                        setArchiveState("remove", liveTVModel, channelHolder, position, epgModel);
                    } else if (clickText.equals(context.getString(R.string.channel_reporting))) {
                        // Dismissed before the dialog opens. The dismiss call further down then
                        // acts on a window that is already closed.
                        popupWindow.dismiss();
                        new ChannelReportDialog().show(liveTVModel, connectionInfoModel, context);
                    }
                }
                // Every click, Close included, ends by dismissing the popup.
                popupWindow.dismiss();
            }
        });

        recycler_view.setAdapter(adapter);

        // Show the PopupWindow just below the anchor view
        if (popupWindow != null && anchorView != null) {
            // Zero offsets align the popup's left edge with the pressed row, just under it.
            popupWindow.showAsDropDown(anchorView, 0, 0);

        }
    }

    /**
     * Toggles the favourite flag and updates UI plus server state.
     */
    @SuppressLint("StaticFieldLeak")
    private void setFavouriteState(final String action, final LiveChannelModel247 channelModel, final ChannelViewHolder channelHolder, final int position) {
        // The database write and the model flag change happen in doInBackground. Icon visibility
        // and notifications happen in onPostExecute.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(logTag, "doInBackground: liveChannelModel" + String.valueOf(channelModel));
                    AppDatabase.getInstance(context).setFavourite(channelModel.getConnection_id(), channelModel.getStream_id(), true, channelModel.getName());
                    // Changing the model's own flag lets later binds and the next popup show the
                    // new state without reloading.
                    channelModel.setFavourite(true);
                } else {
                    AppDatabase.getInstance(context).setFavourite(channelModel.getConnection_id(), channelModel.getStream_id(), false, channelModel.getName());
                    channelModel.setFavourite(false);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);

                // The icon follows the requested action, not a value read back from the database.
                if (action.equalsIgnoreCase("add")) {
                    channelHolder.favouriteIcon.setVisibility(View.VISIBLE);
                } else {
                    channelHolder.favouriteIcon.setVisibility(View.GONE);
                }
                // Posted on the default EventBus so that any subscriber can refresh its
                // favourites.
                FavouriteChangedEvent favouriteChangedEvent = new FavouriteChangedEvent();
                EventBus.getDefault().post(favouriteChangedEvent);
                // The listener is told only about removals, with the position captured at bind
                // time.
                if (channelListener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(logTag, "onPostExecute: lis not null ");
                    channelListener.onChannelRemoved(position);
                } else {
                    Log.e(logTag, "onPostExecute: lis  null ");
                }
            }
        }.execute();

        // The cloud sync runs only when cloud_recent_fav equals "true" exactly, case-sensitive,
        // unlike the recording flag check.
        if (this.remoteConfig != null) {
            if (this.remoteConfig.getCloud_recent_fav().equals("true")) {
                if (action.equalsIgnoreCase("add")) {
                    sendFavouriteToServer(true, channelModel);
                } else {
                    sendFavouriteToServer(false, channelModel);
                }

            }
        }

    }

    /**
     * Removes the 24/7 channel from the recent list and notifies the listener.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeFromRecent(final LiveChannelModel247 liveChannelModel247, final int position) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Deletes the recent entry under the "24_7" category, keyed by connection id and
                // stream id.
                AppDatabase.getInstance(context).removeRecent(liveChannelModel247.getConnection_id(), liveChannelModel247.getStream_id(), "24_7");
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // The position passed is the one captured when the row was bound.
                if (channelListener != null) {
                    Log.e(logTag, "onPostExecute: lis not null ");
                    channelListener.onChannelRemoved(position);
                } else {
                    Log.e(logTag, "onPostExecute: lis  null ");
                }
            }
        }.execute();
    }


    /**
     * Updates the EPG progress/label for the card layout.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateEpgInfo(final LiveChannel247WithEpgModel epgWrapper, final ChannelViewHolder holder) {
        new BackgroundTask<Void, Void>() {
            // Stays null when the list is missing or every programme has ended, which makes
            // onPostExecute hide the EPG views.
            EPGModel currentEpg = null;

            @Override
            public Void doInBackground(Void... params) {
                // Takes the first entry in list order whose end time is after now. For a list
                // sorted by time, that is the programme on air now, or the next one.
                if (epgWrapper.getEpg_list() != null) {
                    for (int i = 0; i < epgWrapper.getEpg_list().size(); i++) {
                        EPGModel epgModel = epgWrapper.getEpg_list().get(i);
                        if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                            currentEpg = epgModel;
                            break;
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                if (currentEpg != null) {
                    holder.epgText.setText(currentEpg.getProgramme_title());
                    // The title is shown only when the host is LiveTVActivity247 and its current
                    // fragment is the full-screen one. Otherwise it stays hidden.
                    if (context instanceof LiveTVActivity247 && ((LiveTVActivity247) context).currentFragment instanceof LiveFullScreenFragment247) {
                        holder.epgText.setVisibility(View.VISIBLE);
                    } else {
                        holder.epgText.setVisibility(View.GONE);
                    }

                    // The values are in milliseconds. A programme from 10:00 to 11:00 viewed at
                    // 10:15 gives a max of 3600000 and a progress of 900000, so the bar is a
                    // quarter full. An upcoming programme gives a negative elapsed value, which
                    // ProgressBar clamps to 0.
                    if (classicMode) {
                        long startTime = currentEpg.getStart_time();
                        long duration = currentEpg.getEnd_time() - startTime;
                        long elapsed = System.currentTimeMillis() - startTime;
                        holder.epgProgress.setMax((int) duration);
                        holder.epgProgress.setProgress((int) elapsed);
                        holder.epgDetailLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a current programme, both the progress block and the title are
                    // hidden.
                    holder.epgDetailLayout.setVisibility(View.GONE);
                    holder.epgText.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Shows the recording icon while the channel is being recorded.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateRecordingIcon(final LiveChannelModel247 liveTVModel, final ChannelViewHolder channelHolder) {
        new BackgroundTask<Void, Void>() {
            boolean isRecording = false;

            @Override
            public Void doInBackground(Void... params) {
                // Looks up recording state by connection id and channel name, not by stream id.
                isRecording = AppDatabase.getInstance(context).isRecording(liveTVModel.getConnection_id(), liveTVModel.getName());
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                if (isRecording) {
                    channelHolder.recordingIcon.setVisibility(View.VISIBLE);

                } else {
                    channelHolder.recordingIcon.setVisibility(View.GONE);

                }
            }
        }.execute();
    }

    /**
     * Connection passed in through the constructor.
     */
    private ConnectionInfoModel connectionInfo;

    /**
     * Reads the external players from the database off the main thread, then opens the long-press
     * popup with them in onPostExecute. The popup therefore appears only after the query finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadExternalPlayersAndShow(final View longPressedView, final ChannelViewHolder holder, final LiveChannelModel247 liveTVModel, final BaseModel baseModel, final int position) {
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> externalPlayers;

            @Override
            public Void doInBackground(Void... params) {
                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                showLongPressPopup(longPressedView, externalPlayers, holder, baseModel, liveTVModel, position);
            }
        }.execute();
    }

    /**
     * Simple view-holder wrapper for channel items.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every view is looked up once per holder from the classic card layout, so binding needs
         * no further findViewById calls.
         */
        private final TextView channelName;
        private final TextView epgText;
        private final ProgressBar epgProgress;
        private final TextView numberText;
        private final RelativeLayout epgDetailLayout;
        private final ImageView channelLogo;
        private final ImageView catchUpIcon;
        private final ImageView favouriteIcon;
        private final ImageView lockIcon;
        private final ImageView recordingIcon;
        private final ImageView archiveIcon;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelName = (TextView) itemView.findViewById(R.id.text_channel_name);
            epgText = (TextView) itemView.findViewById(R.id.text_current_epg_programme);
            epgProgress = (ProgressBar) itemView.findViewById(R.id.progressBar_epg);
            numberText = (TextView) itemView.findViewById(R.id.text_num);
            epgDetailLayout = (RelativeLayout) itemView.findViewById(R.id.relative_epg_detail);
            channelLogo = (ImageView) itemView.findViewById(R.id.channel_logo);
            catchUpIcon = (ImageView) itemView.findViewById(R.id.img_catch_up);
            favouriteIcon = (ImageView) itemView.findViewById(R.id.img_favourite);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
            recordingIcon = (ImageView) itemView.findViewById(R.id.img_recording);
            archiveIcon = (ImageView) itemView.findViewById(R.id.img_archive);

        }
    }

    /**
     * Read once when the adapter is created, so later remote config changes do not reach this
     * instance. The favourite sync, both cloud callbacks and the catch-up profile choice use it.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * Shows a dialog when the MX plugin is not installed, otherwise plays catch-up on it.
     */
    private void showInstallPluginAlert(final ConnectionInfoModel connectionInfoModel, final BaseModel epgModel) {
        // When the plugin package CastHelper.MX_PLUGIN_PACKAGE is missing, a dialog offers its
        // settings screen (OK) or internal catch-up (Cancel). Both buttons record that the warning
        // was shown.
        if (!ExternalPlayerHelper.isAppInstalled(context, CastHelper.MX_PLUGIN_PACKAGE)) {
            Log.e(logTag, "AlertUserToInstallMXplugin: if");
            final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_delete_alert);
            final TextView text_instruction = (TextView) dialog.findViewById(R.id.text_instruction);
            final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
            final TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
            text_instruction.setText(context.getResources().getString(R.string.external_plugin_warning));
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();
                    playCatchupInternal(connectionInfoModel, epgModel);
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();
                    openMxPluginSettings(connectionInfoModel);
                }
            });
            // The window is sized to fill the screen before the code decides whether to show it at
            // all.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The warning appears only once. After it has been shown, this path goes straight to
            // internal catch-up.
            if (!MyApplication.getInstance().getPrefManager().isPluginWarningShown()) {
                dialog.show();
            } else {
                playCatchupInternal(connectionInfoModel, epgModel);
            }
        } else {
            Log.e(logTag, "AlertUserToInstallMXplugin: else");
            // With the plugin installed, catch-up opens in it directly.
            playCatchupExternal(connectionInfoModel, epgModel, CastHelper.MX_PLUGIN_PACKAGE);
        }
    }

    /**
     * Opens the settings screen for the MX plugin.
     */
    private void openMxPluginSettings(ConnectionInfoModel connectionInfoModel) {
        // Opens the settings activity with the plugin-request extras and the current connection.
        Intent settingsIntent = new Intent(context, SettingsFragmentActivity.class);
        settingsIntent.putExtra("req_name", Labels.PLUGIN_REQUEST);
        settingsIntent.putExtra("req_tag", 12);
        settingsIntent.putExtra("connectionInfoModel", connectionInfoModel);
        settingsIntent.putExtra("reqfor", "Purple MX Plugin");
        context.startActivity(settingsIntent);
    }
    /**
     * getRequest reads selectedChannel and favouriteAdd when the request is built, so
     * sendFavouriteToServer sets both before starting the request.
     */
    ApiCallback favouriteCallback = new ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            Log.e(logTag, "onSuccess: called");
            // Resets the shared flag on completion, whether the request succeeded or failed.
            favouriteAdd = false;

        }

        @Override
        public void onError(String processedBody, int responseCode) {
            Log.e(logTag, "onError: called");
            favouriteAdd = false;
        }

        @Override
        public void onResponse(String processedBody) {

        }

        @Override
        public void onStream(@Nullable InputStream processedInputStream) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            // Returning null adds no extra headers to the request.
            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            // Builds a POST with the connection credentials. The stream id is prefixed with
            // "favorite_", and reqtype is "add" or "del" according to favouriteAdd.
            ApiRequest apiRequest = new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connectionInfo.getFriendly_name())
                    .addParam("url", connectionInfo.getDomain_url()).addParam("user", connectionInfo.getUsername())
                    .addParam("pass", connectionInfo.getPassword())
                    .addParam("type", "favorite")
                    .addParam("fav", "true")
                    .addParam("history", "false")
                    .addParam("stream_type", selectedChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(selectedChannel.getConnection_id()))
                    .addParam("stream_id", "favorite_" + selectedChannel.getStream_id())
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", favouriteAdd ? "add" : "del")
                    .build();

            return apiRequest;
        }
    };
    /**
     * Same form as favouriteCallback, but with type "defaultplay", the "defaultplay_" stream
     * prefix and reqtype always "add". It also resets favouriteAdd when it finishes.
     */
    ApiCallback defaultPlayCallback = new ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
            Log.e(logTag, "onSuccess: called");
            favouriteAdd = false;

        }

        @Override
        public void onError(String processedBody, int responseCode) {
            Log.e(logTag, "onError: called");
            favouriteAdd = false;
        }

        @Override
        public void onResponse(String processedBody) {

        }

        @Override
        public void onStream(@Nullable InputStream processedInputStream) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            // Uses selectedChannel as set by sendDefaultPlayToServer just before the request
            // starts.
            ApiRequest apiRequest = new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connectionInfo.getFriendly_name())
                    .addParam("url", connectionInfo.getDomain_url()).addParam("user", connectionInfo.getUsername())
                    .addParam("pass", connectionInfo.getPassword())
                    .addParam("type", "defaultplay")
                    .addParam("fav", "false")
                    .addParam("history", "false")
                    .addParam("stream_type", selectedChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(selectedChannel.getConnection_id()))
                    .addParam("stream_id", "defaultplay_" + selectedChannel.getStream_id())
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", "add")
                    .build();

            return apiRequest;
        }
    };

    /**
     * Stores the channel and the action in the shared fields that favouriteCallback reads, then
     * starts the request only when the cloud URL is non-empty and a connection exists.
     */
    private void sendFavouriteToServer(boolean add, LiveChannelModel247 liveChannelModel247) {
        selectedChannel = liveChannelModel247;
        favouriteAdd = add;
        String cloud_recent_fav = remoteConfig.getCloud_recent_fav_url();
        if (cloud_recent_fav != null && !cloud_recent_fav.equals("") && remoteConfig != null && connectionInfo != null) {
            Log.e(logTag, "sendtoserver:auth_url " + cloud_recent_fav);
            new CloudRequest(context, 11111, cloud_recent_fav, null, favouriteCallback).execute();
        }
    }

    /**
     * Shared by both callbacks. It is set only by sendFavouriteToServer and cleared when either
     * request finishes.
     */
    private boolean favouriteAdd = false;


    /**
     * The channel whose data the next cloud request sends. It is overwritten by each favourite or
     * default-channel action.
     */
    private LiveChannelModel247 selectedChannel;

    /**
     * Checks whether a test file can be created and deleted in the external storage location.
     */
    public static boolean checkExternalStorageWritable(Context mContext) {
        // The result is true only when a file could be created in the storage tree saved in
        // preferences. A null saved URI, a null tree, a failed create or any exception gives
        // false.
        String external_url = MyApplication.getInstance().getPrefManager().getExternalStorageUri();
        Log.e(logTag, "checkExternalStoragewritebleornot: external_url:" + external_url);
        if (external_url != null) {
            Log.e(logTag, "checkExternalStoragewritebleornot: external_url is not null");

            DocumentFile sdCard = DocumentFile.fromTreeUri(mContext, Uri.parse(external_url));
            UtilMethods.log("app1234_document", String.valueOf(sdCard));
            UtilMethods.log("app1234_external_url", external_url);
            if (sdCard != null) {
                try {
                    // Creates a probe file named "aaa" with the MPEG-TS MIME type in the chosen
                    // tree.
                    DocumentFile newFile = sdCard.createFile("video/MP2T", "aaa");
                    UtilMethods.log("app1234_apkFile", String.valueOf(newFile));
                    if (newFile != null) {
                        Log.e(logTag, "onRequestPermissionsResult: file created");
                        try {
                            Log.e(logTag, "delete: 2");
                            // Looks the file up by the created file's own name, which a document
                            // provider may have changed from "aaa", for example by adding an
                            // extension.
                            DocumentFile fileToDelete = sdCard.findFile(newFile.getName());

                            Log.e(logTag, "delete: 3");

                            //check null to avoid exception
                            if (fileToDelete != null && fileToDelete.exists()) {
                                fileToDelete.delete();
                            }
                            // Returns true once the create has succeeded, even if the probe file
                            // could not be found to delete.
                            return true; // file  created successfully

                        } catch (Exception e) {
                            Log.e(logTag, "delete: 4 catch:" + e.getMessage());
                            return false;
                        }
                    } else {
                        Log.e(logTag, "onRequestPermissionsResult: file not created");
                        Log.e(logTag, "backgroundTask: apkfile is null");
                        return false;
                    }
                } catch (Exception e) {
                    Log.e(logTag, "onRequestPermissionsResult: catch:" + e.getMessage());
                    UtilMethods.log("app1234_ee1111", String.valueOf(e));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sends the storage path to the recording plugin through a share chooser.
     */
    public static void launchRecordingPluginChooser(Context mContext) {
        // Lists every activity that accepts ACTION_SEND with any MIME type, then keeps those whose
        // package name contains the recording plugin's package.
        List<Intent> targetIntents = new ArrayList<>();
        PackageManager packageManager = mContext.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo info = resolveInfos.get(i);
            String packageName = info.activityInfo.packageName;
            Log.e("Package Name", packageName);
            if (packageName.contains(CastHelper.RECORDING_PLUGIN_PACKAGE)) {
                Intent targetIntent = new Intent();
                targetIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                targetIntent.setAction(Intent.ACTION_SEND);
                targetIntent.setType("*/*");
                // Each target gets the OTG-path flag, this app's package name and the recording
                // storage path saved in preferences.
                targetIntent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected());
                targetIntent.putExtra("pkgname", mContext.getPackageName());
                targetIntent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
                targetIntent.setPackage(packageName);
                targetIntents.add(targetIntent);
            }
        }
            // With no match nothing is launched and only a console line is printed.
            if (targetIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first match becomes the chooser's main intent and the rest are passed as
                // initial intents. A single match gives a chooser with one entry.
                Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
                mContext.startActivity(chooserIntent);
            }
    }

    /**
     * Starts recording through the recording plugin, or opens its settings when it is missing.
     */
    private void recording(LiveChannelModel247 liveChannelModel, String name, String url, ConnectionInfoModel connectionInfoModel) {
        // With the recording plugin installed, the chooser opens first and recording starts right
        // after, without waiting for the user's choice.
        if (ExternalPlayerHelper.isAppInstalled(context, CastHelper.RECORDING_PLUGIN_PACKAGE)) {
            launchRecordingPluginChooser(context);
            if (url != null) {
                // A storage path without "emulated" is treated as removable storage. For example,
                // "/storage/emulated/0/Rec" skips the write check, while a removable path that
                // fails it is reset to the default folder under external storage before recording
                // starts.
                if (!MyApplication.getInstance().getPrefManager().getRecordingStoragePath().contains("emulated")) {
                    if (!checkExternalStorageWritable(context)) {
                        MyApplication.getInstance().getPrefManager().setRecordingStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.defaultrecordpath));
                        ParentalControlDialog.startRecording(context, liveChannelModel, name, url, connectionInfoModel);
                    } else {
                        ParentalControlDialog.startRecording(context, liveChannelModel, name, url, connectionInfoModel);
                    }
                } else {
                    ParentalControlDialog.startRecording(context, liveChannelModel, name, url, connectionInfoModel);
                }
            } else {
                // Reached only when the URL is null. Shows a raw English message, not a string
                // resource.
                Toast.makeText(context, "Url null", Toast.LENGTH_LONG).show();
            }

        } else {

            // Without the plugin, the same settings screen used for the other plugin opens with
            // "Recording Plugin" as the request.
            Intent settingsIntent = new Intent(context, SettingsFragmentActivity.class);
            settingsIntent.putExtra("req_name", Labels.PLUGIN_REQUEST);
            settingsIntent.putExtra("req_tag", 12);
            settingsIntent.putExtra("connectionInfoModel", connectionInfoModel);
            settingsIntent.putExtra("reqfor", "Recording Plugin");
            context.startActivity(settingsIntent);

        }
    }

    /**
     * Method For External player to play media on external player
     */
    private void playOnExternalPlayer(String player_url, String package_name) {
        // A null URL does nothing beyond the log line.
        Log.e(logTag, "playOnExternalPlayer: package:" + package_name);
        if (player_url != null) {
            ExternalPlayerHelper.launchExternalPlayer(context, package_name, player_url);
        }

    }


    /**
     * Plays the current programme's catch-up stream on the given external player.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchupExternal(final ConnectionInfoModel connection, final BaseModel epgModel, final String packageName) {

        // doInBackground loads the user info that supplies the timezone, plus the channel's full
        // EPG list. onPostExecute then builds the timeshift URL for the first unfinished programme
        // and opens it in the given package.
        new BackgroundTask<Void, Void>() {
            LiveChannel247WithEpgModel fullEpgModel = null;
            XstreamUserInfoModel xstreamUserInfoModel = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public Void doInBackground(Void... params) {
                // When parent profiles are enabled, the user info comes from the parent profile
                // id. Otherwise it comes from the connection's own uid.
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig)) {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connection.getParent_profile_id());

                } else {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connection.getUid());

                }
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfoModel));

                // A plain channel is wrapped and gets its EPG list from the database. A wrapped
                // element is used as it is.
                if (epgModel != null) {
                    if (!LiveTVActivity247.isEpgModel(epgModel)) {
                        LiveChannelModel247 liveTVModel = (LiveChannelModel247) epgModel;
                        Log.e(logTag, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        fullEpgModel = new LiveChannel247WithEpgModel();
                        fullEpgModel.setLiveTVModel(liveTVModel);
                        fullEpgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {
                        fullEpgModel = (LiveChannel247WithEpgModel) epgModel;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                String url = null;
                // Both the EPG wrapper and the user info are required. Without either one, only a
                // log line is written.
                if (fullEpgModel != null && xstreamUserInfoModel != null) {

                    Log.e(logTag, "onPostExecute: playCatchupMedia 1");
                    LiveChannelModel247 liveTVModel = fullEpgModel.getLiveTVModel();
                    if (fullEpgModel.getEpg_list() != null && fullEpgModel.getEpg_list().size() > 0) {
                        Log.e(logTag, "onPostExecute: playCatchupMedia 2");
                        int playCount = 0;
                        // Only the first programme that has not ended is considered. playCount
                        // blocks the later ones even if that first entry is then skipped.
                        for (int i = 0; i < fullEpgModel.getEpg_list().size(); i++) {
                            Log.e(logTag, "onPostExecute: playCatchupMedia 3");
                            EPGModel epgModel = fullEpgModel.getEpg_list().get(i);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                Log.e(logTag, "onPostExecute: playCatchupMedia 4");
                                if (playCount == 0) {
                                    playCount = playCount + 1;
                                    long start_milli = epgModel.getStart_time();
                                    long stop_milli = epgModel.getEnd_time();

                                    // When the start or end is -1, nothing plays, and no other
                                    // programme is tried because playCount is already 1.
                                    if (start_milli != -1 && stop_milli != -1) {
                                        // Whole minutes by integer division. A programme from
                                        // 20:00 to 21:30 spans 5400000 ms, which gives 90.
                                        long duration = ((stop_milli - start_milli) / (60 * 1000));

                                        // The start time is formatted in the timezone from the
                                        // user info, which is the format the timeshift URL
                                        // carries.
                                        String start_time = UtilMethods.formatTime(start_milli, xstreamUserInfoModel.getTimezone());
                                        UtilMethods.log("catchplay12_start_milli", String.valueOf(start_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration", String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime", String.valueOf(start_time));


                                        // This value is only logged here. The target player is
                                        // always the packageName argument.
                                        String player_option = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connection != null) {
                                            Log.e(logTag, "onPostExecute: 123" + player_option);
                                            // Credentials, stream id, formatted start and duration
                                            // go in as query parameters. Stream 42 with a
                                            // 90-minute programme gives
                                            // "...&stream=42&start=<formatted>&duration=90".
                                            url = connection.getDomain_url() + "/streaming/timeshift.php?username=" + connection.getUsername() + "&password=" + connection.getPassword() + "&stream=" + liveTVModel.getStream_id() + "&start=" + start_time + "&duration=" + duration;
                                            Log.e(logTag, "onPostExecute: playCatchupMedia else 7");


                                            playOnExternalPlayer(url, packageName);
                                        } else {
                                            Log.e(logTag, "onPostExecute: playCatchupMedia else 6");
                                        }
                                    } else {
                                        Log.e(logTag, "onPostExecute: playCatchupMedia else 5");

                                    }
                                } else {
                                    Log.e(logTag, "onPostExecute: playCatchupMedia else 4");
                                }
                            } else {
                                Log.e(logTag, "onPostExecute: playCatchupMedia else 3");

                            }
                        }
                    } else {
                        Log.e(logTag, "onPostExecute: playCatchupMedia else 2");
                    }
                } else {
                    Log.e(logTag, "onPostExecute: playCatchupMedia else 1");
                }
            }
        }.execute();

    }


    /**
     * Plays the current programme's catch-up stream with the chosen player option.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchupInternal(final ConnectionInfoModel connection, final BaseModel epgModel) {

        // Loads data the same way as playCatchupExternal, but picks the player from the catch-up
        // player preference instead of taking a package argument.
        new BackgroundTask<Void, Void>() {
            LiveChannel247WithEpgModel fullEpgModel = null;
            XstreamUserInfoModel xstreamUserInfoModel = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            public Void doInBackground(Void... params) {
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig)) {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connection.getParent_profile_id());

                } else {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connection.getUid());

                }
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfoModel));

                if (epgModel != null) {
                    if (!LiveTVActivity247.isEpgModel(epgModel)) {
                        LiveChannelModel247 liveTVModel = (LiveChannelModel247) epgModel;
                        Log.e(logTag, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        fullEpgModel = new LiveChannel247WithEpgModel();
                        fullEpgModel.setLiveTVModel(liveTVModel);
                        fullEpgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {
                        fullEpgModel = (LiveChannel247WithEpgModel) epgModel;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                String url = null;
                // Both the EPG wrapper and the user info are required. Without either one, only a
                // log line is written.
                if (fullEpgModel != null && xstreamUserInfoModel != null) {

                    Log.e(logTag, "onPostExecute: playCatchupMedia 1");
                    LiveChannelModel247 liveTVModel = fullEpgModel.getLiveTVModel();
                    if (fullEpgModel.getEpg_list() != null && fullEpgModel.getEpg_list().size() > 0) {
                        Log.e(logTag, "onPostExecute: playCatchupMedia 2");
                        int playCount = 0;
                        // As in the external variant, only the first unfinished programme can
                        // play, and playCount prevents any later attempt.
                        for (int i = 0; i < fullEpgModel.getEpg_list().size(); i++) {
                            Log.e(logTag, "onPostExecute: playCatchupMedia 3");
                            EPGModel epgModel = fullEpgModel.getEpg_list().get(i);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                Log.e(logTag, "onPostExecute: playCatchupMedia 4");
                                if (playCount == 0) {
                                    playCount = playCount + 1;
                                    long start_milli = epgModel.getStart_time();
                                    long stop_milli = epgModel.getEnd_time();

                                    if (start_milli != -1 && stop_milli != -1) {
                                        // Duration in whole minutes. A 45-minute programme spans
                                        // 2700000 ms, which gives 45.
                                        long duration = ((stop_milli - start_milli) / (60 * 1000));

                                        String start_time = UtilMethods.formatTime(start_milli, xstreamUserInfoModel.getTimezone());
                                        UtilMethods.log("catchplay12_start_milli", String.valueOf(start_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration", String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime", String.valueOf(start_time));


                                        String player_option = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connection != null) {
                                            Log.e(logTag, "onPostExecute: 123" + player_option);
                                            url = connection.getDomain_url() + "/streaming/timeshift.php?username=" + connection.getUsername() + "&password=" + connection.getPassword() + "&stream=" + liveTVModel.getStream_id() + "&start=" + start_time + "&duration=" + duration;
                                            // The internal, external and other labels open
                                            // VideoPlayerActivity. Any other saved value is
                                            // treated as a package name for an external player.
                                            if (player_option.equals(Labels.PLAYER_INTERNAL) || player_option.equals(Labels.PLAYER_EXTERNAL) || player_option.equals(Labels.PLAYER_OTHER)) {
                                                PlayerModel mediaItem = new PlayerModel();
                                                mediaItem.setMedia_name(liveTVModel.getName());
                                                mediaItem.setMedia_url(url);
                                                mediaItem.setWhat(player_option);
                                                mediaItem.setUser_agent(liveTVModel.getUser_agent());
                                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                                intent.putExtra("player_model", mediaItem);
                                                intent.putExtra("whatfrom", "catchup");
                                                Bundle args = new Bundle();
                                                // The connection is serialised to JSON with Gson so
                                                // that it fits in the Bundle as a string.
                                                args.putString("connectionInfoModel1", new Gson().toJson(connection));
                                                intent.putExtra("bundledata", args);
                                                // The stream id travels alongside the player model
                                                // and the "catchup" origin marker.
                                                intent.putExtra("Stream_ids", liveTVModel.getStream_id());
                                                context.startActivity(intent);
                                            } else {
                                                Log.e(logTag, "onPostExecute: playCatchupMedia else 7");
                                                playOnExternalPlayer(url, player_option);
                                            }
                                        } else {
                                            Log.e(logTag, "onPostExecute: playCatchupMedia else 6");
                                        }
                                    } else {
                                        Log.e(logTag, "onPostExecute: playCatchupMedia else 5");

                                    }
                                } else {
                                    Log.e(logTag, "onPostExecute: playCatchupMedia else 4");
                                }
                            } else {
                                Log.e(logTag, "onPostExecute: playCatchupMedia else 3");

                            }
                        }
                    } else {
                        Log.e(logTag, "onPostExecute: playCatchupMedia else 2");
                    }
                } else {
                    Log.e(logTag, "onPostExecute: playCatchupMedia else 1");
                }
            }
        }.execute();

    }

    /**
     * Shows the issue list below the anchor and writes the chosen issue into it.
     */
    public static void showReportIssuePopup(final View anchorView, final List<String> mExternalList, Context mContext) {

        // Uses the same static window as the long-press menu, so opening this popup closes that
        // menu.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The inflater is taken from the application context. The list still uses the given
        // context for its layout manager.
        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recycler_view = layout.findViewById(R.id.recycler_popup);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        popupWindow = new PopupWindow(layout, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> items = new ArrayList<>();

        if (mExternalList != null) {
            // The given labels come first and Close is appended last.
            items.addAll(mExternalList);
        }
        items.add(mContext.getString(R.string.popup_close));
        PopupMenuAdapter adapter = new PopupMenuAdapter(mContext, items, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder holder, int position) {
                String clickText = items.get(position);
                // Only a TextView anchor is updated. Any other anchor just gets the popup
                // dismissed.
                if (anchorView instanceof TextView) {
                    Log.e(logTag, "onClick: clickText:" + clickText);
                    // Each known issue label writes that same text into the anchor. Close and any
                    // unknown label reach the default branch, which only dismisses.
                    switch (clickText) {
                        case "-- Select Issue --":
                            ((TextView) anchorView).setText("-- Select Issue --");
                            break;
                        case "Channel takes a very long time to load":
                            ((TextView) anchorView).setText("Channel takes a very long time to load");
                            break;
                        case "Channel is not loading":
                            ((TextView) anchorView).setText("Channel is not loading");
                            break;
                        case "Channel is buffering and/or freezing":
                            ((TextView) anchorView).setText("Channel is buffering and/or freezing");
                            break;
                        case "Audio sync is off":
                            ((TextView) anchorView).setText("Audio sync is off");
                            break;
                        case "Channel is skipping":
                            ((TextView) anchorView).setText("Channel is skipping");
                            break;
                        case "Wrong program is playing":
                            ((TextView) anchorView).setText("Wrong program is playing");
                            break;
                        default:
                            popupWindow.dismiss();
                            break;
                    }
                }
                // Every click ends by dismissing the popup.
                popupWindow.dismiss();
            }
        });

        recycler_view.setAdapter(adapter);

        // Show the PopupWindow just below the anchor view
        if (popupWindow != null && anchorView != null) {
            popupWindow.showAsDropDown(anchorView, 0, 0);

        }
    }

    /**
     * Set Channel as Default
     */
    @SuppressLint("StaticFieldLeak")
    private void setAsDefaultChannel(final LiveChannelModel247 channelModel) {
        // Saves the channel as the default for its connection in the database, off the main
        // thread. onPostExecute adds nothing further.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppDatabase.getInstance(context).saveDefault(channelModel.getConnection_id(), channelModel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
            }
        }.execute();
        // The cloud send is started right after the database task is started, not after it
        // completes.
        sendDefaultPlayToServer(channelModel);
    }

    /**
     * Sends the default channel to the cloud server.
     */
    private void sendDefaultPlayToServer(LiveChannelModel247 channelModel) {
        // Sets the shared channel that defaultPlayCallback reads, then starts the request only
        // when the cloud URL is non-empty and a connection exists.
        selectedChannel = channelModel;
        String cloud_recent_fav = remoteConfig.getCloud_recent_fav_url();
        if (cloud_recent_fav != null && !cloud_recent_fav.equals("") && remoteConfig != null && connectionInfo != null) {
            Log.e(logTag, "sendtoserver:auth_url " + cloud_recent_fav);
            new CloudRequest(context, 11111, cloud_recent_fav, null, defaultPlayCallback).execute();
        }
    }

    /**
     * Adds or removes the channel from the archive.
     */
    @SuppressLint("StaticFieldLeak")
    private void setArchiveState(final String action, final LiveChannelModel247 liveChannelModel, final ChannelViewHolder channelViewHolder, final int pos, BaseModel epgModel) {
        // Updates the archive flag in the database and on the model in doInBackground. It also
        // builds an EPG wrapper from the list element so that onPostExecute can update the row.
        new BackgroundTask<Void, Void>() {
            LiveChannel247WithEpgModel fullEpgModel = null;

            @Override
            public Void doInBackground(Void... params) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(logTag, "doInBackground: liveChannelModel" + String.valueOf(liveChannelModel));
                    AppDatabase.getInstance(context).setChannelArchive(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), true, liveChannelModel.getName());
                    liveChannelModel.setChannelarchive(true);
                } else {
                    AppDatabase.getInstance(context).setChannelArchive(liveChannelModel.getConnection_id(), liveChannelModel.getStream_id(), false, liveChannelModel.getName());
                    liveChannelModel.setChannelarchive(false);
                }
                // A plain element is wrapped and gets its EPG list loaded. A wrapped element is
                // used as it is. With a null element, no UI update follows.
                if (epgModel != null) {
                    if (!LiveTVActivity247.isEpgModel(epgModel)) {
                        LiveChannelModel247 liveTVModel = (LiveChannelModel247) epgModel;
                        Log.e(logTag, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        fullEpgModel = new LiveChannel247WithEpgModel();
                        fullEpgModel.setLiveTVModel(liveTVModel);
                        fullEpgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {
                        fullEpgModel = (LiveChannel247WithEpgModel) epgModel;
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // The row is refreshed only when a wrapper was built.
                if (fullEpgModel != null) {
                    if (action.equalsIgnoreCase("add")) {
                        channelViewHolder.archiveIcon.setVisibility(View.VISIBLE);
                        // Also sets the flag on the wrapped channel, so the element written back
                        // carries the new state.
                        fullEpgModel.getLiveTVModel().setChannelarchive(true);
                        // Writes the element back at the row's captured position in the shared
                        // backing list.
                        channelList.set(pos, epgModel);
                    } else {
                        fullEpgModel.getLiveTVModel().setChannelarchive(false);
                        channelList.set(pos, epgModel);
                        channelViewHolder.archiveIcon.setVisibility(View.GONE);
                    }
                    // Rebinding runs onBindViewHolder again, which sets the icon from the model's
                    // flag.
                    notifyItemChanged(pos);
                }
            }
        }.execute();
    }

    /**
     * Dismisses whatever popup the shared static window holds, whichever instance or static helper
     * opened it.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
