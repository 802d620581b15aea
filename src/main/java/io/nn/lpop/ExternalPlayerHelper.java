package io.nn.lpop;

import android.content.Context;
import android.content.Intent;

import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;

/**
 * Playback helpers: which player plays a stream, and its settings.
 */
public final class ExternalPlayerHelper {

    public static void openPlayerSettings(Context context) {
        Intent intent = new Intent(context, SettingsFragmentActivity.class);
        intent.putExtra("req_name", Labels.PLAYER_SELECTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
