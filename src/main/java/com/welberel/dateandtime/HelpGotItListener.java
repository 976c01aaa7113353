/*
 * Help dialog's button handler; it does nothing itself, since AlertDialog closes the dialog after
 * a button click.
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;

class HelpGotItListener implements DialogInterface.OnClickListener {

    final BaseActivity.HelpDialogFragment helpDialog;

    HelpGotItListener(BaseActivity.HelpDialogFragment helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // close dialog
    }
}
