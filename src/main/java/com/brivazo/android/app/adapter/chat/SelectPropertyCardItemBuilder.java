/*
 * Builds the chat bubble for a "select property" card message. One shared builder is reused for
 * every row: getInstance re-initialises it with the current message, friend, time flags, position
 * and listener, and then getView turns that state into a view. getView picks a right or left
 * bubble layout from the message's sender flag and nests the card layout inside the bubble's
 * content area. It reuses a recycled view through its holder tag, and tapping the content opens
 * the user's selected-house list.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;

import java.util.HashMap;

public class SelectPropertyCardItemBuilder extends ChatItemBuilder {
    /**
     * Single shared instance, created lazily under the class lock in getInstance and overwritten
     * with fresh data on every call.
     */
    private static SelectPropertyCardItemBuilder builder;

    private SelectPropertyCardItemBuilder() {
    }

    public static synchronized SelectPropertyCardItemBuilder getInstance(Context context, Message msg,
                                                                         Friend friend, HashMap<Integer, Boolean> isShowTimes, int position,
                                                                         OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new SelectPropertyCardItemBuilder();
        }
        // Runs on every call, not just the first, so the instance always carries the arguments of
        // the most recent request before getView is called.
        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);
        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        SelectPropertyCardViewHolder holder = null;
        if (convertView == null) {
            // A value of 1 means the message was sent by the current user, which gets the
            // right-aligned bubble; any other value gets the left-aligned one.
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }
            holder = new SelectPropertyCardViewHolder();
            initBaseHolder(holder, convertView);
            // The card is inflated separately and added into the bubble's content layout, so one
            // bubble frame can hold different card bodies.
            holder.rlCardContainer = (RelativeLayout) mInflater.inflate(R.layout.chat_select_property_card, null);
            holder.rl_content.addView(holder.rlCardContainer);
            holder.tvLink = (TextView) holder.rlCardContainer.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (SelectPropertyCardViewHolder) convertView.getTag();
        }
        // Send status and timestamp visibility are applied on both the fresh and the recycled
        // path, because a recycled view still shows the previous row's values.
        updateSendStatus(holder);
        isShowTime(isShowTimes.get(position), holder);
        holder.rl_content.setOnClickListener(onPropertyCardClickListener);
        // Stores the row position on the clickable area so the position can be read back from the
        // view.
        holder.rl_content.setTag(position);
        return convertView;
    }

    /**
     * The listener is created once with the instance and reads the builder's context field when
     * clicked, so it uses whichever context the latest getInstance call supplied.
     */
    private View.OnClickListener onPropertyCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            context.startActivity(RedirectUtil.intentMySelectHouseList(context));
        }
    };

    /**
     * Adds the card container and its detail text view to the common bubble views that
     * initBaseHolder fills.
     */
    static class SelectPropertyCardViewHolder extends ChatItemBuilder.BaseViewHolder {
        RelativeLayout rlCardContainer;
        TextView tvLink;
    }
}
