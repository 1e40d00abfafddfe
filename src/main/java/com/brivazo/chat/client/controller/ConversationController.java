package com.brivazo.chat.client.controller;

import android.content.Context;

import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.chat.client.consts.ChatContant;
import com.brivazo.chat.client.db.ConversationDao;
import com.brivazo.chat.client.model.Conversation;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.util.ChatBuilder;

import java.util.List;

/**
 * 会话控制器
 */
public class ConversationController {

    private ConversationDao conversationDao;
    private Context context;

    public ConversationController(Context context) {
        this.conversationDao = new ConversationDao(context);
        this.context = context;
    }


    /**
     * 获取所有会话（按照最后一次发消息的时间排序）
     *
     * @return
     */
    public List<Conversation> getConversations() {
        return conversationDao.queryAllConversationsDesc();
    }

    /**
     * 分页获取所有会话（按照最后一次发消息的时间排序）
     *
     * @return
     */
    public List<Conversation> getConversations(long page, long pageSize) {
        return conversationDao.queryConversationsDesc(page, pageSize);
    }

    /**
     * 发送消息，新建数据或更新 conversation 信息
     *
     * @param message
     * @return
     */
    public boolean updateConversationSend(Message message) {
        // For an outgoing message the peer is toUid. Group messages are looked up by groupId
        // instead.
        Conversation conversation;
        if (message.getMsgType() == ChatContant.MSG_GROUP) {
            conversation = conversationDao.queryOneConversationUseGroupId(message.getGroupId());
        } else {
            conversation = conversationDao.queryOneConversation(message.getToUid());
        }

        long result = 0;

        if (conversation == null) {
            if (message.getMsgType() == ChatContant.MSG_GROUP) {
                // The last argument is 0 here and 1 on live receive. That is the same step the
                // existing-row branch adds to unreadCount, so a sent message adds no unread.
                conversation = ChatBuilder.buildGroupConversation(message.getFromUid(), message.get_id(), message.getGroupId(), 0);
            } else {
                conversation = ChatBuilder.buildConversation(message.getMsgType(), message.getToUid(), message.getFromUid(), message.get_id(), 0);
            }

            result = conversationDao.add(conversation);
        } else {
            // lastMsgId takes the local _id, which the sync methods later resolve with
            // queryMessageById, so the message row must already have its _id.
            conversation.setLastMsgId(message.get_id());
            conversation.setLastUserId(message.getFromUid());

            result = conversationDao.update(conversation);
        }

        // Returns true only if the insert gave a positive row id or the update touched a row.
        return result > 0 ? true : false;
    }

    /**
     * 接收消息，新建或更新 conversation 信息
     *
     * @param message
     * @return
     */
    public boolean updateConversationReceive(Message message) {
        Conversation conversation;
        if (message.getMsgType() == ChatContant.MSG_GROUP) {
            conversation = conversationDao.queryOneConversationUseGroupId(message.getGroupId());
        } else {
            // For an incoming message the peer is fromUid, which also becomes the last user.
            conversation = conversationDao.queryOneConversation(message.getFromUid());
        }
        long result = 0;

        if (conversation == null) {
            if (message.getMsgType() == ChatContant.MSG_GROUP) {
                conversation = ChatBuilder.buildGroupConversation(message.getFromUid(), message.get_id(), message.getGroupId(), 1);
            } else {
                conversation = ChatBuilder.buildConversation(
                        message.getMsgType(),
                        message.getFromUid(),
                        message.getFromUid(),
                        message.get_id(),
                        1);
            }
            result = conversationDao.add(conversation);
        } else {
            conversation.setLastMsgId(message.get_id());
            conversation.setLastUserId(message.getFromUid());
            // Each live received message adds one, so 3 unread becomes 4.
            conversation.setUnreadCount(conversation.getUnreadCount() + 1);

            result = conversationDao.update(conversation);
        }

        return result > 0 ? true : false;
    }

