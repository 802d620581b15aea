/*
 * Keeps a single process-wide map from wake locks to tag strings; as a WeakHashMap, an entry drops
 * out once its wake lock is no longer strongly referenced elsewhere.
 */
package io.nn.lpop;

import android.os.PowerManager;

import java.util.WeakHashMap;
import org.jetbrains.annotations.NotNull;

public final class WakeLockTags {
    @NotNull
    public static final WakeLockTags INSTANCE;

    @NotNull
    public static final WeakHashMap<PowerManager.WakeLock, String> tags;

    @NotNull
    public final WeakHashMap<PowerManager.WakeLock, String> getTags() {
        return tags;
    }

    static {
        final WakeLockTags instance = new WakeLockTags();
        INSTANCE = instance;
        tags = new WeakHashMap<>();
    }
}
