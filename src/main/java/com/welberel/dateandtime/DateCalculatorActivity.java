/*
 * Computes the span between a start and an end date, each with an optional time of day, and shows
 * it in several breakdowns at once. onCreate wires the date fields, the picker buttons and an
 * ignore-time checkbox, and seeds both times from the clock through updateTimeFields. onClick
 * handles every button: the calendar and time buttons fill the date fields and the stored hours
 * and minutes, while calculate validates both dates, joins them with the stored times and passes
 * them to showDifference, which writes every result view. The hasResult flag is set by a
 * successful calculation and cleared by clear, and it decides whether the share button shares the
 * scroll view or shows a toast.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.base.AbstractDateTime;

import java.util.Calendar;

import utils.DateUtils;

public class DateCalculatorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sentinel for an unset hour or minute; -1 lies outside the 0–23 and 0–59 ranges that a time
     * picker returns.
     */
    public static final int DEFAULT_INT = -1;

    public EditText startDateEt, endDateEt;
    public TextView startDateWeekTv, endDateWeekTv;

    public Button startTimeBtn, endTimeBtn;

    /**
     * In the time-button handlers, an hour and minute of DEFAULT_INT count as not yet set and are
     * replaced by the clock time before the picker opens; a stored midnight stays.
     */
    public int startHour = DEFAULT_INT, startMinute = DEFAULT_INT, endHour = DEFAULT_INT, endMinute = DEFAULT_INT;
    /**
     * Read once in onCreate and used for every time label and for both time pickers.
     */
    public boolean use24Hour;

    public CheckBox ignoreTimeCheckbox;

    public ScrollView scrollView;

    /**
     * True only after calculate passes validation; clear resets it and the share button checks it.
     */
    public boolean hasResult = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);

        use24Hour = is24HourFormat();

        // A single clock snapshot taken at creation; the ignore-time listener keeps reusing it, so
        // toggling the box later resets both times to this creation moment rather than to the
        // moment of the toggle.
        DateTime currentDate = DateUtils.now();

        scrollView = findViewById(R.id.scroll_view);

        // Start date Et
        startDateEt = findViewById(R.id.start_date_et);
        startDateEt.setHint(DateUtils.dateHint);
        startDateEt.addTextChangedListener(new DateTextWatcher(DateUtils.getDateFormat()));
        // End date Et
        endDateEt = findViewById(R.id.end_date_et);
        endDateEt.setHint(DateUtils.dateHint);
        // Only the end date is prefilled with today; the start field shows just the hint, so
        // calculate reports an invalid start date until one is entered.
        endDateEt.setText(DateUtils.formatDate(currentDate));
        endDateEt.addTextChangedListener(new DateTextWatcher(DateUtils.getDateFormat()));

        endDateWeekTv = findViewById(R.id.end_date_week_tv);
        startDateWeekTv = findViewById(R.id.start_date_week_tv);

        // Start and End Date Calendar Buttons
        Button startDateCalendarBtn = findViewById(R.id.start_date_calendar_btn);
        startDateCalendarBtn.setOnClickListener(this);
        Button endDateCalendarBtn = findViewById(R.id.end_date_calendar_btn);
        endDateCalendarBtn.setOnClickListener(this);

        // Calculate and Clear Buttons
        Button calculateBtn = findViewById(R.id.calculate_btn);
        calculateBtn.setOnClickListener(this);
        Button clearBtn = findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);

        // Start and End Time Buttons
        startTimeBtn = findViewById(R.id.start_time_btn);
        startTimeBtn.setOnClickListener(this);
        endTimeBtn = findViewById(R.id.end_time_btn);
        endTimeBtn.setOnClickListener(this);

        // update the start and end time fields
        updateTimeFields(currentDate);

        // Ignore Time Checkbox
        ignoreTimeCheckbox = findViewById(R.id.ignore_time_checkbox);
        // Registered before setChecked below, so restoring a saved true value fires this listener
        // and disables both time buttons at start; a saved false leaves the box unchanged and
        // fires nothing.
        ignoreTimeCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    startTimeBtn.setEnabled(!isChecked);
                    endTimeBtn.setEnabled(!isChecked);
                    // Runs on both checking and unchecking, so any picked times are discarded
                    // either way.
                    updateTimeFields(currentDate);
                });
        ignoreTimeCheckbox.setChecked(getBooleanPref("pref_check_ignore_time"));

        // Share Button
        FloatingActionButton fabShare = findViewById(R.id.fab_share);
        fabShare.setOnClickListener(this);

        // hide the share button
        if (!isShareEnabled())
            fabShare.hide();

    } // onCreate()

    @Override
    public void onClick(View v) {
        View focusView;
        int id = v.getId();
        if (id == R.id.start_date_calendar_btn) {
            // DatePickerDialog counts months from zero while Joda counts from one, hence +1 here
            // and -1 when opening the dialog: picking March delivers 2 and is stored as month 3.
            DatePickerDialog.OnDateSetListener startDateSetListener = (view, year, monthOfYear, dayOfMonth) ->
                    startDateEt.setText(DateUtils.formatDate(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)));

            // get today's date
            AbstractDateTime fixedDate = DateUtils.today();
            // check if there is any date in the text field
            String startEtDate = startDateEt.getText().toString();
            // Falls back to today when the field is empty or unparseable, so the dialog always
            // opens on a real date.
            if (DateUtils.isValidDate(startEtDate)) {
                fixedDate = DateUtils.parseDate(startEtDate);
            }

            // in case of there is not date in the text field we'll show the date dialog depends on today's date
            DatePickerDialog dpd = new DatePickerDialog(this, startDateSetListener, fixedDate.getYear(), fixedDate.getMonthOfYear() - 1, fixedDate.getDayOfMonth());
            dpd.getDatePicker().setFirstDayOfWeek(getFirstDayOfWeek());
            dpd.show();
        } else if (id == R.id.end_date_calendar_btn) {
            // Mirrors the start-date branch for the end field, with the same zero-based month
            // conversion.
            DatePickerDialog.OnDateSetListener endDateSetListener = (view, year, monthOfYear, dayOfMonth) ->
                    endDateEt.setText(DateUtils.formatDate(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)));


            // get today's date
            AbstractDateTime fixedDate = DateUtils.today();
            // check if there is any date in the text field
            String endEtDate = endDateEt.getText().toString();
            if (DateUtils.isValidDate(endEtDate)) {
                fixedDate = DateUtils.parseDate(endEtDate);
            }

            // in case of there is not date in the text field we'll show the date dialog depends on today's date
            DatePickerDialog dpd = new DatePickerDialog(this, endDateSetListener, fixedDate.getYear(), fixedDate.getMonthOfYear() - 1, fixedDate.getDayOfMonth());
            dpd.getDatePicker().setFirstDayOfWeek(getFirstDayOfWeek());
            dpd.show();

        } else if (id == R.id.calculate_btn) {
            String startDateString = startDateEt.getText().toString();
            String endDateString = endDateEt.getText().toString();

            boolean cancel = false;

            // Validation stops at the first bad field: with an invalid start date the end date is
            // not checked at all, and any error already shown on it stays as it was.
            if (!DateUtils.isValidDate(startDateString)) {
                startDateEt.setError(getResources().getString(R.string.invalid_date));
                focusView = startDateEt;
                cancel = true;
                focusView.requestFocus();
            } else {
                startDateEt.setError(null);
                if (!DateUtils.isValidDate(endDateString)) {
                    endDateEt.setError(getResources().getString(R.string.invalid_date));
                    focusView = endDateEt;
                    cancel = true;
                    focusView.requestFocus();
                } else {
                    endDateEt.setError(null);

                    // The hours and minutes are real values here, because updateTimeFields in
                    // onCreate has already replaced the -1 defaults; seconds and milliseconds are
                    // forced to zero.
                    DateTime startDate = DateUtils.parseDate(startDateString).withTime(startHour, startMinute, 0, 0);
                    DateTime endDate = DateUtils.parseDate(endDateString).withTime(endHour, endMinute, 0, 0);

                    // The weekday labels are taken before the ignore-time step below moves the
                    // later date to the next midnight, so they show the days the user entered.
                    String startDateWeek = DateUtils.formatDayOfWeek(startDate);
                    String endDateWeek = DateUtils.formatDayOfWeek(endDate);
                    startDateWeekTv.setText(startDateWeek);
                    endDateWeekTv.setText(endDateWeek);

                    // With time ignored, the later date becomes midnight after it, so both ends
                    // count: 1 Jan to 3 Jan, or 3 Jan to 1 Jan, gives 3 days, not 2.
                    if (ignoreTimeCheckbox.isChecked()) {
                        startDate = startDate.withTimeAtStartOfDay();
                        endDate = endDate.withTimeAtStartOfDay();
                        // Equal dates take the else branch, so the same day on both sides counts
                        // as one day: 5 Jan to 5 Jan becomes 5 Jan to 6 Jan midnight.
                        if (endDate.isBefore(startDate)) {
                            startDate = startDate.plusDays(1);
                        } else {
                            endDate = endDate.plusDays(1);
                        }
                    }

                    showDifference(startDate, endDate);
                }
            }
            // cancel is true after a failed validation; the screen then stays on the field that
            // took focus, and no result is marked for sharing.
            if (!cancel) {
                scrollView.fullScroll(View.FOCUS_DOWN);
                BaseActivity.onResultShown(this);
                hasResult = true;
            }
        } else if (id == R.id.clear_btn) {
            // Passing one instant as both ends makes every span zero, which resets all the result
            // views.
            DateTime currentDate = DateUtils.today();
            // text fields
            endDateEt.setText("");
            startDateEt.setText("");
            // result
            endDateWeekTv.setText("");
            startDateWeekTv.setText("");
            // Resets both stored times and labels to the current clock.
            updateTimeFields(DateUtils.now());
            showDifference(currentDate, currentDate);
            hasResult = false;
        } else if (id == R.id.start_time_btn) {
            if (startHour == DEFAULT_INT && startMinute == DEFAULT_INT) {
                final Calendar cal = Calendar.getInstance();
                startHour = cal.get(Calendar.HOUR_OF_DAY);
                startMinute = cal.get(Calendar.MINUTE);
            }

            // The listener runs only when the user confirms the dialog, so cancelling leaves the
            // label and the stored hour and minute unchanged; now() only supplies a date for
            // formatting.
            TimePickerDialog stpd = new TimePickerDialog(this, (view, hour, minute) -> {
                startTimeBtn.setText(DateUtils.formatTime(DateUtils.now().withTime(hour, minute, 0, 0), use24Hour));
                startHour = hour;
                startMinute = minute;
            }, startHour, startMinute, use24Hour);
            stpd.show();
        } else if (id == R.id.end_time_btn) {
            if (endHour == DEFAULT_INT && endMinute == DEFAULT_INT) {
                final Calendar cal = Calendar.getInstance();
                endHour = cal.get(Calendar.HOUR_OF_DAY);
                endMinute = cal.get(Calendar.MINUTE);
            }

            TimePickerDialog etpd = new TimePickerDialog(this, (view, hour, minute) -> {
                endTimeBtn.setText(DateUtils.formatTime(DateUtils.now().withTime(hour, minute, 0, 0), use24Hour));
                endHour = hour;
                endMinute = minute;
            }, endHour, endMinute, use24Hour);
            etpd.show();
        } else if (id == R.id.fab_share) {
            if (hasResult) {
                shareView(findViewById(R.id.scroll_view));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies one clock reading into both the start and end hour and minute and both button labels;
     * its seconds are dropped later, because calculate rebuilds each time with withTime(hour,
     * minute, 0, 0).
     */
    public final void updateTimeFields(DateTime currentDate) {
        startHour = currentDate.getHourOfDay();
        startMinute = currentDate.getMinuteOfHour();
        endHour = currentDate.getHourOfDay();
        endMinute = currentDate.getMinuteOfHour();

        startTimeBtn.setText(DateUtils.formatTime(currentDate, use24Hour));
        endTimeBtn.setText(DateUtils.formatTime(currentDate, use24Hour));
    }

    /**
     * The totals are measured from t2 to t1 and made absolute, so argument order does not change
     * them; each total counts the whole interval in one unit, while the Period objects split it
     * into mixed units. For example, 1 Jan 00:00 to 2 Feb 03:00 gives 32 days, 771 hours, and a
     * year-month-day period of 0 years, 1 month, 1 day, 3 hours.
     */
    public final void showDifference(DateTime t1, DateTime t2) {
        // calculate the remaining date
        Days dyh2 = Days.daysBetween(t2, t1);
        Hours dyh = Hours.hoursBetween(t2, t1);
        String min, sec;
        // Joda's secondsBetween throws ArithmeticException when the count exceeds int range (spans
        // of more than about 68 years), and minutesBetween does the same past about 4,000 years;
        // the catch shows the not-available text instead.
        try {
            sec = DateUtils.formatNumber(Math.abs(Seconds.secondsBetween(t2, t1).getSeconds()));
        } catch (Exception ex) {
            sec = (getResources().getString(R.string.not_available));
        }
        try {
            min = DateUtils.formatNumber(Math.abs(Minutes.minutesBetween(t2, t1).getMinutes()));

        } catch (Exception ex) {
            min = (getResources().getString(R.string.not_available));
        }
        // values
        long days = Math.abs(dyh2.getDays());
        long hours = Math.abs(dyh.getHours());

        // the periods are calculated from the earlier to the later date
        DateTime start, end;
        // Building each Period from the earlier to the later instant keeps its fields non-negative
        // and counts months and years forward from the earlier date.
        if (t1.getMillis() < t2.getMillis()) {
            start = t1;
            end = t2;
        } else {
            start = t2;
            end = t1;
        }

        TextView yearsTv = findViewById(R.id.years_tv);
        TextView monthsTv = findViewById(R.id.months_tv);
        TextView daysTv = findViewById(R.id.days_tv);
        TextView hoursTv = findViewById(R.id.hours_tv);
        TextView minutesTv = findViewById(R.id.minutes_tv);
        TextView secondsTv = findViewById(R.id.seconds_tv);
        TextView weeksTv = findViewById(R.id.weeks_tv);

        // Years, months and days: 1 Jan 2020 to 15 Mar 2021 gives 1 year, 2 months, 14 days.
        Period p = new Period(start, end, PeriodType.yearMonthDayTime());
        String pYears = DateUtils.formatNumber(Math.abs(p.getYears()));
        TextView yearTv = findViewById(R.id.period_years_tv);
        TextView yearMonthTv = findViewById(R.id.period_years_months_tv);
        TextView yearDayTv = findViewById(R.id.period_years_days_tv);
        yearTv.setText(pYears);
        yearMonthTv.setText(DateUtils.formatNumber(Math.abs(p.getMonths())));
        yearDayTv.setText(DateUtils.formatNumber(Math.abs(p.getDays())));

        // Removing years folds them into months: the same example gives 14 months, 14 days.
        p = new Period(start, end, PeriodType.yearMonthDayTime().withYearsRemoved());
        int pMonths = Math.abs(p.getMonths());
        int pDays = Math.abs(p.getDays());
        int pHours = Math.abs(p.getHours());
        TextView monthTv = findViewById(R.id.period_months_tv);
        TextView monthDayTv = findViewById(R.id.period_months_days_tv);
        TextView monthHourTv = findViewById(R.id.period_months_hours_tv);
        monthTv.setText(DateUtils.formatNumber(pMonths));
        monthDayTv.setText(DateUtils.formatNumber(pDays));
        monthHourTv.setText(DateUtils.formatNumber(pHours));

        // Weeks and days with years removed: 1 Jan 2020 to 15 Mar 2021 is 439 days, which is 62
        // weeks and 5 days.
        p = new Period(start, end, PeriodType.yearWeekDayTime().withYearsRemoved());
        int pWeeks = Math.abs(p.getWeeks());
        int pWeekDays = Math.abs(p.getDays());
        int pWeekMinutes = Math.abs(p.getMinutes());
        TextView weekTv = findViewById(R.id.period_week_tv);
        TextView weekDaysTv = findViewById(R.id.period_week_days_tv);
        TextView weekHoursTv = findViewById(R.id.period_week_hours_tv);
        TextView weekMinuteTv = findViewById(R.id.period_week_minutes_tv);
        weekTv.setText(DateUtils.formatNumber(pWeeks));
        weekDaysTv.setText(DateUtils.formatNumber(pWeekDays));
        // The hour value in the week row reuses pHours from the month-based period, not an hours
        // value read from this period.
        weekHoursTv.setText(DateUtils.formatNumber(pHours));
        weekMinuteTv.setText(DateUtils.formatNumber(pWeekMinutes));


        // The summary row mixes both kinds of value: years comes from the first period, months
        // from the year-free period (so 14 in the example), and weeks from the week period, while
        // days and hours are whole-interval totals.
        yearsTv.setText(pYears);
        monthsTv.setText(DateUtils.formatNumber(pMonths));
        weeksTv.setText(DateUtils.formatNumber(pWeeks));

        daysTv.setText(DateUtils.formatNumber(days));
        hoursTv.setText(DateUtils.formatNumber(hours));

        minutesTv.setText(min);
        secondsTv.setText(sec);
    }
}
