/*
 * Registers a back-press handler with an AndroidX OnBackPressedDispatcher by wrapping a Kotlin
 * function in an OnBackPressedCallback. The created callback is returned so the caller can later
 * enable, disable or remove it. The $default variant fills in any omitted arguments, then
 * delegates to the main method.
 */
package io.nn.lpop;

import androidx.activity.OnBackPressedDispatcher;
import org.jetbrains.annotations.NotNull;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressedKt {
    @NotNull
    public static final OnBackPressedCallback addBackCallback(@NotNull OnBackPressedDispatcher onBackPressedDispatcher, @Nullable LifecycleOwner lifecycleOwner, boolean z, @NotNull final Function1<? super OnBackPressedCallback, Unit> onBackPressed) {
        Intrinsics.checkNotNullParameter(onBackPressedDispatcher, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
        OnBackPressedCallback backCallback = new OnBackPressedCallback(z) {
            @Override
            public void handleOnBackPressed() {
                // The callback passes itself to the handler, so the handler can call
                // setEnabled(false) or remove() on it while a press is being handled.
                onBackPressed.invoke(this);
            }
        };
        // With an owner, the dispatcher ties the callback to that lifecycle. Without one, it stays
        // registered until removed.
        if (lifecycleOwner != null) {
            onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback);
        } else {
            onBackPressedDispatcher.addCallback(backCallback);
        }
        return backCallback;
    }

    // Bits of i mark the arguments that take their defaults (no owner, enabled).
    public static OnBackPressedCallback addBackCallback$default(OnBackPressedDispatcher onBackPressedDispatcher, LifecycleOwner lifecycleOwner, boolean z, Function1 function1, int i, Object obj) {
        // For example, mask 3 sets both bits, giving a null owner and an enabled callback.
        if ((i & 1) != 0) {
            lifecycleOwner = null;
        }
        if ((i & 2) != 0) {
            z = true;
        }
        return addBackCallback(onBackPressedDispatcher, lifecycleOwner, z, function1);
    }
}
