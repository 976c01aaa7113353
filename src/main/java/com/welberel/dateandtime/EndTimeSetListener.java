/*
 * Stores the end time picked in a time dialog on the owning fragment and shows it on that
 * fragment's end-time button, formatted for 12- or 24-hour display.
 */
package com.welberel.dateandtime;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.DateTime;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final DateCalculatorFragment owner;

    EndTimeSetListener(DateCalculatorFragment o) { owner = o; }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        owner.endHour = hour;
        owner.endMinute = minute;
        // Seconds and milliseconds are zeroed, so only the picked hour and minute reach the
        // formatter.
        DateTime time = DateHelper.getCurrentTime().withTime(owner.endHour, owner.endMinute, 0, 0);
        owner.endTimeButton.setText(DateHelper.formatTime(time, owner.use24Hour));
    }
}
