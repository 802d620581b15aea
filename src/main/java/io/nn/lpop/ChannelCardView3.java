package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.l19BtnTextView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Card that inflates the channel layout into itself and looks up its child views through a per-id
 * cache.
 */
public class ChannelCardView3 extends BaseCardView {
    @Nullable
    public View tempViews;
    /**
     * Keyed by view id. Holds only views that were found; it is emptied only by clearViewCache.
     */
    @NotNull
    public Map<Integer, View> viewCache;

    public ChannelCardView3(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // The cache must exist before any lookup. Creating it after initLayout would leave lookups
        // with a null map.
        this.viewCache = new LinkedHashMap();
        initLayout();
    }

    public final void setTitle(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(0);
            view.setText(str);
        }
    }

    public final void resetTitle() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.reset();
        }
    }

    /**
     * Shows the title and removes the image view from layout. showImageView does the opposite.
     */
    public final void showTitleView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(0);
        }
        ImageView view2 = (ImageView) findCachedView(ResourceIds2.Ids.imageId);
        if (view2 != null) {
            view2.setVisibility(8);
        }
    }

    public final void setTitleWithWidth(@NotNull String str, int i) {
        Intrinsics.checkNotNullParameter(str, "title");
        AppCompatTextView findCachedView = (AppCompatTextView) findCachedView(ResourceIds2.Ids.infoId);
        if (findCachedView != null) {
            ViewGroup.LayoutParams layoutParams = findCachedView.getLayoutParams();
            layoutParams.width = i;
            // -2 is WRAP_CONTENT, so the height follows the text while the width is the given
            // pixel value. Gravity 17 centres the text.
            layoutParams.height = -2;
            findCachedView.setLayoutParams(layoutParams);
            findCachedView.setGravity(17);
        }
        // The same cached info view is fetched again. Its background is removed before the text is
        // shown.
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(ResourceIds2.Ids.infoId);
        if (appCompatTextView != null) {
            appCompatTextView.setBackground(null);
            appCompatTextView.setVisibility(0);
            appCompatTextView.setText(str);
        }
    }

    public final void showImageView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(8);
        }
        ImageView view2 = (ImageView) findCachedView(ResourceIds2.Ids.imageId);
        if (view2 != null) {
            view2.setVisibility(0);
        }
    }

    /**
     * The container and the cover image get the same pixel size, so the image fills the cover
     * area.
     */
    public final void setCoverSize(int i, int i2) {
        View findCachedView = (ConstraintLayout) findCachedView(ResourceIds2.Ids.coverLayoutId);
        if (findCachedView != null) {
            ViewGroup.LayoutParams layoutParams = findCachedView.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i2;
            findCachedView.setLayoutParams(layoutParams);
        }
        View findCachedView2 = (ImageView) findCachedView(ResourceIds2.Ids.coverImageId);
        if (findCachedView2 != null) {
            ViewGroup.LayoutParams layoutParams2 = findCachedView2.getLayoutParams();
            layoutParams2.width = i;
            layoutParams2.height = i2;
            findCachedView2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The title is hidden before the cover request starts. The image view's visibility is not
     * changed here.
     */
    public final void loadImage(@NotNull Object obj, @NotNull Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "img");
        Intrinsics.checkNotNullParameter(obj2, "placeholder");
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(8);
        }
        ImageView view2 = (ImageView) findCachedView(ResourceIds2.Ids.coverImageId);
        if (view2 != null) {
            com.bumptech.glide.Glide.with(view2.getContext()).load(obj).thumbnail(com.bumptech.glide.Glide.with(view2.getContext()).load(obj2)).into(view2);
        }
    }

    public final void initLayout() {
        // Info visibility is set to GONE (8) before the children are inflated.
        setInfoVisibility(8);
        // Passing this as the root attaches the inflated children directly to the card, so
        // findViewById on the card reaches them.
        LayoutInflater.from(getContext()).inflate(R.layout.card_view_browse_channel_wo_fav, this);
    }

    /**
     * INVISIBLE (4) hides both views but keeps their layout space, unlike GONE (8).
     */
    public final void hideInfoViews() {
        View view = this.tempViews;
        if (view != null) {
            if (view != null) {
                view.setVisibility(4);
            }
        }
        View findCachedView = (AppCompatTextView) findCachedView(ResourceIds2.Ids.infoId);
        if (findCachedView != null) {
            findCachedView.setVisibility(4);
        }
    }

    @Nullable
    public final View getTempViews() {
        return this.tempViews;
    }

    public final void setTempViews(@Nullable View view) {
        this.tempViews = view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final void hideTitleView() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(8);
        }
    }

    // Looks up a child view by id, remembering found views in the cache.
    @Nullable
    public View findCachedView(int i) {
        // A cached view is returned without checking that it is still a child. After the children
        // are replaced, call clearViewCache or stale views come back.
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // Misses are not cached, so an id that is absent now is searched again on the next call.
        if (findViewById == null) {
            return null;
        }
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void showTitle() {
        l19BtnTextView view = (l19BtnTextView) findCachedView(ResourceIds2.Ids.titleId);
        if (view != null) {
            view.setVisibility(0);
        }
    }
}
