package com.brivazo.android.app.widget.observablescrollview;

import android.view.ViewGroup;

/**
 * 可观察滚动视图的通用接口
 *
 */
public interface Scrollable {
    /**
     * Set a callbacks provider which provides callback methods (ex. onScrollChanged).
     *
     * @param callbacks Callbacks provider.
     */
    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Unlike the deprecated setter, this adds a provider rather than replacing one, so several
     * callbacks can listen at once.
     */
    void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Use clearScrollViewCallbacks to drop all providers in one call.
     */
    void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    void clearScrollViewCallbacks();

    int getCurrentScrollY();

    void scrollVerticallyTo(int scrollY);

    /**
     * Register ViewGroup for touch interception.
     * ViewGroup should have the same sized children.
     *
     * @param viewGroup ViewGroup this ScrollView is in.
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

}
