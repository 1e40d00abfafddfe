package com.brivazo.android.app.activity.deal;

import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.idle;
import static com.brivazo.android.app.activity.user.UserScreens.items;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.started;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.user.UserScreens;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.DealSearchHistory;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.PropertyDealModel;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * Deals: the list of traded homes, newest first, and the search that finds a community and lists its deals by
 * keyword, remembered in the search history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DealTest {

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

    @Test
    public void dealsListNewestFirstAndTheSearchListsACommunitysDeals() throws Exception {
        UserScreens.startApp();
        // An empty PropFilterParm asks for the list with no filter.
        DealListActivity all = launch(DealListActivity.class, DealListActivity.newIntent(app(), new PropFilterParm()));
        ListView list = (ListView) all.findViewById(R.id.lv_base_list);
        // Waiting for five rows makes the order check below compare several pairs, not one or
        // none.
        waitFor(() -> items(list).size() >= 5);
        List<Object> deals = items(list);
        for (int i = 1; i < deals.size(); i++) {
            // compareTo must be zero or positive for each neighbouring pair, so equal dates pass
            // and the order is non-increasing.
            assertTrue(((PropertyDealModel) deals.get(i - 1)).getSignDate().compareTo(((PropertyDealModel) deals.get(i)).getSignDate()) >= 0);
        }

        DealSearchActivity search = launch(DealSearchActivity.class, null);
        SearchTitleBar bar = (SearchTitleBar) search.findViewById(R.id.search_view_titleBar);
        // Typing alone starts the community lookup; no submit is needed before the suggestion list
        // fills.
        bar.getTextBox().setText("滨江");
        ListView communities = (ListView) search.findViewById(R.id.lv_community);
        waitFor(() -> communities.getAdapter().getCount() > 0);
        assertEquals("滨江花园", ((Community) communities.getAdapter().getItem(0)).getName());

        // The search action asks for the deal list, but Robolectric does not start it; started
        // hands over the intent, and launch builds a real activity from it.
        bar.getTextBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        DealListActivity found = launch(DealListActivity.class, started(search, DealListActivity.class));
        ListView byKeyword = (ListView) found.findViewById(R.id.lv_base_list);
        // Exactly one deal is expected for the keyword, and it must belong to the suggested
        // community.
        waitFor(() -> items(byKeyword).size() == 1);
        assertEquals("滨江花园", ((PropertyDealModel) items(byKeyword).get(0)).getCommunity().getName());

        // the keyword heads the history the next search shows
        DealSearchActivity again = launch(DealSearchActivity.class, null);
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        assertEquals("滨江", ((DealSearchHistory) items(history).get(0)).getKeyWord());

        // a name no community has: the screen says so
        ((SearchTitleBar) again.findViewById(R.id.search_view_titleBar)).getTextBox().setText("无此小区");
        TextView none = (TextView) again.findViewById(R.id.tv_no_data_search);
        // isShown requires the view and all its ancestors to be visible, not just present in the
        // layout.
        waitFor(none::isShown);
        assertEquals("没有找到相关结果", none.getText().toString());
    }
}
