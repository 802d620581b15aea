/*
 * Gives some card and title view ids from R shorter names under ViewIds.id. Each field holds the
 * same value as the R.id it copies, so either name finds the same view.
 */
package io.nn.lpop;

import com.dorvobex.goose.player.R;

/**
 * Names for the app's view ids, mapped to R.
 */
public final class ViewIds {

    public static final class id {
        public static final int title = R.id.txt_title;
        public static final int btnTitle = R.id.card_logoLbl;
        public static final int imageCover = R.id.card_frameContainer;
        public static final int imgThumb = R.id.card_poster;
        public static final int txtShowTitle = R.id.card_txtShowTitle;
        public static final int imgLogo = R.id.card_imgLogo;
        public static final int imgCornerLogo = R.id.card_imgCornerLogo;
    }
}
