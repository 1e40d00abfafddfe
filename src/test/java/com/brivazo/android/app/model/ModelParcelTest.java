/*
 * Checks that model classes survive an Android Parcel round trip, running under Robolectric with a
 * plain Application. Each test fills an object through setters or public fields, including nested
 * objects and lists. It then writes the object to a parcel and rebuilds it through the class's
 * CREATOR. Finally it asserts that the chosen fields read back unchanged. The roundTrip helper
 * owns each parcel from obtain to recycle.
 */
package com.brivazo.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelParcelTest {

    /**
     * Writes with flags 0 and reads back into a new instance, so each test compares a separately
     * built copy with what it set.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so without rewinding to 0 the
            // creator would start reading past everything written.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when the creator or a write
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void demandPriceTagKeepsBaseFieldsAndItsOwn() {
        DemandPriceTag price = new DemandPriceTag();
        price.setId(9L);
        price.setName("300-400万");
        price.setIsSelected(true);
        price.setBedroomId(2L);

        // The id, name and selection come from the shared base setters, and the bedroom id is this
        // class's own field, so both levels of the write and read are checked.
        DemandPriceTag copy = roundTrip(price, DemandPriceTag.CREATOR);
        assertEquals(9L, copy.getId());
        assertEquals("300-400万", copy.getName());
        assertTrue(copy.isSelected());
        assertEquals(2L, copy.getBedroomId());
    }

    @Test
    public void tagEditorCarriesItsUserTagsAndDiaryLikesTheirUsers() {
        TagEditor editor = new TagEditor();
        UserTag added = new UserTag(0L, "地铁房");
        added.isNew = true;
        editor.userTags.add(new UserTag(3L, "全明"));
        editor.userTags.add(added);

        TagEditor copy = roundTrip(editor, TagEditor.CREATOR);
        // The expected text holds both names in insertion order, so this also checks that list
        // order is preserved.
        assertEquals("全明，地铁房", copy.getTextString());
        assertEquals(3L, copy.userTags.get(0).getId());
        assertTrue(copy.userTags.get(1).isNew);

        Support support = new Support();
        // Copies into a new ArrayList so Support is given its own list, not the editor's.
        List<UserTag> users = new ArrayList<>(editor.userTags);
        support.setCount(2);
        support.setUser(users);
        Support supportCopy = roundTrip(support, Support.CREATOR);
        assertEquals(2, supportCopy.getCount());
        assertEquals("地铁房", supportCopy.getUser().get(1).getName());
    }

    /** A demand passed in an intent keeps the old form's place and house type. */
    @Test
    public void propDemandKeepsItsPlaceAndHouseType() {
        PropDemand demand = new PropDemand();
        Location place = new Location();
        place.setDistrictId(11L);
        place.setLocationName("陆家嘴");
        demand.setLocation(place);
        demand.setHouseType(new HouseType(2, 1));

        PropDemand copy = roundTrip(demand, PropDemand.CREATOR);
        assertEquals(11L, copy.getLocation().getDistrictId());
        assertEquals("陆家嘴", copy.getLocation().getLocationName());
        // No name is set, so this expects the name built from the (2, 1) counts after reading
        // back.
        assertEquals("2室1厅", copy.getHouseType().getHouseTypeName());
        assertEquals(1, copy.getHouseType().getLivingRooms());
    }

    /** A visit handed to the visit screens keeps its booking, and a visit's feedback keeps its broker. */
    @Test
    public void visitKeepsItsBookingAndAFeedItsBroker() {
        Visit visit = new Visit();
        visit.setProcessingStatus(2);
        Member buyer = new Member();
        buyer.setName("李先生");
        visit.setBuyer(buyer);
        Review review = new Review();
        review.setContent("采光很好");
        visit.setReview(review);
        Visit.Cancellation cancellation = new Visit.Cancellation();
        cancellation.setReason("临时有事");
        visit.setCancellation(cancellation);
        visit.setIsNeedReview(1);
        Property home = new Property();
        home.setId(5001L);
        // Adds through the getter, which relies on a new Visit returning a live, non-null list.
        visit.getInventories().add(home);

        Visit copy = roundTrip(visit, Visit.CREATOR);
        assertEquals(2, copy.getProcessingStatus());
        assertEquals("李先生", copy.getBuyer().getName());
        assertEquals("采光很好", copy.getReview().getContent());
        assertEquals("临时有事", copy.getCancellation().getReason());
        assertTrue(copy.isNeedReview());
        assertEquals(5001L, copy.getInventories().get(0).getId());

        VisitFeed feed = new VisitFeed();
        Broker broker = new Broker();
        broker.setName("王磊");
        feed.setBroker(broker);
        assertEquals("王磊", roundTrip(feed, VisitFeed.CREATOR).getBroker().getName());
    }
}
