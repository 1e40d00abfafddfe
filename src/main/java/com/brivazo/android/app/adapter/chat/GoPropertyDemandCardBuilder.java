/*
 * Renders the chat row that invites the user to the property-demand flow: a left-side bubble
 * holding one tappable view, whose tap calls OnMessageListener.onGoPropertyDemand. One shared
 * builder is reused. getInstance creates it lazily, then init overwrites its context, message,
 * friend, time map, position and listener, so getInstance must be called right before each
 * getView.
 */
package com.brivazo.android.app.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 邀请使用找房卡片ChatItem Builder
 * 
 */
public class GoPropertyDemandCardBuilder extends ChatItemBuilder {
    /**
     * The single shared instance. Its per-message state lives in ChatItemBuilder fields reset by
     * every getInstance call.
     */
    private static GoPropertyDemandCardBuilder builder;
    
    private GoPropertyDemandCardBuilder() {}
    
    public static synchronized  GoPropertyDemandCardBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> times,
            int position, OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new GoPropertyDemandCardBuilder();
        }

        builder.init(context, msg, friend, times, position, onMessageListener);
        return builder;
    }
    
    @Override
    protected void init(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> times, int position,
         OnMessageListener onMessageListener) {
        // These inherited fields are what getView and the click handler read, so they reflect the
        // most recent getInstance call.
        super.context = context;
        super.msg = msg;
        super.friend = friend;
        super.isShowTimes = times;
        super.position = position;
        super.onMessageListener = onMessageListener;
        
        //重新获取LayoutInflater
        super.mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(View convertView) {
        GoPropertyDemandCardHolder holder = null;
        if (convertView == null) {
            
            // The left-side layout is used whatever the sender.
            convertView = mInflater.inflate(R.layout.chat_item_left, null);
            holder = new GoPropertyDemandCardHolder();
            initBaseHolder(holder, convertView);
            
            //添加自定义的布局内容
            holder.rl_content.setBackgroundResource(R.drawable.wl_chat_a2);
            
            // The card body is inflated into rl_content only when a new row is created. Recycled
            // rows reuse it through the holder in the tag.
            holder.content = mInflater.inflate(R.layout.chat_content_go_property_demand, null);
            
            holder.tvGoDemand = (TextView) holder.content.findViewById(R.id.tv_go_demand);
            
            holder.rl_content.addView(holder.content);
            convertView.setTag(holder);
        } else {
            holder = (GoPropertyDemandCardHolder) convertView.getTag();
        }
        
        // A new listener is set on every bind. When tapped, it reads the builder's
        // onMessageListener field as it is at that moment.
        holder.tvGoDemand.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The trace calls bracket the handler for click instrumentation. The null check
                // makes the tap do nothing when no listener was supplied.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onMessageListener != null) {
                    onMessageListener.onGoPropertyDemand();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        return convertView;
    }
    
    private static class GoPropertyDemandCardHolder extends BaseViewHolder {
        View content;
        TextView tvGoDemand;
    }

}
