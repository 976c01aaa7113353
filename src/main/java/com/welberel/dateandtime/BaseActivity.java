/*
 * Screens that extend this activity get helpers built on platform services. Preference reads and
 * writes go to the default shared preferences, and sharing builds plain-text ACTION_SEND intents
 * from string resources. getDateFormatPattern probes the device's short date format with a known
 * date. The nested dialog fragments only build AlertDialogs and give each button a listener class
 * constructed with the fragment, so button behaviour lives in those classes.
 */
package com.welberel.dateandtime;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A class for performing common tasks
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Returns the primary locale as a trimmed lowercase string, for example "en_US" becomes
     * "en_us". From Android N the first entry of the locale list is used, while older versions
     * read the single locale field.
     */
    protected String getLocale(Context context) {
        String locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0).toString();
        } else {
            locale = context.getResources().getConfiguration().locale.toString();
        }
        return locale.trim().toLowerCase();
    }

    /**
     * Only the "string" type is read; any other prefType, or a missing key, yields the empty
     * string.
     */
    public String getPreference(String prefType, String prefName) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        switch (prefType) {
            case "string":
                return sharedPref.getString(prefName, "");
        }
        return "";
    }

    /**
     * The menu must contain R.id.action_share backed by a ShareActionProvider, otherwise the cast
     * or the setShareIntent call fails.
     */
    protected void setupShareMenu(Menu menu) {
        ShareActionProvider shareActionProvider = (ShareActionProvider)  MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
        Resources resources = getResources();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_text));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.email_subject));
        shareActionProvider.setShareIntent(shareIntent);
    }

    /**
     * For "int", v must parse as a decimal integer, or Integer.parseInt throws before anything is
     * applied. An unknown prefType writes nothing but still applies the empty edit.
     */
    public void setPreference(String prefType, String p, String v) {
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        switch(prefType) {
            case "string":
                sharedPref.putString(p, v);
                break;
            case "int":
                sharedPref.putInt(p,Integer.parseInt(v));
                break;
        }
        sharedPref.apply();
    }

    public void setBooleanPreference(String p, boolean v) {
        SharedPreferences.Editor sharedPref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        sharedPref.putBoolean(p, v);
        sharedPref.apply();
    }

    /**
     * sets the status bar color
     */
    public void applyStatusBarColor(int color) {
        // setStatusBarColor exists only from Lollipop, so older devices keep their default bar.
        // color is a color resource id resolved through ContextCompat, not an ARGB value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }

    /**
     * Dismiss virtual keyboard by touching outside edittext
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Acts only when a non-WebView EditText has focus and the finger lifts or moves.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the view's parent coordinates so they can be
            // compared with its bounds. For example, a view at screen x 100 with left 20 and a
            // touch at raw x 50 gives 50 + 20 - 100 = -30. That is left of the view, so the
            // keyboard is hidden.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Share App link
     */
    protected void shareApp() {
        Intent shareIntent = new Intent();
        Resources resources = getResources();
        Intent chooserIntent = Intent.createChooser(
                shareIntent, resources.getString(R.string.share_title));
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_text));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.email_subject));
        shareIntent.setType("text/plain");

        // Starting only when some activity can handle the send avoids ActivityNotFoundException
        // when none is installed.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooserIntent);
        }
    }

    /**
     * Gets the date formatter pattern
     * @return date formatter
     */
    public String getDateFormatPattern() {
        // Formats a known date, 25 December 2013, with the device's short date format so each
        // field can be recognised by its value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2013);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 25);

        java.text.DateFormat dateFormat = DateFormat.getDateFormat(getApplicationContext());
        // Only "-" is split on. An output like "2013-12-25" gives three pieces, while "12/25/2013"
        // stays one piece that matches no field.
        String[] date = dateFormat.format(calendar.getTime()).split("-");

        StringBuilder dateFormatPattern = new StringBuilder();
        int iter = 0;
        for (String item: date)
        {
            if (item.equals("25")) {
                dateFormatPattern.append("dd");
            }
            if (item.equals("12")) {
                dateFormatPattern.append("MM");
            }
            if (item.equals("2013")) {
                dateFormatPattern.append("YYYY");
            }
            // Slashes go only between the first three pieces; any further piece is ignored.
            if (iter==2) {
                break; // do not append "/"
            }
            dateFormatPattern.append("/");
            iter++;
        }

        // Ten characters means all three fields were found, e.g. "YYYY/MM/dd". A missing field, a
        // two-digit year or an unsplit result such as "/" falls back to the first entry of
        // R.array.date_format.
        if (dateFormatPattern.length() == 10) {
            return dateFormatPattern.toString();
        } else {
            return this.getResources().getStringArray(R.array.date_format)[0];
        }
    }

    /**
     * rate dialog
     */
    public static class RateDialogFragment extends DialogFragment {
        /**
         * The positive button opens the store page through RateDialogNowListener; the negative
         * button's listener adds nothing to the dialog's own dismissal.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_star);
            builder.setTitle(R.string.ic_rate);
            builder.setMessage(R.string.rate_message);
            builder.setPositiveButton(R.string.rate_now, new RateDialogNowListener(this));
            builder.setNegativeButton(R.string.later, new RateLaterListener(this));

            return builder.create();
        }

    }

    /**
     * help dialog
     */
    public static class HelpDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
            LayoutInflater dialogInflater = getActivity().getLayoutInflater();
            View dialogView = dialogInflater.inflate(R.layout.fragment_help, null);
            builder.setView(dialogView);
            builder.setPositiveButton(getString(R.string.got_it), new HelpGotItListener(this));

            return builder.create();
        }
    }

    /**
     * translation dialog
     */
    public static class TranslationDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.translation_title);
            builder.setMessage(R.string.translation_message);
            // Send now opens an email chooser through TranslationEmailListener; later only closes
            // the dialog.
            builder.setPositiveButton(R.string.send_now, new TranslationEmailListener(this));
            builder.setNegativeButton(R.string.later, new TranslationCancelListener(this));

            return builder.create();
        }
    }

}
