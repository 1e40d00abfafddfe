/*
 * Animates an ImageView from a smaller rectangle up to its full size. setOriginalInfo stores the
 * start rectangle and transformIn marks an animation as pending. The animation starts as soon as
 * the view has a size, either at once or from onSizeChanged. The view is scaled from its top-left
 * corner and shifted to the stored location, then animated back to scale 1 with no translation
 * over 300 ms, after which the listener receives STATE_TRANSFORM_IN.
 */
package com.brivazo.android.app.widget.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that opens a picture from where it sat on the screen before: transformIn starts it
 * at the original rectangle (setOriginalInfo) and grows it to fill the view; the listener hears
 * when it is done.
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    /**
     * Set by transformIn and cleared when the animation starts, so each call animates once.
     */
    private boolean transformPending;
    private TransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        this.originalWidth = width;
        this.originalHeight = height;
        this.originalLocationX = locationX;
        this.originalLocationY = locationY;
    }

    public void setOnTransformListener(TransformListener transformListener) {
        this.transformListener = transformListener;
    }

    /** Grows the picture from its original rectangle once the view has its size. */
    public void transformIn() {
        transformPending = true;
        if (getWidth() > 0 && getHeight() > 0) {
            startTransformIn();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers transformIn being called before the view's first layout.
        if (transformPending && w > 0 && h > 0) {
            startTransformIn();
        }
    }

    private void startTransformIn() {
        transformPending = false;
        setPivotX(0);
        setPivotY(0);
        // Example: an original 200 px wide in a 1000 px view starts at scale 0.2; larger originals
        // are capped at 1, and a width of 0 means no scaling.
        setScaleX(originalWidth > 0 ? Math.min(1f, (float) originalWidth / getWidth()) : 1f);
        setScaleY(originalHeight > 0 ? Math.min(1f, (float) originalHeight / getHeight()) : 1f);
        // The location is used as-is as a translation offset; with the pivot at 0,0, the scaled
        // view's top-left corner starts at that offset.
        setTranslationX(originalLocationX);
        setTranslationY(originalLocationY);
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (transformListener != null) {
                            transformListener.onTransformComplete(STATE_TRANSFORM_IN);
                        }
                    }
                }).start();
    }

    public interface TransformListener {
        void onTransformComplete(int mode);
    }
}
