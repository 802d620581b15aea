package io.nn.lpop;

import com.dorvobex.goose.player.R;

/**
 * Names for the app's resource ids, mapped to R.
 */
public final class ResourceIds2 {

    public static final class styleable {
        public static final int[] FadingEdgeLayout = R.styleable.FadingEdgeLayout;
    }
}
