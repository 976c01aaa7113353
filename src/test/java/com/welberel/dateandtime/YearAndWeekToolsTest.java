/*
 * Exercises the working-days, leap-year, weekday and about screens end to end through the Screens
 * helpers. Each test opens a screen from MainActivity's drawer, enters dates or years by typing or
 * through the picker dialogs, presses buttons and checks the resulting text, errors, toasts and
 * shared text. December 2026 starts on a Tuesday, so most expected counts follow from that month's
 * layout.
 */
package com.welberel.dateandtime;

import static com.welberel.dateandtime.Screens.click;
import static com.welberel.dateandtime.Screens.error;
import static com.welberel.dateandtime.Screens.idle;
import static com.welberel.dateandtime.Screens.open;
import static com.welberel.dateandtime.Screens.pickDate;
import static com.welberel.dateandtime.Screens.sharedText;
import static com.welberel.dateandtime.Screens.start;
import static com.welberel.dateandtime.Screens.text;
import static com.welberel.dateandtime.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The working-days, leap-year, weekday and about screens, run through MainActivity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class YearAndWeekToolsTest {

    @Test
    public void workingDaysCountsEachWeekdayAndSplitsThem() {
        MainActivity main = open(R.id.nav_weekdays_between);
        type(main, R.id.start_date_et, "01/12/2026");
        type(main, R.id.end_date_et, "31/12/2026");
        click(main, R.id.calculate_btn);
        // By default the end date is not counted, so 1 to 31 December covers 30 days: Tuesday and
        // Wednesday occur five times, Thursday only four, giving 4+5+5+4+4 = 22 weekdays and 4+4 =
        // 8 weekend days.
        assertEquals("5", text(main, R.id.tuesday_tv));
        assertEquals("4", text(main, R.id.thursday_tv));
        assertEquals("4", text(main, R.id.sunday_tv));
        assertEquals("22", text(main, R.id.working_days));
        assertEquals("8", text(main, R.id.non_working_days));
    }

    @Test
    public void workingDaysBoxesEndDateExtraDaysErrorsAndShare() {
        MainActivity main = open(R.id.nav_weekdays_between);
        // Sharing before any calculation has run shows only a toast.
        click(main, R.id.fab_share);
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());
        click(main, R.id.start_date_calendar_btn);
        pickDate(2026, 11, 1);
        assertEquals("Tuesday", text(main, R.id.start_date_week_tv));
        click(main, R.id.end_date_calendar_btn);
        pickDate(2026, 11, 31);
        assertEquals("31/12/2026", text(main, R.id.end_date_et));
        // Ticking the end-date box counts 31 December too, which gives Thursday its fifth day; the
        // two day boxes make Saturday a working day and Monday a day off, as the sums in the
        // assertion messages show.
        click(main, R.id.end_date_checkbox);
        click(main, R.id.saturday_cb);
        click(main, R.id.monday_cb);
        type(main, R.id.non_working_days_et, "2");
        click(main, R.id.calculate_btn);
        assertEquals("5", text(main, R.id.thursday_tv));
        assertEquals("5+5+5+4+4-2", "21", text(main, R.id.working_days));
        assertEquals("4+4+2", "10", text(main, R.id.non_working_days));
        String shared = sharedText(main);
        assertTrue(shared.contains("Second date: Dec 31, 2026"));
        assertTrue(shared.contains("Extra days off: 2"));
        // Swapped dates must give the same counts, so the order of the two fields does not matter.
        type(main, R.id.start_date_et, "31/12/2026");
        type(main, R.id.end_date_et, "01/12/2026");
        click(main, R.id.calculate_btn);
        assertEquals("21", text(main, R.id.working_days));
        assertEquals("10", text(main, R.id.non_working_days));

        type(main, R.id.start_date_et, "31/12/2026");
        type(main, R.id.end_date_et, "31/12/2026");
        // Clicking the box again excludes the end date, so a range from a day to itself counts
        // nothing.
        click(main, R.id.end_date_checkbox);
        click(main, R.id.calculate_btn);
        assertEquals("0", text(main, R.id.thursday_tv));

        // Day 32 and a date missing its day part are both rejected, with the error set on the
        // field that holds them.
        type(main, R.id.end_date_et, "32/12/2026");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.end_date_et).toString());
        type(main, R.id.start_date_et, "12/2026");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.start_date_et).toString());
    }

    @Test
    public void leapYearFollowsTypedYearAndArrows() {
        MainActivity main = open(R.id.nav_leap_year);
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(main, R.id.year_et));
        EditText year = main.findViewById(R.id.year_et);
        // No click is needed: the result follows the text as it is typed.
        year.setText("2024");
        TextView result = main.findViewById(R.id.leap_year_result);
        assertEquals("2024 is a leap year", result.getText().toString());
        assertEquals(Color.GREEN, result.getCurrentTextColor());
        assertEquals("Number of days in 2024: 366", text(main, R.id.total_days));

        click(main, R.id.img_right_arrow);
        assertEquals("2025", text(main, R.id.year_et));
        assertEquals("2025 is not a leap year", result.getText().toString());
        assertEquals(Color.WHITE, result.getCurrentTextColor());
        assertEquals("Number of days in 2025: 365", text(main, R.id.total_days));
    }

    @Test
    public void leapYearCenturiesPartialYearsAndShare() {
        MainActivity main = open(R.id.nav_leap_year);
        type(main, R.id.year_et, "2001");
        click(main, R.id.img_left_arrow);
        // 2000 is divisible by 400, so it is a leap year although it is a century year; 1900 is
        // not.
        assertEquals("2000 is a leap year", text(main, R.id.leap_year_result));
        type(main, R.id.year_et, "1900");
        assertEquals("1900 is not a leap year", text(main, R.id.leap_year_result));
        type(main, R.id.year_et, "190");
        click(main, R.id.img_right_arrow);
        // The arrow leaves a three-digit year as typed, and the result still describes 1900, the
        // last full year entered; sharing carries that older result too.
        assertEquals("190", text(main, R.id.year_et));
        assertEquals("1900 is not a leap year", text(main, R.id.leap_year_result));
        assertTrue(sharedText(main).contains("Number of days in 1900: 365"));
    }

    @Test
    public void weekdayShowsTodayThenTheTypedDate() {
        MainActivity main = open(R.id.nav_week_day);
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(main, R.id.today_et));
        assertEquals("Day " + today.getDayOfYear() + " of the year", text(main, R.id.day_number));

        type(main, R.id.today_et, "01/03/2024");
        click(main, R.id.calculate_btn);
        // 2024 is a leap year, so 1 March is day 31 + 29 + 1 = 61.
        assertEquals("Mar 01, 2024 is a Friday", text(main, R.id.week_day_result));
        assertEquals("Friday", text(main, R.id.today_of_week_tv));
        assertEquals("Day 61 of the year", text(main, R.id.day_number));
    }

    @Test
    public void weekdayPickerClearErrorAndShare() {
        MainActivity main = open(R.id.nav_week_day);
        click(main, R.id.calendar_btn);
        // With the zero-based month this picks 31 December 2023, and the field and weekday label
        // are checked before any Calculate click.
        pickDate(2023, 11, 31);
        assertEquals("31/12/2023", text(main, R.id.today_et));
        assertEquals("Sunday", text(main, R.id.today_of_week_tv));
        click(main, R.id.calculate_btn);
        // 2023 is not a leap year, so its last day is day 365.
        assertEquals("Day 365 of the year", text(main, R.id.day_number));
        assertTrue(sharedText(main).contains("Dec 31, 2023 is a Sunday"));

        // Clearing empties the field and drops the result, so sharing falls back to the toast and
        // Calculate reports an invalid date.
        click(main, R.id.clear_btn);
        assertEquals("", text(main, R.id.today_et));
        click(main, R.id.fab_share);
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.today_et).toString());
    }

    @Test
    public void aboutShowsNameAndVersionFromDrawerAndMenu() {
        MainActivity main = open(R.id.nav_about);
        assertEquals("Age and Date Calculator 2.2", text(main, R.id.title));

        // A fresh activity checks that the same screen is also reached from the options menu
        // instead of the drawer.
        main = start();
        shadowOf(main).clickMenuItem(R.id.nav_about);
        idle();
        assertEquals("Age and Date Calculator 2.2", text(main, R.id.title));
    }
}
