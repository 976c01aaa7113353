/*
 * Stores the picked start hour and minute on the fragment and relabels its start time button.
 */
package com.welberel.dateandtime;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.DateTime;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final DateCalculatorFragment owner;

    StartTimeSetListener(DateCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        owner.startHour = hourOfDay;
        owner.startMinute = minute;
        // Today's current time only carries the picked values for formatting; seconds and millis
        // are zeroed so just the hour and minute show.
        DateTime startDate = DateHelper.getCurrentTime();
        startDate = startDate.withTime(owner.startHour, owner.startMinute, 0, 0);
        owner.startTimeButton.setText(DateHelper.formatTime(startDate, owner.use24Hour));
    }
}
