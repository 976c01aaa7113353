/*
 * Opens the help dialog when its preference is tapped, showing it through the hosting activity's
 * fragment manager under the tag "Help".
 */
package com.welberel.dateandtime;

import androidx.preference.Preference;

class HelpPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    HelpPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        BaseActivity.HelpDialogFragment dialog = new BaseActivity.HelpDialogFragment();
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "Help");
        // Returning true marks the click as consumed.
        return true;
    }
}
