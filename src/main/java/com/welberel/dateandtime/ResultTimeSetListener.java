/*
 * Stores the picked hour and minute in AddSubtractDateFragment and labels its startTimeButton with
 * them. Today's date only carries the time into DateHelper.formatTime, with seconds and
 * milliseconds zeroed, and is24Hour, fixed at construction, picks the clock style.
 */
package com.welberel.dateandtime;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.DateTime;

/**
 * Sets the user-selected result time.
 */
class ResultTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AddSubtractDateFragment fragment;
    final boolean is24Hour;

    ResultTimeSetListener(AddSubtractDateFragment fragment, boolean is24Hour) {
        this.fragment = fragment;
        this.is24Hour = is24Hour;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
        fragment.hour = hourOfDay;
        fragment.minute = minutes;
        DateTime date = DateHelper.getCurrentTime();
        date = date.withTime(fragment.hour, fragment.minute, 0, 0);
        fragment.startTimeButton.setText(DateHelper.formatTime(date, is24Hour));

    }
}
