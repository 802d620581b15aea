/*
 * Plays one live channel full screen. The channel row and its connection arrive as fragment
 * arguments, and onViewCreated unwraps the row to its channel. It then builds the stream address
 * from the connection, the stream type and the saved stream format, and starts the player at once.
 * A player error shows its code name in the status text, and each opening stores the channel among
 * the recents on a background task. streamType is the hook subclasses override; it decides both
 * the stream address and the type of the recents entry.
 */
package com.ixsalin.iptv.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvobex.goose.player.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannel247WithEpgModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.ExternalPlayerHelper;
import io.nn.lpop.PlayerBuilder;

/**
 * A live channel full screen: its stream in the player, its name, or the player's error.
 */
public class LiveFullScreenFragment extends Fragment {

    /**
     * Filled from the arguments in onViewCreated and protected so that subclasses can read them;
     * they are null before then.
     */
    protected ConnectionInfoModel connection;
    protected LiveChannelModel channel;
    private ExoPlayer player;
    private TextView status;

    public static LiveFullScreenFragment newInstance(ConnectionInfoModel connection, BaseModel channel) {
        return withArguments(new LiveFullScreenFragment(), connection, channel);
    }

    /**
     * Shared by this class's factory and its subclasses' factories, so each writes the two
     * argument keys that onViewCreated reads back; the generic type hands back the subclass's own
     * instance.
     */
    protected static <T extends LiveFullScreenFragment> T withArguments(T fragment, ConnectionInfoModel connection, BaseModel channel) {
        Bundle args = new Bundle();
        args.putParcelable("connectionInfoModel", connection);
        args.putParcelable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    // The channel of a row, with or without its guide
    public static LiveChannelModel channelOf(BaseModel model) {
        if (model instanceof LiveChannelWithEpgModel) return ((LiveChannelWithEpgModel) model).getLiveTVModel();
        if (model instanceof LiveChannel247WithEpgModel) return ((LiveChannel247WithEpgModel) model).getLiveTVModel();
        // Any other model type fails this cast with a ClassCastException.
        return (LiveChannelModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_fullscreen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        connection = requireArguments().getParcelable("connectionInfoModel");
        channel = channelOf(requireArguments().getParcelable("channel"));
        status = view.findViewById(R.id.txt_player_status);
        ((TextView) view.findViewById(R.id.txt_channel_name)).setText(channel.getName());
        // The stream type comes from the overridable streamType, so this one setup serves live and
        // 24/7 channels alike.
        String url = ExternalPlayerHelper.buildStreamUrl(requireContext(), connection, streamType(), channel.getStream_id(),
                MyApplication.getInstance().getPrefManager().getStreamFormat(), channel.getLinkTS(), channel.getLinkM3u8());
        player = new PlayerBuilder().build(requireContext(), view.findViewById(R.id.player_view));
        // The listener is added before prepare, so an error raised while preparing already reaches
        // the status text.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                status.setVisibility(View.VISIBLE);
                status.setText(getString(R.string.str_playback_error, error.getErrorCodeName()));
            }
        });
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        // The database write runs off the main thread and records the same stream type the address
        // was built with.
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                AppDatabase.getInstance(requireContext()).addRecent(channel.getConnection_id(), streamType(),
                        channel.getStream_id(), channel.getName(), channel.getStream_icon());
                return null;
            }
        }.execute();
    }

    protected String streamType() {
        return "live";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player's resources together with its view; onViewCreated builds a new player
        // if the view is created again.
        player.release();
    }
}
