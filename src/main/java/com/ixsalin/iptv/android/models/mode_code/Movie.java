package com.ixsalin.iptv.android.models.mode_code;

/**
 * The movie service of a code-login account.
 */
public class Movie extends Service {
}
