/*
 * Handles a batch of pulled chat messages without a notification: groups them by sender, posts the
 * unread-count notification once for the batch, then posts one MessageReceiveEvent per sender.
 */
package com.brivazo.android.app.callbacks;

import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.receiver.message.MessageReceiveEvent;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.chat.client.callback.IMessageReceiveCallback;
import com.brivazo.chat.client.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉取消息的回调, 不弹通知栏提示: 只刷新未读数, 并按发送者把新消息发给打开的聊天页面
 */
public class NoTipReceiveCallback implements IMessageReceiveCallback {

    @Override
    public void onReceiveNewMessages(List<Message> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        // 按from_uid分组
        Map<String, List<Message>> map = new LinkedHashMap<String, List<Message>>();
        // The LinkedHashMap keeps senders in the order of their first message, and each sender's
        // list keeps the batch order.
        for (Message message : messageList) {
            List<Message> list = map.get(message.getFromUid());
            if (list == null) {
                list = new ArrayList<Message>();
                map.put(message.getFromUid(), list);
            }
            list.add(message);
        }

        // Posted once, before the per-sender events, and not at all for a null or empty batch.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);

        for (Map.Entry<String, List<Message>> entry : map.entrySet()) {
            // Each post is caught on its own, so one failing event does not stop the events for
            // the other senders.
            try {
                EventHelper.getHelper().post(new MessageReceiveEvent(entry.getKey(), entry.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
