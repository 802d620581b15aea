/*
 * Shows live TV channels as cards in a RecyclerView. Each row is either a plain LiveChannelModel
 * or a LiveChannelWithEpgModel that wraps one, and the adapter turns taps, long presses and focus
 * into playback, favourite, archive, recording, catch-up and cloud-sync actions. onBindViewHolder
 * fills each card and starts small BackgroundTask jobs that read AppDatabase off the main thread
 * and update icons in onPostExecute. A long press loads the external players, then builds a popup
 * menu whose entries are matched back by their text to pick the action. Shared state includes
 * playingChannel and selectedView for the highlighted card, the static dropDownPopup, and
 * currentChannel plus addingFavourite, which the two ApiCallback fields read when a CloudRequest
 * asks them for a request; the static recording and storage helpers need no adapter instance.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveFullScreenFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.ExternalPlayerModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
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

public class ClassicChannelAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ClassicChannelAdapter";
    public final int typeFirst = 1;
    public final int typeSecond = 2;
    /**
     * Static, so it is shared by every adapter instance; buildLongPressPopup dismisses whatever
     * popup this holds before replacing it, and dismissPopup closes it.
     */
    public static PopupWindow dropDownPopup;
    public LayoutInflater inflater;
    /**
     * Rows to show, each told apart with LiveTVActivity.isEpgModel and cast either to
     * LiveChannelWithEpgModel or to LiveChannelModel; indexes in this list are the adapter
     * positions used by updateItem, updateArchive and updateFavourite.
     */
    public List<BaseModel> items;

    /**
     * The channel drawn as selected, which may be a wrapper or a plain channel; binding compares
     * it to each row by channel number only. It is set by the constructor and replaced on each
     * click with the clicked row's model.
     */
    public BaseModel playingChannel = null;
    /**
     * The card view currently marked selected, kept so that a click can clear the old highlight
     * before setting the new one.
     */
    public View selectedView;
    public Context context;
    public ChannelActionListener listener;
    /**
     * Chooses the classic card layout in onCreateViewHolder and turns on the programme progress
     * bar in showCurrentEpg.
     */
    public boolean fromClassic;
    /**
     * Adapter position of the last row to gain focus; only onItemFocusChanged updates it, clicks
     * do not.
     */
    public int selectedPosition;
    public ConnectionInfoModel connection;
    /**
     * Snapshot of the preferences' currently-recording set, taken once in the constructor;
     * onBindViewHolder searches it by substring to show the catch-up icon, so recordings that
     * start later are not seen until a new adapter is built.
     */
    public List<String> recordingList;
    public View layoutView;
    /**
     * Direction of the pending favourite sync: syncRecentFav sets it, favRequest.getRequest reads
     * it to choose reqtype "add" or "del", and onSuccess or onError of either callback clears it.
     */
    public boolean addingFavourite = false;
    /**
     * Remote configuration read once, when the adapter object is created; the popup, cloud sync
     * and catch-up code take feature switches and URLs from it.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();

    /**
     * Creates an adapter with no context, list, inflater or listener; binding reads those fields,
     * so they must be assigned before this adapter shows rows.
     */
    public ClassicChannelAdapter3() {
    }

    /**
     * Stores the collaborators and builds the inflater from the given context. It also copies the
     * preferences' recording set into recordingList so binding can walk it by index.
     */
    public ClassicChannelAdapter3(Context mContext, List<BaseModel> mList, BaseModel playingChannel, boolean fromClassic, ChannelActionListener mListener, ConnectionInfoModel connection, View viewLayout) {
        Log.e(TAG, "ClassicChannelAdapter: called:" + mContext.getClass());
        this.context = mContext;
        this.items = mList;
        this.listener = mListener;
        this.layoutView = viewLayout;
        this.fromClassic = fromClassic;
        this.playingChannel = playingChannel;
        this.inflater = LayoutInflater.from(mContext);
        Set<String> set = MyApplication.getInstance().getPrefManager().getCurrentlyRecordingSet();
        // Copying the set into an ArrayList gives the indexed access that the loop in
        // onBindViewHolder uses; the preference set itself is not kept.
        recordingList = new ArrayList<>(set);
        UtilMethods.log("currentRecording123_", Arrays.toString(new List[]{recordingList}));
        this.connection = connection;
    }

    /**
     * Records a 24/7 channel through the recording plugin. It follows the same flow as
     * recordChannel, with one extra gate: recording starts only when the storage permission
     * checked through PermissionHelper is granted. That check casts mContext to Activity, so
     * callers must pass an Activity. When the plugin is missing, it opens the plugin request in
     * settings instead.
     */
    public static void recordChannel247(LiveChannelModel247 liveChannelModel, String mName, String streamUrl,
                                        ConnectionInfoModel connection, Context mContext) {
        // With the plugin installed, the plugin chooser is launched first; the recording is then
        // started from this same call, without waiting for the chooser.
        if (ExternalPlayerHelper.isAppInstalled(mContext, CastHelper.RECORDING_PLUGIN_PACKAGE)) {

            showShareChooser(mContext);
            if (streamUrl != null) {

                // A denied permission ends the method silently: no toast and no recording.
                boolean isStorageGranted = PermissionHelper.forActivity((Activity) mContext).
                        isGranted(SplashActivity.STORAGE_PERMISSION_REQUEST);
                if (isStorageGranted) {
                    {
                        String path = MyApplication.getInstance().getPrefManager().getRecordingStoragePath();
                        // A stored path without "emulated" is treated as external storage; if the
                        // external tree also fails the write probe, the stored path is reset to
                        // the default record folder under
                        // Environment.getExternalStorageDirectory() before recording. Otherwise
                        // the stored path is kept. Both branches then call
                        // ParentalControlDialog.startRecording with the same arguments.
                        if (!path.contains("emulated") && !isExternalStorageWritable(mContext)) {
                            MyApplication.getInstance().getPrefManager().setRecordingStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mContext.getString(R.string.defaultrecordpath));

                            ParentalControlDialog.startRecording(mContext, liveChannelModel, mName, streamUrl, connection);
                        } else {
                            ParentalControlDialog.startRecording(mContext, liveChannelModel, mName, streamUrl, connection);
                        }

                    }
                }
            } else Toast.makeText(mContext, "Url null", Toast.LENGTH_LONG).show();

        } else {
            // Plugin absent: open SettingsFragmentActivity carrying PLUGIN_REQUEST, tag 12, the
            // connection and a label naming the recording plugin; no recording is attempted.
            Intent mIntent = new Intent(mContext, SettingsFragmentActivity.class);
            mIntent.putExtra("req_name", Labels.PLUGIN_REQUEST);
            mIntent.putExtra("req_tag", 12);
            mIntent.putExtra("connectionInfoModel", connection);
            mIntent.putExtra("reqfor", "Recording Plugin");
            mContext.startActivity(mIntent);

        }

    }

    /**
     * Finds every activity that accepts ACTION_SEND for any MIME type and keeps those whose
     * package name contains the recording plugin package. For each match it builds an explicit
     * send intent carrying the OTG-path flag, this app's package name and the stored recording
     * path. The first match becomes the chooser's main target and the others go into
     * EXTRA_INITIAL_INTENTS. For example, two matching activities give one main intent plus one
     * extra entry, and zero matches start nothing.
     */
    public static void showShareChooser(Context mContext) {
        List<Intent> targetIntents = new ArrayList<>();
        PackageManager packageManager = mContext.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(sendIntent, 0);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo info = resolveInfos.get(i);
            String packageName = info.activityInfo.packageName;
            Log.e("Package Name", packageName);
            // The match uses contains rather than equals, so any package whose name includes the
            // plugin package name also qualifies.
            if (packageName.contains(CastHelper.RECORDING_PLUGIN_PACKAGE)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected());
                intent.putExtra("pkgname", mContext.getPackageName());
                intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
                intent.setPackage(packageName);
                targetIntents.add(intent);


            }
        }
            // With no matching activity only a console line is printed, and the caller carries on
            // without any chooser.
            if (targetIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // remove(0) takes the first target out of the list, so that target is not repeated
                // among the extra initial intents.
                Intent chooserIntent = Intent.createChooser(targetIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));
                mContext.startActivity(chooserIntent);
            }

    }

    /**
     * Records a live channel through the recording plugin; the long-press popup's start-recording
     * entry calls it. When the plugin is installed, it opens the plugin chooser, then checks the
     * storage path and calls ParentalControlDialog.startRecording if a stream URL was given; a
     * null URL only shows a toast. Unlike recordChannel247 there is no storage-permission check
     * here.
     */
    public static void recordChannel(LiveChannelModel liveChannelModel, String mName, String streamUrl,
                                     ConnectionInfoModel connection, Context mContext) {

        if (ExternalPlayerHelper.isAppInstalled(mContext, CastHelper.RECORDING_PLUGIN_PACKAGE)) {
            showShareChooser(mContext);
            if (streamUrl != null) {
                {
                    String path = MyApplication.getInstance().getPrefManager().getRecordingStoragePath();

                    // Same path rule as recordChannel247: a path without "emulated" whose external
                    // tree fails isExternalStorageWritable is reset to the default record folder,
                    // then recording starts either way.
                    if (!path.contains("emulated") && !isExternalStorageWritable(mContext)) {
                        MyApplication.getInstance().getPrefManager().setRecordingStoragePath
                                (Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/" + mContext.getString(R.string.defaultrecordpath));
                        ParentalControlDialog.startRecording
                                (mContext, liveChannelModel, mName, streamUrl, connection);
                    } else {
                        ParentalControlDialog.startRecording(mContext,
                                liveChannelModel, mName, streamUrl, connection);
                    }

                }
            } else Toast.makeText(mContext, "Url null", Toast.LENGTH_LONG).show();

        } else {
            // Plugin absent: the same settings request as in recordChannel247, with the connection
            // passed along so the settings screen receives it.
            Intent mIntent = new Intent(mContext, SettingsFragmentActivity.class);
            mIntent.putExtra("req_name", Labels.PLUGIN_REQUEST);
            mIntent.putExtra("req_tag", 12);
            mIntent.putExtra("connectionInfoModel", connection);
            mIntent.putExtra("reqfor", "Recording Plugin");
            mContext.startActivity(mIntent);

        }

    }

    /**
     * Reacts only when focus is gained. It records the position and posts a ChannelSelectedEvent
     * on the default EventBus for subscribers. Losing focus does nothing, so selectedPosition
     * keeps the last focused row.
     */
    private void onItemFocusChanged(int position, LiveChannelModel channel, View itemView, boolean
            hasFocus) {
        if (hasFocus) {
            selectedPosition = position;
            EventBus.getDefault().post(new ChannelSelectedEvent(position, channel));

        }
    }

    /**
     * Tests whether the external folder stored in preferences as a tree URI can be written. It
     * creates a small file there, then finds the file again and deletes it. It returns true when
     * the create succeeds and the lookup and delete throw nothing. It returns false when no URI is
     * stored, the tree yields no DocumentFile, the file cannot be created, or any step throws.
     */
    public static boolean isExternalStorageWritable(Context mContext) {
        String external_url = MyApplication.getInstance().getPrefManager().getExternalStorageUri();
        Log.e(TAG, "checkExternalStoragewritebleornot: external_url:" + external_url);
        // A null stored URI means no external folder was recorded, which counts as not writable.
        if (external_url != null) {
            Log.e(TAG, "checkExternalStoragewritebleornot: external_url is not null");
            DocumentFile document = DocumentFile.fromTreeUri(mContext, Uri.parse(external_url));
            UtilMethods.log("app1234_document", String.valueOf(document));
            UtilMethods.log("app1234_external_url", external_url);
            // A null DocumentFile for the stored URI is also treated as not writable.
            if (document != null) {
                try {
                    // write a probe file to see whether the chosen folder is writable
                    DocumentFile probeFile = document.createFile("video/MP2T", "aaa");
                    UtilMethods.log("app1234_apkFile", String.valueOf(probeFile));
                    if (probeFile != null) {
                        Log.e(TAG, "onRequestPermissionsResult: file created");
                        try {
                            Log.e(TAG, "delete: 2");
                            // look the probe file up again and remove it
                            DocumentFile fileToDelete = document.findFile(probeFile.getName());
                            Log.e(TAG, "delete: 3");
                            if (fileToDelete != null && fileToDelete.exists()) {
                                fileToDelete.delete();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "delete: 4 catch:" + e.getMessage());
                            return false;
                        }
                        return true;

                    } else {
                        Log.e(TAG, "onRequestPermissionsResult: file not created");
                        Log.e(TAG, "backgroundTask: apkfile is null");
                        return false;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onRequestPermissionsResult: catch:" + e.getMessage());
                    UtilMethods.log("app1234_ee1111", String.valueOf(e));
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Fills one card. It unwraps the row to its LiveChannelModel, keeping the wrapper if there is
     * one, and sets the name and number. It starts the async recording-icon lookup and loads the
     * logo with Glide, then sets the catch-up, favourite, archive and lock icons from the
     * channel's state. It shows the current programme or hides the guide views, marks the card
     * selected when its number matches playingChannel, and attaches click, long-press and focus
     * listeners that capture this position.
     */
    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {

        // onCreateViewHolder only ever returns ChannelViewHolder, so this guard just protects the
        // cast below.
        if (!(holder instanceof ChannelViewHolder)) return;

        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;

        LiveChannelWithEpgModel epgModel = null;
        final LiveChannelModel liveChannelModel;

        // A wrapper row carries the channel plus its guide list; the bare channel inside it is
        // what every card field reads.
        if (LiveTVActivity.isEpgModel(items.get(position))) {
            epgModel = (LiveChannelWithEpgModel) items.get(position);
            liveChannelModel = epgModel.getLiveTVModel();
        } else {
            liveChannelModel = (LiveChannelModel) items.get(position);
        }

        channelViewHolder.channelName.setText(liveChannelModel.getName());
        ChannelViewHolder.getNumText(channelViewHolder).setText(String.valueOf(liveChannelModel.getNum()));

        // Runs in the background, so the recording icon is set after this method has returned.
        updateRecordingIcon(liveChannelModel, channelViewHolder);

        UtilMethods.log("stream_icon123", String.valueOf(liveChannelModel.getStream_icon()));
        // Only icon strings containing "http" are loaded; the placeholder and the error image are
        // both the TV drawable, so a failed download still shows an icon.
        if (liveChannelModel.getStream_icon() != null && liveChannelModel.getStream_icon().contains("http")) {
            UtilMethods.log("stream_icon123", String.valueOf(liveChannelModel.getStream_icon()));
            RequestOptions imageOptions = new RequestOptions();
            imageOptions = imageOptions.placeholder(R.drawable.ic_smart_tv_svg);
            imageOptions = imageOptions.error(R.drawable.ic_smart_tv_svg);
            Log.e(TAG, "onBindViewHolder: mContext instance:" + context.getClass());

            Glide.with(context)
                    .load(liveChannelModel.getStream_icon())
                    .apply(imageOptions)
                    .into(ChannelViewHolder.getChannelLogo(channelViewHolder));
        }
        // Shows the catch-up icon when any currently-recording entry contains this channel's name
        // as a substring. For example, an entry "Sports One rec" matches a channel named "Sports
        // One". With an empty list the icon is hidden.
        if (recordingList.size() > 0) {
            for (int i = 0; i < recordingList.size(); i++) {
                if (recordingList.get(i).contains(liveChannelModel.getName())) {
                    ChannelViewHolder.getCatchupIcon(channelViewHolder).setVisibility(View.VISIBLE);
                    break;

                }
            }
        } else {
            ChannelViewHolder.getCatchupIcon(channelViewHolder).setVisibility(View.GONE);

        }
        // The favourite, archive and lock icons each mirror one boolean on the channel model and
        // are set both ways on every bind.
        if (liveChannelModel.isFavourite()) {
            ChannelViewHolder.getFavouriteIcon(channelViewHolder).setVisibility(View.VISIBLE);
        } else {
            ChannelViewHolder.getFavouriteIcon(channelViewHolder).setVisibility(View.GONE);
        }
        if (liveChannelModel.isChannelarchive()) {
            ChannelViewHolder.getArchiveIcon(channelViewHolder).setVisibility(View.VISIBLE);
        } else {
            ChannelViewHolder.getArchiveIcon(channelViewHolder).setVisibility(View.GONE);

        }
        if (liveChannelModel.isParental_control()) {
            ChannelViewHolder.getLockIcon(channelViewHolder).setVisibility(View.VISIBLE);

        } else {
            ChannelViewHolder.getLockIcon(channelViewHolder).setVisibility(View.GONE);

        }

        // Copied into a final local so the click listener below can capture the wrapper.
        final LiveChannelWithEpgModel epgChannel = epgModel;
        // Only wrapper rows look up the current programme; plain rows hide both the guide text and
        // the guide detail layout.
        if (epgModel != null) {
            showCurrentEpg(epgModel, channelViewHolder);
        } else {
            ChannelViewHolder.getEpgDetailLayout(channelViewHolder).setVisibility(View.GONE);
            ChannelViewHolder.getEpgText(channelViewHolder).setVisibility(View.GONE);
        }


        // playingChannel may itself be a wrapper, so it is unwrapped the same way before the
        // numbers are compared. Selection is decided by number only: with playingChannel numbered
        // 105, any bound row numbered 105 is marked selected and stored in selectedView.
        if (playingChannel != null && (((LiveTVActivity.isEpgModel(playingChannel)) ?
                ((LiveChannelWithEpgModel) playingChannel).getLiveTVModel()
                : (LiveChannelModel) playingChannel).getNum() == liveChannelModel.getNum())) {

            channelViewHolder.itemView.setSelected(true);
            selectedView = channelViewHolder.itemView;

        } else {
            channelViewHolder.itemView.setSelected(false);

        }

        // Inside LiveTVActivity with full screen open, a tap only closes full screen and selects
        // nothing. Otherwise the old card is cleared, this card becomes selectedView and
        // playingChannel, and the listener gets the bare channel with the position captured at
        // bind time.
        channelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof LiveTVActivity && ((LiveTVActivity) context).isFullScreenOpen()) {
                    ((LiveTVActivity) context).hideFullScreen();
                    return;
                }
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = channelViewHolder.itemView;

                // Stores the wrapper when there is one, matching how binding unwraps
                // playingChannel before comparing numbers.
                playingChannel = (epgChannel == null) ? liveChannelModel
                        : epgChannel;

                selectedView.setSelected(true);


                if (listener != null) {
                    listener.onItemClick(holder, liveChannelModel, position);
                }
            }
        });
        // A long press first loads the external players from the database, then builds the popup;
        // returning true consumes the event, so no click follows the long press.
        channelViewHolder.itemView.setOnLongClickListener(v -> {
            // items.get(position) is read when the press happens, so a row replaced since binding
            // is passed in its current form.
            loadExternalPlayers(v, channelViewHolder, liveChannelModel, items.get(position), position);
            return true;
        });

        // Focus changes go to onItemFocusChanged with the position captured at bind time.
        channelViewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(position,
                liveChannelModel, v, hasFocus));


    }

    /**
     * Inflates the classic card when fromClassic is set and sizes it from layoutView's measured
     * width before wrapping it in a ChannelViewHolder. The viewType argument is not used.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View view = null;
        if (fromClassic) {
            view = inflater.inflate(R.layout.cardview_channel_classic18, parent, false);
        }

        resizeCard(view, layoutView);

        return new ChannelViewHolder(view);
    }

    /**
     * Gives every position its own view type value; onCreateViewHolder ignores the value, so it
     * only affects how RecyclerView groups holders by type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Chooses how to play cloud time shift for the given row model. When the package named by
     * CastHelper.MX_PLUGIN_PACKAGE is installed, it plays the catch-up URL with that package
     * through playCatchupWithPlayer. Otherwise it shows a full-screen warning: cancel plays with
     * the catch-up player from preferences, and OK opens the plugin settings. Both buttons set the
     * warning-shown preference, so later calls skip the dialog and go straight to playCatchup.
     */
    public final void showMxPluginAlert(final ConnectionInfoModel connectionInfoModel, final BaseModel baseModel) {
        if (!ExternalPlayerHelper.isAppInstalled(context, CastHelper.MX_PLUGIN_PACKAGE)) {
            Log.e(TAG, "AlertUserToInstallMXplugin: if");
            final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_delete_alert);
            TextView title = dialog.findViewById(R.id.text_instruction);
            TextView okbtn = dialog.findViewById(R.id.btn_ok);
            TextView cancelbtn = dialog.findViewById(R.id.btn_cancel);
            title.setText(context.getResources().getString(R.string.external_plugin_warning));
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();
                    playCatchup(connectionInfoModel, baseModel);
                }
            });
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();
                    openMxPluginSettings(connectionInfoModel);

                }
            });

            // The dialog is built and sized even when it will not be shown; only the warning-shown
            // preference decides between showing it and playing directly.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (!MyApplication.getInstance().getPrefManager().isPluginWarningShown()) {
                dialog.show();

            } else {
                playCatchup(connectionInfoModel, baseModel);
            }

        } else {
            Log.e(TAG, "AlertUserToInstallMXplugin: else");
            playCatchupWithPlayer(connectionInfoModel, baseModel, CastHelper.MX_PLUGIN_PACKAGE);
        }

    }

    /**
     * Opens SettingsFragmentActivity with the same plugin-request extras as the recording helpers,
     * but with reqfor naming the player plugin; the connection is passed along in the intent.
     */
    public final void openMxPluginSettings(ConnectionInfoModel connection) {
        Intent mIntent = new Intent(context, SettingsFragmentActivity.class);
        mIntent.putExtra("req_name", Labels.PLUGIN_REQUEST);
        mIntent.putExtra("req_tag", 12);
        mIntent.putExtra("connectionInfoModel", connection);
        mIntent.putExtra("reqfor", "Purple MX Plugin");

        context.startActivity(mIntent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void release() {

    }

    /**
     * Uses the position as the stable id, so ids follow positions rather than channels.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Sets or clears the archive flag for a channel. A background step writes the flag to the
     * database and the channel model, and wraps a plain baseModel with its guide list read from
     * the database. The main-thread step then sets the flag on the wrapper's channel, puts
     * baseModel back at the position, toggles the archive icon and redraws the row. Any action
     * other than "add" (ignoring case) removes the flag. A null baseModel skips every UI change,
     * though the database and the channel are still updated.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateArchive(final String action, final LiveChannelModel channel, final ChannelViewHolder holder, final int position, BaseModel baseModel) {
        new BackgroundTask<Void, Void>() {
            LiveChannelWithEpgModel epgModel = null;

            @Override
            public Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + channel);
                    AppDatabase.getInstance(context).setChannelArchive(channel.getConnection_id(), channel.getStream_id(), true, channel.getName());
                    channel.setChannelarchive(true);

                } else {
                    AppDatabase.getInstance(context).setChannelArchive(channel.getConnection_id(), channel.getStream_id(), false, channel.getName());
                    channel.setChannelarchive(false);

                }
                if (baseModel != null) {
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());

                        // A plain row is wrapped only so that onPostExecute has a non-null
                        // epgModel to work with; the wrapper itself is never put into items.
                        epgModel = new LiveChannelWithEpgModel();
                        epgModel.setLiveTVModel(liveTVModel);
                        epgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));

                    } else {
                        epgModel = (LiveChannelWithEpgModel) baseModel;
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (epgModel != null) {

                    if (action.equalsIgnoreCase("add")) {

                        ChannelViewHolder.getArchiveIcon(holder).setVisibility(View.VISIBLE);
                        epgModel.getLiveTVModel().setChannelarchive(true);
                        // baseModel, not the wrapper, goes back into the list; for a plain row the
                        // same channel object was already updated in the background step.
                        items.set(position, baseModel);
                        notifyItemChanged(position);
                    } else {


                        epgModel.getLiveTVModel().setChannelarchive(false);
                        items.set(position, baseModel);
                        ChannelViewHolder.getArchiveIcon(holder).setVisibility(View.GONE);
                        notifyItemChanged(position);
                    }
                }
            }
        }.execute();
    }

    /**
     * Passes the URL to ExternalPlayerHelper, with "what" naming the player to launch; a null URL
     * is only logged.
     */
    public final void playOnExternalPlayer(String url, String what) {
        Log.e(TAG, "playOnExternalPlayer: url:" + url);
        if (url != null) {
            ExternalPlayerHelper.launchExternalPlayer(context, what, url);
        }
    }

    /**
     * Saves the channel as the default in the database in the background and, without waiting for
     * that write, starts the cloud sync through syncDefaultPlay; the two run independently.
     */
    @SuppressLint("StaticFieldLeak")
    public final void saveDefaultChannel(final LiveChannelModel channel) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                AppDatabase.getInstance(context).saveDefault(channel.getConnection_id(),
                        channel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }.execute();
        syncDefaultPlay(channel);
    }

    /**
     * Does nothing when no popup has been made yet.
     */
    public void dismissPopup() {
        if (dropDownPopup != null) dropDownPopup.dismiss();
    }

    /**
     * Deletes the channel's "live" recent entry in the background, then passes the position to the
     * listener; the adapter's own list is not changed here, so removing the row is left to the
     * listener.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeFromRecent(final LiveChannelModel channel, final int position) {
        new BackgroundTask<Void, Void>() {


            @Override
            public Void doInBackground(Void... voids) {

                AppDatabase.getInstance(context).removeRecent(channel.getConnection_id(),
                        channel.getStream_id(), "live");

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (listener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onRecentRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");

                }

            }
        }.execute();
    }

    /**
     * Asks the database whether this connection is recording a channel of this name and shows or
     * hides the recording icon when the answer arrives. The holder is captured, so the result is
     * written to the card passed in even if it arrives after scrolling.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateRecordingIcon(final LiveChannelModel channel, final ChannelViewHolder holder) {
        new BackgroundTask<Void, Void>() {
            boolean isRecording = false;

            @Override
            public Void doInBackground(Void... voids) {
                isRecording = AppDatabase.getInstance(context).
                        isRecording(channel.getConnection_id(), channel.getName());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (isRecording) {
                    ChannelViewHolder.getRecordingIcon(holder).setVisibility(View.VISIBLE);
                } else {
                    ChannelViewHolder.getRecordingIcon(holder).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Reads the external player list off the main thread, then builds and shows the popup on the
     * main thread with that list. The popup therefore appears only after the read completes, and a
     * null list leaves out the player entries.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadExternalPlayers(final View longPressedView, final ChannelViewHolder holder,
                                          final LiveChannelModel channel, final BaseModel baseModel, final int position) {
        new BackgroundTask<Void, Void>() {
            List<ExternalPlayerModel> externalList;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                buildLongPressPopup(longPressedView, externalList, holder, baseModel, channel, position);
            }

            @Override
            public Void doInBackground(Void... voids) {
                externalList = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        }.execute();
    }

    /**
     * Builds the long-press menu as a list of strings, each added only when it applies: recording
     * when remote config says "true"; archive and favourite toggles for the channel; cloud time
     * shift and cloud catch-up in LiveTVActivity; default channel for layouts L4 to L6;
     * remove-from-recent in universal history; cast when a cast session exists; each non-default
     * external player; reporting for portal or onestream connections; and close, always last. A
     * click is handled by comparing its text with the same strings.
     */
    public final void buildLongPressPopup(View anchorView, final List<ExternalPlayerModel> mExternalList,
                                          final ChannelViewHolder holder, final BaseModel baseModel,
                                          final LiveChannelModel channel, final int position) {

        if (dropDownPopup != null) {
            dropDownPopup.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.layout_popup, null);
        final RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
        RecyclerView recyclerView = popupLayout.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        int width = (int) context.getResources().getDimension(R.dimen.popup_dialog_width);

        // The fourth constructor argument makes the popup focusable, so it takes key and touch
        // input while open; its width comes from a dimension resource and its height wraps the
        // list.
        dropDownPopup = new PopupWindow(popupLayout, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final List<String> popupItems = new ArrayList<>();
        if (remoteConfig != null && remoteConfig.getRecording() != null &&
                remoteConfig.getRecording().equalsIgnoreCase("true")) {
            popupItems.add(context.getString(R.string.dialog_start_recording));
        }

        // The archive and favourite entries each offer the action opposite to the channel's
        // current flag; a favourite channel, for example, offers remove-from-favourite.
        if (channel != null) {
            if (!channel.isChannelarchive()) {
                popupItems.add(context.getString(R.string.str_addarchive));
            } else {
                popupItems.add(context.getString(R.string.str_removearchive));
            }
            if (channel.isFavourite()) {
                popupItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                popupItems.add(context.getString(R.string.str_add_to_favourite));

            }
        }

        if (remoteConfig != null && remoteConfig.isCloudTimeShift()
                && context instanceof LiveTVActivity) {
            popupItems.add(context.getString(R.string.str_cloud_time_shift));
        }

        if (remoteConfig != null && remoteConfig.isCloudcatchup()
                && context instanceof LiveTVActivity) {
            popupItems.add(context.getString(R.string.str_cloud_catchup));
        }

        if (remoteConfig != null && remoteConfig.isDefault_play()) {
            // The default-channel entry appears only for the L4, L5 and L6 theme layouts, and only
            // when remote config turns default play on.
            if (remoteConfig.getTheme_default_layout().equals("L4") || remoteConfig.getTheme_default_layout().equals("L5") || remoteConfig.getTheme_default_layout().equals("L6")) {
                popupItems.add(context.getString(R.string.str_default_channel));
            }


        }
        // The remove-from-recent entry appears only when the host activity's mediaType is
        // "universal_history".
        if (context instanceof UniversalSearchHistoryLiveActivity) {
            String mediaType = ((UniversalSearchHistoryLiveActivity) context).mediaType;
            if (mediaType.equals("universal_history")) {
                popupItems.add(context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        }

        if (CastHelper.castSession != null) {
            popupItems.add(context.getString(R.string.longpressed_popup_play_with_cast));
        }

        //external players


        if (mExternalList != null) {
            // Player entries are added by package name, which is why the click handler treats any
            // text containing "." as a player; the package set as the live TV default is left out.
            String default_player_package = MyApplication.getInstance().getPrefManager().getPlayerForLiveTv();
            for (int i = 0; i < mExternalList.size(); i++) {
                final ExternalPlayerModel externalPlayerModel = mExternalList.get(i);
                final String what = externalPlayerModel.getPlayer_package_name();
                if (!default_player_package.equals(what))
                    popupItems.add(externalPlayerModel.getPlayer_package_name());
            }


        }

        // Reporting needs reporting turned on in remote config and an adapter connection whose
        // type is "portal" or "onestream", compared ignoring case.
        if (UtilMethods.isReportingEnabled(remoteConfig) && connection != null && (connection.getType().equalsIgnoreCase("portal") || connection.getType().equalsIgnoreCase("onestream"))) {
            popupItems.add(context.getString(R.string.channel_reporting));
        }

        // Close has no branch of its own; a click on it reaches the final dismiss and nothing
        // else.
        popupItems.add(context.getString(R.string.popup_close));
        recyclerView.setAdapter(new PopupMenuAdapter(context, popupItems, new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder itemView, final int itemPosition) {

                // itemPosition indexes popupItems as built above, so the text and the branch
                // chosen below come from that list.
                String clickText = popupItems.get(itemPosition);
                String url = null;
                ConnectionInfoModel connectionInfoModel = null;
                // The connection for URLs and actions comes from the host activity, not from the
                // adapter's connection field. In any other host it stays null: recording and cast
                // then do nothing, and reporting shows an error toast.
                if (context instanceof LiveTVActivity) {
                    connectionInfoModel = ((LiveTVActivity) context).connectionInfo;
                } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                    connectionInfoModel = ((UniversalSearchHistoryLiveActivity) context).connectionInfo;
                }
                // A stream id containing "http" is used as the URL as is. Otherwise
                // ExternalPlayerHelper builds an m3u8 live URL from the connection and the
                // channel's TS and m3u8 links, and without a connection the URL stays null.
                if (channel.getStream_id().contains("http")) {
                    url = channel.getStream_id();
                } else {
                    if (connectionInfoModel != null) {
                        url = ExternalPlayerHelper.buildStreamUrl(context, connectionInfoModel,
                                "live", channel.getStream_id(),
                                "m3u8", channel.getLinkTS(), channel.getLinkM3u8());
                    }
                }

                if (clickText.equals(context.getString(R.string.longpressed_popup_play))) {
                    // plain play needs no action here; the popup is just dismissed
                } else if (clickText.equals(context.getString(R.string.dialog_start_recording))) {

                    if (url != null && connectionInfoModel != null)
                        recordChannel(channel, channel.getName(), url, connectionInfoModel, context);


                } else if (clickText.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite("remove", channel, holder, position);

                } else if (clickText.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite("add", channel, holder, position);

                } else if (clickText.equals(Labels.PLAYER_INTERNAL) || clickText.contains(".") || clickText.equals(Labels.PLAYER_EXTERNAL) || clickText.equals(Labels.PLAYER_OTHER)) {
                    Log.e(TAG, "onClick: clickText:" + clickText);

                    if (listener != null) {
                        if (clickText.equals(Labels.PLAYER_INTERNAL) || clickText.equals(Labels.PLAYER_EXTERNAL) || clickText.equals(Labels.PLAYER_OTHER)) {
                            listener.onOptionSelected(holder, channel, position, clickText, false);
                        } else {
                            listener.onOptionSelected(holder, channel, position, clickText, true);
                        }
                    }

                } else if (clickText.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                    // Casting needs both a URL and a connection, although only the connection and
                    // the channel are passed on.
                    if (url != null && connectionInfoModel != null)
                        ExternalPlayerHelper.castChannel(context, connectionInfoModel, channel);


                } else if (clickText.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    removeFromRecent(channel, position);

                } else if (clickText.equals(context.getString(R.string.str_cloud_time_shift))) {

                    // Cloud time shift is handed to showMxPluginAlert with the row's original
                    // model, wrapper or plain, which the catch-up tasks unwrap themselves.
                    if (context instanceof LiveTVActivity) {

                        showMxPluginAlert(connectionInfoModel, baseModel);

                    }

                } else if (clickText.equals(context.getString(R.string.str_cloud_catchup))) {
                    if (context instanceof LiveTVActivity) {
                        // The static catchupRequested flag is set before selectTab(1), so it is
                        // already true when the tab switch runs.
                        LiveTVActivity.catchupRequested = true;
                        ((LiveTVActivity) context).selectTab(1);
                    }

                } else if (clickText.equals(context.getString(R.string.str_default_channel))) {
                    saveDefaultChannel(channel);
                } else if (clickText.equals(context.getString(R.string.str_addarchive))) {
                    updateArchive("add", channel, holder, position, baseModel);
                } else if (clickText.equals(context.getString(R.string.str_removearchive))) {
                    updateArchive("remove", channel, holder, position, baseModel);
                } else if (clickText.equals(context.getString(R.string.channel_reporting))) {
                    // Reporting needs a connection and an activity that is not destroyed;
                    // otherwise a generic error toast is shown through the application context.
                    // The context is cast to Activity for that check.
                    dropDownPopup.dismiss();
                    if(connectionInfoModel==null || ((Activity)context).isDestroyed()){
                        Toast.makeText(MyApplication.getInstance(), "" + MyApplication.getInstance().getResources()
                                .getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show();
                    }else {
                        new ChannelReportDialog().show(channel, connectionInfoModel, context);
                    }
                }

                // Every branch, including close and the unmatched play text, ends by dismissing
                // the popup.
                dropDownPopup.dismiss();

            }
        }));
        // anchorView is the card that was long-pressed; offsets 0,0 place the popup directly below
        // it.
        if (dropDownPopup != null && anchorView != null) {
            dropDownPopup.showAsDropDown(anchorView, 0, 0);
        }

    }

    /**
     * Replaces one row model and redraws only that position; the position must already exist in
     * the list.
     */
    public void updateItem(BaseModel baseModel, int position) {
        items.set(position, baseModel);
        notifyItemChanged(position);
    }

    /**
     * Plays the programme airing now on a channel as catch-up, using the player chosen in
     * preferences. The background step loads the account info and, for a plain channel, its guide
     * list. The main-thread step takes the first guide entry whose end is still ahead, builds a
     * timeshift URL from its start and length, and plays it. Nothing plays when the account info,
     * guide or connection is missing, or when that entry's times are -1.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchup(final ConnectionInfoModel connectionInfoModel, final BaseModel baseModel) {
        new BackgroundTask<Void, Void>() {
            LiveChannelWithEpgModel epgModel = null;
            XstreamUserInfoModel xstreamUserInfo;
            String catchupUrl = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (epgModel != null && xstreamUserInfo != null) {
                    Log.e(TAG, "onPostExecute: playCatchupMedia 1");
                    final LiveChannelModel liveTVModel = epgModel.getLiveTVModel();

                    if (epgModel.getEpg_list() != null && epgModel.getEpg_list().size() > 0) {
                        Log.e(TAG, "onPostExecute: playCatchupMedia 2");
                        // started makes sure only the first future entry is played; later entries
                        // only log.
                        boolean started = false;
                        for (int i = 0; i < epgModel.getEpg_list().size(); i++) {
                            Log.e(TAG, "onPostExecute: playCatchupMedia 3");

                            EPGModel epg = epgModel.getEpg_list().get(i);
                            // The first entry in list order whose end time is after now is taken
                            // as the programme to play.
                            if (epg.getEnd_time() > System.currentTimeMillis()) {
                                Log.e(TAG, "onPostExecute: playCatchupMedia 4");

                                if (!started) {
                                    started = true;

                                    long start_time_milli = epg.getStart_time();
                                    long end_time_milli = epg.getEnd_time();
                                    if (start_time_milli != -1 && end_time_milli != -1) {
                                        // Duration in whole minutes, truncated. For example, a
                                        // 90-minute programme spans 5,400,000 ms, and 5,400,000 /
                                        // 60,000 gives 90.
                                        final long duration = (end_time_milli - start_time_milli) / (1000 * 60);
                                        // The start time is formatted in the account's timezone,
                                        // taken from the user info loaded in the background step.
                                        String startTime = UtilMethods.formatTime(start_time_milli,
                                                xstreamUserInfo.getTimezone());

                                        UtilMethods.log("catchplay12_start_milli"
                                                , String.valueOf(start_time_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title"
                                                , String.valueOf(epg.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration"
                                                , String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime"
                                                , String.valueOf(startTime));

                                        String catchupPlayer = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connectionInfoModel != null) {
                                            Log.e(TAG, "onPostExecute: 123" + catchupPlayer);

                                            catchupUrl = connectionInfoModel.getDomain_url() + "/streaming/timeshift.php?" +
                                                    "username=" + connectionInfoModel.getUsername() +
                                                    "&password=" + connectionInfoModel.getPassword() +
                                                    "&stream=" + liveTVModel.getStream_id() +
                                                    "&start=" + startTime +
                                                    "&duration=" + duration;
                                            // The three player labels play inside
                                            // VideoPlayerActivity, which receives the player
                                            // model, a "catchup" source tag, the connection
                                            // serialised by Gson into a bundle, and the stream id.
                                            // Any other preference value is treated as a package
                                            // name for playOnExternalPlayer.
                                            if (catchupPlayer.equals(Labels.PLAYER_INTERNAL) || catchupPlayer.equals(Labels.PLAYER_EXTERNAL) || catchupPlayer.equals(Labels.PLAYER_OTHER)) {
                                                UtilMethods.log("catchplay12_url", String.valueOf(catchupUrl));
                                                PlayerModel playerModel = new PlayerModel();
                                                playerModel.setMedia_name(liveTVModel.getName());
                                                playerModel.setMedia_url(catchupUrl);
                                                playerModel.setWhat(catchupPlayer);
                                                playerModel.setUser_agent(liveTVModel.getUser_agent());

                                                Intent mIntent = new Intent(context, VideoPlayerActivity.class);
                                                mIntent.putExtra("player_model", playerModel);
                                                mIntent.putExtra("whatfrom", "catchup");
                                                Bundle bundle = new Bundle();
                                                bundle.putString("connectionInfoModel1", new Gson().toJson(connectionInfoModel));
                                                mIntent.putExtra("bundledata", bundle);
                                                mIntent.putExtra("Stream_ids", liveTVModel.getStream_id());
                                                context.startActivity(mIntent);
                                            } else {
                                                Log.e(TAG, "onPostExecute: playCatchupMedia else 7");
                                                playOnExternalPlayer(catchupUrl, catchupPlayer);
                                            }
                                        } else {
                                            Log.e(TAG, "onPostExecute: playCatchupMedia else 6");
                                        }
                                    } else {
                                        Log.e(TAG, "onPostExecute: playCatchupMedia else 5");
                                    }
                                } else {
                                    Log.e(TAG, "onPostExecute: playCatchupMedia else 4");

                                }
                            } else {
                                Log.e(TAG, "onPostExecute: playCatchupMedia else 3");

                            }
                        }
                    } else {
                        Log.e(TAG, "onPostExecute: playCatchupMedia else 2");

                    }
                } else {
                    Log.e(TAG, "onPostExecute: playCatchupMedia else 1");

                }
            }

            @Override
            public Void doInBackground(Void... voids) {
                // With parent profiles enabled the account info is read for the parent profile id,
                // otherwise for the connection's own uid.
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig))
                    xstreamUserInfo = AppDatabase.getInstance(context).
                            getUserInfo(connectionInfoModel.getParent_profile_id());
                else
                    xstreamUserInfo = AppDatabase.getInstance(context).
                            getUserInfo(connectionInfoModel.getUid());
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfo));
                if (baseModel != null) {
                    // A plain channel is wrapped with its guide list, read by its guide channel id
                    // with -1, -1 as the range arguments; a wrapper row is used as is.
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());

                        epgModel = new LiveChannelWithEpgModel();
                        epgModel.setLiveTVModel(liveTVModel);
                        epgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(),
                                -1, -1));

                    } else {
                        epgModel = (LiveChannelWithEpgModel) baseModel;
                    }
                }

                return null;
            }
        }.execute();
    }


    /**
     * Stores the channel and the direction in currentChannel and addingFavourite, the two fields
     * favRequest reads. It then sends favRequest through a CloudRequest when remote config gives a
     * non-empty cloud URL and the adapter has a connection.
     */
    public final void syncRecentFav(boolean add, final LiveChannelModel liveChannelModel) {
        currentChannel = liveChannelModel;
        addingFavourite = add;

        String auth_url = remoteConfig.getCloud_recent_fav_url();
        if (auth_url != null && !auth_url.equals("") &&
                remoteConfig != null &&
                connection != null) {
            Log.e(TAG, "sendtoserver:auth_url " + auth_url);
            Log.e(TAG, "sendtoserver:checkAccountStatus " + favRequest.getRequest());
            new CloudRequest(context, 11111, auth_url, null, favRequest)
                    .execute();

        }
    }

    /**
     * Sets or clears the favourite flag in the database and on the channel in the background. On
     * the main thread it puts the channel back in the list for plain rows and toggles the
     * favourite icon. It then calls onFavouriteChanged, plus onFavouriteRemoved on removal, when a
     * listener is set, and posts a FavouriteChangedEvent. When remote config turns on cloud
     * recent/favourites, the sync starts at once, alongside the database task.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateFavourite(final String action, final LiveChannelModel channel, final ChannelViewHolder holder, final int position) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "doInBackground: liveChannelModel" + channel);
                    AppDatabase.getInstance(context).setFavourite(channel.getConnection_id(), channel.getStream_id(), true, channel.getName());
                    channel.setFavourite(true);

                } else {
                    AppDatabase.getInstance(context).setFavourite(channel.getConnection_id(), channel.getStream_id(), false, channel.getName());
                    channel.setFavourite(false);

                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A channel with its guide keeps it: the channel inside is the one changed above
                if (!LiveTVActivity.isEpgModel(items.get(position))) {
                    items.set(position, channel);
                }
                if (action.equalsIgnoreCase("add")) {
                    ChannelViewHolder.getFavouriteIcon(holder).setVisibility(View.VISIBLE);
                } else {
                    ChannelViewHolder.getFavouriteIcon(holder).setVisibility(View.GONE);

                }
                if (listener != null) {
                    listener.onFavouriteChanged(position);
                }
                // onFavouriteRemoved fires only for actions other than "add"; the log in the else
                // branch also runs for "add" when a listener is present.
                if (listener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteRemoved(position);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");

                }

                // Posted after every change, add or remove, once the listener has been called.
                EventBus.getDefault().post(new FavouriteChangedEvent());

            }
        }.execute();

        if (remoteConfig != null && remoteConfig.getCloud_recent_fav() != null
                && remoteConfig.getCloud_recent_fav().equals("true")) {
            syncRecentFav(action.equalsIgnoreCase("add"), channel);
        }
    }

    /**
     * Sets the card width to one sixth of the parent's measured width minus a 1 dp gap, writing it
     * straight into the card's existing layout params. For example, a parent measured at 1201 px,
     * with 1 dp equal to 1 px, gives (1201 - 1) / 6 = 200 px. The parent's measured width is 0
     * until it has been measured, which gives a card width of 0.
     */
    public final void resizeCard(View v, View fl_menulayout) {
        Log.e(TAG, "resizecard: m->" + fl_menulayout.getMeasuredWidth());
        Log.e(TAG, "resizecard: w->" + fl_menulayout.getWidth());

        int parentWidth = fl_menulayout.getMeasuredWidth();

        // calculating width with gap
        int gap = UtilMethods.dpToPx(1);
        int itemWidth = (parentWidth - gap) / 6;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = itemWidth;


    }

    /**
     * Same guide lookup and URL building as playCatchup, but the URL always goes to mPackageName
     * through playOnExternalPlayer; showMxPluginAlert calls it when that package is installed.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchupWithPlayer(final ConnectionInfoModel connectionInfoModel, final BaseModel baseModel, final String mPackageName) {
        new BackgroundTask<Void, Void>() {
            LiveChannelWithEpgModel epgModel = null;
            XstreamUserInfoModel xstreamUserInfo;
            String catchupUrl = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (epgModel != null && xstreamUserInfo != null) {
                    Log.e(TAG, "onPostExecute: playCatchupMedia 1");
                    final LiveChannelModel liveTVModel = epgModel.getLiveTVModel();

                    if (epgModel.getEpg_list() != null && epgModel.getEpg_list().size() > 0) {
                        Log.e(TAG, "onPostExecute: playCatchupMedia 2");
                        boolean started = false;
                        for (int i = 0; i < epgModel.getEpg_list().size(); i++) {
                            Log.e(TAG, "onPostExecute: playCatchupMedia 3");

                            EPGModel epg = epgModel.getEpg_list().get(i);
                            if (epg.getEnd_time() > System.currentTimeMillis()) {
                                Log.e(TAG, "onPostExecute: playCatchupMedia 4");

                                if (!started) {
                                    started = true;

                                    long start_time_milli = epg.getStart_time();
                                    long end_time_milli = epg.getEnd_time();
                                    // As in playCatchup, the first guide entry whose end is still
                                    // ahead is used, and -1 start or end times stop playback with
                                    // only a log line.
                                    if (start_time_milli != -1 && end_time_milli != -1) {
                                        final long duration = (end_time_milli - start_time_milli) / (1000 * 60);
                                        String startTime = UtilMethods.formatTime(start_time_milli,
                                                xstreamUserInfo.getTimezone());

                                        UtilMethods.log("catchplay12_start_milli"
                                                , String.valueOf(start_time_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title"
                                                , String.valueOf(epg.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration"
                                                , String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime"
                                                , String.valueOf(startTime));

                                        String playerPackage = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connectionInfoModel != null) {
                                            Log.e(TAG, "onPostExecute: 123" + playerPackage);

                                            catchupUrl = connectionInfoModel.getDomain_url() + "/streaming/timeshift.php?" +
                                                    "username=" + connectionInfoModel.getUsername() +
                                                    "&password=" + connectionInfoModel.getPassword() +
                                                    "&stream=" + liveTVModel.getStream_id() +
                                                    "&start=" + startTime +
                                                    "&duration=" + duration;
                                            Log.e(TAG, "onPostExecute: playCatchupMedia else 7");
                                            // The catch-up player preference read above is only
                                            // logged here; the package passed in decides which
                                            // player opens the URL.
                                            playOnExternalPlayer(catchupUrl, mPackageName);
                                        } else {
                                            Log.e(TAG, "onPostExecute: playCatchupMedia else 6");
                                        }
                                    } else {
                                        Log.e(TAG, "onPostExecute: playCatchupMedia else 5");
                                    }
                                } else {
                                    Log.e(TAG, "onPostExecute: playCatchupMedia else 4");

                                }
                            } else {
                                Log.e(TAG, "onPostExecute: playCatchupMedia else 3");

                            }
                        }
                    } else {
                        Log.e(TAG, "onPostExecute: playCatchupMedia else 2");

                    }
                } else {
                    Log.e(TAG, "onPostExecute: playCatchupMedia else 1");

                }
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig))
                    xstreamUserInfo = AppDatabase.getInstance(context).
                            getUserInfo(connectionInfoModel.getParent_profile_id());
                else
                    xstreamUserInfo = AppDatabase.getInstance(context).
                            getUserInfo(connectionInfoModel.getUid());
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfo));
                if (baseModel != null) {
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());

                        epgModel = new LiveChannelWithEpgModel();
                        epgModel.setLiveTVModel(liveTVModel);
                        epgModel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(),
                                -1, -1));

                    } else {
                        epgModel = (LiveChannelWithEpgModel) baseModel;
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Callbacks to the hosting screen. onItemClick reports taps. onFavouriteChanged and
     * onFavouriteRemoved come after updateFavourite finishes, and onRecentRemoved after
     * removeFromRecent. onOptionSelected reports player entries from the popup, with isExternal
     * true when the entry is a package name.
     */
    public interface ChannelActionListener {
        void onItemClick(RecyclerView.ViewHolder holder, LiveChannelModel liveChannelModel, int finalI);

        void onFavouriteChanged(int position);

        void onFavouriteRemoved(int position);

        void onRecentRemoved(int position
        );

        void onOptionSelected(RecyclerView.ViewHolder parent, LiveChannelModel liveTVModel, int position, String what, boolean isExternal);
    }

    /**
     * Finds, in the background, the first guide entry whose end is after now, then shows its
     * title. The title is visible only while the live TV host shows its full-screen fragment. For
     * the classic layout it also shows a progress bar of elapsed against total milliseconds: a
     * 60-minute programme 15 minutes in gives max 3,600,000 and progress 900,000, a quarter full.
     * Without a current entry both guide views are hidden.
     */
    @SuppressLint("StaticFieldLeak")
    public final void showCurrentEpg(final LiveChannelWithEpgModel epgModel, final ChannelViewHolder holder) {
        new BackgroundTask<Void, Void>() {
            EPGModel currentEpg;

            @Override
            public Void doInBackground(Void... voids) {

                if (epgModel.getEpg_list() != null) {
                    for (int i = 0; i < epgModel.getEpg_list().size(); i++) {
                        EPGModel epg = epgModel.getEpg_list().get(i);
                        if (epg.getEnd_time() > System.currentTimeMillis()) {
                            currentEpg = epg;
                            break;
                        }
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (currentEpg != null) {
                    ChannelViewHolder.getEpgText(holder).setText(currentEpg.getProgramme_title());
                    if (context instanceof LiveTVActivity &&
                            ((LiveTVActivity) context).currentFragment instanceof LiveFullScreenFragment) {
                        ChannelViewHolder.getEpgText(holder).setVisibility(View.VISIBLE);
                    } else {
                        ChannelViewHolder.getEpgText(holder).setVisibility(View.GONE);
                    }
                    if (fromClassic) {
                        long start_milli = currentEpg.getStart_time();
                        long end_milli = currentEpg.getEnd_time();
                        long total_mins = (end_milli - start_milli);
                        long current_milli = System.currentTimeMillis() - start_milli;
                        ChannelViewHolder.getEpgProgress(holder).setMax((int) total_mins);
                        ChannelViewHolder.getEpgProgress(holder).setProgress((int) current_milli);
                        ChannelViewHolder.getEpgDetailLayout(holder).setVisibility(View.VISIBLE);
                    }
                } else {

                    ChannelViewHolder.getEpgDetailLayout(holder).setVisibility(View.GONE);
                    ChannelViewHolder.getEpgText(holder).setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * The channel the next cloud request describes; syncRecentFav and syncDefaultPlay set it, and
     * both callbacks' getRequest read it.
     */
    public LiveChannelModel currentChannel;

    /**
     * Sends the default-channel choice to the cloud URL from remote config when that URL is
     * non-empty and the adapter has a connection; defaultPlayRequest builds the body from
     * currentChannel.
     */
    public final void syncDefaultPlay(LiveChannelModel channel) {
        currentChannel = channel;
        String auth_url = remoteConfig.getCloud_recent_fav_url();
        if (auth_url != null && !auth_url.equals("") && remoteConfig != null &&
                connection != null) {
            Log.e(TAG, "sendtoserver:auth_url " + auth_url);
            Log.e(TAG, "sendtoserver:setasdefaultsendtoserverasync: " + defaultPlayRequest.getRequest());
            new CloudRequest(context, 11111, auth_url, null, defaultPlayRequest)
                    .execute();

        }
    }

    /**
     * Callback for the favourite sync. It POSTs the account and connection fields, type
     * "favorite", the stream id prefixed with "favorite_", and reqtype "add" or "del" taken from
     * addingFavourite. It supplies no headers, success and error both clear addingFavourite, and
     * the other callbacks do nothing.
     */
    public ApiCallback favRequest = new ApiCallback() {

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            addingFavourite = false;

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {

            // Built when requested, from remoteConfig, connection and currentChannel as they are
            // at that moment, so all three must be set by then.
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connection.getFriendly_name())
                    .addParam("url", connection.getDomain_url())
                    .addParam("user", connection.getUsername())
                    .addParam("pass", connection.getPassword())
                    .addParam("type", "favorite")
                    .addParam("fav", "true")
                    .addParam("history", "false")
                    .addParam("stream_type", currentChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(currentChannel.getConnection_id()))
                    .addParam("stream_id", ("favorite_" + currentChannel.getStream_id()))
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", addingFavourite ? "add" : "del")
                    .build();
        }

        @Override
        public void onError(String error, int errorcode) {

            Log.e(TAG, "onError: called");
            addingFavourite = false;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onResponse(String result) {

        }

        @Override
        public void onStream(@Nullable InputStream result) {

        }
    };

    /**
     * Callback for the default-channel sync, with the same request shape as favRequest but type
     * "defaultplay", fav "false", a "defaultplay_" stream id prefix and reqtype always "add"; its
     * success and error callbacks also clear addingFavourite.
     */
    public ApiCallback defaultPlayRequest = new ApiCallback() {

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            addingFavourite = false;

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {

            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connection.getFriendly_name())
                    .addParam("url", connection.getDomain_url())
                    .addParam("user", connection.getUsername())
                    .addParam("pass", connection.getPassword())
                    .addParam("type", "defaultplay")
                    .addParam("fav", "false")
                    .addParam("history", "false")
                    .addParam("stream_type", currentChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(currentChannel.getConnection_id()))
                    .addParam("stream_id", ("defaultplay_" + currentChannel.getStream_id()))
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype", "add")
                    .build();
        }

        @Override
        public void onError(String error, int errorcode) {

            Log.e(TAG, "onError: called");
            addingFavourite = false;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onResponse(String result) {

        }

        @Override
        public void onStream(@Nullable InputStream result) {

        }
    };

    /**
     * Holds the card's views, looked up by id once, and exposes them through static getters that
     * the adapter's binding and background tasks use.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final TextView channelName;
        public final TextView epgText;
        public final ProgressBar epgProgress;
        public final TextView numText;
        public final RelativeLayout epgDetailLayout;
        public final ImageView channelLogo;
        public final ImageView catchupIcon;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final ImageView recordingIcon;
        public final ImageView archiveIcon;


        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelName = itemView.findViewById(R.id.text_channel_name);
            epgText = itemView.findViewById(R.id.text_current_epg_programme);
            epgProgress = itemView.findViewById(R.id.progressBar_epg);
            numText = itemView.findViewById(R.id.text_num);
            epgDetailLayout = itemView.findViewById(R.id.relative_epg_detail);
            channelLogo = itemView.findViewById(R.id.channel_logo);
            catchupIcon = itemView.findViewById(R.id.img_catch_up);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            recordingIcon = itemView.findViewById(R.id.img_recording);
            archiveIcon = itemView.findViewById(R.id.img_archive);
            // Marked not recyclable, so RecyclerView does not hand this holder to another row; the
            // background tasks started during binding write to it later.
            this.setIsRecyclable(false);
        }

        public static TextView getNumText(ChannelViewHolder channelViewHolder) {
            return channelViewHolder.numText;
        }

        public static ImageView getFavouriteIcon(ChannelViewHolder channelViewHolder) {
            return channelViewHolder.favouriteIcon;
        }

        public static ImageView getLockIcon(ChannelViewHolder channelViewHolder) {
            return channelViewHolder.lockIcon;
        }

        public static ImageView getArchiveIcon(ChannelViewHolder holder) {
            return holder.archiveIcon;
        }

        public static ImageView getChannelLogo(ChannelViewHolder holder) {
            return holder.channelLogo;
        }

        public static ImageView getCatchupIcon(ChannelViewHolder holder) {
            return holder.catchupIcon;
        }

        public static TextView getEpgText(ChannelViewHolder holder) {
            return holder.epgText;
        }

        public static RelativeLayout getEpgDetailLayout(ChannelViewHolder holder) {
            return holder.epgDetailLayout;
        }

        public static ImageView getRecordingIcon(ChannelViewHolder holder) {
            return holder.recordingIcon;
        }

        public static ProgressBar getEpgProgress(ChannelViewHolder holder) {
            return holder.epgProgress;
        }
    }
}
