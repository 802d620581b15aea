package io.nn.lpop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

/**
 * Animations of the dashboard's fragments, registered on their fragment manager: views faded in
 * and out, images loaded, texts set.
 */
public class ViewAnimator extends FragmentManager.FragmentLifecycleCallbacks {

    public static ViewAnimator create() {
        return new ViewAnimator();
    }

    public void fadeIn(View[] views, long duration) {
        for (View view : views) {
            if (view == null) continue;
            // The view is made visible before the alpha animation starts.
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration);
        }
    }

    public void fadeOut(View[] views, long duration) {
        for (View view : views) {
            // Only the alpha goes to zero. The view stays VISIBLE, keeps its space and still takes
            // touches.
            if (view != null) view.animate().alpha(0f).setDuration(duration);
        }
    }

    // An image (URL or drawable), the placeholder until it comes and in its place when it fails
    public void loadImage(ImageView view, Object image, int placeholder) {
        if (view == null) return;
        // An empty string counts as no image, so the placeholder is loaded directly rather than
        // through a failed load.
        boolean none = image == null || "".equals(image);
        Glide.with(view).load(none ? placeholder : image).placeholder(placeholder).error(placeholder).into(view);
    }

    public void animateText(TextPairs pairs) {
        for (int i = 0; i < pairs.views.size(); i++) {
            TextView view = pairs.views.get(i);
            if (view == null) continue;
            // The alpha is zeroed before the text is set, so the new text never shows at full
            // opacity.
            view.setAlpha(0f);
            view.setText(pairs.texts.get(i));
            view.animate().alpha(1f).setDuration(300);
        }
    }
}
