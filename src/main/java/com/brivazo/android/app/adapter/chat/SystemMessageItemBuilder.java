/*
 * Renders a chat system message as one text view whose button names are made clickable.
 * getInstance keeps one shared builder and re-initialises it with each row's message, context and
 * listener, so getView must run right after the matching getInstance call, before another row
 * re-initialises it. getView parses the message content as JSON into itemCard. getClickableSpan
 * then reads the text from itemCard and finds each button's name in it. Each match gets a
 * MyClickableSpan that, on tap, either opens the demand page or posts a ForbidBrokerEvent,
 * depending on the button's params.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.PropDemandActivity;
import com.brivazo.android.app.model.chat.ActionItem;
import com.brivazo.android.app.model.chat.SystemItemWithAction;
import com.brivazo.android.app.model.event.ForbidBrokerEvent;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class SystemMessageItemBuilder extends ChatItemBuilder {
    /**
     * Compared by exact string equality against a button's params when its action is 1; a match
     * opens PropDemandActivity.
     */
    private static final String DEMANDPAGE = "openBrivazo://app.brivazo.com/building/demand";
    /**
     * A params value equal to this posts a ForbidBrokerEvent on tap.
     */
    private static final String FORBIDBROKER = "openBrivazo://app.brivazo.com/weiliao/forbid";

    /**
     * The single shared instance, created lazily under the class lock in getInstance and reused
     * for every system-message row.
     */
    private static SystemMessageItemBuilder builder;

    /**
     * Parsed content of the message being bound; getView sets it and getClickableSpan reads it, so
     * it only holds the row last passed to getView.
     */
    private SystemItemWithAction itemCard;

    private SystemMessageItemBuilder() {}

    /**
     * Synchronized so two threads cannot each create a builder; the instance is re-initialised on
     * every call, overwriting the previous row's data.
     */
    public static synchronized SystemMessageItemBuilder getInstance(
            Context context,
            Message msg,
            Friend friend,
            HashMap<Integer, Boolean> times,
            int position, OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new SystemMessageItemBuilder();
        }

        builder.init(context, msg, friend, times, position, onMessageListener);

        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        SystemMessageViewBuilder holder;

        // A fresh row inflates the layout and caches its text view in a holder stored as the tag;
        // a recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_system_message, null);

            holder = new SystemMessageViewBuilder();
            holder.tv_system_message = (TextView) convertView.findViewById(R.id.tv_system_message);
            convertView.setTag(holder);
        } else {
            holder = (SystemMessageViewBuilder) convertView.getTag();
        }

        // Malformed JSON or a null parse result returns the row without touching its text, so no
        // exception reaches the list.
        try {
            itemCard = JSONObject.parseObject(msg.getContent(), SystemItemWithAction.class);
            if (itemCard == null) {
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }

        // Versions 0 and 1 are bound the same way; any other version leaves the text view as it
        // is.
        switch (itemCard.getJsonVersion()) {
            case 0:
                holder.tv_system_message.setClickable(true);
                holder.tv_system_message.setText(getClickableSpan(itemCard.getButtons()));
                // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
                // spans would be drawn but would not respond.
                holder.tv_system_message.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 1:
                holder.tv_system_message.setClickable(true);
                holder.tv_system_message.setText(getClickableSpan(itemCard.getButtons()));
                holder.tv_system_message.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Null buttons give plain text. A span runs from the start of the button name to the end of
     * that name. For example, text "Tap here now" with button "here" gives start 4 and end 8, so
     * "here" is clickable.
     */
    private SpannableString getClickableSpan(List<ActionItem> buttons) {
        SpannableString spanableInfo = new SpannableString(itemCard.getText() == null ? "" : itemCard.getText());

        // Each button is matched only at the first occurrence of its name. Two buttons with the
        // same name both cover the same range, and a name that is not in the text gets no span.
        if (buttons != null && itemCard.getText() != null) {
            for (int i = 0; i < buttons.size(); i++) {
                // 按钮名称在总串中的起始下标，span 覆盖按钮名称
                int start = getFirstPositionInAllString(itemCard.getText(), buttons.get(i).getName());
                if (start >= 0) {
                    int end = start + buttons.get(i).getName().length();
                    spanableInfo.setSpan(new MyClickableSpan(buttons.get(i).getName(), buttons.get(i)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanableInfo;
    }

    // 返回 searchString 在原串中首次出现的下标，未找到时返回 -1
    private int getFirstPositionInAllString(String allString, String searchString)
    {
        // A name at the very start of the text gives a start of 0.
        return allString.indexOf(searchString);
    }

    /**
     * Holds the matched name and the button it came from; context is read from the outer builder
     * when drawing or clicking.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String clickString;
        private ActionItem buttonData;

        public MyClickableSpan(String clickString, ActionItem buttonData) {
            this.clickString = clickString;
            this.buttonData = buttonData;
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Overrides the default link look: a fixed chat link colour and no underline.
            ds.setColor(context.getResources().getColor(R.color.chat_tip_link));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Every path out of onClick calls onClickEventExit to pair with this enter call,
            // including the early return.
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            if (clickString == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (clickString.equals(buttonData.getName())) {
                // Only action 1 is handled, and only for the two params values above; other
                // actions or params do nothing.
                switch (buttonData.getAction()) {
                    case 1 :
                        if (buttonData.getParams().equals(DEMANDPAGE)) {    // 添加购房需求
                            context.startActivity(PropDemandActivity.newIntent(context, null));
                        } else if (buttonData.getParams().equals(FORBIDBROKER)) {   // 禁止经纪人主动私信自己 发布事件(dispatch ForbidBrokerEvent)
                            EventHelper.getHelper().post(new ForbidBrokerEvent());
                        }
                        break;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class SystemMessageViewBuilder extends BaseViewHolder {
        TextView tv_system_message;
    }
}
