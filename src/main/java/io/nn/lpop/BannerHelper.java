package io.nn.lpop;

import android.content.Context;

/**
 * Sizes of the preview banner.
 */
public class BannerHelper {

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // The width of a video of this height (16:9): the preview's width in the banner
    public static int bannerWidth(Context context, int bannerHeight) {
        // Integer math rounds down: a height of 720 gives 1280, and 100 gives 177.
        return bannerHeight * 16 / 9;
    }
}
