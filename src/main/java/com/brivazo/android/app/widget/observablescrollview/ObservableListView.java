/*
 * Turns ListView scrolling into a pixel offset for ObservableScrollViewCallbacks. The list
 * installs its own OnScrollListener, which forwards to any listener the app sets and then runs
 * onScrollChanged. That method records each visible row's height by adapter position, sums the
 * heights of the rows above the first visible one and subtracts the first child's top. A touch
 * down sets firstScroll and dragging; an up or cancel clears them and passes on the direction of
 * the last change, which is then reset to STOP.
 */
package com.brivazo.android.app.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that reports its vertical scroll position in pixels (not rows) to
 * ObservableScrollViewCallbacks: each change with whether it is the first move of a touch and
 * whether a finger drags, a touch down, and the release with the direction of the last move.
 * Row heights are remembered as rows pass, so the position counts the rows above the screen.
 */
public class ObservableListView extends ListView implements Scrollable {

    private final List<ObservableScrollViewCallbacks> callbacks = new ArrayList<ObservableScrollViewCallbacks>();
    /**
     * Height of each row position seen so far. Rows never laid out count as 0, so the offset is
     * too small until they have been seen.
     */
    private final SparseIntArray childHeights = new SparseIntArray();
    /**
     * Set through setOnScrollListener, which never replaces the internal listener.
     */
    private OnScrollListener userScrollListener;
    private ViewGroup touchInterceptionViewGroup;
    private int scrollY;
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;
    private boolean firstScroll;
    private boolean dragging;

    public ObservableListView(Context context) {
        this(context, null);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is needed because this class's own setOnScrollListener only stores the app's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                onScrollChanged();
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    private void onScrollChanged() {
        // With no callbacks, heights are not recorded, so callbacks added later start with fewer
        // known rows.
        if (callbacks.isEmpty() || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            childHeights.put(first + i, getChildAt(i).getHeight());
        }
        int above = 0;
        for (int p = 0; p < first; p++) {
            above += childHeights.get(p, 0);
        }
        // Example: rows 0 to 2 seen at 100 px each, with row 3 first visible and its top at -40,
        // gives 300 + 40 = 340.
        scrollY = above - getChildAt(0).getTop();
        if (scrollY != prevScrollY) {
            // UP means the offset grew; callbacks hear only real changes.
            scrollState = scrollY > prevScrollY ? ScrollState.UP : ScrollState.DOWN;
            prevScrollY = scrollY;
            for (ObservableScrollViewCallbacks c : callbacks) {
                c.onScrollChanged(scrollY, firstScroll, dragging);
            }
            // Only the first change after a touch down is reported with firstScroll true.
            firstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Done while intercepting, so downs that land on a child row are seen too.
            firstScroll = dragging = true;
            for (ObservableScrollViewCallbacks c : callbacks) {
                c.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While the list is dragged, the group around it may not take the gesture.
                if (touchInterceptionViewGroup != null) {
                    touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstScroll = dragging = false;
                for (ObservableScrollViewCallbacks c : callbacks) {
                    // Reported first and then reset, so each release carries the direction set
                    // since the previous release.
                    c.onUpOrCancelMotionEvent(scrollState);
                }
                scrollState = ScrollState.STOP;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    @Deprecated
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        // Replaces every registered callback with this one; null just clears them.
        this.callbacks.clear();
        if (callbacks != null) {
            this.callbacks.add(callbacks);
        }
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks.add(callbacks);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks.remove(callbacks);
    }

    @Override
    public void clearScrollViewCallbacks() {
        this.callbacks.clear();
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        View child = getChildAt(0);
        if (child != null && child.getHeight() > 0) {
            // Assumes every row is as tall as the first visible child. Example: y 350 with 100 px
            // rows selects row 3 with its top at -50.
            setSelectionFromTop(y / child.getHeight(), -(y % child.getHeight()));
        }
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        this.touchInterceptionViewGroup = viewGroup;
    }
}
