/*
 * Wraps one activity and reports whether every permission in an array is granted to it. Instances
 * come only from forActivity, because the constructor is private.
 */
package io.nn.lpop;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for one activity.
 */
public final class PermissionHelper {

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper forActivity(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public boolean isGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
