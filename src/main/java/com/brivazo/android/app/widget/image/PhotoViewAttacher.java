/*
 * Drives an ImageView's image matrix from gestures. baseMatrix fits the drawable centred in the
 * view, and suppMatrix holds the user's zoom and pan on top of it. applyMatrix combines the two
 * into drawMatrix, corrects the edges in keepInBounds and sets the result on the view. A
 * ScaleGestureDetector handles pinches and a GestureDetector handles taps, double taps and drags;
 * both post-multiply suppMatrix and then call applyMatrix. update rebuilds the fit and drops the
 * zoom when the drawable or the view's size changes.
 */
package com.brivazo.android.app.widget.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the picture fits the view, a pinch zooms it between 1x and MAX_SCALE, a
 * drag moves a zoomed picture within its bounds, a double tap zooms in to MID_SCALE or back to
 * fit, and a single tap goes to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    static final float MID_SCALE = 2f;
    static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    /**
     * Maps the drawable's intrinsic size onto the padded view area; only update rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan; its x scale is the zoom level that getScale returns.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix plus the edge correction: the matrix actually drawn.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // Clamps the step so the total zoom lands exactly on 1 or MAX_SCALE. Example: at
                // 3.5x, a factor of 1.5 would give 5.25, so it becomes 4 / 3.5, about 1.143.
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling about the pinch focus keeps the point between the fingers still on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at 1x the factor is 2, applied about the tapped point; at 2x or more,
                // the zoom and pan are dropped and the picture fits again.
                if (getScale() < MID_SCALE) {
                    float factor = MID_SCALE / getScale();
                    suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A fitted picture has nothing to pan, so the drag is left unconsumed. The
                // distances are negated because GestureDetector reports them as old position minus
                // new.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    /** Current zoom over the fitted picture: 1 when it fits the view. */
    float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reading only MSCALE_X works because suppMatrix only ever receives uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /** Fits a new picture into the view and drops any zoom. */
    void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before the first layout the size is zero and the base stays identity; onLayoutChange
        // calls update again once a size arrives.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // suppMatrix is applied after baseMatrix, so zoom focus points and pan distances act in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        keepInBounds();
        imageView.setImageMatrix(drawMatrix);
    }

    /** Moves the picture back so no gap shows at an edge it covers. */
    private void keepInBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        // The rectangle the whole picture covers on the view under drawMatrix.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        // A side no larger than the view is centred; a larger side is pulled back until its edge
        // meets the view's edge. Example: view width 1000, picture 800 wide at left 50 gives dx =
        // 100 - 50 = 50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction also goes into suppMatrix, so the next gesture starts from the corrected
        // position.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // Checked after the detectors, so a zoom made by this very event already counts.
        if (getScale() > 1f && v.getParent() != null) {
            // A zoomed picture keeps the drag from the pager around it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this listener, which the
        // detectors need in order to see taps and drags.
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits; moving the view without resizing it keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /** A single tap on the picture. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
