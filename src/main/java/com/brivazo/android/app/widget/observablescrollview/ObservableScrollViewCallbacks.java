package com.brivazo.android.app.widget.observablescrollview;

/**
 * Callbacks for ObservableScrollView.
 *
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called when the ListView's scrollY has changed.
     *
     * This method can be called many times while user is scrolling.
	 * So this may not be called in the interval corresponding to onDownMotionEvent and onUpOrCancelMotionEvent.
     *
     * @param scrollY      ListView's scrollY.
     * @param firstScroll ListView's top has changed.
     * @param dragging    User is scrolling the ListView.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when user taps ListView.
     */
    void onDownMotionEvent();

    /**
     * Called when the touch is released or canceled.
     *
     * @param scrollState ScrollState at that time.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
