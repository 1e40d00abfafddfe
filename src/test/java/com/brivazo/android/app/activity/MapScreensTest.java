/*
 * Runs three map screens against a local ApiStandIn server, with the device's location fixed
 * through the brivazo.location property. Tests first wait for the app to know its location (and,
 * for the property map, its search filters). They then launch a screen and read the markers on its
 * MapView. Taps are sent as raw touch events through tap(), which also runs the looper so each
 * click's work completes. Results are checked through the activity result, marker titles and
 * objects, and the screen's text views.
 */
package com.brivazo.android.app.activity;

import static com.brivazo.android.app.activity.Screens.launch;
import static com.brivazo.android.app.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailMapActivity;
import com.brivazo.android.app.activity.property.PropertyMapActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Location;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

/** The map screens over the map and search stand-ins, with the device standing at 滨江花园 in Shanghai. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapScreensTest {

    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        // The coordinates here are those of 滨江花园, which the first test expects as its only marker.
        System.setProperty("brivazo.location", "31.2417,121.5018,021,浦东");
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void mapShowsTheCommunitiesAroundAndTheSearchNamesThePickedPlace() throws Exception {
        // The map screen is opened only after the app has a location, so it starts from the
        // position set above.
        waitFor(() -> BrivazoApp.getInstance().getMyLocation() != null);
        Activity pick = launch(SelectMapLocationActivity.class, null);
        MapView map = (MapView) pick.findViewById(R.id.map);

        // the stand-in's communities inside the view, one marker each: only 滨江花园 is this close
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);
        // The single marker sits exactly at the configured device location.
        assertEquals(new LatLng(31.2417, 121.5018), map.getMap().getMapScreenMarkers().get(0).getPosition());
        // The count text must be one or more digits, a line break, then 套.
        assertTrue(((TextView) pick.findViewById(R.id.tv_prop_count)).getText().toString().matches("\\d+\n套"));

        // picking the point under the selector: the search finds the nearest place and names it
        pick.findViewById(R.id.view_select_location).performClick();
        waitFor(pick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picked place comes back in the result intent under
        // SelectMapLocationActivity.EXTRA_LOCATION.
        Location place = shadowOf(pick).getResultIntent().getParcelableExtra(SelectMapLocationActivity.EXTRA_LOCATION);
        List<String> near = Arrays.asList("陆家嘴中学", "陆家嘴地铁站", "正大广场", "东方医院", "滨江公园");
        // The place name is the failure message. It must be one of the nearby names followed by
        // 附近, for example 正大广场附近.
        assertTrue(place.getLocationName(), place.getLocationName().endsWith("附近")
                && near.contains(place.getLocationName().replace("附近", "")));
        // The place carries city id 1 along with its name.
        assertEquals(1, place.getCityId());
    }

    @Test
    public void propertyMapListsTheTappedCommunitysPropertiesAndCloses() throws Exception {
        // Waits for the search filters as well as the location before the property map opens.
        waitFor(() -> BrivazoApp.getInstance().getMyLocation() != null && BrivazoApp.getInstance().getSearchFilters() != null);
        PropertyMapActivity map = launch(PropertyMapActivity.class, null);
        MapView mapView = (MapView) map.findViewById(R.id.map);
        waitFor(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
        Marker community = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals("滨江花园", community.getTitle());
        assertTrue(((TextView) map.findViewById(R.id.tv_toast)).getText().toString().contains("套房源"));

        // a tap on the marker lists that community's properties below the map
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(community.getPosition());
        // The tap lands 4 px above the marker's projected screen point.
        tap(mapView, p.x, p.y - 4);
        View panel = map.findViewById(R.id.community_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView list = (ListView) map.findViewById(R.id.community_listview);
        // The list needs more rows than its headers and footers, meaning at least one property row
        // has loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(((TextView) map.findViewById(R.id.community_name)).getText().toString().startsWith("滨江花园("));

        // back closes the list first, and only then the screen
        map.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!map.isFinishing());
    }

    @Test
    public void detailMapMarksTheChosenKindOfPlaceNearbyAndTellsItsDistance() throws Exception {
        Community community = new Community();
        community.setName("滨江花园");
        community.setAddress("浦东区陆家嘴路1号");
        community.setLat(31.2417);
        community.setLng(121.5018);
        PropDetailMapActivity detail = launch(PropDetailMapActivity.class, PropDetailMapActivity.newIntent(RuntimeEnvironment.getApplication(), community));
        // This screen uses the maps2d MapView, whose markers are a different class from the first
        // two tests'.
        com.amap.api.maps2d.MapView mapView = (com.amap.api.maps2d.MapView) detail.findViewById(R.id.map);

        // once the map has loaded the school tab is chosen: the community's pin and the one school within 2 km
        // (RadioGroup.check reports the change twice, so the screen searches twice and marks the school twice)
        Screens.waitFor(() -> mapView.getMap().getMapScreenMarkers().size() == 3);
        assertEquals(R.id.tv_map_school, ((android.widget.RadioGroup) detail.findViewById(R.id.rg_map)).getCheckedRadioButtonId());
        // Both school markers, the duplicate included, carry the school's name as their object.
        for (com.amap.api.maps2d.model.Marker m : mapView.getMap().getMapScreenMarkers().subList(1, 3)) {
            assertEquals("陆家嘴中学", String.valueOf(m.getObject()));
        }
        com.amap.api.maps2d.model.Marker school = mapView.getMap().getMapScreenMarkers().get(1);
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(school.getPosition());
        tap(mapView, p.x, p.y);
        assertEquals("陆家嘴中学", ((TextView) detail.findViewById(R.id.tv_map_title)).getText().toString());
        // The distance text is three digits starting with 2 followed by 米, for example 250米.
        assertTrue(((TextView) detail.findViewById(R.id.tv_map_desc)).getText().toString().matches("2\\d\\d米"));

        // another kind: the school is taken off and the metro station marked
        detail.findViewById(R.id.tv_map_traffic).performClick();
        // Two markers remain: the community's pin and a single metro station.
        Screens.waitFor(() -> mapView.getMap().getMapScreenMarkers().size() == 2
                && mapView.getMap().getMapScreenMarkers().get(1).getObject().toString().equals("陆家嘴地铁站"));
    }

    /**
     * A down and an up at the same point 50 ms apart form a click; idle then runs the handlers it
     * posted.
     */
    private static void tap(View view, int x, int y) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }
}
