/*
 * Draws a chat message whose content is a JSON property card as a left or right chat bubble
 * holding an image, community name, description, price and optional promotion line. One shared
 * builder serves every row: getInstance re-runs init with the current message, position and
 * listener, so getView must run right after getInstance and before the next getInstance call.
 * getView reuses the holder cached in the view's tag, refreshes send status and the time header,
 * then parses the JSON and fills the card. Clicks on the bubble go to the listener from the most
 * recent init, with the row position stored as the view tag.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.chat.PropertyCard;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

public class PropertyCardItemBuilder extends ChatItemBuilder{
    /**
     * Single shared instance; its per-message fields are overwritten on every getInstance call.
     */
    private static PropertyCardItemBuilder builder = null;
    /**
     * Caches the card's child views on the row so recycled rows skip findViewById.
     */
    static class PropertyCardViewHolder extends BaseViewHolder {
        ImageView iv_property;
        TextView tv_community;
        TextView tv_des;
        TextView tv_price;
        LinearLayout llPromotion;
        TextView tvPromotion;
        RelativeLayout rl_property_card;
    }

    /**
     * Placeholder drawables cover empty, loading and failed URLs; RGB_565 uses two bytes per
     * pixel, half of ARGB_8888, and IN_SAMPLE_INT downsamples by an integer factor to save memory.
     */
    DisplayImageOptions chatPropertyOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.pic_wt)
    .showImageOnLoading(R.drawable.bg_empty_img)
    .showImageOnFail(R.drawable.pic_wt)
    .cacheOnDisc(true)
    .cacheInMemory(true)
    .considerExifParams(true)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();

    /**
     * Synchronized so concurrent callers cannot interleave creation and init, though the instance
     * still holds only the latest message's state.
     */
    public static synchronized PropertyCardItemBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes,
                                                                   int position, OnMessageListener onMessageListener) {
        if(builder == null) {
            builder = new PropertyCardItemBuilder();
        }
        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);

        return builder;
    }

    private PropertyCardItemBuilder() {}

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        PropertyCardViewHolder holder;
        if(convertView == null) {
            // The bubble side is picked only when a row is first inflated (1 means sent by this
            // user); a recycled row keeps the side it was created with.
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }
            
            holder = new PropertyCardViewHolder();

            initBaseHolder(holder, convertView);

            // The card layout goes inside the base bubble's rl_content container set up by
            // initBaseHolder.
            holder.rl_property_card = (RelativeLayout) mInflater.inflate(R.layout.chat_content_propertycard, null);
            holder.rl_content.addView(holder.rl_property_card);
            holder.iv_property = (ImageView) holder.rl_property_card.findViewById(R.id.iv_property);
            holder.tv_community = (TextView) holder.rl_property_card.findViewById(R.id.tv_community);
            holder.tv_des = (TextView) holder.rl_property_card.findViewById(R.id.tv_des);
            holder.tv_price = (TextView) holder.rl_property_card.findViewById(R.id.tv_price);

            holder.llPromotion = (LinearLayout) holder.rl_property_card.findViewById(R.id.ll_promotion);
            holder.tvPromotion = (TextView) holder.rl_property_card.findViewById(R.id.tv_promotion);
            convertView.setTag(holder);
        } else {
            holder = (PropertyCardViewHolder) convertView.getTag();
        }

        updateSendStatus(holder);

        isShowTime(isShowTimes.get(position), holder);

        // Parsed anew on every bind and not wrapped in try, so malformed JSON or a missing field
        // throws to the caller.
        PropertyCard card = JSON.parseObject(msg.getContent(), PropertyCard.class);
        ImageHelper.displayImage(card.getImg(), ImageSize.w400, holder.iv_property, chatPropertyOptions);
        holder.tv_community.setText(card.getName());
        holder.tv_des.setText(card.getDes());
        // Drops every ".00" in the description, e.g. "89.00平米" shows as "89平米".
        if (card.getDes().contains(".00")) {
            holder.tv_des.setText(card.getDes().replace(".00", ""));
        } else {
            holder.tv_des.setText(card.getDes());
        }
        // Adds the 万 unit only when absent: "350" shows "350万", "350万" stays as is.
        if (card.getPrice().contains("万")){
            holder.tv_price.setText(card.getPrice());
        }else {
            holder.tv_price.setText(card.getPrice() + "万");
        }

        // Both promotion views are set in each branch because a recycled row may still show the
        // previous card's promotion.
        if (!TextUtils.isEmpty(card.getPromotionTitle())) {
            holder.llPromotion.setVisibility(View.VISIBLE);
            holder.tvPromotion.setVisibility(View.VISIBLE);
            holder.tvPromotion.setText("推荐卖点：" + card.getPromotionTitle());
        } else {
            holder.llPromotion.setVisibility(View.GONE);
            holder.tvPromotion.setVisibility(View.GONE);
        }
        // The tag lets onPropertyCard find which row was tapped.
        holder.rl_content.setOnClickListener(onPropertyCardClickListener);
        holder.rl_content.setTag(position);
        return convertView;
    }

    /**
     * Reads onMessageListener at click time, so it reaches whatever listener the latest init set;
     * the trace engine calls bracket the callback.
     */
    private View.OnClickListener onPropertyCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            onMessageListener.onPropertyCard(v);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

}
