package com.ixsalin.iptv.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.List;

/**
 * The main entry after a device login: a logged-in user goes to the data load of their playlist,
 * otherwise to adding a playlist.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ConnectionInfoModel> connections = AppDatabase.getInstance(this).getAllConnections();
        // Both are needed. Logged in with no saved connection still goes to adding a playlist.
        if (MyApplication.getInstance().getPrefManager().isLoggedIn() && !connections.isEmpty()) {
            Intent intent = new Intent(this, FetchDataActivity.class);
            intent.putExtra("connectionInfoModel", FetchDataActivity.defaultConnection(connections));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, PlaylistLoginActivity.class));
        }
        // Finishes so that Back does not return to this routing screen.
        finish();
    }
}
