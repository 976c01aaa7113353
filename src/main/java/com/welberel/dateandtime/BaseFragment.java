package com.welberel.dateandtime;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import androidx.fragment.app.Fragment;

/**
 * Common tasks of the tool fragments: the clock format, the share-button setting and sharing a
 * result as plain text.
 */
public class BaseFragment extends Fragment {

    boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    /**
     * The "pref_show_share_button" setting, which MainActivity turns on at the first launch.
     */
    boolean isShareButtonEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("pref_show_share_button", false);
    }

    /**
     * Sends the text with its subject through a chooser titled title.
     */
    void share(String title, String subject, CharSequence text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, title));
    }
}
