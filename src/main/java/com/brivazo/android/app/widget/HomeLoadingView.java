/*
 * A RelativeLayout that inflates its own layout and switches between a loading view and an error
 * view that takes a retry click; there is no empty state. Each show call makes the whole view
 * visible, then shows one child and hides the other. init inflates before injecting, so both
 * fields are set before any call.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;

/**
 * 加载特殊情况处理的View
 */
public class HomeLoadingView extends RelativeLayout {

    @InjectView(R.id.view_exception)
    LinearLayout viewException;
    @InjectView(R.id.view_loading)
    LinearLayout viewLoading;

    public HomeLoadingView(Context context) {
        super(context);
        init();
    }

    public HomeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_home_loading, this);
        ButterKnife.inject(this);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // Taps register only while the error view is visible, that is after showError.
        viewException.setOnClickListener(onRetryClickListener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(VISIBLE);
        viewException.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(GONE);
        viewException.setVisibility(VISIBLE);
    }
}
