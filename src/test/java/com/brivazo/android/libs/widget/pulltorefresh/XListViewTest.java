/*
 * Drives an XListView with synthetic touch drags and scroll-state calls under Robolectric, and
 * counts how often its listener is asked to refresh or to load more. setUp builds a three-row list
 * with both pull refresh and pull load enabled. It attaches the list to an activity and drains the
 * main looper so layout has run before any drag. drag feeds a down, two moves and an up straight
 * to onTouchEvent. The tests show that each trigger fires once and stays blocked until the
 * matching stop call.
 */
package com.brivazo.android.libs.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private XListView list;
    /**
     * Counters bumped by the listener; JUnit makes a new instance per test, so both start at zero.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Runs pending main-thread work so the list is measured and laid out; children looked up
        // later, such as the footer, exist only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag from fromY to toY, then let go. */
    private void drag(float fromY, float toY) {
        // All four events share the down time t, and event times step by 50 ms. The middle move
        // sits halfway, e.g. at 205 for a drag from 10 to 400, so the view sees two steps rather
        // than one jump.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets work posted after the release run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingDownRefreshesOnceUntilStopped() {
        drag(10, 40);              // less than the header's height: nothing
        assertEquals(0, refreshes);

        // A 390 px pull triggers the refresh; the repeat before stopRefresh adds none, so the
        // count is 1.
        drag(10, 400);
        drag(10, 400);             // still refreshing
        assertEquals(1, refreshes);

        list.stopRefresh();
        drag(10, 400);
        assertEquals(2, refreshes);

        list.stopRefresh();
        // With pull refresh disabled a full drag no longer refreshes, and loads is still zero, so
        // pulling down never asked for more.
        list.setPullRefreshEnable(false);
        drag(10, 400);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void pullingUpTappingTheFooterOrStoppingAtTheEndLoadsMore() {
        // The finger moves up by 300 px over a three-row list, and that triggers one load.
        drag(400, 100);
        assertEquals(1, loads);

        // The footer is taken as the last laid-out child, which holds only after the idle in
        // setUp.
        XFooterView footer = (XFooterView) list.getChildAt(list.getChildCount() - 1);
        footer.performClick();     // still loading
        assertEquals(1, loads);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);

        list.stopLoadMore();
        // The scroll callback is called directly to stand for scrolling coming to rest.
        list.onScrollStateChanged(list, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);    // auto load is off
        list.setAutoLoadEnable(true);
        list.onScrollStateChanged(list, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(3, loads);

        list.stopLoadMore();
        // Disabling pull load blocks both the drag and the idle-at-end path, so loads stays at
        // three.
        list.setPullLoadEnable(false);
        drag(400, 100);
        list.onScrollStateChanged(list, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(3, loads);
        assertEquals(0, refreshes);
    }
}
