/*
 * Formats a message time relative to now. It compares calendar days, not elapsed hours, then picks
 * a pattern by how many days back the message lies.
 */
package com.brivazo.android.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天列表和聊天页面的时间显示
 */
public class ChatTimeUtil {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 聊天时间的显示文字
     *
     * @param time 毫秒
     * @return 今天: "HH:mm"; 昨天: "昨天 HH:mm"; 一周内: "周X HH:mm"; 今年: "M月d日 HH:mm";
     * 更早: "yyyy年M月d日 HH:mm"; 没有时间(<=0)时为""
     */
    public static String getChatTime(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);

        String hourMinute = format("HH:mm", time);
        int dayDiff = daysBetween(msg, now);

        if (dayDiff == 0) {
            return hourMinute;
        }
        if (dayDiff == 1) {
            return "昨天 " + hourMinute;
        }
        if (dayDiff > 1 && dayDiff < 7) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the index into
            // WEEK_DAYS. A message five days back that fell on a Friday shows as 周五 plus HH:mm.
            return WEEK_DAYS[msg.get(Calendar.DAY_OF_WEEK) - 1] + " " + hourMinute;
        }
        // Reached for messages seven or more days back, and also for any future time, which gives
        // a negative dayDiff.
        if (msg.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format("M月d日 HH:mm", time);
        }
        return format("yyyy年M月d日 HH:mm", time);
    }

    /**
     * 两个时间之间相隔的自然日数(to的日期减from的日期)
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        // Both ends sit at midnight, so the difference is whole days. For example, a 23-hour day
        // gives 23/24 ≈ 0.96, which rounds to 1.
        long diff = b.getTimeInMillis() - a.getTimeInMillis();
        // 夏令时切换日不足或超过24小时, 四舍五入到整天
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Calendar c) {
        // Works on a clone, so the caller's Calendar, including now, keeps its time.
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String format(String pattern, long time) {
        // Creates a new SimpleDateFormat on every call, so no instance of this non-thread-safe
        // class is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
