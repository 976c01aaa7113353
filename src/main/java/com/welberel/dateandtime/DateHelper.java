/*
 * Parses, builds, validates and formats Joda dates according to one date pattern held in static
 * fields. The constructor sets that shared state from a pattern such as "dd.MM.YYYY". The
 * "/"-separated form of that pattern drives getFormatter, while the original separator is kept for
 * formatWithSeparator. buildDate, parseDate, nextOccurrence, isValidDate and formatWithSeparator
 * therefore rely on a DateHelper having been constructed first. Dates become midnight DateTimes
 * moved into the device's default time zone, and the GMT helpers describe that zone.
 */
package com.welberel.dateandtime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * date calculation helper.
 */
public class DateHelper {

    private static String datePattern;
    private static String separator;  // separator used by the input pattern
    /**
     * Uppercased copy of the constructor argument. Each new construction replaces all three static
     * fields for every caller.
     */
    private static String inputDate;

    public DateHelper(String inputDate) {

        // fixes incorrect separator on dates input
        datePattern = normalizeSeparator(inputDate);

        DateHelper.inputDate = inputDate.toUpperCase();
        // indexOf > 0 ignores a separator in the first position. When none is found, separator
        // keeps its previous value.
        if (DateHelper.inputDate.indexOf("/") > 0) {
            separator = "/";
        } else if (DateHelper.inputDate.indexOf(".") > 0) {
            separator = ".";
        } else if (DateHelper.inputDate.indexOf("-") > 0) {
            separator = "-";
        }
    }

    static String getInputDate() {
        return inputDate;
    }

    static String formatNumber(long value) {
        // Groups thousands by the default locale, e.g. 1234567 prints as "1,234,567" in an English
        // locale.
        return String.format(Locale.getDefault(), "%,d", value);
    }

    static String formatDate(DateTime date) {
        return DateTimeFormat.forPattern("MMM dd, yyyy").print(date);
    }

    /**
     * use24Hour selects 24-hour "HH:mm". Otherwise the time is 12-hour with an uppercased marker,
     * e.g. 14:05 becomes "02:05 PM".
     */
    static String formatTime(DateTime time, boolean use24Hour) {
        String pattern = "hh:mm a";
        if (use24Hour) {
            pattern = "HH:mm";
        }
        return DateTimeFormat.forPattern(pattern).print(time).toUpperCase();
    }

    static DateTime buildDate(int year, int month, int day) {
        DateTimeFormatter fmt = getFormatter();

        String separator = "/";
        // datePattern always uses "/" after normalising, so splitting on it gives the field order.
        // For example, "dd/MM/YYYY" with year 2024, month 3 and day 7 builds "7/3/2024", which the
        // formatter made from the same pattern then parses.
        String[] date = datePattern.split(separator);

        StringBuilder sb = new StringBuilder();
        int iter = 0;
        for (String dp : date) {
            if (dp.toUpperCase().equals("DD")) {
                sb.append(day);
            }
            if (dp.toUpperCase().equals("MM")) {
                sb.append(month);
            }
            if (dp.toUpperCase().equals("YYYY")) {
                sb.append(year);
            }
            if (iter == 2) {
                break; // do not append separator
            }
            sb.append(separator);
            iter++;
        }
        return toZonedDateTime(LocalDate.parse(sb.toString(), fmt));
    }

    /**
     * Adds a year to endDate; when startDate is 29 February and the new year is leap, it moves one
     * more day. For example, start 2020-02-29 and end 2023-02-28 give 2024-02-28, then 2024-02-29.
     */
    static DateTime plusOneYear(DateTime startDate, DateTime endDate) {
        endDate = endDate.plusYears(1);
        if (startDate.year().isLeap() &&
                startDate.getDayOfMonth() == 29 &&
                startDate.getMonthOfYear() == 2 &&
                endDate.year().isLeap()) {
            endDate = endDate.plusDays(1);
        }
        return endDate;
    }

    /**
     * Takes midnight in the default zone, then withZone keeps that instant. When the zone ID cannot
     * be resolved, that midnight is returned in Joda's default zone.
     */
    private static DateTime toZonedDateTime(LocalDate date) {

        DateTime result = date.toDateTimeAtStartOfDay();
        try {
            DateTimeZone timeZone = DateTimeZone.forID(getTimeZoneId());
            result = date.toDateTimeAtStartOfDay().withZone(timeZone);
        } catch (Exception ignored) {
        }
        return result;
    }

