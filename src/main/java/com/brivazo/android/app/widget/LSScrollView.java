/*
 * Passes every change of a ScrollView's scroll position to one optional listener.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its scroll position to an OnScrollListener.
 */
public class LSScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public LSScrollView(Context context) {
        super(context);
    }

    public LSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One listener at a time: a new one replaces the old, and null stops the calls.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the ScrollView has finished its own handling before the listener
        // hears of the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            // Called once per change of position with the new and old offsets in pixels, so during
            // a fling it runs many times.
            onScrollListener.onScroll(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollListener {
        void onScroll(View scrollView, int x, int y, int oldx, int oldy);
    }
}
