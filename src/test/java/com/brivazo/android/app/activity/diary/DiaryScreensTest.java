/*
 * Robolectric tests of the diary screens run against an in-process API server. Each test signs in
 * through the login screen, writes diaries through the create screen, and checks what the list,
 * detail, home-page, follow and notice screens read back. The server starts once per class and
 * reaches the app through system properties, and the screens each test opens are closed after it.
 * With the looper paused, every click is followed by idle or waitFor. Private helpers pull typed
 * items out of list adapters, search nested fragments and run the photo upload service on the test
 * thread.
 */
package com.brivazo.android.app.activity.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brivazo.android.app.activity.Screens.closeAll;
import static com.brivazo.android.app.activity.Screens.idle;
import static com.brivazo.android.app.activity.Screens.launch;
import static com.brivazo.android.app.activity.Screens.started;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.fragment.diary.DiaryListFragment;
import com.brivazo.android.app.model.Client;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.SupportMessage;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.FollowButtonView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.service.ImageUploadService;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.List;


import javax.imageio.ImageIO;

/**
 * The home-hunting diaries on the stand-in: writing one with a photo, supports and comments, follows
 * and the notices of what a diary received.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiaryScreensTest {

    /**
     * One server serves the whole class, so data written by one test stays visible to later ones.
     * The tests sign in with distinct phone numbers, which gives each test its own users.
     */
    private static ApiStandIn.Handle api;


    @BeforeClass
    public static void startApi() throws Exception {
        // Set here, before Robolectric creates the application for the first test.
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2397,121.4998,021");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** The screens a test opened are closed after it, as the phone closes them. */
    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void aDiaryWrittenWithAPhotoAppearsInTheListAndItsDetail() throws Exception {
        // me is the signed-in user's id; it is used below to open his own diary list.
        long me = signIn("13800021001");
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "diary.png");
        // A real 64×48 PNG is written to the app's cache directory so the upload service has a
        // readable image file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        BaseImage photo = new BaseImage();
        // The photo starts out as a local file path; once saved, the diary's image is expected to
        // be an address on the server, which is asserted below.
        photo.setUrl(file.getPath());
        ArrayList<BaseImage> photos = new ArrayList<>();
        photos.add(photo);

        Activity create = launch(CreateDiaryActivity.class, CreateDiaryActivity.newIntent(app, CreateDiaryActivity.MODE_NORMAL, photos));
        ((TextView) create.findViewById(R.id.et_content)).setText("今天看了陆家嘴的新房");
        shadowOf(create).clickMenuItem(R.id.action_submit);
        // the photo goes up first (the upload service), then the diary with the photo's id
        List<Intent> services = new ArrayList<>();
        // Robolectric only records a started service without running it. The test therefore polls
        // for the upload intent and then runs the service itself.
        waitFor(() -> uploadStarted(app, services));
        // Builds the service, calls create, and runs its work on the first recorded intent before
        // the test goes on.
        runService(Robolectric.buildService(ImageUploadService.class, services.get(0)).create().get(), services.get(0));
        waitFor(create::isFinishing);

        ListView list = (ListView) launch(DiaryListActivity.class, DiaryListActivity.newIntent(app, me)).findViewById(R.id.diary_listview);
        waitFor(() -> diaries(list).size() == 1);
        DiaryClient diary = diaries(list).get(0);
        assertEquals("今天看了陆家嘴的新房", diary.getDiary().getContent());
        assertEquals(1, diary.getDiary().getImages().size());
        // The stored image must be served by the server, not left as the local file path.
        assertTrue(diary.getDiary().getImages().get(0).startsWith(api.url()));
        // and opens at the size the screens ask for
        java.net.HttpURLConnection sized = (java.net.HttpURLConnection) new java.net.URL(
                ImageHelper.toUrl(diary.getDiary().getImages().get(0), ImageSize.s750x750)).openConnection();
        // ImageHelper.toUrl derives a sized address for s750x750, and the 200 status shows the
        // server answers that derived address.
        assertEquals(200, sized.getResponseCode());

        Activity detail = launch(DiaryActivity.class, DiaryActivity.newIntent(app, diary.getDiary().getId()));
        waitFor(() -> detail.findViewById(R.id.diary_client_content) != null);
        assertEquals("今天看了陆家嘴的新房", text(detail, R.id.diary_client_content));
        // One photo was attached, so the detail's image grid holds exactly one entry.
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.diary_opt_grid)).getAdapter().getCount());
    }

    @Test
    public void aCommentAndASupportAreKeptAndCounted() throws Exception {
        signIn("13800021002");
        long diaryId = writeTextDiary("想买两房");
        // This second sign-in replaces the session, so the support and the comment below come from
        // a user other than the author.
        signIn("13800021003");

        Activity detail = launch(DiaryActivity.class, DiaryActivity.newIntent(RuntimeEnvironment.getApplication(), diaryId));
        waitFor(() -> detail.findViewById(R.id.diary_client_support) != null);
        detail.findViewById(R.id.diary_client_support).performClick();
        // The count label reads "1人赞" once the single support is stored.
        waitFor(() -> detail.findViewById(R.id.diary_client_support_name) != null
                && "1人赞".equals(text(detail, R.id.diary_client_support_name)));

        detail.findViewById(R.id.diary_comment).performClick();
        ((TextView) detail.findViewById(R.id.et_msg)).setText("楼层怎么样？");
        detail.findViewById(R.id.btn_send).performClick();
        // The comment is counted through the rows of the detail's comment adapter.
        waitFor(() -> comments(detail) == 1);

        // kept: a new look at the diary reads both back
        Activity again = launch(DiaryActivity.class, DiaryActivity.newIntent(RuntimeEnvironment.getApplication(), diaryId));
        waitFor(() -> again.findViewById(R.id.diary_client_support_name) != null
                && "1人赞".equals(text(again, R.id.diary_client_support_name)));
        // "取消" on the support button shows the server records the support as coming from the
        // current user.
        assertEquals("取消", text(again, R.id.diary_client_support));
        assertEquals(1, comments(again));
    }

    @Test
    public void followingAMemberListsHim() throws Exception {
        long other = signIn("13800021004");
        // other keeps the first user's id; from here on the session belongs to a second user.
        signIn("13800021005");

        Activity home = launch(UserHomePageActivity.class, UserHomePageActivity.newInstance(RuntimeEnvironment.getApplication(), other));
        waitFor(() -> home.findViewById(R.id.view_client_follow) != null
                && home.findViewById(R.id.view_client_follow).getVisibility() == View.VISIBLE);
        // The shown name is the phone with its middle four digits masked: 13800021004 becomes
        // 138****1004.
        assertEquals("138****1004", text(home, R.id.tv_client_name));
        FollowButtonView homeFollow = (FollowButtonView) home.findViewById(R.id.view_client_follow);
        homeFollow.performClick();
        // The follow is answered asynchronously; the button's status leaves STATUS_VOID once the
        // reply arrives.
        waitFor(() -> !FollowButtonView.STATUS_VOID.equals(homeFollow.getStatus()));

        Activity follows = launch(FollowMemberActivity.class, FollowMemberActivity.newIntent(RuntimeEnvironment.getApplication(), 0));
        waitFor(() -> clients(follows).size() == 1);
        // The followed member is the only entry in the signed-in user's follow list.
        assertEquals(other, clients(follows).get(0).getId());
        assertEquals("138****1004", clients(follows).get(0).getName());
    }

    @Test
    public void theHotListShowsAMembersDiaryWhichHisFollowersFindUnderFollowing() throws Exception {
        signIn("13800021010");
        // The user's own diary makes sure the hot list holds at least two diaries.
        writeTextDiary("我的第一篇");
        // 周敏, a member of the seed, from her page
        Activity her = launch(UserHomePageActivity.class, UserHomePageActivity.newInstance(RuntimeEnvironment.getApplication(), 901));
        waitFor(() -> her.findViewById(R.id.view_client_follow) != null
                && her.findViewById(R.id.view_client_follow).getVisibility() == View.VISIBLE);
        FollowButtonView herFollow = (FollowButtonView) her.findViewById(R.id.view_client_follow);
        herFollow.performClick();
        waitFor(() -> !FollowButtonView.STATUS_VOID.equals(herFollow.getStatus()));

        MainActivity main = launch(MainActivity.class, null);
        // The click on the tab adds the discover fragments, and idle lets those transactions run
        // before diaryList looks for them.
        main.findViewById(R.id.tv_tab_discover).performClick();
        idle();
        ListView hot = diaryList(main, "");
        ListView following = diaryList(main, "follow");
        // The hot list needs both diaries, while the following list must hold only the followed
        // member's diary, because the user's own diary is not there.
        waitFor(() -> diaries(hot).size() >= 2 && diaries(following).size() == 1);
        assertTrue(diaries(hot).stream().anyMatch(d -> "周敏".equals(d.getUser().getName())));
        assertEquals("周敏", diaries(following).get(0).getUser().getName());
    }

    @Test
    public void theSupportNoticesListWhatWasReceived() throws Exception {
        long author = signIn("13800021006");
        // Keeps the author's session object before the next signIn replaces it, so it can be
        // restored below without another login.
        User authorSession = BrivazoApp.getUser_2();
        long diaryId = writeTextDiary("看了三套房");
        signIn("13800021007");
        Activity detail = launch(DiaryActivity.class, DiaryActivity.newIntent(RuntimeEnvironment.getApplication(), diaryId));
        waitFor(() -> detail.findViewById(R.id.diary_client_support) != null);
        detail.findViewById(R.id.diary_client_support).performClick();
        waitFor(() -> "1人赞".equals(text(detail, R.id.diary_client_support_name)));
        detail.findViewById(R.id.diary_comment).performClick();
        ((TextView) detail.findViewById(R.id.et_msg)).setText("哪三套？");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> comments(detail) == 1);

        // back to the author (his session, as the app keeps it): his diary list tells him of the two
        // new notices, which open the notice list
        BrivazoApp.getInstance().loginIn(authorSession);
        Activity diaries = launch(DiaryListActivity.class, DiaryListActivity.newIntent(RuntimeEnvironment.getApplication(), author));
        waitFor(() -> diaries.findViewById(R.id.get_support_count).getVisibility() == View.VISIBLE);
        // Two new notices came in: the support and the comment given by the second user.
        assertEquals("2条新消息", text(diaries, R.id.get_support_count));
        diaries.findViewById(R.id.get_support_count).performClick();
        // started takes the recorded start out of the queue; its intent is then launched as the
        // notice screen.
        Intent toNotices = started(diaries, SupportNoticeListActivity.class);
        assertNotNull(toNotices);

        Activity notices = launch(SupportNoticeListActivity.class, toNotices);
        ListView list = (ListView) notices.findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> items(list, SupportMessage.class).size() == 2);
        List<SupportMessage> got = items(list, SupportMessage.class);
        // The order is checked as well as the content: the entry carrying the comment comes first,
        // and the entry carrying the supporter's masked name and the diary comes second.
        assertEquals("3", got.get(0).getType());
        assertEquals("哪三套？", got.get(0).getComment());
        assertEquals("1", got.get(1).getType());
        assertEquals("138****1007", got.get(1).getUser().getName());
        assertEquals("看了三套房", got.get(1).getDiary().getContent());
    }

    @Test
    public void rules() throws Exception {
        signIn("13800021008");
        Application app = RuntimeEnvironment.getApplication();

        // an empty diary is refused before anything is sent
        Activity empty = launch(CreateDiaryActivity.class, CreateDiaryActivity.newIntent(app, CreateDiaryActivity.MODE_TEXT, null));
        // The check runs on submit; idle runs the work posted by the click so the toast exists
        // before it is read.
        shadowOf(empty).clickMenuItem(R.id.action_submit);
        idle();
        assertEquals("日记为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // a text diary left unsent is kept and offered again
        ((TextView) empty.findViewById(R.id.et_content)).setText("还没写完");
        // Going back with unsent text keeps it, and the next text-mode create screen reads it
        // back.
        empty.onBackPressed();
        Activity draft = launch(CreateDiaryActivity.class, CreateDiaryActivity.newIntent(app, CreateDiaryActivity.MODE_TEXT, null));
        assertEquals("还没写完", text(draft, R.id.et_content));

        // a second tap on the support takes it back
        long diaryId = writeTextDiary("第二篇");
        signIn("13800021009");
        // The detail is opened by a different user from the author, so the support below is his to
        // give and take back.
        Activity detail = launch(DiaryActivity.class, DiaryActivity.newIntent(app, diaryId));
        waitFor(() -> detail.findViewById(R.id.diary_client_support) != null);
        detail.findViewById(R.id.diary_client_support).performClick();
        waitFor(() -> "取消".equals(text(detail, R.id.diary_client_support)) && "1人赞".equals(text(detail, R.id.diary_client_support_name)));
        Thread.sleep(1100);
        detail.findViewById(R.id.diary_client_support).performClick();
        // Taking the support back restores the "赞" label and hides the supporter line altogether;
        // no "0人赞" is shown.
        waitFor(() -> "赞".equals(text(detail, R.id.diary_client_support))
                && detail.findViewById(R.id.diary_client_support_name_layout).getVisibility() == View.GONE);

        // one's own page offers no follow button
        Activity mine = launch(UserHomePageActivity.class, UserHomePageActivity.newInstance(app, Long.parseLong(BrivazoApp.getUser_2().getUserId())));
        waitFor(() -> mine.findViewById(R.id.view_client_follow) != null);
        // The follow button exists on one's own page but is set to GONE.
        assertEquals(View.GONE, mine.findViewById(R.id.view_client_follow).getVisibility());
    }

    /** After the session ends (as a token expiry ends it), a tap on a comment starts a reply to its author. */
    @Test
    public void aCommentTappedAfterTheSessionEndedStartsAReply() throws Exception {
        signIn("13800021011");
        long diaryId = writeTextDiary("离地铁近吗");
        Activity detail = launch(DiaryActivity.class, DiaryActivity.newIntent(RuntimeEnvironment.getApplication(), diaryId));
        waitFor(() -> detail.findViewById(R.id.diary_comment) != null);
        detail.findViewById(R.id.diary_comment).performClick();
        ((TextView) detail.findViewById(R.id.et_msg)).setText("步行五分钟");
        detail.findViewById(R.id.btn_send).performClick();
        waitFor(() -> comments(detail) == 1);

        // Ends the session while the detail screen stays open; idle lets the work posted by the
        // logout run.
        BrivazoApp.loginOut();
        idle();
        ListView list = (ListView) detail.findViewById(R.id.diary_comment_list);
        // The first child is the first comment row as laid out. The hint "回复138****1011:" shows
        // that a reply to that comment's author has begun even with no session.
        list.getChildAt(0).performClick();
        assertEquals("回复138****1011:", ((TextView) detail.findViewById(R.id.et_msg)).getHint().toString());
    }

    /** Whether the screen started the upload service; its intent goes to the list. */
    private static boolean uploadStarted(Application app, List<Intent> out) {
        // Empties the whole queue of recorded service starts and keeps only ImageUploadService
        // intents in out. Because out outlives each poll, once one intent is found every later
        // call returns true.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && ImageUploadService.class.getName().equals(i.getComponent().getClassName())) {
                out.add(i);
            }
        }
        return !out.isEmpty();
    }

    /** Runs the upload service's work on the intent the screen sent, as its worker thread would. */
    private static void runService(ImageUploadService service, Intent intent) throws Exception {
        // onHandleIntent is protected in IntentService, so it is reached by reflection. Invoking
        // it here runs the upload on the test thread, and an exception thrown by the work arrives
        // wrapped in an InvocationTargetException.
        Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(service, intent);
    }

    /** Writes a text diary as the signed-in user and gives its id, read back from his diary list. */
    private static long writeTextDiary(String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity create = launch(CreateDiaryActivity.class, CreateDiaryActivity.newIntent(app, CreateDiaryActivity.MODE_TEXT, null));
        ((TextView) create.findViewById(R.id.et_content)).setText(content);
        shadowOf(create).clickMenuItem(R.id.action_submit);
        waitFor(create::isFinishing);
        long me = Long.parseLong(BrivazoApp.getUser_2().getUserId());
        ListView list = (ListView) launch(DiaryListActivity.class, DiaryListActivity.newIntent(app, me)).findViewById(R.id.diary_listview);
        // The first row is taken as the new diary, with its content checked. This relies on the
        // newest diary being listed first when the user already has others.
        waitFor(() -> !diaries(list).isEmpty());
        assertEquals(content, diaries(list).get(0).getDiary().getContent());
        return diaries(list).get(0).getDiary().getId();
    }

    /** Signs in by phone the way the login screen does; gives the user's id. */
    private static long signIn(String phone) throws InterruptedException {
        // Unlike the demand helper, this version returns the user's id and checks the session's
        // phone.
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_verify)).setText(api.lastSmsCode(phone));
        // the login screen hides the keyboard of the focused field before it sends the code
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_verify));
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(login::isFinishing);
        // Confirms the session now belongs to this phone, so an earlier user's session did not
        // survive the sign-in.
        assertEquals(phone, BrivazoApp.getUser_2().getPhone());
        // The id is kept as a string in the session; a non-numeric value would throw a
        // NumberFormatException here.
        return Long.parseLong(BrivazoApp.getUser_2().getUserId());
    }

    /** The list of the discover tab's diary page that shows diaries "from" there ("" the hot ones, "follow" the followed). */
    private static ListView diaryList(MainActivity main, String from) {
        // The walk is breadth-first: the loop appends each fragment's child fragments to the same
        // list it is walking, so pages nested inside other fragments are also reached. Copying
        // first leaves the manager's own list unchanged.
        List<android.support.v4.app.Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            android.support.v4.app.Fragment f = all.get(i);
            // The fragment's "from" argument selects the page: "" for the hot diaries, "follow"
            // for those of followed members.
            if (f instanceof DiaryListFragment && from.equals(f.getArguments().getString("from"))) {
                return (ListView) f.getView().findViewById(R.id.diary_listview);
            }
            // The manager's list can hold null entries, and they are skipped here.
            if (f != null && f.getChildFragmentManager().getFragments() != null) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Reached only after every fragment at every depth has been checked without a match.
        throw new AssertionError("no diary list from " + from);
    }

    /** The comments the diary's row shows. */
    private static int comments(Activity detail) {
        ListView list = (ListView) detail.findViewById(R.id.diary_comment_list);
        // Gives zero while the comment list is absent or has no adapter, so waitFor can poll it
        // right after a click.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static List<DiaryClient> diaries(ListView list) {
        return items(list, DiaryClient.class);
    }

    private static List<Client> clients(Activity follows) {
        ListView list = (ListView) follows.findViewById(R.id.lv_base_list);
        // Gives an empty list while the screen's list is not yet present, so it can be polled.
        return list == null ? new ArrayList<Client>() : items(list, Client.class);
    }

    /**
     * Collects the adapter's items of the given class in adapter order and skips any other item,
     * such as a header's data or null. An adapter holding [header, d1, d2] gives [d1, d2].
     */
    private static <T> List<T> items(ListView list, Class<T> cls) {
        List<T> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (cls.isInstance(item)) {
                out.add(cls.cast(item));
            }
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }




}
