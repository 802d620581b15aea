/*
 * Builds a numeric password dialog whose OK button checks the input against the stored
 * parental-control password. The listener is called only on a match or when no password is stored.
 * Cancel dismisses the dialog and reports the negative result. The second show overload wraps a
 * single OnVerified callback into such a listener and ignores cancel. startRecording asks for
 * confirmation, then launches the recording plugin with the stream URL, the title and the storage
 * path. It notes the recording in the database only if the launch succeeded.
 */
package io.nn.lpop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;

/**
 * Asks for the parental-control password before a protected action; with no password set, the
 * action is allowed.
 */
public final class ParentalControlDialog {

    public static void show(Context context, DialogCallbacks.Listener listener) {
        EditText passwordView = new EditText(context);
        // This gives a numeric keypad with the digits masked.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Parental control")
                .setView(passwordView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The click listeners are set on the buttons after the dialog shows, replacing the
        // builder's, because builder buttons always dismiss. A wrong password therefore leaves the
        // dialog open for another try.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dialog.dismiss();
                // The dialog is dismissed first, so the listener gets an already dismissed dialog.
                listener.onNegative(dialog);
            });
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String password = MyApplication.getInstance().getPrefManager().getParentalControlPassword();
                // A null stored password lets any input through; otherwise the input must equal it
                // exactly, with no trimming.
                if (password == null || password.equals(passwordView.getText().toString())) {
                    dialog.dismiss();
                    listener.onPositive(dialog);
                } else {
                    // The dialog stays open and the typed text is kept.
                    Toast.makeText(context, "Wrong password", Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.show();
    }

    // Runs the action once the parental-control password is given
    public static void show(Context context, String path, DialogCallbacks.OnVerified onVerified) {
        show(context, new DialogCallbacks.Listener() {
            @Override
            public void onPositive(Dialog dialog) {
                onVerified.onVerified(dialog);
            }

            @Override
            public void onNegative(Dialog dialog) {
            }
        });
    }

    /**
     * Asks to record a channel, then hands its stream to the recording plugin and notes the
     * recording.
     */
    public static void startRecording(Context context, LiveChannelModel channel, String name, String url,
                                      ConnectionInfoModel connection) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.dialog_start_recording) + "\n" + name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    // The package restriction means only the recording plugin's activity can
                    // receive this view intent.
                    intent.setPackage(CastHelper.RECORDING_PLUGIN_PACKAGE);
                    intent.putExtra("name", name);
                    intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingStoragePath());
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "The recording plugin is not installed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new BackgroundTask<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... voids) {
                            // The channel's own name is stored, not the name argument that is
                            // shown in the message and sent to the plugin.
                            AppDatabase.getInstance(context).addRecording(channel.getConnection_id(), channel.getName(), url);
                            return null;
                        }
                    }.execute();
                })
                .show();
    }
}
