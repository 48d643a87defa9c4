/*
 * Converts between minutes of the day, epoch milliseconds and formatted text, and moves times and
 * weekdays between the device's default zone and UTC. The zone helpers build today's midnight in
 * one zone with Joda-Time, add a minute count and read the result in the other zone. String
 * parsing goes through DateUtils or SimpleDateFormat and gives null on failure. Slot helpers lay
 * out consultations with a fixed 5-minute gap and check whether slots run past the day's last
 * minute.
 */
package com.tallevan.sehatkahani.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import com.talleno.android.utilities.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class DateTimeHelper {

    public static String shortDatePattern = "dd MMM yyyy";
    public static String usDatePattern = "MM/dd/yyyy";

    public static String dateTime12hPattern = "MMM dd, hh:mm aaa";

    /**
     * X reads an offset such as Z or +05 from the text, while the quoted 'Z' only matches the
     * letter, so the second pattern takes its zone from the parser.
     */
    public static String isoOffsetPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
    public static String isoZPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static SimpleDateFormat isoFormat = new SimpleDateFormat(isoOffsetPattern);
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat hourMinute12Format = new SimpleDateFormat("hh:mm a");

    public static long addMinutes(long millis, long minutes) {
        // Example: 90 minutes adds 90 * 60 * 1000 = 5,400,000 ms; negative minutes move back.
        return millis + minutes * 60 * 1000;
    }

    /**
     * Steps forward by duration plus 5 minutes and stops at the first step that reaches minute
     * 1440. It then fills the map with timeEnd (the last step before midnight), timeStart (the
     * unwrapped step at or past 1440), consultationCount (the steps that fit) and the slots left
     * over; the map is empty when no step crosses midnight. Example: start 1380, duration 25,
     * count 4 gives 1410 then 1440, so timeEnd 1410, timeStart 1440, consultationCount 1 and
     * totalConsultationCount 4 - 1 - 1 = 2.
     */
    public static HashMap buildConsultationSlots(int startMinuteOfDay,
                                                 int consultationDuration,
                                                 int totalConsultationCount) {

        HashMap result = new HashMap();

        int consultationSerial = 0;

        int lastEndTime = 0;

        for (int i = 0; i < totalConsultationCount; i++) {

            startMinuteOfDay += (consultationDuration + 5);

            if (startMinuteOfDay >= 24 * 60 && lastEndTime < 24 * 60) {

                result.put("timeEnd", lastEndTime);
                result.put("timeStart", startMinuteOfDay);
                result.put("consultationCount", consultationSerial);
                result.put("totalConsultationCount", (totalConsultationCount - consultationSerial - 1));
                break;
            }

            consultationSerial++;
            lastEndTime = startMinuteOfDay;
        }

        return result;
    }

    /**
     * Builds local midnight plus minuteOfDay and compares its local date with its UTC date; days
     * run 0 to 6 and wrap. Example in UTC+5: minute 120 is 21:00 UTC on the previous date, so day
     * 0 becomes 6.
     */
    public static int shiftDayOfWeekFromUtc(int minuteOfDay, int originalDay) {

        DateTime todayMidnight =
                new DateTime().withTimeAtStartOfDay().withFieldAdded(DurationFieldType.minutes(), minuteOfDay);

        DateTime todayMidnightUtc = todayMidnight.toDateTime(DateTimeZone.UTC);

        if (todayMidnightUtc.toLocalDate().isAfter(todayMidnight.toLocalDate())) {
            return (originalDay + 1) == 7 ? 0 : (originalDay + 1);
        }
        else if (todayMidnightUtc.toLocalDate().isBefore(todayMidnight.toLocalDate())) {
            return (originalDay - 1) == -1 ? 6: (originalDay - 1);
        }
        else {
            return originalDay;
        }
    }

    /**
     * millis is unboxed for print, so it must not be null; the short style follows the default
     * locale.
     */
    public static String formatShortTime(Long millis) {
        DateTimeFormatter shortTimeFormatter =
                DateTimeFormat.shortTime().withLocale(Locale.getDefault());

        return shortTimeFormatter.print(millis);
    }

    /**
     * Starts from UTC midnight of the UTC date plus minuteOfDay and compares that date with the
     * local one. Example in UTC+5: minute 1260 is 02:00 local on the next date, so day 6 becomes
     * 0.
     */
    public static int shiftDayOfWeekToUtc(int minuteOfDay, int originalDay) {

        DateTime todayMidnight =
                (new DateTime()).withZone(DateTimeZone.UTC).withTimeAtStartOfDay()
                         .withFieldAdded(DurationFieldType.minutes(), minuteOfDay);

        DateTime todayMidnightLocal = todayMidnight.withZone(DateTimeZone.getDefault());

        if (todayMidnight.toLocalDate().isAfter(todayMidnightLocal.toLocalDate())) {
            return (originalDay - 1) == -1 ? 6: (originalDay - 1);
        }
        else if (todayMidnight.toLocalDate().isBefore(todayMidnightLocal.toLocalDate())) {
            return (originalDay + 1) == 7 ? 0 : (originalDay + 1);
        }
        else {
            return originalDay;
        }
    }

    public static long roundTripThroughUtc(long localMillis) {
        DateTime utcTime = new DateTime(localMillis).withZone(DateTimeZone.UTC);
        DateTime localTime = utcTime.withZone(DateTimeZone.getDefault());

        return localTime.getMillis();
    }

    /**
     * Takes UTC midnight plus the minutes and reads it on the device clock; in UTC+5, 1200 (20:00
     * UTC) gives 60.
     */
    public static int minuteOfDayWithOffset(int minuteOfDayUtc) {

        return new DateTime()
                .withZone(DateTimeZone.UTC)
                .withTimeAtStartOfDay()
                .withFieldAdded(DurationFieldType.minutes(), minuteOfDayUtc)
                .withZone(DateTimeZone.getDefault())
                .getMinuteOfDay();
    }

    public static long toUtcMillis(long localMillis) {
        DateTime localTime = new DateTime(localMillis).withZone(DateTimeZone.getDefault());
        DateTime utcTime = localTime.toDateTime(DateTimeZone.UTC);

        return utcTime.getMillis();
    }

    /**
     * Reads the instant on the UTC clock after adding minute; 23:30 UTC plus 45 gives 15.
     */
    public static int minuteOfDayUtc(long utcMillis, int minute) {
        return new DateTime(utcMillis)
                .toDateTime(DateTimeZone.UTC)
                .plusMinutes(minute)
                .getMinuteOfDay();
    }

    /**
     * Takes local midnight plus minute and reads it on the UTC clock; in UTC+5, 120 gives 1260.
     */
    public static int minuteOfDayUtcFromNow(int minute) {
        return new DateTime().withTimeAtStartOfDay()
                .plusMinutes(minute).toDateTime(DateTimeZone.UTC).getMinuteOfDay();
    }

    public static String formatDayAndDate(Long millis) {
        return formatDate(millis, "EEEE dd MMMM");
    }

    public static String formatDate(Long millis, String pattern) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern);
        return formatter.print(millis);
    }

    /**
     * Returns null when DateUtils cannot parse the text with isoZPattern; otherwise prints the
     * weekday name, day and month name, with no year.
     */
    public static String formatWeekdayDate(String scheduleTime) {
        Date date = DateUtils.parseDate(scheduleTime, DateTimeHelper.isoZPattern);

        if (date != null) {
            long millis = date.getTime();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE dd MMMM");
            return formatter.print(millis);
        }
        return null;
    }

    public static SimpleDateFormat newDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Returns null when DateUtils gives no date for the text.
     */
    public static Long parseIsoMillis(final String dateString) {
        return parseDateMillis(dateString, isoZPattern);
    }

    public static Long parseDateMillis(final String dateString, final String pattern) {
        Date date = DateUtils.parseDate(dateString, pattern);

        if (date == null) {
            return null;
        }

        return date.getTime();
    }

    /**
     * Gives 0 to 1439 on the device clock; 14:35 gives 14 * 60 + 35 = 875.
     */
    public static int currentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
    }

    /**
     * Takes local midnight plus minute and reads it on the UTC clock, the same as
     * minuteOfDayUtcFromNow, since new DateTime() already uses the default zone.
     */
    public static int minuteOfDayLocalFromNow(int minute) {

        DateTime now = new DateTime().toDateTime(DateTimeZone.getDefault());

        return now.withTimeAtStartOfDay()
                .plusMinutes(minute).toDateTime(DateTimeZone.UTC).getMinuteOfDay();
    }

    /**
     * The sum is in minutes: the slot time plus a 5-minute gap per
     * slot. Example: 1320 + 30*3 + 3*5 = 1425, which is not past 1439, so the result is false.
     */
    public static boolean exceedsDayLimit(int timeStart, int slotInterval, int slotCount) {

        long totalMinutes = timeStart + (slotInterval * slotCount) + (slotCount *5);

        return totalMinutes > 1439;
    }

    /**
     * Counts the characters of the decimal text, so a minus sign counts: -1234 gives true and 9999
     * gives false.
     */
    public static boolean hasMoreThanFourDigits(long timeMillis) {
        return String.valueOf(timeMillis).length() > 4;
    }

    /**
     * The input is parsed as UTC with an offset-aware pattern and reformatted with the pattern
     * parameter in the default zone. Any parse failure returns null.
     */
    public static String convertIsoDate(String isoDate, String pattern) {

        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeHelper.isoOffsetPattern);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date convertedDate = sdf.parse(isoDate);

            // newFormat uses the default zone and locale, so the parsed instant is printed in
            // device time.
            DateFormat newFormat = new SimpleDateFormat(pattern);

            // Set the local TimeZone as default
            sdf.setTimeZone(TimeZone.getDefault());

            return newFormat.format(convertedDate);
        } catch(Exception e){
            return null;
        }
    }
}
