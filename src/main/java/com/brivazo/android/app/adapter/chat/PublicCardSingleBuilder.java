/*
 * Draws a public account message holding one article as a card with title, description and image;
 * tapping the card opens the article's URL in the in-app web view. The shared builder is
 * re-initialised by getInstance before each getView, which reuses the holder cached on the view,
 * sets the time header and position tag, then parses the JSON content. A parse failure is printed
 * and skips binding, so a recycled view keeps the previous message's text, image and click target.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.model.chat.PublicSingleCardMessage;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class PublicCardSingleBuilder extends ChatItemBuilder {
    private static PublicCardSingleBuilder builder = null;

    /**
     * Keeps the card's text and image views plus the rlContent container that takes the click.
     */
    static class PublicViewHolder extends BaseViewHolder {
        RelativeLayout rlContent;

        TextView tvTitle;
        TextView tvDesc;
        ImageView ivImg;
    }

    public static synchronized PublicCardSingleBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes,
                                                                   int position, OnMessageListener onMessageListener) {
        if(builder == null) {
            builder = new PublicCardSingleBuilder();
        }
        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);

        return builder;
    }

    private PublicCardSingleBuilder() {}

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        PublicViewHolder holder;
        if(convertView == null) {
            // Only tv_time is read from the base card layout; this builder does not touch send
            // status.
            convertView = mInflater.inflate(R.layout.chat_item_card, null);

            holder = new PublicViewHolder();

            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            FrameLayout content = (FrameLayout) mInflater.inflate(R.layout.chat_public_single_card, null);
            initSingleView(content, holder);
            if (content != null) {
                holder.rlContent.addView(content);
            }
            convertView.setTag(holder);
        } else {
            holder = (PublicViewHolder) convertView.getTag();
        }

        isShowTime(isShowTimes.get(position), holder);
        // The position tag stays on rlContent even though the click below reads the captured
        // message rather than the tag.
        holder.rlContent.setTag(position);

        // Stays null when parsing throws, which skips binding below.
        PublicSingleCardMessage publicSingleCardMessage = null;
        try {
            publicSingleCardMessage = JSON.parseObject(msg.getContent(), PublicSingleCardMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (publicSingleCardMessage != null) {
            bindSingleView(publicSingleCardMessage, holder);
        }
        return convertView;
    }

    private void initSingleView(View view, PublicViewHolder holder) {
        holder.tvTitle = (TextView) view.findViewById(R.id.pub_msg_title);
        holder.tvDesc = (TextView) view.findViewById(R.id.pub_msg_des);
        holder.ivImg = (ImageView) view.findViewById(R.id.pub_msg_iv);
    }

    /**
     * Exceptions thrown while binding are outside getView's try and reach the caller.
     */
    private void bindSingleView(final PublicSingleCardMessage publicSingleCardMessage, PublicViewHolder holder) {
        holder.tvTitle.setText(publicSingleCardMessage.getTitle());
        holder.tvDesc.setText(publicSingleCardMessage.getDesc());
        ImageHelper.displayImage(publicSingleCardMessage.getImg(), ImageSize.w400, holder.ivImg);
        // Replaced on each bind; the listener captures this message, so the tap opens its URL with
        // a fixed title string.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                context.startActivity(WebviewActivity.newIntent(context, "示例小组", publicSingleCardMessage.getUrl()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
