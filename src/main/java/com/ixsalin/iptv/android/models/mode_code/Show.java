package com.ixsalin.iptv.android.models.mode_code;

/**
 * The show service of a code-login account.
 */
public class Show extends Service {
}
