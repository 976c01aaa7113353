/*
 * Shows the app's preference screen and keeps each preference summary in step with its stored
 * value. Setup loads the XML, fills the date-format and language summaries by calling the change
 * handler directly, shows the time zone, and wires click and change listeners, several of which
 * call back into this fragment. While resumed it listens for stored-value changes. On pause it
 * reapplies the saved language to the activity before removing that listener.
 */
package com.welberel.dateandtime;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Passes the activity and the "languagePref" key, the same key whose summary is filled in
        // onCreatePreferences.
        com.welberel.dateandtime.Language.LocaleHelper.setLocaleFromDefaultPreferences(getActivity(), "languagePref",
                true);
        super.onPause();
        // This is paired with the registration in onResume(). Both must use the same preferences object,
        // or the listener is never removed.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

        addPreferencesFromResource(R.xml.settings_preferences);

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The handler is called by hand here because the change listener is only registered in
        // onResume; without these calls the summaries would not show the stored choice until it
        // changed.
        onSharedPreferenceChanged(sharedPreferences, "selected_date_format");

        onSharedPreferenceChanged(sharedPreferences, "languagePref");

        findPreference("time_zone").setSummary(DateHelper.getTimeZoneInfo());

        findPreference("selected_date_format")
                .setOnPreferenceChangeListener(new DateFormatChangeListener(this));

        findPreference("languagePref")
                .setOnPreferenceChangeListener(new LanguageChangeListener(this));

        Preference ratePref = findPreference("rate_app");
        ratePref.setOnPreferenceClickListener(new RateClickListener(this));

        Preference feedbackPref = findPreference("feedback");
        feedbackPref.setOnPreferenceClickListener(new FeedbackPreferenceListener(this));

        Preference helpPref = findPreference("help");
        helpPref.setOnPreferenceClickListener(new HelpPreferenceListener(this));

        // The help entry's title is the help string with the fixed version label appended.
        String appVersion = getResources().getString(R.string.help) + " 2.2";
        helpPref.setTitle(appVersion);

        Preference supportLanguagePref = findPreference("support_language");
        supportLanguagePref.setOnPreferenceClickListener(new SupportLanguagePreferenceListener(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);

        CharSequence summary;
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // The stored string is looked up among the list's values. An empty or unknown value
            // gives -1, and the summary is left as it was.
            int index = listPreference.findIndexOfValue(sharedPreferences.getString(key, ""));
            if (index < 0) {
                return;
            }
            // Entries and entry values are parallel arrays, so the index picks the label shown for
            // the stored value.
            summary = listPreference.getEntries()[index];
        } else if (preference instanceof SwitchPreferenceCompat) {
            // Switches store booleans, so they return before the getString call below.
            return;
        } else {
            summary = sharedPreferences.getString(key, "");
        }

        preference.setSummary(summary);
    }

    protected void sendFeedbackEmail() {
        Resources res = getResources();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String chooserTitle = res.getString(R.string.email_share_title);
        Intent chooserIntent = Intent.createChooser(emailIntent, chooserTitle);

        String subject = "[" + res.getString(R.string.feedback) + "] " + res.getString(R.string.app_name) + " 2.2";

        // ACTION_SENDTO with the mailto: scheme limits the match to email apps; the recipient and
        // subject travel as extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{res.getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // When no app can handle the mailto intent, resolveActivity returns null and the tap does
        // nothing.
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(chooserIntent);
        }
    }
}
