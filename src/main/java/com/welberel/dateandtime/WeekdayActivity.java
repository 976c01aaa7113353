/*
 * Shows the weekday of an entered date and its day number within its year. The date field is
 * prefilled with the current date and calculate runs once in onCreate, so results appear on open.
 * Later runs come from the calculate button. resultReady gates sharing: clear sets it false and a
 * successful calculation sets it back to true.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import time.CalendarDate;
import time.DateSpan;

import listener.DatePickListener;

import timebase.DateFields;

import util.DateUtils;

public class WeekdayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts true, matching the calculation that onCreate runs on the prefilled date.
     */
    private boolean resultReady = true;

	private EditText todayInput;
	private EditText weekdayField;
	private TextView weekdayResult;
    private TextView dayNumberResult;

    public WeekdayActivity() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekday);

		todayInput = findViewById(R.id.today_et);
		todayInput.setHint(DateUtils.dateHint);
		// The watcher is attached before the prefill below, so the prefilled text passes through
		// it just as typed text would.
		todayInput.addTextChangedListener(new BaseActivity.DateTextWatcher(DateUtils.dateFormat()));

		todayInput.setText(DateUtils.formatDate(DateUtils.currentDate()));
		weekdayField = findViewById(R.id.today_of_week_tv);
		weekdayResult = findViewById(R.id.week_day_result);
        dayNumberResult = findViewById(R.id.day_number);

		Button calendarBtn = findViewById(R.id.calendar_btn);
		calendarBtn.setOnClickListener(this);

		Button calculateBtn = findViewById(R.id.calculate_btn);
		calculateBtn.setOnClickListener(this);

		Button clearBtn = findViewById(R.id.clear_btn);
		clearBtn.setOnClickListener(this);

		calculate();

		FloatingActionButton fab = findViewById(R.id.fab_share);
		fab.setOnClickListener(this);

		if (!shouldShowFab())
			fab.hide();
	}

	/**
	 * When the text is not a valid date, flags the field, moves focus to it and returns false,
	 * leaving earlier results untouched. Otherwise it writes the weekday name and the day number
	 * and returns true.
	 */
	private boolean calculate() {

		String todayInputStr = todayInput.getText().toString();
		if (!DateUtils.isValidDate(todayInputStr)) {
			todayInput.setError(getResources().getString(R.string.invalid_date));
			todayInput.requestFocus();
            return false;
		} else {
			todayInput.setError(null);
            CalendarDate input = DateUtils.parseDate(todayInputStr);
            String weekDayMessage = DateUtils.formatDate(input) + getResources().getString(R.string.is_a) + " " + DateUtils.weekdayName(input);
            weekdayField.setText(DateUtils.weekdayName(input));

            // Counts days from the first of the year to the date and adds one, so the first day of
            // the year is day 1. For the first of February, 31 days gives day 32. abs keeps the
            // count positive whichever sign between reports.
            int dayNumber = Math.abs(DateSpan.between(new CalendarDate(input.getYear()).startOfYear(), input).days);
            String dayNumberMessage = getResources().getString(R.string.day_number).replace("[0]", "" + (dayNumber + 1));

			weekdayResult.setText(weekDayMessage);
            dayNumberResult.setText(dayNumberMessage);
            return true;
        }
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		if (i == R.id.calendar_btn) {
			DateFields pickDate = DateUtils.today();
			if (DateUtils.isValidDate(todayInput.getText().toString())) {
				pickDate = DateUtils.parseDate(todayInput.getText().toString());
			}
			// The picker opens on the typed date when it is valid, else on today. Its months count
			// from zero, hence getMonth() - 1.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickListener(this, 2), pickDate.getYear(), pickDate.getMonth() - 1, pickDate.getDay());
            datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek());
			datePickerDialog.show();

		} else if (i == R.id.calculate_btn) {
		    if (calculate()) {
                BaseActivity.hideKeyboard(this);
                resultReady = true;
            }

		} else if (i == R.id.clear_btn) {
			// Clearing sets resultReady to false, so share shows a toast until calculate succeeds
			// again.
			todayInput.setText("");
			weekdayField.setText("");
			resultReady = false;

		} else if (i == R.id.fab_share) {
			if(!resultReady) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
				return;
			}
			View rootView = findViewById(R.id.scroll_view);
			shareView(rootView);
		}
	}
}
