package com.brivazo.android.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager for a horizontal strip whose RecyclerView wraps its height: the list is as
 * tall as its first item plus heightOffset, so a strip of tiles inside a scrolling page takes only
 * the room of one row.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    private int heightOffset;

    public AutoLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(false);
    }

    public void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getOrientation() != HORIZONTAL || state.getItemCount() == 0
                || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        View first = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingTop() + getPaddingBottom(), lp.height);
        first.measure(childWidthSpec, childHeightSpec);
        int height = first.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                + getPaddingTop() + getPaddingBottom() + heightOffset;
        recycler.recycleView(first);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
