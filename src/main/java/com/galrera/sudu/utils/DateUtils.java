/*
 * Static date helpers built on SimpleDateFormat: strict parsing that throws unchecked, string
 * normalisation by parsing and re-formatting with one pattern, and a day count between two dates.
 * No state is shared, because every call creates its own formatter.
 */
package com.galrera.sudu.utils;

import com.blankj.utilcode.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @Description:日期转化工具类
 */
public class DateUtils {
    public static Date parseDate(String datestr, String patterns) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(patterns);
        try {
            // Uses the default locale; a malformed pattern fails in the constructor with
            // IllegalArgumentException rather than here.
            return dateFormat.parse(datestr);
        } catch (ParseException e) {
            // The ParseException is replaced by an unchecked one, so callers need no throws
            // clause, but its message and cause are dropped.
            throw new RuntimeException("日期转化错误");
        }
    }

    public static String dateToString(String s) {
        // Uses the day-only pattern as the default.
        return dateToString(s, "yyyy-MM-dd");
    }
    public static String dateToString(String s,String pattern) {
        SimpleDateFormat format;
        String result = "";
        try {
            // A null or empty input, or a parse failure, returns the empty string.
            if (!StringUtils.isEmpty(s)) {
                if (StringUtils.isEmpty(pattern)) {
                    pattern = "yyyy-MM-dd";
                }
                format = new SimpleDateFormat(pattern);
                // Parsing stops at the end of the pattern and ignores any trailing text, so
                // formatting it again drops extra characters, such as a time after a day-only
                // date.
                Date date = format.parse(s);
                result = format.format(date);
                return result;
            }

        } catch (ParseException e) {
        }
        return result;
    }
    // 返回 date2 与 date1 相差的天数，出错时返回 0
    public static long differentDays(Date date1, Date date2) {
        // Also the value returned when either date is null, since that exception is swallowed.
        long day = 0;
        try {
            // Counts calendar days of the device's time zone, not of UTC.
            TimeZone zone = TimeZone.getDefault();
            // Adding the offset turns each instant into local wall-clock milliseconds, and
            // floorDiv by 86,400,000 gives a day number that also rounds down before the epoch.
            // For example, local 23:00 and 01:00 the next day are two hours apart but return 1,
            // and the result is negative when date2 is earlier.
            day = Math.floorDiv(date2.getTime() + zone.getOffset(date2.getTime()), 1000L * 60 * 60 * 24)
                    - Math.floorDiv(date1.getTime() + zone.getOffset(date1.getTime()), 1000L * 60 * 60 * 24);
        } catch (Exception e) {

        }
        return day;
    }

}
