/*
 * Turns the pager's visibility hint and the fragment lifecycle into three subclass hooks. Three
 * flags make the first-load hook wait until both activity setup and the first visibility have
 * happened, whichever comes last. Resume and pause count as showing and hiding only while the hint
 * is true.
 */
package com.brivazo.android.app.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 延迟加载的 Fragment 基类，用于 ViewPager 中的页面
 *
 * ViewPager 会提前创建相邻的页面，子类的数据加载放在 onFirstUserVisible 中，
 * 直到页面第一次对用户可见（并且 Activity 已经创建）时才执行。
 * 之后每次切回该页面调用 onUserVisible（先建好后显示的页面第一次显示时也调用），切走时调用 onUserInvisible。
 */
public abstract class BaseLazyFragment extends BaseFragment {

    // 是否已经第一次对用户可见
    private boolean isFirstVisible = true;
    // 是否是第一次 onResume，第一次由 onFirstUserVisible 处理
    private boolean isFirstResume = true;
    // 是否已经准备好（onActivityCreated 已执行）
    private boolean isPrepared;

    /**
     * The second trigger of initPrepare; the first may already have come from setUserVisibleHint.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows creation, where onFirstUserVisible or the hint handling already
        // covered showing the page.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pages the pager keeps but does not show have a false hint, so leaving the screen reports
        // only the page the user saw.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                // If the hint arrives before the view exists, this call only sets isPrepared; the
                // next onActivityCreated then finds isPrepared set and isFirstVisible false and
                // calls onFirstUserVisible. For a page built earlier off screen, this call itself
                // delivers onFirstUserVisible.
                initPrepare();
                // 页面先建好、之后才第一次显示时（主界面保留所有 tab），建好以后数据可能已经变了
                if (getView() != null) {
                    onUserVisible();
                }
            } else if (isPrepared) {
                onUserVisible();
            }
        } else if (!isFirstVisible && isPrepared) {
            onUserInvisible();
        }
    }

    /**
     * onActivityCreated 和第一次可见都会调用这里，两者都发生后才调用 onFirstUserVisible；
     * View 重建后（onActivityCreated 再次调用）已经显示过的页面会重新初始化
     */
    private void initPrepare() {
        if (isPrepared) {
            if (!isFirstVisible) {
                onFirstUserVisible();
            }
        } else {
            isPrepared = true;
            // 不在 ViewPager 中时（直接添加到 Activity），可见提示默认为 true，不会再收到 setUserVisibleHint
            if (isFirstVisible && getUserVisibleHint() && getView() != null) {
                isFirstVisible = false;
                onFirstUserVisible();
            }
        }
    }

    /**
     * 第一次对用户可见时调用，在这里做初始化和第一次数据加载
     */
    public abstract void onFirstUserVisible();

    /**
     * 除第一次外，每次对用户可见时调用；先建好后显示的页面第一次可见时也在 onFirstUserVisible 之后调用
     */
    public abstract void onUserVisible();

    /**
     * 每次对用户不可见时调用
     */
    public abstract void onUserInvisible();
}
