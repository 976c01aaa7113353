/*
 * Stores the picked hour and minute in the fragment fields that calculate reads and relabels the
 * birth time button; the current date only carries the time for formatting, in the format fixed
 * when the dialog was created.
 */
package com.welberel.dateandtime;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.DateTime;

class BirthTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AgeCalculatorFragment owner;
    final boolean use24Hour;

    BirthTimeSetListener(AgeCalculatorFragment owner, boolean use24Hour) {
        this.owner = owner;
        this.use24Hour = use24Hour;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        owner.birthHour = hourOfDay;
        owner.birthMinute = minute;

        DateTime time = DateHelper.getCurrentTime().withTime(owner.birthHour, owner.birthMinute, 0, 0);
        owner.birthTimeButton.setText(DateHelper.formatTime(time, use24Hour));
    }
}
