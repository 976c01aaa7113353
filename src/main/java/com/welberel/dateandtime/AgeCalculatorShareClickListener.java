/*
 * Share button handler: when the fragment's shareText holds a calculation, it shows a long
 * Snackbar on the activity's main_layout view and passes the title, the calculator name string and
 * the text to the fragment's share method; otherwise it shows a short toast asking for a
 * calculation first.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

class AgeCalculatorShareClickListener implements View.OnClickListener {

    final AgeCalculatorFragment owner;

    AgeCalculatorShareClickListener(AgeCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.shareText != null && owner.shareText.length() > 0) {
            Resources res = owner.getResources();
            String title = res.getString(R.string.share_calculations);
            Snackbar.make(owner.getActivity().findViewById(R.id.main_layout), title, Snackbar.LENGTH_LONG).show();
            owner.share(title, res.getString(R.string.ic_age_calculator), owner.shareText);
        }
        else {
            Toast.makeText(owner.getContext(), owner.getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
        }
    }
}
