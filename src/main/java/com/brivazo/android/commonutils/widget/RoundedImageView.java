package com.brivazo.android.commonutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivazo.android.commonutils.R;

/**
 * An ImageView whose image is drawn with round corners or as an oval, with an optional border
 * (attributes corner_radius, border_width, border_color, oval, mutate_background).
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius;
    private float borderWidth;
    private int borderColor = Color.BLACK;
    private boolean oval;
    private boolean mutateBackground;
    // set by the ImageView constructor through setScaleType, so it takes no initializer
    private ScaleType scaleType;

    public RoundedImageView(Context context) {
        super(context);
        scaleType = ScaleType.FIT_CENTER;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK);
        oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
        mutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
        a.recycle();
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        setImageDrawable(super.getDrawable());
        if (mutateBackground) {
            setBackgroundDrawable(super.getBackground());
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            return;
        }
        this.scaleType = scaleType;
        super.setScaleType(scaleType == ScaleType.MATRIX ? scaleType : ScaleType.FIT_XY);
        Drawable d = getDrawable();
        if (d instanceof RoundedDrawable) {
            ((RoundedDrawable) d).setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(round(drawable));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageDrawable(bm == null ? null : round(new RoundedDrawable(bm)));
    }

    @Override
    public void setImageResource(int resId) {
        Drawable d = null;
        if (resId != 0) {
            try {
                d = getContext().getResources().getDrawable(resId);
            } catch (Exception e) {
                d = null;
            }
        }
        super.setImageDrawable(round(d));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(mutateBackground ? round(background) : background);
    }

    private Drawable round(Drawable drawable) {
        RoundedDrawable rd = RoundedDrawable.fromDrawable(drawable);
        if (rd == null) {
            return drawable;
        }
        if (scaleType != null && scaleType != ScaleType.MATRIX && super.getScaleType() != ScaleType.FIT_XY) {
            super.setScaleType(ScaleType.FIT_XY);
        }
        rd.setCornerRadius(cornerRadius);
        rd.setOval(oval);
        rd.setBorder(borderWidth, borderColor);
        rd.setScaleType(scaleType == null ? ScaleType.FIT_CENTER : scaleType);
        return rd;
    }
}
