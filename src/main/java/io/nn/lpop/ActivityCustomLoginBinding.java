/*
 * Binds the custom login layout's views to typed fields. `inflate` builds the view tree from
 * `R.layout.activity_custom_login` and hands it to `bind`. `bind` can also be called on a tree
 * inflated elsewhere; it looks up the ad frame and the fragment container by ID and wraps them
 * with the root. If a required child is absent, `bind` throws `NullPointerException` naming the
 * resource of the first missing ID.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvobex.goose.player.R;

public final class ActivityCustomLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final BrowseFrameLayout fragmentContainer;

  public ActivityCustomLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adView, @NonNull BrowseFrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the view by hand, so `attachToParent` set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in `id` before checking, so breaking out of the block leaves `id`
    // naming the missing view. The ad view is checked before the fragment container, so only the
    // first missing one is reported.
    missingId: {
      id = R.id.ad_view;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      BrowseFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a `ConstraintLayout`.
      return new ActivityCustomLoginBinding((ConstraintLayout) rootView, adView,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
