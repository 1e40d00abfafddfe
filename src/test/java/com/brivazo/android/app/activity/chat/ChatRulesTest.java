/*
 * Checks the chat rules at three levels. ChatActivity is run over messages inserted directly into
 * ChatManager's local database. ChatTimeUtil.getChatTime is given timestamps derived from the
 * current clock. ChatAdapter and ConversationAdapter are built over in-memory lists and asked for
 * row views. The received helper makes every message from BROKER with a numbered content, so
 * contents can compare what a list shows against an expected numbered range. With the looper
 * paused, idle and waitFor from ChatTestSupport are what let posted work and background loading
 * finish.
 */
package com.brivazo.android.app.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.idle;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.waitFor;

import android.app.Application;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.adapter.chat.ChatAdapter;
import com.brivazo.android.app.adapter.chat.ConversationAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ChatTimeUtil;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.model.Conversation;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The rules the chat screens rest on: the order of messages, the time labels, and the unread counts of
 * the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatRulesTest {

    /**
     * BROKER is the sender of every built message and the friend the chat is opened with. Its
     * digits are also spliced unquoted into the Broker JSON, so it must stay numeric.
     */
    private static final String BROKER = "2001";

    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** The chat shows the newest page oldest first; scrolled to the top, the page before goes above it. */
    @Test
    public void messagesShowOldestFirstAndOlderPagesGoAbove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in comes before the inserts; the database they write to is closed by exitDB in
        // finally.
        ChatTestSupport.signIn(api);
        Friend broker = new Friend();
        broker.setUserId(BROKER);
        broker.setName("王磊");
        ChatManager.insertFriend(app, broker);
        // Inserts 25 messages one minute apart, 10:00 to 10:24, with contents 消息0 to 消息24. The
        // test expects pages of 20, which leaves 5 for the older page.
        for (int i = 0; i < 25; i++) {
            ChatManager.insertMessage(app, received(i, String.format("2024-05-01 10:%02d:00", i)));
        }
        idle(); // the inserts' notices, before the chat opens

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newIntent(app, JSON.parseObject("{\"id\":" + BROKER + ",\"name\":\"王磊\"}", Broker.class))).setup();
        try {
            ListView list = (ListView) controller.get().findViewById(R.id.lv_chat);
            // The first page holds the 20 newest messages, numbers 5 to 24, oldest first.
            // contents(5, 25) builds exactly that list because its end is exclusive.
            waitFor(() -> list.getAdapter().getCount() == 20);
            assertEquals(contents(5, 25), contents(list));

            // Selecting row 0 and then reporting an idle scroll state tells the list it reached
            // the top. The listener is called by hand because no real scroll happens.
            list.setSelection(0);
            idle();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The remaining 5 older messages go above, giving all 25 in order, 0 to 24.
            waitFor(() -> list.getAdapter().getCount() == 25);
            assertEquals(contents(0, 25), contents(list));
        } finally {
            // Tearing down the activity and closing the database even on failure means the next
            // test does not inherit an open database.
            controller.pause().stop().destroy();
            ChatManager.exitDB();
        }
    }

    /** Today the hour, then yesterday, the weekday within a week, the date, and the year before this one. */
    @Test
    public void timeLabelsNameTheDayAndAChatShowsATimeAfterFiveMinutesOfQuiet() {
        // The expected labels are built from the same clock the code reads, so the test holds on
        // any day. hm is the same in every case except the fixed older date, because only whole
        // days are subtracted.
        Calendar now = Calendar.getInstance();
        long t = now.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(now.getTime());
        assertEquals(hm, ChatTimeUtil.getChatTime(t));
        // 24 * 3600 * 1000L is one day in milliseconds; the L suffix keeps the product a long.
        assertEquals("昨天 " + hm, ChatTimeUtil.getChatTime(t - 24 * 3600 * 1000L));
        Calendar threeDaysAgo = (Calendar) now.clone();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays.
        // For example, a Wednesday is 4, which gives index 3.
        assertEquals(weekDays[threeDaysAgo.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm,
                ChatTimeUtil.getChatTime(threeDaysAgo.getTimeInMillis()));
        Calendar tenDaysAgo = (Calendar) now.clone();
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);
        // Ten days back falls in the previous year during early January, so the year is left out
        // of the expected pattern only when the two years match.
        String date = tenDaysAgo.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日 HH:mm" : "yyyy年M月d日 HH:mm";
        assertEquals(new SimpleDateFormat(date, Locale.CHINA).format(tenDaysAgo.getTime()), ChatTimeUtil.getChatTime(tenDaysAgo.getTimeInMillis()));
        Calendar older = Calendar.getInstance();
        // Only year, month, day, hour and minute are set; the seconds keep the current clock's
        // value, which a minute-level label does not show.
        older.set(2001, Calendar.MARCH, 4, 5, 6);
        assertEquals("2001年3月4日 05:06", ChatTimeUtil.getChatTime(older.getTimeInMillis()));
        // A time of zero gives an empty label rather than a date.
        assertEquals("", ChatTimeUtil.getChatTime(0));

        // in the chat, a time shows over the first message and over one more than 5 minutes after the last time shown
        Application app = RuntimeEnvironment.getApplication();
        List<Message> messages = new ArrayList<>();
        // Gaps from 10:00 are 3, 6, 8 and 14 minutes. The label shows at 10:00 (the first
        // message), hides at 10:03, shows at 10:06 (6 minutes after 10:00), hides at 10:08 (2
        // minutes after 10:06) and shows at 10:14 (8 minutes after 10:06). The gap is therefore
        // measured from the last time shown, not from the previous message.
        for (String at : new String[]{"10:00", "10:03", "10:06", "10:08", "10:14"}) {
            messages.add(received(messages.size(), "2024-05-01 " + at + ":00"));
        }
        Friend friend = new Friend();
        friend.setUserId(BROKER);
        ChatAdapter adapter = new ChatAdapter(app, messages, friend, null);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            // Each row is requested with no view to reuse, so every row reflects only its own
            // position.
            shown.add(adapter.getView(i, null, null).findViewById(R.id.tv_time).getVisibility() == View.VISIBLE);
        }
        assertEquals(Arrays.asList(true, false, true, false, true), shown);
    }

    /** A conversation without unread messages shows no count; above 99 it shows "99+". */
    @Test
    public void unreadCountsShowUpTo99() {
        List<ConversationData> list = new ArrayList<>();
        // The counts 0, 7 and 100 cover a hidden count, a count shown as is, and a capped count.
        // Each friend gets a distinct id of 2001 plus its count.
        for (int unread : new int[]{0, 7, 100}) {
            ConversationData data = new ConversationData();
            Friend friend = new Friend();
            friend.setUserId(String.valueOf(2001 + unread));
            friend.setName("顾问" + unread);
            data.setFriend(friend);
            data.setMessage(received(unread, "2024-05-01 10:00:00"));
            Conversation conversation = new Conversation();
            conversation.setUnreadCount(unread);
            data.setConversation(conversation);
            list.add(data);
        }
        ConversationAdapter adapter = new ConversationAdapter(RuntimeEnvironment.getApplication(), list);
        TextView none = (TextView) adapter.getView(0, null, null).findViewById(R.id.tv_unread_count);
        TextView some = (TextView) adapter.getView(1, null, null).findViewById(R.id.tv_unread_count);
        TextView many = (TextView) adapter.getView(2, null, null).findViewById(R.id.tv_unread_count);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, some.getVisibility());
        assertEquals("7", some.getText().toString());
        // 100 is above 99, so the label is capped at 99+ instead of showing the number.
        assertEquals("99+", many.getText().toString());
    }

    /**
     * Builds a message from BROKER to user 9001 whose content is 消息 followed by n. Its creation
     * time is the given yyyy-MM-dd HH:mm:ss text, and both type fields are 1 for every message
     * built here.
     */
    private static Message received(int n, String createdAt) {
        Message m = new Message();
        m.setMsgType(1);
        m.setContentType(1);
        m.setFromUid(BROKER);
        m.setToUid("9001");
        m.setContent("消息" + n);
        m.setCreatedAt(createdAt);
        return m;
    }

    /**
     * Returns the expected contents for numbers from `from` up to, but not including, `to`.
     */
    private static List<String> contents(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            out.add("消息" + i);
        }
        return out;
    }

    /**
     * Reads contents from the adapter's items rather than its views, so order is checked without
     * inflating any rows.
     */
    private static List<String> contents(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Message) list.getAdapter().getItem(i)).getContent());
        }
        return out;
    }
}
