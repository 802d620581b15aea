/*
 * Builds a card view by inflating a channel-card layout into itself. Callers can then switch
 * between a title text view and an image view, size the cover, fill an info line and load cover
 * artwork through Glide. Every child lookup goes through findCachedView, which stores each view it
 * finds in viewCache so later calls skip the hierarchy search. The tempViews slot holds an outside
 * view that hideInfoViews hides along with the info view. The constructor sets up the cache map
 * and then runs initLayout, so the children exist before any setter can be called.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.l19BtnTextView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChannelCardView3 extends BaseCardView {
    /**
     * Set only through setTempViews; while it is null, hideInfoViews acts on the info view alone.
     */
    @Nullable
    public View tempViews;
    /**
     * Maps view ids to children already found; only non-null lookups are stored, and
     * clearViewCache empties it.
     */
    @NotNull
    public Map<Integer, View> viewCache;

    public ChannelCardView3(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap();
        // Inflation happens here, so every later findCachedView call searches a filled hierarchy.
        initLayout();
    }

    /**
     * Also makes the title visible, so it undoes an earlier hideTitleView, showImageView or
     * loadImage; it does nothing if the layout has no view with that id.
     */
    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(title);
        }
    }

    /**
     * Hands off to the title view's own reset and changes nothing here when the view is absent.
     */
    public final void resetTitle() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.reset();
        }
    }

    public final void showTitleView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        ImageView imageView = (ImageView) findCachedView(ResourceIds2.Ids.imageId);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the info view to width pixels, centers its text, clears its background, shows it and
     * sets its text. Both lookups use the same id, so the second block acts on the same cached
     * object as the first.
     */
    public final void setTitleWithWidth(@NotNull String title, int width) {
        Intrinsics.checkNotNullParameter(title, "title");
        AppCompatTextView infoView = (AppCompatTextView) findCachedView(ResourceIds2.Ids.infoId);
        if (infoView != null) {
            ViewGroup.LayoutParams layoutParams = infoView.getLayoutParams();
            layoutParams.width = width;
            // The height follows the text while the width is the given pixel value.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoView.setLayoutParams(layoutParams);
            infoView.setGravity(Gravity.CENTER);
        }
        AppCompatTextView infoViewCopy = (AppCompatTextView) findCachedView(ResourceIds2.Ids.infoId);
        if (infoViewCopy != null) {
            infoViewCopy.setBackground(null);
            infoViewCopy.setVisibility(View.VISIBLE);
            infoViewCopy.setText(title);
        }
    }

    public final void showImageView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) findCachedView(ResourceIds2.Ids.imageId);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the cover container and the cover image the same pixel size; setCoverSize(200, 300)
     * makes both 200 by 300. Each view is skipped on its own if it is missing.
     */
    public final void setCoverSize(int width, int height) {
        View coverLayout = findCachedView(ResourceIds2.Ids.coverLayoutId);
        if (coverLayout != null) {
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            coverLayout.setLayoutParams(layoutParams);
        }
        View coverImage = findCachedView(ResourceIds2.Ids.coverImageId);
        if (coverImage != null) {
            ViewGroup.LayoutParams imageParams = coverImage.getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
            coverImage.setLayoutParams(imageParams);
        }
    }

    /**
     * Hides the title and starts a Glide request for img into the cover image, with placeholder as
     * a thumbnail request that can show while the main load runs. It does not change the
     * visibility of the separate image view.
     */
    public final void loadImage(@NotNull Object img, @NotNull Object placeholder) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(placeholder, "placeholder");
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ImageView coverImage = (ImageView) findCachedView(ResourceIds2.Ids.coverImageId);
        if (coverImage != null) {
            Glide.with(coverImage.getContext()).load(img).thumbnail(Glide.with(coverImage.getContext()).load(placeholder)).into(coverImage);
        }
    }

    public final void initLayout() {
        // Info visibility is set to GONE before the children are inflated.
        setInfoVisibility(GONE);
        // Passing this as the root attaches the inflated children directly to this card.
        LayoutInflater.from(getContext()).inflate(R.layout.card_view_browse_channel_wo_fav, this);
    }

    /**
     * INVISIBLE hides both views but keeps their layout space, unlike GONE.
     */
    public final void hideInfoViews() {
        View view = this.tempViews;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        View infoView = findCachedView(ResourceIds2.Ids.infoId);
        if (infoView != null) {
            infoView.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    public final View getTempViews() {
        return this.tempViews;
    }

    public final void setTempViews(@Nullable View view) {
        this.tempViews = view;
    }

    /**
     * After clearing, each id is searched with findViewById again on its next lookup and cached
     * again.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final void hideTitleView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // Looks up a child view by id, remembering found views in the cache.
    @Nullable
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View viewById = findViewById(id);
        // A miss is not cached, so an id absent from the layout costs a full search on every call.
        if (viewById == null) {
            return null;
        }
        this.viewCache.put(id, viewById);
        return viewById;
    }

    public final void showTitle() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
