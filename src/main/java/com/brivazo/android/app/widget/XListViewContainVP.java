/*
 * Adapts SmoothListView to a listener and setter vocabulary of its own, and keeps sideways drags
 * away from the list. The setters forward to SmoothListView's methods, and the listener is wrapped
 * in an ISmoothListViewListener. onInterceptTouchEvent records where a touch goes down. Once a
 * move passes the touch slop more sideways than vertically, it stops intercepting for the rest of
 * that gesture, so the child under the finger keeps the events.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.brivazo.android.app.widget.SmoothListView.SmoothListView;

/**
 * Pull-to-refresh / load-more list whose rows or headers hold ViewPagers: a drag that goes more
 * sideways than up or down is left to the pager under the finger instead of scrolling the list.
 * Otherwise it is a SmoothListView under the XListView names (pull refresh, pull load, refresh
 * time, autoRefresh).
 */
public class XListViewContainVP extends SmoothListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set on the first sideways move of a gesture and cleared on the next ACTION_DOWN; while it is
     * set, moves are never intercepted.
     */
    private boolean horizontalDrag;

    public XListViewContainVP(Context context) {
        this(context, null);
    }

    public XListViewContainVP(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled distance a finger must move sideways before the drag counts as horizontal.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXListViewListener(final IXListViewListener listener) {
        // A null listener clears SmoothListView's listener instead of wrapping null.
        setSmoothListViewListener(listener == null ? null : new ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        setRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        setLoadMoreEnable(enable);
    }

    /** The time of the last refresh, shown under the refresh header's status. */
    public void setRefreshTime(String time) {
        tvHeaderTime.setText(time);
    }

    /** Refreshes as if pulled: shows the refreshing header and calls onRefresh. */
    public void autoRefresh() {
        // Jumps to the first position before the refresh starts.
        setSelection(0);
        startRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example: with a slop of 8, a move of dx 12, dy 5 is sideways; dx 6, dy 2 is
                // still under the slop, so the list may take it.
                if (horizontalDrag || (dx > touchSlop && dx > dy)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        // Downs and non-sideways moves still reach SmoothListView's own pull and scroll handling.
        return super.onInterceptTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
