/*
 * Renders an incoming chat message whose content is JSON holding text and action buttons, turning
 * each button name found in the text into a tappable link. getInstance re-initialises one shared
 * builder with the current message and row position. getView then inflates or reuses the row,
 * wires the LinkView listeners, parses the content into itemCard and, for JSON version 1, sets a
 * spannable built by getClickableSpan. Each span keeps its button and, when tapped, opens a web
 * page, one of three in-app pages or a phone call, depending on the button's action.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.model.chat.ActionItem;
import com.brivazo.android.app.model.chat.SystemItemWithAction;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.LinkView;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class PublicMessageItemBuilder extends ChatItemBuilder {


    private PublicMessageItemBuilder() {
    }

    /**
     * One instance serves every row and each call replaces the message, friend and position it
     * works on, so getView must follow the getInstance call for the same message before any other
     * call is made.
     */
    public static synchronized PublicMessageItemBuilder getInstance(Context mContext, Message message, Friend mFriend, HashMap<Integer, Boolean> isShowTimes, int position,
                                                                    OnMessageListener onMessageListener) {
        if (mInstance == null) {
            mInstance = new PublicMessageItemBuilder();
        }
        mInstance.init(mContext, message, mFriend, isShowTimes, position, onMessageListener);
        return mInstance;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        // A new row gets the text view added once into the base holder's content area, and the
        // holder is stored as the view's tag; a recycled row reads that holder back instead of
        // looking views up again.
        PublicMessageHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_left, null);
            mHolder = new PublicMessageHolder();

            initBaseHolder(mHolder, convertView);

            mHolder.tv_msg = (LinkView) mInflater.inflate(R.layout.chat_content_text, null);
            mHolder.rl_content.addView(mHolder.tv_msg);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PublicMessageHolder) convertView.getTag();
        }

        isShowTime(isShowTimes.get(position), mHolder);

        // The listeners are set on every bind, not only at inflation, because the view may be
        // recycled from another row.
        mHolder.tv_msg.setLinkClickListener(onLinkClickListener);
        mHolder.tv_msg.setLinkLongClickListener(onLongClickListener);
        mHolder.tv_msg.setDoubleClickListener(onDoubleClickListener);

        mHolder.tv_msg.setTag(position);

        // If the content fails to parse or parses to null, the row is returned with the text view
        // still showing whatever it held before.
        try {
            itemCard = JSONObject.parseObject(msg.getContent(), SystemItemWithAction.class);
            if (itemCard == null) {
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
        // Only version 1 sets the text and link handling; any other version leaves the text view
        // as it was.
        switch (itemCard.getJsonVersion()) {
            case 1:
                mHolder.tv_msg.setClickable(true);
                mHolder.tv_msg.setLinkText(getClickableSpan(itemCard.getButtons()));
                mHolder.tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Written by getView and read by getClickableSpan, so it always describes the message most
     * recently bound.
     */
    private SystemItemWithAction itemCard;
    private static PublicMessageItemBuilder mInstance;
    private static final String openDelegatePage = "openBrivazo://app.brivazo.com/delegate/page";
    private static final String openCalendarPage = "openBrivazo://app.brivazo.com/calendar/page";
    private static final String openPropertyList = "openBrivazo://app.brivazo.com/property/list";
    /**
     * Builds a spannable over the card text and marks, for each button, only the first occurrence
     * of its name. For the text "Tap Calendar now" and a button named "Calendar", indexOf gives 4
     * and the span covers 4 to 12. A name absent from the text gets no span, and a null text
     * yields an empty spannable with no spans.
     */
    private android.text.SpannableString getClickableSpan(List<ActionItem> buttons) {
        android.text.SpannableString spanableInfo = new android.text.SpannableString(itemCard.getText() == null ? "" : itemCard.getText());
        if (buttons == null || itemCard.getText() == null) {
            return spanableInfo;
        }
        for (int i = 0; i < buttons.size(); i++){
            int start = getFirstPositionInAllString(itemCard.getText(), buttons.get(i).getName());
            if(start >= 0){
                int end =start+buttons.get(i).getName().length();
                spanableInfo.setSpan(new MyClickableSpan(buttons.get(i).getName(), buttons.get(i)), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanableInfo;
    }

    private int getFirstPositionInAllString(String allString, String searchString) {
        return allString.indexOf(searchString);

    }

    /**
     * Holds the matched name and its button. onClick acts only when both are set, the button has a
     * name and a URL, and the matched name equals the button's name.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String clickString;
        private ActionItem buttonData;

        public MyClickableSpan(String str, ActionItem mButtonData) {
            clickString = str;
            buttonData = mButtonData;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.chat_tip_link));// 设置链接文字颜色
            ds.setUnderlineText(false);  // 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // Every return path calls onClickEventExit, so each enter call is paired with an exit.
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            if (clickString == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (buttonData == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (buttonData.getName() == null || buttonData.getUrl() == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (clickString.equals(buttonData.getName())) {
                // Action 0 opens the URL in WebviewActivity titled with the button name. Action 1
                // compares the URL exactly against the three page links and does nothing if none
                // match. Action 2 starts a call using the URL as the number. Action 3, or any
                // other value, does nothing.
                switch (buttonData.getAction()){
                    case 0:
                        try {
                            context.startActivity(WebviewActivity.newIntent(context, buttonData.getName(), buttonData.getUrl()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        if(buttonData.getUrl().equals(openPropertyList)) {
                            context.startActivity(RedirectUtil.intentPropertyList(context));
                        } else if(buttonData.getUrl().equals(openDelegatePage)) {
                            context.startActivity(RedirectUtil.intentDelegate(context));
                        } else if(buttonData.getUrl().equals(openCalendarPage)) {
                            context.startActivity(RedirectUtil.intentCalendar(context));
                        }
                        break;
                    case 2:
                        try {
                            IntentUtil.startCall(context, buttonData.getUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        break;
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class PublicMessageHolder extends BaseViewHolder {
        LinkView tv_msg;
    }


    /**
     * These three listeners only forward their events to onMessageListener.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            onMessageListener.onLongClick(v);
            // Returning false leaves the long click unconsumed, so the view's own long-click
            // handling can still run.
            return false;
        }
    };

    private LinkView.OnLinkClickListener onLinkClickListener = new LinkView.OnLinkClickListener() {
        @Override
        public void onLinkClick(String mUrl) {
            onMessageListener.onLink(mUrl);//拿到的就是超级链接的url

        }
    };

    private LinkView.OnDoubleClickListener onDoubleClickListener = new LinkView.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            onMessageListener.onDoubleClick(v);
        }
    };
}
