/*
 * A Leanback card that inflates a layout of poster, show title, logo label and adult and hd
 * badges, and reaches each child through a per-instance cache keyed by view id. The constructor
 * inflates the layout first, so later setters can find the children. Callers then size the poster,
 * set text or load an image, and switch visibility: setTitle shows the logo label, loadImage hides
 * it again, and clearViews resets everything for reuse. The show title view is shared state:
 * setFocusState records it in selectedTitleView, and showTempViews stores it in tempViews for the
 * next hide or show.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;

import com.bumptech.glide.Glide;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.views.l19BtnTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public class VodSeriesCardView extends BaseCardView {

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap();
    @Nullable
    public View tempViews;

    public final void setTempViews(@Nullable View value) {
        this.tempViews = value;
    }

    public VodSeriesCardView(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating here puts the children in place before any setter looks them up.
        initView();
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        l19BtnTextView logoLbl = (l19BtnTextView) findCachedView(ResourceIds2.Ids.logoLbl);
        if (logoLbl != null) {
            // The label is shown as a text fallback, while loadImage hides it.
            logoLbl.setVisibility(View.VISIBLE);
            logoLbl.setText(title);
        }
    }

    /**
     * Gives the frame container and the poster the same size, in pixels or a LayoutParams
     * constant; a view that is not found is skipped.
     */
    public final void setPosterSize(int width, int height) {
        ConstraintLayout frame_container = (ConstraintLayout) findCachedView(ResourceIds2.Ids.frameContainer);
        if (frame_container != null) {
            // This relies on the inflated child already having layout params from its parent.
            ViewGroup.LayoutParams lp = frame_container.getLayoutParams();
            lp.width = width;
            lp.height = height;
            frame_container.setLayoutParams(lp);
        }
        ImageView poster = (ImageView) findCachedView(ResourceIds2.Ids.poster);
        if (poster != null) {
            ViewGroup.LayoutParams lp2 = poster.getLayoutParams();
            lp2.width = width;
            lp2.height = height;
            poster.setLayoutParams(lp2);
        }
    }

    /**
     * Transparent text hides the title while the view keeps its size and visibility; white shows
     * it again.
     */
    public final void setTitleHighlighted(boolean state) {
        if (state) {
                TextView title = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
                if (title != null) {
                    title.setTextColor(getContext().getResources().getColor(R.color.white));
                }
        } else {
                TextView title = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
                 if (title != null) {
                    title.setTextColor(getContext().getResources().getColor(R.color.transparent));
                }


        }
    }

    /**
     * img can be any model Glide accepts. resId is the placeholder and is also loaded as the
     * thumbnail request, so it shows until the main image arrives.
     */
    public final void loadImage(@NotNull Object img, int resId) {
        Intrinsics.checkNotNullParameter(img, "img");
        l19BtnTextView logoLbl = (l19BtnTextView) findCachedView(ResourceIds2.Ids.logoLbl);
        if (logoLbl != null) {
            // GONE, so the label frees its space once a poster image takes over.
            logoLbl.setVisibility(View.GONE);
        }
        ImageView poster = (ImageView) findCachedView(ResourceIds2.Ids.poster);
        if (poster != null) {
            (Glide.with(poster.getContext()).load(img).thumbnail(Glide.with(poster.getContext()).load(resId)).placeholder(resId)).into(poster);
        }
    }



    /**
     * Sizes the title to the poster width with wrap-content height and centres it. It then shows
     * the text unselected; setFocusState selects it later.
     */
    public final void setShowTitle(@NotNull String title,int posterWidth) {
        Intrinsics.checkNotNullParameter(title, "title");

        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);

        if (txtShowTitle != null) {
            ViewGroup.LayoutParams layoutParams = txtShowTitle.getLayoutParams();
            layoutParams.width = posterWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            txtShowTitle.setLayoutParams(layoutParams);
            txtShowTitle.setGravity(Gravity.CENTER);
        }

        // This second lookup is served from the cache, so it returns the same view as above.
        AppCompatTextView txtShowTitle2 = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);

        if (txtShowTitle2 != null) {
            txtShowTitle2.setVisibility(View.VISIBLE);
            txtShowTitle2.setText(title);
            txtShowTitle2.setSelected(false);
        }
    }

    /**
     * Reverses showTempViews for both the stored view and the show title.
     */
    public final void hideTempViews() {
        if (this.tempViews != null) {
            View view = this.tempViews;
            if (view != null) {
                // INVISIBLE, so hidden views still hold their layout space and the card size does
                // not jump.
                view.setVisibility(View.INVISIBLE);
            }
        }
        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Empties and hides the title and logo label and hides the poster, leaving the card blank
     * until new content is set.
     */
    public final void clearViews() {
        TextView title = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
        if (title != null) {
            title.setVisibility(View.INVISIBLE);
        }
        TextView txtShowTitle = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setText("");
        }
        l19BtnTextView logoLbl = (l19BtnTextView) findCachedView(ResourceIds2.Ids.logoLbl);
        if (logoLbl != null) {
            logoLbl.setVisibility(View.INVISIBLE);
        }
        l19BtnTextView logoLbl2 = (l19BtnTextView) findCachedView(ResourceIds2.Ids.logoLbl);
        if (logoLbl2 != null) {
            logoLbl2.setText("");
        }
        // Unlike the other views, the adult and hd badges are made visible on clear, not hidden.
        ImageView adult = (ImageView) findCachedView(ResourceIds2.Ids.adult);
        if (adult != null) {
            adult.setVisibility(View.VISIBLE);
        }
        ImageView hd = (ImageView) findCachedView(ResourceIds2.Ids.hd);
        if (hd != null) {
            hd.setVisibility(View.VISIBLE);
        }
        ImageView poster = (ImageView) findCachedView(ResourceIds2.Ids.poster);
        if (poster != null) {
            poster.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: on the first focus selectedTitleView is null, so the title is only selected, turned
     * white and recorded; on the next unfocus that recorded view is unselected. The text colour is
     * not reset on unfocus.
     */
    public final void setFocusState(boolean state) {
        if (state) {
            View view = this.selectedTitleView;
            if (view != null) {
                view.setSelected(false);
            }
            TextView txtShowTitle = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
            if (txtShowTitle != null) {
                txtShowTitle.setSelected(true);
            }
            TextView txtShowTitle2 = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
            if (txtShowTitle2 != null) {
                txtShowTitle2.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            this.selectedTitleView = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
            return;
        }
        View selected = this.selectedTitleView;
        if (selected != null) {
            selected.setSelected(false);
        }
    }

    /**
     * Hides the BaseCardView info area, then inflates the layout with this card as its parent so
     * findViewById can reach the children.
     */
    public final void initView() {
        setInfoVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.netflix_card_view_browse_vod_series, this);
    }

    /**
     * Reports only the flag set through setIsPlusCard; getIsPlusTitle reads the title text
     * instead.
     */
    public final boolean getIsPlusCard() {
        return isPlusCard;
    }

    public final void setIsPlusCard(boolean value) {
        isPlusCard = value;
    }

    public final boolean getIsPlusTitle() {
        // Unlike the other lookups, this one has no null check, so the title view must already
        // exist when it is called.
        CharSequence text = ((AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle)).getText();
        Intrinsics.checkNotNullExpressionValue(text, "txtShowTitle.text");
        // True when the trimmed title equals "+", ignoring case.
        return StringsKt.equals(StringsKt.trim(text).toString(), "+", true);
    }

    @Nullable
    public final View getTempViews() {
        return this.tempViews;
    }

    public final void showTempViews() {
        if (this.tempViews != null) {
            View view = this.tempViews;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        AppCompatTextView txtShowTitle = (AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle);
        if (txtShowTitle != null) {
            txtShowTitle.setVisibility(View.VISIBLE);
        }

        // Example: on the first call tempViews is null, so only the title is shown and then
        // stored; after that, hide and show calls act on it through tempViews as well.
        setTempViews((AppCompatTextView) findCachedView(ResourceIds2.Ids.txtShowTitle));
    }

    /**
     * Stored per card, not shared by every card instance.
     */
    public boolean isPlusCard;

    @NotNull
    public static final String TAG = "VodSeriesCardView";

    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    public AppCompatTextView selectedTitleView;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * After this, the next findCachedView call for each id runs findViewById again.
     */
    public void clearCache() {
        viewCache.clear();
    }

    // Looks up a child view by id and caches it for later calls.
    @Nullable
    public View findCachedView(int viewId) {
        Map<Integer, View> viewMap = viewCache;
        View result =  viewMap.get(viewId);
        // A miss searches the view tree. Only a found view is stored, so an id that is absent is
        // searched again on every call.
        if (result == null) {
            View view = findViewById(viewId);
             if (view != null) {
                 viewMap.put(viewId, view);
             } else {
                 view = null;
             }
            result = view;
        }
         return result;

    }

    /**
     * Hides the logo label the same way loadImage does, but loads no image.
     */
    public final void hidePlusBadge() {
        l19BtnTextView logoLbl = (l19BtnTextView) findCachedView(ResourceIds2.Ids.logoLbl);
        if (logoLbl != null) {
            logoLbl.setVisibility(View.GONE);
        }
    }

}