    static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap, while 1900 is not, since it divides by 100 but not by 400.
        return (((year % 400 == 0) || (year % 4 == 0) && (year % 100 != 0)));
    }

    /**
     * checks if a date is valid
     *
     * @param str date to check
     * @return true if valid
     */
    static boolean isValidDate(String str) {

        if (str.length() <= 0) {
            return false;
        }

        try {

            DateTime date = parseDate(str);
            int year = date.getYear();

            DateTime today = new DateTime();
            // Years more than 1000 away from the current year are rejected even when they parse.
            if (year < today.minusYears(1000).getYear() || year > today.plusYears(1000).getYear()) {
                return false;
            }
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy");
            // Re-parses the fields with a fixed "MM/dd/yyyy" pattern; any exception from either
            // parse ends in false.
            LocalDate.parse(date.getMonthOfYear() + "/" + date.getDayOfMonth() + "/" + year, fmt);
            return true;
        } catch ( Exception ignore) {
        }
        return false;
    }



    static int parseIntOrZero(String str) {

        // Empty input gives 0. Other text goes to Integer.parseInt, which throws
        // NumberFormatException on non-digits or values beyond int range.
        if (str.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    static String getTimeZoneInfo() {
        // The offset is for the current instant, while the display name is always the
        // standard-time name. In summer this gives, e.g., "GMT-04:00, Eastern Standard Time
        // (America/New_York)".
        return getGmtOffset() + ", " + TimeZone.getDefault().getDisplayName(false, TimeZone.LONG) + " (" + getTimeZoneId() + ")";
    }

    static String formatWithSeparator(DateTime date) {
        // With pattern "dd/MM/YYYY" and separator ".", this prints e.g. "07.03.2024".
        return getFormatter().print(date).replace("/", separator);
    }

    static String getGmtZoneName() {
        return getGmtOffset() + ", " + TimeZone.getDefault().getDisplayName(false, TimeZone.LONG);
    }


    /**
     * next occurrence of the given day and month, counted from today
     *
     * @return next occurrence date
     */
    static DateTime nextOccurrence(DateTime dateToCheck) {

        LocalDate today = LocalDate.now(DateTimeZone.getDefault());
        int year = today.getYear();
        int month = dateToCheck.getMonthOfYear();
        int day = dateToCheck.getDayOfMonth();
        // A day later than or equal to today stays in this year; only a day already passed moves
        // to next year.
        if (today.getMonthOfYear() > month ||
                (today.getMonthOfYear() == month && today.getDayOfMonth() > day)) {
            year++;
        }
        // 29 February in a non-leap target year becomes 28 February, so from 2024-03-10 the next
        // occurrence is 2025-02-28.
        if (!isLeapYear(year)) {
            if (day == 29 && month == 2) {
                day -= 1;
            }
        }
        return buildDate(year, month, day);
    }

    /**
     * parse date using set format
     */
    static DateTime parseDate(String dateString) {
        // Accepts ".", "-" or "/" between fields, e.g. "25.12.2013" becomes "25/12/2013" before
        // parsing with the shared formatter.
        dateString = normalizeSeparator(dateString);
        return toZonedDateTime(LocalDate.parse(dateString, getFormatter()));
    }

    private static String normalizeSeparator(String dateString) {
        String separator = "/";
        // "." is checked before "-", so only one separator kind is replaced. A string with neither
        // is returned unchanged.
        if (dateString.indexOf(".") > 0) {
            separator = ".";
        } else if (dateString.indexOf("-") > 0) {
            separator = "-";
        }
        dateString = dateString.replace(separator, "/");
        return dateString;
    }

    static String getDayOfWeekName(DateTime date) {
        return date.dayOfWeek().getAsText(Locale.getDefault());
    }

    static DateTime getCurrentTime() {

        DateTime result = new LocalDate().toDateTimeAtCurrentTime();
        try {
            DateTimeZone timeZone = DateTimeZone.forID(getTimeZoneId());
            result = new LocalDate().toDateTimeAtCurrentTime(timeZone);
        } catch (Exception ignore) {
        }
        return result;
    }

    static DateTime getStartOfToday() {

        DateTime result = new LocalDate().toDateTimeAtStartOfDay();
        try {
            DateTimeZone timeZone = DateTimeZone.forID(getTimeZoneId());
            result = new LocalDate().toDateTimeAtStartOfDay().withZone(timeZone);
        } catch (Exception ignore) {
        }
        return result;
    }

    private static DateTimeFormatter getFormatter() {
        return DateTimeFormat.forPattern(datePattern);
    }

    private static String getGmtOffset() {

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar
                .getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        // Integer division truncates toward zero and abs strips the sign. For example, -12,600,000
        // ms gives -3 hours and -210 % 60 = -30 minutes, printed as "GMT-03:30".
        String offset = String
                .format(Locale.getDefault(),"%02d:%02d",
                        Math.abs(offsetInMillis / 3600000),
                        Math.abs((offsetInMillis / 60000) % 60));

        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }

    private static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }
}
