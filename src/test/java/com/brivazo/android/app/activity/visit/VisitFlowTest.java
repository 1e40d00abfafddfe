package com.brivazo.android.app.activity.visit;

import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.items;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.row;
import static com.brivazo.android.app.activity.user.UserScreens.signIn;
import static com.brivazo.android.app.activity.user.UserScreens.started;
import static com.brivazo.android.app.activity.user.UserScreens.text;
import static com.brivazo.android.app.activity.user.UserScreens.type;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.calendar.CalendarActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.user.GetScoreActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.activity.user.UserScreens;
import com.brivazo.android.app.adapter.VisitAdapter;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Visits: one booked elsewhere shows in the visit calendar, is commented once its time has passed and then shows
 * as completed and reviewed; the seed user's coming visit opens from the home with its meeting place, and his past one
 * is commented from his score (我的红包); and the list's action for each stage of a booking.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VisitFlowTest {

    /**
     * Class-level, so the host property exists before the first test's application reads it.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    /** Keeps what the app's callback is handed. */
    static class Answer extends ApiCallBack<String> {
        volatile boolean done;
        volatile ErrorResponse error;

        @Override
        protected void onSuccess(String s, Response response) {
            done = true;
        }

        @Override
        protected void onFailure(RetrofitError e, ErrorResponse errorResponse) {
            error = errorResponse;
            done = true;
        }
    }

    @Test
    public void aBookedVisitShowsThenIsCommentedAndShowsAsCompleted() throws Exception {
        signIn("13900000005");
        // booked elsewhere (the home's page), for 20 s from now: time for the calendar to show it as coming, on a busy
        // machine too
        long at = System.currentTimeMillis() + 20000;
        Answer booked = new Answer();
        // The booking time is formatted to the second in the default time zone.
        ApiClient.getVisitApi().createVisit("5001", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)), "13900000005", booked);
        waitFor(() -> booked.done);
        assertNull(booked.error);

        CalendarActivity calendar = launch(CalendarActivity.class, RedirectUtil.intentCalendar(app()));
        ListView coming = (ListView) calendar.findViewById(R.id.lv_base_list);
        // The list fills only after its fetch returns, so the test polls for exactly one row.
        waitFor(() -> items(coming).size() == 1);
        assertEquals("房源：滨江花园 3室2厅 118平", text(row(coming, 0), R.id.tv_propertyDesc));
        // A visit that has not happened yet has no action on its row.
        assertEquals(View.GONE, row(coming, 0).findViewById(R.id.tv_control).getVisibility());
        // its detail, by the row's link: the broker who comes, on the screen
        assertEquals("查看详情", text(row(coming, 0), R.id.tv_detail));
        row(coming, 0).findViewById(R.id.tv_detail).performClick();
        // started takes the intent the row's click produced, and launch opens that same screen.
        VisitDetailActivity detail = launch(VisitDetailActivity.class, started(calendar, VisitDetailActivity.class));
        View broker = detail.findViewById(R.id.tv_brokerName);
        // The test waits for both the broker name and a laid-out height, so the header has been
        // filled and measured, not just inflated.
        waitFor(() -> !text(broker.getRootView(), R.id.tv_brokerName).isEmpty() && broker.getHeight() > 0);
        assertNull(detail.findViewById(R.id.mapView));

        // Blocks until the booked time has passed, checking every 100 ms, so the visit comes back
        // as past when the completed list loads.
        while (System.currentTimeMillis() <= at) {
            Thread.sleep(100);
        }
        // A fresh screen with the default intent, so its list is fetched again after the time has
        // passed.
        CompletedVisitActivity completed = launch(CompletedVisitActivity.class, null);
        ListView done = (ListView) completed.findViewById(R.id.lv_base_list);
        waitFor(() -> items(done).size() == 1);
        View visit = row(done, 0);
        assertEquals("确认看房并评价", text(visit, R.id.tv_control));
        visit.findViewById(R.id.tv_control).performClick();

        VisitCommentActivity comment = launch(VisitCommentActivity.class, started(completed, VisitCommentActivity.class));
        View page = comment.getWindow().getDecorView();
        waitFor(() -> !text(page, R.id.tv_broker_name).isEmpty());
        // no rating chosen: nothing is sent
        comment.findViewById(R.id.btn_commit).performClick();
        // The tip shows and the screen stays open; btn_commit sends only once a tag has been
        // chosen.
        assertEquals("请评价本次带看服务", text(page, R.id.tv_tip));
        comment.findViewById(R.id.tv_tag_good).performClick();
        type(comment, R.id.et_content, "准时，讲得清楚");
        comment.findViewById(R.id.btn_commit).performClick();
        waitFor(comment::isFinishing);
        // Committing both finishes the comment screen and opens VisitCommentCompleteActivity.
        started(comment, VisitCommentCompleteActivity.class);

        CompletedVisitActivity after = launch(CompletedVisitActivity.class, null);
        ListView reviewed = (ListView) after.findViewById(R.id.lv_base_list);
        // Waits for both the single row and its new label, because the list may show the old state
        // before the refetch lands.
        waitFor(() -> items(reviewed).size() == 1 && "查看评价".equals(text(row(reviewed, 0), R.id.tv_control)));
    }

    @Test
    public void theSeedUsersComingVisitOpensFromTheHomeAndHisPastOneIsCommentedFromHisScore() throws Exception {
        // startApp first lets the search filters load before MainActivity is opened.
        UserScreens.startApp();
        signIn("13900139000");
        MainActivity main = launch(MainActivity.class, null);
        View page = main.getWindow().getDecorView();
        // the home turns to 我的看房 for a coming visit; its row opens the visit
        waitFor(() -> page.findViewById(R.id.item_look_prop_time) != null && page.findViewById(R.id.item_look_prop_time).isShown());
        View cell = page.findViewById(R.id.item_look_prop_time);
        // Climbs from the time cell to the row that is a direct child of the ListView, since
        // performItemClick needs that row and its position.
        while (!(cell.getParent() instanceof ListView)) {
            cell = (View) cell.getParent();
        }
        ListView visits = (ListView) cell.getParent();
        // The id passed in is 0. The position is found from the row itself.
        visits.performItemClick(cell, visits.getPositionForView(cell), 0);

        VisitInfoActivity info = launch(VisitInfoActivity.class, started(main, VisitInfoActivity.class));
        View shown = info.getWindow().getDecorView();
        // Waits on the meeting-place text because the visit's details arrive after the screen
        // opens.
        waitFor(() -> "见面地点：浦东区陆家嘴路1号".equals(text(shown, R.id.tv_broker_visit_adr)));
        assertEquals("张伟", text(shown, R.id.tv_broker_visit_name));
        // the visit's own parts only: none of the detail's broker header, under its own title
        assertNull(shown.findViewById(R.id.view_topinfo));
        // The title confirms that VisitInfoActivity is showing and not the detail screen.
        assertEquals("看房详情", info.getTitle().toString());

        // his past visit awaits his comment: 我的红包, shown for a user with a score, → 赚红包 → 评价看房服务
        main.findViewById(R.id.tv_tab_user_center).performClick();
        ViewGroup tiles = (ViewGroup) main.findViewById(R.id.layout_tiles_group);
        // Waits for at least four tiles, with the fourth titled as expected, before clicking index
        // 3.
        waitFor(() -> tiles.getChildCount() > 3 && "我的红包".equals(text(tiles.getChildAt(3), R.id.tv_user_center_tile_title)));
        tiles.getChildAt(3).performClick();
        ScoreActivity score = launch(ScoreActivity.class, started(main, ScoreActivity.class));
        score.findViewById(R.id.ll_getscore).performClick();
        GetScoreActivity earn = launch(GetScoreActivity.class, started(score, GetScoreActivity.class));
        earn.findViewById(R.id.ll_score_visit).performClick();
        // Each screen in the chain is opened from the intent its predecessor started, so the whole
        // path is followed as a user would take it.
        CompletedVisitActivity done = launch(CompletedVisitActivity.class, started(earn, CompletedVisitActivity.class));
        assertEquals("已看房", done.getTitle().toString());
        ListView past = (ListView) done.findViewById(R.id.lv_base_list);
        waitFor(() -> items(past).size() == 1);
        assertEquals("确认看房并评价", text(row(past, 0), R.id.tv_control));
        row(past, 0).findViewById(R.id.tv_control).performClick();
        VisitCommentActivity comment = launch(VisitCommentActivity.class, started(done, VisitCommentActivity.class));
        waitFor(() -> "王磊".equals(text(comment.getWindow().getDecorView(), R.id.tv_broker_name)));
        assertEquals("看房评价", comment.getTitle().toString());
        comment.findViewById(R.id.tv_tag_good).performClick();
        comment.findViewById(R.id.btn_commit).performClick();
        // Finishing shows that the comment with only a tag and no text was accepted.
        waitFor(comment::isFinishing);
    }

    @Test
    public void aHomeOfAVisitWithoutABrokerOpensFromItsDetail() throws Exception {
        // a visit to a home no broker sells (a copy of 5002 without one) has no broker; its home still opens from its detail
        signIn("13900000006");
        // getDeclaredMethod also matches non-public methods, and setAccessible lets them be
        // invoked. They are looked up by their exact parameter types.
        Method find = UserScreens.api.store.getClass().getDeclaredMethod("find", String.class, Object.class);
        Method insert = UserScreens.api.store.getClass().getDeclaredMethod("insert", String.class, JSONObject.class);
        find.setAccessible(true);
        insert.setAccessible(true);
        // Serialising and re-parsing makes a separate object, so removing the broker does not
        // change the stored record for 5002.
        JSONObject home = JSON.parseObject(((JSONObject) find.invoke(UserScreens.api.store, "properties", 5002)).toJSONString());
        home.remove("broker");
        // The copy gets its own number in both id and aid before it is inserted as a new home.
        home.put("id", 5902);
        home.put("aid", 5902);
        insert.invoke(UserScreens.api.store, "properties", home);
        Answer booked = new Answer();
        // Booked a day ahead (86400000 ms), so the visit stays in the coming list throughout the
        // test.
        ApiClient.getVisitApi().createVisit("5902", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000)),
                "13900000006", booked);
        waitFor(() -> booked.done);
        assertNull(booked.error);

        CalendarActivity calendar = launch(CalendarActivity.class, RedirectUtil.intentCalendar(app()));
        ListView coming = (ListView) calendar.findViewById(R.id.lv_base_list);
        waitFor(() -> items(coming).size() == 1);
        row(coming, 0).findViewById(R.id.tv_detail).performClick();
        VisitDetailActivity detail = launch(VisitDetailActivity.class, started(calendar, VisitDetailActivity.class));
        ViewGroup homes = (ViewGroup) detail.findViewById(R.id.ll_calendar_property);
        // The detail fills its homes container after loading, so the test waits for a child before
        // clicking it.
        waitFor(() -> homes.getChildCount() > 0);
        homes.getChildAt(0).performClick();
        // The home opens even without a broker: the property extra handed to PropDetailActivity
        // carries id 5902.
        assertEquals(5902L, ((Property) started(detail, PropDetailActivity.class).getParcelableExtra(PropDetailActivity.EXTRA_PROPERTY)).getId());
    }

    @Test
    public void theListOffersACommentOnlyOnceAVisitHasEnded() {
        // fastjson accepts unquoted keys and single-quoted strings, which keeps these fixtures
        // short.
        Visit assigning = visit("{id:1,processingStatus:1}");
        Visit waiting = visit("{id:2,processingStatus:3,broker:{id:7,name:'王顾问'}}");
        Visit ended = visit("{id:3,processingStatus:4,broker:{id:7,name:'王顾问'}}");
        Visit reviewed = visit("{id:4,processingStatus:4,isReview:1,broker:{id:7,name:'王顾问'}}");
        Visit denied = visit("{id:5,processingStatus:4,isBuyerDenied:1,broker:{id:7,name:'王顾问'}}");
        Visit sellerEnded = visit("{id:6,processingStatus:12,broker:{id:7,name:'王顾问'}}");
        VisitAdapter adapter = new VisitAdapter(app(), Arrays.asList(assigning, waiting, ended, reviewed, denied, sellerEnded),
                VisitAdapter.MODEL_VISIT);
        // A parent for inflation only; it is never shown.
        FrameLayout parent = new FrameLayout(app());

        // while a broker is being assigned, a hint stands in for the broker
        View first = adapter.getView(0, null, parent);
        assertEquals(View.GONE, first.findViewById(R.id.view_broker).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_hint).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_control).getVisibility());
        // Row 1 shows its broker yet still has no action, so a broker alone does not bring the
        // comment action.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.tv_control).getVisibility());
        assertEquals("王顾问", text(adapter.getView(1, null, parent), R.id.tv_brokerName));

        // processingStatus 4 gives the comment action; with isReview it becomes the view-review
        // action; with isBuyerDenied there is no action at all; processingStatus 12 gives its own
        // comment label.
        assertEquals("确认看房并评价", text(adapter.getView(2, null, parent), R.id.tv_control));
        assertEquals("查看评价", text(adapter.getView(3, null, parent), R.id.tv_control));
        assertEquals(View.GONE, adapter.getView(4, null, parent).findViewById(R.id.tv_control).getVisibility());
        assertEquals("评价服务", text(adapter.getView(5, null, parent), R.id.tv_control));
    }

    private static Visit visit(String json) {
        return JSON.parseObject(json, Visit.class);
    }
}
