/*
 * Runs a login form for a OneStream-style portal. It checks the inputs and rejects a playlist name
 * that is already stored. It then posts the username and password to the portal's auth endpoint
 * and, when a token comes back, saves a connection row and a user-info row in the local database.
 * Control flows onClick → validateInputs → checkPlaylistNameExists (database read in a background
 * task) → authenticate (host resolution in a background task) → CloudRequest with authCallback,
 * and optionally a second request with addToServerCallback. serverUrl, username, password,
 * playlistName, expireDate and oneStreamToken are written along this chain and read by later
 * steps, so the steps must run in this order. A separate button refetches the remote config to
 * refresh the DNS list.
 */
package com.ixsalin.iptv.android.fragments.logins;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.fragments.LiveClassicFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.nn.lpop.ApiClient;
import io.nn.lpop.ApiCallback;
import io.nn.lpop.ApiRequest;
import io.nn.lpop.AnalyticsTracker;
import io.nn.lpop.BackgroundTask;
import io.nn.lpop.CloudRequest;
import io.nn.lpop.DnsConfigFetcher;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling lives in onClick for the login and show-playlist buttons; the remember text and
 * profile toggle get their own method-reference listeners in initViews.
 */
public class LoginPortal1StreamFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "LoginPortalFragment";
    public static boolean sLoginAttempted;
    public String serverUrl;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Empty until authCallback receives a non-empty auth_token; savePlaylist stores whatever value
     * is here at that moment.
     */
    public String oneStreamToken = "";
    public EditText nameInput = null;
    public EditText usernameInput = null;
    public String username;
    public EditText passwordInput = null;
    public String password;
    public EditText urlInput = null;
    public String playlistName;
    public String timeZone = "";
    public String epgMode = "Normal";
    public String epgOffset = "0";
    public String groupChannelNumbering = "Yes";
    /**
     * Expiry in epoch seconds, or -1 when the response gave no usable exp; savePlaylist and the
     * user-info row both store this value.
     */
    public long expireDate = -1;
    public String param1Value;
    public String param2Value;
    public OnlineUserModel onlineUser;
    public PlaylistLoginActivity activity;
    public TextView loginButton = null;
    public TextView showPlaylistButton;
    public ProgressBar progressBar = null;
    public LinearLayout defaultProfileToggle;
    public LinearLayout defaultProfileContainer;
    public LinearLayout topScrollLayout;
    public TextView rememberText;
    public TextView headerTitle;
    /**
     * Read once when the fragment is built, read again in initViews, and replaced after a DNS
     * refresh, so later reads see the newest config.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    public boolean isAuthenticated = false;
    /**
     * Full auth endpoint that is passed to CloudRequest; serverUrl holds the same address without
     * the auth path.
     */
    public String authUrl = "";
    public AnalyticsTracker appSettings;

    public LoginPortal1StreamFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into the Bundle so they survive re-creation; onCreate reads them back into
     * param1Value and param2Value.
     */
    public static LoginPortal1StreamFragment newInstance(String param1, String param2) {
        LoginPortal1StreamFragment fragment = new LoginPortal1StreamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_xstream_login:
                // The tracking calls and the name check run only after every input check passes; a
                // failing check has already set an error on its field.
                if (validateInputs()) {
                    appSettings.trackFragmentClick(this, "login");
                    appSettings.trackActivityClick(requireActivity(), "Login With OneStream Portal");
                    checkPlaylistNameExists();
                }
                break;
            case R.id.btn_xstream_show_playlist:
                showPlaylistTab();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = AnalyticsTracker.Companion.getInstance();
        // The cast requires the host to be a PlaylistLoginActivity; callbacks later use its
        // playlistName, showPlaylistTab and navigateToTab.
        activity = (PlaylistLoginActivity) getActivity();
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_portal_fragment, container, false);
        initViews(v);
        // onlineUser must be loaded before a login finishes, because authCallback.onSuccess reads
        // it to decide on the second request.
        loadOnlineUser();
        // The inflated root is passed directly, so the refresh button has to be inside this
        // layout.
        bindRefreshDnsButton(v);

        appSettings.trackSegment("LOGIN ", "Login With One stream Portal");
        return v;
    }

    @SuppressLint("StaticFieldLeak")
    public final void authenticate() {
        serverUrl = UtilMethods.normalizeUrl(urlInput.getText().toString());
        if (!serverUrl.contains("http")) {
            serverUrl = "http://" + serverUrl;
        }
        serverUrl += "/play/b2c/v1/auth";

        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {

            // Saved before the background step changes serverUrl, so a failed host resolution can
            // put the unresolved address back.
            public String originalUrl = serverUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loginButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestFocus();
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                playlistName = nameInput.getText().toString();
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                epgMode = "Normal";
                epgOffset = "0";
                groupChannelNumbering = "Yes";
                // When the auth path is still on the address, it is cut off to get the base URL;
                // for example "X/play/b2c/v1/auth" gives authUrl "X/play/b2c/v1/auth" and
                // serverUrl "X". Otherwise the path is appended to make authUrl.
                if (serverUrl.contains("/play/b2c/v1/auth")) {
                    authUrl = serverUrl;
                    serverUrl = serverUrl.replace("/play/b2c/v1/auth", "");
                } else {
                    authUrl = serverUrl + "/play/b2c/v1/auth";
                }
                UtilMethods.log("auth1234_", authUrl);

                // Reading the form fields first matters, because authCallback.getRequest builds
                // the POST body from username and password.
                new CloudRequest(activity, 11111, authUrl, null, authCallback).execute();
            }

            @Override
            public Void doInBackground(Void... params) {

                try {
                    URL url = new URL(serverUrl);
                    // On any exception the catch restores originalUrl, so onPostExecute always has
                    // an address to work with.
                    serverUrl = LiveClassicFragment.resolveHost(url).toString();
                }catch (Exception ex){
                    ex.printStackTrace();
                    serverUrl=originalUrl;
                }

                return null;
            }
        };
        task.execute();
    }

    /**
     * onResponse parses the reply and records any failure in lastError; onSuccess then reads
     * lastError to decide whether to finish or restore the form. This requires onResponse to run
     * before onSuccess for the same request.
     */
    public ApiCallback authCallback = new ApiCallback() {
        // A null value means success; it is reset after an error is shown so the next attempt
        // starts clean.
        public String lastError = null;
        public String pendingMessage = null;
        public boolean hasErrorFlag = false;

        @Override
        public void onResponse(String response) {
            // A null response sets no error, so onSuccess treats it as a success even though no
            // playlist was saved.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("auth_token")) {
                        String token = jsonObject.getString("auth_token");
                        String exp = jsonObject.optString("exp", null);
                        // A missing exp, or one whose text contains "null", leaves the account
                        // without an expiry (-1).
                        if (exp != null && !exp.contains("null")) {
                            long time = UtilMethods.parseDate(exp, "yyyy-MM-dd'T'HH:mm:ss.000000'Z'");
                            // The parsed value is in milliseconds; for example 1,900,000,000,000
                            // ms is stored as 1,900,000,000 s, which is then compared with the
                            // current time in seconds.
                            expireDate = time / 1000L;
                        } else {
                            expireDate = -1;
                        }

                        // An expiry at or before the current second is treated as an inactive
                        // account, even when a token is present.
                        if (expireDate != -1 && expireDate <= (System.currentTimeMillis() / 1000L)) {
                            lastError = activity.getString(R.string.str_error_account_no_longer_active);
                        } else if (!TextUtils.isEmpty(token)) {
                            oneStreamToken = token;
                            XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();
                            xstreamUserInfoModel.setUser_name(username);
                            xstreamUserInfoModel.setAccount_status("N/A");
                            xstreamUserInfoModel.setIs_trial("No");
                            xstreamUserInfoModel.setActive_connection("1");
                            xstreamUserInfoModel.setCreated_at("N/A");
                            xstreamUserInfoModel.setTimezone("N/A");
                            xstreamUserInfoModel.setUrl(serverUrl);
                            xstreamUserInfoModel.setPort("N/A");
                            xstreamUserInfoModel.setHttps_port("N/A");
                            xstreamUserInfoModel.setServer_protocol("N/A");
                            xstreamUserInfoModel.setRtmp_port("N/A");
                            xstreamUserInfoModel.setTimestamp_now("N/A");
                            xstreamUserInfoModel.setTime_now("N/A");
                            xstreamUserInfoModel.setExpiry_date(String.valueOf(expireDate));
                            hasErrorFlag = true;
                            // When this login is marked as the default profile, each stored
                            // connection is passed to updateConnection with false before the new
                            // row is inserted.
                            if (isMultiProfileAutoLogin(remoteConfig) && defaultProfileToggle.isSelected()) {
                                List<ConnectionInfoModel> mConnectionInfoModels = AppDatabase.getInstance(activity).getAllConnections();
                                if (mConnectionInfoModels != null && !mConnectionInfoModels.isEmpty()) {
                                    for (ConnectionInfoModel connectionInfoModel : mConnectionInfoModels) {
                                        AppDatabase.getInstance(activity).updateConnection(connectionInfoModel, false);
                                    }
                                }
                            }
                            // The connection row must be inserted before getConnectionId runs,
                            // because the user-info row is linked to the id found by playlist name
                            // and serverUrl.
                            savePlaylist();
                            xstreamUserInfoModel.setConnection_id(AppDatabase.getInstance(activity)
                                    .getConnectionId(playlistName, serverUrl));
                            AppDatabase.getInstance(activity).saveXstreamUserInfo(xstreamUserInfoModel);
                        } else {
                            lastError = activity.getString(R.string.str_error_account_no_longer_active);
                        }
                    } else {
                        // A JSON reply without auth_token counts as an unknown error.
                        lastError = activity.getString(R.string.str_error_unknown);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lastError = activity.getString(R.string.str_error_unknown);
                }
            }
        }

        @Override
        public ApiRequest getRequest() {
            // Username and password are read when the request is built, so they must already be
            // copied from the form in onPostExecute.
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("username", username)
                    .addParam("password", password)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            UtilMethods.log("test123_", lastError + "");
            // On success the form is left hidden behind the progress bar, because the flow moves
            // on to the second request or to the playlist tab.
            if (lastError == null) {
                appSettings.trackLogin("OneStream");
                // Only a signed-in online user with an id, plus the activity's playlistName
                // holder, triggers registering the playlist online; otherwise the flow ends
                // locally.
                if (onlineUser != null && onlineUser.getUserId() != null && activity.playlistName != null) {
                    UtilMethods.log("online123_add_xstream", activity.playlistName.getOnlineAddXstreamList() + "");
                    new CloudRequest(activity, 11111,
                            activity.playlistName.getOnlineAddXstreamList(),
                            null, addToServerCallback).execute();
                } else {
                    Toast.makeText(activity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
                    showPlaylistTab();
                }
            } else {
                loginButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loginButton.requestFocus();
                Toast.makeText(activity, lastError, Toast.LENGTH_LONG).show();
                // Clearing the error lets a later retry use this same callback instance without
                // reporting an old failure.
                lastError = null;
            }
        }

        @Override
        public void onError(String error, int errorCode) {
            // A transport error brings back the login button so the user can try again.
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.requestFocus();
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }

        // Cancelling restores the login button, so the login can be tried again.
        @Override
        public void onCancel() {
            loginButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loginButton.requestFocus();
        }
    };


    /**
     * Registers the new playlist with the online account. The playlist is already saved locally by
     * then, so every outcome ends on the playlist tab.
     */
    public ApiCallback addToServerCallback = new ApiCallback() {
        public boolean hasError;
        public String status = "";

        // The parsed error flag decides in onSuccess whether the add failed. Malformed JSON is only
        // printed.
        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("error")) {
                    hasError = jsonObject.getBoolean("error");
                }
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public ApiRequest getRequest() {
            return new ApiClient.ApiRequestBuilder()
                    .method(ApiClient.POST)
                    .addParam("userid", onlineUser.getUserId())
                    .addParam("url", serverUrl)
                    .addParam("name", playlistName)
                    .addParam("pwd", password)
                    .addParam("username", username)
                    .build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onStream(@Nullable InputStream inputStream) {

        }

        @Override
        public void onSuccess() {
            // The flag is cleared before calling onError, so a later request through this shared
            // instance starts without an error. onError shows a fixed message, so the status text
            // is not displayed.
            if (hasError) {
                hasError = false;
                onError(status, 0);
                return;
            }
            Toast.makeText(activity, "Playlist added successfully.", Toast.LENGTH_SHORT).show();
            showPlaylistTab();
        }

        @Override
        public void onError(String error, int errorCode) {
            // The local playlist already exists, so the user is taken to it even though the online
            // add failed.
            showPlaylistTab();
            Toast.makeText(activity, activity.getString(R.string.str_can_not_add_to_online_server), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }
    };

    public final void initViews(View v) {
        // Reads the remote config again so the profile-section decision below uses the current
        // setting.
        remoteConfig = MyApplication.getRemoteConfig();
        nameInput = v.findViewById(R.id.et_xstream_name);
        usernameInput = v.findViewById(R.id.et_xstream_username);
        passwordInput = v.findViewById(R.id.et_xstream_password);
        urlInput = v.findViewById(R.id.et_xstream_url);
        loginButton = v.findViewById(R.id.btn_xstream_login);
        showPlaylistButton = v.findViewById(R.id.btn_xstream_show_playlist);
        progressBar = v.findViewById(R.id.progress_xstream);
        defaultProfileContainer = v.findViewById(R.id.ll_default_profile_selection);
        defaultProfileToggle = v.findViewById(R.id.sf_linear);
        topScrollLayout = v.findViewById(R.id.ll_top_scroll);
        rememberText = v.findViewById(R.id.txt_remember);
        headerTitle = v.findViewById(R.id.txt_header_title);
        headerTitle.setText("One Stream API");

        loginButton.setOnClickListener(this);
        showPlaylistButton.setOnClickListener(this);
        // The default-profile section is shown only when multi-profile auto-login is on; otherwise
        // savePlaylist always stores the profile as not default.
        if (isMultiProfileAutoLogin(remoteConfig)) {
            defaultProfileContainer.setVisibility(View.VISIBLE);
            rememberText.setOnClickListener(this::toggleDefaultProfile);
            defaultProfileToggle.setOnClickListener(this::onDefaultProfileClick);
        } else {
            defaultProfileContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both the remember text and the toggle itself flip the selection; savePlaylist reads it
     * through isSelected.
     */
    private void toggleDefaultProfile(View view) {
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }

    private void onDefaultProfileClick(View view) {
        defaultProfileToggle.setSelected(!defaultProfileToggle.isSelected());
    }

    /**
     * A null config or a null flag gives false; the comparison ignores case, so "TRUE" enables the
     * feature and "yes" does not.
     */
    public static boolean isMultiProfileAutoLogin(RemoteConfigModel remoteConfigModel) {
        return remoteConfigModel != null && remoteConfigModel.getMulti_profile_auto_login() != null
                && remoteConfigModel.getMulti_profile_auto_login().equalsIgnoreCase("true");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which sets that field's error and
     * focus; for example name "Home" with username "a b" fails at the username space check.
     */
    public final boolean validateInputs() {
        if (nameInput.getText().toString().length() <= 0) {
            nameInput.setError(activity.getString(R.string.login_enter_friendly_name));
            nameInput.requestFocus();
            return false;
        }
        if (usernameInput.getText().toString().length() <= 0) {
            usernameInput.setError(activity.getString(R.string.login_enter_user_name));
            usernameInput.requestFocus();
            return false;
        }
        if (usernameInput.getText().toString().contains((" "))) {
            usernameInput.setError(activity.getString(R.string.login_enter_user_namevalid));
            usernameInput.requestFocus();
            return false;
        }
        // The space check runs before the empty check, so a password made only of spaces reports
        // the "valid" message rather than the "enter" message.
        if (passwordInput.getText().toString().contains((" "))) {
            passwordInput.setError(activity.getString(R.string.login_enter_pass_valid));
            passwordInput.requestFocus();
            return false;
        }


        if (passwordInput.getText().toString().length() <= 0) {
            passwordInput.setError(activity.getString(R.string.login_enter_password));
            passwordInput.requestFocus();
            return false;
        }


        if (urlInput.getText().toString().contains(" ")) {
            urlInput.setError(activity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }

        if (urlInput.getText().toString().length() <= 0) {
            urlInput.setError(activity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }

        // The URL must contain both "http" and ":"; for example "http//host" passes the first test
        // and then fails the second.
        if (!urlInput.getText().toString().contains("http")) {
            urlInput.setError(activity.getString(R.string.str_error_url_contain_http));
            urlInput.requestFocus();
            return false;
        }

        if (!urlInput.getText().toString().contains(":")) {
            urlInput.setError(activity.getString(R.string.login_enter_valid_url));
            urlInput.requestFocus();
            return false;
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    public final void checkPlaylistNameExists() {

        // The stored connections are read in doInBackground and compared on the UI thread in
        // onPostExecute; the flow continues to authenticate only when no clash is found.
        BackgroundTask<Void, Void> task = new BackgroundTask<Void, Void>() {
            public List<ConnectionInfoModel> connections;
            public ArrayList<String> playlistNames;

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (connections != null && !connections.isEmpty()) {
                    playlistNames = new ArrayList<>();
                    for (ConnectionInfoModel connectionInfoModel : connections) {
                        playlistNames.add(connectionInfoModel.getFriendly_name());
                    }
                    // The check for a clash uses contains, which is case-sensitive, and the
                    // case-insensitive loop below runs only after that exact match.
                    if (playlistNames != null && !playlistNames.isEmpty() && playlistNames.contains(nameInput.getText().toString())) {
                        boolean b = false;
                        for (String playlistName : playlistNames) {
                            if (playlistName.equalsIgnoreCase(nameInput.getText().toString())) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            nameInput.setError(activity.getString(R.string.already_playlist_exist_error));
                            nameInput.requestFocus();
                            Toast.makeText(activity, "" + activity.getString(R.string.already_playlist_exist_error), Toast.LENGTH_LONG).show();
                        } else {
                            authenticate();
                        }
                    } else {
                        authenticate();
                    }
                } else {
                    authenticate();
                }
            }

            @Override
            public Void doInBackground(Void... params) {
                // Database access runs off the UI thread here; the result is kept in a field of
                // the task for onPostExecute.
                connections = AppDatabase.getInstance(activity).getAllConnections();
                return null;
            }
        };
        task.execute();
    }

    /**
     * Called from authCallback after a valid token. It copies the shared state from the login
     * chain into a new connection row of type "onestream".
     */
    public final void savePlaylist() {

        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setFriendly_name(playlistName);
        // Stores the base address after host resolution, passed through normalizeUrl again, not
        // the auth endpoint.
        connection.setDomain_url(UtilMethods.normalizeUrl(serverUrl));
        connection.setUsername(username);
        connection.setPassword(password);
        connection.setType("onestream");
        connection.setEpg_mode(epgMode);
        connection.setEpg_offset(epgOffset);
        connection.setGroup_channel_numbering(groupChannelNumbering);
        connection.setOnline(false);
        connection.setExpire_date(expireDate);
        connection.setOneStream(true);
        connection.setXstreamTimeZone(timeZone);
        connection.setOneStreamToken(oneStreamToken);
        // Marked default only when the feature is on and the toggle is selected; in that case
        // authCallback has already passed every other row to updateConnection with false.
        connection.setIs_default_login_profile(isMultiProfileAutoLogin(remoteConfig) && defaultProfileToggle.isSelected());
        AppDatabase.getInstance(activity).insertConnection(connection);

    }

    /**
     * The flag is set before navigation so the activity can act on it when it switches to tab
     * index 2.
     */
    public final void showPlaylistTab() {
        activity.showPlaylistTab = true;
        activity.navigateToTab(2);
    }

    /**
     * A null root is ignored; the layout must contain a view with the refresh id.
     */
    public final void bindRefreshDnsButton(View root) {
        if (root == null) return;
        View btn = root.findViewById(R.id.btnRefreshDns);
        // findViewById on a view returns that view when its own id matches, so the listener is
        // attached to btn itself.
        btn.findViewById(R.id.btnRefreshDns).setOnClickListener(v -> refreshDnsConfig(btn, v));
    }

    /**
     * The button is greyed and disabled while the fetch runs. onSuccess and onError turn it back
     * on.
     */
    private void refreshDnsConfig(View btn, View v) {

        btn.setClickable(false);
        btn.setFocusable(false);
        btn.setAlpha(0.5f);
        DnsConfigFetcher fetcher = new DnsConfigFetcher();
        ApiCallback dnsCallBack = new ApiCallback() {

            @Override
            public void onSuccess() {
                // After the fragment detaches, no toast is shown and no config is saved.
                if (!isAdded()) return;
                Toast.makeText(requireContext(), "DNS Refreshed Successfully", Toast.LENGTH_SHORT).show();
                btn.setClickable(true);
                btn.setFocusable(true);
                btn.setAlpha(1f);

                // Serializes the in-memory config, which onResponse may have updated with a new
                // DNS list, saves it to prefs, and then reloads it. This depends on onResponse
                // running first.
                Gson gson = new Gson();
                String configJson = gson.toJson(remoteConfig);
                MyApplication.getInstance().getPrefManager().setRemoteConfigString(configJson);
                remoteConfig = MyApplication.getRemoteConfig();
                loadOnlineUser();

            }

            @Override
            public void onResponse(@Nullable String response) {
                // A missing config, an empty or null response, or enc_level -1 skips parsing, and
                // the old DNS list stays.
                if (remoteConfig != null) {
                    long enc_level = remoteConfig.getEnc_level();
                    String strJson = response;
                    if (strJson != null && !strJson.equalsIgnoreCase("") && enc_level != -1) {

                        // The raw response, still encoded, is handed to SplashActivity before
                        // decoding.
                        SplashActivity.storeConfig(strJson, requireContext());

                        try {
                            // The config is Base64-encoded enc_level times
                            int encryptionLevel = 0;
                            // Each pass decodes one Base64 layer; for example enc_level 2 decodes
                            // twice, and enc_level 0 parses the response as it is.
                            for (int i = encryptionLevel; i < enc_level; i++) {
                                byte[] ecBytes = Base64.decode(strJson, Base64.DEFAULT);
                                strJson = new String(ecBytes, StandardCharsets.UTF_8);
                            }

                            UtilMethods.log("config123_ssss", strJson);

                            JSONObject json = new JSONObject(strJson);
                            // Only an app_dns value that is a JSON array replaces the DNS list;
                            // any other type leaves it unchanged.
                            if (json.has("app_dns") && json.get("app_dns") instanceof JSONArray){
                                JSONArray mDnsConfigUrl = json.getJSONArray("app_dns");
                                ArrayList<DnsModel> dnsModels = new ArrayList<>();
                                if (mDnsConfigUrl != null) {
                                    for (int i = 0; i < mDnsConfigUrl.length(); i++) {
                                        JSONObject jsonObject = mDnsConfigUrl.getJSONObject(i);
                                        // Entries without "url" are skipped, and a missing
                                        // dns_title or dns_id becomes an empty string.
                                        if (jsonObject.has("url")) {
                                            DnsModel dnsModel = new DnsModel.Builder().
                                                            withDnsTitle(jsonObject.has("dns_title") ?
                                                                            jsonObject.getString("dns_title") : "").
                                                    withUrl(jsonObject.getString("url")).
                                                    withDnsID(jsonObject.has("dns_id") ? jsonObject.getString("dns_id") : "").
                                                    build();
                                            dnsModels.add(dnsModel);
                                        }
                                    }
                                }
                                // The replacement list may be empty when the array has no entries
                                // with a url.
                                remoteConfig.setDnsArray(dnsModels);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(@Nullable String message, int errorCode) {
                // The button is turned back on before the isAdded check, so it is re-enabled even
                // when no toast can be shown.
                btn.setClickable(true);
                btn.setFocusable(true);
                btn.setAlpha(1f);
                if (!isAdded()) return;
                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStream(@Nullable InputStream stream) {
            }

            @Override
            public void onCancel() {
            }

            @Nullable
            @Override
            public ApiRequest getRequest() {
                return null;
            }

            @Nullable
            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }
        };
        // Needs remoteConfig to hold the main config URL; the fetch result arrives through
        // dnsCallBack.
        fetcher.fetch(requireContext(), remoteConfig.getMain_config_url(), dnsCallBack, null);
    }

    /**
     * Called when the view is created and after each DNS refresh, so authCallback sees the user
     * stored in prefs at that time.
     */
    public final void loadOnlineUser() {
        onlineUser = MyApplication.getInstance().getPrefManager().getOnlineUser();
    }
}
