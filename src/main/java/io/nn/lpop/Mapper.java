package io.nn.lpop;

import java.util.Iterator;

@Since(version = "1.1")
public interface Mapper<T, K> {
    /**
     * Maps one element from the iterator to a K.
     */
    K transform(T t);

    @NotNull2
    Iterator<T> iterator();
}
