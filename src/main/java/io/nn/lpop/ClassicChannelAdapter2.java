/*
 * Binds a list of live TV channels, each either a plain LiveChannelModel or a
 * LiveChannelWithEpgModel wrapper, into RecyclerView rows that show name, number, logo, current
 * guide programme and status icons, and drives the long-press menu behind each row. Clicks, focus
 * changes and menu choices go out through ChannelActionListener, the default EventBus and
 * AppDatabase writes run in BackgroundTask subclasses, where values set in doInBackground are read
 * back in onPostExecute to update the row. Catch-up playback builds a timeshift URL from the
 * current guide entry and opens VideoPlayerActivity or an external player, and recording hands off
 * to a plugin app picked through a share chooser. Favourite and default-channel choices are also
 * posted to a cloud endpoint through callbacks that read the shared fields recentChannel and
 * addRequested, so those must be set before each request runs. The popup window is static, so
 * opening a menu from any instance dismisses the one shown before.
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
import android.os.Handler;
import android.os.Looper;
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
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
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

public class ClassicChannelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ClassicChannelAdapter";
    /**
     * Shared by every adapter instance: showPopupMenu dismisses whatever it holds before replacing
     * it, and dismissPopup closes it from outside.
     */
    public static PopupWindow popupWindow;
    /**
     * Used for inflating, resources, database access and starting activities; its runtime type
     * (LiveTVActivity, UniversalSearchHistoryLiveActivity) also decides which menu entries appear
     * and how clicks behave.
     */
    public Context context;
    /**
     * Holds mixed entries, plain LiveChannelModel or LiveChannelWithEpgModel; every reader checks
     * LiveTVActivity.isEpgModel before casting.
     */
    public List<BaseModel> channelList;
    public ChannelActionListener listener;
    /**
     * Chooses the classic row layout in onCreateViewHolder and enables the guide progress bar in
     * showCurrentProgramme.
     */
    public boolean fromClassic;
    /**
     * Matched against each bound row by channel number to mark the playing row selected; a row
     * click replaces it with that row's entry, wrapper included when there is one.
     */
    public BaseModel currentPlayingChannel;
    /**
     * Supplies the login fields for the cloud favourite and default-play requests and the
     * connection type checked for the reporting menu entry.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Snapshot of the names being recorded, taken when the adapter is built; later changes to the
     * stored set are not seen by this list.
     */
    public List<String> recordingNames;
    public final int actionAdd = 1;
    public final int actionRemove = 2;
    /**
     * Read by favouriteCallback to pick "add" or "del"; set by sendFavouriteToServer and cleared
     * when either cloud callback finishes.
     */
    public boolean addRequested = false;
    /**
     * The channel the next cloud request describes; both favouriteCallback and defaultPlayCallback
     * read it while building their requests, so each send method sets it before executing.
     */
    public LiveChannelModel recentChannel;
    /**
     * The row currently drawn as selected; the click handler clears its selected state before
     * moving the highlight to the clicked row.
     */
    public View selectedView;
    /**
     * Starts at 0, so getSelectedPosition reports 0 until some row has gained focus.
     */
    public int selectedPosition; // tracks the focused item

    /**
     * Captured once when the adapter is built; setFavouriteState checks it for null before
     * syncing, while showPopupMenu reads a fresh copy of its own.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public LayoutInflater inflater;

    /**
     * Leaves context, channelList and the other fields unset, so the adapter can only bind rows
     * after those are assigned.
     */
    public ClassicChannelAdapter2() {
    }

    public ClassicChannelAdapter2(Context mContext, List<BaseModel> mList, BaseModel currentPlayingChannel, boolean fromClassic, ChannelActionListener listener, ConnectionInfoModel connectionInfoModel) {
        Log.e(TAG, "ClassicChannelAdapter: called:" + mContext.getClass());
        this.context = mContext;
        this.channelList = mList;
        this.listener = listener;
        this.fromClassic = fromClassic;
        this.currentPlayingChannel = currentPlayingChannel;
        this.inflater = LayoutInflater.from(mContext);

       // Copies the stored set into a list so onBindViewHolder can walk it by index; the copy is
       // what every later bind uses.
       this.recordingNames = new ArrayList<>(

               MyApplication.getInstance().getPrefManager().getCurrentlyRecordingSet()
       );

        UtilMethods.log("currentRecording123_", Arrays.toString(new List[]{this.recordingNames}));

        this.connectionInfo = connectionInfoModel;
    }
    /**
     * Offers only the recording plugin in a chooser: it queries every activity that accepts a
     * generic ACTION_SEND and keeps those whose package name contains
     * CastHelper.RECORDING_PLUGIN_PACKAGE, each as an explicit intent carrying the OTG flag, this
     * app's package name and the recording storage path.
     */
    public static void showShareChooser(Context mContext) {
        List<Intent> intentList = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        // With no ACTION_SEND handler at all nothing is built and nothing is started.
        if (!resInfo.isEmpty()) {
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                Log.e("Package Name", packageName);

                // A substring test, so any package whose name contains the plugin package name is
                // also kept.
                if (packageName.contains(CastHelper.RECORDING_PLUGIN_PACKAGE)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected());
                    intent.putExtra("pkgname", mContext.getPackageName());
                    intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
                    intent.setPackage(packageName);
                    intentList.add(intent);
                }
            }

            // No matching activity means no chooser is started; only a console line is printed.
            if (intentList.isEmpty()) {
                System.out.println("Do not Have Intent");

            } else {
                // The chooser needs one main intent, so the first match is removed from the list
                // and wrapped; the rest go in as initial intents. With three matches, the first
                // becomes the chooser target and the other two ride in EXTRA_INITIAL_INTENTS.
                Intent openInChooser = Intent.createChooser(intentList.remove(0), "Choose app to share");
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
                mContext.startActivity(openInChooser);
            }
        }
    }
    /**
     * Tests the saved storage tree by actually writing to it: it creates a probe file in the tree,
     * deletes it again and reports true only when the create succeeded and the cleanup threw
     * nothing.
     */
    public static boolean isExternalStorageWritable(Context mContext) {
        String external_url = MyApplication.getInstance().getPrefManager().getExternalStorageUri();
        Log.e(TAG, "checkExternalStoragewritebleornot: external_url:" + external_url);
        // No saved tree URI means there is nothing to probe, so the method falls through to false.
        if (external_url != null) {
            Log.e(TAG, "checkExternalStoragewritebleornot: external_url is not null");
            DocumentFile document = DocumentFile.fromTreeUri(mContext, Uri.parse(external_url));
            UtilMethods.log("app1234_document", String.valueOf(document));
            UtilMethods.log("app1234_external_url", String.valueOf(external_url));
            if (document != null) {
                try {
                    // The probe file is named "aaa" with a transport-stream MIME type; a null
                    // result means the provider refused the write.
                    DocumentFile probeFile = document.createFile("video/MP2T" /*mime_type*/, "aaa");
                    UtilMethods.log("app1234_apkFile", String.valueOf(probeFile));
                    if (probeFile != null) {
                        Log.e(TAG, "onRequestPermissionsResult: file created");
                        try {
                            Log.e(TAG, "delete: 2");
                            // The file is looked up by the name the provider actually gave it,
                            // since providers may rename a created file.
                            DocumentFile fileToDelete = document.findFile(probeFile.getName());
                            Log.e(TAG, "delete: 3");
                            if (fileToDelete != null && fileToDelete.exists()) {
                                fileToDelete.delete();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "delete: 4 catch:" + e.getMessage());
                            // Even though the probe was created, an error during cleanup is
                            // reported as not writable.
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

            }

        }
        // Reached when no URI is stored or DocumentFile.fromTreeUri returned null.
        return false;
    }

    /**
     * Only a gain of focus counts: it records the position for getSelectedPosition and posts a
     * ChannelSelectedEvent on the default EventBus; losing focus does nothing, so the last focused
     * row stays recorded.
     */
    private void onFocusChanged(final int absoluteAdapterPosition, LiveChannelModel liveTVModel, final View itemView, boolean status) {

        if (status) {
            selectedPosition = absoluteAdapterPosition; // store the focused position
            EventBus.getDefault().post(new ChannelSelectedEvent(absoluteAdapterPosition, liveTVModel));
        }
    }

    /**
     * Starts a recording when the plugin app is installed, otherwise opens
     * SettingsFragmentActivity on the plugin request page (req_tag 12) with the connection
     * attached. The share chooser is opened first in either URL case.
     */
    public static void startRecording(final LiveChannelModel channel, final String nameforrecording, final String streamurl, final ConnectionInfoModel connectionInfo, Context mContext){
        if (ExternalPlayerHelper.isAppInstalled(mContext, CastHelper.RECORDING_PLUGIN_PACKAGE)) {
            showShareChooser(mContext);
            // A null stream URL only shows a toast; no recording is started.
            if (streamurl != null) {
                // Paths containing "emulated" are on internal shared storage and skip the write
                // probe; any other path, such as removable or OTG storage, is tested with
                // isExternalStorageWritable first.
                if (!MyApplication.getInstance().getPrefManager().getRecordingStoragePath().contains("emulated")) {
                    if(!isExternalStorageWritable(mContext)){
                        // When the chosen storage cannot be written, the path is reset to the
                        // default folder under Environment.getExternalStorageDirectory before
                        // recording, so the recording still starts, just in a different place.
                        MyApplication.getInstance().getPrefManager().setRecordingStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ mContext.getString(R.string.defaultrecordpath));
                        ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);
                    }else{
                        ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);

                    }
                } else {
                    ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);

                }
            } else {
                Toast.makeText(mContext, "Url null", Toast.LENGTH_LONG).show();

            }

        } else {
            Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
            intent.putExtra("req_name", Labels.PLUGIN_REQUEST);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("reqfor", "Recording Plugin");
            mContext.startActivity(intent);
        }

    }

    /**
     * Same flow as startRecording for a LiveChannelModel247: plugin check, share chooser, storage
     * probe with fallback path, then ParentalControlDialog.startRecording, or the plugin settings
     * page when the plugin is missing.
     */
    public static void startRecording247(final LiveChannelModel247 channel, final String nameforrecording, final String streamurl, final ConnectionInfoModel connectionInfo, Context mContext){
        if (ExternalPlayerHelper.isAppInstalled(mContext, CastHelper.RECORDING_PLUGIN_PACKAGE)) {
            showShareChooser(mContext);
            if (streamurl != null) {
                if (!MyApplication.getInstance().getPrefManager().getRecordingStoragePath().contains("emulated")) {
                    if(!isExternalStorageWritable(mContext)){
                        MyApplication.getInstance().getPrefManager().setRecordingStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ mContext.getString(R.string.defaultrecordpath));
                        ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);
                    }else{
                        ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);

                    }
                } else {
                    ParentalControlDialog.startRecording(mContext, channel, nameforrecording, streamurl, connectionInfo);

                }
            } else {
                Toast.makeText(mContext, "Url null", Toast.LENGTH_LONG).show();

            }

        } else {
            Intent intent = new Intent(mContext, SettingsFragmentActivity.class);
            intent.putExtra("req_name", Labels.PLUGIN_REQUEST);
            intent.putExtra("req_tag", 12);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("reqfor", "Recording Plugin");
            mContext.startActivity(intent);
        }

    }


    /**
     * Looks up every row view once in the constructor; the static getters below return those same
     * view references, so callers never search the row again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public final TextView channelName;
        public final TextView epgProgramme;
        public final ProgressBar epgProgressBar;
        public final TextView numText;
        public final RelativeLayout epgDetail;
        public final ImageView channelLogo;
        public final ImageView catchUpIcon;

        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final ImageView recordingIcon;

        public final ImageView archiveIcon;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            channelName = itemView.findViewById(R.id.text_channel_name);
            epgProgramme = itemView.findViewById(R.id.text_current_epg_programme);
            epgProgressBar = itemView.findViewById(R.id.progressBar_epg);
            numText = itemView.findViewById(R.id.text_num);
            epgDetail = itemView.findViewById(R.id.relative_epg_detail);
            channelLogo = itemView.findViewById(R.id.channel_logo);
            catchUpIcon = itemView.findViewById(R.id.img_catch_up);
            favouriteIcon = itemView.findViewById(R.id.img_favourite);
            lockIcon = itemView.findViewById(R.id.img_lock);
            recordingIcon = itemView.findViewById(R.id.img_recording);
            archiveIcon = itemView.findViewById(R.id.img_archive);

            // Each holder stays tied to its row view, so a holder's icons are never shown on
            // another channel's row.
            setIsRecyclable(false);
        }

        /**
         * Static accessors used throughout the adapter; each simply returns the view found in the
         * constructor.
         */
        public static TextView getNumText(ChannelViewHolder viewHolder) {
            return viewHolder.numText;
        }

        public static ImageView getFavouriteIcon(ChannelViewHolder viewHolder) {
            return viewHolder.favouriteIcon;
        }

        public static ImageView getLockIcon(ChannelViewHolder viewHolder) {
            return viewHolder.lockIcon;
        }

        public static ImageView getArchiveIcon(ChannelViewHolder viewHolder) {
            return viewHolder.archiveIcon;
        }

        public static ImageView getChannelLogo(ChannelViewHolder viewHolder) {
            return viewHolder.channelLogo;
        }

        public static ImageView getCatchUpIcon(ChannelViewHolder viewHolder) {
            return viewHolder.catchUpIcon;
        }

        public static TextView getEpgProgramme(ChannelViewHolder viewHolder) {
            return viewHolder.epgProgramme;
        }

        public static RelativeLayout getEpgDetail(ChannelViewHolder viewHolder) {
            return viewHolder.epgDetail;
        }

        public static ImageView getRecordingIcon(ChannelViewHolder viewHolder) {
            return viewHolder.recordingIcon;
        }

        public static ProgressBar getEpgProgressBar(ChannelViewHolder viewHolder) {
            return viewHolder.epgProgressBar;
        }
    }

    /**
     * Stores the channel as default in AppDatabase in a BackgroundTask and then posts it to the
     * cloud via sendDefaultPlayToServer.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setAsDefaultChannel(final LiveChannelModel channel) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                AppDatabase.getInstance(context).saveDefault(channel.getConnection_id(),channel.getStream_id());
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);

            }




        };
        backgroundTask.execute();
        // Called right after execute, so the cloud request is not ordered after the database
        // write.
        sendDefaultPlayToServer(channel);


    }
    /**
     * Plays the channel's current programme as catch-up. If the plugin package is missing, a
     * full-screen warning dialog is shown once per install; later calls skip it and play through
     * playCatchupMedia with the configured catch-up player. If the plugin is installed,
     * playCatchupMediaOfType plays through that package.
     */
    public final void alertUserToInstallPlugin(final ConnectionInfoModel infoModel, final BaseModel baseModel) {

        // The check runs every time, so installing the plugin later switches straight to the
        // plugin branch.
        if (!ExternalPlayerHelper.isAppInstalled(this.context, CastHelper.MX_PLUGIN_PACKAGE)) {
            Log.e(TAG, "AlertUserToInstallMXplugin: if");
            final Dialog dialog = new Dialog(this.context, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_delete_alert);
            TextView textInfo = (TextView) dialog.findViewById(R.id.text_instruction);

            TextView textYes = (TextView) dialog.findViewById(R.id.btn_ok);
            TextView textNo = (TextView) dialog.findViewById(R.id.btn_cancel);
            String msg = this.context.getResources().getString(R.string.external_plugin_warning);
            textInfo.setText(msg);
            // Declining records that the warning was seen and still plays the programme with the
            // app's catch-up player.
            textNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();

                    if (infoModel != null) {
                        playCatchupMedia(infoModel, baseModel);
                    }

                }
            });
            // Accepting records the warning as seen and opens the plugin settings page instead of
            // playing anything.
            textYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getPrefManager().setPluginWarningShown(true);
                    dialog.dismiss();

                    openPluginSettings(ClassicChannelAdapter2.this, infoModel);

                }
            });
            // Sizing must follow setContentView so the dialog window fills the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The dialog is built on every call but only shown while the warning flag is unset;
            // once set, the dialog is discarded and playback starts directly.
            if (!MyApplication.getInstance().getPrefManager().isPluginWarningShown()) {
                dialog.show();

            } else {
                if (infoModel != null) {
                    playCatchupMedia(infoModel, baseModel);
                }
            }




        } else {
            Log.e(TAG, "AlertUserToInstallMXplugin: else");

            // A null connection skips playback on every branch, so nothing happens for that call.
            if (infoModel != null) {
                playCatchupMediaOfType(infoModel, baseModel,CastHelper.MX_PLUGIN_PACKAGE);
            }


        }


    }
    /**
     * Opens the settings screen's plugin request page, using the same extras as the recording
     * plugin request but a different "reqfor" label.
     */
    public final void openMxPluginSettings(ConnectionInfoModel connectionInfoModel) {
        Intent intent = new Intent(context, SettingsFragmentActivity.class);
        intent.putExtra("req_name", Labels.PLUGIN_REQUEST);
        intent.putExtra("req_tag", 12);
        intent.putExtra("connectionInfoModel", connectionInfoModel);
        intent.putExtra("reqfor", "Purple MX Plugin");
        context.startActivity(intent);
    }

    /**
     * Fills one row. The position comes from holder.getAdapterPosition rather than the position
     * argument, and the method returns early when the list is null or the position is out of
     * range, such as -1 for a holder no longer attached.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int absoluteAdapterPosition = holder.getAdapterPosition();

        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;

            // Single-element arrays let the click, long-click and delayed lambdas below read these
            // values, since locals captured by inner classes must be effectively final.
            final LiveChannelWithEpgModel[] epgChannel = {null};
            final LiveChannelModel[] liveTVModel = new LiveChannelModel[1];

            if (channelList != null && absoluteAdapterPosition >= 0 && channelList.size() > absoluteAdapterPosition) {

                // A wrapper entry gives both its guide data and the channel inside it; a plain
                // entry leaves epgChannel[0] null, which later hides the guide views.
                if (LiveTVActivity.isEpgModel(this.channelList.get(absoluteAdapterPosition))) {
                    epgChannel[0] = (LiveChannelWithEpgModel) this.channelList.get(absoluteAdapterPosition);
                    liveTVModel[0] = epgChannel[0].getLiveTVModel();
                } else {
                    liveTVModel[0] = (LiveChannelModel) this.channelList.get(absoluteAdapterPosition);
                }
            } else {
                return;
            }


            viewHolder.channelName.setText(liveTVModel[0].getName());
            ChannelViewHolder.getNumText(viewHolder).setText(String.valueOf(liveTVModel[0].getNum()));
            // The database check for a running recording is scheduled 300 ms after binding on the
            // main looper, so the recording icon appears a little after the rest of the row.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                refreshRecordingIcon(liveTVModel[0], viewHolder);
            }, 300);

            UtilMethods.log("stream_icon123", String.valueOf(liveTVModel[0].getStream_icon()));

            // Only icons containing "http" are loaded; Glide shows the smart TV drawable while
            // loading and if the load fails. Rows without such an icon keep the layout's own
            // image.
            if (liveTVModel[0].getStream_icon()!=null&&liveTVModel[0].getStream_icon().contains("http")) {
                UtilMethods.log("stream_icon123", String.valueOf(liveTVModel[0].getStream_icon()));

                RequestOptions options = new RequestOptions();
                options = options.placeholder(R.drawable.ic_smart_tv_svg);
                options = options.error(R.drawable.ic_smart_tv_svg);
                Log.e(TAG, "onBindViewHolder: mContext instance:" + context.getClass());
                Glide.with(context).load(liveTVModel[0].getStream_icon()).apply(options).into(ChannelViewHolder.getChannelLogo(viewHolder));
            }

            // The icon starts hidden and turns on at the first recording name that contains this
            // channel's name. For example, a recording named "News HD_evening" matches a channel
            // named "News HD".
            ChannelViewHolder.getCatchUpIcon(viewHolder).setVisibility(View.GONE);
            if(this.recordingNames.size()>0 ) {
                for (int i=0; i<this.recordingNames.size(); i++ ){
                    if(recordingNames.get(i).contains(liveTVModel[0].getName())){

                        ChannelViewHolder.getCatchUpIcon(viewHolder).setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }else {
                ChannelViewHolder.getCatchUpIcon(viewHolder).setVisibility(View.GONE);
            }

            // Favourite, archive and lock icons each mirror a boolean on the channel model, so
            // every bind resets them from current data.
            if (liveTVModel[0].isFavourite()) {
                ChannelViewHolder.getFavouriteIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ChannelViewHolder.getFavouriteIcon(viewHolder).setVisibility(View.GONE);
            }
            if (liveTVModel[0].isChannelarchive()) {
                ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.GONE);
            }


            if (liveTVModel[0].isParental_control()) {
                ChannelViewHolder.getLockIcon(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ChannelViewHolder.getLockIcon(viewHolder).setVisibility(View.GONE);
            }

            // Guide details come only from wrapper entries; showCurrentProgramme decides
            // visibility later, after its own lookup.
            if (epgChannel[0] != null) {
                showCurrentProgramme(epgChannel[0], viewHolder);
            } else {
                ChannelViewHolder.getEpgDetail(viewHolder).setVisibility(View.GONE);
                ChannelViewHolder.getEpgProgramme(viewHolder).setVisibility(View.GONE);
            }
            // The playing channel is matched by channel number, not by object. If the current
            // channel is number 7, every row whose channel number is 7 is drawn selected, and this
            // row becomes selectedView.
            if (currentPlayingChannel != null) {
                LiveChannelModel model = LiveTVActivity.isEpgModel(currentPlayingChannel) ? ((LiveChannelWithEpgModel) currentPlayingChannel).getLiveTVModel() : (LiveChannelModel) currentPlayingChannel;
                if (model.getNum() == liveTVModel[0].getNum()) {
                    viewHolder.itemView.setSelected(true);
                    selectedView = viewHolder.itemView;

                } else {
                    viewHolder.itemView.setSelected(false);
                }
            } else {
                viewHolder.itemView.setSelected(false);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While LiveTVActivity shows its full-screen player, the first row click only
                    // closes full screen; a second click is needed to select a channel.
                    if (context instanceof LiveTVActivity) {
                        if (((LiveTVActivity) context).isFullScreenOpen()) {
                            ((LiveTVActivity) context).hideFullScreen();
                            return;
                        }
                    }

                    // Clears the previous highlight so only one row looks selected at a time.
                    if (selectedView!=null)
                    selectedView.setSelected(false);
                    selectedView = viewHolder.itemView;
                    // Keeps the wrapper when the row had one, so later binds can still unwrap it
                    // for the channel-number match.
                    currentPlayingChannel = epgChannel[0] == null ? liveTVModel[0] : epgChannel[0];
                    selectedView.setSelected(true);

                    // Passes the position read at bind time; if items move without a rebind, the
                    // listener receives the old position.
                    if (listener != null) {
                        listener.onChannelClicked(holder, liveTVModel[0], absoluteAdapterPosition);
                    }


                }
            });
            // Returns true from onLongClick, so the long press is consumed and does not also
            // trigger the click handler.
            viewHolder.itemView.setOnLongClickListener(view -> onLongClick(viewHolder, liveTVModel[0], absoluteAdapterPosition, view));

            // The listener is replaced on each bind, so focus always reports the position and
            // channel of this bind.
            viewHolder.itemView.setOnFocusChangeListener((v, status) -> onFocusChanged(absoluteAdapterPosition,liveTVModel[0],v,status));

        }

    }



    /**
     * Opens the menu for the row, passing both the plain channel and the list entry at that
     * position, which may be its guide wrapper.
     */
    private boolean onLongClick(ChannelViewHolder viewHolder, LiveChannelModel liveChannelModel, int absoluteAdapterPosition, View view) {

     showLongPressMenu(view, viewHolder, liveChannelModel, channelList.get(absoluteAdapterPosition), absoluteAdapterPosition);

        return true;
    }

    /**
     * Scheduled from onBindViewHolder 300 ms after the row is filled.
     */
    private void refreshRecordingIcon(LiveChannelModel liveTVModel, ChannelViewHolder viewHolder) {

        showRecordingIcon(liveTVModel, viewHolder);
    }

    /**
     * Finds the guide entry to show off the main thread, then fills the programme title and
     * progress bar in onPostExecute. The programme text is shown only inside LiveTVActivity's
     * full-screen fragment, and the progress bar only for classic rows.
     */
    @SuppressLint("StaticFieldLeak")
    public final void showCurrentProgramme(final LiveChannelWithEpgModel epgChannel, final ChannelViewHolder viewHolder) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            EPGModel currentEpg;

            @Override
            public Void doInBackground(Void... params) {
                if (epgChannel.getEpg_list() != null) {
                    for (int j = 0; j < epgChannel.getEpg_list().size(); j++) {
                        EPGModel epgModel = epgChannel.getEpg_list().get(j);
                        // Picks the first entry in list order whose end time is still after now;
                        // for a list sorted by start time that is the programme on air. No such
                        // entry hides both guide views.
                        if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                            // this is current epg
                            currentEpg = epgModel;
                            break;
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (currentEpg != null) {
                    ChannelViewHolder.getEpgProgramme(viewHolder).setText(currentEpg.getProgramme_title());

                    // The title is set in every case but made visible only when
                    // LiveFullScreenFragment is the activity's current fragment.
                    if (context instanceof LiveTVActivity && ((LiveTVActivity) context).currentFragment instanceof LiveFullScreenFragment) {
                        ChannelViewHolder.getEpgProgramme(viewHolder).setVisibility(View.VISIBLE);
                    } else {
                        ChannelViewHolder.getEpgProgramme(viewHolder).setVisibility(View.GONE);
                    }

                    if (isFromClassic(ClassicChannelAdapter2.this)) {
                        long start_milli = currentEpg.getStart_time();
                        long end_milli = currentEpg.getEnd_time();
                        // Progress is elapsed time over total length in milliseconds. A programme
                        // running from 0 to 3,600,000 with now at 900,000 gets max 3,600,000 and
                        // progress 900,000, a quarter of the bar. The int casts hold for spans
                        // under about 24.8 days.
                        long isPlayingSince = System.currentTimeMillis() - start_milli;
                        long duration = end_milli - start_milli;
                        ChannelViewHolder.getEpgProgressBar(viewHolder).setMax((int) duration);
                        ChannelViewHolder.getEpgProgressBar(viewHolder).setProgress((int) isPlayingSince);
                        ChannelViewHolder.getEpgDetail(viewHolder).setVisibility(View.VISIBLE);
                    }
                } else {

                    ChannelViewHolder.getEpgDetail(viewHolder).setVisibility(View.GONE);
                    ChannelViewHolder.getEpgProgramme(viewHolder).setVisibility(View.GONE);
                }
            }
        };
        backgroundTask.execute();
    }

    /**
     * Asks AppDatabase whether a recording exists for this connection and channel name, then shows
     * or hides the recording icon from that answer.
     */
    @SuppressLint("StaticFieldLeak")
    public final void showRecordingIcon(final LiveChannelModel liveTVModel, final ChannelViewHolder viewHolder) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            boolean isRecording = false;

            @Override
            public Void doInBackground(Void... params) {
                // The lookup is by channel name, so channels sharing a name on one connection
                // share the icon state.
                isRecording = AppDatabase.getInstance(context).isRecording(liveTVModel.getConnection_id(),liveTVModel.getName());

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (isRecording) {
                    ChannelViewHolder.getRecordingIcon(viewHolder).setVisibility(View.VISIBLE);
                } else {
                    ChannelViewHolder.getRecordingIcon(viewHolder).setVisibility(View.GONE);
                }
            }
        };
        backgroundTask.execute();
    }

    /**
     * Builds a ChannelViewHolder, which looks up its views once.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layoutView = null;
        // The classic card layout is the one layout this method inflates, and only when
        // fromClassic is set.
        if (fromClassic) {
            layoutView = inflater.inflate(R.layout.cardview_channel_classic, parent, false);
        }
        ChannelViewHolder viewHolder = new ChannelViewHolder(layoutView);

        return viewHolder;
    }

    /**
     * Hands the URL to ExternalPlayerHelper with the chosen player package; a null URL launches
     * nothing.
     */
    public final void launchExternalPlayer(String url, String package_name) {

        Log.e(TAG, "playOnExternalPlayer: package:" + package_name);

        if (url != null) {
            ExternalPlayerHelper.launchExternalPlayer(this.context, package_name, url);

        }

    }

    /**
     * Saves the favourite flag for the channel in AppDatabase and on the model, then updates the
     * row's icon, tells the listener and posts a FavouriteChangedEvent. Any action other than
     * "add", compared case-insensitively, removes the favourite.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setFavouriteState(final String action, final LiveChannelModel liveChannelModel, final ChannelViewHolder viewHolder, final int absoluteAdapterPosition) {

        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                // Both branches key the row by connection id and stream id and also pass the
                // channel name.
                if (action.equalsIgnoreCase("add")) {
                    //add to favourite database table
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    AppDatabase.getInstance(context).setFavourite(liveChannelModel.getConnection_id(),liveChannelModel.getStream_id(), true,liveChannelModel.getName());
                    liveChannelModel.setFavourite(true);
                } else {
                    //remove from favourite database table
                    AppDatabase.getInstance(context).setFavourite(liveChannelModel.getConnection_id(),liveChannelModel.getStream_id(), false,liveChannelModel.getName());
                    liveChannelModel.setFavourite(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // A channel with its guide keeps it: the channel inside is the one changed above
                if (!LiveTVActivity.isEpgModel(channelList.get(absoluteAdapterPosition))) {
                    channelList.set(absoluteAdapterPosition, liveChannelModel);
                }
                // The icon is switched directly here instead of rebinding the row.
                if (action.equalsIgnoreCase("add")) {
                    ChannelViewHolder.getFavouriteIcon(viewHolder).setVisibility(View.VISIBLE);

                } else {
                    ChannelViewHolder.getFavouriteIcon(viewHolder).setVisibility(View.GONE);
                }
                // onFavouriteChanged fires for both add and remove; onFavouriteRemoved fires only
                // for remove, after it, so a screen listing favourites can drop the row.
                if (listener != null) {
                    listener.onFavouriteChanged(absoluteAdapterPosition);
                }
                if (listener != null && !action.equalsIgnoreCase("add")) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onFavouriteRemoved(absoluteAdapterPosition);

                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
                // Posted after the listener calls, so other screens hear of the change once the
                // local state is updated.
                EventBus.getDefault().post(new FavouriteChangedEvent());


            }
        };
        backgroundTask.execute();
        // The cloud sync runs only when the remote config value is exactly the string "true", and
        // it starts right after execute, not after the database write finishes.
        if (remoteConfig!=null && remoteConfig.getCloud_recent_fav()!=null && remoteConfig.getCloud_recent_fav().equals("true")) {
            sendFavouriteToServer(action.equalsIgnoreCase("add"), liveChannelModel);
        }
    }

    /**
     * Stores the channel and action in fields that favouriteCallback.getRequest reads, then sends
     * a CloudRequest when the config URL is non-empty and a connection is known.
     */
    public final void sendFavouriteToServer(boolean favourite, final LiveChannelModel liveChannelModel) {
        // These must be set before execute, because the callback builds its request from them; a
        // second call before the request is built replaces them.
        recentChannel=liveChannelModel;
        addRequested = favourite;
        String auth_url = remoteConfig.getCloud_recent_fav_url();
        if (auth_url != null && !auth_url.equals("") && remoteConfig!= null &&connectionInfo!=null) {
            Log.e(TAG, "sendtoserver:auth_url " + auth_url);
            Log.e(TAG, "sendtoserver:checkAccountStatus");
            new CloudRequest(context, 11111, auth_url, null, favouriteCallback).execute();
        }
    }

    /**
     * Supplies the POST body for the favourite sync and clears addRequested once the request
     * succeeds or fails; response content is ignored.
     */
    public ApiCallback favouriteCallback = new ApiCallback() {
        @Override
        public void onStart() {


        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            addRequested = false;

        }

        @Override
        public void onError(String message, int code) {
            Log.e(TAG, "onError: called");
            addRequested = false;
        }

        @Override
        public void onResponse(String text) {

        }

        @Nullable
        @Override
        public HashMap<String, String> getHeaders() {

            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            // The body carries the account login, type "favorite", the channel's stream type and
            // connection id, and the stream id with a "favorite_" prefix, so stream 1234 is sent
            // as "favorite_1234". "fav" is always "true"; add or delete is told only by "reqtype"
            // from addRequested.
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connectionInfo.getFriendly_name())
                    .addParam("url", connectionInfo.getDomain_url())
                    .addParam("user", connectionInfo.getUsername())
                    .addParam("pass", connectionInfo.getPassword())
                    .addParam("type", "favorite")
                    .addParam("fav", "true")
                    .addParam("history", "false")
                    .addParam("stream_type", recentChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(recentChannel.getConnection_id()))
                    .addParam("stream_id", "favorite_"+recentChannel.getStream_id())
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype",addRequested?"add":"del")
                    .build();
        }

        @Override
        public void onStream(@Nullable InputStream is) {

        }
    };


    @Override
    public int getItemCount() {
        // Counts entries in channelList, the same list onBindViewHolder reads.
        return channelList.size();
    }

    /**
     * Returns the position itself, so each position is its own view type and rows are never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position, so an item gets a new id whenever it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

 /**
  * Loads the user's external players from AppDatabase, then builds and shows the popup menu for
  * this row with that list.
  */
 @SuppressLint("StaticFieldLeak")
 public final void showLongPressMenu(final View view, final ChannelViewHolder viewHolder, final LiveChannelModel liveChannelModel, final BaseModel baseModel, final int absoluteAdapterPosition) {

        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            List<ExternalPlayerModel> externalPlayers;

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);


                showPopupMenuFor(ClassicChannelAdapter2.this, view, externalPlayers, viewHolder, baseModel, liveChannelModel, absoluteAdapterPosition);

            }

            @Override
            public Void doInBackground(Void... params) {
                // May return null; showPopupMenu then adds no player entries.
                externalPlayers = AppDatabase.getInstance(context).getExternalPlayers();
                return null;
            }
        };
        backgroundTask.execute();

    }

    /**
     * Plays the channel's current programme as catch-up through the player chosen in preferences.
     * doInBackground loads the account info and the channel's guide, and onPostExecute builds the
     * timeshift URL and starts playback.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchupMedia(final ConnectionInfoModel connectionInfo, final BaseModel baseModel) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            private XstreamUserInfoModel userInfo;
            private LiveChannelWithEpgModel epgChannel = null;
            private String url = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... params) {
                // With parent profiles enabled in the remote config, account info is read under
                // the parent profile id, otherwise under the connection's uid; a missing record
                // stops playback in onPostExecute.
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig)) {
                    userInfo = AppDatabase.getInstance(context).getUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    userInfo = AppDatabase.getInstance(context).getUserInfo(connectionInfo.getUid());
                }
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(userInfo));
                // A plain channel gets a fresh wrapper with its guide loaded from the database by
                // epg channel id; a wrapper entry is used as it is with its existing guide list.
                if (baseModel != null) {
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        this.epgChannel = new LiveChannelWithEpgModel();
                        epgChannel.setLiveTVModel(liveTVModel);
                        epgChannel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {

                        this.epgChannel = (LiveChannelWithEpgModel) baseModel;

                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                // Both the guide wrapper and the account info are needed: the guide gives the
                // programme times and the account gives the timezone used to format the start.
                if (this.epgChannel != null /*epg details*/ && this.userInfo != null) {
                    Log.e(TAG, "onPostExecute: playCatchupMedia 1");
                    LiveChannelModel liveTVModel = this.epgChannel.getLiveTVModel();

                    if (this.epgChannel.getEpg_list() != null && this.epgChannel.getEpg_list().size() > 0) {
                        Log.e(TAG, "onPostExecute: playCatchupMedia 2");
                        int playCount = 0;
                        // The loop walks the whole list but only the first entry still running
                        // acts; later ones only log.
                        for (int j = 0; j < this.epgChannel.getEpg_list().size(); j++) {
                            Log.e(TAG, "onPostExecute: playCatchupMedia 3");
                            EPGModel epgModel = this.epgChannel.getEpg_list().get(j);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                //this is current epg
                                Log.e(TAG, "onPostExecute: playCatchupMedia 4");
                                // playCount lets only one entry start playback, so one call never
                                // opens two players.
                                if (playCount==0) {
                                    playCount++;
                                    long start_milli = epgModel.getStart_time();
                                    long end_milli = epgModel.getEnd_time();

                                    // A start or end of -1 means the time is not set, and nothing
                                    // plays.
                                    if (start_milli != -1 && end_milli != -1) {
                                        // Duration is whole minutes, rounded down. An entry from
                                        // 10:00 to 11:30 spans 5,400,000 ms, which gives 90.
                                        long duration = (end_milli - start_milli) / (60 * 1000);

                                        // The start is formatted in the account's timezone so the
                                        // server reads it in its own local time.
                                        String startTime = UtilMethods.formatTime(start_milli, userInfo.getTimezone());

                                        UtilMethods.log("catchplay12_start_milli", String.valueOf(start_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration", String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime", String.valueOf(startTime));
                                        String catchup_player = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connectionInfo != null) {

                                            Log.e(TAG, "onPostExecute: 123" + catchup_player);
                                            // The URL joins the domain, the timeshift path,
                                            // username, password, stream id, formatted start and
                                            // duration in minutes as query values.
                                            url = connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" + connectionInfo.getUsername() + "&password=" + connectionInfo.getPassword() + "&stream=" + liveTVModel.getStream_id() + "&start=" + startTime + "&duration=" + duration;
                                            // The three player labels play inside the app through
                                            // VideoPlayerActivity, with the connection passed as
                                            // JSON in a bundle; any other value is taken as an
                                            // external player package name.
                                            if (catchup_player.equals(Labels.PLAYER_INTERNAL) || catchup_player.equals(Labels.PLAYER_EXTERNAL) || catchup_player.equals(Labels.PLAYER_OTHER)) {
                                                PlayerModel playerModel = new PlayerModel();
                                                playerModel.setMedia_name(liveTVModel.getName());
                                                playerModel.setMedia_url(url);
                                                playerModel.setWhat(catchup_player);
                                                playerModel.setUser_agent(liveTVModel.getUser_agent());
                                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                                intent.putExtra("player_model", playerModel);
                                                intent.putExtra("whatfrom", "catchup");
                                                Bundle bundle=new Bundle();
                                                bundle.putString("connectionInfoModel1", new Gson().toJson(connectionInfo));
                                                intent.putExtra("bundledata",bundle);
                                                intent.putExtra("Stream_ids",liveTVModel.getStream_id());
                                                context.startActivity(intent);

                                            } else {
                                                Log.e(TAG, "onPostExecute: playCatchupMedia else 7");
                                                // Routed through the static helper, which calls
                                                // launchExternalPlayer on this adapter.
                                                playOnExternalPlayer(ClassicChannelAdapter2.this, url, catchup_player);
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
        };
        backgroundTask.execute();
    }

    /**
     * Same lookup and URL building as playCatchupMedia, but the stored catch-up player is ignored
     * and the URL always goes to the player package passed in as type.
     */
    @SuppressLint("StaticFieldLeak")
    public void playCatchupMediaOfType(final ConnectionInfoModel connectionInfo, final BaseModel baseModel, final String type) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            private XstreamUserInfoModel xstreamUserInfoModel;
            private LiveChannelWithEpgModel epgChannel = null;
            private String url = null;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public Void doInBackground(Void... params) {
                if (ExternalPlayerHelper.isParentProfileEnabled(remoteConfig)) {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connectionInfo.getParent_profile_id());
                } else {
                    xstreamUserInfoModel = AppDatabase.getInstance(context).getUserInfo(connectionInfo.getUid());
                }
                UtilMethods.log("catchplay12_xstreamUserInfoModel", String.valueOf(xstreamUserInfoModel));
                if (baseModel != null) {
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        this.epgChannel = new LiveChannelWithEpgModel();
                        epgChannel.setLiveTVModel(liveTVModel);
                        epgChannel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {

                        this.epgChannel = (LiveChannelWithEpgModel) baseModel;

                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                if (this.epgChannel != null /*epg details*/ && this.xstreamUserInfoModel != null) {
                    Log.e(TAG, "onPostExecute: playCatchupMedia 1");
                    LiveChannelModel liveTVModel = this.epgChannel.getLiveTVModel();

                    if (this.epgChannel.getEpg_list() != null && this.epgChannel.getEpg_list().size() > 0) {
                        Log.e(TAG, "onPostExecute: playCatchupMedia 2");
                        int playCount = 0;
                        for (int j = 0; j < this.epgChannel.getEpg_list().size(); j++) {
                            Log.e(TAG, "onPostExecute: playCatchupMedia 3");
                            EPGModel epgModel = this.epgChannel.getEpg_list().get(j);
                            if (epgModel.getEnd_time() > System.currentTimeMillis()) {
                                //this is current epg
                                Log.e(TAG, "onPostExecute: playCatchupMedia 4");
                                if (playCount==0) {
                                    playCount++;
                                    long start_milli = epgModel.getStart_time();
                                    long end_milli = epgModel.getEnd_time();

                                    if (start_milli != -1 && end_milli != -1) {
                                        long duration = (end_milli - start_milli) / (60 * 1000);

                                        String startTime = UtilMethods.formatTime(start_milli, xstreamUserInfoModel.getTimezone());

                                        UtilMethods.log("catchplay12_start_milli", String.valueOf(start_milli));
                                        UtilMethods.log("catchplay12_getProgramme_title", String.valueOf(epgModel.getProgramme_title()));
                                        UtilMethods.log("catchplay12_duration", String.valueOf(duration));
                                        UtilMethods.log("catchplay12_startTime", String.valueOf(startTime));
                                        String catchup_player = MyApplication.getInstance().getPrefManager().getPlayerForCatchup();
                                        if (connectionInfo != null) {

                                            Log.e(TAG, "onPostExecute: 123" + catchup_player);
                                            url = connectionInfo.getDomain_url() + "/streaming/timeshift.php?username=" + connectionInfo.getUsername() + "&password=" + connectionInfo.getPassword() + "&stream=" + liveTVModel.getStream_id() + "&start=" + startTime + "&duration=" + duration;

                                            Log.e(TAG, "onPostExecute: playCatchupMedia else 7");
                                            // Always an external launch, even when type equals one
                                            // of the internal player labels.
                                            playOnExternalPlayer(ClassicChannelAdapter2.this, url, type);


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
        };
        backgroundTask.execute();
    }

    /**
     * Forwards to the instance's launchExternalPlayer so code inside anonymous tasks can reach it
     * by adapter reference.
     */
    public static void playOnExternalPlayer(ClassicChannelAdapter2 adapter, String url, String player) {
        adapter.launchExternalPlayer(url, player);
    }


    // Static helpers giving access to adapter members
    public static Context getContext(ClassicChannelAdapter2 adapter) {
        return adapter.context;
    }

    /**
     * Used by showCurrentProgramme to decide whether the guide progress bar is filled and shown.
     */
    public static boolean isFromClassic(ClassicChannelAdapter2 adapter) {
        return adapter.fromClassic;
    }

    public static BaseModel getCurrentPlayingChannel(ClassicChannelAdapter2 adapter) {
        return adapter.currentPlayingChannel;
    }

    public static void setCurrentPlayingChannel(ClassicChannelAdapter2 adapter, BaseModel model) {
        adapter.currentPlayingChannel = model;
    }

    public static View getSelectedView(ClassicChannelAdapter2 adapter) {
        return adapter.selectedView;
    }

    public static void setSelectedView(ClassicChannelAdapter2 adapter, View view) {
        adapter.selectedView = view;
    }

    public static ChannelActionListener getListener(ClassicChannelAdapter2 adapter) {
        return adapter.listener;
    }

    public static RemoteConfigModel getRemoteConfig(ClassicChannelAdapter2 adapter) {
        return adapter.remoteConfig;
    }

    public static ConnectionInfoModel getConnectionInfo(ClassicChannelAdapter2 adapter) {
        return adapter.connectionInfo;
    }

    public static void openPluginSettings(ClassicChannelAdapter2 adapter, ConnectionInfoModel connectionInfo) {
        adapter.openMxPluginSettings(connectionInfo);
    }

    public static void alertUserToInstall(ClassicChannelAdapter2 adapter, ConnectionInfoModel connectionInfo, BaseModel liveTVModel) {
        adapter.alertUserToInstallPlugin(connectionInfo, liveTVModel);
    }

    /**
     * Returns the adapter's live list, not a copy, so changes made through it show on the next
     * bind.
     */
    public static List getChannelList(ClassicChannelAdapter2 adapter) {
        return adapter.channelList;
    }

    public static LiveChannelModel getRecentChannel(ClassicChannelAdapter2 adapter) {
        return adapter.recentChannel;
    }

    public static void updateFavourite(ClassicChannelAdapter2 adapter, String action, LiveChannelModel liveChannelModel, ChannelViewHolder viewHolder, int position) {
        adapter.setFavouriteState(action, liveChannelModel, viewHolder, position);
    }

    public static void updateArchive(ClassicChannelAdapter2 adapter, String action, LiveChannelModel liveChannelModel, ChannelViewHolder viewHolder, int position, BaseModel liveTVModel) {
        adapter.setArchiveState(action, liveChannelModel, viewHolder, position, liveTVModel);
    }

    public static void removeRecentItemFor(ClassicChannelAdapter2 adapter, LiveChannelModel liveChannelModel, int position) {
        adapter.removeRecentItem(liveChannelModel, position);
    }

    public static void setAsDefaultChannelFor(ClassicChannelAdapter2 adapter, LiveChannelModel liveChannelModel) {
        adapter.setAsDefaultChannel(liveChannelModel);
    }

    /**
     * Forwards to showPopupMenu; called from showLongPressMenu's onPostExecute once the external
     * players are loaded.
     */
    public static void showPopupMenuFor(ClassicChannelAdapter2 adapter, View view, List<ExternalPlayerModel> externalPlayers, ChannelViewHolder viewHolder, BaseModel baseModel, LiveChannelModel liveChannelModel, int position) {
        adapter.showPopupMenu(view, externalPlayers, viewHolder, baseModel, liveChannelModel, position);
    }

    /**
     * Builds the long-press menu as a list of label strings, shows it under the pressed row and
     * dispatches each tap by comparing the tapped label with the same string resources. Entry
     * order is recording, archive, favourite, cloud time shift, cloud catch-up, default channel,
     * remove from recent, cast, external players, reporting and close, each added only when its
     * condition holds.
     */
    public final void showPopupMenu(View view, final List<ExternalPlayerModel> externalPlayers, final ChannelViewHolder viewHolder, final BaseModel baseModel, final LiveChannelModel liveChannelModel, final int absoluteAdapterPosition) {
        // Only one menu exists at a time across all adapters, since the field is static.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = mInflater.inflate(R.layout.layout_popup, null);
        // Read fresh here, independent of the remoteConfig field captured at construction.
        final RemoteConfigModel REMOTE_CONFIG = MyApplication.getRemoteConfig();
        RecyclerView popupRecycler = popupView.findViewById(R.id.recycler_popup);
        popupRecycler.setLayoutManager(new LinearLayoutManager(context));

        float width = this.context.getResources().getDimension(R.dimen.popup_dialog_width);
        // The last argument makes the popup focusable, so it takes key input and closes on an
        // outside touch.
        popupWindow = new PopupWindow(popupView, (int) width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final ArrayList<String> menuItems = new ArrayList<>();

        // Recording is offered only when the config's recording value equals "true", ignoring
        // case.
        if (REMOTE_CONFIG != null) {
            if (REMOTE_CONFIG.getRecording() != null) {
                if (REMOTE_CONFIG.getRecording().equalsIgnoreCase("true")) {
                    menuItems.add(context.getString(R.string.dialog_start_recording));
                }
            }
        }

        // Archive and favourite entries are labelled from the model's current flags, so each shows
        // only the action that applies now.
        if (liveChannelModel != null) {
            if (!liveChannelModel.isChannelarchive()) {
                menuItems.add(context.getString(R.string.str_addarchive));
            } else {
                menuItems.add(context.getString(R.string.str_removearchive));
            }

            if (liveChannelModel.isFavourite()) {
                menuItems.add(context.getString(R.string.str_remove_from_favourite));
            } else {
                menuItems.add(context.getString(R.string.str_add_to_favourite));
            }
        }
        // Cloud time shift and cloud catch-up appear only inside LiveTVActivity, the one screen
        // whose handlers below use them.
        if (REMOTE_CONFIG != null) {
            if (REMOTE_CONFIG.isCloudTimeShift()) {
                if (this.context instanceof LiveTVActivity) {
                    menuItems.add(this.context.getString(R.string.str_cloud_time_shift));
                }
            }
            if (REMOTE_CONFIG.isCloudcatchup()) {
                if (this.context instanceof LiveTVActivity) {
                    menuItems.add(this.context.getString(R.string.str_cloud_catchup));
                }
            }
            // The default channel entry needs both the default-play flag and one of the theme
            // layouts "L4", "L5" or "L6".
            if (REMOTE_CONFIG.isDefault_play()) {
                if (REMOTE_CONFIG.getTheme_default_layout().equals("L4") || REMOTE_CONFIG.getTheme_default_layout().equals("L5")||REMOTE_CONFIG.getTheme_default_layout().equals("L6")) {

                    menuItems.add(this.context.getString(R.string.str_default_channel));
                }
            }

        }
        // Removing from recent is offered only in the universal history view of the search screen.
        if (context instanceof UniversalSearchHistoryLiveActivity) {
            if (((UniversalSearchHistoryLiveActivity) context).mediaType.equals("universal_history")) {
                menuItems.add(this.context.getString(R.string.longpressed_popup_remove_from_recent));
            }
        }

        // Casting is listed only while a cast session exists.
        if (CastHelper.castSession != null) {
            menuItems.add(this.context.getString(R.string.longpressed_popup_play_with_cast));
        }

        /**
         * Add users external players
         */
        if (externalPlayers != null) {
            // Each stored player is listed by package name, except the one already set as the live
            // TV player. With stored packages a.b and c.d and c.d preferred, only a.b is added.
            String externalPlayer = MyApplication.getInstance().getPrefManager().getPlayerForLiveTv();
            for (int index = 0; index < externalPlayers.size(); index++) {
                ExternalPlayerModel playerModel = externalPlayers.get(index);
                if (!externalPlayer.equals(playerModel.getPlayer_package_name())) {
                    menuItems.add(playerModel.getPlayer_package_name());
                }
            }
        }

        // Reporting also needs a connection whose type is "portal" or "onestream", ignoring case.
        if (UtilMethods.isReportingEnabled(REMOTE_CONFIG)) {
            if (connectionInfo != null && (connectionInfo.getType().equalsIgnoreCase("portal") || connectionInfo.getType().equalsIgnoreCase("onestream"))) {
                menuItems.add(this.context.getString(R.string.channel_reporting));
            }


        }


        // The close entry has no branch of its own; tapping it reaches the final dismiss.
        menuItems.add(this.context.getString(R.string.popup_close));
        PopupMenuAdapter.OnPopupItemClickListener itemClickListener = new PopupMenuAdapter.OnPopupItemClickListener() {
            @Override
            public void onItemClick(PopupMenuAdapter.MenuViewHolder holder, int position) {
                // The tapped position indexes the same list given to PopupMenuAdapter, so entry
                // order and dispatch stay matched.
                String clickText = menuItems.get(position);
                ConnectionInfoModel connectionInfoModel = null;
                String m3u8Url = null;
                // The connection comes from the hosting activity, not from the adapter's
                // connectionInfo; in other activities it stays null and the URL-dependent actions
                // are skipped.
                if (context instanceof LiveTVActivity) {
                    connectionInfoModel = ((LiveTVActivity) context).connectionInfo;
                } else if (context instanceof UniversalSearchHistoryLiveActivity) {
                    connectionInfoModel = ((UniversalSearchHistoryLiveActivity) context).connectionInfo;
                }
                // A stream id that already holds an http address is used as the stream URL as is;
                // otherwise an m3u8 URL is built from the connection.
                if (liveChannelModel.getStream_id().contains("http")) {
                    m3u8Url=  liveChannelModel.getStream_id();

                } else {
                    if (connectionInfoModel != null) {
                        m3u8Url = ExternalPlayerHelper.buildStreamUrl(context, connectionInfoModel, "live", liveChannelModel.getStream_id(), "m3u8", liveChannelModel
                                .getLinkTS(), liveChannelModel.getLinkM3u8());
                    }
                }

                if (clickText.equals(context.getString(R.string.longpressed_popup_play))) {

                } else if (clickText.equals(context.getString(R.string.dialog_start_recording))) {
                    // Recording needs both a stream URL and a connection; without them the tap
                    // only closes the menu.
                    if (m3u8Url != null && connectionInfoModel != null) {
                        startRecording(liveChannelModel, liveChannelModel.getName(), m3u8Url, connectionInfoModel, context);
                    }
                } else if (clickText.equals(context.getString(R.string.str_remove_from_favourite))) {
                    updateFavourite(ClassicChannelAdapter2.this, "remove", liveChannelModel, viewHolder, absoluteAdapterPosition);
                } else if (clickText.equals(context.getString(R.string.str_add_to_favourite))) {
                    updateFavourite(ClassicChannelAdapter2.this, "add", liveChannelModel, viewHolder, absoluteAdapterPosition);
                } else if (clickText.equals(Labels.PLAYER_INTERNAL)
                        || clickText.contains(".")
                        || clickText.equals(Labels.PLAYER_EXTERNAL)
                        || clickText.equals(Labels.PLAYER_OTHER)) {
                    // Reached for the three player labels and for any label containing a dot,
                    // which covers the package names added from the external players list.
                    Log.e(TAG, "onClick: clickText:" + clickText);
                    if (listener != null) {
                        // The built-in labels are passed with startChooser false, package names
                        // with true.
                        if (clickText.equals(Labels.PLAYER_INTERNAL)
                                || clickText.equals(Labels.PLAYER_EXTERNAL)
                                || clickText.equals(Labels.PLAYER_OTHER)) {
                            listener.onChannelPlayerSelected(viewHolder, liveChannelModel, absoluteAdapterPosition, clickText, false);
                        } else {
                            listener.onChannelPlayerSelected(viewHolder, liveChannelModel, absoluteAdapterPosition, clickText, true);
                        }

                    }
                } else if (clickText.equals(context.getString(R.string.longpressed_popup_play_with_cast))) {

                    // The URL is checked but not passed; castChannel receives the connection and
                    // channel and works out the stream itself.
                    if (m3u8Url != null && connectionInfoModel != null) {
                        ExternalPlayerHelper.castChannel(context, connectionInfoModel, liveChannelModel);
                    }

                } else if (clickText.equals(context.getString(R.string.longpressed_popup_remove_from_recent))) {
                    // The database removal happens in removeRecentItem; the list row goes away
                    // only through the listener's onItemRemoved.
                    removeRecentItemFor(ClassicChannelAdapter2.this, liveChannelModel, absoluteAdapterPosition);
                } else if (clickText.equals(context.getString(R.string.str_cloud_time_shift))) {
                    if (context instanceof LiveTVActivity) {

                        // Passes the row's list entry, so a guide wrapper keeps its loaded guide
                        // for the catch-up lookup.
                        alertUserToInstall(ClassicChannelAdapter2.this, connectionInfoModel, baseModel);
                    }

                } else if (clickText.equals(context.getString(R.string.str_cloud_catchup))) {
                    if (context instanceof LiveTVActivity) {
                        // Sets the activity's static catchupRequested flag before switching to tab
                        // 1, so the tab opened can tell the switch came from this menu.
                        LiveTVActivity.catchupRequested =true;
                        ((LiveTVActivity) context).selectTab(1);
                    }
                } else if (clickText.equals(context.getString(R.string.str_default_channel))) {
                    // Saves the default locally and posts it to the cloud.
                    setAsDefaultChannelFor(ClassicChannelAdapter2.this, liveChannelModel);
                } else if (clickText.equals(context.getString(R.string.str_addarchive))) {
                    // Passes both the plain channel and the list entry, so setArchiveState can put
                    // the entry back into the list after the flag changes.
                    updateArchive(ClassicChannelAdapter2.this, "add", liveChannelModel, viewHolder, absoluteAdapterPosition, baseModel);

                } else if (clickText.equals(context.getString(R.string.str_removearchive))) {
                    updateArchive(ClassicChannelAdapter2.this, "remove", liveChannelModel, viewHolder, absoluteAdapterPosition, baseModel);

                } else if (clickText.equals(context.getString(R.string.channel_reporting))) {

                    // Closed before the dialog opens so the report dialog is not drawn behind the
                    // menu.
                    popupWindow.dismiss();
                    // Assumes the context is an Activity; a destroyed activity or missing
                    // connection shows a generic error toast instead of the dialog.
                    if( connectionInfoModel!= null &&!((Activity)context).isDestroyed())
                    {
                        new ChannelReportDialog().show(liveChannelModel,connectionInfoModel,context);
                    }
                    else {
                        Toast.makeText(MyApplication.getInstance(), "" + MyApplication.getInstance().getResources().getString(R.string.str_error_unknown), Toast.LENGTH_SHORT).show();
                    }



                }
                // Every tap closes the menu, including taps whose branch did nothing.
                popupWindow.dismiss();
            }
        };
        // The adapter gets the same menuItems list the click handler indexes into.
        PopupMenuAdapter menuAdapter = new PopupMenuAdapter(this.context, menuItems, itemClickListener);
        popupRecycler.setAdapter(menuAdapter);
        // The menu drops down from the pressed row's view with no offset.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Deletes the channel from the recent list in AppDatabase, then asks the listener to remove
     * the row at the given position; without a listener the row stays on screen.
     */
    @SuppressLint("StaticFieldLeak")
    public final void removeRecentItem(final LiveChannelModel liveChannelModel, final int absoluteAdapterPosition) {

        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                // The "live" argument limits the removal to live-channel recents for this
                // connection and stream id.
                AppDatabase.getInstance(context).removeRecent(liveChannelModel.getConnection_id(),liveChannelModel.getStream_id(), "live");

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);


                if (listener != null) {
                    Log.e(TAG, "onPostExecute: lis not null ");
                    listener.onItemRemoved(absoluteAdapterPosition);
                } else {
                    Log.e(TAG, "onPostExecute: lis  null ");
                }
            }
        };
        backgroundTask.execute();
    }



    /**
     * Saves the archive flag for the channel in AppDatabase and on the model, then, when a list
     * entry was given, sets the flag on that entry's channel, puts the entry back at the position
     * and rebinds the row. Any action other than "add" clears the flag.
     */
    @SuppressLint("StaticFieldLeak")
    public final void setArchiveState(final String action, final LiveChannelModel liveChannelModel, final ChannelViewHolder viewHolder, final int absoluteAdapterPosition, BaseModel baseModel) {
        BackgroundTask<Void, Void> backgroundTask = new BackgroundTask<Void, Void>() {
            LiveChannelWithEpgModel epgChannel = null;

            @Override
            public Void doInBackground(Void... params) {
                if (action.equalsIgnoreCase("add")) {
                    //add to archive database table
                    Log.e(TAG, "doInBackground: liveChannelModel" + liveChannelModel);
                    AppDatabase.getInstance(context).setChannelArchive(liveChannelModel.getConnection_id(),liveChannelModel.getStream_id(), true,liveChannelModel.getName());
                    liveChannelModel.setChannelarchive(true);
                } else {
                    //remove from archive database table
                    AppDatabase.getInstance(context).setChannelArchive(liveChannelModel.getConnection_id(),liveChannelModel.getStream_id(), false ,liveChannelModel.getName());
                    liveChannelModel.setChannelarchive(false);
                }

                // A plain entry gets a fresh wrapper with its guide loaded, while a wrapper entry
                // is used as it is; the wrapper is only used to reach the entry's channel for the
                // flag.
                if (baseModel != null) {
                    if (!LiveTVActivity.isEpgModel(baseModel)) {
                        LiveChannelModel liveTVModel = (LiveChannelModel) baseModel;
                        Log.e(TAG, "setLiveTVInfoBar: liveTVModel" + liveTVModel.toString());
                        this.epgChannel = new LiveChannelWithEpgModel();
                        epgChannel.setLiveTVModel(liveTVModel);
                        epgChannel.setEpg_list(AppDatabase.getInstance(context).getEpgList(liveTVModel.getEpg_channel_id(), -1, -1));
                    } else {

                        this.epgChannel = (LiveChannelWithEpgModel) baseModel;

                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);

                // With a null entry the database and model are updated, but the row is neither
                // written back nor rebound.
                if (this.epgChannel != null) {


                    if (action.equalsIgnoreCase("add")) {
                        ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.VISIBLE);
                        this.epgChannel.getLiveTVModel().setChannelarchive(true);
                        // The entry goes back unchanged in type, so a wrapper row keeps its guide
                        // data.
                        channelList.set(absoluteAdapterPosition, baseModel);
                        // Rebinding runs onBindViewHolder again, which resets the archive icon
                        // from the model flag set above.
                        notifyItemChanged(absoluteAdapterPosition);

                    } else {
                        this.epgChannel.getLiveTVModel().setChannelarchive(false);
                        channelList.set(absoluteAdapterPosition, baseModel);
                        ChannelViewHolder.getArchiveIcon(viewHolder).setVisibility(View.GONE);
                        notifyItemChanged(absoluteAdapterPosition);
                    }
                }
            }
        };
        backgroundTask.execute();
    }


    /**
     * Replaces one entry and rebinds its row; position must be within the list.
     */
    public void updateItem(BaseModel liveTVModel, int position){
        channelList.set(position, liveTVModel);

        notifyItemChanged(position);
    }

    /**
     * Callbacks to the hosting screen. Positions are those read when the row was bound;
     * onChannelPlayerSelected receives the tapped label and startChooser true when the label is a
     * package name rather than a built-in player label.
     */
    public interface ChannelActionListener {
        void onItemRemoved(int absoluteAdapterPosition);

        void onChannelClicked(RecyclerView.ViewHolder item, LiveChannelModel liveTVModel, int absoluteAdapterPosition);

        void onFavouriteRemoved(int absoluteAdapterPosition);

        void onFavouriteChanged(int absoluteAdapterPosition);

        void onChannelPlayerSelected(RecyclerView.ViewHolder item, LiveChannelModel liveTVModel, int absoluteAdapterPosition, String playerSelected, boolean startChooser);
    }


    /**
     * Closes whichever menu any adapter instance last opened.
     */
    public void dismissPopup() {
        if (popupWindow != null) {

            popupWindow.dismiss();
        }
    }

    /**
     * Like sendFavouriteToServer but marks the channel as default: it stores recentChannel for
     * defaultPlayCallback and sends only when the URL is non-empty and a connection is known.
     */
    public final void sendDefaultPlayToServer(LiveChannelModel channelModel) {
        this.recentChannel =channelModel;
        String auth_url = remoteConfig.getCloud_recent_fav_url();
        if (auth_url != null && !auth_url.equals("") && remoteConfig != null &&connectionInfo!=null) {
            Log.e(TAG, "sendtoserver:auth_url " + auth_url);
            Log.e(TAG, "sendtoserver:setasdefaultsendtoserverasync");

            new CloudRequest(context, 11111, auth_url, null, defaultPlayCallback).execute();
        }
    }
    /**
     * Supplies the POST body for the default-play sync; like favouriteCallback it clears
     * addRequested on success or error, although its own request never reads that flag.
     */
    public ApiCallback defaultPlayCallback = new ApiCallback() {

        @Override
        public void onStart() {


        }

        @Override
        public void onSuccess() {
            Log.e(TAG, "onSuccess: called");
            addRequested = false;

        }

        @Override
        public void onError(String message, int code) {
            Log.e(TAG, "onError: called");
            addRequested = false;
        }

        @Override
        public void onResponse(String text) {

        }

        @Nullable
        @Override
        public HashMap<String, String> getHeaders() {

            return null;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public ApiRequest getRequest() {
            // Always an "add" request of type "defaultplay", with "fav" and "history" both "false"
            // and the stream id prefixed "defaultplay_", so stream 1234 is sent as
            // "defaultplay_1234".
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("fbname", remoteConfig.getAbout_name())
                    .addParam("friendlyname", connectionInfo.getFriendly_name())
                    .addParam("url", connectionInfo.getDomain_url())
                    .addParam("user", connectionInfo.getUsername())
                    .addParam("pass", connectionInfo.getPassword())
                    .addParam("type", "defaultplay")
                    .addParam("fav", "false")
                    .addParam("history", "false")
                    .addParam("stream_type", recentChannel.getStream_type())
                    .addParam("connectionId", String.valueOf(recentChannel.getConnection_id()))
                    .addParam("stream_id", "defaultplay_"+recentChannel.getStream_id())
                    .addParam("series_id", "")
                    .addParam("operation", "")
                    .addParam("id", "")
                    .addParam("reqtype","add")
                    .build();
        }

        @Override
        public void onStream(@Nullable InputStream is) {

        }
    };




    /**
     * Returns the position last reported by onFocusChanged, which may be out of date after the
     * list changes.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
    /**
     * Has no body; calling it releases nothing and has no effect.
     */
    public final void release() {
    }


}
