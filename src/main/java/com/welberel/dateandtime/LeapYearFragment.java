/*
 * Shows whether a year is a leap year and how many days it has, starting with the current year.
 * The year comes from the year field: YearTextWatcher reacts to four-character entries, and the
 * left and right arrows step one year back or forward. Each showYearInfo call updates both result
 * texts and rebuilds resultText, which LeapYearShareListener reads when sharing.
 */
package com.welberel.dateandtime;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Fragment to determine if a year is a Leap year and count number of days
 */
public class LeapYearFragment extends BaseFragment implements View.OnClickListener {

    private EditText   yearEditText;
    private TextView   leapYearResult;
    private TextView   totalDaysText;
    StringBuilder      resultText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view = inflater.inflate(R.layout.fragment_leap_year, container, false);

        yearEditText = view.findViewById(R.id.year_et);
        leapYearResult = view.findViewById(R.id.leap_year_result);
        totalDaysText  = view.findViewById(R.id.total_days);

        // Runs once at creation, so resultText is filled before any share press.
        showYearInfo(DateHelper.getStartOfToday());

        // The year is appended before the text watcher is attached further down, so this insertion
        // does not run showYearInfo a second time.
        yearEditText.append(String.valueOf(DateHelper.getStartOfToday().getYear()));

        FloatingActionButton fab = view.findViewById(R.id.fab_share);
        fab.setOnClickListener(new LeapYearShareListener(this));
        if (!isShareButtonEnabled()) {
            fab.hide();
        }

        yearEditText.addTextChangedListener(new YearTextWatcher(this, view));


        ImageButton imageButton = view.findViewById(R.id.img_left_arrow);
        imageButton.setOnClickListener(this);
        imageButton = view.findViewById(R.id.img_right_arrow);
        imageButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void showYearInfo(DateTime dt) {

        // The interval spans Jan 1 of dt's year to Jan 1 of the next, so getStandardDays gives 366
        // for 2024 and 365 for 2023.
        Interval interval = dt.year().toInterval();
        Duration duration = interval.toDuration();

        long totalDays = duration.getStandardDays();
        int year = dt.getYear();

        String isLeapYearText;

        if (dt.year().isLeap()) {
            leapYearResult.setTextColor(Color.GREEN);
            // The "[0]" placeholder in the string resource is replaced with the year.
            isLeapYearText = getResources().getString(R.string.is_leap_year).replace("[0]", year + "");

        } else {
            leapYearResult.setTextColor(Color.WHITE);
            isLeapYearText = getResources().getString(R.string.is_not_leap_year).replace("[0]", year + "");
        }

        String totalDaysMessage = getResources().getString(R.string.total_days_leap_year).replace("[0]", year + "");
        // The day count is appended directly to the message with no separator.
        String noteDaysLabel = totalDaysMessage+totalDays;
        leapYearResult.setText(isLeapYearText);
        totalDaysText.setText(noteDaysLabel);

        Resources res   = getResources();
        this.resultText = new StringBuilder();
        resultText.append(res.getString(R.string.ic_leap_year)).append("\n")
                         .append(isLeapYearText).append("\n")
                         .append(noteDaysLabel).append("\n")
                         .append("\n").append(res.getString(R.string.calc_share_promo_text));

    }

    @Override
    public void onClick(View view) {

        DateTime year;
        switch (view.getId()) {
            case R.id.img_left_arrow:
                String y = yearEditText.getText().toString();
                // Arrows act only when the field holds exactly four characters; otherwise the
                // click is ignored.
                if (y.length() == 4) {
                    year = DateHelper.buildDate(Integer.parseInt(y), 1, 1).minusYears(1);
                    // Clearing then appending fires YearTextWatcher, which already shows the new
                    // year once the four digits arrive, and showYearInfo below runs again.
                    yearEditText.setText("");
                } else {
                    return;
                }
                break;
            case R.id.img_right_arrow:
                y = yearEditText.getText().toString();
                if (y.length() == 4) {
                    year = DateHelper.buildDate(Integer.parseInt(y), 1, 1).plusYears(1);
                    yearEditText.setText("");
                } else {
                    return;
                }
                break;
            default:
                return; // no click handled
        }

        // Stepping past four digits, e.g. 9999 to 10000 or 1000 to 999, leaves a value the watcher
        // and both arrows ignore afterwards.
        yearEditText.append(year.getYear() + "");
        showYearInfo(year);
    }

}
