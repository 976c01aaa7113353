/*
 * Shares the leap-year result text when one exists, showing a snackbar on the activity's main
 * layout first; with no text it only shows a short toast asking the user to calculate.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

class LeapYearShareListener implements View.OnClickListener {
    final LeapYearFragment fragment;

    LeapYearShareListener(LeapYearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null or empty resultText means nothing to share yet, so the toast path runs.
        if (fragment.resultText != null && fragment.resultText.length() > 0) {
            Resources res = fragment.getResources();
            String sharedSubject = res.getString(R.string.share_calculations);

            Snackbar.make(fragment.getActivity().findViewById(R.id.main_layout),sharedSubject, Snackbar.LENGTH_LONG).show();

            fragment.share(sharedSubject,  res.getString(R.string.ic_leap_year), fragment.resultText);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
        }
    }
}
