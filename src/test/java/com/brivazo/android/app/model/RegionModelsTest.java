/*
 * Checks the region models behind the location pickers and demand posting. A City built from the
 * DISTRICTS_REPLY fixture yields active districts and, for each district, a "不限" clear entry
 * followed by its active blocks, with ticks kept on the shared model objects. The ORMLite test
 * stores districts and blocks under their city's id, reads them back through initDistricts
 * filtered by city and ordered by weight, and relies on the @Before reset to get a helper bound to
 * this test's application. The last two tests copy City and Location through Bundles and check
 * Location's snake_case JSON.
 */
package com.brivazo.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the location pickers and the demand rest on: which districts and blocks are offered,
 * the "不限" entry, and the values they hand over in bundles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionModelsTest {

    /** Statics outlive each test's app here (not so on a phone): drop the database helper an earlier test left open. */
    @Before
    public void freshDatabaseHelper() {
        // Clearing the helper makes the next getHelper build a new one for this test's application
        // instead of reusing one left by an earlier test.
        OpenHelperManager.setHelper(null);
    }

    /**
     * 浦东 (id 11, weight 9) has four blocks: 101 with no isActive key, 102 and 104 inactive, and
     * 103 active. 崇明 (id 12) is inactive and has no blocks. The tests show that a missing isActive
     * reads as active.
     */
    private static final String DISTRICTS_REPLY = "[{\"id\":11,\"name\":\"浦东\",\"weight\":9,\"blocks\":["
            + "{\"id\":101,\"name\":\"陆家嘴\"},{\"id\":102,\"name\":\"花木\",\"isActive\":0},"
            + "{\"id\":103,\"name\":\"塘桥\",\"isActive\":1},{\"id\":104,\"name\":\"三林\",\"isActive\":0}]},"
            + "{\"id\":12,\"name\":\"崇明\",\"isActive\":0,\"blocks\":[]}]";

    /**
     * The parsed districts are added to the list getDistricts returns, which is live and not null
     * on a new City.
     */
    private static City cityWithDistricts() {
        City city = new City();
        city.setId(1L);
        city.setName("上海");
        city.getDistricts().addAll(JSON.parseArray(DISTRICTS_REPLY, District.class));
        return city;
    }

    @Test
    public void pickersOfferActiveDistrictsWithUnlimitedFirstThenActiveBlocks() {
        City city = cityWithDistricts();

        // Only 浦东 is offered; 崇明 is left out because its isActive is 0.
        List<District> active = city.getActiveDistricts();
        assertEquals(1, active.size());
        District pudong = active.get(0);
        assertEquals(11L, pudong.getId());

        // Reordering the returned list (as the guide screens do) leaves the city's own list alone.
        active.remove(pudong);
        assertEquals(2, city.getDistricts().size());

        // The clear entry comes first, then the active blocks 101 and 103. The inactive 102 and
        // 104 are dropped, giving three items.
        List<Block> items = pudong.getSubItems();
        assertEquals(3, items.size());
        assertEquals("不限", items.get(0).getName());
        assertEquals(SubItem.TYPE_CLEAR, items.get(0).getSubItemType());
        // The clear entry has id 0, which none of the fixture's real blocks uses.
        assertEquals(0L, items.get(0).getId());
        assertEquals(101L, items.get(1).getId());
        assertEquals(SubItem.TYPE_NORMAL, items.get(1).getSubItemType());
        assertEquals(103L, items.get(2).getId());

        // Ticks live on the model objects, so they survive the next getSubItems call and are seen
        // through getBlocks as well.
        pudong.getSubItems().get(0).setIsSelected(true);
        // getBlocks holds 101, 102, 103 and 104, while getSubItems holds the clear entry, 101 and
        // 103. So block index 2 (103) is also sub-item index 2.
        pudong.getBlocks().get(2).setIsSelected(true);
        assertTrue(pudong.getSubItems().get(0).isSelected());
        assertTrue(pudong.getSubItems().get(2).isSelected());

        // The inactive 花木 and 三林 are joined with "、". A district with no blocks gives "" and an
        // empty active list.
        assertEquals(2, pudong.getUnActiveBlocks().size());
        assertEquals("花木、三林", pudong.getUnActiveBlocksString());
        assertEquals("", city.getDistricts().get(1).getUnActiveBlocksString());
        assertEquals(0, city.getDistricts().get(1).getActiveBlocks().size());
    }

    @Test
    public void storedRegionsComeBackForTheirCityHeaviestFirst() throws Exception {
        BaseInfoDbHelper db = BaseInfoDbHelper.getHelper(RuntimeEnvironment.getApplication());
        Dao<City, Long> cityDao = db.getCityDao();
        Dao<District, Long> districtDao = db.getDistrictDao();
        Dao<Block, Long> blockDao = db.getBlockDao();

        // Stored the way the region update stores a reply: each district tagged with its city,
        // each block with its district, in place of those baseInfo.db ships.
        TableUtils.clearTable(db.getConnectionSource(), District.class);
        TableUtils.clearTable(db.getConnectionSource(), Block.class);
        City shanghai = cityWithDistricts();
        cityDao.createOrUpdate(shanghai);
        // Another city's district (city 5) has the largest weight, 100. It must not appear among
        // Shanghai's districts, which proves that districts are filtered by cityId and not just
        // sorted.
        District other = new District(21L, "西湖");
        other.setCityId(5L);
        other.setWeight(100);
        districtDao.create(other);
        // The cityId and districtId must be set before create, because initDistricts finds rows by
        // these ids.
        for (District district : shanghai.getDistricts()) {
            district.setCityId(shanghai.getId());
            districtDao.create(district);
            for (Block block : district.getBlocks()) {
                block.setDistrictId(district.getId());
                blockDao.create(block);
            }
        }
        // Two extra blocks of 浦东 with weights -1 and 5. After reading back they must sit last and
        // first, with the four fixture blocks in between.
        Block light = new Block();
        light.setId(105L);
        light.setName("张江");
        light.setWeight(-1);
        light.setDistrictId(11L);
        blockDao.create(light);
        Block heavy = new Block();
        heavy.setId(106L);
        heavy.setName("世纪公园");
        heavy.setWeight(5);
        heavy.setDistrictId(11L);
        blockDao.create(heavy);

        // The app finds the current city by its server id given as text.
        City found = cityDao.queryForEq("id", "1").get(0);
        assertEquals("上海", found.getName());
        // initDistricts reloads the districts from the database. It replaces the fixture list with
        // city 1's two districts and excludes 西湖.
        found.initDistricts(RuntimeEnvironment.getApplication());

        List<District> districts = found.getDistricts();
        assertEquals(2, districts.size());
        assertEquals(11L, districts.get(0).getId());
        assertEquals(12L, districts.get(1).getId());
        assertFalse(districts.get(1).isActive());
        List<Block> blocks = districts.get(0).getBlocks();
        assertEquals(6, blocks.size());
        assertEquals(106L, blocks.get(0).getId());
        assertEquals(105L, blocks.get(5).getId());
        // The four active blocks are 101, 103, 105 and 106. The two added in Java never had
        // isActive set and still count as active.
        assertEquals(4, districts.get(0).getActiveBlocks().size());
        assertEquals("花木、三林", districts.get(0).getUnActiveBlocksString());
    }

    @Test
    public void cityInBundleKeepsItsDistrictsBlocksAndTicks() {
        City city = cityWithDistricts();
        // Block 101 is ticked before the copy so the test can see the tick survive.
        city.getDistricts().get(0).getBlocks().get(0).setIsSelected(true);

        // The same Bundle-to-Parcel steps as elsewhere. The class loader is set before
        // getParcelable so City's CREATOR can be found.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENT_CITY", city);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        read.setClassLoader(City.class.getClassLoader());
        parcel.recycle();

        City copy = read.getParcelable("ARGUMENT_CITY");
        assertEquals(1L, copy.getId());
        assertEquals("上海", copy.getName());
        District pudong = copy.getDistricts().get(0);
        assertEquals(4, pudong.getBlocks().size());
        assertTrue(pudong.getBlocks().get(0).isSelected());
        // Inactive flags survive as well, so the copied district still filters 102 out of its
        // sub-items.
        assertFalse(pudong.getBlocks().get(1).isActive());
        assertEquals(3, pudong.getSubItems().size());
        // assertSame shows that the copy's sub-items wrap the very Block objects from getBlocks,
        // so a tick made through one list shows in the other.
        assertSame(pudong.getBlocks().get(0), pudong.getSubItems().get(1));
    }

    @Test
    public void demandLocationsTravelInBundlesAndPostWithSnakeCaseKeys() {
        // A location set down to block level has ids and a name but no point.
        Location block = new Location();
        block.setCityId(1L);
        block.setDistrictId(11L);
        block.setBlockId(101L);
        block.setLocationName("陆家嘴");
        // A point location comes from JSON with a nested point and isSelected given as 1.
        Location point = JSON.parseObject("{\"cityId\":1,\"locationName\":\"人民广场\",\"isSelected\":1,"
                + "\"point\":{\"lat\":31.23,\"lng\":121.47}}", Location.class);
        assertTrue(point.isSelected());

        ArrayList<Location> locations = new ArrayList<>();
        locations.add(block);
        locations.add(point);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectLocations", locations);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        read.setClassLoader(Location.class.getClassLoader());
        parcel.recycle();
        ArrayList<Location> copies = read.getParcelableArrayList("selectLocations");

        // toJSONObject writes snake_case keys for posting, and adds no lat key when there is no
        // point.
        JSONObject blockJson = copies.get(0).toJSONObject();
        assertEquals(1L, blockJson.getLongValue("city_id"));
        assertEquals(11L, blockJson.getLongValue("district_id"));
        assertEquals(101L, blockJson.getLongValue("block_id"));
        assertEquals("陆家嘴", blockJson.getString("location_name"));
        assertFalse(blockJson.containsKey("lat"));

        Location pointCopy = copies.get(1);
        assertTrue(pointCopy.isSelected());
        JSONObject pointJson = pointCopy.toJSONObject();
        // An unset district reads as 0. The point's coordinates appear as top-level lat and lng.
        assertEquals(0L, pointJson.getLongValue("district_id"));
        assertEquals(31.23, pointJson.getDoubleValue("lat"), 1e-9);
        assertEquals(121.47, pointJson.getDoubleValue("lng"), 1e-9);
    }
}
