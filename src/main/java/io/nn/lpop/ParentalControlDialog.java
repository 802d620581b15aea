package io.nn.lpop;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalin.iptv.android.MyApplication;

/**
 * Asks for the parental-control password before a protected action; with no password set, the
 * action is allowed.
 */
public final class ParentalControlDialog {

    public static void show(Context context, DialogCallbacks.Listener listener) {
        EditText passwordView = new EditText(context);
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Parental control")
                .setView(passwordView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                dialog.dismiss();
                listener.onNegative(dialog);
            });
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String password = MyApplication.getInstance().getPrefManager().getParentalControlPassword();
                if (password == null || password.equals(passwordView.getText().toString())) {
                    dialog.dismiss();
                    listener.onPositive(dialog);
                } else {
                    Toast.makeText(context, "Wrong password", Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.show();
    }
}
