package com.brivazo.android.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivazo.android.Await;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.stub.api.ApiStandIn;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The base data the start loads (RegionDbHelper, as BaseDataUtil.init runs it): a city's districts
 * and blocks from the API stand-in, kept in and read back from BaseInfoDbHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseInfoDbHelperTest {

    private ApiStandIn.Handle api;
    private Application app;

    @Before
    public void startStandIn() throws Exception {
        api = ApiStandIn.start(0);
        System.setProperty("brivazo.api.host", api.url());
        app = RuntimeEnvironment.getApplication();
        PhoneInfoUtil.initialize(app, "a-brivazo");
        // statics outlive each test's app here (not so on a phone): drop the shared helper an earlier
        // test's app left open on its own database, so this app's database is the one kept and read
        OpenHelperManager.setHelper(null);
    }

    @After
    public void stop() {
        OpenHelperManager.releaseHelper();
        api.stop();
        System.clearProperty("brivazo.api.host");
    }

    private static void loadRegions(Application app, City city) throws InterruptedException {
        RegionDbHelper.initData(app, city);
        // The loop ends when status leaves updating or the deadline passes. A timeout therefore
        // fails the assert below with the status still updating.
        long end = Await.deadline();
        while (RegionDbHelper.status == RegionDbHelper.STATUS_UPADTING && System.currentTimeMillis() < end) {
            // Idling runs what the loader posts to the main thread, and the short sleep gives its
            // other work time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(RegionDbHelper.STATUS_SUCCESS, RegionDbHelper.status);
    }

    @Test
    public void keepsACitysDistrictsAndBlocksAndReturnsThem() throws Exception {
        City shanghai = new City();
        shanghai.setId(1);
        shanghai.setName("上海");
        loadRegions(app, shanghai);

        BaseInfoDbHelper db = BaseInfoDbHelper.getHelper(app);
        // The id is matched as the string "1".
        City kept = db.getCityDao().queryForEq("id", "1").get(0);
        assertEquals("上海", kept.getName());
        // A hash was kept with the city, and the second load below sends it.
        assertNotNull(kept.getHash());

        List<District> districts = db.getDistrictDao().queryForEq("cityId", 1L);
        assertEquals(3, districts.size());
        District pudong = db.getDistrictDao().queryForEq("id", 11L).get(0);
        assertEquals("浦东", pudong.getName());
        assertEquals("陆家嘴", db.getBlockDao().queryForEq("districtId", 11L).get(0).getName());

        // asked again with the kept hash, the server has nothing new (304): the data stays as it is
        loadRegions(app, kept);
        assertEquals(3, db.getDistrictDao().queryForEq("cityId", 1L).size());
        assertEquals(3, db.getCityDao().countOf()); // the cities baseInfo.db ships, 上海 among them kept as one row
    }
}
