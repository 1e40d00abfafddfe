/*
 * Strokes a 1-pixel outline of a rounded rectangle with a pointer rising from its top edge, as a
 * bordered popup. The pointer tip is at leftMargin pixels from the left and at y 0. The box's top
 * edge is 5 dp below the tip, and the corner size and the pointer's half-width are also 5 dp,
 * converted by ScreenUtil.dip2Px.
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

import com.brivazo.android.commonutils.view.ScreenUtil;

public class PopStokeDrawable extends Drawable {
    /**
     * Static, so every instance shares one paint; draw sets its style, width and color each time
     * before stroking.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private int color = 0xff8d8d92;
    private int leftMargin = 90;


    public PopStokeDrawable() {
    }

    public PopStokeDrawable(int leftMargin) {
        super();
        this.leftMargin = leftMargin;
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

        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(color);
        int top = ScreenUtil.dip2Px(5);
        int coners = ScreenUtil.dip2Px(5);
        // Width and height are taken from bounds.right and bounds.bottom, so the path assumes the
        // bounds start at the canvas origin.
        int width = bounds.right;
        int height = bounds.bottom;
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        // 带箭头的圆角边框
        Path localPath = new Path();
        // The path runs clockwise from the end of the top-left corner. Each quadTo rounds a
        // corner, using the corner point itself as the control point.
        localPath.moveTo(coners, top);
        localPath.lineTo(this.leftMargin - coners, top);
        // Example with leftMargin 90 at a density where 5 dp is 10 px: the top edge breaks at x
        // 80, rises to the tip at (90, 0) and comes back down at x 100.
        localPath.lineTo(this.leftMargin, 0);
        localPath.lineTo(this.leftMargin + coners, top);
        localPath.lineTo(width - coners, top);
        localPath.quadTo(width, top, width, top + coners);
        localPath.lineTo(width, height - coners);
        localPath.quadTo(width, height, width - coners, height);
        localPath.lineTo(coners, height);
        localPath.quadTo(0, height, 0, height - coners);
        localPath.lineTo(0, top + coners);
        localPath.quadTo(0, top, coners, top);
        localPath.close();


        canvas.drawPath(localPath, paint);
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
