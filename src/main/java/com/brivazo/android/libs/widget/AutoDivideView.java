/*
 * Arranges child views in a grid of equal cells with a fixed column count. The constructor reads
 * the column count and gaps from XML attributes. onMeasure derives one shared cell width from the
 * available width and one cell height from the first child, and stores both in fields. onLayout
 * reads those fields, so it relies on a measure pass having run first.
 */
package com.brivazo.android.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivazo.android.libs.R;

public class AutoDivideView extends FrameLayout {

    int mWidthSize;
    int itemWidth;
    int itemHeight = 0;


    /**
     * 每个条目的水平间隙
     */
    int horizontalSpacing;

    /**
     * 每个条目的垂直间隙
     */
    int verticalSpacing;


    int numColumns;

    public AutoDivideView(Context context) {
        this(context, null);
    }

    public AutoDivideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray numberTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoDivideView);
        horizontalSpacing = (int) numberTypedArray.getDimension(R.styleable.AutoDivideView_horizontalSpacing, 0);
        verticalSpacing = (int) numberTypedArray.getDimension(R.styleable.AutoDivideView_verticalSpacing, 0);
        // Defaults to 3 columns when the attribute is absent.
        numColumns = numberTypedArray.getInteger(R.styleable.AutoDivideView_numColumns, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up so a partial last row still counts, e.g. 7 children in 3 columns give
        // ceil(2.33) = 3 rows.
        int rowNum = (int) Math.ceil((double) getChildCount() / numColumns);
        // E.g. width 320, gap 10, 3 columns give (320 - 20) / 3 = 100; integer division drops any
        // remainder.
        itemWidth = (widthSize - horizontalSpacing * (numColumns - 1)) / numColumns;

        if (getChildCount() > 0) {
            View v = getChildAt(0);
            // A height spec of 0 is UNSPECIFIED with size 0, so the child picks its own height.
            v.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST), 0);
            // 以第一个子项的测量高度作为每个条目的高度
            itemHeight = v.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                v = getChildAt(i);
                v.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST), 0);
            }
            // E.g. 3 rows of height 50 with a gap of 8 give 150 + 16 = 166.
            int needHeight = itemHeight * rowNum + (rowNum - 1) * verticalSpacing;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                setMeasuredDimension(widthSize, MeasureSpec.getSize(heightMeasureSpec));
            } else {
                setMeasuredDimension(widthSize, needHeight);
            }
        } else {
            setMeasuredDimension(widthSize, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / numColumns;
            int column = i % numColumns;
            int left = column * (itemWidth + horizontalSpacing);
            // Every cell is given the first child's height, whatever height the other children
            // measured.
            int top = row * itemHeight + row * verticalSpacing;
            View v = getChildAt(i);
            v.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }
}
