/*
 * Static helpers that drive MainActivity under Robolectric the way a user would and read back what
 * the screen shows. Actions that can post work to the main thread end with idle(), so an assertion
 * made right after sees the updated views. start() and open() create the activity that the other
 * helpers take as their argument.
 */
package com.welberel.dateandtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

/**
 * Drives MainActivity the way a user does: drawer items, typing, clicks, reading views.
 */
class Screens {

    /**
     * Runs the tasks queued on the main looper, so view updates posted by clicks and dialogs are
     * applied before a test reads the views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static MainActivity open(int drawerItem) {
        MainActivity main = start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Selects the drawer entry through its menu, which fires the activity's navigation
        // handling just as a tap would.
        nav.getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        return main;
    }

    /**
     * No idle here: setText runs text watchers at once, which the leap-year tests rely on when
     * they read the result right after typing.
     */
    static void type(MainActivity main, int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static CharSequence error(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getError();
    }

    /**
     * The month is zero-based as in DatePickerDialog, so pickDate(2026, 11, 1) means 1 December
     * 2026; it acts on the most recently shown date dialog, so a calendar button must be clicked
     * first.
     */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the share button and returns the text that its chooser carries. */
    static String sharedText(MainActivity main) {
        // The share button wraps the send intent in a chooser, so the text is read from the intent
        // carried in EXTRA_INTENT.
        click(main, R.id.fab_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    }
}
