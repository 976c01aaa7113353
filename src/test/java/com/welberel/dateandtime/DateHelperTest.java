/*
 * Checks DateHelper's static rules without Android: each supported pattern, the accepted year
 * range and 29 February birthdays. Each new DateHelper(pattern) sets the pattern the following
 * static calls use, and the instance is dropped.
 */
package com.welberel.dateandtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The date rules that the tools rest on: every date_format pattern and the 29 February birthdays.
 */
public class DateHelperTest {

    @Test
    public void everyDateFormatPatternBuildsFormatsParsesAndValidates() {
        String[][] cases = {
                {"dd/MM/YYYY", "29/02/2024", "29/02/2023"},
                {"MM/dd/YYYY", "02/29/2024", "02/29/2023"},
                {"YYYY/MM/dd", "2024/02/29", "2023/02/29"},
                {"dd.MM.YYYY", "29.02.2024", "29.02.2023"},
        };
        for (String[] c : cases) {
            new DateHelper(c[0]);
            DateTime leapDay = DateHelper.buildDate(2024, 2, 29);
            assertEquals(c[0], c[1], DateHelper.formatWithSeparator(leapDay));
            assertEquals(c[0], new LocalDate(2024, 2, 29), DateHelper.parseDate(c[1]).toLocalDate());
            assertTrue(c[0], DateHelper.isValidDate(c[1]));
            // Dashes are accepted in place of the pattern's own separator.
            assertTrue(c[0], DateHelper.isValidDate(c[1].replace(c[0].contains(".") ? "." : "/", "-")));
            // The same day in 2023 fails, as 2023 has no 29 February.
            assertFalse(c[0], DateHelper.isValidDate(c[2]));
            assertFalse(c[0], DateHelper.isValidDate(""));
        }
        new DateHelper("dd/MM/YYYY");
        // Years 900 and 3100 fall outside the accepted range; 1/13/2024 fails under dd/MM because
        // 13 is no month.
        assertFalse(DateHelper.isValidDate("01/01/0900"));
        assertFalse(DateHelper.isValidDate("01/01/3100"));
        assertFalse(DateHelper.isValidDate("1/13/2024"));
    }

    @Test
    public void leapDayBirthdaysFallOnTheLastDayOfFebruary() {
        new DateHelper("dd/MM/YYYY");
        DateTime leapBirthday = DateHelper.buildDate(2000, 2, 29);
        // A 29 February birthday lands on 29 February in leap 2028 and on 28 February in 2029; an
        // ordinary day keeps its day.
        assertEquals(new LocalDate(2028, 2, 29),
                DateHelper.plusOneYear(leapBirthday, DateHelper.buildDate(2027, 2, 28)).toLocalDate());
        assertEquals(new LocalDate(2029, 2, 28),
                DateHelper.plusOneYear(leapBirthday, DateHelper.buildDate(2028, 2, 29)).toLocalDate());
        assertEquals(new LocalDate(2028, 6, 15),
                DateHelper.plusOneYear(DateHelper.buildDate(1990, 6, 15), DateHelper.buildDate(2027, 6, 15)).toLocalDate());

        LocalDate today = LocalDate.now();
        LocalDate next = DateHelper.nextOccurrence(leapBirthday).toLocalDate();
        assertFalse(next.isBefore(today));
        assertTrue(next.getYear() - today.getYear() <= 1);
        assertEquals(2, next.getMonthOfYear());
        // The next 29 February birthday is today or later, at most a year ahead, in February, and
        // on the 29th only in a leap year.
        assertEquals(DateHelper.isLeapYear(next.getYear()) ? 29 : 28, next.getDayOfMonth());

        // A birthday on today's month and day counts today as its next occurrence.
        assertEquals(today, DateHelper.nextOccurrence(DateHelper.buildDate(2000, today.getMonthOfYear(), today.getDayOfMonth())).toLocalDate());
        // 1900 divides by 100 but not 400, so it is not leap; 2000 divides by 400.
        assertFalse(DateHelper.isLeapYear(1900));
        assertTrue(DateHelper.isLeapYear(2000));
    }
}
