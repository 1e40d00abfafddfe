/*
 * Keeps at most one child visible and slides the whole layout in or out from the bottom by moving
 * its own bottom margin between minus its height (hidden) and 0 (shown). changeVisibility toggles:
 * the index already shown hides the layout, and any other index shows that child, with or without
 * animation. Every path casts its layout params to MarginLayoutParams, so the parent must supply
 * them. currentShowChild tracks the shown index, or -1 once hidden, and the listener hears
 * onChildShow or onChildHide for each child.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * 1、同一时间只显示一个子view
 * 2、通过改变自身layout params中 bottom margin决定自身的可见效果
 */
public class BottomSwitchLayout extends FrameLayout{
    private int durationMillis = 300;
    /**
     * -1 means none shown; hiding sets it back to -1, while showing an index outside the children
     * leaves it unchanged.
     */
    private int currentShowChild = -1;
    private OnChildVisibleChangeListener onChildVisibleChangeListener;

    public BottomSwitchLayout(Context context) {
        super(context);
    }

    public BottomSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public int getCurrentShowChild() {
        return currentShowChild;
    }

    /**
     * Every child other than index becomes GONE and gets onChildHide; an index outside the
     * children hides all of them.
     */
    public void showWithAnim(int index) {
        // 改变子view 可见性
        for(int i=0;i<getChildCount();i++){
            if (i == index) {
                getChildAt(i).setVisibility(View.VISIBLE);
                currentShowChild = i;

                if (onChildVisibleChangeListener != null) {
                    onChildVisibleChangeListener.onChildShow(i);
                }
            } else {
                getChildAt(i).setVisibility(View.GONE);
                if (onChildVisibleChangeListener != null) {
                    onChildVisibleChangeListener.onChildHide(i);
                }
            }
        }

        // 动画
        MarginLayoutParams layoutParams = (MarginLayoutParams)this.getLayoutParams();

        // A margin of 0 means the layout is already on screen, so only the child switches and no
        // slide runs.
        if (layoutParams.bottomMargin != 0) {
            // Stops a slide that is still running, such as a hide, before this one starts.
            clearAnimation();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The margin goes from −height to 0; with height 200, interpolatedTime 0.25
                    // gives −150. The height is read again on each frame.
                    setBottomMargain((int)(- (1 - interpolatedTime) * getHeight()));
                }
            };
            animation.setDuration(durationMillis);
            startAnimation(animation);
        }
    }

    public void showImmediately(int index) {
        for(int i=0;i<getChildCount();i++){
            if (i == index) {
                getChildAt(i).setVisibility(View.VISIBLE);
                currentShowChild = i;
                if (onChildVisibleChangeListener != null) {
                    onChildVisibleChangeListener.onChildShow(i);
                }
            } else {
                getChildAt(i).setVisibility(View.GONE);
                if (onChildVisibleChangeListener != null) {
                    onChildVisibleChangeListener.onChildHide(i);
                }
            }
        }

        // A margin of 0 puts the layout fully on screen with no animation.
        setBottomMargain(0);
    }

    public void hideImmediately() {
        currentShowChild = -1;
        // Moves the layout off screen by its full height; the children keep their visibility, but
        // each still gets onChildHide below.
        setBottomMargain(-getHeight());

        for(int i=0;i<getChildCount();i++){
            if (onChildVisibleChangeListener != null) {
                onChildVisibleChangeListener.onChildHide(i);
            }
        }
    }

    public void hideWithAnim() {
        currentShowChild = -1;
        MarginLayoutParams layoutParams = (MarginLayoutParams)this.getLayoutParams();
        // Slides out only from a margin of 0 or more; when the margin is negative, nothing runs
        // and no listener is called, though currentShowChild is still cleared.
        if (layoutParams.bottomMargin >= 0) {
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The margin goes from 0 to −height; the hide callbacks below fire when the
                    // slide starts, not when it ends.
                    setBottomMargain((int)(-interpolatedTime * getHeight()));
                }
            };
            animation.setDuration(durationMillis);
            startAnimation(animation);

            for(int i=0;i<getChildCount();i++){
                if (onChildVisibleChangeListener != null) {
                    onChildVisibleChangeListener.onChildHide(i);
                }
            }
        }
    }

    private void setBottomMargain(int bottomMargain) {
        MarginLayoutParams layoutParams = (MarginLayoutParams)this.getLayoutParams();
        layoutParams.bottomMargin = bottomMargain;
        // Reassigning the params makes the parent lay this view out again with the new margin.
        setLayoutParams(layoutParams);
    }

    public void changeVisibility(int index, boolean withAnim) {
        // With currentShowChild at -1, any index shows its child.
        if (currentShowChild == index) {
            // hide
            if (withAnim) {
                hideWithAnim();
            } else {
                hideImmediately();
            }
        } else {
            // show
            if (withAnim) {
                showWithAnim(index);
            } else {
                showImmediately(index);
            }
        }
    }

    public void setOnChildVisibleChangeListener(OnChildVisibleChangeListener onChildVisibleChangeListener) {
        this.onChildVisibleChangeListener = onChildVisibleChangeListener;
    }

    public interface OnChildVisibleChangeListener {
        void onChildShow(int childIndex);
        void onChildHide(int childIndex);
    }
}
