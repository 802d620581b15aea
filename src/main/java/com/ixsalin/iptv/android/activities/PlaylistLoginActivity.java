/*
 * Two views share this screen: the login container, holding the One Stream login fragment, and a
 * list of saved connections. navigateToTab switches which one is visible. When the playlists tab
 * opens, it fills the list from the database. Choosing an entry starts the data load for that
 * connection and closes this screen.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.util.List;

import io.nn.lpop.BaseActivity;

/**
 * Adds a playlist: the One Stream login form, and the tab of saved playlists, each of which opens
 * its data load.
 */
public class PlaylistLoginActivity extends BaseActivity {

    public static final int TAB_LOGIN = 0;
    /**
     * Any tab value other than this one, not only TAB_LOGIN, shows the login form.
     */
    public static final int TAB_PLAYLISTS = 2;

    // The remote config, whose online endpoints a logged-in online user's playlists are sent to
    public RemoteConfigModel playlistName;
    public boolean showPlaylistTab;
    private ListView playlists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_login);
        playlistName = MyApplication.getRemoteConfig();
        playlists = findViewById(R.id.list_playlists);
        // The fragment is only added on first creation. After a recreation the fragment manager
        // restores the existing login fragment with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, LoginPortal1StreamFragment.newInstance("", ""))
                    .commit();
        }
        // Every creation, recreations included, opens on the login form.
        navigateToTab(TAB_LOGIN);
    }

    public void navigateToTab(int tab) {
        boolean playlistTab = tab == TAB_PLAYLISTS;
        findViewById(R.id.login_container).setVisibility(playlistTab ? View.GONE : View.VISIBLE);
        playlists.setVisibility(playlistTab ? View.VISIBLE : View.GONE);
        if (playlistTab) {
            // The connections are re-read each time the tab opens, so the list matches the saved
            // playlists at that moment.
            List<ConnectionInfoModel> connections = AppDatabase.getInstance(this).getAllConnections();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_playlist);
            for (ConnectionInfoModel connection : connections) {
                adapter.add(connection.getFriendly_name());
            }
            playlists.setAdapter(adapter);
            // Positions map straight to connections because the adapter was filled in the same
            // order.
            playlists.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(this, FetchDataActivity.class);
                intent.putExtra("connectionInfoModel", connections.get(position));
                startActivity(intent);
                // The screen is finished, so going back from the data load does not return here.
                finish();
            });
            playlists.requestFocus();
        }
    }
}
