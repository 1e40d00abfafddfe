/*
 * Renders a chat message whose content JSON maps onto a PublicMessage as a single card showing its
 * title, date, description and image. getInstance keeps one shared builder and calls init on it
 * with each message's arguments. getView reuses a recycled card through its view holder and tags
 * the clickable area with the current position. Taps are forwarded to onMessageListener.onPublic.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.chat.PublicMessage;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class PublicItemBuilder extends ChatItemBuilder  {

    private static PublicItemBuilder builder;
    
    public synchronized static PublicItemBuilder getInstance(
            Context context, Message msg, Friend friend,
            HashMap<Integer, Boolean> times, int position,
            OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new PublicItemBuilder();
        }
       
        builder.init(context, msg, friend, times, position, onMessageListener);
        
        return builder;
    }

    private PublicItemBuilder() {}

    /**
     * Caches the card's views; the click listener is attached once, when the holder is created.
     */
    static class PublicViewHolder extends BaseViewHolder {
        TextView pub_msg_name, pub_msg_date, pub_msg_des;
        ImageView pub_msg_iv;
        LinearLayout ll_public;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        PublicViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_public_card, null);
            holder = new PublicViewHolder();
            holder.ll_public = (LinearLayout)convertView.findViewById(R.id.ll_public);
            holder.pub_msg_name = (TextView) convertView .findViewById(R.id.pub_msg_name);
            holder.pub_msg_date = (TextView) convertView .findViewById(R.id.pub_msg_date);
            holder.pub_msg_iv = (ImageView) convertView .findViewById(R.id.pub_msg_iv);
            holder.pub_msg_des = (TextView) convertView .findViewById(R.id.pub_msg_des);
            holder.ll_public.setOnClickListener(onPublicClickListener);
            convertView.setTag(holder);
        } else {
            holder = (PublicViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled or not, so the view handed to onPublic carries the position
        // this card last showed rather than the one it was created for.
        holder.ll_public.setTag(position);
        try {
            // A parse failure leaves the previous message's text and image in a recycled card,
            // since none of the setters below run.
            PublicMessage publicMessage = JSON.parseObject(msg.getContent(), PublicMessage.class);
 
            holder.pub_msg_name.setText(publicMessage.getTitle());
            holder.pub_msg_date.setText(publicMessage.getDate());
            holder.pub_msg_des.setText(publicMessage.getDesc());
            ImageLoader.getInstance().displayImage(publicMessage.getImg(),
                    holder.pub_msg_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    
    /**
     * One listener object is shared by all cards. onMessageListener is read when the click
     * happens, so it is whichever listener the builder holds at that moment.
     */
    private View.OnClickListener onPublicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMessageListener.onPublic(v);
        }
    };
}
