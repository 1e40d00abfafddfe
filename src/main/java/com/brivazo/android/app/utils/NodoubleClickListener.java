/*
 * Click listener that forwards a click to onNoDoubleClick only when at least MIN_CLICK_DELAY_TIME
 * ms have passed since the last forwarded click.
 */
package com.brivazo.android.app.utils;

import android.view.View;

/**
 * 防止重复点击: 两次点击间隔小于MIN_CLICK_DELAY_TIME时, 后一次不处理
 */
public abstract class NodoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only forwarded clicks reset the window: of clicks at 0, 400 and 1000 ms, the first
            // and third pass.
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
