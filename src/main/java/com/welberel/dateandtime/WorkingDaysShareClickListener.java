/*
 * Share button handler for the working-days screen. With a non-empty calculated text, it shows a
 * snackbar on the activity's main_layout view and passes title, subject and text to the fragment's
 * share method. With none, it shows a short toast asking for a calculation first.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

class WorkingDaysShareClickListener implements View.OnClickListener {

    final WorkingDaysFragment owner;

    WorkingDaysShareClickListener(WorkingDaysFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.shareText != null && owner.shareText.length() > 0) {
            Resources res = owner.getResources();
            String title = res.getString(R.string.share_calculations);
            Snackbar.make(owner.getActivity().findViewById(R.id.main_layout), title, Snackbar.LENGTH_LONG).show();
            // The subject uses the working-days heading, the same string that opens the shared
            // text.
            String subject = res.getString(R.string.ic_working_days_between);
            owner.share(title, subject, owner.shareText);
        } else {
            Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
        }
    }
}
