/*
 * Exercises the signed-in user's lists against the API started once for the class. One test opens
 * a home, adds it to favourites and then checks that it shows once in both the favourites list and
 * the viewing history, with the same price. It then checks that the count on 我的 reflects the view.
 * The other signs in a member who has one deal and follows the deal count on 我的 into
 * MyDealActivity. MainActivity is launched before the other screens, so its 我的 tab is built first
 * and must pick up changes made later when it is shown.
 */
package com.brivazo.android.app.activity.user;

import static com.brivazo.android.app.activity.user.UserScreens.app;
import static com.brivazo.android.app.activity.user.UserScreens.items;
import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.signIn;
import static com.brivazo.android.app.activity.user.UserScreens.text;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.Screens;
import com.brivazo.android.app.activity.property.FindPropertyActivity;
import com.brivazo.android.app.activity.property.MyDealActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.property.WishPropListActivity;
import com.brivazo.android.app.model.Deal;
import com.brivazo.android.app.model.MultTypeProperty;
import com.brivazo.android.app.model.PropFilterParm;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The user's own lists on 我的: the homes he liked and viewed, and his deals. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyListsTest {

    /**
     * Started once for the class, because both tests sign in through it.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    /**
     * Runs after every test, so the main screen and the lists are closed before the next test.
     */
    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    @Test
    public void aHomeOpenedAndLikedShowsInHistoryAndCollections() throws Exception {
        UserScreens.startApp();
        // Each test signs in with its own number, so the lists hold only what that test adds.
        signIn("13800138121");
        MainActivity main = launch(MainActivity.class, null); // builds 我的 with its counts before the home is opened
        FindPropertyActivity find = launch(FindPropertyActivity.class, FindPropertyActivity.newIntent(app(), new PropFilterParm(), false));
        ListView homes = (ListView) find.findViewById(R.id.listview);
        // The home rows arrive once the list request returns.
        waitFor(() -> items(homes).size() > 0);
        // The first home is at the header count, past any header rows.
        int first = homes.getHeaderViewsCount();
        homes.performItemClick(homes.getAdapter().getView(first, null, homes), first, 0);
        // Screens.started yields the intent the row tap asked for, which then builds the detail
        // screen.
        PropDetailActivity detail = launch(PropDetailActivity.class, Screens.started(find, PropDetailActivity.class));
        // The price view may be absent until the detail layout is built, and its text ends with
        // the price unit once the data has loaded.
        waitFor(() -> detail.findViewById(R.id.tv_price) != null && text(detail.getWindow().getDecorView(), R.id.tv_price).endsWith("万"));
        String price = text(detail.getWindow().getDecorView(), R.id.tv_price);
        // The favourite icon adds the home, and success is reported by a toast with a custom view
        // whose title the wait reads.
        detail.findViewById(R.id.rl_title_icon_favorite).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "收藏成功".equals(text(ShadowToast.getLatestToast().getView(), R.id.dialog_title)));

        // Both lists must show the single home just opened and liked.
        for (Activity list : new Activity[]{launch(WishPropListActivity.class, WishPropListActivity.newIntent(app(), false)),
                launch(SkimPropertyListActivity.class, SkimPropertyListActivity.newIntent(app()))}) {
            ListView rows = (ListView) list.findViewById(R.id.lv_base_list);
            // Exactly one row means the home was recorded once, not once per visit.
            waitFor(() -> items(rows).size() == 1);
            MultTypeProperty row = (MultTypeProperty) items(rows).get(0);
            // The row's price and unit, joined with no space, must equal the price shown on the
            // detail screen.
            assertEquals(price, row.getInventory().getPrice() + row.getInventory().getPriceUnit());
            assertNotNull(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows));
            if (list instanceof WishPropListActivity) { // the load-more row below it is no item, and a long press on it is left alone
                int footer = rows.getAdapter().getCount() - 1;
                // A disabled footer position cannot be chosen as an item.
                assertFalse(rows.getAdapter().isEnabled(footer));
                // Returning false means the listener did not consume the long press.
                assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(footer, null, rows), footer, 0));
            }
        }
        // and 我的 counts it at its first showing
        main.findViewById(R.id.tv_tab_user_center).performClick();
        // The view count reads "1" only if the tab refreshed after the home was opened.
        waitFor(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_uc_viewcount)));
    }

    @Test
    public void aMemberWithADealCountsItOnMyTabAndOpensIt() throws Exception {
        UserScreens.startApp();
        signIn("13900139000");
        // The main screen is launched after signing in, so its tab loads this member's counts.
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_user_center).performClick();
        // The deal count comes from the API, so the test waits until it shows one deal.
        waitFor(() -> "1".equals(text(main.getWindow().getDecorView(), R.id.tv_uc_dealcount)));
        main.findViewById(R.id.layout_uc_dealcount).performClick();

        // The deals sit in the inner scroll view of the sticky layout, which is a ListView.
        ListView deals = (ListView) launch(MyDealActivity.class, Screens.started(main, MyDealActivity.class))
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor(() -> items(deals).size() == 1);
        // The single deal's description is the one the API returns for this member.
        assertEquals("已签约，等待过户", ((Deal) items(deals).get(0)).getDesc());
        // its broker's buttons say what they do
        View row = deals.getAdapter().getView(deals.getHeaderViewsCount(), null, deals);
        assertEquals("微聊", text(row, R.id.deal_broker_wechat));
        assertEquals("电话", text(row, R.id.deal_broker_phone));
    }
}
