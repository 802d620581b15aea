/*
 * Hides an activity's status and navigation bars. On API 30 and later, it stops the window fitting
 * system windows and hides both bar types through the decor view's insets controller. On older
 * releases, it writes legacy visibility flags to the decor view. It also installs a listener that
 * writes them again whenever the system reports bit 4 cleared.
 */
package io.nn.lpop;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class SystemBarsHelper {

    // Re-applies the flags once the status bar has become visible again.
    public static final void hideSystemBars$lambda$0(View decorView, int i, int i2) {
        Intrinsics.checkNotNullParameter(decorView, "$decorView");
        // For example, a report of 0 after the user reveals the bars writes all the flags in i
        // back. A report that still has bit 4 set changes nothing.
        if ((i2 & 4) == 0) {
            decorView.setSystemUiVisibility(i);
        }
    }

    public void hideSystemBars(@NotNull Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 30) {
            // Lets content lay out under the bars, so hiding them leaves no reserved inset space.
            context.getWindow().setDecorFitsSystemWindows(false);
            // Through the decor view, which is made here if the activity has no content yet.
            WindowInsetsController insetsController = context.getWindow().getDecorView().getWindowInsetsController();
            // When the controller is null, nothing is hidden and the legacy flags are not tried as
            // a fallback.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(2);
                return;
            }
            return;
        }
        // Immersive sticky fullscreen with hidden navigation on older releases.
        final int i = 5894;
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = context.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "context.window.decorView");
        // This replaces any listener set earlier on this decor view. It captures the view and the
        // flag value so the callback can restore them later.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int i2) {
                SystemBarsHelper.hideSystemBars$lambda$0(decorView, i, i2);
            }
        });
    }
}
