package com.welberel.dateandtime;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the weekday of the typed birth date, or clears it while the field holds no valid date.
 */
class BirthDateTextWatcher implements TextWatcher {

    final AgeCalculatorFragment owner;

    BirthDateTextWatcher(AgeCalculatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DateHelper.isValidDate(s.toString())) {
            owner.birthdayOfWeek.setText(DateHelper.getDayOfWeekName(DateHelper.parseDate(s.toString())));
        } else {
            owner.birthdayOfWeek.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
