/*
 * Runs the age, date-difference and add/subtract tools end to end: each test opens a tool, types
 * or picks dates and times, presses calculate and reads result fields, field errors, toasts and
 * the shared text. Results show English names, comma grouping and a 12-hour clock.
 */
package com.welberel.dateandtime;

import static com.welberel.dateandtime.Screens.click;
import static com.welberel.dateandtime.Screens.error;
import static com.welberel.dateandtime.Screens.open;
import static com.welberel.dateandtime.Screens.pickDate;
import static com.welberel.dateandtime.Screens.pickTime;
import static com.welberel.dateandtime.Screens.sharedText;
import static com.welberel.dateandtime.Screens.text;
import static com.welberel.dateandtime.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The age, date-difference and add/subtract tools, run through MainActivity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DateToolsTest {

    @Test
    public void ageCalculatorShowsAgeTotalsAndBirthdays() {
        MainActivity main = open(R.id.nav_age_calculator);
        type(main, R.id.birth_date_et, "15/06/1990");
        type(main, R.id.today_date_et, "16/12/2026");
        click(main, R.id.calculate_btn);

        assertEquals("Friday", text(main, R.id.birthday_of_week_tv));
        // 15/06/1990 to 16/12/2026 is 36 years, 6 months and 1 day.
        assertEquals("36", text(main, R.id.period_years_tv));
        assertEquals("6", text(main, R.id.period_years_months_tv));
        assertEquals("1", text(main, R.id.period_years_days_tv));
        assertEquals("13,333", text(main, R.id.days_tv));
        assertEquals("1,904", text(main, R.id.weeks_tv));
        // Both times match, so seconds are whole days, 13,333 × 86,400 = 1,151,971,200, still
        // under the int limit 2,147,483,647; weeks are 13,333 / 7 rounded down, 1,904.
        assertEquals("1,151,971,200", text(main, R.id.seconds_tv));
        String first = text(main, R.id.upcoming_one_tv);
        assertTrue(first.startsWith("Jun 15, "));
        // "Jun 15, " is 8 characters, so substring(8) is the year of the next birthday; the tenth
        // upcoming one is nine years later.
        int year = Integer.parseInt(first.substring(8));
        assertEquals("Jun 15, " + (year + 9), text(main, R.id.upcoming_ten_tv));
    }

    @Test
    public void ageCalculatorErrorsClearShareAndPickers() {
        MainActivity main = open(R.id.nav_age_calculator);
        click(main, R.id.fab_share);
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());

        type(main, R.id.birth_date_et, "31/02/1990");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid birth date", error(main, R.id.birth_date_et).toString());
        // The birth field's watcher clears the weekday while the text is no valid date.
        assertEquals("", text(main, R.id.birthday_of_week_tv));

        click(main, R.id.birth_calendar_btn);
        // The picker month is zero-based, so 1 is February and the field reads 29/02/2000.
        pickDate(2000, 1, 29);
        assertEquals("29/02/2000", text(main, R.id.birth_date_et));
        assertEquals("Tuesday", text(main, R.id.birthday_of_week_tv));
        click(main, R.id.birth_time_btn);
        pickTime(6, 30);
        assertEquals("06:30 AM", text(main, R.id.birth_time_btn));
        click(main, R.id.today_time_btn);
        pickTime(6, 30);
        type(main, R.id.today_date_et, "01/03/2001");
        assertEquals("Thursday", text(main, R.id.today_of_week_tv));
        click(main, R.id.calculate_btn);
        assertEquals("1", text(main, R.id.period_years_tv));
        assertEquals("1", text(main, R.id.period_years_days_tv));
        // 29/02/2000 to 01/03/2001 is 366 days, 365 from 01/03/2000 plus 29 February; the
        // breakdown is 1 year and 1 day.
        assertTrue(sharedText(main).contains("Total days: 366"));

        type(main, R.id.today_date_et, "1/1");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.today_date_et).toString());
        // An invalid date keeps the previous result on screen.
        assertEquals("1", text(main, R.id.period_years_tv));

        click(main, R.id.clear_btn);
        assertEquals("", text(main, R.id.birth_date_et));
        assertEquals("0", text(main, R.id.days_tv));
        click(main, R.id.fab_share);
        // After clear, sharing falls back to the toast.
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ageIgnoreTimeCountsTodayAndSecondsPastIntRangeAreNotAvailable() {
        MainActivity main = open(R.id.nav_age_calculator);
        type(main, R.id.birth_date_et, "01/01/1900");
        type(main, R.id.today_date_et, "10/01/1900");
        click(main, R.id.ignore_time_checkbox);
        assertEquals("N/A", text(main, R.id.birth_time_btn));
        click(main, R.id.calculate_btn);
        // With time ignored both ends count: 1 to 10 January is 9 days apart but shows 10.
        assertEquals("10", text(main, R.id.days_tv));
        // The ignored time is written as midnight.
        assertTrue(sharedText(main).contains("Date: Jan 10, 1900 12:00 AM"));
        type(main, R.id.birth_date_et, "10/01/1900");
        type(main, R.id.today_date_et, "01/01/1900");
        click(main, R.id.calculate_btn);
        // Swapped dates give the same count.
        assertEquals("10", text(main, R.id.days_tv));

        type(main, R.id.birth_date_et, "01/01/1900");
        type(main, R.id.today_date_et, "01/01/2000");
        click(main, R.id.calculate_btn);
        // 100 × 365 + 24 leap days, 1900 not being leap, is 36,524, plus 1 gives 36,525 days;
        // minutes are 36,525 × 1,440 = 52,596,000, but seconds, 3,155,760,000, pass the int
        // maximum and show not available.
        assertEquals("not available", text(main, R.id.seconds_tv));
        assertEquals("52,596,000", text(main, R.id.minutes_tv));
    }

    @Test
    public void dateDifferenceShowsTotalsAndBreakdowns() {
        MainActivity main = open(R.id.nav_date_calculator);
        type(main, R.id.start_date_et, "01/03/2024");
        click(main, R.id.start_time_btn);
        pickTime(8, 15);
        type(main, R.id.end_date_et, "16/12/2026");
        click(main, R.id.end_time_btn);
        pickTime(20, 45);
        click(main, R.id.calculate_btn);

        // 01/03/2024 08:15 to 16/12/2026 20:45 is 2 years, 9 months (33 in all), 15 days and 12 h
        // 30 min.
        assertEquals("2", text(main, R.id.period_years_tv));
        assertEquals("9", text(main, R.id.period_years_months_tv));
        assertEquals("15", text(main, R.id.period_years_days_tv));
        assertEquals("33", text(main, R.id.months_tv));
        // 1,020 days is 145 weeks and 5 days; the 30 is the leftover minutes.
        assertEquals("145", text(main, R.id.period_week_tv));
        assertEquals("5", text(main, R.id.period_week_days_tv));
        assertEquals("30", text(main, R.id.period_week_minutes_tv));
        assertEquals("1,020", text(main, R.id.days_tv));
        // Hours are whole: 1,020 × 24 + 12 = 24,492; minutes are 1,020 × 1,440 + 750 = 1,469,550.
        assertEquals("24,492", text(main, R.id.hours_tv));
        assertEquals("1,469,550", text(main, R.id.minutes_tv));
        assertEquals("Friday", text(main, R.id.start_date_week_tv));
    }

    @Test
    public void dateDifferenceIgnoreTimeErrorsClearShareAndPickers() {
        MainActivity main = open(R.id.nav_date_calculator);
        click(main, R.id.start_date_calendar_btn);
        // Zero-based month 2 is March.
        pickDate(2024, 2, 1);
        assertEquals("01/03/2024", text(main, R.id.start_date_et));
        click(main, R.id.end_date_calendar_btn);
        pickDate(2024, 2, 3);
        assertEquals("Sunday", text(main, R.id.end_date_week_tv));
        click(main, R.id.ignore_time_checkbox);
        click(main, R.id.calculate_btn);
        // Ignoring time counts both ends, so 1 to 3 March is 3 days.
        assertEquals("3", text(main, R.id.days_tv));
        String shared = sharedText(main);
        assertTrue(shared.contains("Total days: 3"));
        assertTrue(shared.contains("Second date: Mar 03, 2024 12:00 AM"));
        type(main, R.id.start_date_et, "03/03/2024");
        type(main, R.id.end_date_et, "01/03/2024");
        click(main, R.id.calculate_btn);
        assertEquals("3", text(main, R.id.days_tv));

        type(main, R.id.end_date_et, "32/03/2024");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.end_date_et).toString());
        type(main, R.id.start_date_et, "");
        click(main, R.id.calculate_btn);
        // An empty start date gets the same error as an impossible day.
        assertEquals("Invalid date", error(main, R.id.start_date_et).toString());

        click(main, R.id.clear_btn);
        assertEquals("0", text(main, R.id.days_tv));
        assertEquals("", text(main, R.id.end_date_et));
        click(main, R.id.fab_share);
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSubtractAppliesEachUnitInItsDirection() {
        MainActivity main = open(R.id.nav_add_subtract_date);
        type(main, R.id.today_et, "30/01/2021");
        type(main, R.id.months_et, "1");
        type(main, R.id.days_et, "1");
        click(main, R.id.calculate_btn);
        // Months apply before days: 30 January plus a month clamps to 28 February 2021, then a day
        // gives 1 March; days first would end on 28 February.
        assertEquals("Mar 01, 2021", text(main, R.id.new_date));
        assertEquals("Monday", text(main, R.id.week_day));
        assertEquals("Saturday", text(main, R.id.today_of_week_tv));

        click(main, R.id.switch_days);
        click(main, R.id.calculate_btn);
        // switch_days flips only the day direction: 28 February minus one day is 27 February.
        assertEquals("Feb 27, 2021", text(main, R.id.new_date));
    }

    @Test
    public void addSubtractTimeErrorsClearShareAndPickers() {
        MainActivity main = open(R.id.nav_add_subtract_date);
        click(main, R.id.calendar_btn);
        pickDate(2024, 1, 29);
        assertEquals("29/02/2024", text(main, R.id.today_et));
        click(main, R.id.start_time_btn);
        pickTime(23, 0);
        assertEquals("11:00 PM", text(main, R.id.start_time_btn));
        type(main, R.id.years_et, "1");
        type(main, R.id.hours_et, "2");
        type(main, R.id.seconds_et, "30");
        click(main, R.id.switch_seconds);
        click(main, R.id.calculate_btn);
        // 29/02/2024 plus a year clamps to 28/02/2025; 23:00 plus 2 hours crosses into 1 March at
        // 01:00, and minus 30 seconds gives 00:59:30, shown as 12:59 AM.
        assertEquals("Mar 01, 2025", text(main, R.id.new_date));
        assertEquals("12:59 AM", text(main, R.id.new_time));
        // The shared text lists each unit with its sign, seconds negative after switch_seconds.
        assertTrue(sharedText(main).contains("+1years+2hours-30seconds"));

        type(main, R.id.today_et, "29/02/2023");
        click(main, R.id.calculate_btn);
        assertEquals("Invalid date", error(main, R.id.today_et).toString());
        // 2023 is no leap year, so the field errors and the last result stays.
        assertEquals("Mar 01, 2025", text(main, R.id.new_date));

        click(main, R.id.clear_btn);
        assertEquals("", text(main, R.id.new_date));
        // Clear also removes field errors.
        assertNull(error(main, R.id.years_et));
        click(main, R.id.fab_share);
        assertEquals("Please calculate a result first", ShadowToast.getTextOfLatestToast());
    }
}
