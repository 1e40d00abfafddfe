/*
 * Hooks for each stage of sending a message (prepared, updated, succeeded, failed), each receiving
 * the Message involved.
 */
package com.brivazo.chat.client.callback;

import com.brivazo.chat.client.model.Message;

public interface IMessageSendCallback {
    /**
     * 发送的消息
     */
    public void onPrepareSend(Message message);

    /**
     * 更新发送的消息
     */
    public void onUpdate(Message message);

    /**
     * 发送消息成功
     */
    public void onSendSuccess(Message message);

    /**
     * 发送消息失败
     */
    public void onSendFail(Message message);
}
