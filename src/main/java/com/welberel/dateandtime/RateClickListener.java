/*
 * Opens the rate dialog from the settings screen through its activity's support fragment manager
 * and returns true to mark the click handled.
 */
package com.welberel.dateandtime;

import androidx.preference.Preference;

class RateClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    RateClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BaseActivity.RateDialogFragment dialog = new BaseActivity.RateDialogFragment();
        dialog.show(settings.getActivity().getSupportFragmentManager(), "Rate Confirm");

        return true;
    }
}
