/*
 * Draws a round check box entirely from mFraction, which runs from 0 to 1: the grey ring always,
 * and above 0 a growing fill and a fading-in tick. setChecked animates mFraction from its current
 * value to the target and redraws on every frame, while setCheckedWithNoAnim jumps straight to the
 * end state.
 */
package com.brivazo.android.libs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brivazo.android.libs.R;

/**
 * 带动画的圆形勾选框: a grey ring when unchecked; checking fills the circle and draws the tick
 * over a short animation (setCheckedWithNoAnim shows the end state at once).
 */
public class AnimateCheckBox extends View {

    private static final long DURATION = 250;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    /**
     * 0 unchecked ... 1 checked
     */
    private float mFraction;
    private ValueAnimator mAnimator;

    public AnimateCheckBox(Context context) {
        super(context);
    }

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        // Setting the same state again returns at once without restarting the animation.
        if (checked == mChecked) {
            return;
        }
        mChecked = checked;
        if (mAnimator != null) {
            // Cancelling keeps an older animator's listener from writing mFraction while the new
            // one runs.
            mAnimator.cancel();
        }
        // Starts from the current fraction, so reversing halfway continues from there: unchecking
        // at 0.6 animates 0.6 to 0 over the full 250 ms.
        mAnimator = ValueAnimator.ofFloat(mFraction, checked ? 1f : 0f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setCheckedWithNoAnim(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mChecked = checked;
        mFraction = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller inner side as the size, so the box is drawn as a square at the top-left
        // corner of the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + size / 2;
        float cy = getPaddingTop() + size / 2;
        // Example: size 48 gives stroke 4 and radius 20, so the ring's outer edge sits at 22,
        // inside the half-size of 24.
        float stroke = Math.max(2f, size / 12);
        float radius = size / 2 - stroke;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(getResources().getColor(R.color.animate_checkbox_unchecked));
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mFraction <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.animate_checkbox_checked));
        // The fill radius is (radius + stroke / 2) * fraction; with the numbers above it reaches
        // 22 at 1 and covers the ring up to its outer edge.
        canvas.drawCircle(cx, cy, radius * mFraction + stroke / 2 * mFraction, mPaint);

        mTick.reset();
        // The tick points are fractions of the radius, so the tick scales with the view.
        mTick.moveTo(cx - radius * 0.45f, cy);
        mTick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        mTick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        // setColor also sets alpha to opaque, so the fade must be applied after it.
        mPaint.setAlpha((int) (255 * mFraction));
        canvas.drawPath(mTick, mPaint);
    }
}
