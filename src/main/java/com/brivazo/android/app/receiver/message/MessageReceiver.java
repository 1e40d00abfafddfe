/*
 * Handles a broadcast carrying a MessageFlag by asking ChatManager to fetch new messages, with
 * ChatService as the receive callback.
 */
package com.brivazo.android.app.receiver.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivazo.android.app.model.chat.MessageFlag;
import com.brivazo.android.app.service.ChatService;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.ChatManager;

/**
 * 获取新的聊天消息
 *
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DevUtil.e("lyn", "MessageReceiver 拉取新消息");

        MessageFlag flag = intent.getParcelableExtra("messageflag");

        // Nothing is fetched when the service has not been created yet or the "messageflag" extra
        // is absent.
        if (ChatService.getInstance() != null && flag != null) {
            ChatManager.getNewMessages(context, String.valueOf(flag.getUser_msg_flag()),  ChatService.getInstance());
        }
    }
}
