/*
 * Turns a timestamp in seconds into a short display label measured against the current clock in
 * the default time zone. Recent times get relative phrases and older ones get calendar formats.
 * All three public methods load the time into one shared static Calendar and compare it with a
 * fresh Calendar for now, using the private day and year checks. They format through lazily
 * created SimpleDateFormat fields. Each call overwrites the shared Calendar, so its value is
 * meaningful only inside the call that set it.
 */
package com.brivazo.android.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeLineUtil {
    private static int MILL_MIN = 60 * 1000;                                    // 毫秒/分
    private static int MILL_HOUR = MILL_MIN * 60;                               // 毫秒/小时
    private static int MILL_DAY = MILL_HOUR * 24;                               // 毫秒/天
    private static String JUST_NOW = "刚刚";
    private static String MIN = "分钟前";
    private static String HOUR = "小时前";
    private static String DAY = "天前";
    private static String MONTH = "月前";
    private static String YEAR = "年前";
    private static String YESTER_DAY = "昨天";
    private static String THE_DAY_BEFORE_YESTER_DAY = "前天";
    private static String TODAY = "今天";
    /**
     * M and d print month and day without leading zeros and HH prints a 24-hour hour, so 5 March
     * at 09:07 renders with month 3, day 5 and time 09:07.
     */
    private static String DATE_FORMAT = "M月d日 HH:mm";
    private static String DATE_FORMAT_NOTIME = "M月d日";
    private static String YEAR_FORMAT = "yyyy年 M月d日 HH:mm";
    private static String YEAR_FORMAT_NOTIME = "yyyy年 M月d日";
    /**
     * The two-digit yy pattern gives 18 January 2014 as 14/1/18, with no time part.
     */
    private static String YEAR_FORMAT_NOTIME_EUR = "yy/M/d";

    /**
     * Created on first use by any public method and reset with setTimeInMillis on every call, so
     * no earlier call's value is carried into a later one.
     */
    private static Calendar msgCalendar = null;
    /**
     * Created once on first need and then reused; dayFormat is shared by getListTime and
     * getListSimpleTimeOld.
     */
    private static SimpleDateFormat dayFormat = null;
    private static SimpleDateFormat dateFormat = null;
    private static SimpleDateFormat yearFormat = null;

    private TimeLineUtil() {

    }

    /**
     * 获得该时间的相应时间显示格式
     * @param time 秒
     * @return eg:刚刚, 1分钟前, 今天 19:23, 昨天 18:56, 1月17日 18:01, 2014年 1月18日 17:48
     */
    public static String getListTime(long time) {
        long now = System.currentTimeMillis();
        // Input is in seconds while Calendar and currentTimeMillis work in milliseconds.
        long msg = time * 1000;

        Calendar nowCalendar = Calendar.getInstance();

        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        String result = null;
        // Integer division truncates, so 119 seconds counts as 1 minute later on. A time in the
        // future gives a negative value, which is below 60 and so is labelled JUST_NOW.
        long calSeconds = (now - msg) / 1000;
        if( calSeconds < 60) { // 小于1分钟
            result = JUST_NOW;
        } else {
            // For example, 7,500 seconds gives 125 minutes, which fails the under-60 test and
            // becomes 2 hours below.
            long calMins = calSeconds / 60;
            if (calMins < 60) { // 小于60min
                result = calMins + MIN;
            } else {
                long calHours = calMins / 60;
                // Needs both elapsed time under a day and the same calendar date. Something 20
                // hours old from yesterday evening therefore skips TODAY and falls to the
                // yesterday check.
                if (calHours < 24 && isSameDay(nowCalendar, msgCalendar)) { // 大于60min，小于24小时，同一天
                    if (dayFormat == null) {
                        dayFormat = new SimpleDateFormat("HH:mm");
                    }
                    String timeStr = dayFormat.format(msgCalendar.getTime());
                    result = TODAY + " " + timeStr;
                } else {
                    // Days are counted from elapsed hours, while the label itself comes from
                    // calendar dates. A message 30 hours old gives calDay 1 and is then shown as
                    // yesterday or as a date.
                    long calDay = calHours / 24;
                    if (calDay < 31) { // 小于31天,昨天or别的天
                        // Yesterday here means the day-of-year number is exactly one below
                        // today's.
                        if (isYesterDay(nowCalendar, msgCalendar)) {
                            if (dayFormat == null) {
                                dayFormat = new SimpleDateFormat("HH:mm");
                            }
                            String timeStr = dayFormat.format(msgCalendar.getTime());
                            result = YESTER_DAY + " " + timeStr;
                        } else {
                            if (dateFormat == null) {
                                dateFormat = new SimpleDateFormat(DATE_FORMAT);
                            }
                            String timeStr = dateFormat.format(msgCalendar.getTime());
                            result = timeStr;
                        }
                    } else {
                        // Months are approximated as 31-day blocks. 400 days gives calMonth 12,
                        // which always leads to the year-prefixed format.
                        long calMonth = calDay / 31;
                        // Within the same calendar year the year is left out. Anything older, or
                        // from a previous year, gets YEAR_FORMAT.
                        if (calMonth < 12 && isSameYear(nowCalendar, msgCalendar)) { // 大于31天，小于12月，同一年
                            if (dateFormat == null) {
                                dateFormat = new SimpleDateFormat(DATE_FORMAT);
                            }
                            String timeStr = dateFormat.format(msgCalendar.getTime());
                            result = timeStr ;
                        } else { // 超过12月，年前
                            if (yearFormat == null) {
                                yearFormat = new SimpleDateFormat(YEAR_FORMAT);
                            }
                            String timeStr = yearFormat.format(msgCalendar.getTime());
                            result = timeStr;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获得该时间的相应时间显示格式
     *
     * @param time 秒
     * @return eg:同一天 19:23, 同一年 1月17日, 其他 2014年 1月18日
     */
    public static String getListSimpleTimeOld(long time) {
        long msg = time * 1000;

        Calendar nowCalendar = Calendar.getInstance();

        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        String result = "";
        // Only calendar dates are compared, with no elapsed-time phrases. Any time on today's
        // date, including a later one, shows just HH:mm.
        if (isSameDay(nowCalendar, msgCalendar)) { // 同一天
            if (dayFormat == null) {
                dayFormat = new SimpleDateFormat("HH:mm");
            }
            result = dayFormat.format(msgCalendar.getTime());
        } else {
            long calYear = nowCalendar.get(Calendar.YEAR);
            long msgYear = msgCalendar.get(Calendar.YEAR);
            if (calYear == msgYear) { // 大于1天，同一年
                // A new formatter is built on each call here instead of being cached in a field.
                SimpleDateFormat dateNoTimeFormat = new SimpleDateFormat(DATE_FORMAT_NOTIME);
                String timeStr = dateNoTimeFormat.format(msgCalendar.getTime());
                result += timeStr;
            } else {
                SimpleDateFormat yearNoTimeFormat = new SimpleDateFormat(YEAR_FORMAT_NOTIME);
                String timeStr = yearNoTimeFormat.format(msgCalendar.getTime());
                result += timeStr;
            }
        }

        return result;
    }

    /**
     * 获得该时间的相应时间显示格式
     *
     * @param timestamp 秒
     * @return eg:刚刚, 1分钟前, 1小时前, 1天前, 14/1/18
     */
    public static String getListSimpleTime(long timestamp) {
        long now = System.currentTimeMillis();
        long msg = timestamp * 1000;

        Calendar.getInstance();

        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        String result = null;
        // Only elapsed time is used from here on, with no calendar comparisons. Each bucket
        // divides the previous one, so labels count whole units rounded down.
        long calSeconds = (now - msg) / 1000;
        if( calSeconds < 60) { // 小于1分钟
            result = JUST_NOW;
        } else {
            long calMins = calSeconds / 60;
            if (calMins < 60) { // 小于60min
                result = calMins + MIN;
            } else {
                long calHours = calMins / 60;
                // For example, 5 hours 50 minutes gives calHours 5 and the label is 5 followed by
                // HOUR.
                if (calHours < 24) { // 大于60min，小于24小时
                    result = calHours + HOUR;
                } else {
                    long calDay = calHours / 24;
                    if (calDay < 31) { // 小于31天
                        result = calDay + DAY;
                    } else { // 超过1个月
                        // This local variable hides the static yearFormat, so the cached with-time
                        // formatter used by getListTime is left untouched.
                        SimpleDateFormat yearFormat = new SimpleDateFormat(YEAR_FORMAT_NOTIME_EUR);
                        String timeStr = yearFormat.format(msgCalendar.getTime());
                        result = timeStr ;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断两个时间是否在同一个半天内
     * 
     * @param now
     * @param msg
     * @return true在一个半天内
     */
    private static boolean isSameHalfDay(Calendar now, Calendar msg) {
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int msgHOur = msg.get(Calendar.HOUR_OF_DAY);

        return ((msgHOur <= 12) & (nowHour <= 12)) | ((msgHOur >= 12) & (nowHour >= 12));
    }

    /**
     * 判断两个时间是否为同一天
     * 
     * @param now
     * @param msg
     * @return true为同一天
     */
    private static boolean isSameDay(Calendar now, Calendar msg) {
        // DAY_OF_YEAR repeats every year, so the year must also match for the same date.
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = msg.get(Calendar.DAY_OF_YEAR);

        return (nowDay == msgDay) && isSameYear(now, msg);
    }

    /**
     * 判断两个时间是否为昨天
     * 
     * @param now
     * @param msg
     * @return true为昨天
     */
    private static boolean isYesterDay(Calendar now, Calendar msg) {
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = msg.get(Calendar.DAY_OF_YEAR);

        return (nowDay - msgDay == 1);
    }

    /**
     * 判断两个时间是否同一年
     * 
     * @param now
     * @param msg
     * @return true为同一年
     */
    private static boolean isSameYear(Calendar now, Calendar msg) {
        // Compares calendar years only. 31 December and 1 January of the next year differ even
        // though they are one day apart.
        int nowYear = now.get(Calendar.YEAR);
        int msgYear = msg.get(Calendar.YEAR);

        return (nowYear == msgYear);
    }
}
