/*
 * Age calculator screen: it reads a birth date and a reference date from two text fields, combines
 * them with hour and minute fields that the time-picker listeners write directly, and uses
 * Joda-Time periods to fill the result TextViews and a list of ten upcoming birthday dates.
 * onCreateView must run first, since it finds every view, sets the hour and minute fields to the
 * current time and wires one click handler for the date, time, calculate and clear buttons.
 * calculate validates the input, builds the two DateTimes and passes them to showAgeResults and
 * showUpcomingDates; showAgeResults also rebuilds shareText, which the share listener reads and
 * clearFields and resetResults set back to null.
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
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.base.AbstractDateTime;

public class AgeCalculatorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read by calculate and showAgeResults at calculation time; IgnoreTimeCheckListener reacts to
     * its changes and relabels the two time buttons.
     */
    private CheckBox ignoreTimeCheckBox;

    /**
     * Package-private; the picker, time and check listeners in this package write these views and
     * the hour and minute fields below directly.
     */
    Button birthTimeButton;
    Button todayTimeButton;
    EditText todayDate;
    EditText birthDate;
    TextView birthdayOfWeek;
    TextView todayOfWeek;

    // Selected hour and minute of the birth and today times, -1 while unset
    int birthHour = -1;
    int birthMinute = -1;
    int todayHour = -1;
    int todayMinute = -1;

    /**
     * Null until showAgeResults builds it; clearFields and resetResults set it back to null, which
     * makes the share button show a prompt instead of sharing.
     */
    StringBuilder shareText;

    /**
     * Read once in onCreateView and used for the button labels set by setDefaultTime and
     * IgnoreTimeCheckListener; the picker factories and showAgeResults query is24HourFormat again.
     */
    boolean use24Hour;

    /**
     * Computes the next occurrence of the birthday, then each later one from the previous result
     * with the original birthday also passed to DateHelper.plusOneYear, and writes date and
     * weekday name into twenty fixed TextViews in v.
     */
    private void showUpcomingDates(View v, DateTime birthday) {

        DateTime one = DateHelper.nextOccurrence(birthday);
        DateTime two = DateHelper.plusOneYear(birthday, one);
        DateTime three = DateHelper.plusOneYear(birthday, two);
        DateTime four = DateHelper.plusOneYear(birthday, three);
        DateTime five = DateHelper.plusOneYear(birthday, four);
        DateTime six = DateHelper.plusOneYear(birthday, five);
        DateTime seven = DateHelper.plusOneYear(birthday, six);
        DateTime eight = DateHelper.plusOneYear(birthday, seven);
        DateTime nine = DateHelper.plusOneYear(birthday, eight);
        DateTime ten = DateHelper.plusOneYear(birthday, nine);

        TextView one_tv = v.findViewById(R.id.upcoming_one_tv);
        TextView two_tv = v.findViewById(R.id.upcoming_two_tv);
        TextView three_tv = v.findViewById(R.id.upcoming_three_tv);
        TextView four_tv = v.findViewById(R.id.upcoming_four_tv);
        TextView five_tv = v.findViewById(R.id.upcoming_five_tv);
        TextView six_tv = v.findViewById(R.id.upcoming_six_tv);
        TextView seven_tv = v.findViewById(R.id.upcoming_seven_tv);
        TextView eight_tv = v.findViewById(R.id.upcoming_eight_tv);
        TextView nine_tv = v.findViewById(R.id.upcoming_nine_tv);
        TextView ten_tv = v.findViewById(R.id.upcoming_ten_tv);

        one_tv.setText(DateHelper.formatDate(one));
        two_tv.setText(DateHelper.formatDate(two));
        three_tv.setText(DateHelper.formatDate(three));
        four_tv.setText(DateHelper.formatDate(four));
        five_tv.setText(DateHelper.formatDate(five));
        six_tv.setText(DateHelper.formatDate(six));
        seven_tv.setText(DateHelper.formatDate(seven));
        eight_tv.setText(DateHelper.formatDate(eight));
        nine_tv.setText(DateHelper.formatDate(nine));
        ten_tv.setText(DateHelper.formatDate(ten));

        TextView one_week_tv = v.findViewById(R.id.upcoming_one_week_tv);
        TextView two_week_tv = v.findViewById(R.id.upcoming_two_week_tv);
        TextView three_week_tv = v.findViewById(R.id.upcoming_three_week_tv);
        TextView four_week_tv = v.findViewById(R.id.upcoming_four_week_tv);
        TextView five_week_tv = v.findViewById(R.id.upcoming_five_week_tv);
        TextView six_week_tv = v.findViewById(R.id.upcoming_six_week_tv);
        TextView seven_week_tv = v.findViewById(R.id.upcoming_seven_week_tv);
        TextView eight_week_tv = v.findViewById(R.id.upcoming_eight_week_tv);
        TextView nine_week_tv = v.findViewById(R.id.upcoming_nine_week_tv);
        TextView ten_week_tv = v.findViewById(R.id.upcoming_ten_week_tv);

        one_week_tv.setText(DateHelper.getDayOfWeekName(one));
        two_week_tv.setText(DateHelper.getDayOfWeekName(two));
        three_week_tv.setText(DateHelper.getDayOfWeekName(three));
        four_week_tv.setText(DateHelper.getDayOfWeekName(four));
        five_week_tv.setText(DateHelper.getDayOfWeekName(five));
        six_week_tv.setText(DateHelper.getDayOfWeekName(six));
        seven_week_tv.setText(DateHelper.getDayOfWeekName(seven));
        eight_week_tv.setText(DateHelper.getDayOfWeekName(eight));
        nine_week_tv.setText(DateHelper.getDayOfWeekName(nine));
        ten_week_tv.setText(DateHelper.getDayOfWeekName(ten));
    }

    /**
     * Fills every age result view in v and rebuilds shareText. Totals are whole units truncated
     * toward zero, e.g. 1 day 23 hours apart gives 1 day and 47 hours.
     */
    private void showAgeResults(View v, DateTime today, DateTime birthday) {

        int total_months = Math.abs(Months.monthsBetween(birthday, today).getMonths());
        int total_days = Math.abs(Days.daysBetween(birthday, today).getDays());
        int total_hours = Math.abs(Hours.hoursBetween(birthday, today).getHours());
        int total_weeks = Math.abs(Weeks.weeksBetween(birthday, today).getWeeks());

        // Large numbers like trillion do not fit to 32 bit integers
        String total_seconds;
        try {
            // Seconds.secondsBetween throws ArithmeticException once the count exceeds the int
            // range, about 68 years (2,147,483,647 seconds), which lands in the catch; the
            // widening to long happens only after the int is returned.
            long seconds = Math.abs(Seconds.secondsBetween(birthday, today).getSeconds());
            total_seconds = DateHelper.formatNumber(seconds);
        }
        catch (Exception ex) {
            total_seconds = getResources().getString(R.string.not_available);
        }

        String total_minutes;
        try {
            // Minutes follow the same pattern; the int range holds about 4,000 years of minutes,
            // so this fallback is reached only for far-apart dates.
            long minutes = Math.abs(Minutes.minutesBetween(birthday, today).getMinutes());
            total_minutes = DateHelper.formatNumber(minutes);
        }
        catch (Exception ex) {
            total_minutes = getResources().getString(R.string.not_available);
        }

        // Both are taken before the swap: nextBirthday comes from the birthday argument, and
        // todayDate is the real current day, not the entered one; this local hides the todayDate
        // field inside this method.
        DateTime nextBirthday = DateHelper.nextOccurrence(birthday);
        DateTime todayDate = DateHelper.getStartOfToday();

        // sometimes the period is negative so we have to take care of that
        if (today.isBefore(birthday)) {
            // After the swap today is never earlier than birthday, so every Period below runs from
            // the later to the earlier instant and yields fields that are zero or negative, hence
            // the Math.abs calls.
            DateTime temp = today;
            today = birthday;
            birthday = temp;
        }

        // Get total years, months and days
        Period period = new Period(today, birthday, PeriodType.yearMonthDay());
        // months_temp and days_temp feed only the share text's age line, while years also fills
        // years_tv. Leftover hours and minutes are dropped by this period type.
        int months_temp = Math.abs(period.getMonths());
        int days_temp = Math.abs(period.getDays());
        int years = Math.abs(period.getYears());

        // Get years, months and days of the period including time fields
        Period period2 = new Period(today, birthday, PeriodType.yearMonthDayTime());

        // period2 adds hour, minute, second and millisecond fields; its years, months and days are
        // the ones shown in the period_years views.
        String years_string = DateHelper.formatNumber(Math.abs(period2.getYears()));
        String months_string = DateHelper.formatNumber(Math.abs(period2.getMonths()));
        String days_string = DateHelper.formatNumber(Math.abs(period2.getDays()));

        TextView period_years_tv = v.findViewById(R.id.period_years_tv);
        TextView period_years_months_tv = v.findViewById(R.id.period_years_months_tv);
        TextView period_years_days_tv = v.findViewById(R.id.period_years_days_tv);
        period_years_tv.setText(years_string);
        period_years_months_tv.setText(months_string);
        period_years_days_tv.setText(days_string);

        // Get months, days and hours
        Period period3 = new Period(today, birthday, PeriodType.yearMonthDayTime().withYearsRemoved());
        // With years removed they fold into months, e.g. 1 year 2 months 3 days 4 hours becomes 14
        // months, 3 days and 4 hours.
        int months_temp2 = Math.abs(period3.getMonths());
        int days_temp2 = Math.abs(period3.getDays());
        int hours_temp2 = Math.abs(period3.getHours());

        TextView period_months_tv = v.findViewById(R.id.period_months_tv);
        TextView period_months_days_tv = v.findViewById(R.id.period_months_days_tv);
        TextView period_months_hours_tv = v.findViewById(R.id.period_months_hours_tv);
        period_months_tv.setText(DateHelper.formatNumber(months_temp2));
        period_months_days_tv.setText(DateHelper.formatNumber(days_temp2));
        period_months_hours_tv.setText(DateHelper.formatNumber(hours_temp2));

        // Weeks, days and minutes
        Period period4 = new Period(today, birthday, PeriodType.yearWeekDayTime().withYearsRemoved());
        // Years are removed, so weeks absorb them; e.g. 10 days 5 hours 30 minutes gives 1 week, 3
        // days and 30 minutes. The hours field is not read, so minutes shows only the part below
        // one hour.
        int weeks = Math.abs(period4.getWeeks());
        int days = Math.abs(period4.getDays());
        int minutes = Math.abs(period4.getMinutes());

        TextView period_week_tv = v.findViewById(R.id.period_week_tv);
        TextView period_week_days_tv = v.findViewById(R.id.period_week_days_tv);
        TextView period_week_minutes_tv = v.findViewById(R.id.period_week_minutes_tv);
        period_week_tv.setText(DateHelper.formatNumber(weeks));
        period_week_days_tv.setText(DateHelper.formatNumber(days));
        period_week_minutes_tv.setText(DateHelper.formatNumber(minutes));

        // Next birthday
        Period period5 = new Period(todayDate, nextBirthday, PeriodType.yearMonthDay());
        // Runs from the start of the real current day to the next occurrence, so it ignores the
        // entered today date and both time fields; from the 10th of a month to the 15th two months
        // later gives 2 months 5 days.
        int months = Math.abs(period5.getMonths());
        int next_days = Math.abs(period5.getDays());

        // Display result in TextViews
        TextView years_tv = v.findViewById(R.id.years_tv);
        TextView months_tv = v.findViewById(R.id.months_tv);
        TextView days_tv = v.findViewById(R.id.days_tv);
        TextView hours_tv = v.findViewById(R.id.hours_tv);
        TextView minutes_tv = v.findViewById(R.id.minutes_tv);
        TextView seconds_tv = v.findViewById(R.id.seconds_tv);
        TextView weeks_tv = v.findViewById(R.id.weeks_tv);
        TextView next_birthday_days_tv = v.findViewById(R.id.next_birthday_total_days_tv);
        TextView next_birthday_months_tv = v.findViewById(R.id.next_birthday_total_months_tv);

        next_birthday_days_tv.setText(DateHelper.formatNumber(next_days));
        next_birthday_months_tv.setText(DateHelper.formatNumber(months));

        // years_tv shows the year count from the time-less period, while the other totals come
        // from the whole-unit counts taken before the swap.
        years_tv.setText(DateHelper.formatNumber(years));
        months_tv.setText(DateHelper.formatNumber(total_months));
        days_tv.setText(DateHelper.formatNumber(total_days));
        hours_tv.setText(DateHelper.formatNumber(total_hours));
        minutes_tv.setText(total_minutes);
        seconds_tv.setText(total_seconds);
        weeks_tv.setText(DateHelper.formatNumber(total_weeks));

        // Queried again here, hiding the field, so the share text follows the current system
        // setting.
        boolean use24Hour = is24HourFormat();
        Resources resources = getResources();
        // With time ignored the later date, today after the swap, holds the day added by
        // calculate, which is taken back so the text shows the date as entered.
        if (ignoreTimeCheckBox.isChecked()) {
            today = today.minusDays(1);
        }

        // Share text
        shareText = new StringBuilder();
        // Replaced on every call, so the share listener always sees the latest calculation.
        // Minutes and seconds are appended as already formatted strings, possibly the
        // not-available text; the other totals are appended as raw ints without
        // DateHelper.formatNumber.
        shareText.append(resources.getString(R.string.ic_age_calculator)).append("\n")
            .append(resources.getString(R.string.date)).append(": ").append(DateHelper.formatDate(today)).append(" ").append(DateHelper.formatTime(today, use24Hour)).append("\n")
            .append(resources.getString(R.string.birth_date)).append(": ").append(DateHelper.formatDate(birthday)).append(" ").append(DateHelper.formatTime(birthday, use24Hour)).append("\n")
            .append("\n")
            .append(resources.getString(R.string.your_age)).append("\n").append(years).append(" ").append(resources.getString(R.string.year)).append(" ").append(months_temp).append(" ").append(resources.getString(R.string.months)).append(" ").append(days_temp).append(" ").append(resources.getString(R.string.days)).append("\n")
            .append("\n")
            .append(resources.getString(R.string.next_birthday)).append("\n").append(months).append(" ").append(resources.getString(R.string.months)).append(" ").append(next_days).append(" ").append(resources.getString(R.string.days)).append("\n")
            .append("\n")
            .append(resources.getString(R.string.age_totals)).append("\n")
            .append(resources.getString(R.string.total_years)).append(": ").append(years).append("\n")
            .append(resources.getString(R.string.total_months)).append(": ").append(total_months).append("\n")
            .append(resources.getString(R.string.total_weeks)).append(": ").append(total_weeks).append("\n")
            .append(resources.getString(R.string.total_days)).append(": ").append(total_days).append("\n")
            .append(resources.getString(R.string.total_hours)).append(": ").append(total_hours).append("\n")
            .append(resources.getString(R.string.total_minutes)).append(": ").append(total_minutes).append("\n")
            .append(resources.getString(R.string.total_seconds)).append(": ").append(total_seconds).append("\n")
            .append("\n")
            .append(resources.getString(R.string.calc_share_promo_text));
    }

    /**
     * Puts the same hour and minute into both the birth and today fields and labels both time
     * buttons, using the use24Hour field captured in onCreateView.
     */
    private void setDefaultTime(DateTime time) {
        birthHour = time.getHourOfDay();
        birthMinute = time.getMinuteOfHour();
        birthTimeButton.setText(DateHelper.formatTime(time, use24Hour));

        todayHour = time.getHourOfDay();
        todayMinute = time.getMinuteOfHour();
        todayTimeButton.setText(DateHelper.formatTime(time, use24Hour));
    }

    /**
     * Validates the birth field first and stops at the first invalid one, marking and focusing it
     * and returning false; each valid field has any earlier error cleared. On success it builds
     * both DateTimes, shows the results and returns true.
     */
    private boolean calculate(View v) {

        String birthdayFormatted = birthDate.getText().toString();
        String todayFormatted = todayDate.getText().toString();

        // Validate the input
        if (!DateHelper.isValidDate(birthdayFormatted)) {
            birthDate.setError(getResources().getString(R.string.invalid_birthday));
            birthDate.requestFocus();
            return false;
        }
        else {
            birthDate.setError(null);
        }

        if (!DateHelper.isValidDate(todayFormatted)) {
            todayDate.setError(getResources().getString(R.string.invalid_date));
            todayDate.requestFocus();
            return false;
        }
        else {
            todayDate.setError(null);
        }

        // Seconds and milliseconds are zeroed, so totals count from whole minutes; the stored hour
        // and minute are applied even when time is ignored, then discarded below.
        DateTime birthday = DateHelper.parseDate(birthdayFormatted).withTime(birthHour, birthMinute, 0, 0);
        DateTime today = DateHelper.parseDate(todayFormatted).withTime(todayHour, todayMinute, 0, 0);

        // Print day of week
        birthdayOfWeek.setText(DateHelper.getDayOfWeekName(birthday));

        // If checked fix the time
        if (ignoreTimeCheckBox.isChecked()) {
            // Moving the later date to the start of the next day counts it as fully elapsed. Born
            // 2000-01-01 with today 2000-01-10 gives 10 days, not 9, and so do the dates swapped.
            birthday = birthday.withTimeAtStartOfDay();
            // The picked hour and minute are discarded here. Equal dates take the else branch, so
            // the same day on both sides counts as 1 day.
            today = today.withTimeAtStartOfDay();
            if (today.isBefore(birthday)) {
                birthday = birthday.plusDays(1);
            } else {
                today = today.plusDays(1);
            }
        }

        // Print results
        showAgeResults(v, today, birthday);

        // Print upcoming birthday dates
        showUpcomingDates(v, birthday);

        return true;
    }

    /**
     * Empties both date fields and weekday labels, resets both times to now and redraws the
     * results as if the birth date were today. shareText is set to null only after showAgeResults
     * has rebuilt it, so sharing after a clear shows the prompt.
     */
    private void clearFields(View v) {

        DateTime today = DateHelper.getStartOfToday();

        birthDate.setText("");
        birthdayOfWeek.setText("");

        todayDate.setText("");
        todayOfWeek.setText("");

        setDefaultTime(DateHelper.getCurrentTime());

        // Print default results
        showAgeResults(v, today, today);

        // Print Upcoming Dates
        showUpcomingDates(v, today);

        // Clear share text
        shareText = null;
    }

    /**
     * Only the upcoming-dates list is filled at start-up; the age result views keep whatever text
     * the layout gives them until calculate or clearFields runs.
     */
    private void resetResults(View v) {
        showUpcomingDates(v, DateHelper.getStartOfToday());
        shareText = null;
    }

    private DatePickerDialog createBirthDatePicker() {

        // Fall back to today when the entered date is invalid
        AbstractDateTime date = DateHelper.getStartOfToday();
        String dateString = birthDate.getText().toString();

        if (DateHelper.isValidDate(dateString)) {
            date = DateHelper.parseDate(dateString);
        }

        // DatePickerDialog counts months from 0, so March (3) is passed as 2; BirthDateSetListener
        // adds the 1 back.
        return new DatePickerDialog(getContext(), new BirthDateSetListener(this), date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    private TimePickerDialog createBirthTimePicker() {

        // Read per dialog and handed to the listener, so the picker and the button label after a
        // pick share one format.
        boolean use24Hour = is24HourFormat();

        // Default time if none is specified
        if (birthHour == -1 && birthMinute == -1) {
            // Both must be -1 to take this branch; the values are stored in the fields before the
            // dialog opens, so the dialog's start time and the fields that calculate reads agree
            // even if the dialog is cancelled.
            Calendar time = Calendar.getInstance();
            birthHour = time.get(Calendar.HOUR_OF_DAY);
            birthMinute = time.get(Calendar.MINUTE);
        }

        return new TimePickerDialog(getContext(), new BirthTimeSetListener(this, use24Hour), birthHour, birthMinute,
            use24Hour);
    }

    private DatePickerDialog createTodayDatePicker() {

        // Fall back to today when the entered date is invalid
        AbstractDateTime date = DateHelper.getStartOfToday();
        String dateString = todayDate.getText().toString();

        if (DateHelper.isValidDate(dateString)) {
            date = DateHelper.parseDate(dateString);
        }

        // Same as the birth picker but reads the today field; the month is shifted to zero-based
        // in the same way.
        return new DatePickerDialog(getContext(), new TodayDateSetListener(this), date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    /**
     * Mirrors createBirthTimePicker for the today hour and minute fields.
     */
    private TimePickerDialog createTodayTimePicker() {

        boolean use24Hour = is24HourFormat();

        // Default time if none is specified
        if (todayHour == -1 && todayMinute == -1) {
            Calendar time = Calendar.getInstance();
            todayHour = time.get(Calendar.HOUR_OF_DAY);
            todayMinute = time.get(Calendar.MINUTE);
        }

        return new TimePickerDialog(getContext(), new TodayTimeSetListener(this, use24Hour), todayHour, todayMinute, use24Hour);
    }

    /**
     * Order matters: the views are found before setDefaultTime labels the buttons, and the text
     * watchers are added only after the initial today text is set, so that setText does not reach
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_age_calculator, container, false);
        use24Hour = is24HourFormat();

        // Default time
        DateTime time = DateHelper.getCurrentTime();
        // Replaces the -1 initial values right away, so calculate's withTime calls always receive
        // an hour from 0 to 23 and a minute from 0 to 59.
        birthHour = time.getHourOfDay();
        birthMinute = time.getMinuteOfHour();
        todayHour = time.getHourOfDay();
        todayMinute = time.getMinuteOfHour();

        // Birth Date
        birthDate = v.findViewById(R.id.birth_date_et);
        birthDate.setHint(DateHelper.getInputDate());
        birthdayOfWeek = v.findViewById(R.id.birthday_of_week_tv);

        // Birth time button
        birthTimeButton = v.findViewById(R.id.birth_time_btn);
        birthTimeButton.setOnClickListener(this);

        // Today Date
        todayDate = v.findViewById(R.id.today_date_et);
        todayDate.setHint(DateHelper.getInputDate());
        todayOfWeek = v.findViewById(R.id.today_of_week_tv);

        // Today time button
        todayTimeButton = v.findViewById(R.id.today_time_btn);
        todayTimeButton.setOnClickListener(this);

        // Set default date and time
        DateTime todayTime = DateHelper.getCurrentTime().withTime(todayHour, todayMinute, 0, 0);
        // The today field starts with the current date; the birth field is left empty.
        todayDate.setText(DateHelper.formatWithSeparator(todayTime));
        todayOfWeek.setText(DateHelper.getDayOfWeekName(todayTime));

        setDefaultTime(time);

        // Time checkbox
        ignoreTimeCheckBox = v.findViewById(R.id.ignore_time_checkbox);
        // The listener keeps this creation-time value, so unchecking the box restores it to both
        // time fields rather than any time picked since.
        ignoreTimeCheckBox.setOnCheckedChangeListener(new IgnoreTimeCheckListener(this, time));

        // Open birth calendar (pick date)
        Button birth_date_btn = v.findViewById(R.id.birth_calendar_btn);
        birth_date_btn.setOnClickListener(this);

        // Open today calendar (pick date)
        Button today_date_btn = v.findViewById(R.id.today_calendar_btn);
        today_date_btn.setOnClickListener(this);

        // Listen to changes in the date fields
        birthDate.addTextChangedListener(new BirthDateTextWatcher(this));
        todayDate.addTextChangedListener(new TodayDateTextWatcher(this));

        // Calculate button
        Button calculate_btn = v.findViewById(R.id.calculate_btn);
        calculate_btn.setOnClickListener(this);

        // Clear button
        Button clear_btn = v.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(this);

        // Share button
        FloatingActionButton shareButton = v.findViewById(R.id.fab_share);
        shareButton.setOnClickListener(new AgeCalculatorShareClickListener(this));
        // isShareButtonEnabled is inherited; when it returns false the button is hidden but its
        // listener stays attached.
        if (!isShareButtonEnabled()) {
            shareButton.hide();
        }

        // Set the result
        resetResults(v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One handler serves six buttons, told apart by view id; each picker click builds a new dialog
     * so it opens on the current field values.
     */
    @Override
    public void onClick(View v) {
        TimePickerDialog tpd;
        DatePickerDialog dpd;

        switch (v.getId()) {
            case R.id.birth_calendar_btn:
                dpd = createBirthDatePicker();
                dpd.show();
                break;
            case R.id.birth_time_btn:
                tpd = createBirthTimePicker();
                tpd.show();
                break;
            case R.id.today_calendar_btn:
                dpd = createTodayDatePicker();
                dpd.show();
                break;
            case R.id.today_time_btn:
                tpd = createTodayTimePicker();
                tpd.show();
                break;
            case R.id.calculate_btn:
                // Results are written into the view returned by getView(), not into the clicked button.
                calculate(getView());
                break;
            case R.id.clear_btn:
                clearFields(getView());
                break;
        }
    }
}
