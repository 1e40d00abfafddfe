/*
 * Tests LocClient under Robolectric against the AMapLocationClient stub, which takes its position
 * from the brivazo.location system property. Each test builds a client with a recording callback
 * and starts locating. It then idles the main looper so queued reports run, and checks which
 * callbacks fired and the LocInfo they carried.
 */
package com.brivazo.map.location.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.model.LocInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocClientTest {

    /** Records which callback ran and the LocInfo it was handed. */
    private static class Calls implements ILocCallback {
        /**
         * Tests compare the whole list, so an extra or repeated report makes them fail.
         */
        final List<String> names = new ArrayList<>();
        LocInfo info;

        @Override
        public void onSucLoc(LocInfo locInfo) {
            names.add("suc");
            info = locInfo;
        }

        @Override
        public void onFailedLoc(LocInfo locInfo) {
            names.add("failed");
            info = locInfo;
        }

        @Override
        public void onTimeOutLoc(LocInfo locInfo) {
            names.add("timeout");
            info = locInfo;
        }
    }

    /**
     * Runs both before and after every test, so a position set in one test never leaks into
     * another.
     */
    @Before
    @After
    public void clearPosition() {
        System.clearProperty("brivazo.location");
    }

    private static void idle() {
        // Five seconds spans two of the stub's default 2000 ms intervals, so a client left
        // repeating would add more entries to the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void handsTheCallbackTheDevicePositionOncePerStart() {
        // Latitude, longitude and city code; with no fourth field the stub leaves the district
        // empty.
        System.setProperty("brivazo.location", "31.2304,121.4737,021");
        Calls calls = new Calls();
        LocClient client = new LocClient(RuntimeEnvironment.getApplication(), calls);

        client.startLoc();
        idle();

        assertEquals(List.of("suc"), calls.names);
        assertTrue(calls.info.isSucLoc());
        AMapLocation location = calls.info.getAMapLocation();
        assertEquals(31.2304, location.getLatitude(), 1e-9);
        assertEquals(121.4737, location.getLongitude(), 1e-9);
        assertEquals("021", location.getCityCode());

        // a new round reports again; a removed one reports nothing
        client.reStartLoc();
        idle();
        client.startLoc();
        // removeLoc comes before the looper runs, so this start must report nothing and the list
        // stays at two entries.
        client.removeLoc();
        idle();
        assertEquals(List.of("suc", "suc"), calls.names);
    }

    @Test
    public void reportsTheFailureWithItsErrorCodeWhenThereIsNoPosition() {
        Calls calls = new Calls();
        LocClient client = new LocClient(RuntimeEnvironment.getApplication(), calls);

        client.startLoc();
        idle();

        assertEquals(List.of("failed"), calls.names);
        assertFalse(calls.info.isSucLoc());
        // The property was cleared, so the stub answers with its NO_POSITION code; only a non-zero
        // code is checked.
        assertNotEquals(0, calls.info.getAMapLocation().getErrorCode());
    }
}
