package com.brivazo.chat.client.callback;

import com.brivazo.chat.client.model.Message;

import java.util.List;
import java.util.Map;

// 自定义-消息通知接口
public interface OnMessageReceiveCallback {

    // 处理一对一消息
    void onReceiveUserMessages(Map<String, List<Message>> messages);

    // 处理群聊消息
    void onReceiveGroupMessages(Map<String, List<Message>> messages);
}
