/*
 * Analytics event kinds. Each constant carries the same text as its own name, read through getNm.
 */
package io.nn.lpop;

/**
 * Names of the analytics events.
 */
public enum EventName {
    LOGIN("LOGIN"),
    PURCHASE("PURCHASE"),
    SETTING("SETTING"),
    VIDEO_STREAM("VIDEO_STREAM"),
    DASHBOARD("DASHBOARD");

    private final String nm;

    EventName(String nm) {
        this.nm = nm;
    }

    public String getNm() {
        return nm;
    }
}
