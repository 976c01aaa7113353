/*
 * Opens the translation dialog when its preference is tapped, using the hosting activity's
 * fragment manager with the tag "Help", and reports the click handled.
 */
package com.welberel.dateandtime;

import androidx.preference.Preference;

class SupportLanguagePreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    SupportLanguagePreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BaseActivity.TranslationDialogFragment dialog = new BaseActivity.TranslationDialogFragment();
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "Help");
        return true;
    }
}
