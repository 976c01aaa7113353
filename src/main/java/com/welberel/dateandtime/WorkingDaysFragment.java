/*
 * Counts how many of each weekday fall between two dates and splits them into working and
 * non-working days, using the weekday checkboxes and a typed number of extra days off. Two picker
 * dialogs write back into the date fields and their weekday labels through package-visible fields.
 * The calculate button reads both fields, runs calculate and scrolls to the results on success. A
 * successful run also fills shareText, which the share button's listener reads. Nothing is
 * calculated until the button is pressed.
 */
package com.welberel.dateandtime;

import android.app.DatePickerDialog;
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
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

public class WorkingDaysFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-visible so the picker listeners can write the chosen dates and weekday names.
     */
    EditText startDateEt;
    EditText endDateEt;
    private EditText nonWorkingDaysEt;
    TextView startDateWeekTv;
    TextView endDateWeekTv;
    private TextView sundayTv;
    private TextView mondayTv;
    private TextView tuesdayTv;
    private TextView wednesdayTv;
    private TextView thursdayTv;
    private TextView fridayTv;
    private TextView saturdayTv;
    private TextView workingDaysTv;
    private TextView nonWorkingDaysTv;
    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;
    private ScrollView scrollView;
    private CheckBox endDateCheckBox;
    /**
     * Null until the first successful calculation; the share listener declines to share while it
     * is null or empty. A later failed run keeps the older text.
     */
    StringBuilder shareText;

    private DatePickerDialog createStartDatePickerDialog() {

        // Starts from today when the start field holds no valid date; otherwise the picker opens
        // on the typed date.
        AbstractDateTime dateTime = DateHelper.getStartOfToday();

        String dateString = startDateEt.getText().toString();

        if (DateHelper.isValidDate(dateString)) {
            dateTime = DateHelper.parseDate(dateString);
        }

        // Joda's 1-based month minus 1 gives the dialog's 0-based month.
        return new DatePickerDialog(
                getContext(),
                new WorkingDaysStartDateListener(this),
                dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    private DatePickerDialog createEndDatePickerDialog() {

        // Same fallback as the start picker, but read from the end field and answered by the
        // end-date listener.
        AbstractDateTime dateTime = DateHelper.getStartOfToday();

        String dateString = endDateEt.getText().toString();

        if (DateHelper.isValidDate(dateString)) {
            dateTime = DateHelper.parseDate(dateString);
        }

        return new DatePickerDialog(
                getContext(),
                new WorkingDaysEndDateListener(this),
                dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_workingdays_between, container, false);

        startDateEt = rootView.findViewById(R.id.start_date_et);
        startDateEt.setHint(DateHelper.getInputDate());
        endDateEt = rootView.findViewById(R.id.end_date_et);
        endDateEt.setHint(DateHelper.getInputDate());
        scrollView = rootView.findViewById(R.id.scroll_view);
        endDateCheckBox = rootView.findViewById(R.id.end_date_checkbox);
        nonWorkingDaysEt = rootView.findViewById(R.id.non_working_days_et);
        sundayTv = rootView.findViewById(R.id.sunday_tv);
        mondayTv = rootView.findViewById(R.id.monday_tv);
        tuesdayTv = rootView.findViewById(R.id.tuesday_tv);
        wednesdayTv = rootView.findViewById(R.id.wednesday_tv);
        thursdayTv = rootView.findViewById(R.id.thursday_tv);
        fridayTv = rootView.findViewById(R.id.friday_tv);
        saturdayTv = rootView.findViewById(R.id.saturday_tv);
        mondayCb = rootView.findViewById(R.id.monday_cb);
        tuesdayCb = rootView.findViewById(R.id.tuesday_cb);
        wednesdayCb = rootView.findViewById(R.id.wednesday_cb);
        thursdayCb = rootView.findViewById(R.id.thursday_cb);
        fridayCb = rootView.findViewById(R.id.friday_cb);
        saturdayCb = rootView.findViewById(R.id.saturday_cb);
        sundayCb = rootView.findViewById(R.id.sunday_cb);
        startDateWeekTv = rootView.findViewById(R.id.start_date_week_tv);
        endDateWeekTv = rootView.findViewById(R.id.end_date_week_tv);
        workingDaysTv = rootView.findViewById(R.id.working_days);
        nonWorkingDaysTv = rootView.findViewById(R.id.non_working_days);

        Button startCalendar = rootView.findViewById(R.id.start_date_calendar_btn);
        startCalendar.setOnClickListener(this);
        Button endCalendar = rootView.findViewById(R.id.end_date_calendar_btn);
        endCalendar.setOnClickListener(this);
        Button calculate = rootView.findViewById(R.id.calculate_btn);
        calculate.setOnClickListener(this);

        endCalendar.requestFocus();

        FloatingActionButton fabShare = rootView.findViewById(R.id.fab_share);
        fabShare.setOnClickListener(new WorkingDaysShareClickListener(this));
        if (!isShareButtonEnabled()) fabShare.hide();

        return rootView;
    }

    /**
     * Parameters are in Monday-first order, while the loop in calculate checks Sunday first. Each
     * count is formatted by DateHelper and written to its weekday view.
     */
    private void showDayCounts(int monday, int tuesday, int wednesday,
                               int thursday, int friday, int saturday, int sunday) {
        mondayTv.setText(DateHelper.formatNumber(monday));
        tuesdayTv.setText(DateHelper.formatNumber(tuesday));
        wednesdayTv.setText(DateHelper.formatNumber(wednesday));
        thursdayTv.setText(DateHelper.formatNumber(thursday));
        fridayTv.setText(DateHelper.formatNumber(friday));
        saturdayTv.setText(DateHelper.formatNumber(saturday));
        sundayTv.setText(DateHelper.formatNumber(sunday));
    }

    /**
     * Both strings are checked in turn. The first invalid one gets an error and focus, and the
     * method returns false before anything else changes. An exception in the counting block also
     * returns false.
     */
    public boolean calculate(String start, String end) {

        if (!DateHelper.isValidDate(start)) {
            startDateEt.setError(getResources().getString(R.string.invalid_date));
            startDateEt.requestFocus();
            return false;
        }

        // Clears a stale error from an earlier failed run.
        startDateEt.setError(null);

        if (!DateHelper.isValidDate(end)) {
            endDateEt.setError(getResources().getString(R.string.invalid_date));
            endDateEt.requestFocus();
            return false;
        }

        endDateEt.setError(null);

        DateTime jodaStartDate = DateHelper.parseDate(start);
        DateTime jodaEndDate = DateHelper.parseDate(end);

        startDateWeekTv.setText(DateHelper.getDayOfWeekName(jodaStartDate));
        endDateWeekTv.setText(DateHelper.getDayOfWeekName(jodaEndDate));

        // The loop below leaves out the later date, so the checkbox adds one day to the later date
        // to count it as well. For example, Monday to Friday gives 4 days unchecked and 5 checked.
        if (endDateCheckBox.isChecked()) {
            // When the dates are reversed, the start date is the later one, so it is the one moved
            // forward. For example, end Monday and start Friday with the box checked gives start
            // Saturday, and the loop counts Monday to Friday, 5 days.
            if (jodaEndDate.isBefore(jodaStartDate)) {
                jodaStartDate = jodaStartDate.plusDays(1);
            } else {
                jodaEndDate = jodaEndDate.plusDays(1);
            }
        }

        // From here the dates are java.util.Date values, and the counting uses Calendar in the
        // device's default time zone and locale.
        Date startDate = jodaStartDate.toDate();
        Date endDate = jodaEndDate.toDate();

        try {
            // Reversed input is allowed; the swap below means the order in which the dates were
            // typed does not change the counts.
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);

            // startCal holds the earlier date, endCal the later one
            if (startCal.after(endCal)) {
                endCal.setTime(startDate);
                startCal.setTime(endDate);
            } else {
                endCal.setTime(endDate);
                startCal.setTime(startDate);
            }

            // Each pass of the loop below counts one day by its weekday and steps a day forward; 2
            // to 9 January visits seven days, one of each weekday.
            int mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, sun = 0;

            // Count each weekday from the earlier date up to, but not including, the later one
            while (endCal.after(startCal)) {
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    sun++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    mon++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                    tue++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                    wed++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                    thu++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                    fri++;
                }
                if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    sat++;
                }
                // Adding to DAY_OF_MONTH rolls over into the next month and year, so spans across
                // month ends keep counting.
                startCal.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Counts are shown before the working split, so they stay visible even if parsing the
            // extra days fails below.
            showDayCounts(mon, tue, wed, thu, fri, sat, sun);

            int workingDays = 0;
            int nonWorkingDays = 0;

            // A checked weekday box marks that weekday as a working day. Its count goes to the
            // working total, otherwise to the non-working total, so the two totals add up to the
            // days counted.
            if (sundayCb.isChecked()) {
                workingDays = workingDays + sun;
            } else {
                nonWorkingDays = nonWorkingDays + sun;
            }

            if (mondayCb.isChecked()) {
                workingDays = workingDays + mon;
            } else {
                nonWorkingDays = nonWorkingDays + mon;
            }

            if (tuesdayCb.isChecked()) {
                workingDays = workingDays + tue;
            } else {
                nonWorkingDays = nonWorkingDays + tue;
            }

            if (wednesdayCb.isChecked()) {
                workingDays = workingDays + wed;
            } else {
                nonWorkingDays = nonWorkingDays + wed;
            }

            if (thursdayCb.isChecked()) {
                workingDays = workingDays + thu;
            } else {
                nonWorkingDays = nonWorkingDays + thu;
            }

            if (fridayCb.isChecked()) {
                workingDays = workingDays + fri;
            } else {
                nonWorkingDays = nonWorkingDays + fri;
            }

            if (saturdayCb.isChecked()) {
                workingDays = workingDays + sat;
            } else {
                nonWorkingDays = nonWorkingDays + sat;
            }

            int extraDays = 0;

            // An empty field means no extra days. A non-numeric entry makes parseInt throw, and
            // the catch below turns that into a false return.
            if (!nonWorkingDaysEt.getText().toString().equals("")) {
                extraDays = Integer.parseInt(nonWorkingDaysEt.getText().toString());
            }

            // Extra days move from working to non-working, keeping the sum fixed; 22 working and 8
            // non-working with 3 entered becomes 19 and 11.
            workingDays = workingDays - extraDays;
            nonWorkingDays = nonWorkingDays + extraDays;

            String workingDayString = DateHelper.formatNumber(workingDays);
            String nonWorkingDaysString = DateHelper.formatNumber(nonWorkingDays);
            workingDaysTv.setText(workingDayString);
            nonWorkingDaysTv.setText(nonWorkingDaysString);

            // Equal dates give an empty range, so every weekday count is reset to zero on screen.
            if (startDate.compareTo(endDate) == 0) {
                showDayCounts(0, 0, 0, 0, 0, 0, 0);
            }

            if (endDate.compareTo(startDate) == 0) {
                showDayCounts(0, 0, 0, 0, 0, 0, 0);
            }

            // This takes back the added day so the shared text shows both dates as they were
            // entered.
            if (endDateCheckBox.isChecked()) {
                // After the first shift, the moved date is the later of the two, so isAfter picks
                // out the start date only when the start was moved. For example, start Friday
                // moved to Saturday against end Monday goes back to Friday.
                if (jodaStartDate.isAfter(jodaEndDate)) {
                    jodaStartDate = jodaStartDate.minusDays(1);
                } else {
                    jodaEndDate = jodaEndDate.minusDays(1);
                }
            }

            Resources res = getResources();
            shareText = new StringBuilder();
            shareText.append(res.getString(R.string.ic_working_days_between))
                    .append("\n")
                    .append(res.getString(R.string.date_one)).append(": ").append(DateHelper.formatDate(jodaStartDate)).append("\n")
                    .append(res.getString(R.string.date_two)).append(": ").append(DateHelper.formatDate(jodaEndDate)).append("\n");
            // The extra-days line is included only for a positive number, so zero or a negative
            // entry leaves it out.
            if (extraDays > 0) {
                shareText.append("\n").append(res.getString(R.string.non_working_days_any)).append(": ").append(extraDays).append("\n");
            }
            shareText.append("\n").append(res.getString(R.string.working_days)).append(": ").append(workingDayString).append("\n")
                    .append(res.getString(R.string.total_non_working_days)).append(": ").append(nonWorkingDaysString).append("\n").append("\n")
                    .append(res.getString(R.string.calc_share_promo_text));
            return true;
        } catch (Exception ex) {
            // Any exception from the counting and parsing block ends the run with false, leaving
            // shareText and the totals from the previous run.
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Each date button opens a fresh picker built from its field's current text.
        switch (view.getId()) {
            case R.id.start_date_calendar_btn:
                DatePickerDialog startDatePicker = createStartDatePickerDialog();
                startDatePicker.show();
                break;
            case R.id.end_date_calendar_btn:
                DatePickerDialog endDatePicker = createEndDatePickerDialog();
                endDatePicker.show();
                break;
            case R.id.calculate_btn:
                boolean result = calculate(startDateEt.getText().toString(), endDateEt.getText().toString());
                if (result) {
                    // Scrolls to the results only when calculate succeeded, and leaves the scroll
                    // position alone on failure.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
        }
    }
}
