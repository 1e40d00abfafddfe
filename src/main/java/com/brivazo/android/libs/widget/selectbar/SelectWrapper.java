package com.brivazo.android.libs.widget.selectbar;

import android.view.View;

/**
 * 此接口用于将列表与它的父类View隔离开来
 *
 */
public interface SelectWrapper {

    /**
     * 刷新整个界面
     */
    void update();

    /**
     * wrapper 的根布局
     */
    View getRoot();
}
