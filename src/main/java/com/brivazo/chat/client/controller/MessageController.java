/*
 * Sends, fetches and acknowledges chat messages through the chat API, and manages stored messages
 * through MessageDao. sendMessage turns a MessageBody into a JSON request body. getNewMessages and
 * setMessagesReceived pass message ids or flags to the server. The other methods are thin DAO
 * wrappers: update and delete calls report true only when the DAO returns a positive count, and
 * the query helpers return the DAO's lists or messages unchanged. insertMessage is the only one
 * that writes back to its argument, storing the new local row id on the message.
 */
package com.brivazo.chat.client.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.chat.client.db.MessageDao;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.model.MessageBody;
import com.brivazo.chat.client.net.ChatApiClient;

import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class MessageController {

    /**
     * Built from the constructor's context; all local reads and writes go through it.
     */
    private MessageDao messageDao;

    public MessageController(Context mContext) {
        this.messageDao = new MessageDao(mContext);
    }

    /**
     * com.brivazo.chat.client - 发送消息
     * @param messageBody
     * @return
     */
    public String sendMessage(MessageBody messageBody) {
        com.brivazo.chat.client.model.Message message = messageBody.getMessage();
        JSONObject params = new JSONObject();
        // Type 2 is addressed by group_id and any other type by to_uid, so exactly one of the two
        // keys is set.
        if (message.getMsgType() == 2) {
            params.put("group_id", message.getGroupId()); // 向群发的消息
        } else {
            // 兼容非群消息时
            params.put("to_uid", message.getToUid());
        }

        // msg_type, content and content_type are always sent; the keys after them are added only
        // when present.
        params.put("msg_type", message.getMsgType());
        params.put("content", message.getContent());
        params.put("content_type", message.getContentType());
        // 扩展参数
        if (message.getExtendParams() != null) {
            params.put("extend_params", message.getExtendParams());
        }
        // 附加数据
        if (messageBody.getContentExt() != null) {
            // The extra data is sent as a JSON string nested inside the request, not as a nested
            // object. For example, a map {"k":1} becomes the string value "{\"k\":1}".
            JSONObject contentExt = new JSONObject();
            contentExt.putAll(messageBody.getContentExt());
            params.put("content_ext", contentExt.toJSONString());
        }

        // A source of zero or below leaves the key out.
        if (messageBody.getSource() > 0) {
            params.put("source", messageBody.getSource());
        }
        TypedInput body = new TypedByteArray("application/json", params.toString().getBytes());
        // Returns the server's raw reply string unparsed.
        return ChatApiClient.getChatApi().sendMessage(body);
    }

    /**
     * com.brivazo.chat.client - 得到新消息
     * @param messageFlag
     * @return
     */
    public String getNewMessages(String messageFlag) {
        // messageFlag is passed to the API unchanged, and the reply string is returned as is.
        return ChatApiClient.getChatApi().getNewMessages(messageFlag);
    }

    /**
     * com.brivazo.chat.client - 更新消息的状态
     * @param _id
     * @return
     */
    public boolean updateMessageStatus(long _id, int status) {
        // _id is the local row id, not the server msgId; the outcome is logged either way.
        if (messageDao.updateStatus(_id, status) > 0) {
            DevUtil.e("chatlog", "update status success");
            return true;
        } else {
            DevUtil.e("chatlog", "update status fail");
            return false;
        }
    }

    /**
     * com.brivazo.chat.client - 更新消息的内容
     * @param _id
     * @param content
     * @return
     */
    public boolean updateMessageContent(long _id, String content) {
        if (messageDao.updateContent(_id, content) > 0) {
            DevUtil.e("chatlog", "update content success");
            return true;
        } else {
            DevUtil.e("chatlog", "update content fail");
            return false;
        }
    }

    /**
     * com.brivazo.chat.client - 更新消息Id
     * @param _id
     * @param msgId
     * @return
     */
    public boolean updateMessageId(long _id, String msgId) {
        // Stores msgId on the row with local id _id. Returns false when the DAO result is zero or
        // below.
        if (messageDao.updateMsgId(_id, msgId) > 0) {
            DevUtil.e("chatlog", "update msgId success");
            return true;
        } else {
            DevUtil.e("chatlog", "update msgId fail");
            return false;
        }
    }

    /**
     * com.brivazo.chat.client - 插入消息到数据库
     * @param message
     * @return
     */
    public boolean insertMessage(Message message) {
        // A result of zero or below counts as failure and leaves the message untouched.
        long _id = messageDao.add(message);
        if (_id <= 0) {
            return false;
        } else {
            // On success the generated id is written back, so later updates by _id can target this
            // row.
            message.set_id(_id);
            return true;
        }
    }

    /**
     * com.brivazo.chat.client - 把消息设置成已读
     * @param messages
     */
    public void setMessageReaded(List<Message> messages) {
        // Null or empty lists do nothing.
        if (messages == null || messages.size() == 0) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            // Rows are matched by server msgId and set to 1, with one DAO call per message and no
            // batching.
            messageDao.updateIsRead(messages.get(i).getMsgId(), 1);
        }
    }

    /**
     * com.brivazo.chat.client - 把消息设置成已收到的状态
     * @param messages
     */
    public void setMessagesReceived(List<Message> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        // Ids are joined with semicolons, not commas: m1 and m2 become "m1;m2" once the trailing
        // separator is removed.
        final StringBuilder msgIds = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            msgIds.append(messages.get(i).getMsgId()).append(";");
        }
        msgIds.deleteCharAt(msgIds.length() - 1);
        // The receipt is sent asynchronously, so the method returns before the reply arrives. Only
        // success is logged here.
        ChatApiClient.getChatApi().setMessagesReceived(msgIds.toString(), new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String t, Response response) {
                super.onSuccess(t, response);
                DevUtil.e("chatlog", "消息接收回执成功");
            }
        });

    }

    /**
     * com.brivazo.chat.client - 按时间段查询消息
     * @param startTime
     * @param endTime
     * @return
     */
    public List<Message> queryMessages(String startTime, String endTime) {
        return messageDao.queryMessages(startTime, endTime);
    }

    /**
     * com.brivazo.chat.client - 获取私聊的消息列表
     * @param userId
     * @param page
     * @param pageSize
     * @return
     */
    public List<Message> queryMessages(String userId, long page, long pageSize) {
        return messageDao.queryMessages(userId, page, pageSize);
    }

    /**
     * com.brivazo.chat.client - 获取群聊的消息列表
     * @param groupId
     * @param page
     * @param pageSize
     * @return
     */
    public List<Message> queryGroupMessages(String groupId, long page, long pageSize) {
        return messageDao.queryGroupMessages(groupId, page, pageSize);
    }

    /**
     * com.brivazo.chat.client - 根据id查询消息
     * @param _id
     * @return
     */
    public Message queryMessageById(long _id) {
        return messageDao.queryMessageById(_id);
    }

    /**
     * com.brivazo.chat.client - 获取草稿消息
     * @param uid
     * @return
     */
    public Message queryDraftMessage(String uid) {
        return messageDao.queryDraftMessage(uid);
    }

    /**
     * com.brivazo.chat.client - 获取草稿消息
     * @param groupId
     * @return
     */
    public Message queryGroupDraftMessage(String groupId) {
        return messageDao.queryGroupDraftMessage(groupId);
    }

    /**
     * com.brivazo.chat.client - 删除消息
     * @param _id
     * @return
     */
    public boolean deleteMessage(long _id) {
        return messageDao.deleteMessage(_id) > 0;
    }

    /**
     * com.brivazo.chat.client - 删除某用户的消息
     * @param uid
     * @return
     */
    public boolean deleteUserMessages(String uid) {
        return messageDao.deleteUserMessages(uid) > 0;
    }

    /**
     * com.brivazo.chat.client - 删除群消息
     * @param groupId
     * @return
     */
    public boolean deleteGroupMessages(String groupId) {
        return messageDao.deleteGroupMessages(groupId) > 0;
    }

    /**
     * com.brivazo.chat.client - 更新异常消息的状态，变成发送失败状态
     * @return
     */
    public boolean updateExceptionMsgStatus() {
        return messageDao.updateExceptionMsgStatus() > 0;
    }

    /**
     * com.brivazo.chat.client - 查看某用户是否发过消息
     * @param uid
     * @return
     */
    public boolean isSendedMessage(String uid) {
        // True when the DAO list is non-null and holds at least one message.
        List<Message> mList = messageDao.querySendedMessages(uid);
        boolean isSend = false;
        if (mList != null && mList.size() > 0) {
            isSend = true;
        }
        return isSend;
    }

    /**
     * com.brivazo.chat.client - 查看某用户是否发送了某条文本内容的消息
     * @param uid
     * @return
     */
    public boolean isSendedSpecialMessage(String uid, String content) {
        List<Message> mList = messageDao.querySendedMessages(uid);
        if (mList != null && mList.size() > 0) {
            for (Message mMessage : mList) {
                // Only content type 1 is compared, and the text must match exactly.
                if (mMessage.getContentType() == 1
                        && content.equals(mMessage.getContent())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * com.brivazo.chat.client - 获取用户createAt大于某时间的所有消息
     * @param uid 用户id
     * @param createdAt
     * @param pageSize
     * @return 消息列表
     */
    public List<Message> queryMsgByUidGreaterCreateAt(String uid, String createdAt,
                                                      long pageSize) {
        // Passes the arguments through as given; the createdAt comparison and the page size are
        // applied in the DAO.
        return messageDao.queryMsgByUidGreaterCreateAt(uid, createdAt, pageSize);
    }

    /**
     * com.brivazo.chat.client - 获取用户createAt大于某时间的所有消息
     * @param fromUid 用户id
     * @param fromcreatedAt
     * @param toUid
     * @param toCreatedAt
     * @return 消息列表
     */
    public List<Message> queryMsgByToUidOrFromUidGreaterCreateAt(String fromUid, String fromcreatedAt,
                                                                 String toUid, String toCreatedAt) {
        // Both uid-and-time pairs go to the DAO unchanged.
        return messageDao.queryMsgByToUidOrFromUidGreaterCreateAt(fromUid, fromcreatedAt, toUid, toCreatedAt);
    }
}
