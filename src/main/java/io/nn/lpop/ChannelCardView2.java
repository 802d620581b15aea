/*
 * A Leanback card that inflates the live-channel layout into itself, hides BaseCardView's info
 * region, and exposes setters that size the container and image, set and colour the title, reset
 * contents and load an image with Glide. Child views are looked up by id through
 * findCachedViewById, which keeps hits in viewCache so that repeated setter calls skip the view
 * search. The constructor runs init, so the children exist before any setter is called. isPlusCard
 * is a stored flag that is separate from getIsPlusTitle, which reads the title text.
 */
package io.nn.lpop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.bumptech.glide.RequestBuilder;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.l19BtnTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChannelCardView2 extends BaseCardView {
    @NotNull
    public static final String tag = "ChannelCardView";
    /**
     * This flag is each card's own, so setting it on one card changes it for that card only.
     */
    public boolean isPlusCard;
    /**
     * Keyed by view id and holding only found views; a failed lookup is not stored, so a view that
     * appears later is still found on a later call.
     */
    @NotNull
    public Map<Integer, View> viewCache;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public ChannelCardView2(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // The cache is built before init inflates the layout, so it is ready before any setter
        // runs.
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

    public final void setIsPlusCard(boolean isPlusCard) {
        this.isPlusCard = isPlusCard;
    }

    /**
     * Needed if children are replaced, since cached references would otherwise point at the old
     * views.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    @Nullable
    public View findCachedViewById(int id) {
        // Lookup goes to the cache first and falls back to findViewById, storing only non-null
        // results.
        View view = viewCache.get(id);
        if (view == null) {
            View viewById = findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
                view = viewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void init() {
        // Hides BaseCardView's own info area. The inflate call with this as root attaches the
        // layout's views directly under the card.
        setInfoVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.card_view_browse_live_channel, this);
    }

    /**
     * The container and image get the same pixel size. For example, setSize(300, 170) makes both
     * 300 by 170, and a missing view is skipped.
     */
    public final void setSize(int width, int height) {
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ResourceIds2.Ids.layoutContainer);
        if (constraintLayout != null) {
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            constraintLayout.setLayoutParams(layoutParams);
        }
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (imageView != null) {
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
            imageView.setLayoutParams(imageParams);
        }
    }

    /**
     * Only rejects null and changes no view; setTitleText is what displays text.
     */
    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    public final void setTitleText(@NotNull String title, int width) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Sets the title view's width to the given value, lets its height wrap the text, and
        // centres the text.
        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            ViewGroup.LayoutParams layoutParams = txtShowTitle.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtShowTitle.setLayoutParams(layoutParams);
            txtShowTitle.setGravity(Gravity.CENTER);
        }
        // This looks up the same id again, so the cache returns the same view; it loses its
        // background and becomes visible with the new text.
        AppCompatTextView txtShowTitleCopy = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitleCopy != null) {
            txtShowTitleCopy.setBackground(null);
            txtShowTitleCopy.setVisibility(View.VISIBLE);
            txtShowTitleCopy.setText(title);
        }
    }

    /**
     * True gives white text and false gives transparent text, so an unhighlighted title stays laid
     * out and visible but shows nothing.
     */
    public final void setTitleHighlight(boolean isTitleHighlighted) {
        if (isTitleHighlighted) {
            AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
            if (txtShowTitle != null) {
                txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.white));
                return;
            }
            return;
        }
        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    public final boolean getIsPlusTitle() {
        // Requires the title view to exist, since it is cast and dereferenced without a null
        // check. The text is trimmed and compared to "+" ignoring case, so " + " returns true.
        CharSequence text = ((AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle)).getText();
        Intrinsics.checkNotNullExpressionValue(text, "txtShowTitle.text");
        return StringsKt.equals(StringsKt.trim(text).toString(), "+", true);
    }

    /**
     * Only rejects null and loads nothing; loadImage is what shows an image.
     */
    public final void setImageUri(@NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    /**
     * Hides the title, button text and main image with INVISIBLE, so they keep their layout space,
     * clears both texts, and shows the plus icon and logo.
     */
    public final void clearInfo() {
        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setVisibility(INVISIBLE);
        }
        AppCompatTextView txtShowTitleCopy = (AppCompatTextView) findCachedViewById(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitleCopy != null) {
            txtShowTitleCopy.setText("");
        }
        l19BtnTextView btnText = (l19BtnTextView) findCachedViewById(ResourceIds2.Ids.btnText);
        if (btnText != null) {
            btnText.setVisibility(View.INVISIBLE);
        }
        l19BtnTextView btnTextCopy = (l19BtnTextView) findCachedViewById(ResourceIds2.Ids.btnText);
        if (btnTextCopy != null) {
            btnTextCopy.setText("");
        }
        ImageView imgPlusIcon = (ImageView) findCachedViewById(ResourceIds2.Ids.imgPlusIcon);
        if (imgPlusIcon != null) {
            imgPlusIcon.setVisibility(View.VISIBLE);
        }
        ImageView imgLogo = (ImageView) findCachedViewById(ResourceIds2.Ids.imgLogo);
        if (imgLogo != null) {
            imgLogo.setVisibility(View.VISIBLE);
        }
        ImageView ivImage = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (ivImage != null) {
            ivImage.setVisibility(INVISIBLE);
        }
    }

    public final void loadImage(@NotNull Object img, @NotNull Object placeholder) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(placeholder, "placeholder");
        ImageView imageView = (ImageView) findCachedViewById(ResourceIds2.Ids.ivImage);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // img and placeholder may be any model Glide accepts, such as a URL string, Uri or
            // resource id. The placeholder loads as a thumbnail shown until img arrives, and
            // new_ic_tv replaces a failed load.
            RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                    .load(img)
                    .thumbnail(Glide.with(imageView.getContext()).load(placeholder))
                    .error(R.drawable.new_ic_tv);
            request.into(imageView);
        }
    }

    /**
     * Does nothing, so cached views and the last loaded image stay on the card when it is
     * recycled.
     */
    public final void onRecycle() {
    }
}
