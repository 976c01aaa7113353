package com.welberel.dateandtime;

import androidx.preference.Preference;

/**
 * Opens the translation dialog, using the same "Help" tag as the help dialog. It returns true on
 * every call.
 */
class SupportLanguagePreferenceListener implements Preference.d {

    final SettingsFragment fragment;

    SupportLanguagePreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference) {
        BaseActivity.TranslationDialogFragment dialog = new BaseActivity.TranslationDialogFragment();
        dialog.a(fragment.f().h(), "Help");
        return true;
    }
}
