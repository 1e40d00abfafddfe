/*
 * Empty-state panel with an image, an optional title and hint, an optional action button and an
 * optional bottom link. Each constructor inflates and injects the layout. Every initView overload
 * funnels into the six-argument form, which hides each text part that is empty or has no listener.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;

public class EmptyContentView extends RelativeLayout {

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.tv_hint)
    TextView hintTv;

    @InjectView(R.id.btn_action)
    TextView actionBtn;

    @InjectView(R.id.iv_image)
    ImageView imageView;

    @InjectView(R.id.tv_bottom)
    TextView tvBottom;

    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    public EmptyContentView(Context context) {
        super(context);
        init();
    }

    public EmptyContentView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_empty_content, this);
        ButterKnife.inject(this);
    }

    public void initView(int imageId, String hint, String actionText, OnClickListener onClickListener) {
        initView(imageId, null, hint, actionText, onClickListener, null);
    }

    /**
     * Title with no hint.
     */
    public void initView(int imageId, String title, String actionText, OnClickListener onClickListener, OnClickListener bottomClickListener) {
        initView(imageId, title, null, actionText, onClickListener, bottomClickListener);
    }

    /**
     * hasTitle is not read; this overload always hides the title.
     */
    public void initView(int imageId, boolean hasTitle, String hint, String actionText, OnClickListener onClickListener, OnClickListener bottomClickListener) {
        initView(imageId, null, hint, actionText, onClickListener, bottomClickListener);
    }

    /**
     * The action listener is only attached when the action text is non-empty. With empty text the
     * button is hidden and any earlier listener stays on it.
     */
    public void initView(int imageId, String title, String hint, String actionText, OnClickListener onClickListener, OnClickListener bottomClickListener) {

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(hint)) {
            hintTv.setVisibility(GONE);
        } else {
            hintTv.setVisibility(VISIBLE);
            hintTv.setText(hint);
        }

        imageView.setImageResource(imageId);

        if (TextUtils.isEmpty(actionText)) {
            actionBtn.setVisibility(GONE);
        } else {
            actionBtn.setVisibility(VISIBLE);
            actionBtn.setText(actionText);
            actionBtn.setOnClickListener(onClickListener);
        }

        // The bottom text only shows when a listener is given; its text is not set here.
        if (bottomClickListener == null) {
            tvBottom.setVisibility(GONE);
        } else {
            tvBottom.setVisibility(VISIBLE);
            tvBottom.setOnClickListener(bottomClickListener);
        }
    }

    /**
     * Toggles the bottom text regardless of whether initView gave it a listener.
     */
    public void showLoginButton(boolean isLogin) {
        if (isLogin) {
            tvBottom.setVisibility(VISIBLE);
        } else {
            tvBottom.setVisibility(GONE);
        }
    }

    /**
     * Image and hint only: no title, no action button and no bottom link.
     */
    public void initView(int imageId, String hint) {
        initView(imageId, hint, null, null);
    }
}
