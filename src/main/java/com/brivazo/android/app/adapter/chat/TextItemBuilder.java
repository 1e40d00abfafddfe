/*
 * Renders a plain-text chat message as a bubble, on the right for messages the user sent (isFromMe
 * == 1) and on the left otherwise. A single shared builder is re-initialised per row by
 * getInstance. getView then fills a fresh or recycled row with send status, an optional time
 * header and the message text in a LinkView. The three listener fields forward link clicks, long
 * clicks and double clicks to the onMessageListener of the row last initialised.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.LinkView;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;

import java.util.HashMap;

public class TextItemBuilder extends ChatItemBuilder {
    private static TextItemBuilder builder;

    private TextItemBuilder() {}

    public static synchronized TextItemBuilder getInstance(
            Context context,
            Message msg,
            Friend friend,
            HashMap<Integer, Boolean> times,
            int position,
            OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new TextItemBuilder();
        }

        builder.init(context, msg, friend, times, position, onMessageListener);

        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        TextViewHolder holder;

        if (convertView == null) {
            // The side is chosen only when inflating; a recycled convertView keeps the layout it
            // was built with.
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left, null);
            }

            holder = new TextViewHolder();
            initBaseHolder(holder, convertView);
            // The text view is inflated on its own and added into the bubble's content container
            // that initBaseHolder set up.
            holder.tv_msg = (LinkView) mInflater.inflate(R.layout.chat_content_text, null);
            holder.rl_content.addView(holder.tv_msg);

            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        updateSendStatus(holder);
        isShowTime(isShowTimes.get(position), holder);

        holder.tv_msg.setLinkClickListener(onLinkClickListener);
        holder.tv_msg.setLinkLongClickListener(onLongClickListener);
        holder.tv_msg.setDoubleClickListener(onDoubleClickListener);
        // TextUtils.isEmpty covers both null and empty content, so a missing body shows as blank
        // text.
        holder.tv_msg.setLinkText(
                new SpannableString(
                        TextUtils.isEmpty(msg.getContent())
                                ? ""
                                : msg.getContent()
                )
        );
        // The row position is stored on the text view, so handlers that receive only the view can
        // read which row it belongs to.
        holder.tv_msg.setTag(position);

        return convertView;
    }

    private LinkView.OnLinkClickListener onLinkClickListener = new LinkView.OnLinkClickListener() {
        @Override
        public void onLinkClick(String mUrl) {
            onMessageListener.onLink(mUrl);
        }
    };
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            onMessageListener.onLongClick(v);
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view still runs.
            return false;
        }
    };
    private LinkView.OnDoubleClickListener onDoubleClickListener = new LinkView.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            onMessageListener.onDoubleClick(v);
        }
    };

    static class TextViewHolder extends BaseViewHolder {
        LinkView tv_msg;
    }
}
