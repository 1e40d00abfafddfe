/*
 * Lays out children left to right in rows. onMeasure and onLayout walk the visible children with
 * the same rule: widths that include margins are added to a running row, and a new row starts when
 * the next child would cross the inner width. onMeasure sums row heights and stops at mMaxLine
 * rows, while onLayout places the children and collapses every child past that limit. Children are
 * cast to MarginLayoutParams, which the generate methods below ensure.
 */
package com.brivazo.android.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器: children are laid out left to right and wrap to a new line when the width is
 * used up; each child's margins set the space around it. setMaxLine limits the lines shown, the
 * children that do not fit are not drawn.
 */
public class AutoNewLineView extends ViewGroup {

    /**
     * MAX_VALUE means no limit on the number of rows.
     */
    private int mMaxLine = Integer.MAX_VALUE;

    public AutoNewLineView(Context context) {
        super(context);
    }

    public AutoNewLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        // requestLayout makes both passes run again with the new limit.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so every child goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used width is passed as 0, so every child may take the full inner width on its
            // own, minus its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts for the first child, or when the child does not fit and the row
            // already holds something. The lineWidth > 0 check puts a child wider than the whole
            // row alone on its own row. Example: maxWidth 300 and three children of 120 wrap at
            // the third, since 240 + 120 = 360.
            if (lines == 0 || (lineWidth + childWidth > maxWidth && lineWidth > 0)) {
                // At the limit the loop stops, so the children after it are neither measured nor
                // counted in the height.
                if (lines == mMaxLine) {
                    break;
                }
                // Adds the finished row's height; for the first row lineHeight is still 0.
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added after the loop; with no visible children the height is only the
        // padding.
        height += lineHeight;
        // resolveSize keeps the wanted size within an AT_MOST limit and uses the exact size for
        // EXACTLY.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates here are relative to this view, so the right limit is the width minus the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: x > getPaddingLeft() plays the part of lineWidth > 0.
            if (lines == 0 || (x + childWidth > maxRight && x > getPaddingLeft())) {
                if (lines > 0) {
                    y += lineHeight;
                    x = getPaddingLeft();
                    lineHeight = 0;
                }
                lines++;
            }
            // lines keeps counting past the limit, so every later child also lands here and gets
            // an empty rectangle at the origin.
            if (lines > mMaxLine) {
                // 超出最大行数的不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Left and top are moved in by the child's margins; the right margin only counts in
            // how far x moves on.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // All three generate methods return MarginLayoutParams, so the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
