/*
 * Drives the main screen's home and 我的 tabs under Robolectric's paused looper, against the API
 * server that DemandScreens starts once for the class and stops after it. Each test that needs an
 * account signs in with its own phone number first. It then opens MainActivity on a tab and clicks
 * through the screens that follow. A demand can come from the home's three-step guide or from the
 * demand form, and either way the test waits for the home list to go from "no demand" to showing
 * property 5001. Screens are closed after every test, and firstHome reads the first Property row
 * out of the home list's adapter.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.demand.DemandScreens.launch;
import static com.brivazo.android.app.activity.demand.DemandScreens.row;
import static com.brivazo.android.app.activity.demand.DemandScreens.signIn;
import static com.brivazo.android.app.activity.demand.DemandScreens.started;
import static com.brivazo.android.app.activity.demand.DemandScreens.tapTag;
import static com.brivazo.android.app.activity.demand.DemandScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.DemandScreens;
import com.brivazo.android.app.activity.newhouse.NewHouseHotActivity;
import com.brivazo.android.app.activity.newland.GuideHouseTypeActivity;
import com.brivazo.android.app.activity.newland.GuideLocationActivity;
import com.brivazo.android.app.activity.newland.GuidePropPriceActivity;
import com.brivazo.android.app.activity.newland.NewPropDemandActivity;
import com.brivazo.android.app.activity.user.UserInfoActivity;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.Property;

import org.junit.After;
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen's home tab (its entries, a demand sent from its guide) and the user's header on 我的. Seed
 * (Shanghai): 5001 is 陆家嘴 3 rooms 1050万, the only home on sale there above 500万.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabTest {

    @BeforeClass
    public static void startApi() throws Exception {
        DemandScreens.startApi();
    }

    @After
    public void closeScreens() {
        DemandScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        DemandScreens.stopApi();
    }

    /**
     * Opens the main screen on the given tab, passing the intent built by MainActivity.newIntent
     * to DemandScreens.launch.
     */
    private static MainActivity main(int tab) {
        return launch(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), tab));
    }

    @Test
    public void aDemandSentFromTheHomesGuideShowsItsMatchingHomes() throws Exception {
        signIn("13900002001");
        MainActivity main = main(MainActivity.TAB_HOME);
        View noDemand = main.findViewById(R.id.view_no_demand);
        // The signed-in account must start with no demand, so that the view going GONE later shows
        // the new demand arrived and not an old one.
        waitFor(() -> noDemand.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.view_start_find_property).performClick();
        // Each guide step is opened from the intent its predecessor started, so the chain runs
        // price, then type, then location, in that order.
        GuidePropPriceActivity price = launch(GuidePropPriceActivity.class, started(main, GuidePropPriceActivity.class));
        tapTag((ViewGroup) price.findViewById(R.id.price_container), 3);        // 500万以上
        price.findViewById(R.id.tv_next).performClick();
        GuideHouseTypeActivity type = launch(GuideHouseTypeActivity.class, started(price, GuideHouseTypeActivity.class));
        // No type is tapped, so the one already chosen on arrival is what gets submitted.
        type.findViewById(R.id.tv_submit).performClick();                     // 三室, which the price suggests
        GuideLocationActivity where = launch(GuideLocationActivity.class, started(type, GuideLocationActivity.class));
        // the district tapped is marked in the list as it is drawn
        ListView districts = (ListView) where.findViewById(R.id.lv_group);
        // Only rows the list has already laid out are searched, so 浦东 must be among the visible
        // children for this loop to find its index.
        int pudong = 0;
        while (!"浦东".equals(((TextView) districts.getChildAt(pudong).findViewById(R.id.tv_name)).getText().toString())) {
            pudong++;
        }
        districts.performItemClick(districts.getChildAt(pudong), pudong, 0);
        // Advances the paused looper 100 ms so that the list redraws before the row's selected
        // state is read.
        DemandScreens.idleFor(100);
        assertTrue(districts.getChildAt(pudong).findViewById(R.id.view_container).isSelected());
        // Row 1 of the sub-list is picked only after the district click has filled that list.
        row((ListView) where.findViewById(R.id.lv_sub), 1).performClick();    // 陆家嘴
        DemandScreens.idle();
        where.findViewById(R.id.tv_submit).performClick();
        // The submit raises a confirm dialog; the test waits until one exists with a positive
        // button, clicks it, and then waits for the location screen to finish.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor(where::isFinishing);

        // back on the home: the demand and the homes that fit it
        ListView homes = (ListView) main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Property 5001 must be the first Property row, not just somewhere in the list; firstHome
        // rescans the adapter on each check.
        waitFor(() -> noDemand.getVisibility() == View.GONE && firstHome(homes) != null && firstHome(homes).getId() == 5001);
        TextView demand = (TextView) main.findViewById(R.id.tv_demand_content);
        assertEquals(true, demand.getText().toString().contains("陆家嘴"));
    }

    @Test
    public void aDemandSentFromTheChatsDemandFormShowsItsMatchingHomesOnTheHome() throws Exception {
        signIn("13900002003");
        // This controller is built directly instead of through launch, so that newIntent can later
        // reach this very instance; the finally block therefore tears it down itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_HOME)).setup();
        try {
            MainActivity main = home.get();
            View noDemand = main.findViewById(R.id.view_no_demand);
            waitFor(() -> noDemand.getVisibility() == View.VISIBLE);

            // The form is opened with a null second argument to NewPropDemandActivity.newIntent.
            NewPropDemandActivity form = launch(NewPropDemandActivity.class, NewPropDemandActivity.newIntent(RuntimeEnvironment.getApplication(), null));
            form.findViewById(R.id.view_price).performClick();
            pick(3);                                                              // 500万以上
            form.findViewById(R.id.view_houseType).performClick();
            pick(2);                                                              // 三室
            form.findViewById(R.id.view_location).performClick();
            // The location picker is never run: a Location built here (city 1, district 11, block
            // 111) is handed back as its result under the "locations" extra.
            Location lujiazui = new Location();
            lujiazui.setCityId(1);
            lujiazui.setDistrictId(11);
            lujiazui.setBlockId(111);
            lujiazui.setLocationName("陆家嘴");
            Intent chosen = new Intent().putParcelableArrayListExtra("locations", new ArrayList<>(Arrays.asList(lujiazui)));
            // receiveResult answers the request the form started for LocationMultiChoiceActivity,
            // as if that screen had returned RESULT_OK.
            shadowOf(form).receiveResult(started(form, LocationMultiChoiceActivity.class), Activity.RESULT_OK, chosen);
            form.findViewById(R.id.tv_next).performClick();

            // the form goes back to the home, which shows the homes that fit the demand
            Intent[] back = new Intent[1];
            // A one-slot array lets the lambda keep the MainActivity intent once it is found;
            // started consumes intents, so without the slot a later check could miss it.
            waitFor(() -> back[0] != null || (back[0] = started(form, MainActivity.class)) != null);
            // The returning intent is delivered to the running home through newIntent, as the
            // system does for a screen that is already open.
            home.newIntent(back[0]);
            ListView homes = (ListView) main.findViewById(R.id.id_stickynavlayout_innerscrollview);
            waitFor(() -> noDemand.getVisibility() == View.GONE && firstHome(homes) != null && firstHome(homes).getId() == 5001);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** Picks item i of the list dialog shown. */
    private static void pick(int i) {
        // The latest dialog must be a MaterialDialog, or the cast fails.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // The item's view is built from the adapter, then position i is clicked with id i.
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        DemandScreens.idle();
    }

    @Test
    public void theHomesNewHouseEntryOpensTheHotNewHouses() throws Exception {
        // No sign-in is needed: the new-house entry opens its screen without an account.
        MainActivity main = main(MainActivity.TAB_HOME);
        main.findViewById(R.id.view_new_prop).performClick();
        assertNotNull(started(main, NewHouseHotActivity.class));
    }

    @Test
    public void theUsersHeaderOnMyTabOpensTheProfile() throws Exception {
        signIn("13900002002");
        // Opens the main screen on the user-center tab, where the header row rl_uc_topinfo sits.
        MainActivity main = main(MainActivity.TAB_USER_CENTER);
        main.findViewById(R.id.rl_uc_topinfo).performClick();
        assertNotNull(started(main, UserInfoActivity.class));
    }

    /**
     * Skips non-Property rows such as headers and returns the first Property; it returns null when
     * the adapter is empty or holds none.
     */
    private static Property firstHome(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Property) {
                return (Property) list.getAdapter().getItem(i);
            }
        }
        return null;
    }
}
