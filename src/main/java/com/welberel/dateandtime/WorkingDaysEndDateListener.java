/*
 * Receives the end date picked in the working-days screen, writes it into the end field and its
 * weekday label, and puts the cursor at the end of the text.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class WorkingDaysEndDateListener implements DatePickerDialog.OnDateSetListener {

    final WorkingDaysFragment owner;

    WorkingDaysEndDateListener(WorkingDaysFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's 0-based month becomes 1-based, so December arrives as 11 and is built as
        // 12.
        DateTime dateTime = DateHelper.buildDate(year, monthOfYear + 1, dayOfMonth);
        String date = DateHelper.formatWithSeparator(dateTime);
        owner.endDateEt.setText(date);
        owner.endDateWeekTv.setText(DateHelper.getDayOfWeekName(dateTime));
        owner.endDateEt.requestFocus();
        owner.endDateEt.setSelection(owner.endDateEt.getText().length());
    }
}
