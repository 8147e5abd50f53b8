/*
 * Checks the day index across two whole years, one of them a leap year, and checks the date format
 * with the month's name.
 */
package com.jaldatra.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.GregorianCalendar;

public class DateAndTimeClassTest {

    @Test
    public void todayIndexHoldsAllDayChangesDailyAndStaysBelowTheFactsTheHomeScreenNeeds() {
        // Months count from 0 in GregorianCalendar, so (2024, 0, 1) is 1 January.
        GregorianCalendar day = new GregorianCalendar(2024, 0, 1);
        int previous = -1;
        while (day.get(GregorianCalendar.YEAR) < 2026) {
            int index = DateAndTimeClass.getTodayIndex(day.getTimeInMillis());
            GregorianCalendar late = (GregorianCalendar) day.clone();
            late.set(GregorianCalendar.HOUR_OF_DAY, 23);
            late.set(GregorianCalendar.MINUTE, 59);
            assertEquals(index, DateAndTimeClass.getTodayIndex(late.getTimeInMillis()));
            // Consecutive days must differ, which also covers the jump back to 0 at New Year.
            assertNotEquals(previous, index);
            assertTrue(index >= 0 && index < 1991);
            previous = index;
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
        // Month 11 is December; the time of day does not appear in the result.
        assertEquals("17 December 2026", DateAndTimeClass.getDateWithMonthName(
                new GregorianCalendar(2026, 11, 17, 15, 30).getTimeInMillis()));
    }
}
