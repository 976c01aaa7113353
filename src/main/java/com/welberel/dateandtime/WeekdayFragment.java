/*
 * Shows the weekday and the day of the year for a date the user types or picks. The view starts on
 * today's date and calculates at once. The calendar button opens a picker whose listener writes
 * back into todayEt and dayOfWeekEt, which is why those fields are package-visible. A successful
 * calculate fills shareText, which the share button's listener reads, and clear sets it back to
 * null.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.base.AbstractDateTime;

public class WeekdayFragment extends BaseFragment implements View.OnClickListener {

    EditText todayEt;
    EditText dayOfWeekEt;
    private TextView weekDayResultTv;
    private TextView dayNumberTv;
    /**
     * Null until a successful calculation and after clear; the share listener shows a prompt
     * instead of sharing while it is null or empty.
     */
    StringBuilder shareText;

    private DatePickerDialog createDatePickerDialog() {

        // Falls back to the start of today when the field is empty or not a valid date.
        AbstractDateTime dateTime = DateHelper.getStartOfToday();

        String dateString = todayEt.getText().toString();

        if (DateHelper.isValidDate(dateString)) {
            dateTime = DateHelper.parseDate(dateString);
        }

        // Joda months run 1 to 12 and the dialog expects 0 to 11, hence the minus one.
        return new DatePickerDialog(
                getContext(),
                new WeekdayDateSetListener(this),
                dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_weekday, container, false);

        todayEt = rootView.findViewById(R.id.today_et);
        todayEt.setHint(DateHelper.getInputDate());
        todayEt.setText(DateHelper.formatWithSeparator(DateHelper.getCurrentTime()));
        dayOfWeekEt = rootView.findViewById(R.id.today_of_week_tv);
        weekDayResultTv = rootView.findViewById(R.id.week_day_result);
        dayNumberTv = rootView.findViewById(R.id.day_number);

        Button calendar = rootView.findViewById(R.id.calendar_btn);
        Button calculate = rootView.findViewById(R.id.calculate_btn);
        Button clear = rootView.findViewById(R.id.clear_btn);

        FloatingActionButton fabShare = rootView.findViewById(R.id.fab_share);
        fabShare.setOnClickListener(new WeekdayShareClickListener(this));
        if (!isShareButtonEnabled()) fabShare.hide();

        calendar.setOnClickListener(this);
        calculate.setOnClickListener(this);
        clear.setOnClickListener(this);

        // Calculating here fills the result for today's date as soon as the screen opens.
        calculate();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns false and marks the field with an error on an invalid date, leaving earlier results
     * and shareText untouched.
     */
    public boolean calculate() {

        String dateString = todayEt.getText().toString();
        if (!DateHelper.isValidDate(dateString)) {
            todayEt.setError(getResources().getString(R.string.invalid_date));
            todayEt.requestFocus();
            return false;
        }

        // Clears an error left by an earlier failed attempt.
        todayEt.setError(null);

        DateTime date = DateHelper.parseDate(dateString);

        String createdDate = DateHelper.formatDate(date);
        String when = getResources().getString(R.string.is_a);
        String dayName = DateHelper.getDayOfWeekName(date);
        String result = createdDate + when + dayName;
        dayOfWeekEt.setText(DateHelper.getDayOfWeekName(date));

        // Day of the year, counted from 1 January
        DateTime startOfYear = new DateTime(date.getYear(), 1, 1, 0, 0, 0);
        startOfYear = startOfYear.withTimeAtStartOfDay();
        Days days = Days.daysBetween(startOfYear, date);
        // 1 January itself gives 0 days between, so 1 is added; 1 February gives 31 + 1 = 32.
        int daysDifference = Math.abs(days.getDays()) + 1;
        // The "[0]" marker in the resource string is replaced by the number.
        String dayNumberText = getResources().getString(R.string.day_number).replace("[0]", String.valueOf(daysDifference));

        weekDayResultTv.setText(result);
        dayNumberTv.setText(dayNumberText);

        Resources res = getResources();
        shareText = new StringBuilder();
        shareText.append(res.getString(R.string.ic_week_day))
                .append("\n").append(result).append("\n")
                .append(dayNumberText).append("\n")
                .append("\n").append(res.getString(R.string.calc_share_promo_text));
        return true;
    }

    /**
     * Empties both fields and drops shareText, so sharing is blocked until the next calculation;
     * the result views keep their old text.
     */
    public void clear() {
        todayEt.setText("");
        dayOfWeekEt.setText("");
        shareText = null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.calculate_btn:
                calculate();
                break;
            case R.id.calendar_btn:
                createDatePickerDialog().show();
                break;
            case R.id.clear_btn:
                clear();
                break;
        }
    }
}
