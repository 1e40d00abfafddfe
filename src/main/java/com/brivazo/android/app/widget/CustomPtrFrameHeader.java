/*
 * Pull-to-refresh header that PtrFrameLayout drives through its PtrUIHandler callbacks. Reset and
 * completion stop the ball animation, the start of a refresh runs it, and each callback sets the
 * status line. While the user drags before a refresh, onUIPositionChange switches the text between
 * the pull hint and the release hint as the header crosses the refresh offset.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the app's lists: two balls that turn while the list refreshes and a
 * line that tells whether letting go will refresh.
 */
public class CustomPtrFrameHeader extends FrameLayout implements PtrUIHandler {

    private TwoBallRotateView ballView;
    private TextView tvStatus;

    public CustomPtrFrameHeader(Context context) {
        this(context, null);
    }

    public CustomPtrFrameHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this FrameLayout, so the two views below are found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_ptr_frame_header, this);
        ballView = (TwoBallRotateView) findViewById(R.id.view_ptr_header_balls);
        tvStatus = (TextView) findViewById(R.id.tv_ptr_header_status);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ballView.stop();
        tvStatus.setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvStatus.setText(R.string.ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvStatus.setText(R.string.ptr_refreshing);
        ballView.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ballView.stop();
        tvStatus.setText(R.string.ptr_refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only a finger drag before refreshing changes the hint; release animations and the
        // refreshing state leave the text as it is.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // The text changes only when the offset is crossed, not on every move. With the offset at
        // 100, moving from 105 to 95 shows the pull hint, moving from 95 to 105 shows the release
        // hint, and moving from 110 to 120 changes nothing.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            tvStatus.setText(R.string.ptr_pull_down);
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            tvStatus.setText(R.string.ptr_release_to_refresh);
        }
    }
}
