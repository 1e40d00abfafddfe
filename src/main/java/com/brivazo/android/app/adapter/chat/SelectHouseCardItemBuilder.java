/*
 * Renders a house-selection card showing one line of text, taken from the "content" field of the
 * content JSON, on the left or right depending on who sent it. getInstance re-initialises one
 * shared builder with the current message. getView inflates and caches the row, updates send
 * status and time, sets the text, and makes the whole content area open the house-selection page
 * for that message id.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.SelHousePageActivity;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class SelectHouseCardItemBuilder extends ChatItemBuilder {

    private SelectHouseCardItemBuilder() {
    }

    private static SelectHouseCardItemBuilder instance = null;

    public static synchronized SelectHouseCardItemBuilder getInstance(Context context, Message message, Friend friend, HashMap<Integer,
            Boolean> isShowTimes, int position, OnMessageListener onMessageListener) {

        if (instance == null) {
            instance = new SelectHouseCardItemBuilder();
        }

        instance.init(context, message, friend, isShowTimes, position, onMessageListener);

        return instance;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        SelectPropertyCardViewHolder mHolder;

        if (convertView == null) {
            // An isFromMe value of 1 picks the right-side layout and any other value the left,
            // decided only when a row is first inflated.
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_frame, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_frame, null);
            }

            mHolder = new SelectPropertyCardViewHolder();
            initBaseHolder(mHolder, convertView);

            mHolder.rlCardContainer = (LinearLayout) mInflater.inflate(R.layout.chat_select_house_card, null);
            mHolder.rl_content.addView(mHolder.rlCardContainer);

            mHolder.tvContent = (TextView) mHolder.rlCardContainer.findViewById(R.id.tv_card_content);

            convertView.setTag(mHolder);
        } else {
            mHolder = (SelectPropertyCardViewHolder) convertView.getTag();
        }

        updateSendStatus(mHolder);

        isShowTime(isShowTimes.get(position), mHolder);

        // Missing or unparsable content clears the text rather than leaving text from the previous
        // row.
        try {
            String content = JSON.parseObject(msg.getContent()).getString("content");
            mHolder.tvContent.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
            mHolder.tvContent.setText("");
        }

        // The click listener is replaced on every bind and captures the message in a final local.
        // A recycled row therefore opens the page for the message it now shows, not whatever the
        // shared builder holds at click time.
        final Message finalMsg = msg;
        mHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                context.startActivity(SelHousePageActivity.newIntent(context,finalMsg.getMsgId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mHolder.rl_content.setTag(position);

        return convertView;
    }


    static class SelectPropertyCardViewHolder extends BaseViewHolder {

        LinearLayout rlCardContainer;
        TextView tvContent;
    }

}
