/*
 * Receives the date picked in the weekday screen's dialog, writes it into the date field and its
 * weekday name, and moves the cursor to the end of the text.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class WeekdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final WeekdayFragment owner;

    WeekdayDateSetListener(WeekdayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run 0 to 11, so 1 is added; March arrives as 2 and is built as 3.
        DateTime dateTime = DateHelper.buildDate(year, monthOfYear + 1, dayOfMonth);
        String date = DateHelper.formatWithSeparator(dateTime);
        owner.todayEt.setText(date);
        owner.dayOfWeekEt.setText(DateHelper.getDayOfWeekName(dateTime));
        owner.todayEt.requestFocus();
        owner.todayEt.setSelection(owner.todayEt.getText().length());
    }
}
