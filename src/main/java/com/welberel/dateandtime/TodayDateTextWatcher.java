package com.welberel.dateandtime;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the weekday of the typed "today" date, or clears it while the field holds no valid date.
 */
class TodayDateTextWatcher implements TextWatcher {

    final AgeCalculatorFragment owner;

    TodayDateTextWatcher(AgeCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DateHelper.isValidDate(s.toString())) {
            owner.todayOfWeek.setText(DateHelper.getDayOfWeekName(DateHelper.parseDate(s.toString())));
        } else {
            owner.todayOfWeek.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
