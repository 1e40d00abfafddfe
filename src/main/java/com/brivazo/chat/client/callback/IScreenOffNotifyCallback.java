/*
 * No-argument hook for conversation list changes, shaped like the conversation callback.
 */
package com.brivazo.chat.client.callback;

public interface IScreenOffNotifyCallback {

    /**
     * 会话列表变化
     */
    public void onConversationChanged();
}
