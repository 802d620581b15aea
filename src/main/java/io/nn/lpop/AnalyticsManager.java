package io.nn.lpop;

import android.util.Log;

import java.util.Map;

/**
 * The second analytics channel beside App Center. No analytics backend is configured in this
 * build, so it is disabled and its tracker only writes the events to the log.
 */
public final class AnalyticsManager {

    public interface Tracker {
        void logSimpleEvent(String name);

        void logEvent(String name, Map<String, Object> params);

        void beginEvent(String name);

        void logCountedEvent(String name, Map<String, Object> params, int count, double value);
    }

    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private static final String TAG = "AnalyticsManager";

    private final Tracker tracker = new Tracker() {
        @Override
        public void logSimpleEvent(String name) {
            Log.d(TAG, name);
        }

        @Override
        public void logEvent(String name, Map<String, Object> params) {
            Log.d(TAG, name + " " + params);
        }

        @Override
        public void beginEvent(String name) {
            Log.d(TAG, "begin " + name);
        }

        @Override
        public void logCountedEvent(String name, Map<String, Object> params, int count, double value) {
            // The value argument is not logged; only the name, params and count are.
            Log.d(TAG, name + " " + params + " x" + count);
        }
    };

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always false, so code that checks this first never reaches the tracker.
     */
    public boolean isEnabled() {
        return false;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
