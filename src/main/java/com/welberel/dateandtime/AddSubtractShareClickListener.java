package com.welberel.dateandtime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Handles the share button click action.
 */
class AddSubtractShareClickListener implements View.OnClickListener {

    final AddSubtractDateFragment fragment;

    AddSubtractShareClickListener(AddSubtractDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty shareText only shows a toast asking for a calculation first.
        if (fragment.shareText != null && fragment.shareText.length() > 0) {
            Resources r = fragment.getResources();
            // The same string is the snackbar text and the first argument to share.
            String start_calc_msg = r.getString(R.string.share_calculations);
            // show startCalc msg to user
            Snackbar.make(
                    fragment.getActivity().findViewById(R.id.main_layout),
                    start_calc_msg,
                    Snackbar.LENGTH_LONG).show();
            // start sharing

            fragment.share(start_calc_msg, r.getString(R.string.ic_add_subtract_date), fragment.shareText);
        } else {
            Toast.makeText(fragment.getContext(),
                    fragment.getResources().getString(R.string.please_calculate_result),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
