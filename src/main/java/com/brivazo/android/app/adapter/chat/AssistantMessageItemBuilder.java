/*
 * Renders an assistant chat message as a left-side bubble whose text comes from JSON in the
 * message content, turning the first occurrence of each button name in that text into a colored
 * clickable span. getInstance reuses one shared builder and re-initializes it with the current
 * message, position and listener before each getView, so the itemCard field and the inherited
 * state belong to the row bound most recently. A clicked span routes on its button's url, action
 * and actionId to a web view, an in-app screen built by RedirectUtil, or a phone call. Parameters
 * for these come from the button's params string.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.model.chat.AssistantActionItem;
import com.brivazo.android.app.model.chat.PropertyAssistant;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.LinkView;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 助手消息，正文中与按钮名称相同的文字会设置成链接。<br>
 * 卡片类型映射：<br>
 * <0 需求<br>
 * <1 看房<br>
 * <2 委托<br>
 * <3 积分<br>
 * <4 房源
 * 
 */

public class AssistantMessageItemBuilder extends ChatItemBuilder {

    /**
     * Card type codes compared with itemCard.getType() in getIntent; PAGE_DEMAND has no case
     * there, so type 0 takes the default branch.
     */
    private static final int PAGE_PROPERTY = 4;
    /**
     * Parsed body of the message last passed through getView, replaced on every call. Each span
     * keeps its own reference taken at creation, so a later click uses the card of the row that
     * made the span.
     */
    private PropertyAssistant itemCard;
    private static final int PAGE_DEMAND = 0; // 需求
    private static final int PAGE_VISIT = 1; // 看房
    private static final int PAGE_DELEGATE = 2; // 委托
    private static final int PAGE_SCORE = 3; // 积分

    /**
     * Deep links compared by exact equality with a button's url in dispatchIntent; any other url
     * yields no intent.
     */
    private final static String DELEGATE_PAGE = "openBrivazo://app.brivazo.com/delegate/page";//委托进度页
    private final static String VISIT_DETAIL_PAGE = "openBrivazo://app.brivazo.com/visit/detail"; // 看房详情
    private final static String SELLER_MANAGE_PAGE = "openBrivazo://app.brivazo.com/seller/page"; // 卖房管家首页
    private final static String VISIT_REVIEW_PAGE = "openBrivazo://app.brivazo.com/visit/review"; // 评价看房
    private final static String VISIT_FEED_PAGE = "openBrivazo://app.brivazo.com/visit/feed"; // 反馈看房
    private final static String VISIT_CALENDAR_PAGE = "openBrivazo://app.brivazo.com/calendar/page";// 看房日历页
    private final static String DELEGATE_LIST = "openBrivazo://app.brivazo.com/delegate/list"; // 所有委托
    private final static String MY_SCORE_PAGE = "openBrivazo://app.brivazo.com/my/score"; // 积分页

    /**
     * These two are compared with a button's params, not its url, in getDemandIntent.
     */
    private final static String SELLE_RPROPERTY_LIST = "openBrivazo://app.brivazo.com/seller/property/list"; // 卖方房源列表页
    private final static String PROPERTYLIST = "openBrivazo://app.brivazo.com/property/list"; // 房源列表页

