/*
 * Later button handler for the rate dialog fragment; it writes nothing, so the dialog simply
 * closes after the click.
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
    final BaseActivity.RateDialogFragment rateDialog;

    RateLaterListener(BaseActivity.RateDialogFragment rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // close dialog
    }
}
