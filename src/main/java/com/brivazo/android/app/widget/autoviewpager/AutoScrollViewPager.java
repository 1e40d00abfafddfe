/*
 * Turns a ViewPager's pages on a timer. One Runnable, posted to a main-thread Handler, moves to
 * the next page, wraps to 0 after the last one, and posts itself again. Every start goes through
 * schedule, which first removes any pending post so at most one is queued, and posts only while
 * show is true and no finger is down. A touch down or detaching from the window cancels the post;
 * a touch up or cancel schedules it again.
 */
package com.brivazo.android.app.widget.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that turns to the next page by itself every scroll time while it is shown
 * (setShow(true)). A finger on it stops the turning; letting go starts it again.
 */
public class AutoScrollViewPager extends ViewPager {

    /** Used when no positive scroll time is given, in ms. */
    static final long DEFAULT_SCROLL_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long scrollTime = DEFAULT_SCROLL_TIME;
    private boolean show;
    private boolean touching;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing turns, but the Runnable still reschedules
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Example: with 4 pages, item 3 goes to 0 with animation.
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Time each page stays, in ms; zero or less keeps the default. */
    public void setScrollTime(long scrollTime) {
        this.scrollTime = scrollTime > 0 ? scrollTime : DEFAULT_SCROLL_TIME;
        if (show) {
            schedule();
        }
    }

    /** Shows the banner's pages, starting in the middle of a looping adapter. */
    public void setViewPagerDatas(BannerAdapter adapter) {
        setAdapter(adapter);
        // Jumps without animation to the adapter's start position, which is the middle of a
        // looping adapter, so backward swipes have room.
        setCurrentItem(adapter.getStartPosition(), false);
        if (show) {
            schedule();
        }
    }

    /** true starts turning pages (the banner is on screen), false stops. */
    public void setShow(boolean show) {
        this.show = show;
        if (show) {
            schedule();
        } else {
            handler.removeCallbacks(turnPage);
        }
    }

    private void schedule() {
        // Removing first means repeated calls restart the wait instead of stacking posts.
        handler.removeCallbacks(turnPage);
        if (show && !touching) {
            handler.postDelayed(turnPage, scrollTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the timer as soon as the finger lands, before any drag; the event still
                // goes on to the pager.
                touching = true;
                handler.removeCallbacks(turnPage);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing restarts the timer when the view is attached again; setShow(true) or a touch
        // release must schedule it.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
