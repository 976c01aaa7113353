package com.welberel.dateandtime.Language;

/**
 * The languages offered by LanguagePreference, with their codes in the form LocaleHelper reads:
 * "" is the device language, "pt-rBR" a language with its region.
 */
class LanguageData {

    private static final String[] ENTRIES = {
            "Default", "English", "Deutsch", "Español", "Français", "Português (Brasil)"};

    private static final String[] ENTRY_VALUES = {"", "en", "de", "es", "fr", "pt-rBR"};

    static CharSequence[] getEntries() {
        return ENTRIES;
    }

    static CharSequence[] getEntryValues() {
        return ENTRY_VALUES;
    }
}
