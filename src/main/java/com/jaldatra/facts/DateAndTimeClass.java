package com.jaldatra.facts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dates for the fact of the day, on the home screen, its own screen and the notification.
 */
public class DateAndTimeClass {

    /**
     * The index of the day's fact: the day of the year counted from 0. It is the same all day,
     * changes at midnight and stays below 366, under the 1,991 facts the home screen needs.
     */
    public static int getTodayIndex(long millis) {
        GregorianCalendar custom = new GregorianCalendar();
        custom.setTimeInMillis(millis);
        return custom.get(Calendar.DAY_OF_YEAR) - 1;
    }

    /**
     * The date with the month's name, for example "17 December 2026".
     */
    public static String getDateWithMonthName(long millis) {
        return new SimpleDateFormat("d MMMM yyyy").format(new Date(millis));
    }
}
