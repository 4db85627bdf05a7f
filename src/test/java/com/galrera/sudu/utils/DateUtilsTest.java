/*
 * Plain JUnit checks of DateUtils: parsing with a pattern, reformatting a date string, and
 * counting the days between two dates.
 */
package com.galrera.sudu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    @Test
    public void parseDateGivesTheDateOrThrows() {
        // The expected Date is built in the default time zone, the same zone parseDate is expected
        // to use.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 12, 8, 30).getTime(),
                DateUtils.parseDate("2026-12-12 08:30", "yyyy-MM-dd HH:mm"));
        try {
            // Text that does not fit the pattern must raise a RuntimeException with this message.
            DateUtils.parseDate("12.12.2026", "yyyy-MM-dd");
            fail();
        } catch (RuntimeException e) {
            assertEquals("日期转化错误", e.getMessage());
        }
    }

    @Test
    public void dateToStringFormatsInThePatternOrGivesEmpty() {
        assertEquals("2026-12-12", DateUtils.dateToString("2026-12-12 08:30"));
        assertEquals("2026/12/12", DateUtils.dateToString("2026/12/12 08:30", "yyyy/MM/dd"));
        // An empty pattern gives the same output as the default yyyy-MM-dd, and the unpadded
        // 2026-1-5 comes back zero-padded.
        assertEquals("2026-01-05", DateUtils.dateToString("2026-1-5", ""));
        assertEquals("", DateUtils.dateToString(""));
        // Unparseable text gives an empty string, unlike parseDate, which throws.
        assertEquals("", DateUtils.dateToString("soon"));
    }

    @Test
    public void differentDaysCountsFromFirstToSecond() {
        Date first = new Date(0);
        // 3 × 24 × 60 × 60 × 1000 = 259200000 ms, exactly three days after the epoch; swapping the
        // arguments gives -3.
        Date second = new Date(3L * 24 * 60 * 60 * 1000);
        assertEquals(3, DateUtils.differentDays(first, second));
        assertEquals(-3, DateUtils.differentDays(second, first));
    }
}
