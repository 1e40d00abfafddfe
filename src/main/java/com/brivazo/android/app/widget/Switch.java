/*
 * Draws a pill track and a round thumb on a fixed dp size, with no button drawable or background.
 * CompoundButton's own click handling toggles the checked state that onDraw reads.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * The settings on/off switch: a rounded track with a round thumb, right and coloured when on,
 * left and grey when off. A click flips it before the click listener runs, so the listener reads
 * the new state.
 */
public class Switch extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackWidth;
    private final int trackHeight;
    /**
     * Track colour when checked; unchecked uses a fixed grey.
     */
    private final int onColor;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackWidth = dp(48);
        trackHeight = dp(28);
        onColor = getResources().getColor(com.brivazo.android.app.R.color.agjToolbarColor);
        // Removing the default check drawable and background leaves onDraw as the only painting.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setClickable(true);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the track plus padding, e.g. at density 2 96x56px plus padding;
        // resolveSize fits it to the parent's spec.
        setMeasuredDimension(resolveSize(trackWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(trackHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        // The track sits at the left padding, centred vertically in whatever height was given.
        float top = (getHeight() - trackHeight) / 2f;
        rect.set(left, top, left + trackWidth, top + trackHeight);
        paint.setColor(isChecked() ? onColor : 0xFFCCCCCC);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, trackHeight / 2f, trackHeight / 2f, paint);
        // The thumb is 2dp smaller than half the track height, leaving a 2dp ring of track colour.
        float radius = trackHeight / 2f - dp(2);
        // The thumb centre is half the track height in from one end: for 48x28dp that is 34dp from
        // the track's left when checked and 14dp when not.
        float cx = isChecked() ? rect.right - trackHeight / 2f : rect.left + trackHeight / 2f;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, rect.centerY(), radius, paint);
    }
}
