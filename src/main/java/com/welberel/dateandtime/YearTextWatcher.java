/*
 * Watches the leap-year field and, each time the text is exactly four characters long, parses it
 * as a year, shows that year's information in the fragment, and hides the soft keyboard. Shorter
 * or longer text is ignored, and the before and after callbacks do nothing.
 */
package com.welberel.dateandtime;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.joda.time.DateTime;

class YearTextWatcher implements TextWatcher {
    final LeapYearFragment fragment;
    final View view;

    YearTextWatcher(LeapYearFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Four characters trigger the update both when typed and when the arrow handlers append a
        // year.
        if (s.length() == 4) {
            DateTime     dt = DateHelper.buildDate(Integer.parseInt(s.toString()), 1, 1);
            fragment.showYearInfo(dt);
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The fragment's root view supplies the window token used to close the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
