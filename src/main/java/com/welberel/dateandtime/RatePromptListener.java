/*
 * Rate-now handler for AppRater's dialog. It opens the store page, then sets "dontshowagain" so
 * checkAndPrompt returns early on every later launch.
 */
package com.welberel.dateandtime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RatePromptListener implements DialogInterface.OnClickListener {

    final Context context;
    final SharedPreferences.Editor editor;

    RatePromptListener(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppRater.openPlayStore( context );
        // A null editor skips the write, but the dialog is still dismissed.
        if ( editor != null ) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
        dialog.dismiss();
    }
}
