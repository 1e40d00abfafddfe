/*
 * Robolectric tests, run with a paused main looper, drive the demand guide and its result and list
 * screens against a stub API that the DemandScreens helpers start once for the class. Each test
 * signs in with its own phone number. The guide pages go price, then house type, then place, then
 * result. Each next screen is launched by hand from the intent the previous one fired, because
 * Robolectric does not open started activities itself. sendDemand saves a demand straight through
 * the API and keeps it as the current one, and homes() then reads what the fitting-homes screen
 * lists for it. PropDemand's current demand lives outside any single screen, so stepRules clears
 * it before it opens the empty form.
 */
package com.brivazo.android.app.activity.newland;

import static com.brivazo.android.app.activity.demand.DemandScreens.idle;
import static com.brivazo.android.app.activity.demand.DemandScreens.idleFor;
import static com.brivazo.android.app.activity.demand.DemandScreens.launch;
import static com.brivazo.android.app.activity.demand.DemandScreens.post;
import static com.brivazo.android.app.activity.demand.DemandScreens.row;
import static com.brivazo.android.app.activity.demand.DemandScreens.rows;
import static com.brivazo.android.app.activity.demand.DemandScreens.signIn;
import static com.brivazo.android.app.activity.demand.DemandScreens.started;
import static com.brivazo.android.app.activity.demand.DemandScreens.tapTag;
import static com.brivazo.android.app.activity.demand.DemandScreens.text;
import static com.brivazo.android.app.activity.demand.DemandScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.DemandScreens;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.fragment.newland.DemandPropListFragment;
import com.brivazo.android.app.fragment.newland.RecommendPropListFragment;
import com.brivazo.android.app.model.DemandConfig;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The demand square: a demand made through the guide's steps, the homes and brokers the stand-in matches to it,
 * a broker's choice of homes, the recommended lists, and the matching and step rules. Seed (Shanghai): 5001 is
 * 陆家嘴 3 rooms 1050万, 5002 陆家嘴 1 room 463万, 5004 张江 1 room 322万; broker 王磊 works 陆家嘴.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemandSquareTest {

    /**
     * The stub server is started once before all tests and stopped after the last, both through
     * DemandScreens, so every test talks to the same seed.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        DemandScreens.startApi();
    }

    @AfterClass
    public static void stopApi() {
        DemandScreens.stopApi();
    }

    @Test
    public void aDemandMadeThroughTheGuideStepsIsKeptAndItsResultListsMatchingHomesAndBrokers() throws Exception {
        // A number no other test uses, so this test's saved demand is kept apart from the others.
        signIn("13900001201");
        GuidePropPriceActivity price = launch(GuidePropPriceActivity.class, null);
        // Tapping the fourth tag replaces the first price, which stepRules shows is selected by
        // default.
        tapTag((ViewGroup) price.findViewById(R.id.price_container), 3);        // 500万以上
        price.findViewById(R.id.tv_next).performClick();

        // started returns the intent the price page fired, and that intent carries the choice into
        // the type page.
        GuideHouseTypeActivity type = launch(GuideHouseTypeActivity.class, started(price, GuideHouseTypeActivity.class));
        // Nothing is tapped here, so the type the price page preselected is the one submitted.
        type.findViewById(R.id.tv_submit).performClick();                     // 三室, which the price suggests

        GuideLocationActivity where = launch(GuideLocationActivity.class, started(type, GuideLocationActivity.class));
        // idle lets the row click finish its work before submit reads the chosen place.
        row((ListView) where.findViewById(R.id.lv_sub), 1).performClick();    // 陆家嘴
        idle();
        where.findViewById(R.id.tv_submit).performClick();
        // new houses are on sale there: the guide asks whether they count too
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        // Confirming the dialog is what makes the current demand record INTENTION_NEW_HOUSE, which
        // is checked just below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // Waiting for the page to finish gives the dialog's handling time to run before the result
        // screen's intent is looked up.
        waitFor(where::isFinishing);
        assertEquals(PropDemand.INTENTION_NEW_HOUSE, PropDemand.getCurrentDemand().getIsIntentionNewHouse());

        PropDemandResultActivity result = launch(PropDemandResultActivity.class, started(where, PropDemandResultActivity.class));
        ViewGroup demand = (ViewGroup) result.findViewById(R.id.required_prop_demand_container);
        // The demand rows appear in guide order: price at child 0, type at child 1, place at child
        // 2.
        assertEquals("500万以上", text(demand.getChildAt(0), R.id.tv_value));
        assertEquals("三室", text(demand.getChildAt(1), R.id.tv_value));
        assertEquals("陆家嘴", text(demand.getChildAt(2), R.id.tv_value));
        // the matching guide reaches down to the brokers' part, no negative height
        assertTrue(result.findViewById(R.id.required_view_guide).getLayoutParams().height >= 0);
        // the brokers the stand-in matches to the demand it keeps
        idleFor(4000);
        // The broker views are read only after the four seconds of looper time that idleFor ran
        // above.
        ViewGroup brokers = (ViewGroup) result.findViewById(R.id.required_view_broker_container);
        waitFor(() -> brokers.getChildCount() > 0);
        assertEquals("王磊", text(brokers.getChildAt(0), R.id.tv_name));

        // and the homes
        List<Property> homes = homes();
        // Of the seed, only 5001 is a three-room home in 陆家嘴 over 500万 (1050万), so it heads the
        // list.
        assertEquals(5001, homes.get(0).getId());
        // A max of Double.MAX_VALUE leaves the band open above, so 1050 passes the check 1050 >=
        // 500 && 1050 < MAX_VALUE.
        assertFits(homes, 500, Double.MAX_VALUE, 3, 11, 111);
    }

    @Test
    public void theRoomChoosingPageMarksAHomeChosen() throws Exception {
        signIn("13900001202");
        // By the same indexes as the first test (price 3, bedrooms 2, 陆家嘴 block 111), this is the
        // 500万以上, 三室 demand.
        sendDemand(3, 2, 11, 111);
        // The pushed message comes from uid 2001 and goes to the signed-in user. Its msgId keys
        // the room-choosing page and later reappears as the detail's EXTRA_DID.
        JSONObject pushed = post("/chat/_push", JSONObject.parseObject("{\"from_uid\":\"2001\",\"content\":\"给您挑的房\"}")
                .fluentPut("to_uid", BrivazoApp.getUser_2().getUserId()));
        String msgId = pushed.getString("msgId");

        SelHousePageActivity page = launch(SelHousePageActivity.class, SelHousePageActivity.newIntent(RuntimeEnvironment.getApplication(), msgId));
        ViewGroup container = (ViewGroup) page.findViewById(R.id.ll_container);
        // The page shows one card per broker message, and exactly one was pushed.
        waitFor(() -> container.getChildCount() == 1);
        View card = container.getChildAt(0);
        assertEquals("王磊", text(card, R.id.tv_broker_name));
        ViewGroup homes = (ViewGroup) card.findViewById(R.id.ll_property_container);
        assertTrue(homes.getChildCount() > 0);

        homes.getChildAt(0).performClick();
        Intent detail = started(page, PropDetailActivity.class);
        assertNotNull(detail);
        // The home the broker chose, the message id and the isInspect flag set to 1 all travel
        // with the tap to the detail.
        assertEquals(5001, ((Property) detail.getParcelableExtra(PropDetailActivity.EXTRA_PROPERTY)).getId());
        assertEquals(msgId, detail.getStringExtra(PropDetailActivity.EXTRA_DID));
        assertEquals(1, BrivazoApp.isInspect);
    }

    @Test
    public void theRecommendedListsPage() throws Exception {
        signIn("13900001203");
        // no demand yet: the list of what fits asks for one and pages every home on sale in the city (上海: 13), ten at a time
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DemandPropListFragment fits = DemandPropListFragment.newInstance();
        ListView list = show(host.get(), fits, R.id.id_stickynavlayout_innerscrollview);
        // The first page holds ten of the city's 13 homes. onLoadMore fetches the remaining three,
        // and the go-to-list view appears after that.
        waitFor(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.view_no_demand).getVisibility());
        fits.onLoadMore();
        waitFor(() -> rows(list) == 13);
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.tv_go_prop_list).getVisibility());

        ActivityController<FragmentActivity> other = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListView recommended = show(other.get(), new RecommendPropListFragment(), R.id.lv_base_list);
        waitFor(() -> rows(recommended) == 13);

        // the lists leave the app's event bus with their screens
        host.pause().stop().destroy();
        other.pause().stop().destroy();
    }

    /** Homes fit by price band, rooms and place (a block, or a whole district); brokers by place, theirs marked. */
    @Test
    public void matchingRules() throws Exception {
        signIn("13900001204");
        sendDemand(2, 0, 11, 0);                                              // 300-500万, 一室, all of 浦东
        List<Property> homes = homes();
        // 5002 (463万) and 5004 (322万) are the one-room 浦东 homes inside 300–500万. 5001 fails on
        // both rooms and price.
        assertEquals(Arrays.asList(5002L, 5004L), Arrays.asList(homes.get(0).getId(), homes.get(1).getId()));
        assertFits(homes, 300, 500, 1, 11, 0);

        PropDemandResultActivity result = launch(PropDemandResultActivity.class, PropDemandResultActivity.newIntent(
                RuntimeEnvironment.getApplication(), false, true));
        idleFor(4000);
        ViewGroup brokers = (ViewGroup) result.findViewById(R.id.required_view_broker_container);
        waitFor(() -> brokers.getChildCount() > 0);
        assertEquals("王磊", text(brokers.getChildAt(0), R.id.tv_name));
        TextView area = (TextView) brokers.getChildAt(0).findViewById(R.id.tv_surroundingArea);
        assertEquals("熟悉板块：陆家嘴", area.getText().toString());
        // A single ForegroundColorSpan colors part of the familiar-blocks text, which is the
        // marking named in the test's comment.
        assertEquals(1, ((Spanned) area.getText()).getSpans(0, area.length(), ForegroundColorSpan.class).length);

        sendDemand(0, 1, 13, 131);                                            // 200万以下, 二室, 静安寺: nothing
        // For this demand the list may be empty, and then assertFits passes with nothing to check.
        // So this only proves that no home outside the demand shows up.
        assertFits(homes(), 0, 200, 2, 13, 131);
    }

    /** The guide's pages: a first price by default, a type tapped again is cleared, no place no next, no demand no send. */
    @Test
    public void stepRules() throws Exception {
        signIn("13900001205");
        GuidePropPriceActivity price = launch(GuidePropPriceActivity.class, null);
        ViewGroup prices = (ViewGroup) price.findViewById(R.id.price_container);
        assertTrue(prices.getChildAt(0).isSelected());
        assertTrue(price.findViewById(R.id.tv_next).isEnabled());
        // The default selection is already written into the current demand, with price id 1.
        assertEquals(1, PropDemand.getCurrentDemand().getPrice().getId());

        // Passing 2 leaves the second type tile (child 1) selected when the page opens, and
        // tapping it again clears it.
        GuideHouseTypeActivity type = launch(GuideHouseTypeActivity.class, GuideHouseTypeActivity.newIntent(RuntimeEnvironment.getApplication(), 2));
        ViewGroup types = (ViewGroup) type.findViewById(R.id.houseType_container);
        assertTrue(types.getChildAt(1).isSelected());
        types.getChildAt(1).performClick();
        assertFalse(types.getChildAt(1).isSelected());
        // With no type selected, submit is disabled.
        assertFalse(type.findViewById(R.id.tv_submit).isEnabled());

        GuideLocationActivity where = launch(GuideLocationActivity.class, null);
        // Opened with no place chosen, the location page keeps submit disabled.
        assertFalse(where.findViewById(R.id.tv_submit).isEnabled());

        // Clearing the current demand makes the form open empty, so pressing next hits the
        // missing-price check.
        PropDemand.saveDemand(null);
        NewPropDemandActivity form = launch(NewPropDemandActivity.class, NewPropDemandActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择总价", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Sends a demand as the app does (options by index in the demand config) and keeps it as the current one. */
    private static void sendDemand(int priceIndex, int bedroomIndex, long districtId, long blockId) throws Exception {
        // The indexes pick entries from the app's cached demand config lists, and city 1 is the
        // seed's Shanghai.
        DemandConfig config = BrivazoApp.getDemandConfig();
        PropDemand d = new PropDemand();
        d.setPrice(config.getPrices().get(priceIndex));
        d.setBedroom(config.getBedrooms().get(bedroomIndex));
        Location place = new Location();
        place.setCityId(1);
        place.setDistrictId(districtId);
        place.setBlockId(blockId);
        d.setLocations(new ArrayList<>(Arrays.asList(place)));
        // The one-element array lets the anonymous callback set a flag that waitFor polls. Only
        // onSuccess is overridden, so only a successful save sets it.
        final boolean[] sent = {false};
        ApiClient.getNewlandApi().saveDemand(new TypedByteArray("text/json", d.toJsonObject().toString().getBytes()),
                new ApiCallBack<String>() {
                    @Override
                    protected void onSuccess(String result, Response response) {
                        sent[0] = true;
                    }
                });
        waitFor(() -> sent[0]);
        // The demand is kept locally only after the stub has accepted it, so the list screens and
        // the stub see the same demand.
        PropDemand.saveDemand(d);
    }

    /** Each home is in the price band (万), has the rooms and lies in the block (or, for block 0, the district). */
    private static void assertFits(List<Property> homes, double min, double max, int rooms, long district, long block) {
        for (Property p : homes) {
            // Prices are parsed in 万 into a half-open band. For example, 500 fits [500, MAX) but
            // not [300, 500).
            double price = Double.parseDouble(p.getPrice());
            assertTrue(p.getId() + " " + price, price >= min && price < max);
            assertEquals(rooms, Integer.parseInt(p.getBedrooms()));
            assertEquals(district, p.getDistrict().getId());
            // Block 0 means the whole district, so only the district id is then checked.
            assertTrue(block == 0 || block == p.getBlock().getId());
        }
    }

    /** The homes the list of fitting homes shows. */
    private static List<Property> homes() throws Exception {
        FitDemandPropListActivity fit = launch(FitDemandPropListActivity.class, null);
        ListView list = (ListView) fit.findViewById(R.id.lv_prop);
        // The list's adapter is a HeaderViewListAdapter. Unwrapping it counts only the homes, not
        // the header rows.
        BaseListAdapter<?> adapter = (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The adapter is read only once the screen's properties field is set, which marks the
        // answer as in.
        waitFor(() -> fit.properties != null);
        List<Property> homes = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            homes.add((Property) adapter.getItem(i));
        }
        return homes;
    }

    private static ListView show(FragmentActivity host, Fragment fragment, int listId) {
        // commitNow adds the fragment synchronously. idle then runs the work it posted, so its
        // view and list exist before the lookup.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return (ListView) fragment.getView().findViewById(listId);
    }
}
