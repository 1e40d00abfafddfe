/*
 * Renders a chat message whose content is a JSON broker card as a list row showing name, service
 * line, title, subtitle and specialties, and opens the broker's detail screen on tap. ChatAdapter
 * calls getInstance for each row. That call reuses one shared builder and overwrites its row state
 * through init, so getView must run right after it and before any other row's getInstance. getView
 * inflates or recycles the row, sets the time header from the adapter's map, parses the message
 * content and fills the holder. getBusinessStr joins the specialty list for display.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.chat.BrokerCard;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 经纪人名片 构造器
 */
public class BrokerCardItemBuilder extends ChatItemBuilder {

    /**
     * Single shared instance, created lazily under the class lock in getInstance and reused for
     * every broker-card row.
     */
    private static BrokerCardItemBuilder builder;

    private BrokerCardItemBuilder() {
    }

    /**
     * Synchronized so the lazy creation happens once. The returned builder carries only this
     * call's state, since init replaces the message, position, context and callback on every call.
     */
    public static synchronized BrokerCardItemBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes, int position, OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new BrokerCardItemBuilder();
        }

        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);

        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        BrokerCardViewHolder holder = null;

        if (convertView == null) {
            // First use of this row view: inflate the outer chat row, then nest the broker-card
            // layout inside its content container once. All lookups are cached in a holder stored
            // as the view tag, so recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.chat_item_card, null);

            holder = new BrokerCardViewHolder();

            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);

            FrameLayout innerView = (FrameLayout) mInflater.inflate(R.layout.chat_content_broker_card, null);

            holder.tvName = (TextView) innerView.findViewById(R.id.tv_name);
            holder.tvService = (TextView) innerView.findViewById(R.id.tv_service);
            holder.tvBuiness = (TextView) innerView.findViewById(R.id.tv_business);
            holder.tvBrokerCardSubtitle = (TextView) innerView.findViewById(R.id.tv_broker_card_subtitle);
            holder.tvBrokerCardTitle = (TextView) innerView.findViewById(R.id.tv_broker_card_title);

            holder.llBrokerDetail = (LinearLayout) innerView.findViewById(R.id.ll_broker_detail);

            holder.rlContent.addView(innerView);

            convertView.setTag(holder);
        } else {
            // The list only hands back views of the same view type, and type 12 is used only by
            // this builder, so a recycled view here carries a BrokerCardViewHolder tag.
            holder = (BrokerCardViewHolder) convertView.getTag();
        }

        // Needs an entry in the adapter's time map for this position, because unboxing the map's
        // value fails when there is none.
        isShowTime(isShowTimes.get(position).booleanValue(), holder);

        // Refreshed on every bind because a recycled view moves between rows.
        holder.rlContent.setTag(position);

        try {
            // Any parse or binding failure is caught below and only printed, so the row is
            // returned with whatever text it held before. When parsing yields null, nothing is
            // bound either.
            final BrokerCard card = JSON.parseObject(msg.getContent(), BrokerCard.class);

            if (card != null) {
                // 顾问姓名
                if (!TextUtils.isEmpty(card.getName())) {
                    holder.tvName.setText("顾问" + card.getName());
                }

                StringBuilder sbService = new StringBuilder();

                if (!TextUtils.isEmpty(card.getSectorName())) {
                    sbService.append(card.getSectorName() + "，");
                }

                // Example: sector "A" and 5 years gives "A，从业5 年"; with no sector the text is just
                // "从业5 年".
                sbService.append("从业" + card.getServiceYear() + " 年");

                // 服务环数 和 从业年数
                holder.tvService.setText(sbService.toString());

                // 卡片主标题
                if (!TextUtils.isEmpty(card.getTitle())) {
                    holder.tvBrokerCardTitle.setText(card.getTitle());
                } else {
                    // The fallback title embeds the name when one is present and otherwise leaves
                    // that slot empty.
                    holder.tvBrokerCardTitle.setText(
                            new StringBuilder()
                                    .append("为您推荐优秀顾问")
                                    .append(TextUtils.isEmpty(card.getName()) ? "" : card.getName())
                                    .append(",TA已经了解您的购房需求，随时为您服务。")
                                    .toString()
                    );
                }

                // 卡片的副标题
                if (!TextUtils.isEmpty(card.getSubTitle())) {
                    holder.tvBrokerCardSubtitle.setText(card.getSubTitle());
                } else {
                    holder.tvBrokerCardSubtitle.setText("以下是TA的名片，点击可以查看详情。");
                }

                // 顾问擅长的业务
                holder.tvBuiness.setText("擅长业务：" + getBusinessStr(card.getGoodBusiness()));

                // A new listener replaces the old one on every bind and captures this bind's card,
                // so a tap opens the broker of the row currently shown. The context, however, is
                // read from the shared builder at tap time.
                holder.llBrokerDetail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);

                        if (card == null) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        context.startActivity(BrokerInfoActivity.newIntent(
                                context,
                                card.getBrokerUid()
                        ));

                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Joins entries with a full-width comma and no trailing separator, so ["A","B","C"] gives
     * "A，B，C". Null or empty input gives "", which leaves the specialties line showing only its
     * label.
     */
    private String getBusinessStr(String[] business) {
        if (business == null || business.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < business.length; i++) {
            sb.append(business[i]);

            if (i != business.length - 1) {
                sb.append("，");
            }
        }

        return sb.toString();
    }

    /**
     * Extends the base holder so the shared time-header helper can reach tv_time; the remaining
     * fields hold the nested card's views.
     */
    static class BrokerCardViewHolder extends BaseViewHolder {

        RelativeLayout rlContent;

        LinearLayout llBrokerDetail;

        TextView tvName;

        TextView tvService;

        TextView tvBuiness;

        TextView tvBrokerCardSubtitle;

        TextView tvBrokerCardTitle;
    }
}
