package io.nn.lpop;

/**
 * What a home row holds.
 */
public enum ContentType {
    CHANNEL, VOD, SHOW, EPISODE, MENU
}
