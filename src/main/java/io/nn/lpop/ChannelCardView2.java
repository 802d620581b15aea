package io.nn.lpop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.BaseCardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.l19BtnTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This card view for a live channel inflates card_view_browse_live_channel into itself and caches
 * child lookups by id.
 */
public class ChannelCardView2 extends BaseCardView {
    @NotNull
    public static final String tag = "ChannelCardView";
    /**
     * This flag is each card's own, so setting it on one card changes it for that card only.
     */
    public boolean isPlusCard;
    @NotNull
    public Map<Integer, View> viewCache;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public ChannelCardView2(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        viewCache = new LinkedHashMap();
        init();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean getIsPlusCard() {
        return isPlusCard;
    }

    public final void setIsPlusCard(boolean z) {
        isPlusCard = z;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A hit found once stays cached until clearViewCache. Misses are not cached, so they repeat
     * findViewById on every call.
     */
    @Nullable
    public View findCachedViewById(int i)   {
        Map map = viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View friendlyViewIfNotCached = findViewById(i);
            if (friendlyViewIfNotCached != null) {
                map.put(Integer.valueOf(i), friendlyViewIfNotCached);
                view = friendlyViewIfNotCached;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void init() {
        // A value of 8 is View.GONE.
        setInfoVisibility(8);
        LayoutInflater from = LayoutInflater.from(getContext());
        from.inflate(R.layout.card_view_browse_live_channel, this);
    }

    /**
     * The container and the image both get the same width and height, in pixels.
     */
    public final void setSize(int i, int i2) {
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ResourceIds2.Ids.layoutContainer);
        if (constraintLayout != null) {
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i2;
            constraintLayout.setLayoutParams(layoutParams);
        }
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            layoutParams2.width = i;
            layoutParams2.height = i2;
            imageView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * The title is only null-checked and never shown. Use setTitleText to display text.
     */
    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    public final void setTitleText(@NotNull String title, int width) {
        Intrinsics.checkNotNullParameter(title, "title");
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (appCompatTextView != null) {
            ViewGroup.LayoutParams layoutParams = appCompatTextView.getLayoutParams();
            layoutParams.width = width;
            // A value of -2 is WRAP_CONTENT, and gravity 17 is CENTER.
            layoutParams.height = -2;
            appCompatTextView.setLayoutParams(layoutParams);
            appCompatTextView.setGravity(17);
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setBackground(null);
            appCompatTextView2.setVisibility(View.VISIBLE);
            appCompatTextView2.setText(title);
        }
    }

    public final void setTitleHighlight(boolean isTitleHighlighted) {
        if (isTitleHighlighted) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
            if (appCompatTextView != null) {
                // When not highlighted, the title is made transparent rather than hidden, so it
                // still takes up layout space.
                appCompatTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                return;
            }
            return;
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setTextColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    public final boolean getIsPlusTitle() {
        // There is no null check on the view here, unlike elsewhere. It is true when the trimmed
        // title equals "+", ignoring case.
        CharSequence text = ((AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle)).getText();
        Intrinsics.checkNotNullExpressionValue(text, "txtShowTitle.text");
        return StringsKt.equals(StringsKt.trim(text).toString(), "+", true);
    }

    /**
     * The uri is only null-checked. Images are set through loadImage.
     */
    public final void setImageUri(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    /**
     * This resets the card for reuse: text is hidden and cleared, the plus icon and logo are
     * shown, and the main image is hidden.
     */
    public final void clearInfo() {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (appCompatTextView != null) {
            appCompatTextView.setVisibility(INVISIBLE);
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setText("");
        }
        l19BtnTextView l19btntextview = (l19BtnTextView) findCachedViewById(ResourceIds2.Ids.btnText);
        if (l19btntextview != null) {
            l19btntextview.setVisibility(View.INVISIBLE);
        }
        l19BtnTextView l19btntextview2 = (l19BtnTextView) findCachedViewById(ResourceIds2.Ids.btnText);
        if (l19btntextview2 != null) {
            l19btntextview2.setText("");
        }
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds2.Ids.imgPlusIcon);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView imageView2 = (ImageView) findCachedViewById(ResourceIds2.Ids.imgLogo);
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
        ImageView imageView3 = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (imageView3 != null) {
            imageView3.setVisibility(INVISIBLE);
        }
    }

    public final void loadImage(@NotNull Object img, @NotNull Object placeholder) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(placeholder, "placeholder");
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // The placeholder is loaded as a thumbnail request, and new_ic_tv is the error
            // fallback image.
            RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(img)
                    .thumbnail(com.bumptech.glide.Glide.with(imageView.getContext()).load(placeholder))
                    .error(R.drawable.new_ic_tv);
            request.into(imageView);
        }
    }

    public final void onRecycle() {
    }
}
