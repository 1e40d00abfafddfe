/*
 * Immutable pairing of one sender's id with that sender's new messages, passed along as a single
 * event.
 */
package com.brivazo.android.app.receiver.message;

import com.brivazo.chat.client.model.Message;

import java.util.List;

/**
 * 收到某个聊天对象的新消息(按发送者分组后, 每个发送者一个事件)
 */
public class MessageReceiveEvent {

    private final String userId;
    private final List<Message> messageList;

    public MessageReceiveEvent(String userId, List<Message> messageList) {
        this.userId = userId;
        // The list is stored as passed, not copied, so any later change the caller makes to it
        // shows through getMessageList.
        this.messageList = messageList;
    }

    /**
     * 发送者的用户id
     */
    public String getUserId() {
        return userId;
    }

    public List<Message> getMessageList() {
        return messageList;
    }
}
