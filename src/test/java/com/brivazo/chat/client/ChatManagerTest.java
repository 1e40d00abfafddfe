/*
 * Runs ChatManager end to end against an ApiStandIn on a free port. signIn starts the server,
 * points the host system property at it and logs in a device user with a raw POST. It then puts
 * the token and user id into the static Config and ChatClient, initialises ChatApiClient on the
 * chat path, and registers Events for both send and receive callbacks. ChatManager's work runs on
 * SingleThreadExecutor, so each test calls settle before checking events or the local db. signOut
 * clears every static setting so the next test signs in afresh.
 */
package com.brivazo.chat.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.Await;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.http.DataConverter;
import com.brivazo.chat.client.callback.IMessageReceiveCallback;
import com.brivazo.chat.client.callback.IMessageSendCallback;
import com.brivazo.chat.client.model.ChatMessage;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.model.MessageBody;
import com.brivazo.chat.client.net.ChatApiClient;
import com.brivazo.chat.client.util.ChatBuilder;
import com.brivazo.chat.client.util.SingleThreadExecutor;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat client against the API stand-in (in-process, free port, the host setting pointed at it), signed in
 * as a device user: messages sent, stored by the stand-in, received back into the chat db, and listed.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ChatManagerTest {

    /**
     * This id must exist in ApiStandIn's data: sends to it succeed, while the unknown id in the
     * refusal test fails.
     */
    private static final String BROKER = "2001"; // a broker of the stand-in's seed data, 王磊

    private ApiStandIn.Handle api;
    private Context app;
    private String me;
    private final Events events = new Events();

    /** What the send and receive callbacks were told, in order. */
    private static class Events implements IMessageSendCallback, IMessageReceiveCallback {
        /**
         * names records send events only, one word each, so a test can compare the whole sequence;
         * received keeps the Message objects themselves so they can later be marked read.
         */
        final List<String> names = new ArrayList<>();
        final List<Message> received = new ArrayList<>();

        @Override
        public void onPrepareSend(Message message) {
            names.add("prepare");
        }

        @Override
        public void onUpdate(Message message) {
            names.add("update");
        }

        @Override
        public void onSendSuccess(Message message) {
            names.add("success");
        }

        @Override
        public void onSendFail(Message message) {
            names.add("fail");
        }

        @Override
        public void onReceiveNewMessages(List<Message> messageList) {
            received.addAll(messageList);
        }
    }

    @Before
    public void signIn() throws Exception {
        api = ApiStandIn.start(0);
        // Set before the chat api is initialised below, which reads the property back to build its
        // host.
        System.setProperty("brivazo.api.host", api.url());
        app = RuntimeEnvironment.getApplication();
        PhoneInfoUtil.initialize(app, "a-brivazo"); // as the app does at its start, for the request headers
        ChatClient.init(app);
        // device-login takes the client id made by ChatClient.init plus a secret, and its answer
        // supplies userId and token.
        JSONObject user = post("/users/actions/device-login", "cid", ChatClient.getInstance().getClientId(), "secret", "s");
        me = user.getString("userId");
        // These statics outlive a test, which is why signOut clears each one again.
        Config.setAuthToken(user.getString("token"));
        ChatClient.setUserId(me);
        // as ApiClient.init builds the chat client: the chat host is the host setting + "/chat"
        ChatApiClient.init(new Config(System.getProperty("brivazo.api.host") + "/chat", "", "key", "", "HmacSHA256",
                new DataConverter(), ""));
        ChatManager.registerMessageCallback(events);
    }

    @After
    public void signOut() {
        // Teardown runs in reverse: callbacks off, db closed, identity cleared, server stopped,
        // property removed.
        ChatManager.unRegisterMessageCallback();
        ChatManager.exitDB();
        ChatClient.setUserId(null);
        Config.setAuthToken(null);
        api.stop();
        System.clearProperty("brivazo.api.host");
    }

    @Test
    public void aSentMessageIsStoredByTheServerAndTheAnswerIsKeptAndListed() throws Exception {
        Message hello = ChatBuilder.buildMessage(1, me, BROKER, "你好, 滨江花园还有房吗", 1);
        ChatManager.sendMessage(app, new MessageBody(hello), true);
        settle();
        // A successful send reports prepare then success, with no update in between.
        assertEquals(List.of("prepare", "success"), events.names);
        // Page 1 of size 20 for the broker holds only the sent message; status 1 and a msgId set
        // by the server mark it as delivered.
        Message kept = ChatManager.queryMessages(app, BROKER, 1, 20).get(0);
        assertEquals(1, kept.getStatus());
        assertNotNull(kept.getMsgId());

        post("/chat/_push", "from_uid", BROKER, "to_uid", me, "content", "有的, 什么时候方便看房?");
        ChatManager.getNewMessages(app, null, events);
        settle();
        assertEquals(1, events.received.size());

        // syncMessage with days=1 returns the server's own record: both messages, ours first, in
        // the order they were sent.
        JSONObject synced = JSON.parseObject(ChatApiClient.getChatApi().syncMessage(Map.of("days", "1")));
        List<String> onServer = new ArrayList<>();
        for (Object m : synced.getJSONArray("messages")) {
            onServer.add(((JSONObject) m).getString("content"));
        }
        assertEquals(List.of("你好, 滨江花园还有房吗", "有的, 什么时候方便看房?"), onServer);

        // There is one conversation with the broker, and its latest message is the reply. Only
        // that reply counts as unread, because our own message never does.
        List<ConversationData> conversations = ChatManager.queryConversationDatas(app);
        assertEquals(1, conversations.size());
        assertEquals("王磊", conversations.get(0).getFriend().getName());
        assertEquals("有的, 什么时候方便看房?", conversations.get(0).getMessage().getContent());
        assertEquals(1, conversations.get(0).getConversation().getUnreadCount());
        // Listed oldest first: index 0 is our message (isFromMe 1) and index 1 is the reply, with
        // the friend's name attached.
        List<ChatMessage> chat = ChatManager.queryUserMessages(app, BROKER, 1, 20);
        assertEquals(2, chat.size());
        assertEquals(1, chat.get(0).getMessage().getIsFromMe());
        assertEquals(0, chat.get(1).getMessage().getIsFromMe());
        assertEquals("王磊", chat.get(1).getFriend().getName());
    }

    @Test
    public void aMessageTheServerRefusesIsKeptAsFailed() throws Exception {
        // The server refuses this id, so the send fails. The message is still kept locally, with
        // status 2 and no msgId.
        Message lost = ChatBuilder.buildMessage(1, me, "999999", "在吗", 1);
        ChatManager.sendMessage(app, new MessageBody(lost), true);
        settle();
        assertEquals(List.of("prepare", "fail"), events.names);
        Message kept = ChatManager.queryMessages(app, "999999", 1, 20).get(0);
        assertEquals(2, kept.getStatus());
        assertNull(kept.getMsgId());
    }

    @Test
    public void receivedMessagesCountAsUnreadUntilReadAndOwnMessagesNever() throws Exception {
        post("/chat/_push", "from_uid", BROKER, "to_uid", me, "content", "早上好");
        post("/chat/_push", "from_uid", BROKER, "to_uid", me, "content", "今天看房吗");
        ChatManager.getNewMessages(app, null, events);
        settle();
        // Two pushed messages give an unread count of 2.
        assertEquals(2, ChatManager.queryOneConversation(app, BROKER).getUnreadCount());

        ChatManager.sendMessage(app, new MessageBody(ChatBuilder.buildMessage(1, me, BROKER, "好的", 1)), true);
        settle();
        // Sending our own reply leaves the count at 2.
        assertEquals(2, ChatManager.queryOneConversation(app, BROKER).getUnreadCount());

        // Marking the received messages read for this broker brings the count to 0; this also runs
        // on the executor, hence the settle.
        ChatManager.setMessageReaded(app, events.received, BROKER);
        settle();
        assertEquals(0, ChatManager.queryOneConversation(app, BROKER).getUnreadCount());
    }

    @Test
    public void messagesPageFromTheNewestAndConversationsListTheLatestFirst() {
        // Writes straight into the local db without the server; the friends are inserted first so
        // the conversation rows can carry them.
        ChatManager.insertFriend(app, friend(BROKER, "王磊"));
        ChatManager.insertFriend(app, friend("2002", "李娜"));
        // Inserted out of time order. Page 1 of size 2 returns the two newest (seconds 01 and 02),
        // listed oldest first, and page 2 holds the oldest (second 00).
        for (String at : new String[]{"2024-05-01 10:00:02", "2024-05-01 10:00:00", "2024-05-01 10:00:01"}) {
            ChatManager.insertMessage(app, received(BROKER, at));
        }
        List<String> page1 = new ArrayList<>();
        for (Message m : ChatManager.queryMessages(app, BROKER, 1, 2)) {
            page1.add(m.getCreatedAt());
        }
        assertEquals(List.of("2024-05-01 10:00:01", "2024-05-01 10:00:02"), page1);
        assertEquals("2024-05-01 10:00:00", ChatManager.queryMessages(app, BROKER, 2, 2).get(0).getCreatedAt());

        // This message is an hour older than the broker's by createdAt, yet it was inserted last
        // and its conversation is listed first, so the list order does not follow createdAt.
        ChatManager.insertMessage(app, received("2002", "2024-05-01 09:00:00"));
        List<ConversationData> list = ChatManager.queryConversationDatas(app);
        assertEquals("2002", list.get(0).getFriend().getUserId());
        assertEquals(BROKER, list.get(1).getFriend().getUserId());
        // All three broker messages were inserted with isRead 0, so that conversation counts 3
        // unread.
        assertEquals(3, list.get(1).getConversation().getUnreadCount());
    }

    private static Friend friend(String userId, String name) {
        Friend f = new Friend();
        f.setUserId(userId);
        f.setName(name);
        f.setUserType(2);
        return f;
    }

    private Message received(String from, String createdAt) {
        Message m = ChatBuilder.buildMessage(1, from, me, "看房 " + createdAt, 1);
        // isFromMe 0 and isRead 0 make the message count as received and unread.
        m.setIsFromMe(0);
        m.setIsRead(0);
        m.setCreatedAt(createdAt);
        return m;
    }

    /** Waits for the chat client's queue to run dry, then runs what it posted to the main thread. */
    private static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task queues behind everything already submitted, so its countdown means those
        // earlier tasks have finished.
        SingleThreadExecutor.execute(done::countDown);
        // Fails the test instead of hanging when the queue does not drain within Await.MILLIS.
        assertTrue(done.await(Await.MILLIS, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JSON POST to the stand-in, as the app or (for _push) a broker would send it. */
    private JSONObject post(String path, String... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        // The arguments are taken as key, value pairs; an odd count throws on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
