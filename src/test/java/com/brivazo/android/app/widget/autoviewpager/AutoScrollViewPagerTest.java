/*
 * Verifies that AutoScrollViewPager turns one page per scroll period, and only while setShow(true)
 * is in force and no finger is down. Time is driven with Robolectric's main looper. setUp gives
 * the pager a looping BannerAdapter over three images and a 4000 ms period, then records the
 * starting item. Each test counts page turns from that item. The looping adapter spreads the three
 * images over 3000 positions and starts at a positive multiple of three.
 */
package com.brivazo.android.app.widget.autoviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivazo.android.app.model.BannerImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoScrollViewPagerTest {

    private AutoScrollViewPager pager;
    /**
     * The current item right after the adapter is set; every assertion counts turns from here.
     */
    private int start;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BannerImage> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BannerImage image = new BannerImage();
            image.setImageUrl("http://127.0.0.1/banner" + i + ".png");
            images.add(image);
        }
        pager = new AutoScrollViewPager(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        activity.setContentView(root);
        pager.setScrollTime(4000);
        pager.setViewPagerDatas(new BannerAdapter(activity, true, images));
        start = pager.getCurrentItem();
    }

    /**
     * Advances the main looper's clock and runs every delayed message that falls due in that time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Each call sends a single event at (10, 10); a DOWN on its own leaves the pager held
        // until the matching UP.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void turnsPagesWhileShown() {
        idle(5000);
        assertEquals("not turning before setShow(true)", start, pager.getCurrentItem());

        pager.setShow(true);
        // 4100 ms covers one 4000 ms period plus a margin, so exactly one turn is due; the next
        // 4000 ms brings the second.
        idle(4100);
        assertEquals(start + 1, pager.getCurrentItem());
        idle(4000);
        assertEquals(start + 2, pager.getCurrentItem());

        pager.setShow(false);
        // 9000 ms is more than two periods, so any turn still scheduled after setShow(false) would
        // show here.
        idle(9000);
        assertEquals(start + 2, pager.getCurrentItem());
    }

    @Test
    public void touchStopsTurningAndReleaseResumes() {
        pager.setShow(true);
        touch(MotionEvent.ACTION_DOWN);
        // While the finger is down, 10 s pass, two and a half periods, and no turn is made.
        idle(10000);
        assertEquals(start, pager.getCurrentItem());

        touch(MotionEvent.ACTION_UP);
        idle(4100);
        assertEquals(start + 1, pager.getCurrentItem());
    }

    @Test
    public void loopingAdapterStartsInTheMiddleOfItsRounds() {
        // 1000 rounds of three images give 3000 positions.
        assertEquals(3 * 1000, pager.getAdapter().getCount());
        assertEquals(0, start % 3);
        assertEquals(true, start > 0);
    }
}
