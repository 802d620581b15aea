package io.nn.lpop;

import java.util.Locale;

/**
 * Times as the previews show them.
 */
public class TimeFormatter {

    // "1h 05m", or "45m" under an hour; nothing left shows "0m"
    public static String formatDuration(long millis) {
        // Negative input counts as zero and seconds are dropped; for example, 3,959,000 ms is 65
        // minutes, "1h 05m".
        long minutes = Math.max(0, millis) / 60000;
        return minutes >= 60 ? String.format(Locale.US, "%dh %02dm", minutes / 60, minutes % 60) : minutes + "m";
    }

    // A time text as shown: without surrounding blanks
    public static String formatted(String text) {
        return text.trim();
    }
}
