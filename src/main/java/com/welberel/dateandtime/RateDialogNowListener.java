/*
 * Opens the URL from R.string.play_store_url with ACTION_VIEW, started through the rate dialog
 * fragment the listener keeps.
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateDialogNowListener implements DialogInterface.OnClickListener {

    final BaseActivity.RateDialogFragment rateDialog;

    RateDialogNowListener(BaseActivity.RateDialogFragment rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(DialogInterface
                                dialog, int which) {
        Uri link = Uri.parse( rateDialog.getResources() .getString(R.string.play_store_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        rateDialog.startActivity(intent);
    }
}
