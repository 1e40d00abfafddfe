/*
 * Runs the chat flows end to end under Robolectric. Each test signs in through ChatTestSupport,
 * creates ChatService and opens screens with the local launch helper. It drives them by clicks, by
 * feeding activity results back, and by pushed messages, then checks both the views and what the
 * ApiStandIn server holds. Every activity and service controller is recorded in opened, and close
 * tears them down newest first before closing the chat database. Uploads are not run by any system
 * here: runUploads takes the ImageUploadService intents the app started and runs them. push has
 * the server create a message and then hands its flag to MessageReceiver.
 */
package com.brivazo.android.app.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.idle;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.post;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.texts;
import static com.brivazo.android.app.activity.chat.ChatTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.CameraTrickActivity;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.ImageDetailActivity;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.SelectCityActivity;
import com.brivazo.android.app.activity.property.FindPropertyActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.chat.MessageFlag;
import com.brivazo.android.app.receiver.message.MessageReceiver;
import com.brivazo.android.app.service.ChatService;
import com.brivazo.android.imageupload.service.ImageUploadService;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.net.ChatApiClient;
import com.brivazo.stub.api.ApiStandIn;
import com.brivazo.stub.media.MediaStoreStandIn;
import com.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Chatting with a broker from the screens, signed in, against the API stand-in: what is sent from the
 * chat screen is stored by the stand-in and shown, a broker's message arrives in the conversation list
 * as unread and is read in the chat, and pictures are picked from the device's album.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatScreenTest {

    /**
     * BROKER is the broker id used for the Broker passed to ChatActivity, as the sender of pushes
     * and as the conversation key that is queried.
     */
    private static final String BROKER = "2001"; // a broker of the stand-in's seed data, 王磊

    private static ApiStandIn.Handle api;
    /**
     * Holds the controllers in creation order; close reverses it so later screens go first.
     */
    private final List<Object> opened = new ArrayList<>();
    private Application app;
    /**
     * The signed-in user's id returned by ChatTestSupport.signIn. sent() keeps only messages whose
     * fromUid equals it, and push addresses messages to it.
     */
    private String me;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "30.2741,120.1551,0571");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** Signs in as the sign-in screens do, and runs the chat service that the app starts. */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = ChatTestSupport.signIn(api);
        // The service controller goes into opened first, so close destroys it after every
        // activity.
        opened.add(Robolectric.buildService(ChatService.class).create());
    }

    @After
    public void close() {
        // Reversed so the newest screen is paused, stopped and destroyed before those beneath it,
        // with ChatService last.
        Collections.reverse(opened);
        for (Object o : opened) {
            if (o instanceof ActivityController) {
                ((ActivityController<?>) o).pause().stop().destroy();
            } else {
                ((ServiceController<?>) o).destroy();
            }
        }
        // The chat database is closed only once every controller has been destroyed.
        ChatManager.exitDB();
    }

    @Test
    public void textEmojiAndPhotoSentFromTheChatAreStoredAndShown() throws Exception {
        ChatActivity chat = launch(ChatActivity.class, ChatActivity.newIntent(app, broker()));
        assertEquals("王磊", String.valueOf(chat.getSupportActionBar().getTitle()));

        ((EditText) chat.findViewById(R.id.et_chat_msg)).setText("你好, 滨江花园还有房吗");
        chat.findViewById(R.id.tv_chat_send).performClick();

        // Opening the face panel builds the emoji pages on the looper, so idle runs before the
        // panel is searched.
        chat.findViewById(R.id.tv_chat_face).performClick();
        idle();
        GridView emojis = emojiGrid(chat.findViewById(R.id.fl_chat_face));
        Emojicon emoji = (Emojicon) emojis.getItemAtPosition(0);
        // Clicking the first emoji makes the input equal that emoji alone, which also shows that
        // the earlier send left the field empty.
        emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);
        assertEquals(emoji.getEmoji(), ((EditText) chat.findViewById(R.id.et_chat_msg)).getText().toString());
        chat.findViewById(R.id.tv_chat_send).performClick();

        // a photo from the camera: the camera writes the file that CameraTrickActivity asked for
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.tv_chat_more).performClick();
        chat.findViewById(R.id.tv_chat_camera).performClick();
        // The chat starts CameraTrickActivity for a result, and the test launches it from that
        // intent. The test then plays the camera itself: it writes a picture to the file named in
        // EXTRA_OUTPUT and returns RESULT_OK.
        ShadowActivity.IntentForResult toTrick = shadowOf(chat).getNextStartedActivityForResult();
        CameraTrickActivity trick = launch(CameraTrickActivity.class, toTrick.intent);
        ShadowActivity.IntentForResult toCamera = shadowOf(trick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        picture(new File(((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(trick).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(trick.isFinishing());
        // The trick activity's result code and data are handed back to the chat, as the system
        // would do when it finishes.
        shadowOf(chat).receiveResult(toTrick.intent, shadowOf(trick).getResultCode(), shadowOf(trick).getResultIntent());
        // One photo means one upload to run.
        runUploads(1);

        // Messages reach the server asynchronously, so the test polls it until all three of this
        // user's messages are stored.
        waitFor(() -> sent().size() == 3);
        List<JSONObject> sent = sent();
        assertEquals("你好, 滨江花园还有房吗", sent.get(0).getString("content"));
        assertEquals(emoji.getEmoji(), sent.get(1).getString("content"));
        // contentType 2 marks the photo, whose content is the address of the uploaded file under
        // /files/ on the server.
        assertEquals(2, sent.get(2).getIntValue("contentType"));
        assertTrue(sent.get(2).getString("content").startsWith(api.url() + "/files/"));

        // shown in order, each as sent (status 1), the photo with its address on the stand-in
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        // The test also waits until every locally stored message in the first page of 20 has
        // status 1, so the list shows them all as sent.
        waitFor(() -> list.getAdapter().getCount() == 3
                && ChatManager.queryMessages(app, BROKER, 1, 20).stream().allMatch(m -> m.getStatus() == 1));
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("你好, 滨江花园还有房吗"));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains(emoji.getEmoji()));
        assertEquals(sent.get(2).getString("content"), ((com.brivazo.chat.client.model.Message) list.getAdapter().getItem(2)).getContent());

        // a tap on the photo opens it in the picture viewer
        list.getAdapter().getView(2, null, list).findViewById(R.id.rl_content).performClick();
        ImageDetailActivity viewer = launch(ImageDetailActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aBrokersMessageShowsUnreadInTheConversationListAndOnTheTabAndClearsWhenRead() throws Exception {
        // Opening on the chat tab keeps the conversation list on screen when the push arrives.
        MainActivity main = launch(MainActivity.class, MainActivity.newIntent(app, MainActivity.TAB_WECHAT));
        ListView sessions = (ListView) main.findViewById(R.id.lv_chat_session);

        push("今天下午可以看房");
        // The row appears only after the app has fetched the pushed message, hence the wait on the
        // adapter.
        waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1);

        View row = sessions.getAdapter().getView(0, null, sessions);
        assertTrue(texts(row).contains("王磊"));
        assertTrue(texts(row).contains("今天下午可以看房"));
        TextView unread = (TextView) row.findViewById(R.id.tv_unread_count);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        // and on the 微聊 tab
        TextView tabMark = (TextView) main.findViewById(R.id.tv_tab_wechat_unread);
        assertEquals(View.VISIBLE, tabMark.getVisibility());
        assertEquals("1", tabMark.getText().toString());

        sessions.performItemClick(row, 0, 0);
        Intent toChat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        ChatActivity chat = launch(ChatActivity.class, toChat);
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("今天下午可以看房"));

        // Opening the chat marks the conversation read in the database. Once the count is 0,
        // finishing the chat lets the list refresh, and both the row count and the tab mark hide.
        waitFor(() -> ChatManager.queryOneConversation(app, BROKER).getUnreadCount() == 0);
        chat.finish();
        idle();
        waitFor(() -> sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.tv_unread_count).getVisibility() == View.GONE);
        assertEquals(View.GONE, tabMark.getVisibility());
    }

    @Test
    public void aMessageOnTheHomeMarksTheChatTabAndOneOnTheListOpenedFromItShowsAsANotice() throws Exception {
        // Built by hand rather than through launch, so the test can pause and stop the home screen
        // itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app, MainActivity.TAB_HOME)).setup();
        opened.add(home);
        MainActivity main = home.get();
        TextView tabMark = (TextView) main.findViewById(R.id.tv_tab_wechat_unread);
        push("明天可以看房");
        // On the home tab the message shows only as the count on the chat tab.
        waitFor(() -> tabMark.getVisibility() == View.VISIBLE && "1".equals(tabMark.getText().toString()));

        // the 二手房 list opened from the home as the phone opens it (the home stops under it): the app is in front
        main.findViewById(R.id.view_second_hand_prop).performClick();
        // The home is paused before the list starts and stopped after, the same order the system
        // uses when one screen opens over another.
        home.pause();
        Activity list = launch(FindPropertyActivity.class, Screens.started(main, FindPropertyActivity.class));
        home.stop();
        // frames as the clock passes, not ahead of it (the list's loading animation would run seconds on)
        ShadowChoreographer.setPaused(true);
        push("后天也行");
        waitFor(() -> list.findViewById(R.id.tv_notice_content) != null);
        // A second of looper time passes, and the notice must still be on screen with the pushed
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // and it stays a while
        assertEquals("后天也行", ((TextView) list.findViewById(R.id.tv_notice_content)).getText().toString());
        // With the app in front, the message appears only as the screen's notice; no system
        // notification is posted.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** In native graphics, as on the start's device: decoding a picture file needs java.io opened (the pom's argLine). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesPickedFromTheAlbumAreSent() throws Exception {
        // Registers MediaStoreStandIn as the media provider so the album's queries reach it. The
        // two PNG files are written under DCIM/Camera in external storage before the album opens.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        picture(new File(camera, "IMG_1.png"));
        picture(new File(camera, "IMG_2.png"));

        ChatActivity chat = launch(ChatActivity.class, ChatActivity.newIntent(app, broker()));
        chat.findViewById(R.id.tv_chat_more).performClick();
        chat.findViewById(R.id.tv_chat_album).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(chat).getNextStartedActivityForResult();
        ImageGridActivity album = launch(ImageGridActivity.class, toAlbum.intent);

        GridView folders = (GridView) album.findViewById(R.id.gridView);
        // Both pictures share one folder, so the album lists a single folder row named Camera.
        assertEquals(1, folders.getAdapter().getCount());
        View folder = folders.getAdapter().getView(0, null, folders);
        assertTrue(texts(folder).contains("Camera"));
        // The folder click refills the same GridView id with the folder's pictures, so the grid is
        // looked up again after idle.
        folders.performItemClick(folder, 0, 0);
        idle();
        GridView pictures = (GridView) album.findViewById(R.id.gridView);
        assertEquals(2, pictures.getAdapter().getCount());
        // Both pictures are selected, then action_save finishes the album with the selection as
        // its result.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        shadowOf(album).clickMenuItem(R.id.action_save);
        assertTrue(album.isFinishing());

        shadowOf(chat).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ListView list = (ListView) chat.findViewById(R.id.lv_chat);
        idle();
        // Both pictures show in the chat before any upload runs.
        assertEquals(2, list.getAdapter().getCount());
        // runUploads counts pictures, not intents, so two pictures are handled whether they come
        // in one upload intent or in two.
        runUploads(2);
        waitFor(() -> sent().size() == 2);
        for (JSONObject m : sent()) {
            assertEquals(2, m.getIntValue("contentType"));
            assertTrue(m.getString("content").startsWith(api.url() + "/files/"));
        }
    }

    /** A city chosen on the 微聊 tab with no chats shows its brokers in place of the old ones, also when fewer (上海's three, then 杭州's one). */
    @Test
    public void theChatTabWithNoChatsShowsTheBrokersOfTheCityChosen() throws Exception {
        MainActivity main = launch(MainActivity.class, MainActivity.newIntent(app, MainActivity.TAB_WECHAT));
        ViewPager brokers = (ViewPager) main.findViewById(R.id.viewPager);
        // Before any city is chosen, the tab with no chats pages through a single broker.
        waitFor(() -> brokers.getAdapter().getCount() == 1);
        // Pick 0 chooses the first of two cities, expected to show 3 brokers; pick 1 chooses the
        // second, expected to show 1. The second pass checks that a smaller list replaces a larger
        // one.
        for (int pick = 0; pick < 2; pick++) {
            SelectCityActivity select = launch(SelectCityActivity.class, new Intent(app, SelectCityActivity.class));
            ListView cities = (ListView) select.findViewById(R.id.lv_city);
            waitFor(() -> cities.getAdapter().getCount() == 2);
            // A null view is enough for the item click; position and id both equal pick.
            cities.performItemClick(null, pick, pick);
            int shown = pick == 0 ? 3 : 1;
            waitFor(() -> select.isFinishing() && brokers.getAdapter().getCount() == shown);
        }
        // A layout pass plus idle brings the pager's child views in line with its adapter. A
        // single child must remain, and its first text must be the chosen city's broker.
        brokers.requestLayout();
        idle();
        assertEquals(1, brokers.getChildCount());
        assertEquals("陈静", texts(brokers).get(0));
    }

    // ---------------------------------------------------------------- helpers

    private static Broker broker() {
        // Parses the same JSON shape that the chat screen receives, giving a Broker with BROKER's
        // id and a name.
        return JSON.parseObject("{\"id\":" + BROKER + ",\"name\":\"王磊\"}", Broker.class);
    }

    /** What the stand-in stored from this user, in order. */
    private List<JSONObject> sent() {
        List<JSONObject> out = new ArrayList<>();
        // Reads every message the server returns for days=1 and keeps this user's messages in the
        // server's order, so pushes from the broker are left out.
        for (Object m : JSON.parseObject(ChatApiClient.getChatApi().syncMessage(Map.of("days", "1"))).getJSONArray("messages")) {
            if (me.equals(((JSONObject) m).getString("fromUid"))) {
                out.add((JSONObject) m);
            }
        }
        return out;
    }

    /** Runs the upload service on each upload the app started, as the system would. */
    private void runUploads(int n) throws Exception {
        // i counts pictures, not intents. An intent with imageMode 1 counts for the size of its
        // images list, and any other upload intent counts as one. Started services that are not
        // uploads are taken off the queue and skipped.
        for (int i = 0; i < n; ) {
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent intent = shadowOf(app).getNextStartedService();
            if (ImageUploadService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each upload's controller joins opened so that close destroys it.
                ServiceController<ImageUploadService> upload = Robolectric.buildService(ImageUploadService.class, intent).create();
                upload.startCommand(0, 1);
                opened.add(upload);
                i += intent.getIntExtra("imageMode", 0) == 1 ? intent.getParcelableArrayListExtra("images").size() : 1;
            }
        }
    }

    private static GridView emojiGrid(View v) {
        // Takes the first GridView that has at least one item, searching children depth first.
        // Empty grids are passed over, and null is returned when none is found.
        if (v instanceof GridView && ((GridView) v).getAdapter() != null && ((GridView) v).getAdapter().getCount() > 0) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = emojiGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** A picture file of a few kilobytes (noise, so that it is larger than the album's 500 bytes). */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // 64 by 48 random RGB pixels compress poorly, which gives a PNG of a few kilobytes, above
        // the album's 500-byte floor.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // Seeding with the hash of the file name gives each name the same picture on every run,
        // and gives the two album files different contents.
        Random random = new Random(file.getName().hashCode());
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ImageIO.write(image, "png", file);
    }

    /** A broker's message, told to the device as the push service tells it: the app fetches it. */
    private void push(String content) throws Exception {
        // The server creates a message from BROKER to this user and answers with a userMsgFlag.
        // Only that flag, wrapped in a MessageFlag, reaches the receiver, so the app must fetch
        // the message content itself.
        JSONObject pushed = post(api, "/chat/_push", "from_uid", BROKER, "to_uid", me, "content", content);
        MessageFlag flag = new MessageFlag();
        flag.setUser_msg_flag(pushed.getIntValue("userMsgFlag"));
        new MessageReceiver().onReceive(app, new Intent(app, MessageReceiver.class).putExtra("messageflag", flag));
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // Copies the intent and sets its class to cls, so an intent taken from another screen's
        // started list launches exactly this activity while the original is left unchanged.
        ActivityController<T> controller = Robolectric.buildActivity(cls, new Intent(intent).setClass(app, cls)).setup();
        opened.add(controller);
        // Idling after setup lets the screen's posted start-up work run before the test uses it.
        idle();
        return controller.get();
    }
}
