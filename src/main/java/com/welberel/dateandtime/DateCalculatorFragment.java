/*
 * Computes the interval between two entered dates with their times and fills the result views in
 * three ways: as years, months and days; as months with the years folded in; and as weeks with the
 * years folded in. It also shows whole totals in days, hours, minutes and seconds. onCreateView
 * wires each button to onClick, which opens the date and time pickers, runs calculate or clears
 * the form. The date picker listeners write chosen dates into the text fields, while startHour
 * through endMinute supply the times. calculate validates the input and builds two DateTime
 * values, then showDifference fills the views and rebuilds resultText, the plain-text summary.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;

public class DateCalculatorFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView scrollView;
     /**
      * Package-private so that StartDateSetListener and EndDateSetListener can write the chosen
      * dates and weekday names into these views.
      */
     EditText startDateEditText;
     EditText endDateEditText;
     Button startTimeButton;
     Button endTimeButton;
    private CheckBox ignoreTimeCheckBox;
     TextView endDateWeekText;
     TextView startDateWeekText;

     /**
      * The plain-text summary of the last result; each showDifference call rebuilds it and
      * clearFields sets it to null.
      */
     StringBuilder resultText;

     /**
      * Set from is24HourFormat and passed as the 24-hour flag to formatTime and the time dialogs.
      */
     boolean use24Hour;

     /**
      * A value of -1 counts as unset in the time dialogs, so a chosen midnight stays as it is.
      */
     int startHour = -1;
     int startMinute = -1;
     int endHour = -1;
     int endMinute = -1;



    /**
     * Accepts the two instants in either order. The totals are taken from the unordered pair
     * through Math.abs, while the Period breakdowns below need start not after end, which is why
     * the swap comes between them.
     */
    private void showDifference(View view, DateTime start, DateTime end) {

        int months;
        int weeks;
        int days;
        int hours;
        String minutes;
        String seconds;

        // calculate totals
        days = Math.abs(Days.daysBetween(end, start).getDays());
        hours = Math.abs(Hours.hoursBetween(end, start).getHours());
        // Seconds and minutes are guarded because Joda throws ArithmeticException when the count
        // does not fit in an int, which for seconds happens past roughly 68 years; the view then
        // shows the not_available text instead.
        try {
            seconds = DateHelper.formatNumber(Math.abs(Seconds.secondsBetween(end, start).getSeconds()));
        } catch (Exception ignored) {
            seconds = getResources().getString(R.string.not_available);
        }
        try {
            minutes = DateHelper.formatNumber(Math.abs(Minutes.minutesBetween(end, start).getMinutes()));
        } catch (Exception ignored) {
            minutes = getResources().getString(R.string.not_available);
        }

        // order the dates so that start is not after end
        if (!start.isBefore(end)) {
            DateTime t = start;
            start = end;
            end = t;
        }

        // populate TextViews
        TextView tvYears = view.findViewById(R.id.years_tv);
        TextView tvMonths = view.findViewById(R.id.months_tv);
        TextView tvDays = view.findViewById(R.id.days_tv);
        TextView tvHours = view.findViewById(R.id.hours_tv);
        TextView tvMinutes = view.findViewById(R.id.minutes_tv);
        TextView tvSeconds = view.findViewById(R.id.seconds_tv);
        TextView tvWeeks = view.findViewById(R.id.weeks_tv);

        // Calculate y-m-d-h-m-s interval
        Period period;
        String years;
        // This type also has hour, minute, second and millisecond fields, so a leftover part of a
        // day stays out of the day count. For example, 1 Jan 2020 to 15 Mar 2021 gives 1 year, 2
        // months and 14 days.
        PeriodType periodType = PeriodType.yearMonthDayTime();
        period = new Period(start, end, periodType);

        years = DateHelper.formatNumber(Math.abs(period.getYears()));
        String sMonths = DateHelper.formatNumber(Math.abs(period.getMonths()));
        String sDays = DateHelper.formatNumber(Math.abs(period.getDays()));

        TextView yearsToYears = view.findViewById(R.id.period_years_tv);
        TextView yearsToMonths = view.findViewById(R.id.period_years_months_tv);
        TextView yearsToDays = view.findViewById(R.id.period_years_days_tv);

        yearsToYears.setText(years);
        yearsToMonths.setText(sMonths);
        yearsToDays.setText(sDays);

        // Calculate month intv
        periodType = PeriodType.yearMonthDayTime().withYearsRemoved();
        // With years removed they fold into months, so the same span gives 14 months and 14 days;
        // monthHours is the hour field of the remainder, 0 when both times match.
        period = new Period(start, end, periodType);
        months = Math.abs(period.getMonths());
        int monthDays = Math.abs(period.getDays());
        int monthHours = Math.abs(period.getHours());

        TextView monthsToMonths = view.findViewById(R.id.period_months_tv);
        TextView monthsToDays = view.findViewById(R.id.period_months_days_tv);
        TextView monthsToHours = view.findViewById(R.id.period_months_hours_tv);

        monthsToMonths.setText(DateHelper.formatNumber(months));
        monthsToDays.setText(DateHelper.formatNumber(monthDays));
        monthsToHours.setText(DateHelper.formatNumber(monthHours));

        // Week interval
        periodType = PeriodType.yearWeekDayTime();
        periodType = periodType.withYearsRemoved();
        // The same 439-day span gives 62 weeks and 5 days here. Only the minute field of the
        // remainder, 0 to 59, reaches the third view, not a total count of minutes.
        period = new Period(start, end, periodType);
        weeks = Math.abs(period.getWeeks());
        int weekDays = Math.abs(period.getDays());
        int minutes_in_hour = Math.abs(period.getMinutes());

        TextView weeksToWeeks = view.findViewById(R.id.period_week_tv);
        TextView weeksToDays = view.findViewById(R.id.period_week_days_tv);
        TextView weeksToMinutes = view.findViewById(R.id.period_week_minutes_tv);

        weeksToWeeks.setText(DateHelper.formatNumber(weeks));
        weeksToDays.setText(DateHelper.formatNumber(weekDays));
        weeksToMinutes.setText(DateHelper.formatNumber(minutes_in_hour));

        // populate result textvies
        tvYears.setText(years);
        // The Months and Weeks totals reuse the years-removed periods, so they count across the
        // whole span: 14 and 62 in the example above.
        tvMonths.setText(DateHelper.formatNumber(months));
        tvWeeks.setText(DateHelper.formatNumber(weeks));
        tvDays.setText(DateHelper.formatNumber(days));
        tvHours.setText(DateHelper.formatNumber(hours));
        tvMinutes.setText(minutes);
        tvSeconds.setText(seconds);


        // swap start and end dates if end date is before start date
        if (end.isBefore(start)) {
            DateTime t = start;
            start = end;
            end = t;
        }

        Resources r = getResources();
        // save FullResults Text
        resultText = new StringBuilder();
        // The summary lists the earlier date first. Months, weeks, days and hours are appended as
        // raw ints, while minutes and seconds use the formatted strings. With time ignored the
        // later date holds the day added by calculate, which is taken back here.
        if (ignoreTimeCheckBox.isChecked()) {
            end = end.minusDays(1);
        }
        resultText.append(r.getString(R.string.ic_date_calculator)).append("\n")
                .append(r.getString(R.string.date_one)).append(": ").append(DateHelper.formatDate(start))
                .append(" ").append(DateHelper.formatTime(start, use24Hour)).append("\n")
                .append(r.getString(R.string.date_two)).append(": ").append(DateHelper.formatDate(end))
                .append(" ").append(DateHelper.formatTime(end, use24Hour)).append("\n")
                .append("\n").append(r.getString(R.string.date_interval)).append("\n")
                .append(years).append(" ").append(r.getString(R.string.year)).append(" ")
                .append(sMonths).append(" ").append(r.getString(R.string.months)).append(" ")
                .append(sDays).append(" ").append(r.getString(R.string.days)).append("\n").append("\n")
                .append(r.getString(R.string.date_totals)).append("\n").append(r.getString(R.string.total_years))
                .append(": ").append(years).append("\n").append(r.getString(R.string.total_months)).append(": ")
                .append(months).append("\n").append(r.getString(R.string.total_weeks)).append(": ").append(weeks).append("\n")
                .append(r.getString(R.string.total_days)).append(": ").append(days).append("\n")
                .append(r.getString(R.string.total_hours)).append(": ").append(hours).append("\n").append(r.getString(R.string.total_minutes))
                .append(": ").append(minutes).append("\n").append(r.getString(R.string.total_seconds)).append(": ")
                .append(seconds).append("\n").append("\n")
                .append(r.getString(R.string.calc_share_promo_text));

    }


 /**
  * Overwrites both stored times and both button labels with the clock time of date. use24Hour must
  * already be set, because the labels are formatted with it.
  */
 private void setDefaultTimes(DateTime date) {
        // Default time is today
        startHour = date.getHourOfDay();
        startMinute = date.getMinuteOfHour();
        endHour = date.getHourOfDay();
        endMinute = date.getMinuteOfHour();
        startTimeButton.setText(DateHelper.formatTime(date, use24Hour));
        endTimeButton.setText(DateHelper.formatTime(date, use24Hour));
    }

    private DatePickerDialog createEndDateDialog() {
        // Opens on the date already typed into the field when it parses, otherwise on today.
        // DatePickerDialog months run from 0 while Joda months run from 1 to 12, hence the minus
        // one, which EndDateSetListener adds back.
        DateTime date = DateHelper.getStartOfToday();
        String s_date = endDateEditText.getText().toString();
        // check if valid date has already been entered to the input field
        if (DateHelper.isValidDate(s_date)) {
            date = DateHelper.parseDate(s_date);
        }
        // date picker dialog
        return new DatePickerDialog(getContext(), new EndDateSetListener(this), date.getYear(), date.getMonthOfYear() - 1,
                date.getDayOfMonth());
    }

    private TimePickerDialog createEndTimeDialog() {
        // -1 is treated as unset and replaced with the current time.
        if (endHour == -1 && endMinute == -1) {
            Calendar calendar = Calendar.getInstance();
            endHour = calendar.get(Calendar.HOUR_OF_DAY);
            endMinute = calendar.get(Calendar.MINUTE);
        }
        return new TimePickerDialog(getContext(), new EndTimeSetListener(this), endHour, endMinute, use24Hour);
    }

    private DatePickerDialog createStartDateDialog() {
        // Works like createEndDateDialog, but reads the start field and reports to
        // StartDateSetListener.
        DateTime date = DateHelper.getStartOfToday();
        String s_date = startDateEditText.getText().toString();
        // check if valid date has already been entered to the input field
        if (DateHelper.isValidDate(s_date)) {
            date = DateHelper.parseDate(s_date);
        }
        // date picker dialog
        return new DatePickerDialog(getContext(), new StartDateSetListener(this), date.getYear(), date.getMonthOfYear() - 1,
                date.getDayOfMonth());
    }

    private TimePickerDialog createStartTimeDialog() {
        // -1 is treated as unset and replaced with the current time.
        if (startHour == -1 && startMinute == -1) {
            Calendar calendar = Calendar.getInstance();
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMinute = calendar.get(Calendar.MINUTE);
        }
        return new TimePickerDialog(getContext(), new StartTimeSetListener(this), startHour, startMinute, use24Hour);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_date_calculator, container, false);
        // Read before setDefaultTimes below, which formats the time buttons with it.
        use24Hour = is24HourFormat();
        // Default date is today
        DateTime date = DateHelper.getCurrentTime();

        // get UI elements
        scrollView = view.findViewById(R.id.scroll_view);

        // Only the end field is prefilled with today; the start field shows just the input-format
        // hint.
        startDateEditText = view.findViewById(R.id.start_date_et);
        startDateEditText.setHint(DateHelper.getInputDate());
        endDateEditText = view.findViewById(R.id.end_date_et);
        endDateEditText.setHint(DateHelper.getInputDate());

        // current time default by default
        endDateEditText.setText(DateHelper.formatWithSeparator(date));

        endDateWeekText = view.findViewById(R.id.end_date_week_tv);
        startDateWeekText = view.findViewById(R.id.start_date_week_tv);

        // calendar button listeners
        Button startDateCalendarButton = view.findViewById(R.id.start_date_calendar_btn);
        // These buttons and the two time buttons all share this fragment's onClick, which tells
        // them apart by view id.
        startDateCalendarButton.setOnClickListener(this);
        Button endDateCalendarButton = view.findViewById(R.id.end_date_calendar_btn);
        endDateCalendarButton.setOnClickListener(this);

        // calculate & clear button listeners
        Button calculateButton = view.findViewById(R.id.calculate_btn);
        calculateButton.setOnClickListener(this);
        Button clearButton = view.findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);

        // time buttons
        startTimeButton = view.findViewById(R.id.start_time_btn);
        startTimeButton.setOnClickListener(this);
        endTimeButton = view.findViewById(R.id.end_time_btn);
        endTimeButton.setOnClickListener(this);
        // Replaces the -1 defaults with the current time. calculate depends on this, because
        // DateTime.withTime rejects an hour or minute of -1.
        setDefaultTimes(date);

        // ignore time checkbox
        ignoreTimeCheckBox = view.findViewById(R.id.ignore_time_checkbox);
        ignoreTimeCheckBox.setOnCheckedChangeListener(new DateToggleListener(this, date));

        FloatingActionButton fab = view.findViewById(R.id.fab_share);
        fab.setOnClickListener(new ShareResultListener(this));

        // fab-visibility
        if(!isShareButtonEnabled()){
            fab.hide();
        }

        return view;
    }

    /**
     * Stops at the first invalid string, so only one field shows an error and takes the focus at a
     * time. On success it sets each date to its stored hour and minute, with zero seconds, and
     * hands both to showDifference. Returns false on invalid input, leaving the previous results
     * on screen, and true once the views have been filled.
     */
    public boolean calculate(View view, String s_startDate, String s_endDate) {
        // handle entered start date;

        if (!DateHelper.isValidDate(s_startDate)) {
            startDateEditText.setError(getResources().getString(R.string.invalid_date));
            startDateEditText.requestFocus();
            return false;
        } else {
            startDateEditText.setError(null);
        }
        // handle entered end date;

        if (!DateHelper.isValidDate(s_endDate)) {
            endDateEditText.setError(getResources().getString(R.string.invalid_date));
            endDateEditText.requestFocus();
            return false;
        } else {
            endDateEditText.setError(null);
        }

        // handle times
        DateTime start = DateHelper.parseDate(s_startDate).withTime(startHour, startMinute, 0, 0);
        DateTime end = DateHelper.parseDate(s_endDate).withTime(endHour, endMinute, 0, 0);
        // The weekday labels are set before the ignore-time adjustment, so the extra day added
        // below never shows in them.
        startDateWeekText.setText(DateHelper.getDayOfWeekName(start));
        endDateWeekText.setText(DateHelper.getDayOfWeekName(end));
        // handle ignore time
        if (ignoreTimeCheckBox.isChecked()) {
            // Only these local values are set to midnight; the stored hours and minutes keep their
            // values for the next run.
            start = start.withTimeAtStartOfDay();
            end = end.withTimeAtStartOfDay();
            // The later date moves to the start of the next day, so its day counts in full. For
            // example, 1 to 3 March and 3 to 1 March both give 3 days, not 2.
            if (end.isBefore(start)) {
                start = start.plusDays(1);
            } else {
                end = end.plusDays(1);
            }
        }

        showDifference(view, start, end);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Empties both date fields and weekday labels, resets the times to now and fills every result
     * view with zeros by passing the same instant as both dates.
     */
    public void clearFields(View view) {
        DateTime date = DateHelper.getStartOfToday();

        endDateEditText.setText("");
        startDateEditText.setText("");
        endDateWeekText.setText("");
        startDateWeekText.setText("");
        setDefaultTimes(DateHelper.getCurrentTime());
        showDifference(view, date, date);
        // This must follow showDifference, because that call rebuilds resultText for the zero
        // interval.
        resultText = null;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id without a case is ignored.
        switch (view.getId()) {
            case R.id.end_date_calendar_btn: {
                DatePickerDialog dialog = createEndDateDialog();
                dialog.show();
                break;
            }
            case R.id.start_date_calendar_btn: {
                DatePickerDialog dialog = createStartDateDialog();
                dialog.show();
                break;
            }
            case R.id.start_time_btn:
                TimePickerDialog startTimeDialog = createStartTimeDialog();
                startTimeDialog.show();
                break;
            case R.id.end_time_btn:
                TimePickerDialog endTimeDialog = createEndTimeDialog();
                endTimeDialog.show();
                break;
            case R.id.calculate_btn:
                String s_start = startDateEditText.getText().toString();
                String s_end = endDateEditText.getText().toString();
                // getView returns the root inflated in onCreateView, where showDifference looks up
                // the result views.
                boolean result = calculate(getView(), s_start, s_end);
                // Scrolls to the results only after a successful calculation; on failure the field
                // with the error keeps the focus.
                if (result) {
                    // scroll to bottom
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.clear_btn:
                clearFields(getView());

                break;
            default:
                break;
        }
    }

}
