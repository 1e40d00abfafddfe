/*
 * Robolectric tests of the buying screens, run with the main looper paused, against an ApiStandIn
 * server whose URL reaches the app through the brivazo.api.host system property. Before each test,
 * the tests wait for the search filters to load, and afterwards all screens are closed so they
 * drop off the event bus. The tests seed and inspect the server's store by reflection through
 * store and rows, and read the lists through items and homes, which unwrap header adapters. Since
 * nothing runs on the paused looper by itself, every check on screen state goes through
 * Screens.waitFor or idle.
 */
package com.brivazo.android.app.activity.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.fragment.property.PropertyListFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Review;
import com.brivazo.android.app.model.SearchHistory;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.stub.api.ApiStandIn;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Buying: a filtered, paged list of homes, the keyword search, a home's detail and its booking, a broker's comments,
 * and the filter, sort and history rules they rest on. The stand-in serves the seed homes of Shanghai (city 1).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyingTest {

    /**
     * Set once in startApi and shared by every test and by the signIn, store and rows helpers.
     */
    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        // The app takes the server's URL from this property, so it must be set in startApi before
        // any test launches a screen.
        System.setProperty("brivazo.api.host", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /** A person reaches the lists only after the app's start-up fetch of the search filters has landed. */
    @Before
    public void waitForStart() throws Exception {
        waitFor(() -> BrivazoApp.getInstance().getSearchFiltersManager().getData() != null);
    }

    /** Screens left open stay on the app's event bus and answer the next test's events. */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void filteredListShowsOnlyMatchingHomesAndLoadsTheNextPage() throws Exception {
        // beside the seed's two four-room homes of 浦东 (5003, 5005), 25 more: 27 matches, a page holds 20
        JSONObject model = store("find", "properties", 5003);
        for (int i = 0; i < 25; i++) {
            JSONObject p = JSON.parseObject(model.toJSONString());
            p.put("id", 7000 + i);
            p.put("aid", 7000 + i);
            store("insert", "properties", p);
        }
        PropFilterParm parm = new PropFilterParm();
        parm.districtId = "11";
        parm.bedroomsId = "4";
        // Filters on district 11 and bedrooms id 4; the check below accepts four or more rooms.
        ListView list = (ListView) launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), parm, false))
                .findViewById(R.id.listview);

        // The first page holds 20 of the 27 matches, and every one of them must be in district 11.
        waitFor(() -> homes(list).size() == 20);
        for (Property p : homes(list)) {
            assertEquals(11, p.getDistrict().getId());
            assertTrue(Integer.parseInt(p.getBedrooms()) >= 4);
        }

        // scrolled to its end, the list asks for the next page and adds it
        list.setSelection(list.getCount() - 1);
        idle();
        stopScroll(list);
        waitFor(() -> homes(list).size() == 27);
    }

    @Test
    public void keywordSearchFindsTheCommunityAndOpensItsHomes() throws Exception {
        AllCategoriesSearchActivity search = launch(AllCategoriesSearchActivity.class,
                AllCategoriesSearchActivity.newIntent(app(), false, AllCategoriesSearchActivity.CATEGORIES_PROPERTY_TYPE));
        ((SearchTitleBar) search.findViewById(R.id.search_view_titleBar)).getTextBox().setText("滨江");

        ListView results = (ListView) search.findViewById(R.id.lv_search_view_dataView);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        Community found = (Community) results.getAdapter().getItem(0);
        assertEquals("滨江花园", found.getName());

        // Clicks row 0 with a view the adapter builds, and the started activity must be
        // CommunityPropertyActivity.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CommunityPropertyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsPriceAndImagesAndBooksAVisitTheStandInKeeps() throws Exception {
        signIn("13800138077");
        // opened as a chat's property card opens it: with the booking bar
        PropDetailActivity detail = launch(PropDetailActivity.class, PropDetailActivity.newIntent(app(), 5001L, 5001L, null, -1, true));
        TextView price = (TextView) detail.findViewById(R.id.tv_price);
        // The price arrives with the detail response, so the test polls for it rather than reading
        // it once.
        waitFor(() -> "1050万".equals(price.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_images).getVisibility());
        // its two pictures, in the pager whose label counts them
        assertTrue(((ViewPager) detail.findViewById(R.id.vp_image)).getAdapter().getCount() > 0);
        // The label must end with "1/2": the first of two pictures.
        assertTrue(((TextView) detail.findViewById(R.id.indicator)).getText().toString().endsWith("1/2"));
        // its two follow-up records, one below the other
        ViewGroup records = (ViewGroup) detail.findViewById(R.id.development_container);
        // Waits for both records and for layout to place the second one at or below the first
        // one's bottom.
        waitFor(() -> records.getChildCount() == 2 && records.getChildAt(1).getTop() >= records.getChildAt(0).getBottom());

        // the favourite is kept for the signed-in user
        detail.findViewById(R.id.rl_title_icon_favorite).performClick();
        // The server's wishes table must gain a row whose propertyId is the string "5001".
        waitFor(() -> rows("wishes").stream().anyMatch(w -> "5001".equals(w.getString("propertyId"))));

        // booking opens the chat with the home's broker, which sends the booking to the stand-in
        detail.findViewById(R.id.tv_order_visit).performClick();
        Intent toChat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        launch(ChatActivity.class, toChat);
        // The chat screen must be launched before the booking message is sent; the test then polls
        // the server's messages table for it.
        waitFor(() -> rows("messages").stream().anyMatch(m -> String.valueOf(m.get("content")).contains("预约看这套房子")));
    }

    @Test
    public void brokersPageListsHisCommentsByKind() throws Exception {
        // Broker 2001 has three comments, two of them good. The bad tab must narrow the list to
        // one.
        BrokerCommentActivity page = launch(BrokerCommentActivity.class,
                BrokerCommentActivity.newIntent(app(), 2001L, BrokerCommentActivity.TYPE_ALL));
        ListView list = (ListView) page.findViewById(R.id.lv_base_list);
        waitFor(() -> items(list).size() == 3);
        assertEquals("全部(3)", ((TextView) page.findViewById(R.id.tv_tag_all)).getText().toString());
        assertEquals("好评(2)", ((TextView) page.findViewById(R.id.tv_tag_good)).getText().toString());

        page.findViewById(R.id.tv_tag_bad).performClick();
        waitFor(() -> items(list).size() == 1);
        assertEquals("迟到了半小时", ((Review) items(list).get(0)).getContent());
    }

    /** A home row shows the home's picture: the image pipeline decodes it into its memory (the native memchunk stand-in). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHomeRowShowsItsPicture() throws Exception {
        // The URI is rebuilt with ImageHelper.toUrl at ImageSize.w200, so the cache check finds
        // the picture only if the row requested it at that size.
        FindPropertyActivity find = launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), new PropFilterParm(), false));
        ListView list = (ListView) find.findViewById(R.id.listview);
        waitFor(() -> !homes(list).isEmpty());
        Uri picture = Uri.parse(ImageHelper.toUrl(homes(list).get(0).getImage().getUrl(), ImageSize.w200));
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(picture));
    }

    /** The list follows each new filter: price range, keyword, sort both ways; nothing found shows the search-empty view. */
    @Test
    public void filterAndSortRules() throws Exception {
        FindPropertyActivity find = launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), new PropFilterParm(), false));
        ListView list = (ListView) find.findViewById(R.id.listview);
        PropertyListFragment fragment = (PropertyListFragment) find.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.prop_list_container);
        // Waits for the first load to end, so that each later loading-view check belongs to a new
        // filter.
        waitFor(() -> fragment.getView().findViewById(R.id.loadingView).getVisibility() == View.GONE);

        // 200-500万
        PropFilterParm price = new PropFilterParm();
        // Price id 2 is the 200 to 500 band: closed below, open above.
        price.priceId = "2";
        List<Property> shown = show(fragment, list, price);
        for (Property p : shown) {
            double v = Double.parseDouble(p.getPrice());
            assertTrue(p.getPrice(), v >= 200 && v < 500);
        }

        PropFilterParm keyword = new PropFilterParm();
        keyword.keyword = "滨江花园";
        for (Property p : show(fragment, list, keyword)) {
            assertEquals("滨江花园", p.getCommunity().getName());
        }

        // Sort "1" must be ascending and "2" descending, checked over each pair of adjacent rows.
        for (String sort : new String[]{"1", "2"}) {
            PropFilterParm sorted = new PropFilterParm();
            sorted.sortId = sort;
            List<Property> homes = show(fragment, list, sorted);
            for (int i = 1; i < homes.size(); i++) {
                double a = Double.parseDouble(homes.get(i - 1).getPrice());
                double b = Double.parseDouble(homes.get(i).getPrice());
                assertTrue(sort.equals("1") ? a <= b : a >= b);
            }
        }

        PropFilterParm none = new PropFilterParm();
        none.keyword = "没有这个小区";
        // Calls the fragment directly rather than show(), because show() asserts that the list is
        // not empty.
        fragment.setParmAndRequest(none);
        waitFor(() -> find.findViewById(R.id.view_custom) != null && find.findViewById(R.id.view_custom).getVisibility() == View.VISIBLE);
        assertTrue(homes(list).isEmpty());
    }

    /** Search history keeps ten keywords, newest first, each once. */
    @Test
    public void searchHistoryRules() throws Exception {
        AllCategoriesSearchActivity search = launch(AllCategoriesSearchActivity.class,
                AllCategoriesSearchActivity.newIntent(app(), false, AllCategoriesSearchActivity.CATEGORIES_PROPERTY_TYPE));
        TextView box = ((SearchTitleBar) search.findViewById(R.id.search_view_titleBar)).getTextBox();
        // Twelve searches keep only the ten newest (小区12 down to 小区3). Searching 小区5 again moves
        // it to the front instead of adding a copy, which gives the expected order below.
        for (int i = 1; i <= 12; i++) {
            box.setText("小区" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        box.setText("小区5");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword search opens CustomPropListActivity.
        assertEquals(CustomPropListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        List<Object> history = items((ListView) search.findViewById(R.id.lv_search_view_floatView_history));
        List<String> words = new ArrayList<>();
        for (Object h : history) {
            words.add(((SearchHistory) h).getKeyWord());
        }
        assertEquals(List.of("小区5", "小区12", "小区11", "小区10", "小区9", "小区8", "小区7", "小区6", "小区4", "小区3"), words);
    }

    // ------------------------------------------------------------------ helpers

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in on the login screen with the code the stand-in sent, as a user does. */
    private static void signIn(String phone) throws Exception {
        // Polls the server until it has recorded the code for this phone, types the code in and
        // waits until BrivazoApp holds a user.
        Activity login = launch(LoginActivity.class, LoginActivity.newIntent(app(), phone, true));
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.btn_getverify).performClick();
        waitFor(() -> api.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_verify)).setText(api.lastSmsCode(phone));
        // typed in, as a user does: the field has the focus
        shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_verify));
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> BrivazoApp.getUser_2() != null);
    }

    /** The homes the list shows once the stand-in has answered the filter (the loading view is gone then). */
    private static List<Property> show(PropertyListFragment fragment, ListView list, PropFilterParm parm) throws Exception {
        // Fails on an empty result, so it is used only for filters that are expected to match.
        fragment.setParmAndRequest(parm);
        View loading = fragment.getView().findViewById(R.id.loadingView);
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(!homes(list).isEmpty());
        return homes(list);
    }

    /** The homes a property list holds (the adapter's rows, the list's header and footer left out). */
    private static List<Property> homes(ListView list) {
        List<Property> out = new ArrayList<>();
        for (Object o : items(list)) {
            if (o instanceof Property) {
                out.add((Property) o);
            }
        }
        return out;
    }

    /**
     * Unwrapping the header wrapper makes positions count data rows only. A list with no adapter
     * gives an empty list.
     */
    private static List<Object> items(ListView list) {
        List<Object> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(a.getItem(i));
        }
        return out;
    }

    /** The list comes to rest where it was scrolled to, as after a fling. */
    private static void stopScroll(ListView list) throws Exception {
        // Reads AbsListView's private scroll listener and reports SCROLL_STATE_IDLE to it; this
        // needs a listener to be set on the list.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A call on the stand-in's store (its methods are the package's own). */
    @SuppressWarnings("unchecked")
    private static <T> T store(String method, Object... args) throws Exception {
        // Takes the first declared method that matches the name and argument count; argument types
        // are not compared before invoke. If none matches, it throws NoSuchMethodException.
        for (Method m : api.store.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return (T) m.invoke(api.store, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * Wraps checked exceptions in AssertionError, so the call can be made inside waitFor lambdas
     * and streams.
     */
    private static List<JSONObject> rows(String table) {
        try {
            return store("rows", table);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // Goes through Screens.launch, so that closeAll after each test also closes these screens.
        return Screens.launch(cls, intent);
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper; work scheduled for later
        // stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
