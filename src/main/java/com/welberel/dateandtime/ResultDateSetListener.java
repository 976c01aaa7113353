/*
 * Copies a date picked in the dialog into AddSubtractDateFragment's todayEditText and weekday
 * label, then focuses that field with the cursor placed after the text.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

/**
 * Sets the user-selected result date.
 */
class ResultDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddSubtractDateFragment fragment;

    ResultDateSetListener(AddSubtractDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int date) {
        // The picker's month is 0-based, while Joda expects 1 to 12.
        DateTime dt = DateHelper.buildDate(year, month + 1, date);
        fragment.todayEditText.setText(DateHelper.formatWithSeparator(dt));
        fragment.weekdayText.setText(DateHelper.getDayOfWeekName(dt));
        fragment.todayEditText.requestFocus();
        fragment.todayEditText.setSelection(fragment.todayEditText.getText().length());
    }
}
