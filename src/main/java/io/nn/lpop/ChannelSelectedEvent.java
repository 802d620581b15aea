package io.nn.lpop;

import com.ixsalin.iptv.android.models.LiveChannelModel;

/**
 * Posted on the event bus when a channel row gets focus.
 */
public class ChannelSelectedEvent {

    /**
     * Both fields are final, so each event holds the position and channel of a single focus
     * change.
     */
    public final int position;
    public final LiveChannelModel channel;

    public ChannelSelectedEvent(int position, LiveChannelModel channel) {
        this.position = position;
        this.channel = channel;
    }
}
