/*
 * Callback interfaces that the app's dialogs report back through. Each method receives the dialog
 * it came from.
 */
package io.nn.lpop;

import android.app.Dialog;

/**
 * Callbacks of the app's dialogs.
 */
public final class DialogCallbacks {

    public interface Listener {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public interface OnVerified {
        void onVerified(Dialog dialog);
    }
}
