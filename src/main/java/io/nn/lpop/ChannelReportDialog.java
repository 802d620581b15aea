/*
 * Opens a report dialog around one tappable line that brings up an issue picker. The dialog stays
 * open until a real issue replaces the placeholder, then posts the channel name, stream id, server
 * and issue as a form to the remote config's report URL. App-level reports take the same path by
 * dressing the app's name and the calling screen up as a channel. The outcome is shown only as a
 * toast.
 */
package io.nn.lpop;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Reports a problem with a channel to the remote config's report address.
 */
public class ChannelReportDialog {

    /**
     * This placeholder is shown before any choice and is also the picker's first entry, so
     * choosing it keeps Send blocked.
     */
    private static final String SELECT = "-- Select Issue --";

    // Reports a problem with the app itself, from the screen named
    public void show(Context context, ConnectionInfoModel connection, String from) {
        // The channel model only carries values here: the server receives the app name as
        // "channel" and the screen name as "stream_id".
        LiveChannelModel app = new LiveChannelModel();
        app.setName(context.getString(R.string.app_name));
        app.setStream_id(from);
        show(app, connection, context);
    }

    public void show(LiveChannelModel channel, ConnectionInfoModel connection, Context context) {
        TextView issue = new TextView(context);
        issue.setText(SELECT);
        issue.setPadding(48, 32, 48, 32);
        issue.setFocusable(true);
        issue.setOnClickListener(v -> ClassicChannelAdapter.showReportIssuePopup(issue, Arrays.asList(SELECT,
                "Channel takes a very long time to load", "Channel is not loading", "Channel is buffering and/or freezing",
                "Audio sync is off", "Channel is skipping", "Wrong program is playing"), context));
        // The positive button gets a null listener here and its real one after show(). A listener
        // set through the builder would always dismiss the dialog, and getButton returns the
        // button only once the dialog is showing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Report " + channel.getName())
                .setView(issue)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("Send", null)
                .show();
        // The dialog stays until an issue is picked
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (SELECT.contentEquals(issue.getText())) {
                Toast.makeText(context, "Select an issue", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            send(context, channel, connection, issue.getText().toString());
        });
    }

    private void send(Context context, LiveChannelModel channel, ConnectionInfoModel connection, String issue) {
        RemoteConfigModel config = MyApplication.getRemoteConfig();
        // A null or empty report URL stops here, before any request is built.
        if (TextUtils.isEmpty(config.getReport_url())) {
            Toast.makeText(context, "Reporting is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // CloudRequest calls getRequest on its worker thread and calls onSuccess or onError back
        // on the main thread, where the toasts are shown. onSuccess fires only for a 2xx reply
        // with no exception.
        new CloudRequest(context, 11111, config.getReport_url(), null, new ApiCallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onStream(InputStream stream) {
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "Report sent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message, int code) {
                Toast.makeText(context, "The report could not be sent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public RequestBody getRequest() {
                // addParam sends null values as empty strings, and a null connection sends an
                // empty server. The builder's default POST method is kept.
                return new ApiClient.ApiRequestBuilder()
                        .addParam("channel", channel.getName())
                        .addParam("stream_id", channel.getStream_id())
                        .addParam("server", connection == null ? "" : connection.getDomain_url())
                        .addParam("issue", issue)
                        .build();
            }

            @Override
            public HashMap<String, String> getHeaders() {
                // Null means no extra headers, so CloudRequest skips its header loop.
                return null;
            }
        }).execute();
    }
}
