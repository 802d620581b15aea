package io.nn.lpop;

import androidx.activity.OnBackPressedDispatcher;

public final class BackPressedKt {
    @NotNull2
    public static final BackCallback addBackCallback(@NotNull2 OnBackPressedDispatcher onBackPressedDispatcher, @Nullable LifecycleOwner lifecycleOwner, boolean z, @NotNull2 final Function1<? super BackCallback, Unit> onBackPressed) {
        Checks.checkNotNullParameter(onBackPressedDispatcher, "<this>");
        Checks.checkNotNullParameter(onBackPressed, "onBackPressed");
        // The callback passes itself to the lambda so the handler can disable or remove it.
        BackCallback backCallback = new BackCallback(z) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed.invoke(this);
            }
        };
        // With an owner the dispatcher ties the callback to its lifecycle; without one it stays
        // until removed.
        if (lifecycleOwner != null) {
            onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback);
        } else {
            onBackPressedDispatcher.addCallback(backCallback);
        }
        return backCallback;
    }

    // Bits of i mark the arguments that take their defaults (no owner, enabled).
    public static BackCallback addBackCallback$default(OnBackPressedDispatcher onBackPressedDispatcher, LifecycleOwner lifecycleOwner, boolean z, Function1 function1, int i, Object obj) {
        if ((i & 1) != 0) {
            lifecycleOwner = null;
        }
        if ((i & 2) != 0) {
            z = true;
        }
        return addBackCallback(onBackPressedDispatcher, lifecycleOwner, z, function1);
    }
}
