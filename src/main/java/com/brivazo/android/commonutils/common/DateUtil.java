/*
 * Converts times between millisecond numbers and display texts, with Chinese labels for week days
 * and time spans. Each method builds its own SimpleDateFormat in the China locale and the device's
 * time zone, so no formatter is shared between threads.
 */
package com.brivazo.android.commonutils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式工具
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; that field starts the week at 1 for Sunday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The time of a text in the given pattern, in milliseconds; 0 when the text does not parse.
     */
    public static long getLongTime(String time, String pattern) {
        // A null text gives 0 before any parsing is tried; only ParseException is turned into 0.
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of the given milliseconds.
     */
    public static String getyyyyMMddHHmmssTimeString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 下拉刷新显示的时间: now as "MM-dd HH:mm".
     */
    public static String getCurrentDisplayTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * "MM月dd日" of the calendar's day.
     */
    public static String getMMddFommateDate(Calendar cal) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(cal.getTime());
    }

    /**
     * 星期几, as "周一".
     */
    public static String getWeekOfDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * How long before now a time lies, in words: under a minute "刚刚", then minutes, hours and days
     * before; past 30 days the date itself. Both times in milliseconds.
     */
    public static String getFormatDiffTime(long time, long now) {
        // Seconds between the two times; a time after now gives a negative count and falls into
        // the first case.
        long diff = (now - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            // For example, times 7,200,000 ms apart are 7200 s apart, past an hour but under a
            // day, so 7200 / 3600 gives "2小时前"; the division drops any remainder.
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30L * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm" of a server time text ("yyyy-MM-dd HH:mm:ss"); other text comes back as it is.
     */
    public static String getSimpleDateAndTime(String time) {
        // 0 is getLongTime's failure value, so a text that does not parse is returned untouched.
        long millis = getLongTime(time, "yyyy-MM-dd HH:mm:ss");
        return millis == 0 ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
