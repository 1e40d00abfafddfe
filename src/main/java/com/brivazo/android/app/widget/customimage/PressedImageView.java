/*
 * Draws a dimming overlay on top of the normal image while a touch is held down. onTouchEvent
 * records the press state from down, up and cancel events and calls invalidate, and onDraw paints
 * the overlay after the image whenever both the press flag and the isShowPress switch are set.
 */
package com.brivazo.android.app.widget.customimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自定义点击高亮效果的ImageView<br>
 * 
 * 按下时，图片上覆盖半透明黑色
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class PressedImageView extends ImageView {

    private Paint paint = new Paint();
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; other actions such as
     * ACTION_MOVE leave it unchanged.
     */
    private boolean pressed = false;
    /**
     * Only gates drawing: with it false, presses are still tracked but no overlay is drawn.
     */
    private boolean isShowPress = true;
    
    public PressedImageView(Context context) {
        super(context);
        init(context);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isShowPress() {
        return isShowPress;
    }

    public void setShowPress(boolean isShowPress) {
        this.isShowPress = isShowPress;
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pressed && isShowPress) {
            canvas.drawColor(0x88000000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            pressed = true;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            invalidate();
            break;
        }

        // Touch handling then passes to ImageView, so click listeners still fire, and its return
        // value decides whether the rest of the gesture is delivered here.
        return super.onTouchEvent(event);
    }

}
