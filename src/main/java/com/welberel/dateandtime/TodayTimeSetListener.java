/*
 * Stores the picked hour and minute in the fragment's today fields for calculate and relabels the
 * today time button, formatting a current-date DateTime with that time in the format chosen when
 * the dialog opened.
 */
package com.welberel.dateandtime;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.DateTime;

class TodayTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AgeCalculatorFragment owner;
    final boolean use24Hour;

    TodayTimeSetListener(AgeCalculatorFragment owner, boolean use24Hour) {
        this.owner = owner;
        this.use24Hour = use24Hour;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        owner.todayHour = hourOfDay;
        owner.todayMinute = minute;

        DateTime time = DateHelper.getCurrentTime().withTime(owner.todayHour, owner.todayMinute, 0, 0);
        owner.todayTimeButton.setText(DateHelper.formatTime(time, use24Hour));
    }
}
