/*
 * Contract pairing a transform from T to K with an iterator over T elements.
 */
package io.nn.lpop;

import java.util.Iterator;
import org.jetbrains.annotations.NotNull;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public interface Mapper<T, K> {
    K transform(T t);

    @NotNull
    Iterator<T> iterator();
}
