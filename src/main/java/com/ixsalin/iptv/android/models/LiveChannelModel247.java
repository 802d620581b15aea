package com.ixsalin.iptv.android.models;

/**
 * A 24/7 channel: a live channel of a 24/7 category.
 */
public class LiveChannelModel247 extends LiveChannelModel {
}
