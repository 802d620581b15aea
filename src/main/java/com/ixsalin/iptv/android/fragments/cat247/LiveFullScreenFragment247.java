/*
 * Shows a 24/7 channel full screen; it overrides streamType alone, so the stream address and the
 * recents entry are built as 24/7.
 */
package com.ixsalin.iptv.android.fragments.cat247;

import com.ixsalin.iptv.android.fragments.LiveFullScreenFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * A 24/7 channel full screen.
 */
public class LiveFullScreenFragment247 extends LiveFullScreenFragment {

    /**
     * Writes the base class's argument keys, so the inherited onViewCreated reads them.
     */
    public static LiveFullScreenFragment247 newInstance(ConnectionInfoModel connection, BaseModel channel) {
        return withArguments(new LiveFullScreenFragment247(), connection, channel);
    }

    @Override
    protected String streamType() {
        return "24_7";
    }
}
