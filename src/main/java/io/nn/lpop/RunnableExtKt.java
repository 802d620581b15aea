package io.nn.lpop;

public final class RunnableExtKt {

    @NotNull2
    public static final Runnable toRunnable(@NotNull2 Callback<? super Unit> block) {
          Checks.checkParam(block, "<this>");

          return new CallbackRunnable(block);
    }
}
