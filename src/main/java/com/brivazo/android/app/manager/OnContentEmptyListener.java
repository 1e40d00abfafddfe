package com.brivazo.android.app.manager;

/**
 * 判断页面是否有数据
 */
public interface OnContentEmptyListener {
    /**
     * @param isEmpty true 没有数据 false 有数据
     */
    void onContentEmpty(boolean isEmpty);
}
