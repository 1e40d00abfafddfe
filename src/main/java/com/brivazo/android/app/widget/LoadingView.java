/*
 * A RelativeLayout that shows exactly one of four states over other content: loading, error, a
 * caller-supplied custom view, or empty. Each show method makes the whole view visible and sets
 * all four containers so only its own state shows, so show calls can come in any order.
 * setCustomView removes whatever the custom container held and adds the new view.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;

/**
 * 加载特殊情况处理的View
 */
public class LoadingView extends RelativeLayout {

    @InjectView(R.id.view_exception)
    LinearLayout viewException;
    @InjectView(R.id.view_loading)
    LinearLayout viewLoading;
    @InjectView(R.id.view_custom)
    ViewGroup viewCustom;
    @InjectView(R.id.view_empty)
    RelativeLayout viewEmpty;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_my_loading, this);
        ButterKnife.inject(this);
    }

    // 设置自定义View
    public void setCustomView(View view) {
        // Clearing first keeps only the latest custom view. addView throws if view already has
        // another parent.
        viewCustom.removeAllViews();
        viewCustom.addView(view);
    }

    // 设置自定义View
    public void setCustomView(int viewId) {
        viewCustom.removeAllViews();
        // viewId must be a layout resource id. Inflating with a null root drops the root's layout
        // params, so the view gets the container's default params in addView.
        viewCustom.addView(View.inflate(getContext(), viewId, null));
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        viewException.setOnClickListener(onRetryClickListener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(VISIBLE);
        viewException.setVisibility(GONE);
        viewCustom.setVisibility(GONE);
        viewEmpty.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(GONE);
        viewException.setVisibility(VISIBLE);
        viewCustom.setVisibility(GONE);
        viewEmpty.setVisibility(GONE);
    }

    /**
     * Only reveals the container, so call setCustomView beforehand or it shows whatever the layout
     * placed there.
     */
    public void showCustom() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(GONE);
        viewException.setVisibility(GONE);
        viewCustom.setVisibility(VISIBLE);
        viewEmpty.setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        viewLoading.setVisibility(GONE);
        viewException.setVisibility(GONE);
        viewCustom.setVisibility(GONE);
        viewEmpty.setVisibility(VISIBLE);
    }
}
