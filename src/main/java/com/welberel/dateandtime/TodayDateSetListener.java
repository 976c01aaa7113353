/*
 * Writes the date picked in the today-date dialog into the fragment's today field and weekday
 * label, adding 1 to the picker's zero-based month (11 becomes December), then focuses the field
 * with the cursor at its end.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class TodayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AgeCalculatorFragment owner;

    TodayDateSetListener(AgeCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        DateTime date = DateHelper.buildDate(year, monthOfYear + 1, dayOfMonth);
        owner.todayDate.setText(DateHelper.formatWithSeparator(date));
        owner.todayOfWeek.setText(DateHelper.getDayOfWeekName(date));

        owner.todayDate.requestFocus();
        owner.todayDate.setSelection(owner.todayDate.getText().length());
    }
}
