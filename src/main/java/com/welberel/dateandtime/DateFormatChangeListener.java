/*
 * Passes each newly chosen date format value to the DateHelper constructor and returns true so the
 * preference change is accepted.
 */
package com.welberel.dateandtime;

import androidx.preference.Preference;

 class DateFormatChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    DateFormatChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new instance is not kept; only the constructor call with the new pattern is used.
        new DateHelper(newValue.toString());
        return true;
    }
}
