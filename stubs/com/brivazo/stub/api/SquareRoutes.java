/*
 * The demand square paths of the API stand-in (see ApiStandIn): NewlandApi, the buyer's demand, the
 * properties and brokers that fit it, kept in and read from the Store.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.stub.api.ApiStandIn.Req;
import com.brivazo.stub.api.ApiStandIn.Resp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.brivazo.stub.api.Store.obj;

final class SquareRoutes extends Routes {
    private final BuyRoutes buy;

    SquareRoutes(ApiStandIn api, Store s, BuyRoutes buy) {
        super(api, s);
        this.buy = buy;
    }

    void register() {
        on("GET", "/show/member/demand", q -> {
            JSONObject d = q.user().getJSONObject("demand");
            // isSystemChange 1 would tell that the system changed the demand; here only the user changes it
            return d == null ? new Resp(200, new byte[0], "application/json") : obj("wantBuy", d, "isSystemChange", 0);
        });
        on("GET", "/member/demand/count", q -> obj("count", mine("demandHistory", q.uid()).size()));
        on("GET", "/show/member/demand/list", q -> {
            List<JSONObject> rows = mine("demandHistory", q.uid());
            List<JSONObject> out = new ArrayList<>();
            for (int i = rows.size() - 1; i >= 0; i--) {
                out.add(rows.get(i));
            }
            return Store.page(out, q, "items");
        });
        on("POST", "/square/user/demand/save", q -> obj("status", 1, "wantBuy", saveDemand(q.user(), q.body)));
        on("GET", "/system/generate/member/demand", q -> obj("wantBuy", generated(q.uid())));
        on("POST", "/square/send/demand/", q -> {
            JSONObject u = q.user();
            if (u.get("demand") == null) {
                throw refuse(2007, "请先填写购房需求");
            }
            List<JSONObject> brokers = brokersFor(q);
            for (JSONObject b : brokers) {
                s.insert("demandSends", obj("userId", u.getString("userId"), "brokerId", b.get("id"), "demand", u.get("demand")));
            }
            return obj("status", 1, "count", brokers.size());
        });
        on("GET", "/wechat/send/demand", q -> {
            JSONObject u = q.user();
            JSONObject d = u.getJSONObject("demand");
            if (d == null) {
                throw refuse(2007, "请先填写购房需求");
            }
            JSONObject m = sendAs(u.getString("userId"), q.param("to_uid"), "我的购房需求：" + textOf(d.get("locations")) + " "
                    + textOf(d.get("bedroom")) + " " + textOf(d.get("price")));
            return obj("msgId", m.getString("msgId"));
        });
        on("POST", "/check/has/broker/service", q -> {
            List<JSONObject> brokers = brokersFor(q);
            return obj("isHasBroker", brokers.isEmpty() ? 0 : 1, "status", brokers.isEmpty() ? "0" : "1");
        });
        on("POST", "/square/new/house/broker", q -> {
            // status 1: new houses on sale where the demand sent looks (its places, else the city)
            JSONArray locations = q.body.getJSONArray("locations");
            String city = BuyRoutes.cityOf(q);
            boolean any = false;
            for (JSONObject n : s.rows("newHouses")) {
                JSONObject block = obj("id", Store.field(n, "block.id"), "districtId", Store.field(n, "district.id"));
                any |= (city == null || city.equals(n.getString("cityId")))
                        && (locations == null || locations.isEmpty() || covers(locations, block));
            }
            return obj("status", any ? "1" : "0");
        });
        on("GET", "/wechat/gold/broker", q -> {
            List<JSONObject> brokers = brokersFor(q);
            brokers.sort(Comparator.comparingInt((JSONObject b) -> -b.getIntValue("grade")));
            return obj("items", brokers(brokers));
        });
        on("GET", "/square/recommend/broker", q -> brokersForDemand(q));
        on("GET", "/user/recommend/inventories", q -> {
            List<JSONObject> rows = fitting(q);
            JSONObject out = Store.page(buy.views(q, rows), q, "items");
            out.put("newUpdateCount", newSinceLastLook(q.userOrNull(), rows, q.intParam("page", 1) == 1));
            return out;
        });
        on("GET", "/user/recommend/inventories/new", q -> Store.page(buy.views(q, fitting(q)), q, "items"));
        on("GET", "/system/recommend/inventory", q -> Store.page(buy.views(q, fitting(q)), q, "items"));
        on("GET", "/square/recommend/inventories", q -> Store.page(buy.views(q, fitting(q)), q, "inventories"));
        on("GET", "/square/inventory/show", q -> {
            List<JSONObject> rows = buy.findProperties(q);
            rows.sort((a, b) -> String.valueOf(b.getString("publishAt")).compareTo(String.valueOf(a.getString("publishAt"))));
            return Store.page(buy.views(q, rows), q, "items");
        });
        on("GET", "/square/home", q -> Store.page(buy.views(q, fitting(q)), q, "items"));
        on("GET", "/square/home/bottom", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : s.rows("developments")) {
                out.add(obj("id", d.get("id"), "broker", s.find("brokers", d.get("brokerId")), "content", d.getString("content"),
                        "createdAt", d.getString("createdAt"), "recommendInventory", s.find("properties", d.get("propertyId"))));
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/square/everybody/look", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : s.rows("users")) {
                if (u.get("demand") != null && !u.getString("userId").equals(uidOrNull(q))) {
                    out.add(obj("user", obj("id", u.get("id"), "name", u.getString("name"), "avatar", u.getString("imgUrl")),
                            "wantBuy", u.get("demand")));
                }
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/square/choose/room", q -> Store.page(chosen(q.uid()), q, "items"));
        on("GET", "/square/other/{id}/choose/room", q -> Store.page(chosen(q.param("id")), q, "items"));
        on("GET", "/square/weiliao/recommend/{msg_id}", q -> {
            JSONObject m = s.findBy("messages", "msgId", q.param("msg_id"));
            if (m == null) {
                throw new ApiStandIn.ApiError(404, 404, "没有这条推荐");
            }
            JSONObject b = s.find("brokers", m.get("fromUid"));
            JSONObject owner = s.findBy("users", "userId", m.getJSONArray("to").isEmpty() ? null : m.getJSONArray("to").get(0));
            List<JSONObject> props = owner == null ? List.of() : matchDemand(owner.getJSONObject("demand"));
            long at = parseTime(m.getString("createdAt"));
            return obj("items", obj("id", m.getLongValue("id"), "broker", b, "brokerUid", m.get("fromUid"), "describe", m.getString("content"),
                    "completeAt", at, "createdAt", at, "type", 1, "isNew", true, "recommendInventory", props,
                    "demand", owner == null ? null : myDemands(owner)));
        });
        on("GET", "/square/agree/{id}", q -> {
            String uid = q.uid();
            JSONObject b = need("brokers", q.param("id"));
            contacted(uid, b.getString("id"), 1);
            return obj("status", 1, "broker", b);
        });
        on("GET", "/show/my/inventory", q -> obj("items", s.filterRows("properties", "sellerUserId", q.uid())));
        on("GET", "/link/statistics", q -> {
            s.insert("linkStatistics", new JSONObject(new java.util.HashMap<>(q.query)));
            return obj("status", "ok");
        });
        on("GET", "/view/chat/tab", q -> {
            JSONObject u = q.userOrNull();
            int unread = 0;
            if (u != null) {
                for (JSONObject m : s.rows("messages")) {
                    unread += m.getJSONArray("unreadFor").contains(u.getString("userId")) ? 1 : 0;
                }
            }
            return obj("unread", unread);
        });
    }

    /** The homes of the request's city that fit the user's demand. */
    private List<JSONObject> fitting(Req q) {
        JSONObject u = q.userOrNull();
        String city = BuyRoutes.cityOf(q);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : matchDemand(u == null ? null : u.getJSONObject("demand"))) {
            if (city == null || city.equals(p.getString("cityId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Properties the user wished for or visited. */
    private List<JSONObject> chosen(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : mine("wishes", uid)) {
            JSONObject p = s.find("properties", w.get("propertyId"));
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Brokers of the request's city who work where the user's demand looks (a block of it, or a block in
     * a district of it); each with his blocks as surroundingArea, those of the demand selected. Without
     * a demand with places, all brokers of the city.
     */
    private List<JSONObject> brokersForDemand(Req q) {
        JSONObject u = q.userOrNull();
        JSONArray locations = u == null || u.getJSONObject("demand") == null ? null : u.getJSONObject("demand").getJSONArray("locations");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : brokersFor(q)) {
            JSONArray area = new JSONArray();
            boolean fits = false;
            JSONArray engaged = b.getJSONArray("engagedBlocks");
            for (Object o : engaged == null ? new JSONArray() : engaged) {
                JSONObject block = s.find("blocks", ((JSONObject) o).get("id"));
                if (block == null) {
                    continue;
                }
                boolean inDemand = covers(locations, block);
                fits |= inDemand;
                area.add(obj("id", block.get("id"), "name", block.getString("name"), "isSelected", inDemand));
            }
            if (locations == null || locations.isEmpty() || fits) {
                JSONObject v = broker(b);
                v.put("surroundingArea", area);
                out.add(v);
            }
        }
        return out;
    }

    /** Whether one of the demand's places is this block or its district. */
    private static boolean covers(JSONArray locations, JSONObject block) {
        for (Object o : locations == null ? new JSONArray() : locations) {
            JSONObject l = (JSONObject) o;
            String blockId = l.getString("blockId");
            if (blockId != null && !"0".equals(blockId) ? blockId.equals(block.getString("id"))
                    : String.valueOf(l.get("districtId")).equals(block.getString("districtId"))) {
                return true;
            }
        }
        return false;
    }

    /** Fitting properties published since the user's last look at the first page, which this look becomes. */
    private int newSinceLastLook(JSONObject u, List<JSONObject> rows, boolean firstPage) {
        if (u == null) {
            return 0;
        }
        String seen = u.getString("recommendSeenAt");
        int n = 0;
        for (JSONObject p : rows) {
            n += seen != null && String.valueOf(p.getString("publishAt")).compareTo(seen) > 0 ? 1 : 0;
        }
        if (firstPage) {
            synchronized (s) {
                u.put("recommendSeenAt", s.now());
            }
        }
        return n;
    }

    /** Brokers of the request's city. */
    private List<JSONObject> brokersFor(Req q) {
        String city = BuyRoutes.cityOf(q);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.rows("brokers")) {
            if (city == null || city.equals(b.getString("cityId"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** A demand drawn from what the user looked at: the most viewed district, bedrooms and price band. */
    private JSONObject generated(String uid) {
        List<JSONObject> seen = new ArrayList<>();
        for (JSONObject sk : mine("skimmed", uid)) {
            JSONObject p = s.find("properties", sk.get("propertyId"));
            if (p != null) {
                seen.add(p);
            }
        }
        if (seen.isEmpty()) {
            return null;
        }
        JSONObject last = seen.get(seen.size() - 1);
        JSONObject body = new JSONObject();
        body.put("bedroomId", Math.min(4, last.getIntValue("bedrooms")));
        double price = BuyRoutes.number(last.getString("price"), 0);
        for (Object o : s.singles.getJSONObject("demandConfig").getJSONArray("prices")) {
            JSONObject t = (JSONObject) o;
            if ((t.get("min") == null || price >= t.getDoubleValue("min")) && (t.get("max") == null || price < t.getDoubleValue("max"))) {
                body.put("priceId", t.get("id"));
            }
        }
        body.put("locations", new com.alibaba.fastjson.JSONArray(List.of(obj("cityId", last.get("cityId"),
                "districtId", Store.field(last, "district.id"), "blockId", Store.field(last, "block.id")))));
        return expandDemand(body);
    }

    /** A chat message from a user to another, stored as the chat host stores it. */
    private JSONObject sendAs(String from, String to, String text) {
        if (to == null || to.isEmpty()) {
            throw refuse(2001, "to_uid 不能为空");
        }
        JSONObject body = obj("toUid", to, "msgType", 1, "contentType", 1, "content", text);
        return sendMessage(from, body);
    }
}
