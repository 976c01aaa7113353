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

public class SettingsFragment extends androidx.preference.q
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void O() {
        super.O();
    }

    @Override
    public void S() {
        // The locale is applied from the stored "languagePref" value before the change listener is
        // removed below.
        com.welberel.dateandtime.Language.LocaleHelper.setLocaleFromDefaultPreferences(f(), "languagePref",
                true);
        super.S();
        // This is paired with the registration in T(). Both must use the same preferences object,
        // or the listener is never removed.
        oa().l().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void T() {
        super.T();
        oa().l().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void a(Bundle bundle, String rootKey) {

        d(R.xml.settings_preferences);

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(f());

        // The change listener only fires on later edits, so both list summaries are seeded here
        // from the stored values.
        onSharedPreferenceChanged(sharedPreferences, "selected_date_format");

        onSharedPreferenceChanged(sharedPreferences, "languagePref");

        a("time_zone").a(DateHelper.getTimeZoneInfo());

        a("selected_date_format")
                .a(new DateFormatChangeListener(this));

        a("languagePref")
                .a(new LanguageChangeListener(this));

        Preference ratePref = a("rate_app");
        ratePref.a(new RateClickListener(this));

        Preference feedbackPref = a("feedback");
        feedbackPref.a(new FeedbackPreferenceListener(this));

        Preference helpPref = a("help");
        helpPref.a(new HelpPreferenceListener(this));

        // The version text "2.2" is also hard-coded in the feedback subject and in AboutFragment,
        // so keep all three in step.
        String appVersion = y().getString(R.string.help) + " 2.2";
        helpPref.b(appVersion);

        Preference supportLanguagePref = a("support_language");
        supportLanguagePref.a(new SupportLanguagePreferenceListener(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = a(key);

        CharSequence summary;
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // An unset key reads as "". A value that is not one of the entry values gives a
            // negative index, and then the summary is left as it is.
            int index = listPreference.d(sharedPreferences.getString(key, ""));
            if (index < 0) {
                return;
            }
            summary = listPreference.L()[index];
        } else if (preference instanceof SwitchPreferenceCompat) {
            return;
        } else {
            // Any other preference shows its raw stored string, or "" when unset.
            summary = sharedPreferences.getString(key, "");
        }

        preference.a(summary);
    }

    protected void sendFeedbackEmail() {
        Resources res = y();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String chooserTitle = res.getString(R.string.email_share_title);
        Intent chooserIntent = Intent.createChooser(emailIntent, chooserTitle);

        String subject = "[" + res.getString(R.string.feedback) + "] " + res.getString(R.string.app_name) + " 2.2";

        // The mailto: data limits ACTION_SENDTO to email apps. The address and subject go in as
        // extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{res.getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // When no app can handle the email, nothing is started and the method simply returns.
        if (emailIntent.resolveActivity(f().getPackageManager()) != null) {
            a(chooserIntent);
        }
    }
}
