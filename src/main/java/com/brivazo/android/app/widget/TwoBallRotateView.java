/*
 * Draws a looping two-ball loading animation in which two same-colored circles trade places across
 * the view's width while one grows as the other shrinks. Sizes are taken from the view on the
 * first onDraw, which also starts the first ValueAnimator cycle; onDraw then keeps calling
 * invalidate while that animator runs. start reschedules itself through the Handler; detaching
 * drops pending reschedules, and reattaching restarts them unless stop was called.
 */
package com.brivazo.android.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 两个球旋转视图
 * <p/>
 */
public class TwoBallRotateView extends View {

    /**
     * colors of the two balls
     */
    private int color1 = getContext().getResources().getColor(com.brivazo.android.app.R.color.agjOrangeColor);
    private int color2 = color1;

    private ValueAnimator valueAnimator;
    private boolean init = false;
    private int maxR;
    private int minR;
    float midR;
    private float numb = 0;
    private int R = 0;
    private float maxDisplacement = 0;
    private boolean stop = false;
    private final Handler handler = new Handler();


    private Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * 构造
     */
    public TwoBallRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint1.setColor(color1);
        paint2.setColor(color2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is fixed from the first laid-out size. midR uses integer division, e.g. height
        // 40 gives maxR 20, minR 10 and midR 15, and width 100 gives maxDisplacement 70.
        if (!init) {
            init = true;
            maxR = getHeight() / 2;
            minR = maxR / 2;
            midR = (maxR + minR) / 2;
            maxDisplacement = getWidth() - midR * 2;
            start();
        }
        float numb = (Float) valueAnimator.getAnimatedValue();
        // With those numbers, at value -1 ball one sits at x 15 and ball two at x 85, both with
        // radius 15; at -0.5 both are at x 50 with radii 20 and 10.
        canvas.drawCircle(midR + getDisplacement(numb), getHeight() / 2, getRadius(numb), paint1);
        canvas.drawCircle(midR + getDisplacement1(numb), getHeight() / 2, getRadius1(numb), paint2);

        // Redrawing stops when a cycle ends, until the Handler's next start call invalidates
        // again.
        if (valueAnimator.isRunning()) {
            invalidate();
        }
    }


    private float getDisplacement(float num) {
        float d = (float) Math.cos(Math.PI * num);
        return ((1 + d) / 2) * maxDisplacement;
    }

    private float getDisplacement1(float num) {
        float d = (float) Math.cos(Math.PI * num);
        return ((-d + 1) / 2) * maxDisplacement;
    }

    private float getRadius(float num) {
        // A is half the radius range, so the radius swings between midR - A and midR + A, opposite
        // in phase to getRadius1.
        float A = (maxR - minR) / 2;
        float d = (float) Math.sin(Math.PI * num);
        return -A * d + midR;
    }

    private float getRadius1(float num) {
        float A = (maxR - minR) / 2;
        float d = (float) Math.sin(Math.PI * num);
        return A * d + midR;
    }

    /**
     * Each call starts a fresh animator and schedules the next call one duration later. The Handler
     * uses the Looper of the thread that built the view. stop only ends the rescheduling, and the
     * running cycle finishes.
     */
    public void start() {
        valueAnimator = getValueAnimator();
        if (!stop) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                    invalidate();
                }
            }, valueAnimator.getDuration());
        }
    }

    public void stop() {
        this.stop = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (init && !stop) {
            start();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending reschedule so no start runs while the view is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 根据[-1,1]取值范围获取cos动画
     */
    private ValueAnimator getValueAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-1, 1);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.start();
        return valueAnimator;
    }
}
