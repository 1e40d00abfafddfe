/*
 * Builds three stacked TextViews and keeps value, minValue and maxValue so that minValue <= value
 * <= maxValue after every setter. All touch input is taken away from the children and handled in
 * onTouchEvent. Drag movement is summed into dragDistance and turned into whole steps of
 * stepHeight, and a lift without a drag steps once toward the tapped neighbour. Every user or
 * automatic step goes through changeValueByOne, the only place that notifies the listener, and
 * updateText redraws the three numbers after each change.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical number picker: the value in the middle between the one below and the one above it.
 * A drag down steps the value down, a drag up steps it up, a tap on the upper or lower number
 * steps once. The value always stays within [min, max]; every change made by the user or by
 * postChangeCurrentByOneAuto goes to the OnValueChangeListener, setValue alone does not.
 */
public class NumberPicker extends LinearLayout {

    /** Pause between two steps of an automatic climb. */
    private static final long AUTO_STEP_DELAY = 20;

    private final TextView tvPrevious;
    private final TextView tvCurrent;
    private final TextView tvNext;
    /**
     * Pixels of drag per step, and also the minimum height of each number row: 24 dp, for example
     * 72 px at density 3.
     */
    private final int stepHeight;
    /**
     * All three start at 0, so until a range is set the value is held at 0.
     */
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListener onValueChangeListener;
    /**
     * y of the previous event in the current gesture.
     */
    private float lastY;
    /**
     * Signed movement not yet turned into steps; positive means downward.
     */
    private float dragDistance;
    /**
     * Set once any step is taken in the gesture, which makes the final lift a no-op.
     */
    private boolean dragged;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        stepHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The order of addView fixes the rows from top to bottom: lower value, current value,
        // higher value.
        tvPrevious = addNumberView(14, 0xFF999999);
        tvCurrent = addNumberView(20, 0xFF333333);
        tvNext = addNumberView(14, 0xFF999999);
        // With min and max both 0, the first text is a blank top row, 0, and a blank bottom row.
        updateText();
    }

    private TextView addNumberView(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setMinHeight(stepHeight);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Raising min above max pulls max up with it, then the value is re-clamped without telling the
     * listener: range [0,5] with value 3 and setMinValue(8) gives [8,8] and value 8.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValue(value);
    }

    /**
     * Likewise, setMaxValue(2) on [5,10] gives [2,2] and value 2.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValue(value);
    }

    /**
     * Sets the value, held within [min, max], without telling the listener.
     */
    public void setValue(int value) {
        this.value = clamp(value);
        updateText();
    }

    public int getValue() {
        return value;
    }

    /**
     * Steps the value one at a time towards target (upwards when increment is true, downwards
     * otherwise), starting after delay ms; each step goes to the listener. It stops at target or at
     * the end of the range.
     */
    public void postChangeCurrentByOneAuto(final int target, final boolean increment, long delay) {
        // Steps run on the UI thread through the view's message queue, and each step reposts
        // itself AUTO_STEP_DELAY ms later: from 3 to 10 takes 7 steps, about 140 ms after the
        // first delay. Each call starts its own chain.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target test comes first; the chain also stops when changeValueByOne returns
                // false at min or max, so an out-of-range target ends at the range edge.
                boolean more = increment ? value < target : value > target;
                if (more && changeValueByOne(increment)) {
                    postDelayed(this, AUTO_STEP_DELAY);
                }
            }
        }, delay);
    }

    private boolean changeValueByOne(boolean increment) {
        int newValue = clamp(increment ? value + 1 : value - 1);
        // A clamp that leaves the value unchanged means the edge was reached, so there is no text
        // update and no listener call.
        if (newValue == value) {
            return false;
        }
        int oldValue = value;
        value = newValue;
        updateText();
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, newValue);
        }
        return true;
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void updateText() {
        // Neighbours are blank at the ends of the range, so a tap on a blank row changes nothing,
        // because the clamp holds the value.
        tvPrevious.setText(value > minValue ? String.valueOf(value - 1) : "");
        tvCurrent.setText(String.valueOf(value));
        tvNext.setText(value < maxValue ? String.valueOf(value + 1) : "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture goes to this view's onTouchEvent rather than to the three TextViews.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops enclosing containers from intercepting, so a scroll view around the picker
                // does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                dragDistance = 0;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With stepHeight 72, a single 160 px move down gives two decrements and leaves 16
                // px toward the next step. A move back up must first use up that remainder: 90 px
                // up leaves -74, which is one increment, with -2 left over.
                dragDistance += event.getY() - lastY;
                lastY = event.getY();
                while (Math.abs(dragDistance) >= stepHeight) {
                    dragged = true;
                    boolean down = dragDistance > 0;
                    changeValueByOne(!down);
                    dragDistance += down ? -stepHeight : stepHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap above the middle row's top decrements and a tap below its bottom
                    // increments; a tap on the middle row does nothing.
                    if (event.getY() < tvCurrent.getTop()) {
                        changeValueByOne(false);
                    } else if (event.getY() > tvCurrent.getBottom()) {
                        changeValueByOne(true);
                    }
                }
                return true;
            default:
                // Other events, cancel included, are consumed with no effect, and steps already
                // made during a cancelled gesture stay.
                return true;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
