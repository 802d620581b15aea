/*
 * Takes a language code, makes it the JVM default locale and applies it to the resources of the
 * application context. Strings looked up through those resources afterwards come from that
 * language.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's resources to another language.
 */
public final class LocaleHelper {

    public static void setAppLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        // The current configuration is copied, so the locale is the only setting that changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
