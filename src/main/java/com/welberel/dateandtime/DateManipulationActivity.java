/*
 * Applies an offset in years, months, weeks, days, hours, minutes and seconds to a base date and
 * time, then shows the resulting date, time and weekday. onCreate fills the base date with today,
 * seeds pickedHour and pickedMinute from the clock, and registers this activity as the listener
 * for all buttons and the seven switches. onCheckedChanged turns each switch into an
 * add-or-subtract flag, and the calculate branch of onClick reads the seven amount fields and
 * applies them one after another, from years down to seconds. hasResult is set by a successful
 * calculation and cleared by clear, and it decides whether the share button shares the scroll view
 * or shows a toast.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Calendar;

import utils.DateUtils;

public class DateManipulationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Sentinel for an unset hour or minute, outside the ranges a time picker returns.
     */
    public static final int DEFAULT_INT = -1;

    public EditText todayEt;
    public EditText yearsEt, monthsEt, weeksEt, daysEt, hoursEt, minutesEt, secondsEt;
    public TextView todayOfWeekTv;

    public Button startTimeBtn;
    public boolean use24Hour;

    public ScrollView scrollView;

    public boolean hasResult = false;
    /**
     * The hour and minute that calculate applies to the base date; onCreate, clear and the
     * ignore-time listener all reset them to a clock reading.
     */
    public int pickedHour = DEFAULT_INT, pickedMinute = DEFAULT_INT;

    // switch state tracking
    public boolean addYears = true, addMonths = true, addWeeks = true, addDays = true, addHours = true;
    /**
     * All seven flags start true, meaning add; a checked switch turns its flag false, and
     * calculate then subtracts that unit.
     */
    public boolean addMinutes = true, addSeconds = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_manuplation);

        use24Hour = is24HourFormat();

        // get the current date
        DateTime currentDate = DateUtils.now();

        scrollView = findViewById(R.id.scroll_view); // the element for scroll animations

        todayOfWeekTv = findViewById(R.id.today_of_week_tv);

        // field for today's date
        todayEt = findViewById(R.id.today_et);
        todayEt.setHint(DateUtils.dateHint);
        // Unlike clear, creation prefills the base date with today, so calculate works without any
        // input.
        todayEt.setText(DateUtils.formatDate(currentDate));
        todayEt.addTextChangedListener(new DateTextWatcher(DateUtils.getDateFormat()));

        // switches
        SwitchCompat switchYears = findViewById(R.id.switch_years);
        SwitchCompat switchMonths = findViewById(R.id.switch_months);
        SwitchCompat switchWeeks = findViewById(R.id.switch_weeks);
        SwitchCompat switchDays = findViewById(R.id.switch_days);
        SwitchCompat switchHours = findViewById(R.id.switch_hours);
        SwitchCompat switchMinutes = findViewById(R.id.switch_minutes);
        SwitchCompat switchSeconds = findViewById(R.id.switch_seconds);

        // text fields
        yearsEt = findViewById(R.id.years_et);
        monthsEt = findViewById(R.id.months_et);
        weeksEt = findViewById(R.id.weeks_et);
        daysEt = findViewById(R.id.days_et);
        hoursEt = findViewById(R.id.hours_et);
        minutesEt = findViewById(R.id.minutes_et);
        secondsEt = findViewById(R.id.seconds_et);

        // time field
        startTimeBtn = findViewById(R.id.start_time_btn);
        startTimeBtn.setOnClickListener(this);
        // set the current time
        pickedHour = currentDate.getHourOfDay();
        pickedMinute = currentDate.getMinuteOfHour();
        startTimeBtn.setText(DateUtils.formatTime(currentDate, use24Hour));

        // buttons
        Button calendarBtn = findViewById(R.id.calendar_btn);
        calendarBtn.setOnClickListener(this);
        Button calculateBtn = findViewById(R.id.calculate_btn);
        calculateBtn.setOnClickListener(this);
        Button clearBtn = findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);

        // set event listener to the switch
        switchYears.setOnCheckedChangeListener(this);
        switchMonths.setOnCheckedChangeListener(this);
        switchWeeks.setOnCheckedChangeListener(this);
        switchDays.setOnCheckedChangeListener(this);
        switchHours.setOnCheckedChangeListener(this);
        switchMinutes.setOnCheckedChangeListener(this);
        switchSeconds.setOnCheckedChangeListener(this);

        // Ignore Time Checkbox
        CheckBox ignoreTimeCheckbox = findViewById(R.id.ignore_time_checkbox);
        ignoreTimeCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    startTimeBtn.setEnabled(!isChecked);
                    // Checking or unchecking resets the time to the snapshot taken in onCreate,
                    // not to midnight; calculate still applies pickedHour and pickedMinute, so
                    // with time ignored the base keeps that snapshot's hour and minute.
                    pickedHour = currentDate.getHourOfDay();
                    pickedMinute = currentDate.getMinuteOfHour();
                    startTimeBtn.setText(DateUtils.formatTime(currentDate, use24Hour));
                });
        // Registered before this call, so restoring a saved true value fires the listener and
        // disables the time button; a saved false changes nothing and fires nothing.
        ignoreTimeCheckbox.setChecked(getBooleanPref("pref_check_ignore_time"));

        // Share Button
        FloatingActionButton fabShare = findViewById(R.id.fab_share);
        fabShare.setOnClickListener(this);

        if (!isShareEnabled())
            fabShare.hide();

    } // onCreate()

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_btn) {


            // The dialog's months count from zero and Joda's from one, hence +1 here and -1 when
            // the dialog opens.
            DatePickerDialog.OnDateSetListener todayDateSetListener = (view, year, monthOfYear, dayOfMonth) ->
                    todayEt.setText(DateUtils.formatDate(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0)));

            // get today's date
            AbstractDateTime fixedDate = DateUtils.today();
            // check if there is any date in the text field
            String todayDate = todayEt.getText().toString();
            if (DateUtils.isValidDate(todayDate)) {
                fixedDate = DateUtils.parseDate(todayDate);
            }

            // in case of there is not date in the text field we'll show the date dialog depends on today's date
            DatePickerDialog dpd = new DatePickerDialog(this, todayDateSetListener, fixedDate.getYear(), fixedDate.getMonthOfYear() - 1, fixedDate.getDayOfMonth());
            dpd.getDatePicker().setFirstDayOfWeek(getFirstDayOfWeek());
            dpd.show();

        } else if (id == R.id.start_time_btn) {
            // This local rereads the system setting and shadows the field, so the picker and its
            // label follow the current 12/24-hour choice.
            boolean use24Hour = is24HourFormat();

            // DEFAULT_INT counts as unset and is replaced by the clock time before the picker
            // opens; a stored midnight stays.
            if (pickedHour == DEFAULT_INT && pickedMinute == DEFAULT_INT) {
                final Calendar cal = Calendar.getInstance();
                pickedHour = cal.get(Calendar.HOUR_OF_DAY);
                pickedMinute = cal.get(Calendar.MINUTE);
            }

            TimePickerDialog tpd = new TimePickerDialog(this, (view, hour, minute) -> {
                // Only the hour and minute matter here; today's date from now() just makes a
                // DateTime to format.
                DateTime currentTime = DateUtils.now().withTime(hour, minute, 0, 0);

                startTimeBtn.setText(DateUtils.formatTime(currentTime, use24Hour));
                pickedHour = hour;
                pickedMinute = minute;
            }, pickedHour, pickedMinute, use24Hour);
            tpd.show();

        } else if (id == R.id.calculate_btn) {
            // Looks up the same view as todayEt by its id.
            EditText todayEt1 = findViewById(R.id.today_et);
            TextView newDate = findViewById(R.id.new_date);
            TextView mNewTime = findViewById(R.id.new_time);
            TextView newDayOfWeek = findViewById(R.id.week_day);

            boolean cancel = false;
            View focusView;

            String todayString = todayEt1.getText().toString();

            // On an invalid base date the field shows an error and takes focus, no result views
            // are written, and hasResult keeps its previous value.
            if (!DateUtils.isValidDate(todayString)) {
                todayEt1.setError(getResources().getString(R.string.invalid_date));
                focusView = todayEt1;
                cancel = true;
                focusView.requestFocus();
            } else {
                todayEt1.setError(null);
                DateTime currentDate;

                // result
                int years = DateUtils.parseNumber(yearsEt.getText().toString().trim());
                int months = DateUtils.parseNumber(monthsEt.getText().toString().trim());
                int weeks = DateUtils.parseNumber(weeksEt.getText().toString().trim());
                int days = DateUtils.parseNumber(daysEt.getText().toString().trim());
                int hours = DateUtils.parseNumber(hoursEt.getText().toString().trim());
                int minutes = DateUtils.parseNumber(minutesEt.getText().toString().trim());
                int seconds = DateUtils.parseNumber(secondsEt.getText().toString().trim());

                currentDate = DateUtils.parseDate(todayString).withTime(pickedHour, pickedMinute, 0, 0);
                String cdWeekDay = DateUtils.formatDayOfWeek(currentDate);
                todayOfWeekTv.setText(cdWeekDay);

                // Only positive amounts take effect: zero or negative values skip their unit, and
                // the direction comes only from the matching switch. Units are applied largest
                // first, each on the previous result, so order matters: 30 Jan 2023 plus 1 month
                // and 1 day gives 28 Feb, then 1 Mar, whereas adding the day first would give 31
                // Jan, then 28 Feb.
                if (years > 0) {
                    if (addYears)
                        currentDate = currentDate.plusYears(years);
                    else
                        currentDate = currentDate.minusYears(years);
                }
                // The chronology's month field clamps to the end of a shorter month: 31 Mar minus
                // 1 month gives the last day of February.
                if (months > 0) {
                    if (addMonths) {
                        if (months != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().months().add(currentDate.getMillis(), months));
                    } else {
                        if (months != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().months().subtract(currentDate.getMillis(), months));
                    }
                }
                // Each week adds or subtracts seven days through the chronology's week field.
                if (weeks > 0) {
                    if (addWeeks) {
                        if (weeks != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().weeks().add(currentDate.getMillis(), weeks));
                    } else {
                        if (weeks != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().weeks().subtract(currentDate.getMillis(), weeks));
                    }
                }
                if (days > 0) {
                    if (addDays)
                        currentDate = currentDate.plusDays(days);
                    else {
                        if (days != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().days().subtract(currentDate.getMillis(), days));
                    }
                }
                // Sub-day units carry into the date: 23:30 plus 45 minutes gives 00:15 on the
                // following day, and the new weekday is read from the final result.
                if (hours > 0) {
                    if (addHours) {
                        if (hours != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().hours().add(currentDate.getMillis(), hours));
                    } else {
                        if (hours != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().hours().subtract(currentDate.getMillis(), hours));
                    }
                }
                if (minutes > 0) {
                    if (addMinutes) {
                        if (minutes != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().minutes().add(currentDate.getMillis(), minutes));
                    } else {
                        if (minutes != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().minutes().subtract(currentDate.getMillis(), minutes));
                    }
                }
                if (seconds > 0) {
                    if (addSeconds) {
                        if (seconds != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().seconds().add(currentDate.getMillis(), seconds));
                    } else {
                        if (seconds != 0)
                            currentDate = currentDate.withMillis(currentDate.getChronology().seconds().subtract(currentDate.getMillis(), seconds));
                    }
                }

                // Read again at calculate time so the output follows the current system setting.
                boolean is24Hour = is24HourFormat();

                newDate.setText(DateUtils.formatDate(currentDate));
                // Seconds are shown because a seconds offset can change them; toUpperCase forces
                // the AM/PM marker to capitals, so 21:05:09 prints as 09:05:09 PM in 12-hour mode.
                mNewTime.setText(DateTimeFormat.forPattern(is24Hour ? "HH:mm:ss" : "hh:mm:ss a").print(currentDate).toUpperCase());
                newDayOfWeek.setText(DateUtils.formatDayOfWeek(currentDate));
            }

            // Scrolling down to the result happens only after a valid calculation.
            if (!cancel) {
                scrollView.fullScroll(View.FOCUS_DOWN);
                hasResult = true;
            }

        } else if (id == R.id.clear_btn) {
            // Clear also empties the base date, so calculate reports an invalid date until one is
            // entered again; the switches are left alone, so each unit keeps its add-or-subtract
            // choice.
            EditText todayEt1 = findViewById(R.id.today_et);
            TextView newDate = findViewById(R.id.new_date);
            TextView mNewTime = findViewById(R.id.new_time);
            TextView newDayOfWeek = findViewById(R.id.week_day);

            todayEt1.setText("");
            todayOfWeekTv.setText("");

            yearsEt.setText("");
            monthsEt.setText("");
            weeksEt.setText("");
            daysEt.setText("");
            hoursEt.setText("");
            minutesEt.setText("");
            secondsEt.setText("");

            newDate.setText("");
            mNewTime.setText("");
            newDayOfWeek.setText("");

            // Resets the picked time to the current clock, matching what onCreate does.
            DateTime currentDate = DateUtils.now();
            pickedHour = currentDate.getHourOfDay();
            pickedMinute = currentDate.getMinuteOfHour();
            startTimeBtn.setText(DateUtils.formatTime(currentDate, use24Hour));

            // Scrolls back to the inputs at the top after the fields are emptied.
            scrollView.fullScroll(View.FOCUS_UP);
            hasResult = false;
        } else if (id == R.id.fab_share) {
            if (hasResult) {
                shareView(findViewById(R.id.scroll_view));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.switch_years) {
            addYears = !isChecked;
        } else if (id == R.id.switch_months) {
            addMonths = !isChecked;
        } else if (id == R.id.switch_weeks) {
            addWeeks = !isChecked;
        } else if (id == R.id.switch_days) {
            addDays = !isChecked;
        } else if (id == R.id.switch_hours) {
            addHours = !isChecked;
        } else if (id == R.id.switch_minutes) {
            addMinutes = !isChecked;
        } else if (id == R.id.switch_seconds) {
            addSeconds = !isChecked;
        }
    }
}
