/*
 * Builds AbsListView scroll listeners around Universal Image Loader's shared ImageLoader. Loading
 * pauses while a list flings and goes on while a finger drags. The second method also passes every
 * scroll event on to the caller's listener.
 */
package com.brivazo.android.app.utils.imageloader;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 列表滚动时暂停图片加载的监听器
 */
public class PauseOnScrollListenerFactory {

    /** 手指拖动时继续加载 */
    private static final boolean PAUSE_ON_SCROLL = false;
    /** 快速滑动时暂停加载 */
    private static final boolean PAUSE_ON_FLING = true;

    /**
     * Each call returns a new listener, but all of them pause and resume the one ImageLoader
     * returned by getInstance.
     */
    public static AbsListView.OnScrollListener createDefaultScrollListener() {
        return new PauseOnScrollListener(ImageLoader.getInstance(), PAUSE_ON_SCROLL, PAUSE_ON_FLING);
    }

    /**
     * 滚动事件同时转给customListener
     */
    public static AbsListView.OnScrollListener createDefaultScrollListener(AbsListView.OnScrollListener customListener) {
        return new PauseOnScrollListener(ImageLoader.getInstance(), PAUSE_ON_SCROLL, PAUSE_ON_FLING, customListener);
    }
}