    /**
     * The three listeners read the inherited onMessageListener when the event fires, so they reach
     * whichever listener the latest getInstance call installed.
     */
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
            // Returning false reports the long click as not consumed, so the view's other
            // long-click handling can still run.
            return false;
        }
    };

    private LinkView.OnDoubleClickListener onDoubleClickListener = new LinkView.OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            onMessageListener.onDoubleClick(v);
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private AssistantMessageItemBuilder() {
    }

    /**
     * synchronized keeps two threads from both creating the instance, but init still overwrites
     * shared state. A builder obtained for position 3 and then again for position 4 renders
     * position 4 data on both references.
     */
    public static synchronized AssistantMessageItemBuilder getInstance(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> times, int position, OnMessageListener onMessageListener) {
        if (builder == null) {
            builder = new AssistantMessageItemBuilder();
        }
        builder.init(context, msg, friend, times, position, onMessageListener);
        return builder;
    }

    /**
     * Single shared instance, created lazily by getInstance and never cleared here.
     */
    private static AssistantMessageItemBuilder builder;

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        PublicMessageHolder holder = null;
        // New rows inflate the left bubble, insert a LinkView into rl_content and store the holder
        // as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_left, null);
            holder = new PublicMessageHolder();

            initBaseHolder(holder, convertView);

            holder.tv_msg = (LinkView) mInflater.inflate(R.layout.chat_content_text, null);
            holder.rl_content.addView(holder.tv_msg);

            convertView.setTag(holder);
        } else {
            holder = (PublicMessageHolder) convertView.getTag();
        }

        // 是否显示时间
        isShowTime(isShowTimes.get(position), holder);

        // set link click listener
        holder.tv_msg.setLinkClickListener(onLinkClickListener);
        // Listeners are set on every bind, because a recycled view may come from another row.
        holder.tv_msg.setLinkLongClickListener(onLongClickListener);
        holder.tv_msg.setDoubleClickListener(onDoubleClickListener);

        // The row position is stored on the text view so that view-based callbacks can find their
        // row.
        holder.tv_msg.setTag(position);

        // When parsing throws or yields null, the view is returned with only the time and
        // listeners updated, so a recycled view keeps its earlier text.
        try {
            /**
             * 解析消息体
             */
            itemCard = JSONObject.parseObject(msg.getContent(), PropertyAssistant.class);
            if (itemCard == null) {
                return convertView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }

        // Plain text is set first; the spanned copy built from the same text is then handed to
        // setLinkText.
        holder.tv_msg.setText(itemCard.getText());

        holder.tv_msg.setClickable(true);
        // 设置超链接文字
        holder.tv_msg.setLinkText(getClickableSpan(itemCard.getButtons()));
        // LinkMovementMethod routes touches to the ClickableSpan objects; without it the spans
        // draw but do not react to taps.
        holder.tv_msg.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    /**
     * Only the first occurrence of each button name becomes a link, and names not found are
     * skipped. For example, the text "查看委托进度" with the button "委托" gets a span from 2 to 4.
     * Returns null when itemCard or its text is null.
     */
    private SpannableString getClickableSpan(List<AssistantActionItem> buttons) {
        SpannableString spanableInfo = null;
        int start = 0;
        if (itemCard != null && itemCard.getText() != null) {
            spanableInfo = new SpannableString(itemCard.getText());
            // A null button list skips the loop and leaves the spannable without spans.
            for (int i = 0; buttons != null && i < buttons.size(); i++) {
                start = getFirstPositionInAllString(itemCard.getText(), buttons.get(i).getName());
                if (start >= 0) {
                    // The end is the start plus the name length. Buttons sharing a name each add a
                    // span over the same range.
                    int end = start + buttons.get(i).getName().length();
                    spanableInfo.setSpan(new MyClickableSpan(buttons.get(i).getName(), itemCard, buttons.get(i)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanableInfo;
    }


    /**
     * 返回 searchString 在 allString 中第一次出现的位置，找不到时返回 -1
     */
    private int getFirstPositionInAllString(String allString, String searchString) {
        // The match is case-sensitive. An empty name matches at 0 and gives a zero-length span.
        return allString.indexOf(searchString);
    }


    /**
     * Holds the LinkView added under rl_content, so recycled rows skip the second inflate.
     */
    static class PublicMessageHolder extends BaseViewHolder {
        LinkView tv_msg;
    }

    /**
     * Keeps its own card and button so that a click does not depend on the shared itemCard field.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String clickString; // 链接对应的按钮名称
        private PropertyAssistant itemCard;
        private AssistantActionItem buttonData;

        public MyClickableSpan(String clickString, PropertyAssistant itemCard, AssistantActionItem buttonData) {
            this.clickString = clickString;
            this.buttonData = buttonData;
            this.itemCard = itemCard;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link color comes from a resource and the underline is removed; other paint settings
            // stay as they were.
            ds.setColor(context.getResources().getColor(R.color.chat_tip_link));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // Every path out of onClick reaches onClickEventExit, which pairs with this enter
            // call.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (clickString == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // clickString is the button's name captured when the span was built, so this match
            // holds unless the button object's name changes afterwards.
            if (clickString.equals(buttonData.getName())) {
                // 点击的文字与按钮名称一致才跳转
                if (!TextUtils.isEmpty(buttonData.getUrl())) {
                    switch (buttonData.getAction()) {
                        case 0:
                            try {
                                context.startActivity(WebviewActivity.newIntent(context, buttonData.getName(), buttonData.getParams()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 1:
                            // dispatchIntent returns null for an unknown url, so nothing starts.
                            // For a known url the intent is built a second time for the start
                            // call.
                            if (dispatchIntent(buttonData.getUrl(), buttonData.getParams()) != null) {
                                context.startActivity(dispatchIntent(buttonData.getUrl(), buttonData.getParams()));
                            }
                            break;
                        case 2:
                            try {
                                IntentUtil.startCall(context, buttonData.getParams());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    // With no url and action 0, actionId picks the target. Id 1 opens a screen
                    // chosen by the card type through getIntent, and this call is not wrapped in a
                    // try block.
                    if (buttonData.getAction() == 0) {
                        switch (buttonData.getActionId()) {
                            case 0:
                                try {
                                    context.startActivity(WebviewActivity.newIntent(context, buttonData.getName(), buttonData.getParams()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                context.startActivity(getIntent(itemCard));
                                break;
                            case 2:
                                try {
                                    IntentUtil.startCall(context, buttonData.getParams());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            default:
                                break;
                        }
                    } else {
                        // With no url and a non-zero action, action 1 treats params as a list link
                        // through getDemandIntent.
                        switch (buttonData.getAction()) {
                            case 0:
                                try {
                                    context.startActivity(WebviewActivity.newIntent(context, buttonData.getName(), buttonData.getParams()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    context.startActivity(getDemandIntent(itemCard));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    IntentUtil.startCall(context, buttonData.getParams());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            default:
                                break;
                        }
                    }


                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * 解析传递URL的参数
         * eg:{"id":75} or {"visit_id":75}
         * key为"id" 或者 "visit_id" 的提取对应的Id的值
         */
        private long parseParams(String params) {
            // Returns 0 when params is empty or has neither key. "id" wins when both keys are
            // present, so {"id":5,"visit_id":75} gives 5.
            long id = 0;
            if (!TextUtils.isEmpty(params)) {
                JSONObject parseObject = JSON.parseObject(params);
                if (parseObject.containsKey("id")) {
                    id = parseObject.getLong("id");
                } else if (parseObject.containsKey("visit_id")) {
                    id = parseObject.getLong("visit_id");
                }
            }

            return id;
        }


        /**
         * 解析对应Url
         */

        private Intent dispatchIntent(String url, String params) {
            // Visit feed, review and detail links carry the id from parseParams, which becomes 0
            // when params has none. The other links take no id.
            Intent intent = null;
            if (!TextUtils.isEmpty(url)) {
                if (url.equals(DELEGATE_PAGE)) {
                    intent = RedirectUtil.intentDelegate(context);
                } else if (url.equals(VISIT_CALENDAR_PAGE)) {
                    intent = RedirectUtil.intentCalendar(context);
                } else if (url.equals(VISIT_FEED_PAGE)) {
                    intent = RedirectUtil.intentVisitFeedPage(context, parseParams(params));
                } else if (url.equals(VISIT_REVIEW_PAGE)) {
                    intent = RedirectUtil.intentVisitReviewPage(context, parseParams(params));
                } else if (url.equals(SELLER_MANAGE_PAGE)) {
                    intent = RedirectUtil.intentSellerManagePage(context);
                } else if (url.equals(VISIT_DETAIL_PAGE)) {
                    intent = RedirectUtil.intentVisitDetail(context, parseParams(params));
                } else if (url.equals(DELEGATE_LIST)) {
                    intent = RedirectUtil.intentDelegateList(context);
                } else if (url.equals(MY_SCORE_PAGE)) {
                    intent = RedirectUtil.intentMyScoreDetail(context);
                }
            }


            return intent;
        }

        private Intent getDemandIntent(PropertyAssistant itemCard) {
            // Starts from an empty Intent and returns it unchanged when params matches neither
            // list link.
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(buttonData.getParams())) {

                if (buttonData.getParams().equals(PROPERTYLIST)) {
                    intent = RedirectUtil.intentPropertyList(context);
                } else if (buttonData.getParams().equals(SELLE_RPROPERTY_LIST)) {
                    intent = RedirectUtil.intentSellerPropertyList(context);
                }
            }
            return intent;
        }

        private Intent getIntent(PropertyAssistant itemCard) {
            Intent intent = new Intent();
            // Chooses the target from the card type, not from the button.
            switch (itemCard.getType()) {
                case PAGE_VISIT:
                    // A raw substring check precedes the parse. {"visit_id":12} opens visit detail
                    // 12; params without that key open the visit calendar.
                    if (!TextUtils.isEmpty(buttonData.getParams()) && buttonData.getParams().contains("visit_id")) {
                        int visitid = JSON.parseObject(buttonData.getParams()).getInteger("visit_id");
                        intent = RedirectUtil.intentVisitDetail(context, visitid);
                    } else {
                        intent = RedirectUtil.intentCalendar(context);
                    }
                    break;
                case PAGE_DELEGATE:
                    intent = RedirectUtil.intentDelegateList(context);
                    break;
                case PAGE_SCORE:
                    intent.setClass(context, ScoreActivity.class);
                    break;
                case PAGE_PROPERTY:
                    intent = RedirectUtil.intentPropertyList(context);
                    break;
                // Type 0 and any unknown type open ScoreActivity, the same screen as PAGE_SCORE.
                default:
                    intent.setClass(context, ScoreActivity.class);
                    break;
            }
            return intent;
        }
    }
}
