/*
 * A RelativeLayout that inflates its own layout and shows one of three states over other content:
 * loading, an error area that takes a retry tap, or an empty result with a settable icon and text.
 * Each show method first makes this view visible, then sets the three state views so only the
 * chosen one shows. hide removes the whole view from layout. Both constructors run init, which
 * inflates before injecting, so the fields exist before any show or setter call.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;

public class ExceptLoadingView extends RelativeLayout {

    /**
     * Filled by ButterKnife.inject in init; each stays null until that call.
     */
    @InjectView(R.id.view_except_exception_wrapper)
    View viewExceptExceptionWrapper;
    @InjectView(R.id.view_except_view_loading)
    View viewExceptViewLoading;
    @InjectView(R.id.iv_except_exception_empty_detal)
    ImageView ivExceptExceptionEmptyDetal;
    @InjectView(R.id.tv_except_exception_empty_detal)
    TextView tvExceptExceptionEmptyDetal;
    @InjectView(R.id.view_except_exception_empty)
    View viewExceptExceptionEmpty;
    @InjectView(R.id.view_except_exception_title)
    TextView viewExceptExceptionTitle;


    public ExceptLoadingView(Context context) {
        super(context);
        init();
    }

    public ExceptLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_except_loading, this);
        ButterKnife.inject(this);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // The listener is set on the whole error wrapper, so a tap anywhere in it counts as a
        // retry; taps register only while the wrapper is visible, which is after showError.
        viewExceptExceptionWrapper.setOnClickListener(onRetryClickListener);
    }

    public void showLoading() {
        // Setting this view visible first lets a state be shown again after hide.
        setVisibility(VISIBLE);
        viewExceptViewLoading.setVisibility(VISIBLE);
        viewExceptExceptionWrapper.setVisibility(GONE);
        viewExceptExceptionEmpty.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        viewExceptViewLoading.setVisibility(GONE);
        viewExceptExceptionEmpty.setVisibility(GONE);
        viewExceptExceptionWrapper.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        viewExceptViewLoading.setVisibility(GONE);
        viewExceptExceptionEmpty.setVisibility(VISIBLE);
        viewExceptExceptionWrapper.setVisibility(GONE);
    }

    public void setEmptyIcon(@DrawableRes int resId){
        ivExceptExceptionEmptyDetal.setImageResource(resId);
    }

    /***
     *
     * This method sets the text for "loaded data from server is empty"
     *
     * */
    public void setEmptyText(CharSequence desc){
        // A null description leaves the current text in place, so null never clears it.
        if(desc != null){
            tvExceptExceptionEmptyDetal.setText(desc);
        }
    }

    public void hide() {
        // Only this view's visibility changes; the inner state views keep what the last show call
        // set until the next show call sets all of them.
        setVisibility(GONE);
    }
}
