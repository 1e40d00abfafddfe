/*
 * Hook that passes newly received messages to a listener as one list.
 */
package com.brivazo.chat.client.callback;

import com.brivazo.chat.client.model.Message;

import java.util.List;

public interface IMessageReceiveCallback {
    /**
     * 接收新消息
     * messageList 消息列表
     */
    public void onReceiveNewMessages(final List<Message> messageList);
}
