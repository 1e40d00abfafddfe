/*
 * Static entry point for the chat client: it turns UI calls into work on MessageController,
 * ConversationController, FriendController and GroupController, and into server calls through
 * ChatApiClient. Network work is queued on SingleThreadExecutor as ChatRunnable objects. Each
 * one's onRequest returns the raw response, which onRequestSuccess parses with fastjson and writes
 * to the local database. Listener events go through the private on* helpers, which post to
 * HandlerUtil and read the three static listener fields only when the posted runnable runs.
 * Incoming batches keep one order: set the flags on each message, store unknown senders and
 * groups, insert the messages, update conversations, acknowledge receipt, then notify.
 */
package com.brivazo.chat.client;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.callback.IConversationCallback;
import com.brivazo.chat.client.callback.IMessageReceiveCallback;
import com.brivazo.chat.client.callback.IMessageSendCallback;
import com.brivazo.chat.client.callback.IScreenOffNotifyCallback;
import com.brivazo.chat.client.callback.OnMessageReceiveCallback;
import com.brivazo.chat.client.callback.RequestCallBack;
import com.brivazo.chat.client.controller.ConversationController;
import com.brivazo.chat.client.controller.FriendController;
import com.brivazo.chat.client.controller.GroupController;
import com.brivazo.chat.client.controller.MessageController;
import com.brivazo.chat.client.db.ChatDbHelper;
import com.brivazo.chat.client.model.ChatMessage;
import com.brivazo.chat.client.model.Conversation;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Group;
import com.brivazo.chat.client.model.GroupInfo;
import com.brivazo.chat.client.model.GroupMessage;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.model.MessageBody;
import com.brivazo.chat.client.net.ChatApiClient;
import com.brivazo.chat.client.net.ChatRunnable;
import com.brivazo.chat.client.util.SingleThreadExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * IM 统一调用入口
 * 
 */
public class ChatManager {

    /**
     * Single slot for the send lifecycle listener. Registering again replaces the previous one.
     * onPrepareSend, onSendSuccess, onSendFail and onUpdate each read it and check it for null
     * inside their posted runnable.
     */
    private static IMessageSendCallback iMessageSendCallback;

    /**
     * Conversation list listener, read inside the second runnable that onConversationChanged
     * posts.
     */
    private static IConversationCallback iConversationCallback;

    /**
     * Also driven by onConversationChanged. Its runnable is posted before the conversation
     * listener's, so when both are set it is queued first.
     */
    private static IScreenOffNotifyCallback iScreenOffNotifyCallback;

    /**
     * There is no listener list: only the last registered callback receives send events, and
     * earlier ones are silently dropped.
     */
    public static void registerMessageCallback(IMessageSendCallback callback) {
        iMessageSendCallback = callback;
    }

    /**
     * Runnables that are already posted but have not yet run are silenced too, because they read
     * the field when they execute.
     */
    public static void unRegisterMessageCallback() {
        iMessageSendCallback = null;
    }

    public static void registerConversationCallback(
            IConversationCallback callback) {
        iConversationCallback = callback;
    }

    public static void unRegisterConversationCallback() {
        iConversationCallback = null;
    }

    /**
     * Same single-slot rule as the other two listeners; only onConversationChanged reads this
     * field.
     */
    public static void registerScreenOffNotifyCallback(
            IScreenOffNotifyCallback callback) {
        iScreenOffNotifyCallback = callback;
    }

    public static void unRegisterScreenOffNotifyCallback() {
        iScreenOffNotifyCallback = null;
    }

