package com.brivazo.android.app.activity.newhouse;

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
import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.newhouse.NewHouseHotFragment;
import com.brivazo.android.app.fragment.newhouse.NewHousesFragment;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.NewHouseDynamic;
import com.brivazo.android.app.model.NewHouseSearchHistory;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.LooperMode;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;


/**
 * The new-house screens on the stand-in's seed (Shanghai, the app's default city): the lists by
 * kind and their pages, the detail with its house types, places and news.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewHouseScreensTest {

    private static ApiStandIn.Handle api;


    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "31.2397,121.4998,021");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * Each test starts in Shanghai, the city of most seed new houses, once the app has the search
     * filters it fetches on its start (the filter bars are built from them).
     */
    @Before
    public void inShanghai() throws Exception {
        waitFor(() -> BrivazoApp.getInstance().getSearchFilters() != null);
        City shanghai = new City();
        shanghai.setId(1);
        shanghai.setName("上海");
        BrivazoApp.getInstance().setCurrentCity(shanghai);
    }

    /** The screens a test opened are closed after it, as the phone closes them. */
    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void eachListShowsTheNewHousesOfItsKindAndPages() throws Exception {
        // the hot list: the partner-recommended houses, eight to a page; the end of the list loads the rest
        FragmentActivity hot = launch(NewHouseHotActivity.class, null);
        ListView hotList = (ListView) hot.findViewById(R.id.lv_base_list);
        waitFor(() -> houses(hotList).size() == 8);
        NewHouseHotFragment hotFragment = fragment(hot, NewHouseHotFragment.class);
        hotFragment.onScrollStateChanged(scrolledToEnd(hot), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> houses(hotList).size() == 9);
        assertEquals(titles("前滩紫园", "徐汇云锦", "陆家嘴滨江壹号", "徐家汇天钥", "静安华庭", "张江汇智", "陆家嘴商务中心",
                "徐汇滨江商墅", "张江悦湾"), titles(houses(hotList)));

        // all the city's new houses, with the filter bar and the label shortcuts
        FragmentActivity all = launch(NewHouseListActivity.class, null);
        ListView allList = (ListView) all.findViewById(R.id.smooth_listView);
        waitFor(() -> houses(allList).size() == 8);
        fragment(all, NewHousesFragment.class).onLoadMore();
        waitFor(() -> houses(allList).size() == 12);
        all.findViewById(R.id.newhouse_cheap).performClick();
        assertNotNull(started(all, LowPriceHouseActivity.class));
        all.findViewById(R.id.newhouse_change).performClick();
        assertNotNull(started(all, ChangedHouseActivity.class));

        // the label lists
        assertEquals(titles("张江悦湾", "静安新苑"), shownBy(LowPriceHouseActivity.class, R.id.listView));
        assertEquals(titles("浦东置换家园", "徐汇换新里"), shownBy(ChangedHouseActivity.class, R.id.listView));
        assertEquals(titles("陆家嘴商务中心", "徐汇滨江商墅"), shownBy(NotLimitsHouseActivity.class, R.id.lv_base_list));

        // a search: the houses whose name or address holds the keyword
        PropFilterParm parm = new PropFilterParm();
        parm.keyword = "陆家嘴";
        CustomNewHouseListActivity custom = launch(CustomNewHouseListActivity.class,
                CustomNewHouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "陆家嘴", parm));
        ListView customList = (ListView) custom.findViewById(R.id.listview);
        waitFor(() -> houses(customList).size() == 2);
        assertEquals(titles("陆家嘴滨江壹号", "陆家嘴商务中心"), titles(houses(customList)));
        assertEquals("陆家嘴", String.valueOf(custom.getSupportActionBar().getTitle()));

        // with no keyword, all twelve, eight to a page: the end reached again while the next page loads asks for it once
        CustomNewHouseListActivity every = launch(CustomNewHouseListActivity.class,
                CustomNewHouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "", new PropFilterParm()));
        ListView everyList = (ListView) every.findViewById(R.id.listview);
        waitFor(() -> houses(everyList).size() == 8);
        AbsListView.OnScrollListener scroll = shadowOf(everyList).getOnScrollListener();
        scroll.onScrollStateChanged(scrolledToEnd(every), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(scrolledToEnd(every), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> houses(everyList).size() > 8);
        Thread.sleep(1000);
        idle();
        assertEquals(12, houses(everyList).size());
    }

    @Test
    public void theMetroListShowsTheHousesNearAMetroLine() throws Exception {
        FragmentActivity hot = launch(NewHouseHotActivity.class, null);
        waitFor(() -> hot.findViewById(R.id.newhouse_metro) != null);
        hot.findViewById(R.id.newhouse_metro).performClick();
        Intent toMetro = started(hot, MetroNewHouseListActivity.class);
        assertNotNull(toMetro);

        ListView list = (ListView) launch(MetroNewHouseListActivity.class, toMetro).findViewById(R.id.lv_base_list);
        waitFor(() -> houses(list).size() == 4);
        List<NewHouse> shown = houses(list);
        assertEquals(titles("陆家嘴滨江壹号", "徐家汇天钥", "静安华庭", "张江汇智"), titles(shown));
        List<String> lines = new ArrayList<>();
        for (NewHouse house : shown) {
            lines.add(house.getMetroString());
        }
        assertEquals(Arrays.asList("2号线", "1号线", "2号线", "2号线"), lines);
    }

    @Test
    public void aDetailShowsItsHouseTypesPlacesAndNews() throws Exception {
        // opened from its row of the hot list
        FragmentActivity hot = launch(NewHouseHotActivity.class, null);
        ListView hotList = (ListView) hot.findViewById(R.id.lv_base_list);
        waitFor(() -> houses(hotList).size() == 8);
        int at = 0;
        while (!(hotList.getAdapter().getItem(at) instanceof NewHouse) || ((NewHouse) hotList.getAdapter().getItem(at)).getId() != 7004L) {
            at++;
        }
        hotList.performItemClick(null, at, 0);
        FragmentActivity detail = launch(NewHouseDetailActivity.class, started(hot, NewHouseDetailActivity.class));
        RecyclerView types = (RecyclerView) detail.findViewById(R.id.rv_newhouse_detail_houseType);
        // the strip of house types is laid out one row high as soon as its tiles are
        waitFor(() -> types.getChildCount() > 0);
        assertTrue(types.getHeight() > 0);
        assertEquals("陆家嘴滨江壹号", text(detail, R.id.tv_newhouse_detail_title));
        assertEquals("浦东陆家嘴路1号", text(detail, R.id.tv_newhouse_detail_addr));
        assertEquals("400-800-7004", text(detail, R.id.tv_newhouse_detail_number));

        // the schools near the house, from the place search
        LinearLayout places = (LinearLayout) detail.findViewById(R.id.layout_newhouse_detail_map_poi_desc);
        waitFor(() -> places.getChildCount() > 0);
        assertEquals("陆家嘴中学", ((TextView) places.getChildAt(0)).getText().toString());

        // a house type opens its own page
        types.scrollToPosition(1);
        waitFor(() -> types.findViewHolderForAdapterPosition(1) != null);
        View tile = types.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("B户型", ((TextView) tile.findViewById(R.id.tv_newhouse_item_name)).getText().toString());
        tile.performClick();
        Intent toType = started(detail, NewHouseHouseTypeDetailActivity.class);
        assertNotNull(toType);
        Activity type = launch(NewHouseHouseTypeDetailActivity.class, toType);
        waitFor(() -> "B户型 3室2厅2卫".equals(text(type, R.id.tv_newhouse_housetype_detail_title)));

        // the house's news
        Activity news = launch(NewSituationActivity.class, NewSituationActivity.newIntent(RuntimeEnvironment.getApplication(), 7004L));
        ListView newsList = (ListView) news.findViewById(R.id.lv_situation);
        waitFor(() -> items(newsList, NewHouseDynamic.class).size() == 2);
        assertEquals("开盘公告", items(newsList, NewHouseDynamic.class).get(0).getTitle());
        View row = newsList.getAdapter().getView(newsList.getHeaderViewsCount(), null, newsList);
        assertEquals("开盘公告", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theClearHistoryRowOfTheSearchIsNoHistoryEntry() throws Exception {
        // once a keyword is in the history, its entry can be picked but the row of the clear button beneath it cannot
        NewHouseSearchActivity search = launch(NewHouseSearchActivity.class, null);
        waitFor(() -> search.mSearchView != null);
        search.mSearchView.setQuery("陆家嘴", true);
        idle();
        ListAdapter history = ((ListView) search.findViewById(R.id.lv_search_history)).getAdapter();
        assertEquals(2, history.getCount());
        assertEquals("陆家嘴", ((NewHouseSearchHistory) history.getItem(0)).getKeyWord());
        assertTrue(history.isEnabled(0));
        assertFalse(history.isEnabled(1));
    }

    @Test
    public void rules() throws Exception {
        // a detail without a house closes at once
        Activity none = launch(NewHouseDetailActivity.class, new Intent());
        assertTrue(none.isFinishing());

        // a house the stand-in doesn't know shows the retry view
        Activity unknown = launch(NewHouseDetailActivity.class, NewHouseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 6999L));
        waitFor(() -> unknown.findViewById(R.id.layout_newhouse_detail_except).getVisibility() == View.VISIBLE);

        // a house without news says so
        Activity noNews = launch(NewSituationActivity.class, NewSituationActivity.newIntent(RuntimeEnvironment.getApplication(), 7005L));
        String empty = noNews.getString(R.string.dynamicbox_empty);
        waitFor(() -> shows(noNews.getWindow().getDecorView(), empty));

        // a label with no house of its kind in the city says so
        City hangzhou = new City();
        hangzhou.setId(2);
        hangzhou.setName("杭州");
        BrivazoApp.getInstance().setCurrentCity(hangzhou);
        Activity low = launch(LowPriceHouseActivity.class, null);
        waitFor(() -> shows(low.getWindow().getDecorView(), "没有找到符合条件的房源"));
        assertEquals(0, houses((ListView) low.findViewById(R.id.listView)).size());
    }

    /** Whether a shown text view under the view reads the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The titles of the houses a list screen shows once its first answer is in. */
    private static TreeSet<String> shownBy(Class<? extends FragmentActivity> cls, int listId) throws Exception {
        ListView list = (ListView) launch(cls, null).findViewById(listId);
        waitFor(() -> houses(list).size() > 0);
        return titles(houses(list));
    }

    private static List<NewHouse> houses(ListView list) {
        return items(list, NewHouse.class);
    }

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

    private static TreeSet<String> titles(List<NewHouse> houses) {
        TreeSet<String> out = new TreeSet<>();
        for (NewHouse house : houses) {
            out.add(house.getTitle());
        }
        return out;
    }

    private static TreeSet<String> titles(String... titles) {
        return new TreeSet<>(Arrays.asList(titles));
    }

    /** A list whose last row is in view, as the list is when the user has scrolled to its end. */
    private static AbsListView scrolledToEnd(Activity activity) {
        return new ListView(activity) {
            @Override
            public int getLastVisiblePosition() {
                return 0;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }




}
