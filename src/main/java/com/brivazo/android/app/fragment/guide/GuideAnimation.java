/*
 * Single-method contract that lets each guide page fragment start or replay its own entrance
 * animation.
 */
package com.brivazo.android.app.fragment.guide;

/**
 * 默认动画接口
 */
public interface GuideAnimation {

    public void animation();

}
