/*
 * Binds a list of chat messages to rows by mapping each message's content type and sender to a
 * view type, then delegating rendering to a per-type builder singleton. The constructor and
 * notifyDataChange rebuild a position-to-boolean map that decides which rows show a time header.
 * That map, the peer, the callback and, for images, a bitmap cache are passed to a builder on
 * every bind. getItemView switches on the value getItemViewType returns, so the two must agree,
 * and getViewTypeCount must exceed the largest type returned.
 */
package com.brivazo.android.app.adapter.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChatAdapter extends BaseListAdapter<Message> {

    /**
     * Callback handed to every builder for avatar clicks and resend taps.
     */
    private OnMessageListener onMessageListener;

    private Friend friend;

    /**
     * Maps row position to whether that row shows a time header. initTimeMap fills it, and each
     * builder's isShowTime reads it by position.
     */
    private HashMap<Integer, Boolean> times;

    /**
     * Time of the last message that received a header. It is a field, so it keeps its value across
     * initTimeMap calls.
     */
    private long lastTime;

    /**
     * Shared with the image builder only. The 5 is just the initial capacity; the map itself does
     * not evict entries.
     */
    private LinkedHashMap<Integer, Bitmap> bitmapCaches;

    public ChatAdapter(Context context, List<Message> messages, Friend friend, OnMessageListener onMessageListener) {
        super(context, messages);

        this.onMessageListener = onMessageListener;
        this.friend = friend;

        times = new HashMap<Integer, Boolean>();

        // Must run before the first bind, since builders look up the map for every position they
        // render.
        initTimeMap();

        bitmapCaches = new LinkedHashMap<Integer, Bitmap>(5);
    }

    /**
     * Marks a header on the first message and on any message more than 300000 ms (five minutes)
     * after the last message that got one. Example: messages at 10:00:00, 10:03:00 and 10:06:00
     * give true, false, true, because 10:06:00 is six minutes after the 10:00:00 header even
     * though only three minutes after the previous message.
     */
    public void initTimeMap() {
        times.clear();

        // A null list leaves the map empty. If reading a message's time throws, that position gets
        // no entry.
        if (mValues != null) {
            for (int i = 0; i < mValues.size(); i++) {
                Message msg = mValues.get(i);

                long msgTime = 0;

                try {
                    msgTime = DateUtil.getLongTime(msg.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");

                    if (i == 0 || msgTime - lastTime > 300000) {
                        times.put(i, true);
                        lastTime = msgTime;
                    } else {
                        times.put(i, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recomputes the header map before notifying, so rows rebound by the refresh read headers that
     * match the new list.
     */
    public void notifyDataChange(List<Message> mValues) {
        this.mValues = mValues;

        initTimeMap();
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Types returned below range from 0 to 22, so the count is 23. Returning any type above 22
        // requires raising this value.
        return 23;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        Message msg = mValues.get(position);
        // Only 1 counts as sent by the current user; any other value takes the left-side type in
        // the paired cases.
        boolean isMine = (msg.getIsFromMe() == 1);

        // Text, image, property card and type 19 split into a right type for own messages and a
        // left type otherwise. All other content types render the same for both sides.
        switch (mValues.get(position).getContentType()) {
            case 1:
                viewType = isMine ? 0 : 1;
                break;
            case 2:
                viewType = isMine ? 2 : 3;
                break;
            case 3:
                viewType = isMine ? 4 : 5;
                break;
            case 12:
                viewType = 12;
                break;
            case 4:
                // 老带新房产名片
                viewType = 10;
                break;
            case 106:
                // 经纪人的系统消息（接客，抢单，流失通知 等等消息）
                viewType = 6;
                break;
            case 7:
                // 系统消息| 经纪人分享的房记录
                viewType = 9;
                break;
            case 5:
                // 助理房源名片消息
                viewType = 13;
                break;
            case 6:
                // 公开房源推荐列表消息
                viewType = 14;
                break;
            case 8:
                viewType = 15;
                break;
            // Shares view type 16 with version-3 type-16 messages, so both are drawn by the same
            // builder.
            case 14:
                viewType = 16;
                break;
            case 16:
                // 多选公开房源名片消息

                try {
                    // Reads messageVersion from the JSON content: 3 selects the newer layout (16)
                    // and any other value the older one (17). Non-JSON content or a missing field
                    // fails here or on unboxing, and the catch then falls back to 17.
                    JSONObject obj = JSON.parseObject(getItem(position).getContent());

                    int messageVersion = obj.getInteger("messageVersion");

                    DevUtil.i("grj", getItem(position).getContent());

                    if (messageVersion == 3) {
                        viewType = 16;
                    } else {
                        viewType = 17;
                    }
                } catch (Exception e) {
                    // 获取messageVersion 失败，默认显示老版本的展现形式
                    e.printStackTrace();
                    viewType = 17;
                }
                break;
            case 18:
                viewType = 18;
                break;

            case 19:
                viewType = isMine ? 19 : 20;
                break;
            case 21:
                viewType = 21;
                break;
            case 22:
                // 内部跳转 到求租求购页的消息卡片
                viewType = 22;
                break;
            default:
                // Unknown content types map to 11, which getItemView handles in its default
                // branch.
                viewType = 11;
                break;
        }

        return viewType;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View returnView = null;

        // Each branch calls getInstance and then getView at once, because builders are shared and
        // getInstance overwrites their row state.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
                // 文本消息 左右视图
                returnView = TextItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 2:
            // The image builder is the only one that also receives the shared bitmap cache.
            case 3:
                // 图片消息
                returnView = ImageItemBuilder.getInstance(mContext, getItem(position), friend, times, position, bitmapCaches, onMessageListener).getView(convertView);
                break;
            case 4:
            case 5: {
                // 房产名片 左右视图
                returnView = PropertyCardItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            }
            case 6:
            case 8:
                // 系统消息
                returnView = SystemMessageItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 7:
                returnView = SystemMessageItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 9:
                // 系统卡片整体
                returnView = PublicMessageItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 10:
                // 老带新 分享卡片
                returnView = PublicCardSingleBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 12:
                // 经纪人名片
                returnView = BrokerCardItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 13:
                // 助理 预约看房卡片
                returnView = AssistantMessageItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 14:
                // 房产推荐列表
                returnView = PropertyListCardBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 15:
                // 多选房产推荐列表
                returnView = PublicCardMultiItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 16:
                // 选房 2.0
                returnView = SelectCardMultiItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 17:
                // 选房 1.0
                returnView = SelectHouseCardItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 18:
                // 约访推荐房源卡片
                returnView = VisitItemBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 19:
            case 20:
                // 新房名片
                returnView = NewHouseCardBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 21:
                // 推荐顾问名片
                returnView = RecommendCardBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            case 22:
                // 跳到求租求购卡片
                returnView = GoPropertyDemandCardBuilder.getInstance(mContext, getItem(position), friend, times, position, onMessageListener).getView(convertView);
                break;
            // Reached for view type 11, meaning content types this adapter does not recognise.
            default: {
                // 不支持的消息类型 展现文本消息
                Message msg = getItem(position);

                if (msg != null) {
                    // Overwrites the content of the Message held in the list itself, so the
                    // placeholder text also replaces the original payload on later binds.
                    msg.setContent("该版本不支持此消息类型，请下载最新版本");
                }

                returnView = TextItemBuilder.getInstance(mContext, msg, friend, times, position, onMessageListener).getView(convertView);
                break;
            }
        }

        return returnView;
    }

}
