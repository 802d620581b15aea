package io.nn.lpop;

import com.dorvobex.goose.player.R;

/**
 * Names for the app's view ids, mapped to R.
 */
public final class ViewIds {

    public static final class id {
        public static final int title = R.id.txt_title;
    }
}
