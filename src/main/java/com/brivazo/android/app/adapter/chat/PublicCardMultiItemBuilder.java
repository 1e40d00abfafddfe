/*
 * Draws a public account message with several entries: a top banner with text and image, then one
 * row per button, each opening a URL in the in-app web view. The shared builder is re-initialised
 * by getInstance before each getView, which reuses the cached holder, sets the time header and
 * rlContent's position tag, and parses the JSON content. Parse failures are printed and leave the
 * view unbound, so a recycled view keeps its earlier content. Button rows are removed and rebuilt
 * on every bind, each with a separator above it and click handlers bound to that entry's URL.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.model.chat.ActionItem;
import com.brivazo.android.app.model.chat.PublicMultiCardMessage;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class PublicCardMultiItemBuilder extends ChatItemBuilder {
    private static PublicCardMultiItemBuilder builder = null;
    private static int type = 1;
    private static final int MULTI_TYPE = 2;
    private static final int SINGLE_TYPE = 1;

    /**
     * Holds the card's banner views and the container that receives the button rows.
     */
    static class PublicViewHolder extends BaseViewHolder {
        RelativeLayout rlContent;

        TextView tvTopTitle;
        ImageView ivTopImg;
        LinearLayout llContainer;
        RelativeLayout rlTop;
    }

    public static synchronized PublicCardMultiItemBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes,
                                                                      int position, OnMessageListener onMessageListener) {
        if(builder == null) {
            builder = new PublicCardMultiItemBuilder();
        }
        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);

        return builder;
    }

    private PublicCardMultiItemBuilder() {

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        PublicViewHolder holder;
        if(convertView == null) {
            // Only tv_time is taken from the base card layout; no send-status views are set up or
            // updated for this message type.
            convertView = mInflater.inflate(R.layout.chat_item_card, null);

            holder = new PublicViewHolder();

            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            // Child views are looked up on the inflated card before it is attached to rlContent.
            FrameLayout content = (FrameLayout) mInflater.inflate(R.layout.chat_public_multi_card, null);
            initMultiView(content, holder);
            holder.rlContent.addView(content);

            convertView.setTag(holder);
        } else {
            holder = (PublicViewHolder) convertView.getTag();
        }

        isShowTime(isShowTimes.get(position), holder);
        holder.rlContent.setTag(position);

        // Stays null when parsing throws, which skips binding below.
        PublicMultiCardMessage publicCardMessage = null;
        try {
            publicCardMessage = JSON.parseObject(msg.getContent(), PublicMultiCardMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (publicCardMessage != null) {
            bindMultiView(publicCardMessage, holder);
        }
        return convertView;
    }

    private void initMultiView(View view, final PublicViewHolder holder) {
        holder.tvTopTitle = (TextView) view.findViewById(R.id.pub_msg_top_title);
        holder.ivTopImg = (ImageView) view.findViewById(R.id.pub_msg_top_iv);
        holder.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        holder.rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);

    }

    /**
     * Exceptions here, such as a null button list, are outside getView's try and reach the caller.
     */
    private void bindMultiView(final PublicMultiCardMessage publicCardMessage, PublicViewHolder holder) {
        holder.tvTopTitle.setText(publicCardMessage.getText());
        ImageHelper.displayImage(publicCardMessage.getImg(), ImageSize.w400, holder.ivTopImg);
        // Replaced on each bind and captures this message, so the banner opens this message's URL
        // with a fixed title string.
        holder.rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                context.startActivity(WebviewActivity.newIntent(context, "示例小组", publicCardMessage.getUrl()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Items from the message the recycled view showed before are cleared, then built again
        holder.llContainer.removeAllViews();
        if (holder.llContainer.getChildCount() == 0) {
            // Adds a separator before each item, the first included, so 2 buttons give line, item,
            // line, item, four children.
            for (int i = 0; i < publicCardMessage.getButtons().size(); i++) {
                final ActionItem actionItem = publicCardMessage.getButtons().get(i);

                View view = new View(context);
                view.setBackgroundResource(R.color.agjLine);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                holder.llContainer.addView(view, params);

                View itemView = mInflater.inflate(R.layout.chat_public_multi_card_item, null);
                TextView title = (TextView) itemView.findViewById(R.id.pub_msg_title);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.pub_msg_iv);

                // Only the last item gets the bottom-edged selector background, so the card's
                // lower edge is drawn by that row.
                if (i == publicCardMessage.getButtons().size() - 1) {
                    itemView.setBackgroundResource(R.drawable.selector_textview_bottom);
                }

                title.setText(actionItem.getName());
                ImageHelper.displayImage(actionItem.getImg(), ImageSize.w400, imageView);

                // The captured actionItem ties each row to its own URL even after later binds.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        context.startActivity(WebviewActivity.newIntent(context, "示例小组", actionItem.getUrl()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder.llContainer.addView(itemView);
            }
        }
    }
}
