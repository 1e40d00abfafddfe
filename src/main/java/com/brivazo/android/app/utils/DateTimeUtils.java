/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings into short display text: a same-day test, an HH:mm clock
 * time, and a day label of 今天, 昨天 or a day-plus-Chinese-month span built by getTime. A parse
 * failure is printed, and the method then returns false or empty text rather than throwing.
 * getTimesPeriod is separate from the string helpers: it splits the gap between two Dates into
 * whole days, hours, minutes and seconds and stores them in the inner TimesPeriod.
 */
package com.brivazo.android.app.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * getTime reads this with index month - 1, so slot 0 is month 1 and slot 11 is month 12; the
     * last two entries are two characters long.
     */
    private static String[] UpperNum = {"一", "二", "三", "四", "五", "六", "七", "八",
            "九", "十", "十一", "十二"};

    /**
     * 判断两个时间是否是同一天
     *
     * @param before yyyy-MM-dd HH:mm:ss
     * @param after yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static boolean isSameDay(String before, String after) {
        boolean isSame = false;
        Date dateAfter = null;
        Date dateBefore = null;
        // Only the date prefix is parsed. SimpleDateFormat.parse stops after "dd" and ignores the
        // trailing time, so two strings on the same day with different times give equal Dates.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateAfter = formatter.parse(after);
            dateBefore = formatter.parse(before);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either string fails to parse, its Date stays null and the result is false, even when
        // both strings are identical.
        if (dateAfter != null && dateBefore != null && dateAfter.equals(dateBefore)) {
            isSame = true;
        }

        return isSame;
    }

    /**
     * 把时间转换成 小时 分钟
     *
     * @param time yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String convertToHourAndMinute(String time) {
        String result = "";
        // The input must match the full pattern or parsing fails; in that case the method returns
        // "", not an exception.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat daySdf = new SimpleDateFormat("HH:mm");
        Date otherDay = null;
        try {
            otherDay = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (otherDay != null) {
            result = daySdf.format(otherDay);
        }

        return result;
    }

    /**
     * 把时间转换成 今天 昨天 x-xx
     *
     * @param time yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static CharSequence convertToDate(String time) {
        CharSequence result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        Date otherDay = null;

        try {
            otherDay = sdf.parse(time);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if (otherDay != null) {

            other.setTime(otherDay);
            // Both calendars are cut to midnight so the comparisons below look at the day only;
            // without this, two times on the same day would compare unequal.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            other.set(Calendar.HOUR_OF_DAY, 0);
            other.set(Calendar.MINUTE, 0);
            other.set(Calendar.SECOND, 0);
            other.set(Calendar.MILLISECOND, 0);

            // Calendar.compareTo gives 1 when today's date is later than the parsed date. Same-day or
            // future dates, such as server clocks ahead of the device, take the else branch.
            if (today.compareTo(other) == 1) {

                // Steps back one day so a match with the parsed date counts as yesterday.
                today.add(Calendar.DATE, -1);

                // After the step back, only a date exactly one day earlier matches; two or more
                // days earlier falls through to the month-day form.
                if (today.compareTo(other) == 0) {
                    result = "昨天";
                }
                else {
                    result = getTime(otherDay.getTime());
                }
            }
            else {
                //时间一样 or 进入时间大于当前时间，进入时间有可能是服务器时间
                if (today.compareTo(other) == 0) {
                    // Equal only when the parsed date is today; a later date goes to getTime
                    // instead.
                    result = "今天";
                }
                else {
                    result = getTime(otherDay.getTime());
                }
            }
        }

        return result;
    }

    private static Spannable getTime(long time) {
        // "M-dd" gives an unpadded month and a two-digit day; for example, month 11 day 3 gives
        // "11-03", which is split and rebuilt as "03十一月".
        SimpleDateFormat format = new SimpleDateFormat("M-dd");
        String result = format.format(new Date(time));

        if (!TextUtils.isEmpty(result) && result.contains("-")) {

            String[] monthDay = result.split("-");

            if (monthDay.length == 2) {
                try {
                    int month = Integer.parseInt(monthDay[0]);

                    if (month > 0 && month < 13) {
                        result = monthDay[1] + UpperNum[month - 1] + "月";
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        Spannable spannable;

        try {
            spannable = new SpannableString(result);
            // The span starts at index 2, which relies on the two-digit "dd" day; everything after
            // the day (the month text) is drawn at 80% size. Any exception here ends in an empty
            // Spannable.
            spannable.setSpan(new RelativeSizeSpan(0.8f), 2, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            spannable = null;
            e.printStackTrace();
        }

        if (spannable == null || result == null) {
            spannable = new SpannableString("");
        }

        return spannable;
    }

    /**
     * This is an instance method and TimesPeriod is a non-static inner class, so callers need a
     * DateTimeUtils instance.
     */
    public TimesPeriod getTimesPeriod(Date startDate, Date endDate) {
        TimesPeriod diff = new TimesPeriod();
        // This is endDate minus startDate. Example: 90061000 ms gives 1 day, 1 hour, 1 minute, 1
        // second. If end is earlier, every field comes out negative or zero, because Java division
        // and % truncate toward zero.
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        diff.days = different / daysInMilli;
        different = different % daysInMilli;

        diff.hours = different / hoursInMilli;
        different = different % hoursInMilli;

        diff.minuts = different / minutesInMilli;
        different = different % minutesInMilli;

        diff.seconds = different / secondsInMilli;

        return diff;
    }

    public class TimesPeriod {
        public long days;
        public long hours;
        public long minuts;
        public long seconds;
    }
}
