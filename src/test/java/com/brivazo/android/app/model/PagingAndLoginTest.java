/*
 * Checks two models as fastjson parses them, in plain JUnit. The list paging object is cut out of
 * a list response, and its hasNextPage comes from comparing the current page with the last page.
 * The login user is read from a login reply and written out and back as JSON, and its loginType
 * decides which login kinds it reports.
 */
package com.brivazo.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class PagingAndLoginTest {

    @Test
    public void pagerFromListResponseTellsWhetherMoreFollows() {
        // As the list fragments read it: the "pager" object of the response.
        JSONObject response = JSON.parseObject(
                "{\"items\":[],\"pager\":{\"currentPage\":2,\"lastPage\":3,\"total\":25}}");
        // getString turns the nested "pager" object back into text, which is then parsed into
        // Pager on its own.
        Pager pager = JSON.parseObject(response.getString("pager"), Pager.class);
        assertEquals(2, pager.getCurrentPage());
        assertEquals(25, pager.getTotal());
        // Current page 2 is below last page 3, so more follows. At page 3 nothing does, and a
        // fresh Pager with no pages set has no next page either.
        assertTrue(pager.hasNextPage());

        pager.setCurrentPage(3);
        assertFalse(pager.hasNextPage());
        assertFalse(new Pager().hasNextPage());
    }

    @Test
    public void userKeptAsJsonKeepsSessionAndLoginKind() {
        User user = JSON.parseObject("{\"userId\":\"42\",\"token\":\"tk\",\"phone\":\"13812345678\","
                + "\"avatar\":\"http://img/a.png\",\"userType\":1,\"loginType\":3}", User.class);
        // The reply's "avatar" key is what getImgUrl returns.
        assertEquals("http://img/a.png", user.getImgUrl());
        // loginType 3 counts as both a Weixin and an official login, 2 as neither, and 1 as
        // official only.
        assertTrue(user.isWeixinLogin());
        assertTrue(user.isOfficialLogin());

        // After being turned to text and parsed back, as when it is stored, the user must keep its
        // session fields and avatar.
        User restored = JSON.parseObject(JSON.toJSONString(user), User.class);
        assertEquals("42", restored.getUserId());
        assertEquals("tk", restored.getToken());
        assertEquals("13812345678", restored.getPhone());
        assertEquals("http://img/a.png", restored.getImgUrl());
        assertTrue(restored.isWeixinLogin());

        User guest = JSON.parseObject("{\"userId\":\"7\",\"token\":\"g\",\"loginType\":2}", User.class);
        assertFalse(guest.isOfficialLogin());
        assertFalse(guest.isWeixinLogin());
        User byPhone = JSON.parseObject("{\"userId\":\"8\",\"token\":\"p\",\"loginType\":1}", User.class);
        assertTrue(byPhone.isOfficialLogin());
        assertFalse(byPhone.isWeixinLogin());
    }
}
