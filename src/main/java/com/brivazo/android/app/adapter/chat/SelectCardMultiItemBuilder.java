/*
 * Renders a card listing selected properties, each with an image, community, layout, area and
 * price, on whichever side of the chat the sender is on. getInstance re-initialises one shared
 * builder with the current message. getView inflates a left or right row with the card layout
 * inside, caches a holder, updates send status and time, then parses the content into
 * SelectCardMultiItemMessage for bindMultiView. bindMultiView builds one row per property, and
 * clicking a row opens the property detail page with the message, broker and article ids.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.chat.PropertyArticleInfo;
import com.brivazo.android.app.model.chat.PropertyPromotion;
import com.brivazo.android.app.model.chat.PropertySimple;
import com.brivazo.android.app.model.chat.SelectCardMultiItemMessage;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.data.MathUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class SelectCardMultiItemBuilder extends ChatItemBuilder {
    private static SelectCardMultiItemBuilder mInstance;

    /**
     * One instance serves every row, so getView must follow the getInstance call for the same
     * message.
     */
    public static synchronized SelectCardMultiItemBuilder getInstance(Context mContext, Message message, Friend mFriend, HashMap<Integer, Boolean> isShowTimes,
                                                                      int position, OnMessageListener onMessageListener) {

        if (mInstance == null) {
            mInstance = new SelectCardMultiItemBuilder();
        }

        mInstance.init(mContext, message, mFriend, isShowTimes, position, onMessageListener);

        return mInstance;
    }

    private SelectCardMultiItemBuilder() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        SelectCardMultiViewHolder mHolder;

        if (convertView == null) {

            // Messages whose isFromMe is 1 get the right-side layout and all others the left; this
            // choice is made only when a new row is inflated.
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                 convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }
            mHolder = new SelectCardMultiViewHolder();
            initBaseHolder(mHolder, convertView);
            RelativeLayout rl_content = (RelativeLayout) mInflater.inflate(R.layout.chat_item_select_property_order, null);
            mHolder.rl_content.addView(rl_content);
            // Must run after initBaseHolder, because initMultiView looks its views up through
            // holder.rl_content, which the addView call above already relies on; the view argument
            // is not used there.
            initMultiView(rl_content,mHolder);

            convertView.setTag(mHolder);
        } else {
            mHolder = (SelectCardMultiViewHolder) convertView.getTag();
        }

        updateSendStatus(mHolder);

        isShowTime(isShowTimes.get(position), mHolder);

        // 设置数据到Tag中
        mHolder.rl_content.setTag(position);
        try {
            DevUtil.d("zj", msg.getContent());
            SelectCardMultiItemMessage selectCardMultiItemMessage = JSON.parseObject(msg.getContent(), SelectCardMultiItemMessage.class);

            if (selectCardMultiItemMessage != null) {
                bindMultiView(selectCardMultiItemMessage,mHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    private void initMultiView(View view,SelectCardMultiViewHolder holder) {
        holder.tv_select_property_order_title = (TextView) holder.rl_content.findViewById(R.id.tv_select_property_order_title);
        holder.ll_select_properties = (LinearLayout) holder.rl_content.findViewById(R.id.ll_select_properties);
    }

    /**
     * 初始化推荐房源视图
     * @param holder
     */
    private void bindMultiView(SelectCardMultiItemMessage selectCardMultiItemMessage,final SelectCardMultiViewHolder holder) {
        // A null or empty description shows as an empty title.
        holder.tv_select_property_order_title.setText(TextUtils.isEmpty(selectCardMultiItemMessage.getDesc()) ?"":selectCardMultiItemMessage.getDesc());
        // Rows are cleared and rebuilt only when the list has entries; an empty or missing list
        // leaves the container untouched.
        if(selectCardMultiItemMessage.getSelectPropertyInfos() != null && selectCardMultiItemMessage.getSelectPropertyInfos().size() > 0){
            holder.ll_select_properties.removeAllViews();
            for(int i = 0 ; i < selectCardMultiItemMessage.getSelectPropertyInfos().size(); ++i){
                final PropertyPromotion propertyPromtion = selectCardMultiItemMessage.getSelectPropertyInfos().get(i);
                 View view = mInflater.inflate(R.layout.item_chat_select_property_order, null);
                ImageView iv_property = (ImageView) view.findViewById(R.id.iv_property);
                TextView tv_community = (TextView) view.findViewById(R.id.tv_community);
                TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                final PropertySimple propertySimple = propertyPromtion.getProperty();
                final PropertyArticleInfo propertyArticleInfo = propertyPromtion.getArticleInfo();
                // The thumbnail is requested at the 250x250 size.
                ImageHelper.displayImage(propertySimple.getImage(), ImageSize.s250x250, iv_property);
                tv_community.setText(propertySimple.getCommunity().getName());
                // A price that already contains 万 is shown as is. Otherwise trailing zeros of the
                // decimals are removed and 万 appended, so "85.0" shows "85万", "10.05" shows
                // "10.05万" and "98" shows "98万". The model's price itself is changed.
                if (propertySimple.getPrice().contains("万")) {
                    tv_price.setText(propertySimple.getPrice());
                } else {
                    if (propertySimple.getPrice().contains(".0")) {
                        propertySimple.setPrice(MathUtil.subZeroAndDot(propertySimple.getPrice()));
                    }
                    tv_price.setText(propertySimple.getPrice() + "万");
                }
                // msg is copied into a final local because the shared builder's msg changes when
                // the next row is bound, and a click must use the message this row was built for.
                final  Message finalMsg = msg;
                // Floor area gets the same zero trimming as the price, so 3 bedrooms, 2 living
                // rooms and an area of "89.0" show as "3室2厅 89平".
                String floorArea = MathUtil.subZeroAndDot(propertySimple.getFloorArea());
                tv_des.setText(propertySimple.getBedrooms() + "室" + propertySimple.getLivingRooms() + "厅 " + floorArea + "平");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        long msgId = 0;
                        long brokerId = 0;
                        long articalId = 0;
                        // All three ids are parsed inside one try, so a failure skips the ids
                        // after it. A message id that is not a number leaves msgId, brokerId and
                        // articalId all at 0, while a bad article id zeros only articalId.
                        try {
                            msgId = Long.parseLong(finalMsg.getMsgId());
                            brokerId = Long.parseLong(friend.getUserId());
                            articalId = Long.parseLong(propertyArticleInfo.getArticleId());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // The broker passed on carries only the chatting friend's user id.
                        Broker broker=new Broker();
                        broker.setId(brokerId);
                        ActionUtil.setActionWithCardAndProperty("1-520020",finalMsg.getMsgId(),propertySimple.getId()+"");
                        context.startActivity(PropDetailActivity.newIntent(context, propertySimple.getId(), articalId, broker,msgId,true));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder.ll_select_properties.addView(view);
            }
        }

    }


    static class SelectCardMultiViewHolder extends BaseViewHolder {
        TextView tv_select_property_order_title;
        LinearLayout ll_select_properties;
    }
}
