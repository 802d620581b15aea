/*
 * Builds a Leanback card that inflates a VOD/series layout into itself and exposes calls to size
 * the cover, load a thumbnail with Glide, show or hide a title button and a text title, and mark
 * selection. Every child lookup goes through findViewCached, which stores findViewById results by
 * id in viewCache, so each child is searched for once per card until the cache is cleared.
 * tempViews and selectedView remember the title text view between calls: showTempView stores it
 * for later show or hide calls, and updateSelection deselects the previously remembered view
 * before selecting the current title. resetContent hides and empties the titles and the thumbnail,
 * and makes the logo views visible.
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

public class VodSeriesCardView2 extends BaseCardView {

  public VodSeriesCardView2(@NotNull Context context) {
    super(context);
    // The cache must exist before any findViewCached call, which uses it without a null check.
    viewCache = new LinkedHashMap<>();
    inflateLayout();
  }

  public final void setTitle(@NotNull String title) {
    l19BtnTextView btnTitle = (l19BtnTextView) findViewCached(ViewIds.id.btnTitle);
    if (btnTitle != null) {
      btnTitle.setVisibility(View.VISIBLE);
      btnTitle.setText(title);
    }
  }

  /**
   * The same width and height go to both the cover container and the thumbnail, so they stay
   * equal; values are raw layout params, so constants such as MATCH_PARENT are accepted too.
   */
  public final void setCoverSize(int width, int height) {
    ConstraintLayout imageCoverFL = (ConstraintLayout) findViewCached(ViewIds.id.imageCover);
    if (imageCoverFL != null) {
      ViewGroup.LayoutParams layoutParams = imageCoverFL.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      imageCoverFL.setLayoutParams(layoutParams);
    }
    ImageView thumb = (ImageView) findViewCached(ViewIds.id.imgThumb);
    if (thumb != null) {
      ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
      thumbParams.width = width;
      thumbParams.height = height;
      thumb.setLayoutParams(thumbParams);
    }
  }

  /**
   * When not highlighted, the title's text color is set to transparent, so the text disappears
   * while the view keeps its place in the layout.
   */
  public final void setTitleHighlight(boolean isHighlight) {
    if (isHighlight) {
      TextView txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
      if (txtShowTitle != null) {
        txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.white));
      }
    } else {
      TextView txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
      if (txtShowTitle != null) {
        txtShowTitle.setTextColor(getContext().getResources().getColor(R.color.transparent));
      }
    }
  }

  /**
   * The button title is hidden so the image stands alone; the error resource is used both as the
   * placeholder thumbnail while loading and as the fallback when loading fails.
   */
  public final void loadImage(@NotNull Object img, int error) {
    View btnTitle = findViewCached(ViewIds.id.btnTitle);
    if (btnTitle != null) { btnTitle.setVisibility(View.GONE); }
    ImageView thumb = (ImageView) findViewCached(ViewIds.id.imgThumb);
    if (thumb != null) {
      Glide.with(thumb
      .getContext())
      .load(img)
      .thumbnail(Glide.with(thumb.getContext()).load(error))
      .error(error)
      .into(thumb);
    }
  }

  /**
   * First re-shows the view remembered by an earlier call, then shows the title and remembers it;
   * on the first call tempViews is null, so only the title is shown.
   */
  public final void showTempView() {
    if (tempViews != null) {
      View v = tempViews;
      if (v != null) {
        v.setVisibility(View.VISIBLE);
      }
    }

    View txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle != null) {
      txtShowTitle.setVisibility(View.VISIBLE);
    }
    tempViews = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
  }

  /**
   * INVISIBLE keeps the views' layout space, unlike GONE used in hideTitle.
   */
  public final void hideTempView() {
    if (tempViews != null) {
      View v = tempViews;
      if (v != null) {
        v.setVisibility(View.INVISIBLE);
      }
    }

    View txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle != null) {
      txtShowTitle.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Width is set by the caller while height wraps the text, and the text is centered; the selected
   * state is cleared here and set again only by updateSelection.
   */
  public final void showTitle(@NotNull String title, int width) {
    AppCompatTextView txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle != null) {
      ViewGroup.LayoutParams layoutParams = txtShowTitle.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      txtShowTitle.setLayoutParams(layoutParams);
      txtShowTitle.setGravity(Gravity.CENTER);
    }
    AppCompatTextView txtShowTitle2 = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle2 != null) {
      txtShowTitle2.setVisibility(View.VISIBLE);
      txtShowTitle2.setText(title);
      txtShowTitle2.setSelected(false);
    }
  }

  /**
   * Thumbnail and titles become INVISIBLE rather than GONE, so the card keeps its size while
   * empty.
   */
  public final void resetContent() {
    View txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle != null) {
      txtShowTitle.setVisibility(View.INVISIBLE);
    }
    TextView txtShowTitle2 = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    if (txtShowTitle2 != null) {
      txtShowTitle2.setText("");
    }
    View btnTitle = findViewCached(ViewIds.id.btnTitle);
    if (btnTitle != null) {
      btnTitle.setVisibility(View.INVISIBLE);
    }
    l19BtnTextView btnTitleCopy = (l19BtnTextView) findViewCached(ViewIds.id.btnTitle);
    if (btnTitleCopy != null) {
      btnTitleCopy.setText("");
    }
    ImageView imgLogo = (ImageView) findViewCached(ViewIds.id.imgLogo);
    if (imgLogo != null) {
      imgLogo.setVisibility(View.VISIBLE);
    }
    ImageView imgCornerLogo = (ImageView) findViewCached(ViewIds.id.imgCornerLogo);
    if (imgCornerLogo != null) {
      imgCornerLogo.setVisibility(View.VISIBLE);
    }
    ImageView thumb = (ImageView) findViewCached(ViewIds.id.imgThumb);
    if (thumb != null) {
      thumb.setVisibility(View.INVISIBLE);
    }
  }

  public void clearViewCache() {
    viewCache.clear();
  }

  /**
   * A miss returns null and is not cached, so a later call searches again; a hit stays cached
   * until clearViewCache, so clear it if children are replaced or stale views are returned.
   */
  public @Nullable View findViewCached(int id) {
    Map<Integer, View> map = viewCache;
    View view = map.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        map.put(id, view);
      }
    }
    return view;
  }

  public final void hideTitle() {
    View btnTitle = findViewCached(ViewIds.id.btnTitle);
    if (btnTitle != null) {
      btnTitle.setVisibility(View.GONE);
    }
  }

  public @Nullable AppCompatTextView selectedView;

  /**
   * Selecting first deselects the view remembered from the previous call, then selects and whitens
   * the current title and remembers it; deselecting only clears the remembered view and leaves the
   * text color as it was.
   */
  public final void updateSelection(boolean selected) {
    if (selected) {
      if (selectedView != null) {
        selectedView.setSelected(false);
      }
      TextView txtShowTitle = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
      if (txtShowTitle != null) {
        txtShowTitle.setSelected(true);
      }
      TextView txtShowTitle2 = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
      if (txtShowTitle2 != null) {
        txtShowTitle2.setTextColor(getContext().getResources().getColor(R.color.white));
      }
      selectedView = (AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle);
    } else {
      if (selectedView != null) {
        selectedView.setSelected(false);
      }
    }
  }

  /**
   * setInfoVisibility(GONE) hides BaseCardView's info area, and inflate with this as root attaches
   * the layout's children to the card.
   */
  public final void inflateLayout() {
    setInfoVisibility(View.GONE);
    LayoutInflater.from(getContext()).inflate(R.layout.card_view_browse_vod_series, this);
  }


  
  /**
   * Each card's own: setting it on one card changes what getIsPlusCard returns on that card only.
   */
  public boolean isPlusCard;
  public final boolean getIsPlusCard() {
    return isPlusCard;
  }

  public final void setIsPlusCard(final boolean plusCard) {
    isPlusCard = plusCard;
  }

  /**
   * Trims the title and compares it to "+" ignoring case; for example, " + " gives true and "++"
   * gives false.
   */
  public final boolean getIsPlusTitle() {
    CharSequence txt = ((AppCompatTextView) findViewCached(ViewIds.id.txtShowTitle)).getText();
    return StringsKt.equals(StringsKt.trim(txt).toString(), "+", true);
  }

  public @Nullable View tempViews;
  public final @Nullable View getTempViews() {
    return tempViews;
  }

  public final void setTempViews(final @Nullable View tempViews) {
    this.tempViews = tempViews;
  }

  /**
   * Keyed by view id; holds only views that were actually found.
   */
  public @NotNull Map<Integer, View> viewCache;
  public static final @NotNull String TAG = "VodSeriesCardView";
  /**
   * Companion holds no members; its marker constructor just delegates to the no-argument one.
   */
  public static final @NotNull Companion Companion = new Companion(null);

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
