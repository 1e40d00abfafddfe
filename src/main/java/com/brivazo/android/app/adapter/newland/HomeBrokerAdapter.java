/*
 * Builds the recommended-broker rows of the home page from a list of Broker values and a map of
 * unread chat counts keyed by broker id. getItemView inflates listitem_home_broker only for rows
 * that are not recycled. It binds the name, review figures, avatar and tier badges, an HTML list
 * of familiar areas with the selected ones colored, and an unread badge. It then wires the clicks:
 * the avatar opens the broker's info screen and the whole row opens a chat, each recording an
 * action code before the activity starts.
 */
package com.brivazo.android.app.adapter.newland;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;
import java.util.Map;

public class HomeBrokerAdapter extends BaseListAdapter<Broker> {

    /**
     * The map is held by reference, not copied, so count changes the caller makes show up on the
     * next bind. An id missing from the map means no unread messages.
     */
    Map<Long, Long> brokerUnRead;

    public HomeBrokerAdapter(Context context, List<Broker> values, Map<Long, Long> brokerUnRead) {
        super(context, values);
        this.brokerUnRead = brokerUnRead;

    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_home_broker, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final Broker broker = mValues.get(position);
        vh.tvName.setText(broker.getName());

        // The good-review line is hidden when the count string is null, empty or exactly "0"; a
        // value such as "00" still shows.
        if (TextUtils.isEmpty(broker.getGoodReviewCount()) || broker.getGoodReviewCount().equals("0")) {
            vh.tvVisitReviewGoodCount.setVisibility(View.GONE);
        } else {
            vh.tvVisitReviewGoodCount.setVisibility(View.VISIBLE);
            vh.tvVisitReviewGoodCount.setText("好评数：" + broker.getVisitReviewGoodCount() + "条");
        }
        vh.tvReviewVisitRate.setText("好评率：" + broker.getReviewVisitRate());

        ImageHelper.displayImage(broker.getAvatarImage().getUrl(), ImageSize.s100x100, vh.ivImage);
        // Each tier badge is set on its own, so a broker flagged for several tiers shows several
        // badges.
        if (broker.isGoldenBroker()) {
            vh.ivGoldBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivGoldBroker.setVisibility(View.GONE);
        }

        if (broker.isSilverBroker()) {
            vh.ivSilverBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivSilverBroker.setVisibility(View.GONE);
        }

        if (broker.isDiamondBroker()) {
            vh.ivDiamondBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivDiamondBroker.setVisibility(View.GONE);
        }

        // Example: blocks A (selected) and B build 熟悉板块：<font color='…'>A、</font>B、 and the
        // trailing 、 is then removed.
        StringBuilder surroundingArea = new StringBuilder();

        surroundingArea.append("熟悉板块：");
        if (broker.getSurroundingArea() != null) {
            for (Block block : broker.getSurroundingArea()) {
                DevUtil.i("dbg", block.getName() + "  " + block.isSelected());
                if (block.isSelected()) {
                    surroundingArea.append("<font color='" + CommonUtil.toHtmlColor(mContext,
                            R.color.agjOrangeColor) + "'>")
                            .append(block.getName()).append("、</font>");
                } else {
                    surroundingArea.append(block.getName()).append("、");
                }

            }

        }


        // Strips the separator left after the last block. With no blocks the string ends in ：, so
        // neither branch runs.
        if (surroundingArea.charAt(surroundingArea.length() - 1) == '、') {
            surroundingArea.deleteCharAt(surroundingArea.length() - 1);
        }
        // 处理颜色结尾
        else if (surroundingArea.toString().endsWith("、</font>")) {
            // When the last block was selected, the string ends with the eight characters
            // 、</font>. Deleting the range from length-8 to length-7 removes only the 、 and keeps
            // the closing tag.
            surroundingArea.delete(surroundingArea.length() - 8, surroundingArea.length() - 7);
        }

        vh.tvSurroundingArea.setText(Html.fromHtml(surroundingArea.toString()));

        vh.btnWechat.setTag(vh);
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so the captured broker is always the one at this position.
        vh.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 主页推荐经纪人点头像
                ActionUtil.setAction("1-4700006");
                Intent brokerIntent = BrokerInfoActivity.newIntent(
                        mContext, broker.getId());
                brokerIntent.putExtra("extra_path_key", "LJ-0003");
                mContext.startActivity(brokerIntent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The listener reads the holder back from the row's tag, which getItemView set when it
        // inflated the row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 主页聊聊
                ActionUtil.setAction("1-4700004");
                ViewHolder vh = (ViewHolder) v.getTag();
                // The visibility of the unread badge, set further down in this bind, decides at
                // click time whether the extra new-message action is recorded.
                if (vh.tvWechatUnread.getVisibility() == View.VISIBLE) {
                    // 主页聊聊有新消息
                    ActionUtil.setAction("1-4700005");
                }
                Intent chatIntent = ChatActivity.newIntent(mContext, broker);
                chatIntent.putExtra("extra_path_key", "LJ-0001");
                mContext.startActivity(chatIntent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (broker.isSuperMan()) {
            vh.iconSuper.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            vh.iconSuper.setVisibility(View.INVISIBLE);
        }

        Long unRead = brokerUnRead.get(broker.getId());
        // A zero or absent count hides the badge; any other value is shown as its decimal text.
        if (unRead == null || unRead == 0) {
            vh.tvWechatUnread.setVisibility(View.GONE);
        } else {
            vh.tvWechatUnread.setVisibility(View.VISIBLE);
            vh.tvWechatUnread.setText(unRead + "");
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;

        @InjectView(R.id.iv_super_wechatman)
        ImageView iconSuper;

        @InjectView(R.id.tv_name)
        TextView tvName;

        @InjectView(R.id.ll_right)
        LinearLayout llRight;

        @InjectView(R.id.tv_visitReviewGoodCount)
        TextView tvVisitReviewGoodCount;

        @InjectView(R.id.tv_reviewVisitRate)
        TextView tvReviewVisitRate;

        @InjectView(R.id.tv_surroundingArea)
        TextView tvSurroundingArea;

        @InjectView(R.id.btn_wechat)
        CustomText btnWechat;

        @InjectView(R.id.tv_wechat_unread)
        TextView tvWechatUnread;

        @InjectView(R.id.tv_gold_broker)
        TextView ivGoldBroker;

        @InjectView(R.id.tv_silver_broker)
        TextView ivSilverBroker;

        @InjectView(R.id.tv_diamond_broker)
        TextView ivDiamondBroker;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
