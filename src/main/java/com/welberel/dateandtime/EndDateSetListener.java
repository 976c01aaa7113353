/*
 * Writes a date chosen in the end-date picker back into DateCalculatorFragment. The end field gets
 * the formatted date and the weekday label gets the day's name, then the field takes the focus
 * with the cursor after the text.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DateCalculatorFragment dateCalculator;

    EndDateSetListener(DateCalculatorFragment dateCalculator) {
        this.dateCalculator = dateCalculator;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int date) {
        // Picker months start at 0, so one is added.
        DateTime dt = DateHelper.buildDate(year, month + 1, date);
        dateCalculator.endDateEditText.setText(DateHelper.formatWithSeparator(dt));
        dateCalculator.endDateWeekText.setText(DateHelper.getDayOfWeekName(dt));
        dateCalculator.endDateEditText.requestFocus();
        dateCalculator.endDateEditText.setSelection(dateCalculator.endDateEditText.getText().length());
    }

}
