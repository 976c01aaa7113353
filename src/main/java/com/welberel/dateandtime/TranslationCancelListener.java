/*
 * Later button handler for the translation dialog fragment; it has no action, so the dialog just
 * closes after the click.
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;

class TranslationCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity.TranslationDialogFragment translationDialog;

    TranslationCancelListener(BaseActivity.TranslationDialogFragment translationDialog) {
        this.translationDialog = translationDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss dialog
    }
}
