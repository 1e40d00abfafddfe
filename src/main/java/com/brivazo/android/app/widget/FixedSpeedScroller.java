/*
 * A Scroller with a decelerating curve whose scrolls all last DURATION ms. Both startScroll
 * overloads pass 400 and ignore any duration asked for, so a ViewPager given this scroller moves
 * one page or several in the same time.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller that a ViewPager is given so every page change takes the same time, however far the
 * page travels.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 400;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
