/*
 * Share button handler for the date calculator fragment. With a non-empty result it shows a
 * snackbar on main_layout and passes header, title and result text to the fragment's share method.
 * Otherwise it only shows a toast asking the user to calculate first.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

class ShareResultListener implements View.OnClickListener {

    final DateCalculatorFragment owner;

    ShareResultListener(DateCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null result is treated like an empty one.
        if ( owner.resultText != null && owner.resultText.length() > 0) {
            Resources res = owner.getResources();
            String header = res.getString(R.string.share_calculations);
            Snackbar
                    .make(owner.getActivity() .findViewById(R.id.main_layout), header, Snackbar.LENGTH_LONG)
                    .show();
            String title = res.getString(R.string.ic_date_calculator);
            String text = owner.resultText.toString();
            owner.share(header, title, text);
        } else {
            Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
        }

    }
}
