/*
 * Checks the community, search-history and diary models the way the screens use them. Each test
 * builds a model with setters or by parsing JSON with fastjson, then asserts on the strings it
 * derives. Parcelable models are copied through a Bundle that is flattened to a Parcel and
 * rebuilt, then compared with the original. The helpers throughBundle and station are static and
 * keep no state, so the tests do not depend on each other.
 */
package com.brivazo.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.imageupload.model.BaseImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The community rules the property and community pages show (metro lines, building types), the
 * identity the search histories rely on, and the diary state the diary lists read and change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityAndDiaryTest {

    /**
     * Wraps the value in a Bundle under the key "value", flattens the whole bundle and rebuilds
     * it. The copy therefore goes through the same Bundle marshalling an Intent extra uses, not
     * just a direct writeToParcel call.
     */
    private static <T extends Parcelable> T throughBundle(T value, Class<T> type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so the parcel must be rewound before the bundle
        // is read back.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // The loader must be set before getParcelable, because the rebuilt bundle needs a class
        // loader that can find the model's CREATOR.
        read.setClassLoader(type.getClassLoader());
        parcel.recycle();
        return read.getParcelable("value");
    }

    /**
     * Each number n becomes a line with id n and name "n号线". A station built with no numbers gets
     * an empty list, unlike new MetroStation(), which never has setLines called.
     */
    private static MetroStation station(int... lines) {
        MetroStation station = new MetroStation();
        ArrayList<MetroLine> list = new ArrayList<>();
        for (int line : lines) {
            list.add(new MetroLine(line, line + "号线"));
        }
        station.setLines(list);
        return station;
    }

    @Test
    public void communityShowsEachMetroLineOnceInOrderAndJoinsBuildingTypes() {
        Community community = new Community();
        // A community with nothing set gives empty strings, not null.
        assertEquals("", community.getMetroString());
        assertEquals("", community.getBuildingTypeString());

        MetroStation noLines = new MetroStation();
        community.setMetroStations(Arrays.asList(station(10), station(2, 10), noLines, station(2)));
        assertEquals("2、10", community.getMetroString());

        // Building-type names are joined with the same "、" separator, in list order.
        community.setBuildingTypes(Arrays.asList(new PropertyTag(1, "板楼"), new PropertyTag(2, "塔楼")));
        assertEquals("板楼、塔楼", community.getBuildingTypeString());
    }

    @Test
    public void searchHistoriesOfOneCommunityAreOneEntry() {
        // Both entries share id 7 but have different names, yet the set ends with two entries. So
        // community histories are equal by id, and the plain-text "世纪" entry stays separate.
        Community first = JSON.parseObject("{\"id\":7,\"name\":\"世纪花园\"}", Community.class);
        Community again = new Community();
        again.setId(7);
        again.setName("世纪花园(旧)");

        Set<SearchHistory> histories = new LinkedHashSet<>();
        histories.add(new SearchHistory(first));
        histories.add(new SearchHistory(again));
        histories.add(new SearchHistory("世纪"));
        assertEquals(2, histories.size());
        // LinkedHashSet keeps insertion order and does not replace an equal element on add, so the
        // surviving entry is the first one, "世纪花园".
        assertEquals("世纪花园", histories.iterator().next().toString());
    }

    @Test
    public void communityPassedToItsPageKeepsWhatThePageShows() {
        Community community = new Community();
        community.setId(7);
        community.setName("世纪花园");
        community.setAveragePrice("65000");
        community.setAveragePriceRate(-1.5f);
        community.setLat(31.2);
        community.setLng(121.5);
        community.setMetroStations(Arrays.asList(station(9)));
        BaseImage image = new BaseImage();
        image.setUrl("http://127.0.0.1/c.jpg");
        community.setImages(Arrays.asList(image));
        Broker broker = new Broker();
        broker.setId(3);
        community.setBroker(broker);

        Intent intent = new Intent().putExtra("EXTRA_COMMUNITY", community);
        Community copy = throughBundle((Community) intent.getParcelableExtra("EXTRA_COMMUNITY"), Community.class);
        // The whole-object check relies on Community.equals. The field checks that follow cover
        // what the page reads, whether or not equals compares those fields.
        assertEquals(community, copy);
        assertEquals("世纪花园", copy.getName());
        assertEquals("65000", copy.getAveragePrice());
        // A delta of 0 demands exact equality, so the rate must come through the parcel bit for
        // bit.
        assertEquals(-1.5f, copy.getAveragePriceRate(), 0f);
        assertEquals(121.5, copy.getLng(), 0);
        // The metro string is worked out again from the copied stations, so this proves the nested
        // lines survived the parcel.
        assertEquals("9", copy.getMetroString());
        assertEquals("http://127.0.0.1/c.jpg", copy.getImages().get(0).getUrl());
        assertEquals(3L, copy.getBroker().getId());
    }

    @Test
    public void diarySupportFlagCommentsAndParcel() {
        // isSupport arrives as the text "1" and isForbidden as the number 1. Both must read as
        // true.
        Diary diary = JSON.parseObject("{\"id\":4,\"content\":\"看了两套\",\"isSupport\":\"1\","
                + "\"images\":[\"a.jpg\",\"b.jpg\"],\"isForbidden\":1,"
                + "\"support\":{\"count\":2,\"user\":[{\"id\":8,\"name\":\"小王\"}]}}", Diary.class);
        assertTrue(diary.getIsSupport());
        assertTrue(diary.isForbidden());
        // The flag is set as text: "0" and null both read false. It is put back to "1" so the
        // parcel check below starts from a supported diary.
        diary.setIsSupport("0");
        assertFalse(diary.getIsSupport());
        diary.setIsSupport(null);
        assertFalse(diary.getIsSupport());
        diary.setIsSupport("1");

        // The list appends a posted comment straight onto the diary.
        Comment comment = JSON.parseObject("{\"id\":30,\"content\":\"不错\",\"user\":{\"id\":8,\"name\":\"小王\"},"
                + "\"responseUser\":{\"id\":9,\"name\":\"小李\"}}", Comment.class);
        // getComment hands back the diary's own list, so appending here changes the diary, as the
        // copy's first comment shows.
        diary.getComment().add(comment);

        Diary copy = throughBundle(diary, Diary.class);
        assertEquals(4L, copy.getId());
        assertTrue(copy.getIsSupport());
        assertTrue(copy.isForbidden());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), copy.getImages());
        assertEquals(2, copy.getSupport().getCount());
        assertEquals("小王", copy.getSupport().getUser().get(0).getName());
        Comment commentCopy = copy.getComment().get(0);
        assertEquals(30L, commentCopy.getId());
        assertEquals("小李", commentCopy.getResponseUser().getName());
        assertEquals(8L, commentCopy.getUser().getId());

        // A new Diary already has a non-null comment list, so callers can append without a null
        // check. Its support stays null after a round trip.
        Diary plain = new Diary();
        assertNotNull(plain.getComment());
        assertNull(throughBundle(plain, Diary.class).getSupport());
    }
}
