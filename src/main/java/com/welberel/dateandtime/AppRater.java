/*
 * Decides on each app launch whether to ask the user for a rating, keeping its counters in the
 * private "apprater" preferences file. appLaunched passes the default thresholds to
 * checkAndPrompt, which bumps the launch count, records the first-launch time once, and opens the
 * dialog when either threshold is met. The same preferences Editor is handed to the button
 * listeners, so a later click writes through it and applies again.
 */
package com.welberel.dateandtime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

class AppRater {

    /**
     * Days after the first recorded launch before the prompt is due; 3 days become 3 * 24 * 60 *
     * 60 * 1000 = 259,200,000 ms in checkAndPrompt.
     */
    private static int daysThreshold = 3;
    private static int launchesThreshold = 5;
    private static boolean cancelable = true;

    /**
     * Counts this launch and shows the rating dialog once enough
     * launches or days have passed, using the default thresholds
     */
    static void appLaunched(Context context) {
        checkAndPrompt(context, daysThreshold, launchesThreshold);
    }

    private static void checkAndPrompt(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        //get prompt prefs
        boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
        if (dontShowAgain) {
            return;
        }
        boolean remindLater = prefs.getBoolean("remindmelater", false);
        if ( remindLater ) {
            daysUntilPrompt = daysThreshold;
            launchesUntilPrompt = launchesThreshold;

        }

        // The count is stored before the check, so with a threshold of 5 the dialog first appears
        // on the fifth launch. It then appears on every later launch until a button changes the
        // stored state, because cancelling the dialog runs no listener.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);


        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        //check conditions
        if (launchCount >= launchesUntilPrompt
                || System.currentTimeMillis() >= dateFirstLaunch + (daysUntilPrompt * 24 * 60 * 60 * 1000)) {

            showRateDialog( context, editor );
        }
        // Applying after show still persists the new count, because show returns without waiting
        // for a click.
        editor.apply();
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle(context.getString(R.string.ic_rate));
        builder.setMessage(context.getString(R.string.rate_message));
        builder.setCancelable(cancelable);
        builder.setPositiveButton(context.getString(R.string.rate_now), new RatePromptListener(context, editor));
        builder.setNeutralButton(context.getString(R.string.later), new RemindLaterListener(editor));
        builder.setNegativeButton(context.getString(R.string.no_thanks), new NoThanksListener(editor));
        builder.create().show();
    }

    static void openPlayStore(Context context) {
        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_store_url))));
    }
}
