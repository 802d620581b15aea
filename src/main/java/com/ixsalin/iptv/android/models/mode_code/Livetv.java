package com.ixsalin.iptv.android.models.mode_code;

/**
 * The live TV service of a code-login account.
 */
public class Livetv extends Service {
}
