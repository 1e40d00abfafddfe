/*
 * Swipe-to-refresh layout whose pull threshold can be widened and whose child-can-scroll-up check
 * can be supplied from outside. When a listener is set, its answer replaces the parent's default
 * check in deciding whether a pull may start a refresh.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private CanChildScrollUpListener canChildScrollUpListener;

    public interface CanChildScrollUpListener {
        public boolean canChildScrollUp();
    }

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used when inflating from XML, widens the slop; the
     * one-argument constructor keeps the default.
     */
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        String name = "android.support.v4.widget.SwipeRefreshLayout";

        // Enlarge the touch slop so a refresh needs a longer pull
        try {
            Class myClass = Class.forName(name);
            Field field = myClass.getDeclaredField("mTouchSlop");
            field.setAccessible(true);
            // Sets five times the device's scaled slop, so 8 px becomes 40 px. Any reflection
            // failure is only printed, and the default slop stays in place.
            field.setInt(this, ViewConfiguration.get(context).getScaledTouchSlop() * 5);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CanChildScrollUpListener getCanChildScrollUpListener() {
        return canChildScrollUpListener;
    }

    public void setCanChildScrollUpListener(CanChildScrollUpListener listener) {
        canChildScrollUpListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        // With no listener, the parent's own check decides.
        if (canChildScrollUpListener != null) {
            return canChildScrollUpListener.canChildScrollUp();
        } else {
            return super.canChildScrollUp();
        }
    }
}
