/*
 * Remind-later handler for AppRater's dialog: it restarts both counters from this click, sets
 * "remindmelater" and clears "dontshowagain".
 */
package com.welberel.dateandtime;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterListener implements DialogInterface.OnClickListener {

    final SharedPreferences.Editor editor;

    RemindLaterListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ( editor != null ) {
            // With the first-launch time set to now and the count reset to 0, the next prompt
            // needs another five launches or three days under AppRater's defaults.
            long now = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", now);
            editor.putLong("launch_count", 0L);
            editor.putBoolean("remindmelater", true);
            editor.putBoolean("dontshowagain", false);
            editor.apply();
        }
        dialog.dismiss();
    }
}
