// Stand-in for the percent layout library's PercentLinearLayout (com.zhy.android.percent.support):
// a LinearLayout whose children may give their width and height as a share of the parent's size,
// app:layout_widthPercent / app:layout_heightPercent as "30%", "30%w" (of the parent's width) or
// "30%h" (of its height). Other sizes lay out as in a LinearLayout.
package com.zhy.android.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.android.app.R;

public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof LayoutParams) {
                LayoutParams plp = (LayoutParams) lp;
                if (plp.widthPercent != null) {
                    plp.width = plp.widthPercent.resolve(width, height);
                }
                if (plp.heightPercent != null) {
                    plp.height = plp.heightPercent.resolve(width, height);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** A share of the parent's width or height. */
    static class Percent {
        final float fraction;
        final boolean ofHeight;

        Percent(float fraction, boolean ofHeight) {
            this.fraction = fraction;
            this.ofHeight = ofHeight;
        }

        int resolve(int parentWidth, int parentHeight) {
            return (int) (fraction * (ofHeight ? parentHeight : parentWidth));
        }

        /** "30%", "30%w" or "30%h"; null for anything else. */
        static Percent parse(String value, boolean defaultOfHeight) {
            if (value == null) {
                return null;
            }
            String v = value.trim();
            int mark = v.indexOf('%');
            if (mark <= 0) {
                return null;
            }
            boolean ofHeight = defaultOfHeight;
            String suffix = v.substring(mark + 1).trim();
            if (suffix.equalsIgnoreCase("w")) {
                ofHeight = false;
            } else if (suffix.equalsIgnoreCase("h")) {
                ofHeight = true;
            }
            try {
                return new Percent(Float.parseFloat(v.substring(0, mark)) / 100f, ofHeight);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        Percent widthPercent;
        Percent heightPercent;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Only the width and height percents are read in this stub; the percent library's
            // other attributes, such as margin and text size percents, are not read and so have no
            // effect here.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
            widthPercent = Percent.parse(a.getString(R.styleable.PercentLayout_Layout_layout_widthPercent), false);
            heightPercent = Percent.parse(a.getString(R.styleable.PercentLayout_Layout_layout_heightPercent), true);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
