package io.nn.lpop;

// A class that holds no data.
public final class EmptyHolder {

}
