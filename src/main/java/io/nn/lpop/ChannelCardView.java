/*
 * Builds a Leanback card for a channel: the constructor inflates a layout into the card with its
 * info area hidden. The public setters then size the container and overlay, show a centered title
 * as wide as the image, load an image with Glide, and toggle an overlay along with the title
 * color. Child lookups go through findViewCached, which keeps views found by id in viewCache.
 * resetViews puts the title and main image back to hidden and empty, and the top and bottom images
 * back to shown.
 */
package io.nn.lpop;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dorvobex.goose.player.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class ChannelCardView extends BaseCardView {

    @NotNull
    public static final String TAG = "ChannelCardView";

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Each card's own, so setIsPlusCard on one card changes the value that card reports.
     */
    public boolean isPlusCard;

    /**
     * Only stored here and handed out through its getter and setter; no other code in this class
     * reads it.
     */
    @Nullable
    public EffectNoDrawBridge mEffectNoDrawBridge;

    /**
     * Maps a view id to the child found for it, in insertion order; it only ever holds non-null
     * hits.
     */
    @NotNull
    public Map<Integer, View> viewCache;

    public ChannelCardView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap();
        init();
    }

    /**
     * Shows the main image and loads img into it. The placeholder object is loaded as a thumbnail
     * request that can appear until img arrives, and the app logo drawable shows while both are
     * pending. Does nothing if the layout has no main image.
     */
    public final void loadImage(@NotNull Object img, @NotNull Object placeholder) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(placeholder, "placeholder");
        ImageView ivIcon = (ImageView) findViewCached(ResourceIds2.Ids.mainImage);
        if (ivIcon != null) {
            ivIcon.setVisibility(View.VISIBLE);
            Glide.with(ivIcon.getContext())
                    .load(img)
                    .thumbnail(Glide.with(ivIcon.getContext()).load(placeholder))
                    .placeholder(R.drawable.ic_smart_tv_new_logo)
                    .into(ivIcon);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space in the layout, so resetting does not
     * change the card's size.
     */
    public final void resetViews() {
        AppCompatTextView txtShowTitle = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setVisibility(View.INVISIBLE);
        }

        AppCompatTextView txtShowTitleCopy = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitleCopy != null) {
            txtShowTitleCopy.setText("");
        }

        ImageView imgTopSideBlur = (ImageView) findViewCached(ResourceIds2.Ids.imageTop);
        if (imgTopSideBlur != null) {
            imgTopSideBlur.setVisibility(View.VISIBLE);
        }

        ImageView imageBottom = (ImageView) findViewCached(ResourceIds2.Ids.imageBottom);
        if (imageBottom != null) {
            imageBottom.setVisibility(View.VISIBLE);
        }

        ImageView mainImage = (ImageView) findViewCached(ResourceIds2.Ids.mainImage);
        if (mainImage != null) {
            mainImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the title to imgW pixels wide, centers its text, removes its background, then shows it
     * with title; for example, imgW 300 gives a 300-pixel-wide centered title.
     */
    public final void setTitleLayout(@NotNull String title, int imgW) {
        Intrinsics.checkNotNullParameter(title, "title");
        AppCompatTextView txtShowTitle = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            ViewGroup.LayoutParams paramsTxt = txtShowTitle.getLayoutParams();
            paramsTxt.width = imgW;
            // Height follows the text while width matches the image.
            paramsTxt.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtShowTitle.setLayoutParams(paramsTxt);
            txtShowTitle.setGravity(Gravity.CENTER);
        }

        // Same view as above, so the title ends up sized, shown and filled.
        AppCompatTextView txtShowTitleCopy = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitleCopy != null) {
            txtShowTitleCopy.setBackground(null);
            txtShowTitleCopy.setVisibility(View.VISIBLE);
            txtShowTitleCopy.setText(title);
        }
    }

    /**
     * Gives the container and the overlay the same w by h, so the overlay matches the card's area;
     * each view is skipped when absent.
     */
    public final void setMainImageDimensions(int w, int h) {
        ConstraintLayout container = (ConstraintLayout) findViewCached(ResourceIds2.Ids.container);
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = w;
            params.height = h;
            container.setLayoutParams(params);
        }

        View mainImage = findViewCached(ResourceIds2.Ids.overlay);
        if (mainImage != null) {
            ViewGroup.LayoutParams params = mainImage.getLayoutParams();
            params.width = w;
            params.height = h;
            mainImage.setLayoutParams(params);
        }

        ImageView mainImageCopy = (ImageView) findViewCached(ResourceIds2.Ids.mainImage);
        if (mainImageCopy != null) {
            ViewGroup.LayoutParams params = mainImageCopy.getLayoutParams();
            Log.e(TAG, "setMainImageDimensions: w:" + w + " h:" + h);
            mainImageCopy.setLayoutParams(params);
        }
    }

    /**
     * Called from the constructor; it hides the Leanback info region and inflates the layout as
     * children of this card.
     */
    public final void init() {
        setInfoVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.netflix_card_view_browse_live_channel, this);
    }

    /**
     * Shows the overlay with white title text, or hides it and makes the title text transparent,
     * so the title can be read only while the overlay is shown.
     */
    public final void setPlusBadgeVisible(boolean isVisible) {
        if (isVisible) {
            findViewCached(ResourceIds2.Ids.overlay).setVisibility(View.VISIBLE);
            AppCompatTextView txtShowTitle = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
            if (txtShowTitle != null) {
                txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        } else {
            findViewCached(ResourceIds2.Ids.overlay).setVisibility(View.INVISIBLE);
            AppCompatTextView txtShowTitle = (AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle);
            if (txtShowTitle != null) {
                txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.transparent));
            }
        }
    }

    public final boolean getIsPlusCard() {
        return isPlusCard;
    }

    public final void setIsPlusCard(boolean isPlusCard) {
        this.isPlusCard = isPlusCard;
    }

    /**
     * True when the title, after trimming surrounding whitespace, starts with "+"; for example, "
     * +Sports" gives true and "Sports+" gives false. The ignore-case flag changes nothing for "+".
     */
    public final boolean getIsPlusTitle() {
        CharSequence text = ((AppCompatTextView) findViewCached(ResourceIds2.Ids.txtShowTitle)).getText();
        Intrinsics.checkNotNullExpressionValue(text, "txtShowTitle.text");
        return StringsKt.startsWith(StringsKt.trim(text).toString(), "+", true);
    }

    @Nullable
    public final EffectNoDrawBridge getMEffectNoDrawBridge() {
        return mEffectNoDrawBridge;
    }

    public final void setMEffectNoDrawBridge(@Nullable EffectNoDrawBridge effectNoDrawBridge) {
        this.mEffectNoDrawBridge = effectNoDrawBridge;
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    /**
     * Afterwards every id is looked up again with findViewById on its next use, which picks up
     * views added or replaced since they were cached.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or looks it up with findViewById and caches a non-null
     * result. A miss returns null and is not cached, so the next call searches again.
     */
    @Nullable
    public View findViewCached(int id) {
        View viewById;
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null && (viewById = findViewById(id)) != null) {
            cache.put(Integer.valueOf(id), viewById);
            view = viewById;
        }
        return view;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
