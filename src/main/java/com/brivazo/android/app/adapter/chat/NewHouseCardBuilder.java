/*
 * Renders a new-house card message in a right bubble for the user's own messages or a left one
 * otherwise. The bubble shows the cover image, title, location line, tag chips, unit price and
 * discount text, parsed from the message's JSON content into NewHouseCard. Tapping the card passes
 * the card id, and whether the message is the user's own, to OnMessageListener.onClickNewHouse.
 * One instance is created lazily and reinitialised by getInstance before every getView.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.chat.NewHouseCard;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class NewHouseCardBuilder extends ChatItemBuilder {
    
    /**
     * The single shared instance. init overwrites its message, position and listener on each
     * getInstance call.
     */
    private static NewHouseCardBuilder builder;

    private NewHouseCardBuilder() {}
    
    public static synchronized NewHouseCardBuilder getInstance(Context context, Message msg, 
    Friend friend, HashMap<Integer, Boolean> times, int position, 
    OnMessageListener onMessageListener) {
    if (builder == null) {
        builder = new NewHouseCardBuilder();
    }

    builder.init(context, msg, friend, times, position, onMessageListener);
    return builder;
}
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        NewHouseCardViewHolder holder = null;
        if (convertView == null) {
            
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }
            
            holder = new NewHouseCardViewHolder();
            initBaseHolder(holder, convertView);
            
            // The card layout goes into rl_content only when the row is created. Its children are
            // looked up once and kept in the holder.
            holder.viewNewHouse   = (View)  mInflater.inflate(R.layout.chat_item_new_hourse_card, null);
            holder.rl_content.addView(holder.viewNewHouse);
            holder.ivNewHouseImage = (ImageView) holder.viewNewHouse.findViewById(R.id.iv_new_house_image);
            holder.tvHouseTitle = (TextView) holder.viewNewHouse.findViewById(R.id.tv_house_title);
            holder.tvHouseBlock = (TextView) holder.viewNewHouse.findViewById(R.id.tv_house_block);
            holder.tagsContainer = (AutoNewLineView) holder.viewNewHouse.findViewById(R.id.tags_container);
            holder.tvNewHouseUnitPrice = (TextView) holder.viewNewHouse.findViewById(R.id.tv_new_house_unit_price);
            holder.tvDiscountDesc = (TextView) holder.viewNewHouse.findViewById(R.id.tv_discount_desc);
            holder.newHouseContent = holder.viewNewHouse.findViewById(R.id.rl_new_house_content);
            
            convertView.setTag(holder);
        } else {
            holder = (NewHouseCardViewHolder) convertView.getTag();
        }
        
        // 绑定数据
        // 状态更新
        updateSendStatus(holder);
        // 是否显示时间
        isShowTime(isShowTimes.get(position), holder);
        
        // Parsed again on every bind. The final card is captured by the click listener below, so a
        // tap reports the id of the card bound here.
        final NewHouseCard card = JSON.parseObject(msg.getContent(), NewHouseCard.class);
        // 楼盘名
        holder.tvHouseTitle.setText(card.getTitle());
        // District and block are joined with no separator. For example, district "A" and block "B"
        // give "AB", a block alone gives "B", and neither gives an empty line.
        StringBuilder sb = new StringBuilder();
        // 所属
        if (!TextUtils.isEmpty(card.getDistrictName())) {
            sb.append(card.getDistrictName());
            if (!TextUtils.isEmpty(card.getBlockName())) {
                sb.append(card.getBlockName());
            }
        } else {
            if (!TextUtils.isEmpty(card.getBlockName())) {
                sb.append(card.getBlockName());
            }
        }

        holder.tvHouseBlock.setText(sb.toString());
        // 标签
        holder.tagsContainer.removeAllViews();
        TextView txtTag = null;
        if(card.getTags() != null) {
            for (String tag : card.getTags()) {
                // Each tag is inflated from its own layout as a TextView.
                txtTag = (TextView) View.inflate(context, R.layout.tag_new_house_listitem, null);
                txtTag.setText(tag);
                holder.tagsContainer.addView(txtTag);
            }
        }
        // 均价 
        holder.tvNewHouseUnitPrice.setText(card.getUnitPrice());
        // 折扣信息
        holder.tvDiscountDesc.setText(card.getDiscountDesc());
        // 图片
        ImageHelper.displayImage(card.getCoverImage(), ImageSize.w400, holder.ivNewHouseImage);
        // 附上消息, 判断谁的消息, 需要改变点击效果
        holder.rl_content.setTag(msg);
        // The message is read from the view tag when tapped, while the card comes from this bind's
        // closure. A new listener on every bind keeps the two from the same message.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                
                Message myMsg = (Message) v.getTag();
             
                // The boolean tells the listener whether the tapped card was sent by the user.
                onMessageListener.onClickNewHouse(card.getId(), myMsg.getIsFromMe() == 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }
    
    static class NewHouseCardViewHolder extends BaseViewHolder {
        View viewNewHouse;
        ImageView ivNewHouseImage;
        TextView tvHouseTitle;
        TextView tvHouseBlock;
        AutoNewLineView tagsContainer;
        TextView tvNewHouseUnitPrice;
        TextView tvDiscountDesc;
        View newHouseContent;
    }


}
