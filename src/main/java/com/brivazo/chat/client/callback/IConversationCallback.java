/*
 * Single no-argument hook fired for conversation list changes.
 */
package com.brivazo.chat.client.callback;

public interface IConversationCallback {
    /**
     * 会话列表变化
     */
    public void onConversationChanged();
}
