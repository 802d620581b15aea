/*
 * View binding for the fragment_onboarding_support layout, whose root is a FrameLayout and which
 * has no other bound views. Both inflate overloads build the tree and pass it to bind, which casts
 * and wraps it. getRoot then returns that same FrameLayout.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvobex.goose.player.R;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingSupportBinding implements ViewBinding {
  @NotNull
  public final FrameLayout root;

  public FragmentOnboardingSupportBinding(@NotNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NotNull
  public FrameLayout getRoot() {
    return root;
  }

  @NotNull
  public static FragmentOnboardingSupportBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentOnboardingSupportBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so it is added only once. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentOnboardingSupportBinding bind(@NotNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new FragmentOnboardingSupportBinding((FrameLayout) rootView);
  }
}
