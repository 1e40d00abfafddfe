/*
 * A follow button that keeps a string status code and redraws its label, text color, background
 * and leading icon to match it. setStatus stores the code and then applies it, and getStatus
 * returns the last stored code. Construction inflates the layout, injects the two child views and
 * starts in the mutual-follow state, code "3".
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;

public class FollowButtonView extends RelativeLayout {
    @InjectView(R.id.bt_follow)
    TextView btFollow;

    @InjectView(R.id.view_follow)
    RelativeLayout viewFollow;

    /**
     * Status codes compared with equals in updateStatus. Any code other than STATUS_FOLLOW and
     * STATUS_BOTH_FOLLOW, including STATUS_VOID and null, gets the default look.
     */
    public static final String STATUS_FOLLOW = "1";
    public static final String STATUS_VOID = "2";

    public String getStatus() {
        return status;
    }

    private String status;

    public FollowButtonView(Context context) {
        super(context);
        init();
    }

    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_follow_button, this);
        ButterKnife.inject(this);
        // setStatus touches the injected views, so it has to come after ButterKnife.inject.
        setStatus(FollowButtonView.STATUS_BOTH_FOLLOW);
    }

    public void setStatus(String status) {
        FollowButtonView.this.status = status;

        updateStatus(status);
    }

    public static final String STATUS_BOTH_FOLLOW = "3";

    /**
     * 更新状态
     *
     * @param status
     */
    private void updateStatus(String status) {

        // Putting the constant first makes a null status fall through to the default branch
        // instead of throwing.
        if (STATUS_FOLLOW.equals(status)) { // 已关注

            viewFollow.setBackgroundResource(R.drawable.selector_btn_gray_stroke);
            btFollow.setText("已关注");
            btFollow.setTextColor(getResources().getColor(R.color.agjGrayTextColor));
            // Every branch sets the compound drawables, which clears any icon a previous mutual
            // state left.
            btFollow.setCompoundDrawables(null, null, null, null);

        } else if (STATUS_BOTH_FOLLOW.equals(status)) { // 互相关注

            viewFollow.setBackgroundResource(R.drawable.pb_orange_stroke);
            btFollow.setText("互相关注");
            btFollow.setTextColor(getResources().getColor(R.color.agjWhiteColor));
            Drawable mDrawable = getResources().getDrawable(R.drawable.icon_mutual);
            // setCompoundDrawables shows nothing for a drawable without bounds, so the icon is
            // first sized to its minimum width and height.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            btFollow.setCompoundDrawables(mDrawable, null, null, null);
        } else {

            viewFollow.setBackgroundResource(R.drawable.bg_gray_frame_round_rectangle_tags);
            btFollow.setText("+关注");
            btFollow.setTextColor(getResources().getColor(R.color.agjPriceTextColor));
            btFollow.setCompoundDrawables(null, null, null, null);
        }
    }
}
