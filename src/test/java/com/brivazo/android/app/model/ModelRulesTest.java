/*
 * Checks model rules in plain JUnit, with no Android runtime. VisitTime text is turned into an
 * InspectionTime with week digits and start and end times. Other tests cover when a meeting place
 * counts as reached, how a member's surname and phone are shown, reading a price range's "default"
 * key, and keeping a tag's selection through a fastjson write and read. Each test builds its own
 * objects, so nothing is shared between them.
 */
package com.brivazo.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ModelRulesTest {

    private static VisitTime visitTime(String week, String time) {
        VisitTime visitTime = new VisitTime();
        visitTime.setWeek(week);
        visitTime.setTime(time);
        return visitTime;
    }

    @Test
    public void visitTimesTurnIntoInspectionTimes() {
        // The range "周一至周五" becomes the digits 1 to 5, "12345". "09:00-18:00" is split at the
        // hyphen into start and end, and toFormatString joins the week text and the time with a
        // space.
        InspectionTime workdays = visitTime("周一至周五", "09:00-18:00").toInspectionTime();
        assertEquals("12345", workdays.getWeek());
        assertEquals("09:00", workdays.getStart_time());
        assertEquals("18:00", workdays.getEnd_time());
        assertEquals("周一至周五 09:00-18:00", workdays.toFormatString());

        // "每天" gives all seven digits, a range "周六至周日" gives "67", and a list "周二周四" gives "24".
        // Text that is already digits, such as "135", passes through unchanged.
        assertEquals("1234567", visitTime("每天", "8:00-20:00").toInspectionTime().getWeek());
        assertEquals("67", visitTime("周六至周日", "8:00-20:00").toInspectionTime().getWeek());
        assertEquals("24", visitTime("周二周四", "8:00-20:00").toInspectionTime().getWeek());
        assertEquals("135", visitTime("135", "8:00-20:00").toInspectionTime().getWeek());

        // With no hyphen, the whole time becomes the start and the end is an empty string. "周日"
        // maps to 7.
        InspectionTime noEnd = visitTime("周日", "10:00").toInspectionTime();
        assertEquals("7", noEnd.getWeek());
        assertEquals("10:00", noEnd.getStart_time());
        assertEquals("", noEnd.getEnd_time());
    }

    @Test
    public void meetingPlaceIsReachedOnceTheBrokerChecksIn() {
        MeetingPlace place = JSON.parseObject(
                "{\"lat\":31.2,\"lng\":121.5,\"location\":\"地铁站\",\"checkStatus\":0}", MeetingPlace.class);
        // checkStatus 0 reads as not arrived; after it is set to 1 the place reads as arrived.
        assertFalse(place.isArrive());
        place.setCheckStatus(1);
        assertTrue(place.isArrive());
    }

    @Test
    public void memberShowsSurnameAndMaskedPhone() {
        Member buyer = JSON.parseObject("{\"alias\":\"王先生\",\"name\":\"Wang\",\"phone\":\"13812345678\"}", Member.class);
        // The alias is preferred: "王先生" gives "王". With no alias, the name's first letter is used,
        // "Li" giving "L", and with neither the result is "".
        assertEquals("王", buyer.getSurname());
        // An 11-digit phone keeps its first 3 and last 4 digits with 4 stars between. "021-5555"
        // is left as it is, and an unset phone gives "".
        assertEquals("138****5678", buyer.getFormatPhone());

        Member other = new Member();
        assertEquals("", other.getSurname());
        assertEquals("", other.getFormatPhone());
        other.setName("Li");
        other.setPhone("021-5555");
        assertEquals("L", other.getSurname());
        assertEquals("021-5555", other.getFormatPhone());
    }

    @Test
    public void priceRangeReadsItsDefaultKey() {
        // "default" is a Java keyword, so it has to map onto getDefault by some key binding. The
        // test proves the value 250 arrives there.
        PriceRange range = JSON.parseObject(
                "{\"min\":200,\"max\":300,\"default\":250,\"total\":12,\"changeStatus\":3}", PriceRange.class);
        assertEquals(200, range.getMin());
        assertEquals(300, range.getMax());
        assertEquals(250, range.getDefault());
        assertEquals(3, range.getChangeStatus());
    }

    @Test
    public void tagSelectionSurvivesTheStoredDemand() {
        // The server sends isSelected as the number 1, which must read as true.
        PropertyTag fromServer = JSON.parseObject("{\"id\":3,\"name\":\"两室\",\"isSelected\":1}", PropertyTag.class);
        assertTrue(fromServer.isSelected());

        PropertyTag tag = new PropertyTag(5L, "300-400万");
        tag.setIsSelected(true);
        // Written out and parsed back the way a stored demand is. Both true and false must survive
        // the trip.
        PropertyTag restored = JSON.parseObject(JSON.toJSONString(tag), PropertyTag.class);
        assertEquals(5L, restored.getId());
        assertEquals("300-400万", restored.getName());
        assertTrue(restored.isSelected());

        restored.setIsSelected(false);
        assertFalse(JSON.parseObject(JSON.toJSONString(restored), PropertyTag.class).isSelected());
    }
}
