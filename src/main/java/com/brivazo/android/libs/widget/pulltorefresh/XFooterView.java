/*
 * A footer row for XListView whose inner content view holds both its pull distance and its
 * visibility. The bottom margin grows as the list is pulled past its end, and the height is set to
 * 0 to fold the content or to WRAP_CONTENT to show it. setState swaps the hint text and the
 * progress bar and also unfolds a folded footer. XListView drives the footer through setState,
 * setBottomMargin, getBottomMargin and hide.
 */
package com.brivazo.android.libs.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.libs.R;

/**
 * 列表底部的加载更多: 0 normal ("查看更多"), 1 ready (released now, it loads), 2 loading.
 * hide() folds it away until the next setState.
 */
public class XFooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;
    /**
     * -1 matches no state, so the first setState call in init always sets the text.
     */
    private int mState = -1;

    public XFooterView(Context context) {
        super(context);
        init(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addView(footer);
        mContentView = footer.findViewById(R.id.xlistview_footer_content);
        mProgressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        setState(STATE_NORMAL);
    }

    /**
     * Shows the footer in the given state.
     */
    public void setState(int state) {
        // show() runs before the equality check, so even a repeated state unfolds a footer that
        // hide() folded.
        show();
        if (state == mState) {
            return;
        }
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mHintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    int getState() {
        return mState;
    }

    /**
     * How far the footer has been pulled up past the list's end.
     */
    void setBottomMargin(int height) {
        // The cast needs the content view's parent in the footer layout to be a LinearLayout,
        // since its params are read as LinearLayout params.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Negative values are clamped to 0, so a drag back down leaves the content at its resting
        // place.
        lp.bottomMargin = Math.max(0, height);
        mContentView.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 folds only the inner content; the footer row itself stays in the list.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Params are set only when the height differs, so a setState on an already shown footer
        // requests no extra layout.
        if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentView.setLayoutParams(lp);
        }
    }
}