    /**
     * 同步消息记录，插入或更新 conversation 信息
     *
     * @param message
     * @return
     */
    public boolean updateSyncConversationSend(Message message) {
        MessageController messageController = new MessageController(context);
        Conversation conversation;
        if (message.getMsgType() == ChatContant.MSG_GROUP) {
            conversation = conversationDao.queryOneConversationUseGroupId(message.getGroupId());
        } else {
            conversation = conversationDao.queryOneConversation(message.getToUid());
        }
        long result = 0;

        if (conversation == null) {

            if (message.getMsgType() == ChatContant.MSG_GROUP) {
                conversation = ChatBuilder.buildGroupConversation(message.getFromUid(), message.get_id(), message.getGroupId(), 0);
            } else {
                conversation = ChatBuilder.buildConversation(message.getMsgType(), message.getToUid(), message.getFromUid(), message.get_id(), 0);
            }
            result = conversationDao.add(conversation);
        } else {
            // Only a strictly newer message replaces the stored last message. A synced older
            // message leaves lastMsgId as it is.
            Message tempMessage = messageController.queryMessageById(conversation.getLastMsgId());

            // Both times are parsed at second precision, so two messages in the same second
            // compare equal and the stored one is kept.
            long messageTime = DateUtil.getLongTime(message.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            long tempMessageTime = DateUtil.getLongTime(tempMessage.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");

            if (messageTime > tempMessageTime) {
                conversation.setLastMsgId(message.get_id());
                conversation.setLastUserId(message.getFromUid());

                result = conversationDao.update(conversation);
            }
        }

        // Also returns false when the stored last message is as new or newer, even though nothing
        // failed.
        return result > 0 ? true : false;
    }


    /**
     * 同步消息记录，插入或者更新 conversation 信息
     *
     * @param message
     * @return
     */
    public boolean updateSyncConversationReceive(Message message) {
        Conversation conversation;
        MessageController messageController = new MessageController(context);
        if (message.getMsgType() == ChatContant.MSG_GROUP) {
            conversation = conversationDao.queryOneConversationUseGroupId(message.getGroupId());
        } else {
            conversation = conversationDao.queryOneConversation(message.getFromUid());
        }
        long result = 0;

        if (conversation == null) {

            if (message.getMsgType() == ChatContant.MSG_GROUP) {
                // New conversations created during sync start with 0 unread. The existing-row
                // branch adds nothing either, unlike live receive.
                conversation = ChatBuilder.buildGroupConversation(message.getFromUid(), message.get_id(), message.getGroupId(), 0);
            } else {
                conversation = ChatBuilder.buildConversation(
                        message.getMsgType(),
                        message.getFromUid(),
                        message.getFromUid(),
                        message.get_id(),
                        0);
            }

            result = conversationDao.add(conversation);
        } else {
            Message tempMessage = messageController.queryMessageById(conversation.getLastMsgId());

            long messageTime = DateUtil.getLongTime(message.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            long tempMessageTime = DateUtil.getLongTime(tempMessage.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");

            if (messageTime > tempMessageTime) {
                conversation.setLastMsgId(message.get_id());
                conversation.setLastUserId(message.getFromUid());

                result = conversationDao.update(conversation);
            }
        }

        return result > 0 ? true : false;

    }

    /**
     * Matches by user id; group conversations use clearGroupUnReadCount. Returns false when no row
     * changed.
     */
    public boolean clearUnReadCount(String userId) {
        int result = conversationDao.clearUnReadCount(userId);

        return result > 0 ? true : false;
    }

    public boolean clearGroupUnReadCount(String groupId) {
        int result = conversationDao.clearGroupUnReadCount(groupId);

        return result > 0 ? true : false;
    }

    /**
     * 在结束聊天时，需要判断与该用户是否有会话
     *
     * @param userId
     * @return
     */
    public boolean isUserConversationExist(String userId) {
        return queryOneConversation(userId) != null;
    }

    public boolean isGroupConversationExist(String groupId) {
        return queryOneConversation(groupId) != null;
    }

    /**
     * Non-group messages are checked by fromUid, which is the peer only for received messages.
     */
    public boolean isConversationExist(Message message) {
        if (message.getMsgType() == ChatContant.MSG_GROUP) {
            return isGroupConversationExist(message.getGroupId());
        } else {
            return isUserConversationExist(message.getFromUid());
        }
    }


    /**
     * 删除会话
     *
     * @param id
     * @return
     */
    public boolean delOneConversation(long id) {
        int result = conversationDao.delOne(id);
        return result > 0 ? true : false;
    }

    public boolean delGroupConversation(String groupId) {
        return conversationDao.deleteByGroupId(groupId) > 0;
    }

    /**
     * 会话置顶
     *
     * @return
     */
    public boolean setToTopConversation(long id, long toTopTIme) {
        // Writing 0 here, as cancelToTopConversation does, clears the pin.
        int result = conversationDao.updateToTopTime(id, toTopTIme);

        return result > 0 ? true : false;
    }

    /**
     * 取消置顶
     *
     * @return
     */
    public boolean cancelToTopConversation(long id) {
        int result = conversationDao.updateToTopTime(id, 0);

        return result > 0 ? true : false;
    }

    /**
     * 获取所有置顶的会话
     *
     * @return
     */
    public List<Conversation> getAllTopConversation() {

        return conversationDao.queryAllTopConversation();

    }


    /**
     * 根据 userId 查询会话
     *
     * @param userId
     * @return
     */
    public Conversation queryOneConversation(String userId) {
        Conversation conversation = conversationDao.queryOneConversation(userId);

        return conversation != null ? conversation : null;
    }


}
