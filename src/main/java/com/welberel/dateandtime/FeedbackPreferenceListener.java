/*
 * Click listener for the feedback preference that hands the click to the owning settings
 * fragment's email method and reports it handled.
 */
package com.welberel.dateandtime;

import androidx.preference.Preference;

class FeedbackPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    FeedbackPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.sendFeedbackEmail();
        return true;
    }
}
