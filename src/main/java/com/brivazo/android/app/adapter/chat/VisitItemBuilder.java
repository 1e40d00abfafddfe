/*
 * Renders a visit-card chat message showing title, meeting place, description and time. The bubble
 * has no padding and sits on the right or left depending on whether the user sent it. getView
 * parses the message content as JSON into a VisitCard on every bind and fills the cached text
 * views. Tapping the bubble passes the card's id, parsed from a string to a long, to
 * onMessageListener.onClickVisit. One shared instance is re-initialised per row by getInstance.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.chat.VisitCard;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class VisitItemBuilder extends ChatItemBuilder {

    private static VisitItemBuilder builder;

    private VisitItemBuilder() {}

    public static synchronized VisitItemBuilder getInstance(
            Context context,
            Message msg,
            Friend friend,
            HashMap<Integer, Boolean> times,
            int position,
            OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new VisitItemBuilder();
        }

        builder.init(context, msg, friend, times, position, onMessageListener);

        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        VisitCardViewHolder holder;

        if (convertView == null) {
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }

            holder = new VisitCardViewHolder();
            initBaseHolder(holder, convertView);
            // The card layout is inflated once per new row and placed in the bubble's content
            // area; its four text views are cached in the holder.
            holder.viewVisit = mInflater.inflate(R.layout.chat_item_visit, null);
            holder.rl_content.addView(holder.viewVisit);

            holder.tvVisitTitle = (TextView) holder.viewVisit.findViewById(R.id.tv_visit_title);
            holder.tvVisitMeetingPlace = (TextView) holder.viewVisit.findViewById(R.id.tv_visit_meetingPlace);
            holder.tvVisitDesc = (TextView) holder.viewVisit.findViewById(R.id.tv_visit_desc);
            holder.tvVisitTime = (TextView) holder.viewVisit.findViewById(R.id.tv_visit_time);

            convertView.setTag(holder);
        } else {
            holder = (VisitCardViewHolder) convertView.getTag();
        }

        updateSendStatus(holder);
        isShowTime(isShowTimes.get(position), holder);

        // Parsed on every bind, recycled rows included, so the displayed fields always come from
        // the current message.
        final VisitCard card = JSON.parseObject(msg.getContent(), VisitCard.class);

        holder.tvVisitTime.setText(card.getVisitTime());
        holder.tvVisitTitle.setText(card.getTitle());
        holder.tvVisitDesc.setText(card.getVisitDesc());
        holder.tvVisitMeetingPlace.setText(card.getMeetingPlace());

        // The listener is replaced on each bind and captures this row's card, so a recycled row
        // reports the id of the message it now shows, not the one it was first built for.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The id arrives as a string; for example "1024" yields 1024L.
                onMessageListener.onClickVisit(Long.parseLong(card.getId()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    static class VisitCardViewHolder extends BaseViewHolder {
        TextView tvVisitTitle;
        TextView tvVisitMeetingPlace;
        TextView tvVisitTime;
        TextView tvVisitDesc;
        View viewVisit;
    }
}
