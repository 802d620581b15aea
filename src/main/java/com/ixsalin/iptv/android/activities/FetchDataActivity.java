/*
 * Runs fetch on a BackgroundTask, posting progress text to the status view through show. On
 * success it replaces the task with DashBoardActivity for the connection; on failure the reason
 * stays on screen. fetch checks the account first, then, for live, vod and series, downloads
 * categories and streams, tags each stream with its category name, and replaces the connection's
 * rows; the XMLTV guide is parsed by programmes and stored last. The static helpers serve other
 * screens, such as defaultConnection in MainActivity.
 */
package com.ixsalin.iptv.android.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.ServerInfo;
import com.ixsalin.iptv.android.models.mode_code.Service;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.nn.lpop.BackgroundTask;
import io.nn.lpop.BaseActivity;
import io.nn.lpop.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Loads a connection's account info, categories and streams from its server (Xtream
 * player_api.php) into the database.
 */
public class FetchDataActivity extends BaseActivity {

    private ConnectionInfoModel connection;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_data);
        status = findViewById(R.id.txt_status);
        connection = getIntent().getParcelableExtra("connectionInfoModel");
        load();
    }

    // A code-login account keeps its services' data as JSON in its connection
    public static boolean isCodeLogin(ConnectionInfoModel connection) {
        // A null or empty codelogindata marks an ordinary account.
        return !TextUtils.isEmpty(connection.getCodelogindata());
    }

    // A playlist's series play from their own links; a server's series through their episodes
    public static boolean isPlayableSeries(ConnectionInfoModel connection) {
        return "playlist".equals(connection.getType());
    }

    /**
     * The player_api.php URL, with the account that serves movies (or shows): a code-login
     * account's service account, else the connection's own.
     */
    public static String buildStreamUrl(boolean isMovie, ConnectionInfoModel connection) {
        // A code-login connection takes the movie or show service's username and password from its
        // JSON; otherwise the connection's own are used. Uri's builder percent-encodes both
        // values.
        String username = connection.getUsername();
        String password = connection.getPassword();
        if (isCodeLogin(connection)) {
            ServerInfo services = new Gson().fromJson(connection.getCodelogindata(), ModelServerinfo.class).getServerInfo();
            Service service = isMovie ? services.getMovie() : services.getShow();
            username = service.getUsername();
            password = service.getPassowrd();
        }
        return Uri.parse(connection.getDomain_url() + "/player_api.php").buildUpon()
                .appendQueryParameter("username", username).appendQueryParameter("password", password).build().toString();
    }

    // The connection marked as the default profile, else the first
    public static ConnectionInfoModel defaultConnection(List<ConnectionInfoModel> connections) {
        // If several connections are flagged, the first flagged one wins; with none flagged, the
        // list's first is used. The list must not be empty, since get(0) would throw, which is why
        // MainActivity checks isEmpty first.
        for (ConnectionInfoModel connection : connections) {
            if (connection.isIs_default_login_profile()) {
                return connection;
            }
        }
        return connections.get(0);
    }

    private void show(String text) {
        // runOnUiThread lets fetch update the label from whichever thread doInBackground runs on.
        runOnUiThread(() -> status.setText(text));
    }

    private void load() {
        new BackgroundTask<Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                // Any exception from fetch, whether network, JSON or guide parsing, becomes the
                // returned message, so onPostExecute gets either null or a text to show.
                try {
                    return fetch();
                } catch (Exception e) {
                    return "Could not load " + connection.getFriendly_name() + ": " + e.getMessage();
                }
            }

            @Override
            public void onPostExecute(String error) {
                findViewById(R.id.progress_fetch).setVisibility(View.GONE);
                if (error != null) {
                    status.setText(error);
                    return;
                }
                Intent dashboard = new Intent(FetchDataActivity.this, DashBoardActivity.class);
                dashboard.putExtra("connectionInfoModel", connection);
                // NEW_TASK with CLEAR_TASK empties the task first, so Back from the dashboard
                // leaves the app instead of returning to this loader or the login screens.
                dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dashboard);
                finish();
            }
        }.execute();
    }

    // Returns null when everything was stored, else the reason it stopped
    private String fetch() throws Exception {
        // Checked before any request, because the query needs both values.
        if (connection.getUsername() == null || connection.getPassword() == null) {
            return connection.getFriendly_name() + " has no account to load from.";
        }
        String api = Uri.parse(connection.getDomain_url() + "/player_api.php").buildUpon()
                .appendQueryParameter("username", connection.getUsername())
                .appendQueryParameter("password", connection.getPassword()).build().toString();
        HttpHelper http = new HttpHelper();
        AppDatabase db = AppDatabase.getInstance(this);
        show("Checking account…");
        JSONObject account = new JSONObject(http.fetch(api));
        JSONObject user = account.getJSONObject("user_info");
        // optInt gives 0 for a missing or non-numeric auth, so only an explicit 1 lets the load go
        // on; nothing is written before this check.
        if (user.optInt("auth") != 1) {
            return "The server refused the username or password of " + connection.getFriendly_name() + ".";
        }
        // server_info may be absent; optJSONObject then gives null, and userInfo skips the server
        // fields.
        db.saveXstreamUserInfo(userInfo(user, account.optJSONObject("server_info")));

        // Each row holds the label used in the progress text and as the category type, the
        // category action, the stream action, and the table whose rows the streams replace.
        String[][] lists = {{"live", "get_live_categories", "get_live_streams", AppDatabase.LIVE_STREAMS},
                {"vod", "get_vod_categories", "get_vod_streams", AppDatabase.VOD_STREAMS},
                {"series", "get_series_categories", "get_series", AppDatabase.SERIES}};
        for (String[] list : lists) {
            show("Loading " + list[0] + " categories…");
            JSONArray categories = new JSONArray(http.fetch(api + "&action=" + list[1]));
            db.replaceCategories(connection.getUid(), list[0], categories);
            // Maps category_id to its name so a readable category_name can be copied onto each
            // stream; a stream whose id is not in the map gets null, which makes JSONObject.put
            // drop the key.
            Map<String, String> names = new HashMap<>();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                names.put(category.optString("category_id"), category.optString("category_name"));
            }
            show("Loading " + list[0] + "…");
            JSONArray items = new JSONArray(http.fetch(api + "&action=" + list[2]));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                item.put("category_name", names.get(item.optString("category_id")));
                // Items that carry a cover also get it as stream_icon, overwriting any stream_icon
                // they already had.
                if (item.has("cover")) {
                    item.put("stream_icon", item.getString("cover"));
                }
            }
            // Replaces only this connection's rows in the list's table, using the columns
            // columnsOf picks for that table.
            db.replaceContent(connection.getUid(), list[3], columnsOf(list[3]), items);
        }
        show("Loading the programme guide…");
        // The guide comes from xmltv.php on the same server with the same query, by swapping the
        // path in the URL already built.
        db.replaceEpg(connection.getUid(), programmes(http.fetch(api.replace("/player_api.php", "/xmltv.php"))));
        return null;
    }

    // The programmes of an XMLTV guide ("20261212190000 +0000" times)
    static List<ContentValues> programmes(String xmltv) throws Exception {
        List<ContentValues> programmes = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmltv));
        ContentValues programme = null;
        // A flat pass over start tags: a programme tag opens a new row, and later title and desc
        // tags fill that latest row; title or desc tags before the first programme are skipped
        // because programme is still null.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("programme")) {
                programme = new ContentValues();
                programme.put("epg_channel_id", parser.getAttributeValue(null, "channel"));
                // start and stop are parsed to epoch milliseconds, with the Z part applying the
                // stated offset; a missing attribute or a different format throws and ends the
                // whole load with that error.
                programme.put("start_time", time.parse(parser.getAttributeValue(null, "start")).getTime());
                programme.put("end_time", time.parse(parser.getAttributeValue(null, "stop")).getTime());
                programmes.add(programme);
            } else if (programme != null && parser.getName().equals("title")) {
                // nextText reads the element's text and leaves the parser on its end tag, so the
                // loop's next() moves past it.
                programme.put("programme_title", parser.nextText());
            } else if (programme != null && parser.getName().equals("desc")) {
                programme.put("programme_desc", parser.nextText());
            }
        }
        return programmes;
    }

    /**
     * Any table other than the live or vod one gets the series columns.
     */
    private static String[] columnsOf(String table) {
        if (table.equals(AppDatabase.LIVE_STREAMS)) return AppDatabase.LIVE_COLUMNS;
        if (table.equals(AppDatabase.VOD_STREAMS)) return AppDatabase.VOD_COLUMNS;
        return AppDatabase.SERIES_COLUMNS;
    }

    private XstreamUserInfoModel userInfo(JSONObject user, JSONObject server) {
        XstreamUserInfoModel info = new XstreamUserInfoModel();
        info.setConnection_id(connection.getUid());
        // optString gives an empty string for a missing key, so absent fields are stored as empty
        // rather than null.
        info.setUser_name(user.optString("username"));
        info.setAccount_status(user.optString("status"));
        info.setIs_trial(user.optString("is_trial"));
        info.setActive_connection(user.optString("active_cons"));
        info.setCreated_at(user.optString("created_at"));
        info.setExpiry_date(user.optString("exp_date"));
        if (server != null) {
            info.setTimezone(server.optString("timezone"));
            info.setUrl(server.optString("url"));
            info.setPort(server.optString("port"));
            info.setHttps_port(server.optString("https_port"));
            info.setServer_protocol(server.optString("server_protocol"));
            info.setRtmp_port(server.optString("rtmp_port"));
            info.setTimestamp_now(server.optString("timestamp_now"));
            info.setTime_now(server.optString("time_now"));
        }
        return info;
    }
}
