package io.nn.lpop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Playback helpers: a stream's address, the player that plays it (an external app or Cast), and
 * the player settings.
 */
public final class ExternalPlayerHelper {

    public static void openPlayerSettings(Context context) {
        Intent intent = new Intent(context, SettingsFragmentActivity.class);
        intent.putExtra("req_name", Labels.PLAYER_SELECTION);
        // Needed when the context is not an Activity; starting an activity from one without this
        // flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A stream's address on an Xtream server: {server}/{live|movie|series}/{user}/{password}/{id}.{ext}.
     * A playlist channel's own link (its .ts or .m3u8 address) is used as it is.
     */
    public static String buildStreamUrl(Context context, ConnectionInfoModel connection, String streamType,
                                        String streamId, String extension, String linkTS, String linkM3u8) {
        // An m3u8 link is preferred only when m3u8 is asked for; otherwise a TS link wins over an
        // m3u8 one.
        if ("m3u8".equals(extension) && !TextUtils.isEmpty(linkM3u8)) return linkM3u8;
        if (!TextUtils.isEmpty(linkTS)) return linkTS;
        if (!TextUtils.isEmpty(linkM3u8)) return linkM3u8;
        // Any type other than "movie" or "series" goes to the live path. streamType must not be
        // null, and connection is used only when neither link is set.
        String kind = streamType.equals("movie") || streamType.equals("series") ? streamType : "live";
        // For example, type "series", id 7 and extension mkv end in
        // /series/{user}/{password}/7.mkv after the domain.
        return connection.getDomain_url() + "/" + kind + "/" + connection.getUsername() + "/"
                + connection.getPassword() + "/" + streamId + "." + extension;
    }

    // Plays a channel on the connected Cast device
    public static void castChannel(Context context, ConnectionInfoModel connection, LiveChannelModel channel) {
        // Asking for m3u8 makes a channel's m3u8 link win over its TS link.
        String url = buildStreamUrl(context, connection, "live", channel.getStream_id(), "m3u8",
                channel.getLinkTS(), channel.getLinkM3u8());
        cast(context, channel.getName(), url, MediaInfo.STREAM_TYPE_LIVE, "application/x-mpegURL");
    }

    // Loads a stream on the connected Cast device
    private static void cast(Context context, String title, String url, int streamType, String contentType) {
        // A session alone is not enough: loading also needs its remote media client.
        if (CastHelper.castSession == null || CastHelper.castSession.getRemoteMediaClient() == null) {
            Toast.makeText(context, "No Cast device is connected", Toast.LENGTH_SHORT).show();
            return;
        }
        // Live channels are also described with movie metadata, and only the title is set.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        MediaInfo media = new MediaInfo.Builder(url).setStreamType(streamType)
                .setContentType(contentType).setMetadata(metadata).build();
        CastHelper.castSession.getRemoteMediaClient().load(new MediaLoadRequestData.Builder().setMediaInfo(media).build());
        Toast.makeText(context, "Playing on cast", Toast.LENGTH_SHORT).show();
    }

    // Receives the player model of a stream instead of it playing
    public interface PlayCallback {
        void onResult(Object... result);
    }

    /**
     * Plays a movie, an episode or a playlist's series with the player given: an external app's
     * package, the system's choice for PLAYER_EXTERNAL, else the app's own player. A callback gets
     * the stream's player model instead. What plays is noted among the recents.
     */
    public static void playMedia(Context context, ConnectionInfoModel connection, BaseModel model, String player,
                                 PlayCallback callback, boolean castConnected) {
        PlayerModel media = new PlayerModel();
        // Only movies set "movie", so episodes and playlist series are noted as "series". Episodes
        // carry no icon.
        String recentType = "series";
        String recentId;
        String icon = null;
        if (model instanceof VodModel) {
            VodModel movie = (VodModel) model;
            media.setMedia_name(movie.getName());
            media.setMedia_url(buildStreamUrl(context, connection, "movie", movie.getStream_id(), movie.getContainer_extension(), null, null));
            recentType = "movie";
            recentId = movie.getStream_id();
            icon = movie.getStream_icon();
        } else if (model instanceof SeriesInfoModel.Episodes) {
            SeriesInfoModel.Episodes episode = (SeriesInfoModel.Episodes) model;
            media.setMedia_name(episode.getTitle());
            media.setMedia_url(buildStreamUrl(context, connection, "series", episode.getId(), episode.getContainer_extension(), null, null));
            // An episode's recent is keyed by its series id, so the recent points to the series
            // rather than to the episode.
            recentId = episode.getSeries_id();
        } else if (model instanceof SeriesModel) {
            // A playlist's series is its own link
            SeriesModel series = (SeriesModel) model;
            media.setMedia_name(series.getName());
            media.setMedia_url(series.getSeries_id());
            recentId = series.getSeries_id();
            icon = series.getStream_icon();
        } else {
            // Any other model, such as a live channel, does nothing and records no recent.
            return;
        }
        media.setWhat(player);
        // The callback path returns before recents are written, so casting through castMedia never
        // adds a recent.
        if (callback != null) {
            callback.onResult(media);
            return;
        }
        String type = recentType;
        String name = media.getMedia_name();
        String streamIcon = icon;
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // connection must not be null here. The write runs on a worker thread, in no fixed
                // order with the playback start below.
                AppDatabase.getInstance(context).addRecent(connection.getUid(), type, recentId, name, streamIcon);
                return null;
            }
        }.execute();
        // A player name containing a dot is taken as a package name. Anything else, including
        // null, opens the app's own player.
        if (Labels.PLAYER_EXTERNAL.equals(player) || (player != null && player.contains("."))) {
            launchExternalPlayer(context, player, media.getMedia_url());
        } else {
            context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("player_model", media));
        }
    }

    // Plays a movie or an episode on the connected Cast device
    public static void castMedia(Context context, ConnectionInfoModel connection, BaseModel model) {
        playMedia(context, connection, model, Labels.PLAYER_INTERNAL, result -> {
            // result[0] is the PlayerModel that playMedia hands to its callback.
            PlayerModel media = (PlayerModel) result[0];
            // Movies and episodes are sent as buffered streams, not live ones.
            cast(context, media.getMedia_name(), media.getMedia_url(), MediaInfo.STREAM_TYPE_BUFFERED, "video/mp4");
        }, true);
    }

    /**
     * Hands a stream to another app: the package given, or the system's choice for
     * PLAYER_EXTERNAL.
     */
    public static void launchExternalPlayer(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (!Labels.PLAYER_EXTERNAL.equals(packageName)) {
            // If this package is not installed, startActivity throws and the toast below is shown.
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, "Play with");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can play this stream", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 checks only that the package exists and asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // A tablet: a screen of 600dp or more on its shortest side
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // Sub-profiles share their parent connection's account
    public static boolean isParentProfileEnabled(RemoteConfigModel config) {
        // A null config counts as disabled.
        return config != null && config.isParent_profile();
    }

    // Clock times as the user's time-format setting asks: "24" or 12-hour
    public static SimpleDateFormat createTimeFormat(Context context) {
        // Any value other than "24", including null, gives the 12-hour form. For example, 14:05
        // shows as 02:05 with the locale's PM marker.
        boolean hours24 = "24".equals(MyApplication.getInstance().getPrefManager().getTimeFormat());
        return new SimpleDateFormat(hours24 ? "HH:mm" : "hh:mm a", Locale.getDefault());
    }
}
