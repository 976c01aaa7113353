/*
 * Shows a date form where the user enters a start date and time, an amount for each unit from
 * years down to seconds, and a switch per unit that picks adding or subtracting. The start hour
 * and minute live in fields, seeded with the current time by updateStartTime and read by calculate
 * and createTimePicker. Pressing calculate validates the date, applies the offsets to the start,
 * fills the result views, and rebuilds the shareText field; the share button's listener is handed
 * this fragment. Clear empties the inputs and results, resets the start time to now, and drops
 * shareText.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import org.joda.time.DateTime;

public class AddSubtractDateFragment extends BaseFragment  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    EditText           todayEditText;

    TextView           weekdayText;


    Button             startTimeButton;

    /**
     * Each flag chooses plus or minus for its unit in calculate; onCheckedChanged stores the
     * inverse of the switch state, so a checked switch means subtract, and each flag stays "add"
     * until its switch reports a change.
     */
    private boolean    addYears   = true;
    private boolean    addMonths  = true;
    private boolean    addWeeks   = true;
    private boolean    addDays    = true;
    private boolean    addHours   = true;
    private boolean    addMinutes = true;
    private boolean    addSeconds = true;


    private EditText   yearsEditText;
    private EditText   monthsEditText;
    private EditText   weeksEditText;
    private EditText   daysEditText;
    private EditText   hoursEditText;
    private EditText   minutesEditText;
    private EditText   secondsEditText;
    private ScrollView scrollView;

    /**
     * Start time applied to the date in calculate; createTimePicker treats 0:00 as unset and seeds
     * it from the clock.
     */
    int                hour          = 0;
    int                minute        = 0;
    /**
     * Built by a successful calculate and set to null by clearFields; it stays null until the
     * first successful calculate.
     */
    StringBuilder      shareText;
    private boolean    use24Hour     ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view = inflater.inflate(R.layout.fragment_date_manuplation, container, false);

        // Cached only for the start-time button label; createTimePicker and calculate query the
        // setting again each time.
        use24Hour = is24HourFormat();
        DateTime now = DateHelper.getCurrentTime();

        scrollView  = view.findViewById(R.id.scroll_view);
        weekdayText = view.findViewById(R.id.today_of_week_tv);

        todayEditText = view.findViewById(R.id.today_et);
        // Only a hint is set, so the field's text stays empty until the user types or a date is
        // picked.
        todayEditText.setHint(DateHelper.getInputDate());

        SwitchCompat yearsSW  = view.findViewById(R.id.switch_years);
        SwitchCompat monthsSW = view.findViewById(R.id.switch_months);
        SwitchCompat weeksSW  = view.findViewById(R.id.switch_weeks);
        SwitchCompat daysSW   = view.findViewById(R.id.switch_days);
        SwitchCompat hoursSW   = view.findViewById(R.id.switch_hours);
        SwitchCompat minsSW    = view.findViewById(R.id.switch_minutes);
        SwitchCompat secondsSW = view.findViewById(R.id.switch_seconds);

        yearsEditText   = view.findViewById(R.id.years_et);
        monthsEditText  = view.findViewById(R.id.months_et);
        weeksEditText   = view.findViewById(R.id.weeks_et);
        daysEditText    = view.findViewById(R.id.days_et);
        hoursEditText   = view.findViewById(R.id.hours_et);
        minutesEditText = view.findViewById(R.id.minutes_et);
        secondsEditText = view.findViewById(R.id.seconds_et);

        startTimeButton = view.findViewById(R.id.start_time_btn);
        startTimeButton.setOnClickListener(this);
        // Must follow the startTimeButton lookup above, since it writes the button's label as well
        // as hour and minute.
        updateStartTime(now);

        Button calendarBtn = view.findViewById(R.id.calendar_btn);
        calendarBtn.setOnClickListener(this);
        Button calculateBtn = view.findViewById(R.id.calculate_btn);
        calculateBtn.setOnClickListener(this);
        Button clearBtn = view.findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);

        yearsSW.setOnCheckedChangeListener(this);
        monthsSW.setOnCheckedChangeListener(this);
        weeksSW.setOnCheckedChangeListener(this);
        daysSW.setOnCheckedChangeListener(this);
        hoursSW.setOnCheckedChangeListener(this);
        minsSW.setOnCheckedChangeListener(this);
        secondsSW.setOnCheckedChangeListener(this);

        // Share button
        FloatingActionButton fab = view.findViewById(R.id.fab_share);
        fab.setOnClickListener(new AddSubtractShareClickListener(this));
        // The listener is attached before the visibility check, so only the button's visibility
        // depends on the setting.
        if (!isShareButtonEnabled()) {
            fab.hide();
        }
        return view;
    }

    /**
     * Keeps only hour and minute; seconds of the given time are dropped, and calculate later
     * zeroes them too.
     */
    private void updateStartTime(DateTime time) {
        hour   = time.getHourOfDay();
        minute = time.getMinuteOfHour();
        startTimeButton.setText(DateHelper.formatTime(time, use24Hour));
    }


    // Date picker
    private DatePickerDialog createDatePicker() {
        // Opens the picker on the typed date when it parses, otherwise on the start of today.
        DateTime       startDate   = DateHelper.getStartOfToday();
        String         todayInput  = todayEditText.getText().toString();
        if (DateHelper.isValidDate(todayInput)) {
            startDate = DateHelper.parseDate(todayInput);
        }
        // Joda months run 1–12 but DatePickerDialog expects 0–11, so March (3) is passed as 2.
        return new DatePickerDialog(getContext(), new ResultDateSetListener(this),
                startDate.getYear(), startDate.getMonthOfYear()-1, startDate.getDayOfMonth());
    }

    private TimePickerDialog createTimePicker() {
        // This local shadows the field, so the picker follows the current setting even if it
        // changed after onCreateView.
        boolean use24Hour = is24HourFormat();
        // With 0:00 treated as unset, the fields themselves are overwritten with the clock time,
        // e.g. 14:05, before the picker opens.
        if (hour == 0 && minute == 0) {
            Calendar c = Calendar.getInstance();
            hour   = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
        return new TimePickerDialog(getContext(), new ResultTimeSetListener(this, use24Hour),
                hour, minute, use24Hour);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Applies the entered offsets to the start date and builds the share text.
    public boolean calculate() {

        // These lookups go through the host activity, so they need the fragment to be attached;
        // the local todayEditText shadows the field of the same name.
        EditText todayEditText  = getActivity().findViewById(R.id.today_et);
        TextView resultDate     = getActivity().findViewById(R.id.new_date);
        TextView newTime        = getActivity().findViewById(R.id.new_time);
        TextView weekday        = getActivity().findViewById(R.id.week_day);

        String todayInput  = todayEditText.getText().toString();

        // On an invalid date the method stops before touching the result views, which keep their
        // earlier contents, and returning false keeps onClick from scrolling down.
        if (!DateHelper.isValidDate(todayInput)) {
            todayEditText.setError(getResources().getString(R.string.invalid_date));
            todayEditText.requestFocus();
            return false;
        } else {
            todayEditText.setError(null);
        }
        // Each amount only takes effect when greater than zero below, so blank, zero or negative
        // entries are skipped and the direction comes only from the unit's switch.
        int years     = DateHelper.parseIntOrZero(yearsEditText.getText().toString().trim());
        int months    = DateHelper.parseIntOrZero(monthsEditText.getText().toString().trim());
        int weeks     = DateHelper.parseIntOrZero(weeksEditText.getText().toString().trim());
        int days      = DateHelper.parseIntOrZero(daysEditText.getText().toString().trim());
        int hours     = DateHelper.parseIntOrZero(hoursEditText.getText().toString().trim());
        int mins      = DateHelper.parseIntOrZero(minutesEditText.getText().toString().trim());
        int seconds   = DateHelper.parseIntOrZero(secondsEditText.getText().toString().trim());

        // The parsed date gets the stored hour and minute with seconds and milliseconds zeroed;
        // this is the start shown in the share text.
        DateTime addSubtractDateTime   = DateHelper.parseDate(todayInput).withTime(hour, minute, 0, 0);
        DateTime resultDateTime        = addSubtractDateTime;
        // Collects sign, amount and unit label for each applied unit with no separator between
        // units, e.g. "+2" then the years label then "-3" then the days label.
        StringBuilder shareText = new StringBuilder();
        Resources res           = getResources();
        weekdayText.setText(DateHelper.getDayOfWeekName(addSubtractDateTime));

        // Units are applied one after another from largest to smallest, and the order changes
        // results near month ends: Jan 31, 2023 plus 1 month clamps to Feb 28, then plus 1 day
        // gives Mar 1.
        if (years > 0) {
            if (addYears) {
                resultDateTime = resultDateTime.plusYears(years);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusYears(years);
                shareText.append("-");
            }
            shareText.append(years).append(res.getString(R.string.years));
        }
        if (months > 0) {
            if (addMonths) {
                resultDateTime = resultDateTime.plusMonths(months);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusMonths(months);
                shareText.append("-");
            }
            shareText.append(months).append(res.getString(R.string.months));
        }
        if (weeks > 0) {
            if (addWeeks) {
                resultDateTime = resultDateTime.plusWeeks(weeks);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusWeeks(weeks);
                shareText.append("-");
            }
            shareText.append(weeks).append(res.getString(R.string.weeks));
        }
        if (days > 0) {
            if (addDays) {
                resultDateTime = resultDateTime.plusDays(days);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusDays(days);
                shareText.append("-");
            }
            shareText.append(days).append(res.getString(R.string.days));
        }
        if (hours > 0) {
            if (addHours) {
                resultDateTime = resultDateTime.plusHours(hours);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusHours(hours);
                shareText.append("-");
            }
            shareText.append(hours).append(res.getString(R.string.hours));
        }
        if (mins > 0) {
            if (addMinutes) {
                resultDateTime = resultDateTime.plusMinutes(mins);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusMinutes(mins);
                shareText.append("-");
            }
            shareText.append(mins).append(res.getString(R.string.minutes));
        }
        if (seconds > 0) {
            if (addSeconds) {
                resultDateTime = resultDateTime.plusSeconds(seconds);
                shareText.append("+");
            } else {
                resultDateTime = resultDateTime.minusSeconds(seconds);
                shareText.append("-");
            }
            shareText.append(seconds).append(res.getString(R.string.seconds));
        }
        // Re-read here so the result and share text use the current 12/24-hour setting.
        boolean use24Hour = is24HourFormat();
        resultDate.setText(DateHelper.formatDate(resultDateTime));
        newTime.setText(DateHelper.formatTime(resultDateTime, use24Hour));
        weekday.setText(DateHelper.getDayOfWeekName(resultDateTime));


        // Replaced on every successful calculate: a header, the start date and time, the offset
        // summary, the result date, time and weekday, then the promo line.
        this.shareText = new StringBuilder();
        this.shareText.append(res.getString(R.string.ic_add_subtract_date)).append("\n");
        this.shareText.append(res.getString(R.string.date)).append(": ").append(DateHelper.formatDate(addSubtractDateTime)).append(" ")
                         .append(DateHelper.formatTime(addSubtractDateTime, use24Hour)).append("\n")
                         .append(shareText).append("\n")
                         .append("\n")
                         .append(res.getString(R.string.result)).append("\n")
                         .append(res.getString(R.string.new_date)).append(": ").append(DateHelper.formatDate(resultDateTime)).append(" ")
                         .append(DateHelper.formatTime(resultDateTime, use24Hour)).append(" ")
                         .append(DateHelper.getDayOfWeekName(resultDateTime)).append(" ").append("\n")
                         .append("\n").append(res.getString(R.string.calc_share_promo_text));
        return true;
    }

    /**
     * Switch positions and the add flags are left as they are; only inputs, results, start time
     * and shareText are reset.
     */
    public void clearFields() {

        EditText todayEditText  = getActivity().findViewById(R.id.today_et);
        TextView resultDate     = getActivity().findViewById(R.id.new_date);
        TextView newTime        = getActivity().findViewById(R.id.new_time);
        TextView weekday        = getActivity().findViewById(R.id.week_day);

        todayEditText.setText("");
        weekdayText.setText("");

        yearsEditText.setText("");
        monthsEditText.setText("");
        weeksEditText.setText("");
        daysEditText.setText("");
        hoursEditText.setText("");
        minutesEditText.setText("");
        secondsEditText.setText("");

        resultDate.setText("");
        newTime.setText("");
        weekday.setText("");

        // The start time returns to now rather than 0:00, so the next time picker opens at the
        // stored time.
        updateStartTime(DateHelper.getCurrentTime());
        shareText = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches with other ids fall through and change nothing.
        switch (buttonView.getId()) {
            case R.id.switch_years:
                addYears = !isChecked;
                break;
            case R.id.switch_months:
                addMonths = !isChecked;
                break;
            case R.id.switch_weeks:
                addWeeks = !isChecked;
                break;
            case R.id.switch_days:
                addDays = !isChecked;
                break;
            case R.id.switch_hours:
                addHours = !isChecked;
                break;
            case R.id.switch_minutes:
                addMinutes = !isChecked;
                break;
            case R.id.switch_seconds:
                addSeconds  = !isChecked;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.start_time_btn:
                TimePickerDialog timePickerDialog = createTimePicker();
                timePickerDialog.show();
                break;
            case R.id.calendar_btn:
                DatePickerDialog datePickerDialog = createDatePicker();
                datePickerDialog.show();
                break;
            case R.id.calculate_btn:
                // Scrolls down to the results only when calculate succeeded; after clearing, the
                // view scrolls back to the top.
                if (calculate()) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.clear_btn:
                clearFields();
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            default:
                break;
        }
    }

}
