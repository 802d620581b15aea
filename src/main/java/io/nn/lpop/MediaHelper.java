package io.nn.lpop;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title art of movies and series.
 */
public class MediaHelper {

    // No title art is served for a series: the logo is cleared and the title shows its name
    public void loadPreview(String name, Context context, ImageView logo, TextView title, String titleText) {
        logo.setImageDrawable(null);
        if (title != null) title.setText(titleText);
    }
}
