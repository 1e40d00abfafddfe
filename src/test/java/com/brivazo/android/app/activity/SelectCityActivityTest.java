/*
 * Checks that picking a city in SelectCityActivity switches the app's current city. The main
 * screen opens on the home tab, and its title city opens the city list. Picking the current city
 * leaves the list open and the city id at 1. Picking the second city loads its data, finishes the
 * list, and updates the title. The test then reads that city's active districts in order.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.Screens.launch;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing a city in the city list switches the city everywhere: the home screen's title and the region lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectCityActivityTest {

    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        // With this location the home title starts as 上海 and the current city id is 1.
        System.setProperty("brivazo.location", "31.2304,121.4737,021,浦东");
    }

    /** The screens are closed after the test: the city list stays on the event bus while it is open. */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void choosingACityChangesTheHomeCityAndItsLists() throws Exception {
        MainActivity main = launch(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_HOME));
        TextView title = ((TitleBar) main.findViewById(R.id.titleBar)).getTvLeft();
        assertEquals("上海", title.getText().toString());

        // the home title's city opens the city list
        title.performClick();
        SelectCityActivity select = launch(SelectCityActivity.class, Screens.started(main, SelectCityActivity.class));
        ListView cities = (ListView) select.findViewById(R.id.lv_city);
        // The list shows exactly two cities; row 0 is the current one and row 1 the other.
        waitFor(() -> cities.getAdapter().getCount() == 2);

        // the city already chosen: nothing to load, the list stays open
        cities.performItemClick(null, 0, 0);
        Screens.idle();
        assertFalse(select.isFinishing());
        assertEquals(1, BrivazoApp.getInstance().getCurrentCityId());

        // another city: its base data loads, then it becomes the city and the list closes
        cities.performItemClick(null, 1, 1);
        // The screen finishes only after the new city's data has loaded.
        waitFor(select::isFinishing);
        City city = BrivazoApp.getInstance().getCurrentCity();
        assertEquals("杭州", city.getName());
        assertEquals("杭州", title.getText().toString());

        // The districts are loaded with the application context before getActiveDistricts is read.
        city.initDistricts(RuntimeEnvironment.getApplication());
        List<String> districts = new ArrayList<>();
        for (District d : city.getActiveDistricts()) {
            districts.add(d.getName());
        }
        // heaviest first, as the region lists show them
        assertEquals(Arrays.asList("滨江", "西湖"), districts);
    }
}
