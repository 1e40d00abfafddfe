/*
 * Covers three shared helpers. DateUtil and MathUtil turn times and numbers into display text,
 * SharedPreferencesHelper stores typed lists and objects, and EventHelper delivers events on the
 * main thread. History is a plain public-field type used as the stored element. Subscriber records
 * what it received and on which thread, so the bus test can check both after the main looper runs.
 */
package com.brivazo.android.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.data.MathUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    public static class History {
        public String name;
        public int count;
    }

    public static class Subscriber {
        /**
         * volatile, so a write from whichever thread delivers the event is visible to the test
         * thread.
         */
        volatile Thread thread;
        volatile String event;

        @Subscribe
        public void on(String event) {
            this.event = event;
            this.thread = Thread.currentThread();
        }
    }

    @Test
    public void chatTimesParseAndFormatBackAndForth() {
        // Parses in the given pattern; formatting back with the fixed yyyy-MM-dd HH:mm:ss form
        // must give the same text, so parsing and formatting use the same time zone.
        long t = DateUtil.getLongTime("2016-03-05 08:09:10", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2016-03-05 08:09:10", DateUtil.getyyyyMMddHHmmssTimeString(t));
        // Unparseable text and null both give 0 instead of throwing.
        assertEquals(0, DateUtil.getLongTime("not a time", "yyyy-MM-dd HH:mm:ss"));
        assertEquals(0, DateUtil.getLongTime(null, "yyyy-MM-dd HH:mm:ss"));
        // Under a minute apart, 59,000 ms, gives the first label; 7,200,000 ms apart gives the
        // two-hours label.
        assertEquals("刚刚", DateUtil.getFormatDiffTime(t, t + 59 * 1000));
        assertEquals("2小时前", DateUtil.getFormatDiffTime(t, t + 2 * 3600 * 1000));
        // Trailing zeros after the point are dropped, and the point too when nothing is left after
        // it: 89.00 gives 89 and 89.50 gives 89.5. 100 has no point and keeps its zeros.
        assertEquals("89", MathUtil.subZeroAndDot("89.00"));
        assertEquals("89.5", MathUtil.subZeroAndDot("89.50"));
        assertEquals("100", MathUtil.subZeroAndDot("100"));
    }

    @Test
    public void storedListsAndObjectsComeBackAsTheyWerePut() {
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        History h = new History();
        h.name = "万科城";
        h.count = 3;
        sp.putArray("test_history", Arrays.asList(h));
        // getArray rebuilds the list with the element class given, so the fields come back typed
        // as History.
        List<History> back = sp.getArray("test_history", History.class);
        assertEquals(1, back.size());
        assertEquals("万科城", back.get(0).name);
        assertEquals(3, back.get(0).count);
        // a list never stored comes back empty, for the search screens add to it and show it as it is
        assertTrue(sp.getArray("test_missing", History.class).isEmpty());
        // Unlike lists, a missing object gives null and a missing string gives the default passed
        // in.
        assertNull(sp.getObject("test_missing", History.class));
        assertEquals("d", sp.getString("test_missing", "d"));
    }

    @Test
    public void eventsPostedOffTheMainThreadArriveOnIt() throws Exception {
        Subscriber s = new Subscriber();
        EventHelper.getHelper().register(s);
        try {
            // The post is made on a separate thread, which is joined before the check. The helper
            // hands the event on to the main looper, and the looper runs it only at idle().
            Thread poster = new Thread(() -> EventHelper.getHelper().post("changed"));
            poster.start();
            poster.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("changed", s.event);
            // The subscriber ran on the main looper's thread, not on the posting thread.
            assertSame(Looper.getMainLooper().getThread(), s.thread);
        } finally {
            // Unregistered in finally, so a failed assertion doesn't leave this subscriber on the
            // shared bus for later tests.
            EventHelper.getHelper().unregister(s);
        }
    }
}
