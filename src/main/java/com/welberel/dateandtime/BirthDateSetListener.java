/*
 * Writes the date picked in the birth-date dialog back into the fragment: the picker's zero-based
 * month gets 1 added (2 becomes March), then the formatted date and weekday are set and the cursor
 * moves to the field's end.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AgeCalculatorFragment owner;

    BirthDateSetListener(AgeCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        DateTime date = DateHelper.buildDate(year, monthOfYear + 1, dayOfMonth);
        owner.birthDate.setText(DateHelper.formatWithSeparator(date));
        owner.birthdayOfWeek.setText(DateHelper.getDayOfWeekName(date));

        owner.birthDate.requestFocus();
        owner.birthDate.setSelection(owner.birthDate.getText().length());
    }
}
