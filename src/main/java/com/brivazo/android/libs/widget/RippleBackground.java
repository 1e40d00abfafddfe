/*
 * Each call to startRippleAnimation that finds no running set adds four ring views at the back of
 * the layout and builds one AnimatorSet, kept in mAnimatorSet, that grows and fades all of them
 * without end, each ring starting a quarter of the duration after the one before it. All rings
 * draw with the one shared mPaint, which is coloured when the animation starts. Detaching the view
 * from its window cancels the set.
 */
package com.brivazo.android.libs.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.android.libs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹背景: startRippleAnimation sends rings of the ripple colour out from the centre, one after
 * another, behind the children, until the view goes away.
 */
public class RippleBackground extends RelativeLayout {

    /**
     * Rings in flight at once; with DURATION at 3000 ms the start delays come out as 0, 750, 1500
     * and 2250 ms, so a new ring leaves the centre every 750 ms.
     */
    private static final int RIPPLE_COUNT = 4;
    private static final long DURATION = 3000;
    /**
     * Final scale of a ring: a ring a quarter of the smaller side grows to the whole smaller side,
     * e.g. from 150 px to 600 px in an 800 by 600 layout.
     */
    private static final float SCALE = 4f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> mRipples = new ArrayList<>();
    private AnimatorSet mAnimatorSet;

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleAnimation() {
        // A set still running means the rings already exist, so a second call adds none.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.ripple_background_color));
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new RippleView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT, TRUE);
            // Index 0 puts the ring behind every child already added; MATCH_PARENT only sets the
            // measure specs it gets, since RippleView.onMeasure shrinks the ring to a quarter.
            addView(ripple, 0, lp);
            mRipples.add(ripple);
            long delay = i * DURATION / RIPPLE_COUNT;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
    }

    private static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * One ring, a quarter of the background's smaller side, measured at each layout so that a
     * ring started before the first layout has its size too.
     */
    private class RippleView extends View {

        RippleView(Context context) {
            super(context);
            // Starts invisible so that a ring still waiting out its start delay does not show at
            // full alpha before its fade begins.
            setAlpha(0f);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer division of the smaller spec size; max(1, …) keeps the ring at least one
            // pixel wide when the layout is under 4 pixels.
            int size = Math.max(1, Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) / 4);
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(radius, radius, radius, mPaint);
        }
    }
}
