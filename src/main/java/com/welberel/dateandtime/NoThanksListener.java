package com.welberel.dateandtime;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * No-thanks button of the AppRater prompt: the prompt is never shown again.
 */
final class NoThanksListener implements DialogInterface.OnClickListener {

    final SharedPreferences.Editor editor;

    NoThanksListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ( editor != null ) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
        dialog.dismiss();
    }
}
