/*
 * Mirrors EndDateSetListener for the start field. It converts the picker's 0-based month, writes
 * the formatted date and weekday into DateCalculatorFragment's start views, and puts the cursor
 * after the text so that typing continues there.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DateCalculatorFragment dateCalculator;

    StartDateSetListener(DateCalculatorFragment dateCalculator) {
        this.dateCalculator = dateCalculator;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int date) {
        DateTime dt = DateHelper.buildDate(year, month + 1, date);
        dateCalculator.startDateEditText.setText(DateHelper.formatWithSeparator(dt));
        dateCalculator.startDateWeekText.setText(DateHelper.getDayOfWeekName(dt));
        dateCalculator.startDateEditText.requestFocus();
        dateCalculator.startDateEditText.setSelection(dateCalculator.startDateEditText.getText().length());
    }

}
