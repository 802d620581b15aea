package io.nn.lpop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalin.iptv.android.models.MediaInfoModel;

/**
 * Title art of movies and series.
 */
public class MediaHelper {

    // No title art is served for a series: the logo is cleared and the title shows its name
    public void loadPreview(String name, Context context, ImageView logo, TextView title, String titleText) {
        logo.setImageDrawable(null);
        if (title != null) title.setText(titleText);
    }

    // No title art is fetched for a movie either: the title shows its name
    public void loadTmdb(MediaInfoModel info, Context context, ImageView logo, TextView title, String titleText) {
        // The name serves both as the lookup name and as the title.
        loadPreview(info.getName(), context, logo, title, info.getName());
    }

    public void show(View view) {
        // A 300 ms fade. hide uses the same length, so the two match.
        ViewAnimator.create().fadeIn(new View[]{view}, 300);
    }

    public void hide(View view) {
        ViewAnimator.create().fadeOut(new View[]{view}, 300);
    }
}
