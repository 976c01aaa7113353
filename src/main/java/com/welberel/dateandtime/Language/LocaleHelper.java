/*
 * Reads a language code from the default shared preferences and applies it to a context's base
 * resources and as the JVM default locale. The preference methods look up the stored string and
 * hand it to setLocale, which parses it. An empty string either does nothing or restores the
 * startup locale, depending on applyIfEmpty.
 */
package com.welberel.dateandtime.Language;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Captured when the class loads, before setLocale replaces the default, so it remains the
     * fallback for an empty language string.
     */
    private static Locale defaultLocale = Locale.getDefault();

    /**
     * An empty preference value is never applied here, so the current locale stays in place.
     */
    static void setLanguage(ContextWrapper contextWrapper, String prefName) {
        setLocaleFromDefaultPreferences(contextWrapper, prefName, false);
    }

    public static void setLocale(ContextWrapper contextWrapper, String languageString,
                                 boolean applyIfEmpty) {
        if (languageString.equals("") && ! applyIfEmpty) {
            return;
        }
        // Any parsing or resource failure is swallowed and leaves the locale unchanged. For
        // example, "en-" splits to a single part, so reading the country part throws.
        try {
            // Codes with a region are split on "-r" or "-". For example, "pt-rBR" gives language
            // "pt" and country "BR", and "en-US" gives "en" and "US". Any other string becomes a
            // language-only locale.
            Locale locale = (languageString.equals("")) ?
                    defaultLocale :
                    (languageString.contains("-r") || languageString.contains("-")) ?
                            new Locale(
                                    languageString.split("-(r)?")[0],
                                    languageString.split("-(r)?")[1]
                            ) :
                            new Locale(languageString);
            if (locale != null) {
                Resources resources = contextWrapper.getBaseContext().getResources();
                Configuration config = resources.getConfiguration();
                config.locale = locale;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLayoutDirection(config.locale);
                }
                resources.updateConfiguration(config, resources.getDisplayMetrics());
                // Also changes the process-wide default, so later Locale.getDefault calls return
                // the chosen language.
                Locale.setDefault(locale);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private static void setLocaleFromPreferences(ContextWrapper contextWrapper, String prefName,
                                         boolean applyIfEmpty, SharedPreferences sharedPreferences) {
        String languageString = sharedPreferences.getString(prefName, "");
        setLocale(contextWrapper, languageString, applyIfEmpty);
    }

    public static void setLocaleFromDefaultPreferences(ContextWrapper contextWrapper,
                                                String prefName,
                                                boolean applyIfEmpty) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(contextWrapper);
        setLocaleFromPreferences(contextWrapper, prefName, applyIfEmpty, sharedPreferences);
    }
}
