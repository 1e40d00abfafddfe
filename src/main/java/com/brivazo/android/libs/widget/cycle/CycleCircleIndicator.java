/*
 * Shows a horizontal row of dot images, one per page, with one dot drawn in the focus image.
 * initDot builds the row and must run before setChecked, which uses the shared checked index and
 * size to move the focus between existing children.
 */
package com.brivazo.android.libs.widget.cycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.R;

/**
 * 圆点指示器
 */
public class CycleCircleIndicator extends LinearLayout {

    /**
     * Index of the child currently showing the focus image; setChecked resets this child before
     * marking the new one.
     */
    private int checked = 0;
    private int size;
    private int focusImage = R.drawable.cycle_dot_check;
    private int normalImage = R.drawable.cycle_dot_normal;

    public CycleCircleIndicator(Context context) {
        super(context);
    }

    public CycleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDot(int count, int currentIndex) {
        size = count;
        checked = currentIndex;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (currentIndex == i) {
                iv.setImageResource(focusImage);
            } else {
                iv.setImageResource(normalImage);
            }
            int padding = ScreenUtil.dip2Px(3);
            iv.setPadding(padding, 0, padding, 0);
            addView(iv);
        }
    }

    public void setChecked(int position) {
        // Wraps a page position into the dot range, so large positions from a looping pager map
        // back: with 5 dots, position 7 becomes 2.
        position = position % size;
        ImageView oldIv = (ImageView) getChildAt(checked);
        oldIv.setImageResource(normalImage);

        ImageView newIv = (ImageView) getChildAt(position);
        newIv.setImageResource(focusImage);
        checked = position;
    }

    /**
     * Only affects dots drawn afterwards by initDot or setChecked; dots already shown keep their
     * current image.
     */
    public void setFocusImage(int focus) {
        this.focusImage = focus;
    }

    public void setNormalImage(int normal) {
        this.normalImage = normal;
    }

}
