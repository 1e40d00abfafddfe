package com.brivazo.android.commonutils.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted and onScrollingFinished methods are called 
 * when scrolling started(user touches wheel or wheel is scrolling automatically) and 
 * finished(after scrolling finished) respectively.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
    void onScrollingStarted(WheelView wheel);
    
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
    void onScrollingFinished(WheelView wheel);
}
