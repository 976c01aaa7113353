/*
 * Reports whether a four-digit year is a leap year and how many days it has, and lists the leap
 * years from the current year through the next 100. The year field starts at today's year. Typing
 * exactly four characters, or tapping the left or right arrow, rebuilds the result through
 * updateResult. updateResult measures the year as the span from its start to the start of the next
 * year. The share button hands the scroll view to shareView from BaseActivity.
 */
package com.welberel.dateandtime;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import time.CalendarDate;
import time.Chronology;
import time.Duration;
import time.Interval;

import util.DateUtils;

import adapter.YearListAdapter;

import java.util.ArrayList;

public class LeapYearActivity extends BaseActivity implements View.OnClickListener {

    private EditText yearInput;
    private TextView leapYearResult;
    private TextView totalDays;
    private final boolean resultReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leap_year);

        yearInput = findViewById(R.id.year_et);
        leapYearResult = findViewById(R.id.leap_year_result);
        totalDays = findViewById(R.id.total_days);

        // Shows a result for today's year before anything is typed.
        updateResult(DateUtils.today());

        // The watcher is attached after this append, so filling in the current year does not run
        // updateResult a second time.
        yearInput.append(String.valueOf(DateUtils.today().getYear()));
        yearInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text of exactly four characters is acted on, so shorter or longer text
                // leaves the last result in place. The check against 999 drops entries with a
                // leading zero such as "0999".
                if(s.length() == 4) {
                    int year = Integer.parseInt(s.toString());
                    if(year > 999) {
                        updateResult(DateUtils.makeDate(year, 1, 1));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ignore
            }
        });

        findViewById(R.id.img_left_arrow).setOnClickListener(this);
        findViewById(R.id.img_right_arrow).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.leap_year_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LeapYearActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        ArrayList<String> data = new ArrayList<>();

        // Covers the current year and the next 100, 101 years in all. It tests each year's first
        // day and keeps the leap years as strings for the adapter.
        for(int i=  DateUtils.currentDate().getYear(); i<= DateUtils.currentDate().getYear() + 100; i++) {
            if(DateUtils.makeDate(i, 1, 1).info().isLeapYear()) {
                data.add(i + "");
            }
        }

        YearListAdapter recyclerViewAdapter = new YearListAdapter(data, LeapYearActivity.this);
        recyclerView.setAdapter(recyclerViewAdapter);

        FloatingActionButton fab = findViewById(R.id.fab_share);
        fab.setOnClickListener(this);

        if (!shouldShowFab())
            fab.hide();
    }

    /**
     * Only the year of date matters here, since the interval is rebuilt from the start of that
     * year.
     */
    private void updateResult(CalendarDate date) {
        CalendarDate.DateInfo info = date.info();

        // Number of days between the start of the year and the start of the next year
        Chronology chronology = info.chronology;
        // The year's length is measured rather than assumed: from the start of the year to the
        // start of the following year, in the same chronology and zone.
        long yearStartMillis = chronology.startOfYear(info.span.startMillis);
        long nextYearStartMillis = chronology.addYears(yearStartMillis, 1);
        Interval yearInterval = new Interval(yearStartMillis, nextYearStartMillis, info.span.zone);
        
        long daysMillis = k_2.E(yearInterval.start, yearInterval.end);
        long days = (daysMillis == 0) ? Duration.ZERO.millis : new Duration(daysMillis).millis;
        // Converts milliseconds to whole days by dividing by 86,400,000, so 31,622,400,000 gives
        // 366 and 31,536,000,000 gives 365, and any remainder is dropped.
        days = days / (24L * 60L * 60L * 1000L);

        String result;
        String day;

        int year = date.getYear();

        // The year number replaces the [0] placeholder in each string, and the day count is
        // appended to the end of the second string.
        if (date.info().isLeapYear()) {
            result = getResources().getString(R.string.is_leap_year).replace("[0]", year + "");
            day = getResources().getString(R.string.total_days_leap_year).replace("[0]", year + "") + days;
        } else {
            result = getResources().getString(R.string.is_not_leap_year).replace("[0]", year + "");
            day = getResources().getString(R.string.total_days_leap_year).replace("[0]", year + "") + days;
        }
        leapYearResult.setText(result);
        totalDays.setText(day);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        CalendarDate value;
        String input;
        if (i == R.id.img_left_arrow) {
            input = yearInput.getText().toString();
            if (input.length() != 4) return;
            // Steps one year back from the typed year; the length check above returns early unless
            // the field holds exactly four characters.
            value = DateUtils.makeDate(Integer.parseInt(input), 1, 1).minusYears(1);
            // Clearing and then appending leaves the cursor after the new year. The append also
            // fires the watcher, which updates only when the new text is four characters above
            // 999. The direct call below therefore also covers a year such as 999, reached from
            // 1000.
            yearInput.setText("");
            yearInput.append(value.getYear() + "");
            updateResult(value);

        } else if (i == R.id.img_right_arrow) {
            input = yearInput.getText().toString();
            if (input.length() != 4) return;
            value = DateUtils.makeDate(Integer.parseInt(input), 1, 1).plusYears(1);
            yearInput.setText("");
            yearInput.append(value.getYear() + "");
            updateResult(value);

        } else if (i == R.id.fab_share) {
            if (!resultReady) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_calculate_result), Toast.LENGTH_SHORT).show();
                return;
            }
            View rootView = findViewById(R.id.scroll_view);
            shareView(rootView);
        }
    }
}
