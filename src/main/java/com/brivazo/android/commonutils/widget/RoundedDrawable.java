package com.brivazo.android.commonutils.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with round corners (or as an oval), with an optional border, placed in its bounds
 * by an ImageView scale type.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint bitmapPaint;
    private final Paint borderPaint;
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bitmapRect;
    private final RectF drawRect = new RectF();
    private final RectF borderRect = new RectF();

    private float cornerRadius;
    private boolean oval;
    private float borderWidth;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setShader(shader);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The drawable as a RoundedDrawable: a bitmap drawable's bitmap, any other drawable drawn into
     * a new bitmap. Null when it has no size.
     */
    public static RoundedDrawable fromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof RoundedDrawable) {
            return (RoundedDrawable) drawable;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return new RoundedDrawable(bitmap);
    }

    public RoundedDrawable setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorder(float width, int color) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        updateShaderMatrix();
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
            invalidateSelf();
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    private void updateShaderMatrix() {
        RectF bounds = new RectF(getBounds());
        float inset = borderWidth / 2f;
        borderRect.set(bounds);
        borderRect.inset(inset, inset);
        RectF area = new RectF(bounds);
        area.inset(borderWidth, borderWidth);
        shaderMatrix.reset();
        float bw = bitmapRect.width();
        float bh = bitmapRect.height();
        switch (scaleType) {
            case CENTER: {
                drawRect.set(area);
                shaderMatrix.setTranslate((int) (area.left + (area.width() - bw) / 2f + 0.5f),
                        (int) (area.top + (area.height() - bh) / 2f + 0.5f));
                break;
            }
            case CENTER_CROP: {
                drawRect.set(area);
                float scale = Math.max(area.width() / bw, area.height() / bh);
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate((int) (area.left + (area.width() - bw * scale) / 2f + 0.5f),
                        (int) (area.top + (area.height() - bh * scale) / 2f + 0.5f));
                break;
            }
            case FIT_XY: {
                drawRect.set(area);
                shaderMatrix.setRectToRect(bitmapRect, area, Matrix.ScaleToFit.FILL);
                break;
            }
            case CENTER_INSIDE: {
                if (bw <= area.width() && bh <= area.height()) {
                    drawRect.set(area.centerX() - bw / 2f, area.centerY() - bh / 2f,
                            area.centerX() + bw / 2f, area.centerY() + bh / 2f);
                    shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
                    break;
                }
                // larger than the area: fit it
            }
            default: {
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                Matrix m = new Matrix();
                m.setRectToRect(bitmapRect, area, fit);
                m.mapRect(drawRect, bitmapRect);
                shaderMatrix.set(m);
                borderRect.set(drawRect);
                borderRect.inset(-inset, -inset);
                break;
            }
        }
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(borderRect, borderPaint);
            }
        } else {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
