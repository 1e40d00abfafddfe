/*
 * Shows Review entries as comment rows: the member's avatar and name, the time, a good or bad
 * rating icon with its label, and the comment text. Rows are recycled through a ViewHolder kept in
 * the view tag. All field filling happens inside one try block, so an exception from the review
 * data is printed instead of leaving the adapter.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Review;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;

import java.util.List;

public class BrokerCommentAdapter extends BaseListAdapter<Review> {

    public BrokerCommentAdapter(Context ctx, List<Review> values) {
        super(ctx, values);
    }

    @Override
    protected View getItemView(final View convertView, int position) {
        View row;
        ViewHolder vh;

        // convertView is used to reuse its views when scrolled
        if (convertView == null) {
            row = View.inflate(getContext(), R.layout.listitem_comment, null);

            vh = new ViewHolder(row);

            row.setTag(vh);
        } else {
            row = convertView;

            vh = (ViewHolder) row.getTag();
        }

        // Set the values
        Review review = getItem(position);

        // If any getter throws, for example when a review has no member, the remaining fields are
        // skipped. The row then keeps whatever it showed before, which may come from a recycled
        // review.
        try {

            // The avatar is loaded at the w100 size.
            ImageHelper.displayImage(review.getMember().getAvatar(), ImageSize.w100, vh.ivAvatar);

            // 用户昵称：如果没有填写则显示电话
            if (TextUtils.isEmpty(review.getMember().getName())) {
                // TextUtils.isEmpty is true for both null and "", so either case falls back to the
                // member's phone.
                vh.tvCommentName.setText(review.getMember().getPhone());
            } else {
                vh.tvCommentName.setText(review.getMember().getName());
            }

            // 评论时间
            vh.tvCommentTime.setText(review.getCreatedAt());

            // Only level 1 counts as a bad review. Any other value, including 0, shows the good
            // icon and label. Both branches also set a default sentence for the content view.
            if (review.getLevelType() == 1) {
                vh.ivLevelType.setImageResource(R.drawable.icon_cp);
                vh.tvLevelType.setText("差评");
                vh.tvCommentContent.setText("对这次带看服务不满意");
            } else {
                vh.ivLevelType.setImageResource(R.drawable.icon_hp);
                vh.tvLevelType.setText("好评");
                vh.tvCommentContent.setText("对这次带看服务很满意");
            }

            // 评论内容
            if (!TextUtils.isEmpty(review.getContent())) {
                // Non-empty content replaces the default sentence set just above. Empty content
                // keeps that sentence, so the level branch must run before this check.
                vh.tvCommentContent.setText(review.getContent());
            }
        } catch (Exception ex) {
            // The row is still returned after a failure, possibly half filled.
            ex.printStackTrace();
        }

        return row;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_comment_name)
        TextView tvCommentName;
        @InjectView(R.id.iv_level_type)
        ImageView ivLevelType;
        @InjectView(R.id.tv_level_type)
        TextView tvLevelType;
        @InjectView(R.id.ll_comment_top)
        LinearLayout llCommentTop;
        @InjectView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @InjectView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @InjectView(R.id.rl_container)
        RelativeLayout rlContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
