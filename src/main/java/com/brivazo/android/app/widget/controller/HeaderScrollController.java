/*
 * Hides or shows a header view as a scrollable scrolls, and slides a second view by the same
 * amount. The constructor registers itself for scroll callbacks. Each gesture's first event
 * records a starting offset. After more than 100 px of travel from that offset, at most one hide
 * or show animation runs until the next gesture. moveToolbar animates both views' translationY and
 * adjusts the moving view's bottom margin at the end points.
 */
package com.brivazo.android.app.widget.controller;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.android.app.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.brivazo.android.app.widget.observablescrollview.ScrollState;
import com.brivazo.android.app.widget.observablescrollview.Scrollable;
import com.brivazo.android.commonutils.common.DevUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 随滚动距离显示或隐藏headerView，并同步移动moveView
 */
public class HeaderScrollController implements ObservableScrollViewCallbacks {

	private View headerView;
	private Scrollable mScrollable;
	private View moveView;
	
	/**
	 * Scroll offset at the start of the current gesture; travel is measured from it.
	 */
	private int firstScrollY = 0;
	/**
	 * Set once the header has been moved in this gesture, to stop further toggles until
	 * firstScroll resets it.
	 */
	private boolean isMove = false;
	private int lastScrollY = 0;
	
	public HeaderScrollController(View headerView, Scrollable mScrollable, View moveView) {
		
		this.headerView = headerView;
		this.mScrollable = mScrollable;
		this.moveView = moveView;
		
		mScrollable.setScrollViewCallbacks(this);
		
	}
	 
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		DevUtil.i("grj", "scrollY:" + scrollY + "  firstScroll:" + firstScroll + " dragging:" + dragging);
		
		if (firstScroll) {
			
			firstScrollY = scrollY;
			isMove = false;
			 
		} else if (!isMove) {
			
			// The difference is negative when scrollY grew. For example, starting at 200 and
			// reaching 350 gives −150, which hides the header; reaching 50 gives +150, which shows
			// it. Mid-animation the translation is neither 0 nor −height, so neither branch acts.
			if (firstScrollY - scrollY < -100) {
				
				if (toolbarIsShown()) {
					
					hideToolbar();
					
				} 
				
			} else if (firstScrollY - scrollY > 100) {
				
				if (toolbarIsHidden()) {
					
					
					showToolbar();
				}
			}
		}
		
		lastScrollY = scrollY;
		
	}

	@Override
	public void onDownMotionEvent() {
		
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		
	}

	/**
	 * Returns the offset from the most recent scroll callback, updated whether or not the header
	 * moved.
	 */
	public int getLastScrollY() {
		return lastScrollY;
	}
	
    public boolean toolbarIsShown() {
        DevUtil.v("grj", "toolbarIsShown:" + ViewHelper.getTranslationY(headerView));
        return ViewHelper.getTranslationY(headerView) == 0;
    }

    public boolean toolbarIsHidden() {
        DevUtil.v("grj", "toolbarIsHidden:" + ViewHelper.getTranslationY(headerView));
        // Exact float comparison: true only when the header sits exactly one full height above its
        // place.
        return ViewHelper.getTranslationY(headerView) == -headerView.getHeight();
    }

    
    public void showToolbar() {
        DevUtil.w("grj", "showToolbar");
        isMove = true;
        moveToolbar(0);
    }

    public void hideToolbar() {
        DevUtil.w("grj", "hideToolbar");
        isMove = true;
        moveToolbar(-headerView.getHeight());
    }

    private void moveToolbar(final float toTranslationY) {
        // Already at the target: no animator is created.
        if (ViewHelper.getTranslationY(headerView) == toTranslationY) {
            return ;
        }
        DevUtil.w("grj", "moveToolbar:" + ViewHelper.getTranslationY(headerView) + "   " + toTranslationY);
        // Animates over 250 ms from the header's current translation. Each frame applies the same
        // value to both the header and moveView.
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(headerView), toTranslationY).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
            	float translationY = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(headerView, translationY);
                ViewHelper.setTranslationY(moveView, translationY);
                
                DevUtil.v("grj", "onAnimationUpdate：" +  animation.getAnimatedValue() + "   " );
                
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
                
                // When a show animation has reached 0, the bottom margin is reset to 0.
                if (toTranslationY == 0 && translationY == 0) {
                	
                    lp.setMargins(0, lp.topMargin, 0, 0);
                    moveView.requestLayout();
                    
                } else if (toTranslationY == -lp.topMargin && translationY == 0) {
                	
                	lp.setMargins(0, lp.topMargin, 0, -lp.topMargin);
                    moveView.requestLayout();
                }
            }
        });
        animator.start();
    }
    
    /**
     * Sets the bottom margin to the negative top margin without requesting layout, so it takes
     * effect at the next layout pass.
     */
    public void showMoveViewMargin() {
    	ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.setMargins(0, lp.topMargin, 0, -lp.topMargin);
    }
    
    public void hideMoveViewMargin() {
    	ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) moveView.getLayoutParams();
        lp.setMargins(0, lp.topMargin, 0, 0);
    }
	
}
