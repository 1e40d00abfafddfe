/*
 * Draws a chat message whose JSON content carries a title and a list of properties as a card with
 * one tappable row per property and a detail link. As in the other builders, one shared instance
 * is re-initialised by getInstance before each getView, and its context and position fields come
 * from that init. getView reuses the cached holder, rebuilds the property rows from scratch on
 * every bind, and catches any parse or binding exception by printing it. Tapping a row opens that
 * property's detail screen; tapping the detail link opens the property list.
 */
package com.brivazo.android.app.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.chat.PropertyListMessage;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class PropertyListCardBuilder extends ChatItemBuilder {
    private static PropertyListCardBuilder builder = null;
    /**
     * Unlike the bubble holders, this one has no time or send-status views, so neither is updated
     * here.
     */
    static class PublicCardListViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        LinearLayout llList;
    }

    public static synchronized PropertyListCardBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes,
                                                                   int position, OnMessageListener onMessageListener) {
        if(builder == null) {
            builder = new PropertyListCardBuilder();
        }
        builder.init(context, msg, friend, isShowTimes, position, onMessageListener);

        return builder;
    }

    private PropertyListCardBuilder() {}

    @Override
    public View getView(View convertView) {
        PublicCardListViewHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_property_list_card, null);
            holder = new PublicCardListViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.llList = (LinearLayout) convertView.findViewById(R.id.ll_list);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);

            convertView.setTag(holder);
        } else {
            holder = (PublicCardListViewHolder) convertView.getTag();
        }

        // Replaced on every bind; the context it uses is the one from the init that preceded this
        // bind.
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                context.startActivity(RedirectUtil.intentPropertyList(context));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // If parsing throws before removeAllViews, a recycled view keeps the previous message's
        // title and rows; a null property list also ends here.
        try {
            PropertyListMessage propertyListMessage = JSON.parseObject(msg.getContent(), PropertyListMessage.class);
            holder.tvTitle.setText(propertyListMessage.getTitle());

            List<Property> properties = propertyListMessage.getProperties();

            // Rows are rebuilt from scratch because the recycled list may hold another message's
            // properties.
            holder.llList.removeAllViews();
            // A separator follows every row but the last: 3 properties give row, line, row, line,
            // row, five children; an empty list gives none.
            for (int j = 0; j < properties.size(); j++) {
                View view = createView(properties.get(j));
                holder.llList.addView(view);
                if (j != properties.size() - 1) {
                    View line = new View(context);
                    line.setBackgroundColor(context.getResources().getColor(R.color.agjLine));
                    // Height is 1 pixel, not dp, so the line's thickness in dp shrinks on denser
                    // screens.
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    holder.llList.addView(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Inflates a new row for each property on each bind; rows themselves are never recycled.
     */
    private View createView(final Property property) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.chat_property_list_item, null);

        // The room text joins counts with unit words, e.g. 3 bedrooms and 2 living rooms give
        // "3室2厅", and an area of 89 gives "89平米".
        ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.w400, (ImageView) convertView.findViewById(R.id.iv_property));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(property.getCommunity().getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(property.getBuildingNum() + property.getBuildingUnit());
        ((TextView) convertView.findViewById(R.id.tv_buildingType)).setText(property.getBedrooms() + "室" + property.getLivingRooms() + "厅");
        ((TextView) convertView.findViewById(R.id.tv_area)).setText(property.getFloorArea() + "平米");

        // Every row of one card gets the same tag, the message's list position.
        convertView.setTag(position);
        // Captures this row's property, so each row opens its own detail screen regardless of
        // later binds.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                context.startActivity(PropDetailActivity.newIntent(context, property));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }
}
