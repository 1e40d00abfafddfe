/*
 * Drives the property screens under Robolectric with a paused looper, against the API that
 * UserScreens.startApi brings up once for the class. Every screen is closed after each test. Each
 * test launches an activity through UserScreens.launch and polls with waitFor until the loaded
 * views appear. It then simulates taps and uses started to get the intent a tap asked for,
 * launching that intent when the next screen must be checked. The private texts helper flattens a
 * view tree into its visible TextView strings, so the last test can look for expected rows and
 * scan every shown text across five screens.
 */
package com.brivazo.android.app.activity.property;

import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.started;
import static com.brivazo.android.app.activity.user.UserScreens.text;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.deal.DealListActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseListActivity;
import com.brivazo.android.app.activity.user.UserScreens;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists a buyer starts from, as the stand-in fills them: a home opened from its row, an area found by the search
 * and the communities nearby, and the rows of brokers, deals, homes and new houses with their texts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeListsTest {

    /**
     * Runs once before any test of the class, since every test loads its data from this API.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    /**
     * Runs after every test, so activities launched by one test are closed before the next one
     * launches its own.
     */
    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    /**
     * Stops the API only after the last test of the class, because all tests share it.
     */
    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    @Test
    public void aHomeOpenedFromItsRowShowsItsCommunitysPriceItsReportEntryAndMoreOfWhatYouMayLike() throws Exception {
        UserScreens.startApp();
        // The list is opened with an empty PropFilterParm, so the rows are whatever the API
        // returns without a filter.
        FindPropertyActivity find = launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), new PropFilterParm(), false));
        ListView list = (ListView) find.findViewById(R.id.listview);
        // The rows arrive only after the request returns, so the test polls until the adapter
        // holds at least one data item before tapping.
        waitFor(() -> UserScreens.items(list).size() > 0);
        // Header views take the first adapter positions, so the first home sits at the header
        // count: with one header it is position 1, with none position 0.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);

        // started yields the intent the row tap asked for, and launching that same intent builds
        // the detail screen with the row's extras.
        PropDetailActivity detail = launch(PropDetailActivity.class, started(find, PropDetailActivity.class));
        // The community price is filled only once the detail data has loaded, so the wait ends
        // when the text carries its per-area unit.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_communityPrice).endsWith("元/平米"));
        // The report entry is not visible until the detail loads, and clicking it earlier would
        // not prove that its own listener runs.
        waitFor(() -> detail.findViewById(R.id.tv_report_reward).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_report_reward).performClick();
        // The report entry's click must have asked for ReportFalseActivity.
        started(detail, ReportFalseActivity.class);

        // 猜你喜欢: more than three homes alike, so 查看更多 opens them all
        waitFor(() -> detail.findViewById(R.id.guessLike_more).isShown());
        detail.findViewById(R.id.guessLike_more).performClick();
        // Launching the intent from the more link shows that its screen carries the same title as
        // the section.
        assertEquals("猜你喜欢", launch(GuessLikePropActivity.class, started(detail, GuessLikePropActivity.class)).getTitle().toString());
    }

    @Test
    public void theSearchFindsAnAreaThatOpensItsHomesAndNamesOnlyNearbyCommunitiesOfTheCity() throws Exception {
        UserScreens.startApp();
        // Opened on the property category, so both the nearby tags and the keyword results come
        // from the property search.
        AllCategoriesSearchActivity search = launch(AllCategoriesSearchActivity.class,
                AllCategoriesSearchActivity.newIntent(app(), false, AllCategoriesSearchActivity.CATEGORIES_PROPERTY_TYPE));
        // 附近小区: the device stands at 人民广场, within 3 km of 滨江花园 and 静安华庭 only
        ViewGroup nearby = (ViewGroup) search.findViewById(R.id.anlv_search_view_floatView_nearby_tags_container);
        // The nearby tags are added once the location query returns, so the test waits for the
        // first child before reading them.
        waitFor(() -> nearby.getChildCount() > 0);
        List<String> names = texts(nearby);
        // Sorting with null uses natural order, so the check does not depend on the order in which
        // the tags were added.
        names.sort(null);
        assertEquals(List.of("滨江花园", "静安华庭"), names);

        ((SearchTitleBar) search.findViewById(R.id.search_view_titleBar)).getTextBox().setText("陆家嘴");
        ListView results = (ListView) search.findViewById(R.id.lv_search_view_dataView);
        // The adapter may be unset until the first results come back, so both the null case and an
        // empty adapter keep the wait going.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        Community area = (Community) results.getAdapter().getItem(0);
        assertEquals("陆家嘴", area.getName());
        // This list has no header offset here, so position 0 is the first result, the area checked
        // just above.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        started(search, CustomPropListActivity.class);

        // a name that nothing has
        ((SearchTitleBar) search.findViewById(R.id.search_view_titleBar)).getTextBox().setText("无此小区");
        // The no-data view is shown only once the search for the unknown name has returned empty.
        waitFor(() -> search.findViewById(R.id.tv_no_data_search).isShown());
        assertEquals("没有找到相关结果", text(search.getWindow().getDecorView(), R.id.tv_no_data_search));
    }

    @Test
    public void aTapOnTheClearHistoryRowOfTheCommunitySearchPicksNoEntry() throws Exception {
        // the row of the clear button beneath a searched keyword is no history entry: a tap on it opens nothing
        UserScreens.startApp();
        // A null intent launches the screen with no extras.
        CommunitySearchActivity search = launch(CommunitySearchActivity.class, null);
        // The search box is looked up by the search view's text id, which may only exist once the
        // screen's title bar is built, hence the wait.
        waitFor(() -> search.findViewById(R.id.search_src_text) != null);
        TextView box = (TextView) search.findViewById(R.id.search_src_text);
        box.setText("陆家嘴");
        // The keyboard's search action submits the keyword just as pressing search would,
        // recording it in the history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started(search, CustomPropListActivity.class);

        ListView history = (ListView) search.findViewById(R.id.lv_search_history);
        // items counts data entries only, so exactly one entry means the keyword was stored once.
        assertEquals(1, UserScreens.items(history).size());
        // The clear row is the adapter's last position: with one entry and no header the count is
        // 2, so it sits at position 1.
        int footer = history.getAdapter().getCount() - 1;
        history.performItemClick(history.getAdapter().getView(footer, null, history), footer, 0);
        // No intent queued after the tap shows that the clear row is not treated as a history
        // entry.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void rowsShowReviewCountsAddressesOrientationsAndLayoutsNotNull() throws Exception {
        UserScreens.startApp();
        // Only the id and the name are set on the community, and the page must load everything
        // else from the API.
        Community community = new Community();
        community.setId(301);
        community.setName("滨江花园");
        Activity page = launch(CommunityPropertyActivity.class, CommunityPropertyActivity.newIntent(app(), community));
        // The review count row appears only once the community's homes have loaded.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("带看好评 2"));

        Activity brokers = launch(BrokerListActivity.class, null);
        waitFor(() -> texts(brokers.getWindow().getDecorView()).contains("好评数：2条"));

        Activity deals = launch(DealListActivity.class, DealListActivity.newIntent(app(), new PropFilterParm()));
        waitFor(() -> texts(deals.getWindow().getDecorView()).contains("静安区静安寺路5号"));

        Activity homes = launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), new PropFilterParm(), false));
        waitFor(() -> texts(homes.getWindow().getDecorView()).contains("南北"));

        Activity newHouses = launch(NewHouseListActivity.class, null);
        waitFor(() -> texts(newHouses.getWindow().getDecorView()).contains("建面89-180平  3居"));

        // Every screen stays open until the end, so one pass can scan them all after their lists
        // have loaded.
        for (Activity shown : new Activity[]{page, brokers, deals, homes, newHouses}) {
            for (String t : texts(shown.getWindow().getDecorView())) {
                // The failing text is the assertion message, so a bad row names itself; the
                // literal string stands for a layout row that was not filled in.
                assertFalse(t, t.contains("null") || t.equals("户型待定"));
            }
        }
    }

    /** The texts a view shows, its own and its children's. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Visibility is checked only on TextViews, so a hidden ViewGroup's children are still
        // walked and their visible texts collected.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            // Children are visited depth first in index order, so the list follows the layout's
            // order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
