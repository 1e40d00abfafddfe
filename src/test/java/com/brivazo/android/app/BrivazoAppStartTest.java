/*
 * Starts ApiStandIn on a free port before the application is created, runs the two start calls by
 * hand, then polls until each loaded value appears in the app. System properties carry the server
 * address and the device location to the app, and they are cleared after the class.
 */
package com.brivazo.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivazo.android.Await;
import com.brivazo.android.app.net.helper.AppConfigHelper;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.stub.api.ApiStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The app's start, pointed at the API stand-in: BrivazoApp.onCreate, then the start calls the
 * welcome screen makes (AppConfigHelper, BaseDataUtil). The device stands in Hangzhou (0571).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrivazoApp.class)
public class BrivazoAppStartTest {

    private static ApiStandIn.Handle api;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which api.url() then reports.
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        System.setProperty("brivazo.location", "30.2741,120.1551,0571");
    }

    @AfterClass
    public static void stopStandIn() {
        api.stop();
        System.clearProperty("brivazo.api.host");
        System.clearProperty("brivazo.location");
    }

    /**
     * Calls done until it returns true, idling the main looper between tries so callbacks posted
     * from background threads run. It throws an AssertionError naming what once Await.MILLIS has
     * passed.
     */
    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = Await.deadline();
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not loaded: " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theStartLoadsConfigCityFiltersAndBanner() throws Exception {
        final BrivazoApp app = (BrivazoApp) RuntimeEnvironment.getApplication();
        // Both calls start work that finishes later, which is why every check below waits rather
        // than asserting at once.
        AppConfigHelper.getAndSetAppConfig();
        BaseDataUtil.init(app);

        waitFor("config", () -> "cfg-1".equals(app.getConfig().getVersionUniqueId()));
        // The city is awaited before its name is read, so getCurrentCity() is not used before it
        // is set.
        waitFor("city", () -> app.getCurrentCityId() == 2);
        assertEquals("杭州", app.getCurrentCity().getName());
        waitFor("banner", () -> app.getBannerImage() != null && app.getBannerImage().size() == 2);
        waitFor("filters", () -> app.getSearchFiltersManager().getData() != null);
        waitFor("demand config", () -> BrivazoApp.getDemandConfig() != null);
    }
}
