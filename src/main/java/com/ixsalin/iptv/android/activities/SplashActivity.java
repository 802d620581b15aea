package com.ixsalin.iptv.android.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvobex.goose.player.R;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import io.nn.lpop.ApiCallback;
import io.nn.lpop.AppSettings;
import io.nn.lpop.BaseLeanbackActivity;
import io.nn.lpop.DnsConfigFetcher;

import okhttp3.RequestBody;

/**
 * The launcher: loads the remote config, then opens the first screen the saved state asks for:
 * privacy terms, onboarding, a login, or the data load of the saved playlist.
 */
public class SplashActivity extends BaseLeanbackActivity {

    public static final String[] STORAGE_PERMISSION_REQUEST = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Both requests are handled alike. Any result other than RESULT_OK closes the app, and
     * RESULT_OK runs the screen choice again.
     */
    private static final int REQUEST_PRIVACY = 1;
    private static final int REQUEST_ONBOARDING = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The remote config comes from the config URL setting; without an answer the saved one
        // is used.
        new DnsConfigFetcher().fetch(this, getString(R.string.config_url), new ApiCallback() {
            @Override
            public void onResponse(String response) {
                storeConfig(response, SplashActivity.this);
            }

            @Override
            public void onStream(InputStream stream) {
            }

            @Override
            public void onSuccess() {
                openNextScreen();
            }

            // Without an answer the app still starts, on the config saved before.
            @Override
            public void onError(String message, int code) {
                openNextScreen();
            }

            @Override
            public RequestBody getRequest() {
                return null;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }
        }, null);
    }

    /**
     * The checks run in a fixed order, and each one returns through onActivityResult. A later step
     * is reached only once the earlier ones are satisfied.
     */
    private void openNextScreen() {
        AppSettings prefManager = MyApplication.getInstance().getPrefManager();
        if (!prefManager.isTocPrivacyAccept()) {
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQUEST_PRIVACY);
        } else if (!prefManager.isIntroCompleted()) {
            // The device type page is shown until the user has chosen a layout
            Intent onboarding = new Intent(this, OnBoardingActivity.class);
            onboarding.putExtra("startup_device_select", !prefManager.isUserSelectedLayout());
            startActivityForResult(onboarding, REQUEST_ONBOARDING);
        } else {
            List<ConnectionInfoModel> connections = AppDatabase.getInstance(this).getAllConnections();
            Intent next;
            if (connections.isEmpty()) {
                // A config that offers the MAC-key login starts with it
                boolean macLogin = !TextUtils.isEmpty(MyApplication.getRemoteConfig().getMackey());
                next = new Intent(this, macLogin ? CustomLoginActivity.class : PlaylistLoginActivity.class);
            } else {
                // Stored content opens the dashboard; otherwise it is loaded first
                ConnectionInfoModel connection = FetchDataActivity.defaultConnection(connections);
                AppDatabase db = AppDatabase.getInstance(this);
                // Any stored live channel, movie or series counts as loaded; all three at zero
                // means a fresh load.
                boolean loaded = db.countLive(connection.getUid()) + db.countMovies(connection.getUid())
                        + db.countSeries(connection.getUid()) > 0;
                next = new Intent(this, loaded ? DashBoardActivity.class : FetchDataActivity.class);
                next.putExtra("connectionInfoModel", connection);
            }
            startActivity(next);
            // The splash leaves the back stack once a main screen is opened.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        openNextScreen();
    }

    /**
     * Saves a remote config as the config server sent it: Base64-encoded as many times as the
     * saved config's enc_level says, then JSON with the model's field names.
     */
    public static void storeConfig(String json, Context context) {
        AppSettings prefManager = new AppSettings(context);
        // The number of decoding rounds comes from the config saved before this one, so a new
        // enc_level applies only from the next fetch on. With 2, a twice-encoded string is decoded
        // twice; with 0 it is stored as received.
        long encLevel = prefManager.loadRemoteConfig().getEnc_level();
        for (long i = 0; i < encLevel; i++) {
            // Base64.decode throws IllegalArgumentException on text that is not Base64.
            json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        prefManager.setRemoteConfigString(json);
        prefManager.saveRemoteConfig(new Gson().fromJson(json, RemoteConfigModel.class));
    }
}