    // 点击发送时
    public static void sendMessage(Context context,
            final MessageBody messageBody, final boolean needSave) {
        // The callbacks below change this same Message object (server id and status), so the
        // listeners and anyone else holding the reference see the new values.
        final Message message = messageBody.getMessage();
        // Controllers are built from the context on the calling thread and captured by the
        // runnable, which uses them later on SingleThreadExecutor.
        final MessageController messageController = new MessageController(
                context);
        final ConversationController connController = new ConversationController(
                context);
        final FriendController friendController = new FriendController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected void onRequestSuccess(String response) {
                DevUtil.d("lyn", "send success");
                // The response must be a JSON object with a msgId field. That server id and status
                // 1 are set on the object and then written to the row found by the local _id. This
                // is why the message needs a local _id before the request, which onPrepareRequest
                // provides when needSave is true.
                JSONObject jsonObject = JSON.parseObject(response);
                message.setMsgId(jsonObject.getString("msgId"));
                message.setStatus(1);
                // 更新状态
                messageController.updateMessageStatus(message.get_id(), 1);
                // 更新Msg id
                messageController.updateMessageId(message.get_id(),
                        message.getMsgId());
                // 更新好友发送时间
                friendController.updateLastWechatTime(message.getToUid());
                // 告诉UI 状态变了
                onSendSuccess(message);
                // 发送成功 会话列表变更
                onConversationChanged();
            }

            @Override
            protected void onRequestFailure(RetrofitError error) {
                DevUtil.d("lyn", "send error");
                // The failure path stores status 2 on the same local row, so a reloaded list still
                // shows the failed state. It then posts the send-fail event and a conversation
                // change.
                message.setStatus(2);
                // 更新状态
                messageController.updateMessageStatus(message.get_id(), 2);
                // 告诉UI 状态变了
                onSendFail(message);
                // 发送失败 会话列表变更
                onConversationChanged();
            }

            @Override
            protected String onRequest() {
                // The request is built from the whole MessageBody, not just the Message. The
                // string returned here becomes the response handed to onRequestSuccess.
                return messageController.sendMessage(messageBody);
            }

            // Runs before onRequest. With needSave, the message is inserted first so that it has a
            // local _id for the later status updates. The conversation is updated and announced
            // even when that insert fails, but the prepare event only follows a successful insert.
            // The returned flag is the insert result, or true when nothing is saved.
            @Override
            protected boolean onPrepareRequest() {
                // 需要入库时先存消息并告诉 UI
                if (needSave) {
                    boolean isSuccess = messageController
                            .insertMessage(message);
                    // 更新会话
                    connController.updateConversationSend(message);
                    // 会话列表变更
                    onConversationChanged();
                    if (isSuccess) {
                        onPrepareSend(message);
                    }
                    return isSuccess;
                } else {
                    // Without needSave nothing is written here and no prepare event is posted. The
                    // success and failure paths still update whatever row already has
                    // message.get_id().
                    return true;
                }
            }
        });
    }

    /**
     * Synchronous local insert on the calling thread, with no network call. Nothing happens at all
     * when the insert returns false.
     */
    public static void insertMessage(Context con, Message msg) {
        MessageController messageController = new MessageController(con);
        ConversationController connController = new ConversationController(con);
        boolean isSuccess = messageController.insertMessage(msg);
        if (isSuccess) {
            // Content type 106, which the log lines call a system message, is stored but leaves
            // the conversation untouched. For other types, isFromMe 1 picks the send-side
            // conversation update and any other value picks the receive side.
            if (msg.getContentType() != 106) {
                DevUtil.d("lyn", "非系统消息 更新会话");
                // 更新会话
                if (msg.getIsFromMe() == 1) {
                    connController.updateConversationSend(msg);
                } else {
                    connController.updateConversationReceive(msg);
                }
                onConversationChanged();
            } else {
                DevUtil.d("lyn", "系统消息 不更新会话");
            }

            // Posted for every inserted message, including type 106. onPrepareSend itself drops
            // drafts.
            onPrepareSend(msg);
        }
    }

    // 获取新消息
    public static void getNewMessages(final Context context,
            final String messageFlag, final IMessageReceiveCallback callback) {
        // Fetches single-chat messages after messageFlag and stores them. Each message is treated
        // as received and unread. The inserted non-system messages are handed to the callback as
        // one list.
        DevUtil.d("lyn", "ChatManager getNewMessages");
        final MessageController messageController = new MessageController(
                context);
        final ConversationController convController = new ConversationController(
                context);
        final FriendController friendController = new FriendController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected void onRequestSuccess(String response) {
                DevUtil.d("lyn", "message=" + response);
                try {
                    // The response must be a JSON object whose messages field is an array of
                    // Message. A missing or empty array ends the work with no callback and no
                    // receipt acknowledgement.
                    JSONObject object = JSON.parseObject(response);
                    List<Message> messages = JSONArray.parseArray(object
                            .getString("messages"), Message.class);
                    if (messages != null && messages.size() != 0) {
                        // 更新会话
                        Collections.reverse(messages);

                        // newFriendMsg holds messages from senders that are not in the friend
                        // table; they wait until those friends are fetched and stored. The ids set
                        // collects each unknown sender once, so [a from u9, b from u9] asks for u9
                        // a single time.
                        List<Message> newFriendMsg = new ArrayList<Message>();
                        List<Message> oldFriendMsg = new ArrayList<Message>();
                        List<Message> receiveMessages = new ArrayList<Message>();
                        HashSet<String> ids = new HashSet<String>();
                        for (int i = 0; i < messages.size(); i++) {
                            Message msg = messages.get(i);
                            // Every message in this batch is marked received and unread, whoever
                            // sent it.
                            msg.setIsFromMe(0);
                            msg.setIsRead(0);
                            // 是新朋友
                            if (!friendController.isFriendExist(msg
                                    .getFromUid())) {
                                newFriendMsg.add(msg);
                                ids.add(msg.getFromUid());
                            } else {
                                // Messages from known senders are handled at once: the last chat
                                // time is refreshed, the message is inserted, and only inserted
                                // messages other than type 106 update the conversation and join
                                // receiveMessages. A conversation change is posted per such
                                // message.
                                oldFriendMsg.add(msg);
                                // 更新会话
                                friendController.updateLastWechatTime(msg
                                        .getFromUid());
                                boolean success = messageController
                                        .insertMessage(msg);
                                if (success) {
                                    if (msg.getContentType() != 106) {
                                        DevUtil.d("lyn", "非系统消息 更新会话");
                                        convController
                                                .updateConversationReceive(msg);
                                        onConversationChanged();
                                        receiveMessages.add(msg);
                                    } else {
                                        DevUtil.d("lyn", "系统消息 不更新会话");
                                    }

                                }
                            }
                        }

                        // Unknown senders are fetched in one getFriends call and stored before
                        // their messages are inserted. queryConversationDatas skips conversations
                        // whose friend is missing, so this order lets the new conversations
                        // appear.
                        if (ids.size() > 0) {
                            List<Friend> friends = friendController
                                    .getFriends(ids);
                            if (friends != null && friends.size() > 0) {
                                friendController.insertFriends(friends);
                            }

                            // These inserts run even when getFriends returned nothing, so the
                            // messages are kept whether or not their sender could be stored.
                            // Because they run after the known-sender loop, the new senders'
                            // messages come last in receiveMessages.
                            for (int i = 0; i < newFriendMsg.size(); i++) {
                                Message msg = newFriendMsg.get(i);
                                boolean success = messageController
                                        .insertMessage(msg);
                                if (success) {
                                    if (msg.getContentType() != 106) {
                                        DevUtil.d("lyn", "非系统消息 更新会话");
                                        convController
                                                .updateConversationReceive(msg);
                                        onConversationChanged();
                                        // 抛数组去提醒
                                        receiveMessages.add(msg);
                                    } else {
                                        DevUtil.d("lyn", "系统消息 不更新会话");
                                    }
                                }
                            }
                        }

                        // Receipt is acknowledged for the whole parsed batch, including type 106
                        // messages and messages whose insert failed. Only the filtered
                        // receiveMessages list reaches the callback.
                        setMessageReceived(context, messages);
                        DevUtil.d("lyn", "----onReceiveNewMessages ----");
                        onReceiveNewMessages(callback, receiveMessages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String onRequest() {
                // messageFlag goes to the controller unchanged; getAllNewMessages uses the same
                // request.
                return messageController.getNewMessages(messageFlag);
            }
        });
    }

    // 获取新消息
    public static void getAllNewMessages(final Context context,
            final String messageFlag, final String userId,
            final OnMessageReceiveCallback callback) {
        // A variant of getNewMessages that also handles group messages and messages sent by
        // userId. Results go to an OnMessageReceiveCallback as per-sender and per-group maps
        // instead of one list. Unlike getNewMessages, messages are processed in server order,
        // without reversing.
        DevUtil.d("lyn", "ChatManager getNewMessages");
        final MessageController messageController = new MessageController(
                context);
        final ConversationController convController = new ConversationController(
                context);
        final FriendController friendController = new FriendController(context);
        final GroupController groupController = new GroupController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected void onRequestSuccess(String response) {
                DevUtil.d("lyn", "message=" + response);
                try {
                    JSONObject object = JSON.parseObject(response);
                    List<Message> messages = JSONArray.parseArray(object
                            .getString("messages"), Message.class);
                    if (messages != null && messages.size() != 0) {
                        List<Message> receiveMessages = new ArrayList<Message>();
                        HashSet<String> userIds = new HashSet<String>();
                        HashSet<String> groupIds = new HashSet<String>();

                        for (int i = 0; i < messages.size(); i++) {
                            Message msg = messages.get(i);
                            // Messages from userId are marked as from me with status 1. All others
                            // are marked received, and every message starts unread. getFromUid()
                            // is dereferenced for each message.
                            if (msg.getFromUid().equals(userId)) {
                                msg.setIsFromMe(1);
                                msg.setStatus(1);
                            } else {
                                msg.setIsFromMe(0);
                            }
                            msg.setIsRead(0);

                            // 是新朋友
                            if (!friendController.isFriendExist(msg
                                    .getFromUid())) {
                                userIds.add(msg.getFromUid());
                            }
                            // msgType 2 is handled as a group message. Its group id is queued for
                            // a refresh when the group is not stored, or when the sender is not
                            // among the group's stored members. The second case makes a sender who
                            // joined after the last group load trigger a reload of that group.
                            if (msg.getMsgType() == 2) {
                                // 检查是否有这个群
                                if (!groupController.isExist(msg.getGroupId())) {
                                    groupIds.add(msg.getGroupId());
                                } else {
                                    // 检查用户是否在群内
                                    if (!groupController.isUserExistInGroup(
                                            msg.getFromUid(), msg.getGroupId())) {
                                        groupIds.add(msg.getGroupId());
                                    }
                                }
                            }
                        }

                        // 处理陌生人的消息
                        if (userIds.size() > 0) {
                            // Strangers are fetched with getUsers here (getNewMessages uses
                            // getFriends). They are stored before any message in the batch is
                            // inserted.
                            List<Friend> friends = friendController
                                    .getUsers(userIds);
                            if (friends != null && friends.size() > 0) {
                                friendController.insertFriends(friends);
                            }
                        }

                        // 处理陌生群的消息
                        if (groupIds.size() > 0) {
                            // Missing or outdated groups are fetched in one call and stored before
                            // the messages. A null or empty result leaves the stored groups as
                            // they were.
                            List<Group> groups = groupController.getGroups(
                                    context, groupIds);
                            if (groups != null && groups.size() > 0) {
                                // 存群
                                groupController.insertGroups(groups);
                            }
                        }

                        // Notification maps keyed by group id and by sender uid, each list keeping
                        // response order. For example, [a from u1, b from u2, c from u1], all
                        // single-chat, give userMessages {u1: [a, c], u2: [b]}.
                        Map<String, List<Message>> userMessages = new HashMap<String, List<Message>>();
                        Map<String, List<Message>> groupMessages = new HashMap<String, List<Message>>();
                        for (int i = 0; i < messages.size(); i++) {
                            Message msg = messages.get(i);
                            // 处理消息列表
                            if (messageController.insertMessage(msg)) {
                                if (msg.getContentType() != 106) {
                                    // 更新会话
                                    if (msg.getFromUid().equals(userId)) {
                                        convController
                                                .updateConversationSend(msg);
                                    } else {
                                        convController
                                                .updateConversationReceive(msg);
                                    }
                                }

                                // 整合通知的消息
                                if (!msg.getFromUid().equals(userId)) {
                                    if (msg.getMsgType() == 2) {
                                        if (groupMessages.containsKey(msg
                                                .getGroupId())) {
                                            groupMessages.get(msg.getGroupId())
                                                    .add(msg);
                                        } else {
                                            List<Message> tmp = new ArrayList<Message>();
                                            tmp.add(msg);
                                            groupMessages
                                                    .put(msg.getGroupId(), tmp);
                                        }
                                    } else {
                                        // 单聊消息
                                        if (userMessages.containsKey(msg
                                                .getFromUid())) {
                                            userMessages.get(msg.getFromUid())
                                                    .add(msg);
                                        } else {
                                            List<Message> tmp = new ArrayList<Message>();
                                            tmp.add(msg);
                                            userMessages.put(msg.getFromUid(),
                                                    tmp);
                                        }
                                    }
                                    receiveMessages.add(msg);
                                }
                            }
                        }

                        // Acknowledges receipt for the whole batch, own messages and failed
                        // inserts included.
                        setMessageReceived(context, messages);

                        // A single conversation change event is posted for the batch, whereas
                        // getNewMessages posts one per stored message.
                        onConversationChanged();

                        DevUtil.d("lyn", "----onReceiveNewMessages ----");
                        // Called directly from onRequestSuccess, not through HandlerUtil, and
                        // without a null check. Either map may be empty, for example when every
                        // message came from userId.
                        callback.onReceiveUserMessages(userMessages);
                        callback.onReceiveGroupMessages(groupMessages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String onRequest() {
                return messageController.getNewMessages(messageFlag);
            }
        });
    }

    // 更新消息状态
    public static void updateMessageStatus(Context con, Message message,
            int status) {
        // Writes the status to the database on the calling thread and copies it onto the passed
        // object. It then posts an update event and a conversation change, so listeners see the
        // object already updated.
        MessageController messageController = new MessageController(con);
        messageController.updateMessageStatus(message.get_id(), status);
        message.setStatus(status);
        onUpdate(message);
        onConversationChanged();
    }

    // 更新消息内容
    public static void updateMessageContent(Context con, Message message,
            String content) {
        // Same pattern as updateMessageStatus but for content, and without a conversation change
        // event.
        MessageController messageController = new MessageController(con);
        messageController.updateMessageContent(message.get_id(), content);
        message.setContent(content);
        onUpdate(message);
    }

    // 发送本地消息已读通知
    public static void setMessageReaded(Context context,
            final List<Message> messages, final String id) {
        // Clears the conversation's unread count for id and tells listeners. If there are
        // messages, it also reports their server ids as read and marks them read locally only
        // after the server accepts.
        final MessageController messageController = new MessageController(
                context);
        final ConversationController conversationController = new ConversationController(
                context);
        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                conversationController.clearUnReadCount(id);
                onConversationChanged();
            }
        });
        // The unread count is cleared even for a null or empty list; only the server report is
        // skipped.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Server ids are joined with ';' and the trailing separator removed, so msgIds m1, m2 and
        // m3 give "m1;m2;m3". The list is known to be non-empty here, so deleteCharAt always has a
        // character to remove.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            sb.append(messages.get(i).getMsgId()).append(";");
        }
        sb.deleteCharAt(sb.length() - 1);
        SingleThreadExecutor.execute(new ChatRunnable() {

            // Local read flags change only in this success path. A failed request leaves the
            // messages unread in the database even though the unread count was already cleared.
            @Override
            protected void onRequestSuccess(String response) {
                // 成功后，更新本地
                messageController.setMessageReaded(messages);
            }

            @Override
            protected String onRequest() {
                return ChatApiClient.getChatApi().setMessagesReaded(
                        sb.toString());
            }
        });
    }

    // 发送本地群消息已读通知
    public static void setGroupMessageReaded(Context context,
            final List<Message> messages, final String groupId) {
        // Group twin of setMessageReaded. It clears the group's unread count and reports the same
        // ';'-joined msgId string to the same setMessagesReaded endpoint.
        final MessageController messageController = new MessageController(
                context);
        final ConversationController conversationController = new ConversationController(
                context);
        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                conversationController.clearGroupUnReadCount(groupId);
                onConversationChanged();
            }
        });
        if (messages == null || messages.size() == 0) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            sb.append(messages.get(i).getMsgId()).append(";");
        }
        // Same trailing-separator removal as in setMessageReaded; the list is non-empty at this
        // point.
        sb.deleteCharAt(sb.length() - 1);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected void onRequestSuccess(String response) {
                // 成功后，更新本地
                messageController.setMessageReaded(messages);
            }

            @Override
            protected String onRequest() {
                return ChatApiClient.getChatApi().setMessagesReaded(
                        sb.toString());
            }
        });
    }

    /**
     * Runs on the caller's thread. Each caller in this class calls it from a ChatRunnable's
     * onRequestSuccess. Null or empty lists return before a controller is created.
     */
    public static void setMessageReceived(Context context,
            final List<Message> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        final MessageController messageController = new MessageController(
                context);
        messageController.setMessagesReceived(messages);
    }

    /**
     * Fetches the full contact list (null argument) and upserts each entry: existing userIds are
     * updated, others inserted. Friends absent from the response are left in place.
     */
    public static void getFriends(Context context) {
        final FriendController friendController = new FriendController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected String onRequest() {
                return ChatApiClient.getChatApi().getFriends(null);
            }

            @Override
            protected void onRequestSuccess(String response) {
                JSONObject result = null;
                try {
                    result = JSON.parseObject(response);

                    List<Friend> friends = JSONArray.parseArray(result
                            .getString("contacts"), Friend.class);
                    if (friends != null && friends.size() > 0) {
                        for (Friend friend : friends) {
                            if (friendController.isFriendExist(friend
                                    .getUserId())) {
                                friendController.updateFriend(friend);
                            } else {
                                friendController.insertFriend(friend);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronous upsert of the given list on the calling thread, using the same
     * exists-then-update-or-insert rule as getFriends. A null or empty list does nothing.
     */
    public static void updateFriends(Context context, List<Friend> friends) {
        final FriendController friendController = new FriendController(context);
        if (friends != null && friends.size() > 0) {
            for (Friend friend : friends) {
                if (friendController.isFriendExist(friend.getUserId())) {
                    friendController.updateFriend(friend);
                } else {
                    friendController.insertFriend(friend);
                }
            }
        }
    }

    /**
     * Calls the same endpoint as getFriends but with a uid and an asynchronous Retrofit callback.
     * The result is not stored locally.
     */
    public static void getOneFriend(String uid, Callback<String> cb) {
        ChatApiClient.getChatApi().getFriends(uid, cb);
    }

    /**
     * Unlike getFriends, this replaces the whole friend table. All rows are deleted, the response
     * is inserted, and only then is getNewMessages queued, so its new-friend check runs against
     * the refreshed table.
     */
    public static void getFriendsAndMessage(final Context context,
            final String messageFlag, final IMessageReceiveCallback callback) {
        final FriendController friendController = new FriendController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected String onRequest() {
                return ChatApiClient.getChatApi().getFriends(null);
            }

            @Override
            protected void onRequestSuccess(String response) {
                // There is no try/catch here, unlike getFriends. A parse or database exception
                // leaves onRequestSuccess before getNewMessages is queued.
                JSONObject result = JSON.parseObject(response);
                List<Friend> friends = JSONArray.parseArray(result
                        .getString("contacts"), Friend.class);

                friendController.deleteAllFriends();
                friendController.insertFriends(friends);
                // Submitted as a new executor task from inside the running one, with the same
                // context, flag and callback.
                getNewMessages(context, messageFlag, callback);
            }
        });
    }

    public static void queryFriendsAndSort(final Context context,
            final DBCallback<List<Friend>> callback) {
        final FriendController friendController = new FriendController(context);
        // Runs the sorted query on the executor. The list or the exception is delivered through
        // HandlerUtil.post, and callback is used without a null check in both paths.
        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final List<Friend> friends = friendController
                            .queryFriendsAndSort();
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onSuccess(friends);
                        }
                    });
                } catch (Exception e) {
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    public static void queryBrokersOrderByTime(final Context context,
            final long cityId, final DBCallback<List<Friend>> callback) {
        final FriendController friendController = new FriendController(context);
        // Same delivery pattern as queryFriendsAndSort, with cityId passed to the controller's
        // query.
        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    final List<Friend> friends = friendController
                            .queryBrokersOrderByTime(cityId);
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onSuccess(friends);
                        }
                    });
                } catch (Exception e) {
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous wrapper on the calling thread. It and the short friend methods below each create
     * a fresh FriendController per call and return the controller's result unchanged.
     */
    public static void insertFriend(Context context, Friend friend) {
        final FriendController friendController = new FriendController(context);
        friendController.insertFriend(friend);
    }

    public static void updateFriendAlias(Context context, String userId,
            String alias) {
        final FriendController friendController = new FriendController(context);
        friendController.updateFriendAlias(userId, alias);
    }

    public static void updateFriendImageUrl(Context context, String userId,
            String imageUrl) {
        final FriendController friendController = new FriendController(context);
        friendController.updateImageUrl(userId, imageUrl);
    }

    public static boolean isFriendExist(Context context, String userId) {
        final FriendController friendController = new FriendController(context);
        return friendController.isFriendExist(userId);
    }

    public static int deleteOneFriend(Context context, String userId) {
        final FriendController friendController = new FriendController(context);
        return friendController.deleteOneFriend(userId);
    }

    public static boolean updateFriendDemandType(Context context,
            String userId, int demandType) {
        final FriendController friendController = new FriendController(context);
        return friendController.updateDemandType(userId, demandType);
    }

    public static boolean updateFriendSource(Context context, String userId,
            int source) {
        final FriendController friendController = new FriendController(context);
        return friendController.updateSource(userId, source);
    }

    /**
     * The server is called first. Only on success does the local friend status become 1, before
     * the caller is told. On failure the local row is left alone and the error is passed on.
     */
    public static void setFriendForbid(Context context, final String userId,
            final RequestCallBack callBack) {
        final FriendController friendController = new FriendController(context);
        ChatApiClient.getChatApi().setFriendForbid(userId,
                new ApiCallBack<String>() {

                    @Override
                    protected void onSuccess(String t, Response response) {
                        super.onSuccess(t, response);
                        friendController.updateStatus(userId, 1);
                        callBack.onSuccess(t, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    /**
     * Mirror of setFriendForbid that stores status 0 after the server accepts.
     */
    public static void setFriendUnForbid(Context context,
            final String userId, final RequestCallBack callBack) {
        final FriendController friendController = new FriendController(context);
        ChatApiClient.getChatApi().setFriendUnForbid(userId,
                new ApiCallBack<String>() {

                    @Override
                    protected void onSuccess(String t, Response response) {
                        super.onSuccess(t, response);
                        friendController.updateStatus(userId, 0);
                        callBack.onSuccess(t, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    /**
     * Joins each conversation with its group info, friend and last message into a
     * ConversationData, skipping any conversation whose parts are missing. It returns null when
     * there are no conversations at all, but an empty list when every one is skipped.
     */
    public static List<ConversationData> queryConversationDatas(Context context) {
        ConversationController conversationController = new ConversationController(
                context);
        List<Conversation> conversations = conversationController
                .getConversations();
        if (conversations == null || conversations.size() == 0) {
            return null;
        }

        MessageController messageController = new MessageController(context);
        FriendController friendController = new FriendController(context);
        List<ConversationData> datas = new ArrayList<ConversationData>();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conn = conversations.get(i);
            ConversationData data = new ConversationData();

            // Type 2 conversations are looked up by group id, and the friend attached is the last
            // sender (getLastUserId). Other types use the conversation id as the friend's userId.
            if (conn.getType() == 2) {
                GroupInfo groupInfo = queryGroupInfo(context, conn.getGroupId());
                if (groupInfo == null) {
                    continue;
                }
                data.setGroupInfo(groupInfo);

                Friend friend = friendController.queryOneFriend(conn
                        .getLastUserId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            } else {
                Friend friend = friendController.queryOneFriend(conn.getId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            }

            // A conversation whose last message cannot be found is dropped even after its friend
            // was found.
            Message message = messageController.queryMessageById(conn
                    .getLastMsgId());
            if (message != null) {
                data.setMessage(message);
                data.setConversation(conn);
                datas.add(data);
            }
        }
        // datas is never null here; the check only avoids sorting an empty list.
        if (datas != null && datas.size() > 0) {
            // Newest first by local _id, so messages with _id 9 and 5 sort as 9, 5. Comparing
            // explicitly instead of returning a difference cannot overflow.
            Collections.sort(datas, new Comparator<ConversationData>() {

                @Override
                public int compare(ConversationData lhs, ConversationData rhs) {
                    return lhs.getMessage().get_id() > rhs.getMessage().get_id() ? -1
                            : lhs.getMessage().get_id() < rhs.getMessage()
                                    .get_id() ? 1 : 0;
                }
            });
        }
        return datas;
    }

    /**
     * Same assembly as queryConversationDatas over one page taken by the controller (skip, then at
     * most limit). There is no re-sort, so the controller's order stands. Skipped conversations
     * can make a page shorter than limit.
     */
    public static List<ConversationData> queryConversationDatasWithPaging(
            Context context, long skip, long limit) {
        ConversationController conversationController = new ConversationController(
                context);
        List<Conversation> conversations = conversationController
                .getConversations(skip, limit);
        if (conversations == null || conversations.size() == 0) {
            return null;
        }

        MessageController messageController = new MessageController(context);
        FriendController friendController = new FriendController(context);
        List<ConversationData> datas = new ArrayList<ConversationData>();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conn = conversations.get(i);
            ConversationData data = new ConversationData();
            if (conn.getType() == 2) {
                GroupInfo groupInfo = queryGroupInfo(context, conn.getGroupId());
                if (groupInfo == null) {
                    continue;
                }
                data.setGroupInfo(groupInfo);

                Friend friend = friendController.queryOneFriend(conn
                        .getLastUserId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            } else {
                Friend friend = friendController.queryOneFriend(conn.getId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            }
            Message message = messageController.queryMessageById(conn
                    .getLastMsgId());
            if (message != null) {
                data.setMessage(message);
                data.setConversation(conn);
                datas.add(data);
            }
        }
        return datas;
    }

    /**
     * Same assembly for the controller's top conversations, again without re-sorting. It returns
     * null only when the controller has none.
     */
    public static List<ConversationData> queryAllTopConversation(Context context) {
        ConversationController conversationController = new ConversationController(
                context);
        List<Conversation> conversations = conversationController
                .getAllTopConversation();
        if (conversations == null || conversations.size() == 0) {
            return null;
        }

        MessageController messageController = new MessageController(context);
        FriendController friendController = new FriendController(context);
        List<ConversationData> datas = new ArrayList<ConversationData>();
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conn = conversations.get(i);
            ConversationData data = new ConversationData();
            if (conn.getType() == 2) {
                GroupInfo groupInfo = queryGroupInfo(context, conn.getGroupId());
                if (groupInfo == null) {
                    continue;
                }
                data.setGroupInfo(groupInfo);

                Friend friend = friendController.queryOneFriend(conn
                        .getLastUserId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            } else {
                Friend friend = friendController.queryOneFriend(conn.getId());
                if (friend == null) {
                    continue;
                }
                data.setFriend(friend);
            }
            Message message = messageController.queryMessageById(conn
                    .getLastMsgId());
            if (message != null) {
                data.setMessage(message);
                data.setConversation(conn);
                datas.add(data);
            }
        }

        return datas;
    }

    /**
     * isFromMe 1 picks the send-side update, anything else the receive side. No listener event is
     * posted here.
     */
    public static void updateConversation(Context context, Message message) {
        ConversationController controller = new ConversationController(context);
        if (message.getIsFromMe() == 1) {
            controller.updateConversationSend(message);
        } else {
            controller.updateConversationReceive(message);
        }
    }

    public static boolean isUserConversationExist(Context context, String userId) {
        ConversationController controller = new ConversationController(context);
        return controller.isUserConversationExist(userId);
    }

    /**
     * Delegates the receiver-and-content lookup to MessageController and returns its answer.
     */
    public static boolean isSendedSpecialMessage(Context context,
            String receiveUserId, String content) {
        MessageController messageController = new MessageController(context);
        return messageController.isSendedSpecialMessage(receiveUserId, content);
    }

    public static boolean isGroupConversationExist(Context context,
            String groupId) {
        ConversationController controller = new ConversationController(context);
        return controller.isGroupConversationExist(groupId);
    }

    public static List<Message> queryMessages(Context context, String startTime,
            String endTime) {
        MessageController controller = new MessageController(context);
        return controller.queryMessages(startTime, endTime);
    }

    public static List<Message> queryMessages(Context context,
            String receiveUserId, long skip, long limit) {
        MessageController controller = new MessageController(context);
        return controller.queryMessages(receiveUserId, skip, limit);
    }

    /**
     * The friend is looked up once and attached to every message, so all entries share the same
     * Friend, possibly null. An empty or null query result yields an empty list, never null.
     */
    public static List<ChatMessage> queryUserMessages(Context context,
            String receiveUserId, long skip, long limit) {
        MessageController controller = new MessageController(context);
        FriendController friendController = new FriendController(context);
        Friend f = friendController.queryOneFriend(receiveUserId);
        List<Message> messages = controller.queryMessages(receiveUserId, skip,
                limit);
        List<ChatMessage> datas = new ArrayList<ChatMessage>();
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFriend(f);
                chatMessage.setMessage(message);
                datas.add(chatMessage);
            }
        }
        return datas;
    }

    /**
     * A sender Friend is attached only to messages not from me and only when that friend is
     * stored; own messages carry none. A null query result gives an empty list.
     */
    public static List<GroupMessage> queryGroupMessages(Context context,
            String groupId, long skip, long limit) {
        MessageController controller = new MessageController(context);
        FriendController friendController = new FriendController(context);
        List<Message> messages = controller.queryGroupMessages(groupId, skip,
                limit);
        List<GroupMessage> datas = new ArrayList<GroupMessage>();
        if (messages != null) {
            for (Message message : messages) {
                GroupMessage groupMessage = new GroupMessage();
                groupMessage.setMessage(message);
                if (message.getIsFromMe() != 1) {
                    Friend f = friendController.queryOneFriend(message
                            .getFromUid());
                    if (f != null) {
                        groupMessage.setFriend(f);
                    }
                }
                datas.add(groupMessage);
            }
        }
        return datas;
    }

    public static Message queryDraftMessage(Context context, String uid) {
        MessageController controller = new MessageController(context);
        return controller.queryDraftMessage(uid);
    }

    public static Message queryGroupDraftMessage(Context context, String groupId) {
        MessageController controller = new MessageController(context);
        return controller.queryGroupDraftMessage(groupId);
    }

    /**
     * Deletes by the local _id, so an unsaved message without one finds nothing to delete.
     */
    public static boolean deleteMessage(Context context, Message message) {
        MessageController controller = new MessageController(context);
        return controller.deleteMessage(message.get_id());
    }

    public static List<Message> queryMsgByUidGreaterCreateAt(Context context,
            String fromUid, String createAt, long limit) {
        MessageController controller = new MessageController(context);
        return controller.queryMsgByUidGreaterCreateAt(fromUid, createAt, limit);
    }

    public static List<Message> queryMsgByToUidOrFromUidGreaterCreateAt(
            Context context, String fromUid, String fromCreateAt, String toUid,
            String toCreateAt) {
        MessageController controller = new MessageController(context);
        return controller.queryMsgByToUidOrFromUidGreaterCreateAt(fromUid,
                fromCreateAt, toUid, toCreateAt);
    }

    /**
     * Removes the conversation row by its id, then every message with userId. The return value
     * reflects only the message deletion, and no change event is posted.
     */
    public static boolean deleteOneConversation(Context context,
            long conversationId, String userId) {
        ConversationController conversationController = new ConversationController(
                context);
        conversationController.delOneConversation(conversationId);
        MessageController messageCon = new MessageController(context);
        return messageCon.deleteUserMessages(userId);
    }

    /**
     * Group twin of deleteOneConversation, keyed by groupId for both the conversation and its
     * messages. It also posts no event.
     */
    public static boolean deleteGroupConversation(Context context,
            String groupId) {
        ConversationController conversationController = new ConversationController(
                context);
        conversationController.delGroupConversation(groupId);
        MessageController messageCon = new MessageController(context);
        return messageCon.deleteGroupMessages(groupId);
    }

    /**
     * The change event is posted whether or not the update succeeded.
     */
    public static boolean setToTopConversation(Context context,
            long conversationId, long zhidingTime) {
        ConversationController conversationController = new ConversationController(
                context);
        boolean isSuccess = conversationController.setToTopConversation(
                conversationId, zhidingTime);
        onConversationChanged();
        return isSuccess;
    }

    public static boolean cancelToTopConversation(Context context,
            long conversationId) {
        ConversationController conversationController = new ConversationController(
                context);
        // Same rule as setToTopConversation: the event is posted before the result is returned,
        // regardless of it.
        boolean isSuccess = conversationController
                .cancelToTopConversation(conversationId);
        onConversationChanged();
        return isSuccess;
    }

    public static Friend queryOneFriend(Context context, String id) {
        FriendController friendController = new FriendController(context);
        return friendController.queryOneFriend(id);
    }

    public static Group queryOneGroup(Context context, String groupId) {
        GroupController groupController = new GroupController(context);
        return groupController.query(groupId);
    }

    public static Conversation queryOneConversation(Context context,
            String targetId) {
        ConversationController controller = new ConversationController(context);
        return controller.queryOneConversation(targetId);
    }

    /**
     * Delegates to ChatDbHelper.loginOutChatDB.
     */
    public static void exitDB() {
        ChatDbHelper.loginOutChatDB();
    }

    /**
     * Runs the controller's bulk status update on the executor; nothing is reported back.
     */
    public static void updateExceptionMsgStatus(Context context) {
        final MessageController messageController = new MessageController(
                context);

        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                messageController.updateExceptionMsgStatus();
            }
        });
    }

    /**
     * Builds {"group_name": ..., "member_uids": [...]} from the group. A null or empty name
     * becomes "", and memberUids "u1,u2" becomes the array ["u1", "u2"].
     */
    public static void createGroup(Context context, final Group group,
            final RequestCallBack callBack) {
        final GroupController groupController = new GroupController(context);
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(group.getGroupName())) {
            jsonObject.put("group_name", group.getGroupName());
        } else {
            jsonObject.put("group_name", "");
        }
        // uids
        jsonObject.put("member_uids", group.getMemberUids().split(","));
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().createGroup(body,
                new ApiCallBack<String>() {

                    @Override
                    protected void onSuccess(String s, Response response) {
                        super.onSuccess(s, response);
                        String groupId;
                        String avatar;
                        // The server assigns groupId and avatar. They are set on the passed group
                        // before it is stored, so the caller's object carries them too. If the
                        // insert returns false, neither callBack method runs.
                        JSONObject object = JSON.parseObject(s);
                        groupId = object.getString("groupId");
                        avatar = object.getString("avatar");
                        group.setGroupId(groupId);
                        group.setAvatar(avatar);
                        // 入库
                        if (groupController.insert(group)) {
                            callBack.onSuccess(s, response);
                        }
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    public static void syncMessage(final Context context, final String userId,
            final String days, final RequestCallBack callBack) {
        // Syncs history for the given days value through the same classify, fetch-strangers,
        // fetch-groups, insert pipeline as getAllNewMessages. It uses the sync variants of the
        // conversation updates and reports to callBack through HandlerUtil.post.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("days", days);
        final MessageController messageController = new MessageController(
                context);
        final ConversationController convController = new ConversationController(
                context);
        final FriendController friendController = new FriendController(context);
        final GroupController groupController = new GroupController(context);
        SingleThreadExecutor.execute(new ChatRunnable() {

            @Override
            protected String onRequest() {
                return ChatApiClient.getChatApi().syncMessage(params);
            }

            @Override
            protected void onRequestSuccess(final String response) {
                DevUtil.d("lyn", "syncMessage=" + response);
                try {
                    JSONObject object = JSON.parseObject(response);
                    List<Message> messages = JSONArray.parseArray(object
                            .getString("messages"), Message.class);
                    if (messages != null && messages.size() != 0) {
                        List<Message> setReceiveMessages = new ArrayList<Message>();
                        HashSet<String> userIds = new HashSet<String>();
                        HashSet<String> groupIds = new HashSet<String>();

                        for (int i = 0; i < messages.size(); i++) {
                            Message msg = messages.get(i);
                            // Only messages from others go into setReceiveMessages, so receipt is
                            // acknowledged just for those. getAllNewMessages, by contrast,
                            // acknowledges the whole batch.
                            if (msg.getFromUid().equals(userId)) {
                                msg.setIsFromMe(1);
                                msg.setStatus(1);
                            } else {
                                // 发给过我的人
                                setReceiveMessages.add(msg);
                                msg.setIsFromMe(0);
                            }
                            msg.setIsRead(0);

                            // 是新朋友
                            if (!friendController.isFriendExist(msg
                                    .getFromUid())) {
                                userIds.add(msg.getFromUid());
                            }
                            if (msg.getMsgType() == 2) {
                                // 检查是否有这个群
                                if (!groupController.isExist(msg.getGroupId())) {
                                    groupIds.add(msg.getGroupId());
                                } else {
                                    // 检查用户是否在群内
                                    if (!groupController.isUserExistInGroup(
                                            msg.getFromUid(), msg.getGroupId())) {
                                        groupIds.add(msg.getGroupId());
                                    }
                                }
                            }
                        }

                        // 处理陌生人的消息
                        if (userIds.size() > 0) {
                            List<Friend> friends = friendController
                                    .getUsers(userIds);
                            if (friends != null && friends.size() > 0) {
                                friendController.insertFriends(friends);
                            }
                        }

                        // 处理陌生群的消息
                        if (groupIds.size() > 0) {
                            List<Group> groups = groupController.getGroups(
                                    context, groupIds);
                            if (groups != null && groups.size() > 0) {
                                // 存群
                                groupController.insertGroups(groups);
                            }
                        }

                        // Inserts run after strangers and groups are stored. Type 106 messages are
                        // kept but leave conversations untouched, and failed inserts are skipped.
                        for (int i = 0; i < messages.size(); i++) {
                            Message msg = messages.get(i);
                            // 处理消息列表
                            if (messageController.insertMessage(msg)) {
                                if (msg.getContentType() != 106) {
                                    DevUtil.d("lyn", "非系统消息 更新会话");
                                    // 更新会话
                                    if (msg.getFromUid().equals(userId)) {
                                        convController
                                                .updateSyncConversationSend(msg);
                                    } else {
                                        convController
                                                .updateSyncConversationReceive(msg);
                                    }
                                } else {
                                    DevUtil.d("lyn", "系统消息 不更新会话");
                                }

                            }
                        }

                        setMessageReceived(context, setReceiveMessages);

                        // One change event for the whole batch, then success is posted with the
                        // raw response and a null Response.
                        onConversationChanged();

                        // 同步消息成功
                        HandlerUtil.post(new Runnable() {

                            @Override
                            public void run() {
                                callBack.onSuccess(response, null);
                            }
                        });
                    } else {
                        // A missing or empty messages array still counts as success, with no
                        // database writes.
                        HandlerUtil.post(new Runnable() {

                            @Override
                            public void run() {
                                callBack.onSuccess(response, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or database errors are turned into onFailure with a null RetrofitError
                    // and an ErrorResponse carrying the message text. Callers therefore get
                    // details only from errorResponse.
                    final ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setMsg("同步消息出错");
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            // 同步消息失败
                            callBack.onFailure(null, errorResponse);
                        }
                    });
                }
            }

            @Override
            protected void onRequestFailure(RetrofitError error) {
                // Network failures take the same route as parse errors: the error passed on is
                // null, with the same message text.
                super.onRequestFailure(error);
                final ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setMsg("同步消息出错");
                HandlerUtil.post(new Runnable() {

                    @Override
                    public void run() {
                        // 同步消息失败
                        callBack.onFailure(null, errorResponse);
                    }
                });
            }
        });
    }

    /**
     * Builds a GroupInfo from the stored group. Each uid in the comma-separated member list is
     * resolved to a stored friend, and a uid with no stored friend adds a null entry, so members
     * lines up with memberUids by position. Returns null when the group is not stored.
     */
    public static GroupInfo queryGroupInfo(Context context, String groupId) {
        GroupController groupController = new GroupController(context);
        FriendController friendController = new FriendController(context);
        GroupInfo info = null;
        Group group = groupController.query(groupId);
        if (group != null) {
            info = new GroupInfo();
            info.setCreatorUid(group.getCreatorUid());
            info.setGroupId(group.getGroupId());
            info.setAvatar(group.getAvatar());
            info.setGroupName(group.getGroupName());

            List<String> uids = Arrays.asList(group.getMemberUids().split(","));
            List<Friend> friends = new ArrayList<Friend>();
            for (String uid : uids) {
                friends.add(friendController.queryOneFriend(uid));
            }
            info.setMembers(friends);
        }
        return info;
    }

    public static void addGroupMembers(Context context, final String groupId,
            final List<String> memberUids, final RequestCallBack callBack) {
        // The server is called first. On success, memberUids is appended to the stored comma list,
        // which is written back. Stored "u1,u2" plus [u3] gives "u1,u2,u3". Duplicates are kept,
        // so stored "u1,u2" plus [u2] gives "u1,u2,u2".
        final GroupController groupController = new GroupController(context);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", groupId);
        jsonObject.put("member_uids", memberUids);
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().addGroupMember(body,
                new ApiCallBack<String>() {

                    @Override
                    public void success(String s, Response response) {
                        super.success(s, response);
                        // The stored group is read at response time, so the merge starts from the
                        // list current then, not from when the request was sent.
                        Group group = groupController.query(groupId);
                        ArrayList<String> uids = new ArrayList<String>(
                                Arrays.asList(group.getMemberUids().split(",")));
                        uids.addAll(memberUids);
                        StringBuilder sb = new StringBuilder();
                        for (String uid : uids) {
                            sb.append(uid).append(",");
                        }
                        // split always yields at least one element, so the builder ends with a
                        // comma and the removal has a character to drop.
                        sb.deleteCharAt(sb.length() - 1);
                        group.setMemberUids(sb.toString());

                        groupController.updateMembers(groupId,
                                group.getMemberUids());
                        callBack.onSuccess(s, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    public static void deleteGroupMembers(Context context,
            final String groupId, final List<String> memberUids,
            final RequestCallBack callBack) {
        // removeAll drops every occurrence of each uid, so stored "u1,u2,u3,u2" minus [u2] gives
        // "u1,u3". TextUtils.join adds no trailing separator.
        final GroupController groupController = new GroupController(context);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", groupId);
        jsonObject.put("member_uids", memberUids);
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().deleteGroupMember(body,
                new ApiCallBack<String>() {

                    @Override
                    public void success(String s, Response response) {
                        super.success(s, response);
                        Group group = groupController.query(groupId);
                        ArrayList<String> uids = new ArrayList<String>(
                                Arrays.asList(group.getMemberUids().split(",")));
                        uids.removeAll(memberUids);
                        group.setMemberUids(TextUtils.join(",", uids));

                        groupController.updateMembers(groupId,
                                group.getMemberUids());
                        // A change event is posted here, before the caller's callback;
                        // addGroupMembers posts none.
                        ChatManager.onConversationChanged();
                        callBack.onSuccess(s, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    public static void quitGroup(final Context con, final String groupId,
            final List<String> memberUids, final RequestCallBack callBack) {
        // Uses the same delete-member endpoint and list update as deleteGroupMembers. It then
        // deletes the group conversation and all of the group's messages locally.
        final GroupController groupController = new GroupController(con);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", groupId);
        jsonObject.put("member_uids", memberUids);
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().deleteGroupMember(body,
                new ApiCallBack<String>() {

                    @Override
                    public void success(String s, Response response) {
                        super.success(s, response);
                        Group group = groupController.query(groupId);
                        ArrayList<String> uids = new ArrayList<String>(
                                Arrays.asList(group.getMemberUids().split(",")));
                        uids.removeAll(memberUids);
                        group.setMemberUids(TextUtils.join(",", uids));

                        groupController.updateMembers(groupId,
                                group.getMemberUids());

                        // deleteGroupConversation posts no event itself, hence the explicit
                        // onConversationChanged after it.
                        deleteGroupConversation(con, groupId);
                        ChatManager.onConversationChanged();
                        callBack.onSuccess(s, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    public static void updateGroupName(Context context, final String groupId,
            final String groupName, final RequestCallBack callBack) {
        // Sends {"group_id": ..., "group_info": {"group_name": ...}} and renames the stored group
        // only after the server accepts.
        final GroupController groupController = new GroupController(context);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", groupId);
        JSONObject groupInfoObj = new JSONObject();
        groupInfoObj.put("group_name", groupName);
        jsonObject.put("group_info", groupInfoObj);
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().updateGroupInfo(body,
                new ApiCallBack<String>() {

                    @Override
                    public void success(String s, Response response) {
                        super.success(s, response);
                        groupController.updateName(groupId, groupName);
                        callBack.onSuccess(s, response);
                    }

                    @Override
                    protected void onFailure(RetrofitError error,
                            ErrorResponse errorResponse) {
                        super.onFailure(error, errorResponse);
                        callBack.onFailure(error, errorResponse);
                    }
                });
    }

    public static void queryAllGroupInfo(final Context context,
            final DBCallback<List<GroupInfo>> callback) {
        final GroupController groupController = new GroupController(context);
        final FriendController friendController = new FriendController(context);
        // Applies the same member resolution as queryGroupInfo to every stored group, on the
        // executor. No stored groups gives onSuccess(null), not an empty list. Exceptions go to
        // onFailed.
        SingleThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                GroupInfo info = null;
                try {
                    List<Group> groups = groupController.queryGroups();
                    if (groups != null && groups.size() > 0) {
                        final List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
                        for (Group group : groups) {
                            info = new GroupInfo();
                            info.setCreatorUid(group.getCreatorUid());
                            info.setGroupId(group.getGroupId());
                            info.setAvatar(group.getAvatar());
                            info.setGroupName(group.getGroupName());

                            List<String> uids = Arrays.asList(group
                                    .getMemberUids().split(","));
                            List<Friend> friends = new ArrayList<Friend>();
                            for (String uid : uids) {
                                friends.add(friendController.queryOneFriend(uid));
                            }
                            info.setMembers(friends);
                            groupInfos.add(info);
                        }
                        HandlerUtil.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onSuccess(groupInfos);
                            }
                        });
                    } else {
                        HandlerUtil.post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    }
                } catch (Exception e) {
                    HandlerUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Drafts (isDraft 1) never reach the send listener; everything else is posted even when no
     * listener is set yet.
     */
    private static void onPrepareSend(final Message message) {
        // 草稿不刷新列表
        if (message.getIsDraft() == 1) {
            return;
        }

        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 消息准备要发送
                if (iMessageSendCallback != null) {
                    iMessageSendCallback.onPrepareSend(message);
                }
            }
        });
    }

    private static void onSendSuccess(final Message message) {
        // Posted so the listener runs through HandlerUtil rather than on the thread that finished
        // the request.
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 发送消息成功
                if (iMessageSendCallback != null) {
                    iMessageSendCallback.onSendSuccess(message);
                }
            }
        });
    }

    private static void onSendFail(final Message message) {
        // Same posting pattern as onSendSuccess, for the failure event.
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 发送消息失败
                if (iMessageSendCallback != null) {
                    iMessageSendCallback.onSendFail(message);
                }
            }
        });
    }

    private static void onUpdate(final Message message) {
        // Used by updateMessageStatus and updateMessageContent after the object has already been
        // changed.
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 消息更新状态
                if (iMessageSendCallback != null) {
                    iMessageSendCallback.onUpdate(message);
                }
            }
        });
    }

    private static void onConversationChanged() {
        // Two separate posts: the screen-off listener first, then the conversation listener. Each
        // checks its field when it runs, so either one can be absent.
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 会话改变
                if (iScreenOffNotifyCallback != null) {
                    iScreenOffNotifyCallback.onConversationChanged();
                }
            }
        });
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 会话改变
                if (iConversationCallback != null) {
                    iConversationCallback.onConversationChanged();
                }
            }
        });
    }

    private static void onReceiveNewMessages(
            final IMessageReceiveCallback callback,
            final List<Message> messages) {
        DevUtil.d("lyn", "ChatManager onReceiveNewMessages");
        // The callback is passed in rather than read from a field, and a null callback is skipped
        // when the runnable runs. The list may be empty.
        HandlerUtil.post(new Runnable() {

            @Override
            public void run() {
                // 收到新消息
                if (callback != null) {
                    callback.onReceiveNewMessages(messages);
                }
            }
        });
    }

    /**
     * 输入状态保存
     * 
     * @param toUid 输入对方uid
     * @param status 输入状态
     */
    public static void updateInputStatus(String toUid, int status) {
        // Sends {"to_uid": ..., "status": ...}. The response is ignored and no failure handler is
        // overridden here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("to_uid", toUid);
        jsonObject.put("status", status);
        TypedInput body = new TypedByteArray("application/json", jsonObject
                .toJSONString().getBytes());
        ChatApiClient.getChatApi().updateInputStatus(body,
                new ApiCallBack<String>() {

                    @Override
                    public void success(String s, Response response) {
                        super.success(s, response);
                    }
                });
    }

    /**
     * 获取聊天创建时间
     * 
     * @param toUid 对方uid
     * @param isTimeStamp 是否获取时间戳
     */
    public static void getFirstwChatAt(String toUid, boolean isTimeStamp,
            Callback<String> cb) {
        // is_timestamp "1" is sent only when isTimeStamp is true; otherwise the key is left out.
        // cb receives the raw string response.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", toUid);
        if (isTimeStamp) {
            params.put("is_timestamp", "1");
        }
        ChatApiClient.getChatApi().getFirstWchatAt(params, cb);
    }
}
