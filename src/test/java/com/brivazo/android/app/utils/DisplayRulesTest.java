/*
 * Checks the display helpers against the current clock and a real View. Expected time labels are
 * worked out from now by daysAgoAtNoon and format, so the assertions hold whatever day the tests
 * run. Other tests cover server date strings, price and phone formatting, dp/px conversion at
 * xxhdpi, and NodoubleClickListener ignoring a second tap. The helpers keep no state.
 */
package com.brivazo.android.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The display rules the screens rest on: chat and list time labels, dates, prices and phone
 * numbers, dp/px distances, and the double-tap guard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayRulesTest {

    /**
     * Returns the date the given number of days back, at 12:30 local time. The seconds and
     * milliseconds of now are kept.
     */
    private static long daysAgoAtNoon(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 30);
        return c.getTimeInMillis();
    }

    /**
     * Formats with Locale.CHINA so month and weekday names match the app's labels.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    @Test
    public void chatTimeLabelsByHowLongAgo() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        // A time from today shows only "HH:mm", so 00:05 reads "00:05".
        assertEquals("00:05", ChatTimeUtil.getChatTime(today.getTimeInMillis()));
        // Yesterday reads "昨天" followed by the time.
        assertEquals("昨天 12:30", ChatTimeUtil.getChatTime(daysAgoAtNoon(1)));

        long threeDays = daysAgoAtNoon(3);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(threeDays);
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Three days back shows the weekday name. The array is indexed by DAY_OF_WEEK - 1, so
        // Sunday (1) gives "周日".
        assertEquals(week[c.get(Calendar.DAY_OF_WEEK) - 1] + " 12:30", ChatTimeUtil.getChatTime(threeDays));

        long eightDays = daysAgoAtNoon(8);
        c.setTimeInMillis(eightDays);
        // Eight days back shows month and day within the same year and adds the year otherwise.
        // The expected label depends on the run date, since early January crosses into the
        // previous year.
        String expected = c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? format("M月d日 HH:mm", eightDays) : format("yyyy年M月d日 HH:mm", eightDays);
        assertEquals(expected, ChatTimeUtil.getChatTime(eightDays));

        long twoYears = daysAgoAtNoon(800);
        // 800 days back is always another year, so the full date with the year is shown, then the
        // time.
        assertEquals(format("yyyy年M月d日", twoYears) + " 12:30", ChatTimeUtil.getChatTime(twoYears));

        // a time that did not parse (0) shows nothing
        assertEquals("", ChatTimeUtil.getChatTime(0));
    }

    @Test
    public void listTimesCountBackFromNow() {
        // getListSimpleTime takes Unix seconds, not milliseconds. Each case sits 10 seconds past
        // its boundary so the clock moving during the test cannot change the bucket. For example,
        // 5*60+10 seconds ago gives "5分钟前".
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", TimeLineUtil.getListSimpleTime(now - 30));
        assertEquals("5分钟前", TimeLineUtil.getListSimpleTime(now - 5 * 60 - 10));
        assertEquals("3小时前", TimeLineUtil.getListSimpleTime(now - 3 * 3600 - 10));
        assertEquals("2天前", TimeLineUtil.getListSimpleTime(now - 2 * 86400 - 10));
        long old = now - 40 * 86400;
        // Forty days back falls back to the "yy/M/d" date. format takes milliseconds, hence the
        // multiplication by 1000.
        assertEquals(format("yy/M/d", old * 1000), TimeLineUtil.getListSimpleTime(old));
    }

    @Test
    public void serverDatesTurnIntoDayAndTime() {
        // Two times on 2016-05-01 share a day, while 23:59:59 and the next midnight do not.
        assertTrue(DateTimeUtils.isSameDay("2016-05-01 08:00:00", "2016-05-01 23:59:59"));
        assertFalse(DateTimeUtils.isSameDay("2016-05-01 23:59:59", "2016-05-02 00:00:00"));
        assertEquals("09:07", DateTimeUtils.convertToHourAndMinute("2016-05-01 09:07:00"));
        // Text that does not parse gives "" rather than an exception.
        assertEquals("", DateTimeUtils.convertToHourAndMinute("not a date"));
        // The returned object's toString puts the two-digit day before the Chinese month name:
        // "05三月" for 5 March.
        assertEquals("05三月", DateTimeUtils.convertToDate("2016-03-05 10:00:00").toString());
    }

    /** A server time from today reads 今天 and one from yesterday 昨天, whatever their hour. */
    @Test
    public void serverDatesOfTodayAndYesterdayAreNamed() {
        assertEquals("今天", DateTimeUtils.convertToDate(format("yyyy-MM-dd HH:mm:ss", daysAgoAtNoon(0))).toString());
        assertEquals("昨天", DateTimeUtils.convertToDate(format("yyyy-MM-dd HH:mm:ss", daysAgoAtNoon(1))).toString());
    }

    @Test
    public void pricesKeepTheWholePartAndPhonesAreMasked() {
        // The fraction is cut off, not rounded: "325.80" gives "325", and whole numbers are
        // unchanged.
        assertEquals("325", BrivazoUtil.convertFloatToInt("325.80"));
        assertEquals("325", BrivazoUtil.convertFloatToInt("325"));
        // The same phone mask as Member: 11 digits masked, other text unchanged, null gives "".
        assertEquals("138****5678", BrivazoUtil.toPhoneString("13812345678"));
        assertEquals("021-5555", BrivazoUtil.toPhoneString("021-5555"));
        assertEquals("", BrivazoUtil.toPhoneString(null));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void distancesConvertBetweenDpAndPx() {
        // xxhdpi: 3 px per dp, rounded
        assertEquals(30, DensityUtil.dip2px(RuntimeEnvironment.getApplication(), 10));
        // 31 px / 3 = 10.33, rounded to 10 dp.
        assertEquals(10, DensityUtil.px2dip(RuntimeEnvironment.getApplication(), 31));
    }

    @Test
    public void aSecondTapWithinASecondIsIgnored() {
        final int[] taps = {0};
        // The anonymous subclass counts how many taps get through to onNoDoubleClick.
        NodoubleClickListener listener = new NodoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                taps[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        listener.onClick(view);
        // The second click comes straight after the first, inside the guard interval, so it is
        // ignored and the count stays 1.
        listener.onClick(view);
        assertEquals(1, taps[0]);
    }
}
