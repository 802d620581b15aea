package com.ixsalin.iptv.android.fragments.logins;

import android.os.Build;

import java.util.UUID;

/**
 * The device's identity for device logins: a stable MAC-style id made from the build's fields,
 * and the form field names of the device-verify request.
 */
public class LoginWithActiveDeviceFragment {

    public static final String MAC_ADDRESS = "mac_address";
    public static final String IP_ADDRESS = "ip_address";
    public static final String DEVICE_TYPE = "device_type";
    public static final String MAC_TYPE = "mac_type";
    public static final String PLATFORM = "platform";
    public static final String APPNAME = "app_name";
    public static final String MAC_ID = "mac_id";
    public static final String MAC_KEY = "mac_key";

    /**
     * Computed once per process; the same build fields always give the same id.
     */
    public static final String uniquePseudoID = pseudoId();

    private static String pseudoId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        // A name-based UUID of the fields: 32 hex digits once the dashes are gone, in upper case.
        String hex = UUID.nameUUIDFromBytes(fields.getBytes()).toString().replace("-", "").toUpperCase();
        StringBuilder id = new StringBuilder();
        // Takes the first 12 hex digits, in pairs joined by colons, as in "AB:CD:EF:01:23:45".
        for (int i = 0; i < 12; i += 2) {
            id.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return id.toString();
    }
}
