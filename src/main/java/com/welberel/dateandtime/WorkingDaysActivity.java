/*
 * Counts the days of each weekday between two dates and splits them into working and non-working
 * totals. On calculate, both fields are validated and the end date is made inclusive when the box
 * is checked. A Calendar then walks one day at a time from the earlier date up to but not
 * including the later one, tallying each weekday. Checked weekdays add to working days and
 * unchecked ones to non-working days, and a typed number of extra non-working days moves from the
 * first total to the second. A successful run scrolls down and sets resultReady, which share
 * requires.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import time.CalendarDate;

import listener.DatePickListener;
import listener.DateRangeListener;

import timebase.DateFields;

import check.CheckChangeListener;

import util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class WorkingDaysActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts false, so share shows a toast until the first successful calculation.
	 */
	private boolean resultReady = false;

	private EditText startDateInput;
	private EditText endDateInput;
	private EditText nonWorkingDaysInput;
	private TextView sundayCountView;
	private TextView mondayCountView;
	private TextView tuesdayCountView;
	private TextView wednesdayCountView;
	private TextView thursdayCountView;
	private TextView fridayCountView;
	private TextView saturdayCountView;
    private TextView startDateWeekView;
    private TextView endDateWeekView;
	private TextView nonWorkingDaysView;
	private TextView workingDaysView;

    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private ScrollView scrollView;
	private CheckBox includeEndDateBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workingdays);

		CalendarDate today = DateUtils.currentDate();

		startDateInput = findViewById(R.id.start_date_et);
		startDateInput.setHint(DateUtils.dateHint);
		startDateInput.addTextChangedListener(new BaseActivity.DateTextWatcher(DateUtils.dateFormat()));

		endDateInput = findViewById(R.id.end_date_et);
		endDateInput.setHint(DateUtils.dateHint);
		// Only the end date is prefilled with today; the start field is left empty.
		endDateInput.setText(DateUtils.formatDate(today));
		endDateInput.addTextChangedListener(new BaseActivity.DateTextWatcher(DateUtils.dateFormat()));

		scrollView = findViewById(R.id.scroll_view);

		includeEndDateBox = findViewById(R.id.end_date_checkbox);
		nonWorkingDaysInput = findViewById(R.id.non_working_days_et);

		sundayCountView = findViewById(R.id.sunday_tv);
		mondayCountView = findViewById(R.id.monday_tv);
		tuesdayCountView = findViewById(R.id.tuesday_tv);
		wednesdayCountView = findViewById(R.id.wednesday_tv);
		thursdayCountView = findViewById(R.id.thursday_tv);
		fridayCountView = findViewById(R.id.friday_tv);
		saturdayCountView = findViewById(R.id.saturday_tv);

		mondayBox = findViewById(R.id.monday_cb);
		tuesdayBox = findViewById(R.id.tuesday_cb);
		wednesdayBox = findViewById(R.id.wednesday_cb);
		thursdayBox = findViewById(R.id.thursday_cb);
		fridayBox = findViewById(R.id.friday_cb);
		saturdayBox = findViewById(R.id.saturday_cb);
		sundayBox = findViewById(R.id.sunday_cb);

		startDateWeekView = findViewById(R.id.start_date_week_tv);
		endDateWeekView = findViewById(R.id.end_date_week_tv);
		workingDaysView = findViewById(R.id.working_days);
		nonWorkingDaysView = findViewById(R.id.non_working_days);

		Button startDateCalendarBtn = findViewById(R.id.start_date_calendar_btn);
		startDateCalendarBtn.setOnClickListener(this);

		Button endDateCalendarBtn = findViewById(R.id.end_date_calendar_btn);
		endDateCalendarBtn.setOnClickListener(this);

		Button calculateBtn = findViewById(R.id.calculate_btn);
		calculateBtn.setOnClickListener(this);

		endDateCalendarBtn.requestFocus();
		// The listener is set before the saved preference is applied, so restoring a changed state
		// also reaches CheckChangeListener. With nothing saved, the box is checked.
		includeEndDateBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		includeEndDateBox.setChecked(prefs.getBoolean("pref_check_include_end_date", true));

		FloatingActionButton fab = findViewById(R.id.fab_share);
		fab.setOnClickListener(this);

		if (!shouldShowFab())
			fab.hide();
	}

	@Override
	public void onClick(View v) {
		Date startDate, endDate;
		int workingDays = 0, sundayCount = 0, mondayCount = 0, tuesdayCount = 0, wednesdayCount = 0, thursdayCount = 0, fridayCount = 0, saturdayCount = 0, nonWorkingDays;
		String res;

		DateFields pickDate;
		int i = v.getId();
		if (i == R.id.start_date_calendar_btn) {
			pickDate = DateUtils.today();
			if (DateUtils.isValidDate(startDateInput.getText().toString())) {
				pickDate = DateUtils.parseDate(startDateInput.getText().toString());
			}
			// Each picker opens on its field's date when that date is valid, else on today, and
			// takes a zero-based month. The start field uses DateRangeListener and the end field
			// uses DatePickListener.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateRangeListener(this, 1), pickDate.getYear(), pickDate.getMonth() - 1, pickDate.getDay());
			datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek());
			datePickerDialog.show();

		} else if (i == R.id.end_date_calendar_btn) {
			pickDate = DateUtils.today();
			if (DateUtils.isValidDate(endDateInput.getText().toString())) {
				pickDate = DateUtils.parseDate(endDateInput.getText().toString());
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickListener(this, 3), pickDate.getYear(), pickDate.getMonth() - 1, pickDate.getDay());
			datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek());
			datePickerDialog.show();

		} else if (i == R.id.calculate_btn) {
			boolean calculated = false;

			String startDateStr = startDateInput.getText().toString();
			String endDateStr = endDateInput.getText().toString();

			// Validation stops at the first bad field: the end date is checked only once the start
			// date is valid. In either failure, calculated stays false.
			if (!DateUtils.isValidDate(startDateStr)) {
				startDateInput.setError(getResources().getString(R.string.invalid_date));
				startDateInput.requestFocus();
			} else {
				startDateInput.setError(null);
				if (!DateUtils.isValidDate(endDateStr)) {
					endDateInput.setError(getResources().getString(R.string.invalid_date));
					endDateInput.requestFocus();
				} else {
					endDateInput.setError(null);

					CalendarDate sd = DateUtils.parseDate(startDateStr);
					CalendarDate ed = DateUtils.parseDate(endDateStr);

					startDateWeekView.setText(DateUtils.weekdayName(sd));
					endDateWeekView.setText(DateUtils.weekdayName(ed));

					// The count covers the earlier date up to but not including the later one.
					// Adding a day to the later date makes it counted, so Monday to Wednesday
					// gives 2 days unchecked and 3 checked.
					if (includeEndDateBox.isChecked()) {
						// When the end date is the earlier one, the start date is the later bound,
						// so the extra day goes to it instead.
						if (ed.millis < sd.millis) {
							sd = sd.plusDays(1);
						} else {
							ed = ed.plusDays(1);
						}
					}

					// Converts to java.util.Date so the counting can use Calendar, whose
					// DAY_OF_WEEK follows the default time zone and locale of
					// Calendar.getInstance.
					startDate = new Date(sd.millis);
					endDate = new Date(ed.millis);

					try {

						Calendar ssdd = Calendar.getInstance();
						ssdd.setTime(startDate);

						Calendar eedd = Calendar.getInstance();
						eedd.setTime(endDate);

						// Afterwards ssdd holds the later instant and eedd the earlier one. Equal
						// instants are swapped with no effect, and the loop below then never runs.
						if (!ssdd.after(eedd)) {
							ssdd.setTime(endDate);
							eedd.setTime(startDate);
						}

						// Count Days

						while (ssdd.after(eedd)) {

							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
								sundayCount = sundayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
								mondayCount = mondayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
								tuesdayCount = tuesdayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
								wednesdayCount = wednesdayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
								thursdayCount = thursdayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
								fridayCount = fridayCount + 1;
							}
							if (eedd.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
								saturdayCount = saturdayCount + 1;
							}
							eedd.add(Calendar.DATE, 1);
						}

						// The weekday counts are shown before the rest of the calculation, so they
						// stay on screen even if parsing the extra non-working days below throws.
						showDayCounts(mondayCount, tuesdayCount, wednesdayCount, thursdayCount, fridayCount, saturdayCount, sundayCount);

						// Each checked weekday box puts that weekday's count in the working total,
						// and each unchecked one puts it in the non-working total. The two totals
						// always sum to the number of days walked.
						int nonWorkingDaysCount = 0, workingDaysCount = 0;
						if(sundayBox.isChecked()) {
							workingDaysCount += sundayCount;
						} else {
							nonWorkingDaysCount += sundayCount;
						}

						if(mondayBox.isChecked()) {
							workingDaysCount += mondayCount;
						} else {
							nonWorkingDaysCount += mondayCount;
						}

						if(tuesdayBox.isChecked()) {
							workingDaysCount += tuesdayCount;
						} else {
							nonWorkingDaysCount += tuesdayCount;
						}

						if(wednesdayBox.isChecked()) {
							workingDaysCount += wednesdayCount;
						} else {
							nonWorkingDaysCount += wednesdayCount;
						}

						if(thursdayBox.isChecked()) {
							workingDaysCount += thursdayCount;
						} else {
							nonWorkingDaysCount += thursdayCount;
						}

						if(fridayBox.isChecked()) {
							workingDaysCount += fridayCount;
						} else {
							nonWorkingDaysCount += fridayCount;
						}

						if(saturdayBox.isChecked()) {
							workingDaysCount += saturdayCount;
						} else {
							nonWorkingDaysCount += saturdayCount;
						}

						// if not-working-days are entered
						if (!nonWorkingDaysInput.getText().toString().equals("")) {
							nonWorkingDays = Integer.parseInt(nonWorkingDaysInput.getText().toString());
						} else {
							nonWorkingDays = 0;
						}

						// The typed days come out of the working total and are added to the
						// non-working one: 10 working and 4 non-working with 2 typed gives 8 and
						// 6. A typed value larger than the working total gives a negative working
						// count.
						workingDays = workingDaysCount - nonWorkingDays;
						nonWorkingDays = nonWorkingDays + nonWorkingDaysCount;

						res = DateUtils.formatNumber(workingDays);
						nonWorkingDaysView.setText(DateUtils.formatNumber(nonWorkingDays));
						workingDaysView.setText(res);

						// if same dates are selected
						if (startDate.compareTo(endDate) == 0) {
							showDayCounts(0, 0, 0, 0, 0, 0, 0);
						}

						// if same dates are selected
						if (endDate.compareTo(startDate) == 0) {
							showDayCounts(0, 0, 0, 0, 0, 0, 0);
						}

						calculated = true;
					} catch (Exception e) {
						// ignore
					}
				}
			}

			/*
			 * If some error occurred, the program would skip to scroll down the
			 * scroll-view
			 */
			if (calculated) {
				// Scrolls the view to its bottom, hides the keyboard and allows sharing. None of
				// this happens after a validation failure or a caught exception.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);

				BaseActivity.hideKeyboard(this);
				resultReady = true;
			}
		} else if (i == R.id.fab_share) {
			if(!resultReady) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
				return;
			}
			View rootView = findViewById(R.id.scroll_view);
			shareView(rootView);
		}
	}

	/**
	 * Parameters run Monday to Sunday, unlike the Sunday-first checks in onClick, so callers must
	 * pass the counts in this order.
	 */
	private void showDayCounts(int mondayCount, int tuesdayCount, int wednesdayCount, int thursdayCount, int fridayCount, int saturdayCount, int sundayCount) {
		mondayCountView.setText(DateUtils.formatNumber(mondayCount));
		tuesdayCountView.setText(DateUtils.formatNumber(tuesdayCount));
		wednesdayCountView.setText(DateUtils.formatNumber(wednesdayCount));
		thursdayCountView.setText(DateUtils.formatNumber(thursdayCount));
		fridayCountView.setText(DateUtils.formatNumber(fridayCount));
		saturdayCountView.setText(DateUtils.formatNumber(saturdayCount));
		sundayCountView.setText(DateUtils.formatNumber(sundayCount));
	}
}
