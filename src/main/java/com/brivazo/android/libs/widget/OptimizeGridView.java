/*
 * Changes measuring so the grid always takes the height of all its rows and never scrolls on its
 * own, which lets an enclosing scrolling list size and scroll it.
 */
package com.brivazo.android.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在 ListView / ScrollView 中的 GridView: it is as tall as all its rows, so it never scrolls by
 * itself and the outer list shows every image.
 */
public class OptimizeGridView extends GridView {

    public OptimizeGridView(Context context) {
        super(context);
    }

    public OptimizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptimizeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits. With
        // AT_MOST, GridView measures every row and takes their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
