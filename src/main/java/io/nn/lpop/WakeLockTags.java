package io.nn.lpop;

import android.os.PowerManager;

import java.util.WeakHashMap;

/**
 * Holds the tag of each wake lock. The map is a plain WeakHashMap and is not synchronized.
 */
public final class WakeLockTags {
    @NotNull2
    public static final WakeLockTags INSTANCE;

    /**
     * Weak keys: once a wake lock has no other references, its tag entry drops out.
     */
    @NotNull2
    public static final WeakHashMap<PowerManager.WakeLock, String> tags;

    @NotNull2
    public final WeakHashMap<PowerManager.WakeLock, String> getTags() {
        return tags;
    }

    static {
        final WakeLockTags instance = new WakeLockTags();
        INSTANCE = instance;
        tags = new WeakHashMap<>();
    }
}
