/*
 * Applies the chosen language through LocaleHelper, reading the "languagePref" default preference,
 * then restarts from SplashActivity so screens are built again, and returns true to accept the
 * change.
 */
package com.welberel.dateandtime;

import android.content.Intent;

import androidx.preference.Preference;

import com.welberel.dateandtime.Language.LocaleHelper;

class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    LanguageChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LocaleHelper.setLocaleFromDefaultPreferences(settings.getActivity(), "languagePref", true);
        // restart application
        Intent i = new Intent(settings.getContext(), SplashActivity.class);
        // With CLEAR_TOP, an existing SplashActivity in the task is reused and any activities
        // above it are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settings.startActivity(i);
        return true;
    }
}
