/*
 * Sizes a horizontal RecyclerView to a single row. The manager keeps a reference to the
 * RecyclerView it is attached to, and at measure time it creates and binds a holder for adapter
 * position 0, measures that view and reports its height. The reference is set on attach and
 * cleared on detach, so a measure while detached falls back to the normal LinearLayoutManager
 * path.
 */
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
 *
 * The first item is measured from the adapter itself: a RecyclerView with a fixed size measures
 * before it has laid out the adapter's items, while its state still counts the items of the last
 * layout (none at first), which the recycler holds to.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    private int heightOffset;
    private RecyclerView recyclerView;

    public AutoLinearLayoutManager(Context context) {
        super(context);
        // With auto-measure off, RecyclerView hands measuring to this onMeasure override instead
        // of running its own layout-based pass.
        setAutoMeasureEnabled(false);
    }

    /**
     * Extra pixels added to the measured height; the setter does not request a layout, so the
     * value takes effect at the next measure pass.
     */
    public void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        // Vertical lists, a missing or empty adapter and an exact height from the parent all use
        // the standard measuring.
        if (getOrientation() != HORIZONTAL || adapter == null || adapter.getItemCount() == 0
                || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // The holder is created and bound outside the recycler and kept only in a local, so every
        // measure pass inflates and binds item 0 again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View first = holder.itemView;
        ViewGroup.LayoutParams lp = first.getLayoutParams() != null ? first.getLayoutParams() : generateDefaultLayoutParams();
        int margins = lp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
        // Both specs start from UNSPECIFIED, so a WRAP_CONTENT or MATCH_PARENT child is measured
        // unbounded while a fixed size in the layout params stays exact.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                getPaddingTop() + getPaddingBottom(), lp.height);
        first.measure(childWidthSpec, childHeightSpec);
        // For example, an item 120 px tall with 8 px top and bottom margins, 10 px top and bottom
        // padding and heightOffset 4 gives 120 + 16 + 20 + 4 = 160.
        int height = first.getMeasuredHeight() + margins + getPaddingTop() + getPaddingBottom() + heightOffset;
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            // Under AT_MOST 150 that 160 becomes 150; under UNSPECIFIED it stays 160.
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        // The width is the spec's size whatever its mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
