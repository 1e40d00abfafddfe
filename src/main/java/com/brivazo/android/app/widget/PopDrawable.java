/*
 * Draws a filled rounded rectangle with a small triangular pointer on its top edge, as a popup
 * background. The pointer's tip sits at the top of the canvas, rightMargin pixels in from the
 * right edge of the bounds. The rectangle starts halfway down the pointer's height so that the two
 * shapes join.
 */
package com.brivazo.android.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class PopDrawable extends Drawable {
    /**
     * Static, so every instance shares one paint; draw sets its color each time before use.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color = 0xcc000000;
    private int top = 30;
    private int rightMargin = 90;


    public PopDrawable() {
    }

    public PopDrawable(int rightMargin) {
        super();
        this.rightMargin = rightMargin;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds == null) {
            return;
        }
        canvas.save();

        // 填充画布
        paint.setColor(Color.TRANSPARENT);
        RectF back = new RectF(bounds);
        canvas.drawRect(back, paint);

        // 画圆角矩形
        paint.setColor(color);
        // With top at 30, integer halving makes the pointer 15 px tall, so the body starts at
        // bounds.top + 15 with 18 px corner radii.
        RectF background = new RectF(0, bounds.top + top / 2, bounds.right, bounds.bottom);
        canvas.drawRoundRect(background, 18, 18, paint);

        // 画箭头
        Path path = new Path();
        path.moveTo(bounds.right - rightMargin, 0);
        // The base is top wide. With the defaults the tip is at right − 90, and the base runs from
        // right − 105 to right − 75 at y 15.
        path.lineTo(bounds.right - rightMargin - top / 2, top / 2);
        path.lineTo(bounds.right - rightMargin + top / 2, top / 2);
        path.close();
        canvas.drawPath(path, paint);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
