/*
 * The selling paths of the API stand-in (see ApiStandIn): delegations (commissions), the seller's own
 * properties, valuations and the buyers who follow them (DelegateApi and DelegrateApi), kept in the Store.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.stub.api.ApiStandIn.ApiError;
import com.brivazo.stub.api.ApiStandIn.Req;
import com.brivazo.stub.api.ApiStandIn.Resp;

import java.util.ArrayList;
import java.util.List;

import static com.brivazo.stub.api.Store.obj;

/**
 * Registers the seller-side routes on the shared Store, and they only exist once register() has
 * run. Delegations are created as WAITING rows tied to a chosen community, then bound to a broker
 * or cancelled. Sellers can also enter their own homes, which go on sale at once and get a type-2
 * commission row. Writes to rows happen inside synchronized(s), and each step adds
 * commissionNotices or developments rows. Those rows feed the commission() view and the seller's
 * dynamics feed. BuyRoutes supplies community views, deals, wishes and property search. Ownership
 * is checked against userId or sellerUserId, and a mismatch gives a 403 ApiError.
 */
final class SellRoutes extends Routes {
    /** Commission status: waiting for a broker, bound to one, sold, cancelled. */
    static final int WAITING = 1, BOUND = 2, SOLD = 3, CANCELLED = 4;

    private final BuyRoutes buy;

    SellRoutes(ApiStandIn api, Store s, BuyRoutes buy) {
        super(api, s);
        this.buy = buy;
    }

    void register() {
        commissions();
        sellerProperties();
    }

    // ------------------------------------------------------------------ delegations

    private void commissions() {
        on("POST", "/commissions", q -> {
            JSONObject c = newCommission(q);
            return obj("isLogin", 1, "id", c.get("id"), "status", c.get("status"));
        });
        on("POST", "/commissions/publish", q -> {
            JSONObject c = newCommission(q);
            return obj("isLogin", 1, "id", c.get("id"));
        });
        on("POST", "/seller/publish", q -> {
            JSONObject c = newCommission(q);
            return Resp.json(201, obj("id", c.get("id")));
        });
        on("GET", "/seller/center", q -> {
            List<JSONObject> mine = live(mine("commissions", q.uid()));
            if (mine.isEmpty()) {
                return new Resp(200, new byte[0], "application/json");
            }
            // the seller's latest: a home he entered himself (is_input, editable) or a delegation (is_commission)
            JSONObject last = mine.get(mine.size() - 1);
            return obj("status", last.getIntValue("type") == 2 ? "is_input" : "is_commission", "items", commission(last));
        });
        on("GET", "/commissions", q -> commissionList(q));
        on("GET", "/seller/house", q -> commissionList(q));
        on("GET", "/commissions/{id}", q -> obj("items", List.of(commission(myCommission(q)))));
        on("GET", "/seller/commission/{id}", q -> commission(myCommission(q)));
        on("GET", "/seller/house/{id}", q -> {
            List<JSONObject> mine = live(mine("commissions", q.uid()));
            if ("0".equals(q.param("id"))) {
                return mine.isEmpty() ? new Resp(200, new byte[0], "application/json") : commission(mine.get(mine.size() - 1));
            }
            return commission(myCommission(q));
        });
        on("PUT", "/commissions/{id}/actions/auto-bind", q -> {
            JSONObject c = myCommission(q);
            JSONObject b = s.find("brokers", buyCommunityBroker(c));
            if (b == null) {
                throw refuse(2006, "该小区暂时没有顾问");
            }
            return bind(c, b);
        });
        on("PUT", "/commissions/{id}/actions/bind", q -> {
            JSONObject c = myCommission(q);
            return bind(c, need("brokers", q.param("broker_uid", q.param("broker_id", q.param("id_broker")))));
        });
        on("PUT", "/commissions/{id}/actions/cancel", q -> {
            JSONObject c = myCommission(q);
            synchronized (s) {
                c.put("status", CANCELLED);
                c.put("cancelTime", s.now());
            }
            return commission(c);
        });
        on("POST", "/commissions/{id}/actions/notification-confirm", q -> {
            JSONObject c = myCommission(q);
            synchronized (s) {
                c.put("notificationConfirmedAt", s.now());
            }
            return obj("id", c.get("id"));
        });
        on("GET", "/commissions/{id}/notifications", q -> obj("items", s.filterRows("commissionNotices", "commissionId", myCommission(q).get("id"))));
        on("PUT", "/commissions/{id}/house", q -> {
            JSONObject c = myCommission(q);
            // the edit of a recorded home: onto the commission and onto its home, which the edit screen reads again
            JSONObject p = s.find("properties", c.get("propertyId"));
            synchronized (s) {
                c.putAll(q.body);
                if (p != null) {
                    applyFields(p, q.body);
                }
            }
            return commission(c);
        });
        on("GET", "/commissions/actions/store-check", q -> obj("hasCommission", live(mine("commissions", q.uid())).isEmpty() ? 0 : 1));
        on("GET", "/seller/house/unclaimed", q -> {
            List<JSONObject> out = new ArrayList<>();
            String phone = q.user().getString("phone");
            for (JSONObject c : s.rows("commissions")) {
                if (c.get("userId") == null && phone != null && phone.equals(c.getString("phone"))) {
                    out.add(obj("id", c.get("id"), "inventory", s.find("properties", c.get("propertyId")), "community", c.get("community"),
                            "twHouseUrl", s.base + "/pages/inventory-" + c.get("propertyId")));
                }
            }
            return obj("commissions", out);
        });
        on("PUT", "/seller/house/{ids}/claim", q -> {
            JSONObject u = q.user();
            List<Object> claimed = new ArrayList<>();
            for (String id : ids(q.param("ids"))) {
                JSONObject c = need("commissions", id);
                if (c.get("userId") != null || u.getString("phone") == null || !u.getString("phone").equals(c.getString("phone"))) {
                    throw new ApiError(403, 403, "不能认领这套房源");
                }
                synchronized (s) {
                    c.put("userId", u.getString("userId"));
                }
                claimed.add(c.get("id"));
            }
            return obj("items", claimed);
        });
        on("GET", "/seller/dynamic", q -> {
            List<JSONObject> dyn = new ArrayList<>();
            List<JSONObject> devs = s.rows("developments");
            devs.sort((a, b) -> b.getString("createdAt").compareTo(a.getString("createdAt")));
            for (JSONObject d : devs) {
                JSONObject p = s.find("properties", d.get("propertyId"));
                if (p != null) {
                    // minute: how many minutes ago it happened, as the screen reads it ("5分钟前")
                    long minutes = Math.max(0, (System.currentTimeMillis() - parseTime(d.getString("createdAt"))) / 60000);
                    dyn.add(obj("inventoryId", p.get("id"), "content", p.getJSONObject("community").getString("name") + " " + d.getString("content"),
                            "date", d.getString("createdAt").substring(0, 10), "minute", String.valueOf(minutes),
                            "twHouseUrl", s.base + "/pages/inventory-" + p.get("id")));
                }
            }
            return obj("inventoryTotal", String.valueOf(buy.findProperties(q).size()), "dynamics", dyn);
        });
        on("GET", "/inventories/{id}/visit-feedback", q -> {
            JSONObject p = need("properties", q.param("id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : s.rows("visits")) {
                if (v.getJSONArray("propertyIds").contains(p.get("id")) || v.getJSONArray("propertyIds").contains(p.getLongValue("id"))) {
                    JSONObject u = s.findBy("users", "userId", v.get("userId"));
                    JSONObject r = v.getJSONObject("review");
                    out.add(obj("visitId", v.get("id"), "visitAt", v.getString("visitTime"), "broker", s.find("brokers", v.get("brokerId")),
                            "buyer", u == null ? null : obj("id", u.get("id"), "name", u.getString("name"), "avatar", u.getString("imgUrl")),
                            "buyerContent", r == null ? "" : r.getString("content"),
                            "isWish", u != null && buy.wished(u.getString("userId"), "propertyId", p.get("id")) ? 1 : 0));
                }
            }
            return Store.page(out, q, "feedbacks");
        });
    }

    private JSONObject newCommission(Req q) {
        JSONObject u = q.user();
        JSONObject community = s.find("communities", q.param("community_id"));
        if (community == null) {
            throw refuse(2001, "请选择小区");
        }
        JSONObject c = Store.copy(q.body);
        c.putAll(q.query);
        c.put("userId", u.getString("userId"));
        c.put("phone", q.param("phone", u.getString("phone")));
        c.put("cityId", community.get("cityId"));
        c.put("communityId", community.get("id"));
        c.put("community", obj("id", community.get("id"), "name", community.getString("name")));
        c.put("status", WAITING);
        c.put("type", q.param("property_id") != null ? 2 : 1);
        JSONObject made = s.insert("commissions", c);
        s.insert("commissionNotices", obj("commissionId", made.get("id"), "content", "委托已提交，等待顾问响应"));
        return made;
    }

    private List<JSONObject> live(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows) {
            if (c.getIntValue("status") != CANCELLED) {
                out.add(c);
            }
        }
        return out;
    }

    private Object commissionList(Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : live(mine("commissions", q.uid()))) {
            out.add(commission(c));
        }
        JSONObject page = Store.page(out, q, "items");
        page.put("commissions", page.get("items"));
        return page;
    }

    private JSONObject myCommission(Req q) {
        JSONObject c = need("commissions", q.param("id"));
        if (!q.uid().equals(c.getString("userId"))) {
            throw new ApiError(403, 403, "不是你的委托");
        }
        return c;
    }

    private String buyCommunityBroker(JSONObject c) {
        JSONObject comm = s.find("communities", c.get("communityId"));
        JSONObject b = comm == null ? null : buy.community(comm).getJSONObject("broker");
        return b == null ? null : b.getString("id");
    }

    private JSONObject bind(JSONObject c, JSONObject broker) {
        synchronized (s) {
            c.put("brokerId", broker.get("id"));
            c.put("status", BOUND);
        }
        s.insert("commissionNotices", obj("commissionId", c.get("id"), "brokerId", broker.get("id"), "content", "顾问" + broker.getString("name") + "将为你服务"));
        return commission(c);
    }

    /** A delegation as the seller screens read it (Commission, Commissions and the seller center's model). */
    private JSONObject commission(JSONObject c) {
        JSONObject v = Store.copy(c);
        JSONObject p = s.find("properties", c.get("propertyId"));
        JSONObject broker = s.find("brokers", c.get("brokerId"));
        JSONObject comm = s.find("communities", c.get("communityId"));
        if (c.getIntValue("type") == 2 && s.find("properties", c.get("propertyId")) != null) {
            int ps = s.find("properties", c.get("propertyId")).getIntValue("status");
            v.put("status", ps == 2 ? 2 : ps == 100 ? 3 : 1);
        }
        v.put("commissionStatus", v.getIntValue("status"));
        v.put("property", p);
        v.put("inventory", p);
        v.put("broker", broker(broker));
        v.put("exclusiveBroker", broker(broker));
        v.put("community", comm == null ? c.get("community") : buy.community(comm));
        v.put("bedroom", obj("id", c.get("bedrooms"), "name", c.getString("bedrooms") + "室"));
        v.put("time", c.getString("createdAt") + " 委托房源");
        v.put("desc", c.getIntValue("status") == WAITING ? "等待顾问响应" : c.getIntValue("status") == BOUND ? "顾问服务中" : "已结束");
        v.put("remind", broker == null ? "选择顾问，帮你挂牌出售" : "赶快聊聊，顾问会帮你挂牌出售房源");
        List<JSONObject> dyn = new ArrayList<>();
        for (JSONObject n : s.filterRows("commissionNotices", "commissionId", c.get("id"))) {
            // the selling progress is what a broker did: notices without one are not in it
            JSONObject by = s.find("brokers", n.get("brokerId"));
            if (by != null) {
                dyn.add(obj("desc", n.getString("content"), "createdAt", n.getString("createdAt"), "broker", broker(by)));
            }
        }
        v.put("dynamic", dyn);
        int views = p == null ? 0 : p.getIntValue("viewCount");
        v.put("viewCount", views);
        List<JSONObject> consults = p == null ? List.of() : consults(p);
        v.put("consulting", consults);
        v.put("consultingCount", consults.size());
        List<JSONObject> buyers = p == null ? List.of() : intendBuyers(p);
        v.put("intendBuyers", buyers);
        v.put("intendBuyersCount", buyers.size());
        List<JSONObject> traded = buy.deals(s.filterRows("deals", "communityId", c.get("communityId")));
        v.put("tradedProperties", traded);
        v.put("tradedPropertiesCount", traded.size());
        List<JSONObject> rivals = competitors(c);
        v.put("competitionProperties", rivals);
        v.put("competitionPropertiesCount", rivals.size());
        List<JSONObject> optional = new ArrayList<>();
        for (JSONObject b : s.rows("brokers")) {
            if (String.valueOf(b.get("cityId")).equals(c.getString("cityId"))) {
                optional.add(b);
            }
        }
        v.put("optionalBroker", obj("brokers", optional, "optionalBrokerCount", optional.size(), "remainingSelectSec", 0));
        v.put("notifiedBrokerCount", optional.size());
        int visits = 0;
        for (JSONObject vi : s.rows("visits")) {
            if (p != null && vi.getJSONArray("propertyIds").contains(p.get("id"))) {
                visits++;
            }
        }
        v.put("visitCount", visits);
        if (p != null) {
            // the seller's home as his lists show it, with the visits' feedback count
            JSONObject home = Store.copy(p);
            home.put("feedback", obj("total", visits, "unread", 0));
            // its fitment also as buildingType, which the edit screen reads for 装修
            home.put("buildingType", p.get("fitment"));
            if (comm != null) {
                home.put("community", buy.homeCommunity(comm));
            }
            v.put("property", home);
            v.put("inventory", home);
        }
        v.put("other", obj("inventoryId", c.get("propertyId"), "visitTime", p == null ? null : p.get("visitTime"),
                "waitVisitCount", String.valueOf(visits)));
        v.put("url", obj("communityTraded", s.base + "/pages/community-" + c.get("communityId"),
                "communityPriceChat", s.base + "/pages/community-" + c.get("communityId")));
        v.put("statusTip", v.getString("desc"));
        return v;
    }

    private List<JSONObject> competitors(JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.rows("properties")) {
            if (p.getIntValue("status") == 2 && String.valueOf(Store.field(p, "community.id")).equals(c.getString("communityId"))
                    && !p.getString("id").equals(c.getString("propertyId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Buyers who wished for or booked a visit to a property, each with his demand. */
    private List<JSONObject> intendBuyers(JSONObject p) {
        List<String> uids = new ArrayList<>();
        for (JSONObject w : s.filterRows("wishes", "propertyId", p.get("id"))) {
            uids.add(w.getString("userId"));
        }
        for (JSONObject v : s.rows("visits")) {
            if (v.getJSONArray("propertyIds").contains(p.get("id")) && !uids.contains(v.getString("userId"))) {
                uids.add(v.getString("userId"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (String uid : uids) {
            JSONObject u = s.findBy("users", "userId", uid);
            if (u != null) {
                out.add(obj("buyer", obj("id", u.get("id"), "name", u.getString("name"), "alias", u.getString("name") == null ? "" : u.getString("name"), "phone", u.getString("phone"),
                        "avatar", u.getString("imgUrl")), "demand", demandText(u.getJSONObject("demand"))));
            }
        }
        return out;
    }

    /** Buyers' questions about a property, as Consult rows (buyer and time). */
    private List<JSONObject> consults(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.filterRows("consults", "inventoryId", p.get("id"))) {
            out.add(obj("buyer", obj("phone", c.getString("userPhone"), "name", c.getString("userPhone")), "time", c.getString("createdAt"),
                    "message", c.getString("message")));
        }
        return out;
    }

    private static String demandText(JSONObject d) {
        return d == null ? "" : String.join(" ", textOf(d.get("locations")), textOf(d.get("bedroom")), textOf(d.get("price"))).trim();
    }

    // ------------------------------------------------------------------ the seller's properties

    private void sellerProperties() {
        on("POST", "/seller/property", q -> {
            JSONObject u = q.user();
            JSONObject p = newProperty(q, u);
            s.insert("commissions", obj("userId", u.getString("userId"), "phone", u.getString("phone"), "cityId", p.get("cityId"),
                    "communityId", Store.field(p, "community.id"), "community", p.get("community"), "propertyId", p.get("id"),
                    "bedrooms", p.get("bedrooms"), "price", p.get("price"), "status", WAITING, "type", 2));
            return obj("id", p.get("id"));
        });
        on("GET", "/seller/property", q -> obj("items", myProperties(q)));
        on("GET", "/seller/property/count", q -> {
            int selling = 0;
            List<JSONObject> mine = myProperties(q);
            for (JSONObject p : mine) {
                selling += p.getIntValue("status") == 2 ? 1 : 0;
            }
            return obj("count", mine.size(), "sellingCount", selling);
        });
        on("GET", "/seller/property/check-repeat", q -> {
            for (JSONObject p : myProperties(q)) {
                if (q.param("community_id", "").equals(String.valueOf(Store.field(p, "community.id")))
                        && q.param("building_num", "").equals(p.getString("buildingNum")) && q.param("door_num", "").equals(p.getString("doorNum"))) {
                    return obj("id", p.get("id"));
                }
            }
            return new Resp(200, new byte[0], "application/json");
        });
        on("POST", "/seller/property/{id}/edit", q -> {
            JSONObject p = myProperty(q);
            synchronized (s) {
                applyFields(p, q.body);
            }
            return p;
        });
        on("PUT", "/seller/property/{id}/selling", q -> setStatus(myProperty(q), 2, "房源已上架"));
        on("PUT", "/seller/property/{id}/off-shelves", q -> setStatus(myProperty(q), 100, "房源已下架：" + q.param("type", "")));
        on("PUT", "/seller/property/{id}/visit-time", q -> {
            JSONObject p = myProperty(q);
            synchronized (s) {
                p.put("inspectionTime", q.body.get("visitTime"));
                List<JSONObject> times = new ArrayList<>();
                for (Object t : q.body.getJSONArray("visitTime") == null ? new JSONArray() : q.body.getJSONArray("visitTime")) {
                    JSONObject x = (JSONObject) t;
                    times.add(obj("week", x.getString("week"), "time", x.getString("startTime") + "-" + x.getString("endTime")));
                }
                p.put("visitTime", times);
            }
            return p;
        });
        on("PUT", "/seller/property/{id}/adjust-price", q -> {
            JSONObject p = myProperty(q);
            String price = q.param("price");
            double newPrice = BuyRoutes.number(price, -1);
            if (newPrice <= 0) {
                throw refuse(2001, "请填写正确的价格");
            }
            double old = BuyRoutes.number(p.getString("price"), 0);
            s.insert("priceChanges", obj("propertyId", p.get("id"), "price", p.getString("price"), "change", newPrice - old,
                    "date", s.now().substring(0, 10)));
            s.insert("developments", obj("propertyId", p.get("id"), "brokerId", Store.field(p, "broker.id"), "type", newPrice < old ? 5 : 6,
                    "content", (newPrice < old ? "业主降价" : "业主涨价") + Math.round(Math.abs(newPrice - old)) + "万", "createdAt", s.now()));
            synchronized (s) {
                p.put("price", price);
                double area = BuyRoutes.number(p.getString("floorArea"), 0);
                if (area > 0) {
                    p.put("unitPrice", String.valueOf(Math.round(newPrice * 10000 / area)));
                }
            }
            return p;
        });
        on("GET", "/seller/property/{id}/intent", q -> Store.page(intendBuyers(myProperty(q)), q, "intendBuyers"));
        on("GET", "/seller/property/{id}/consulting", q -> {
            return Store.page(consults(myProperty(q)), q, "consulting");
        });
        on("PUT", "/seller/property/{id}/consulting-broker/{broker_uid}", q -> {
            JSONObject p = myProperty(q);
            JSONObject b = need("brokers", q.param("broker_uid"));
            contacted(q.uid(), b.getString("id"), 1);
            return s.insert("sellerConsults", obj("propertyId", p.get("id"), "brokerUid", b.get("id"), "userId", q.uid(),
                    "content", q.body.getString("content")));
        });
        on("GET", "/seller/property/{id}/traded", q -> {
            JSONObject p = myProperty(q);
            return Store.page(buy.deals(s.filterRows("deals", "communityId", Store.field(p, "community.id"))), q, "tradedProperties");
        });
        on("GET", "/seller/property/{id}/competition", q -> {
            JSONObject p = myProperty(q);
            return Store.page(competitors(obj("communityId", Store.field(p, "community.id"), "propertyId", p.get("id"))), q,
                    "competitionProperties");
        });
        on("GET", "/seller/property/sale/{id}", q -> {
            JSONObject p = myProperty(q);
            return obj("id", p.get("id"), "status", p.get("status"), "viewCount", p.getIntValue("viewCount"),
                    "intendBuyersCount", intendBuyers(p).size(), "visitCount", s.filterRows("developments", "propertyId", p.get("id")).size());
        });
        on("GET", "/inventory/empty/{id}/redtakelook", q -> {
            JSONObject p = need("properties", q.param("id"));
            return obj("id", p.get("id"), "hasVisit", s.filterRows("developments", "propertyId", p.get("id")).isEmpty() ? 0 : 1);
        });
        on("POST", "/seller/property/rates", q -> evaluate(q));
    }

    private List<JSONObject> myProperties(Req q) {
        return s.filterRows("properties", "sellerUserId", q.uid());
    }

    private JSONObject myProperty(Req q) {
        JSONObject p = need("properties", q.param("id"));
        if (!q.uid().equals(p.getString("sellerUserId"))) {
            throw new ApiError(403, 403, "不是你的房源");
        }
        return p;
    }

    private Object setStatus(JSONObject p, int status, String what) {
        synchronized (s) {
            p.put("status", status);
            if (status == 2) {
                p.put("publishAt", s.now());
            }
        }
        s.insert("developments", obj("propertyId", p.get("id"), "brokerId", Store.field(p, "broker.id"), "type", 2, "content", what,
                "createdAt", s.now()));
        return p;
    }

    /** A new property of a seller, from the fields he filled in (status 1 until he puts it on sale). */
    private JSONObject newProperty(Req q, JSONObject u) {
        JSONObject c = s.find("communities", q.param("community_id"));
        if (c == null) {
            throw refuse(2001, "请选择小区");
        }
        if (BuyRoutes.number(q.param("floor_area"), 0) <= 0) {
            throw refuse(2001, "请填写面积");
        }
        JSONObject p = new JSONObject(true);
        p.put("cityId", c.get("cityId"));
        p.put("district", c.get("district"));
        p.put("block", c.get("block"));
        p.put("community", obj("id", c.get("id"), "name", c.getString("name"), "address", c.getString("address"), "lat", c.get("lat"),
                "lng", c.get("lng"), "averagePrice", BuyRoutes.averagePriceText(c), "averagePriceUnit", c.get("averagePriceUnit")));
        p.put("lat", c.get("lat"));
        p.put("lng", c.get("lng"));
        p.put("priceUnit", "万");
        p.put("floorAreaUnit", "平米");
        p.put("unitPriceUnit", "元/平米");
        p.put("status", 2);
        p.put("publishAt", s.now());
        p.put("isSellerInput", 1);
        p.put("isReal", 1);
        p.put("sellerUserId", u.getString("userId"));
        p.put("propertyType", "1");
        JSONObject broker = buy.community(c).getJSONObject("broker");
        if (broker != null) {
            p.put("broker", obj("id", broker.get("id"), "name", broker.getString("name"), "avatar", broker.getString("avatar"),
                    "assignedPhone", broker.getString("assignedPhone")));
        }
        p.put("seller", obj("alias", u.getString("name"), "avatar", u.getString("imgUrl"), "assignedPhone", u.getString("phone")));
        applyFields(p, q.body);
        p = s.insert("properties", p);
        p.put("aid", p.get("id"));
        return p;
    }

    /** Copies what the seller sent onto his property: layout, price, floors, fitment, images, description. */
    private void applyFields(JSONObject p, JSONObject body) {
        for (String k : new String[]{"buildingNum", "buildingUnit", "unitNum", "doorNum", "floorArea", "bedrooms", "livingRooms",
                "bathrooms", "floor", "totalFloors", "price", "alias"}) {
            if (body.get(k) != null) {
                p.put(k, body.getString(k));
            }
        }
        if (body.get("orientation") != null) {
            for (Object o : s.singles.getJSONObject("config").getJSONArray("orientation")) {
                if (body.getString("orientation").equals(((JSONObject) o).getString("id"))) {
                    p.put("orientationId", ((JSONObject) o).getString("id"));
                    p.put("orientation", ((JSONObject) o).getString("name"));
                }
            }
        }
        if (body.get("description") != null) {
            p.put("propDescription", body.getString("description"));
        }
        if (body.get("fitment") != null) {
            String id = body.getString("fitment");
            for (Object f : s.singles.getJSONObject("config").getJSONArray("fitmentType")) {
                if (id.equals(((JSONObject) f).getString("id"))) {
                    p.put("fitment", f);
                }
            }
        }
        if (body.get("images") instanceof JSONArray) {
            JSONArray images = new JSONArray();
            for (Object o : body.getJSONArray("images")) {
                JSONObject in = o instanceof JSONObject ? (JSONObject) o : obj("imageId", o);
                JSONObject img = s.find("images", in.get("imageId") != null ? in.get("imageId") : in.get("id"));
                if (img != null) {
                    images.add(obj("id", img.getString("id"), "url", img.getString("url"), "tag", imageTag(in.get("tag"))));
                }
            }
            p.put("images", images);
            if (!images.isEmpty()) {
                p.put("image", obj("type", 1, "url", images.getJSONObject(0).getString("url"), "thumbnail", images.getJSONObject(0).getString("url")));
            }
        }
        double price = BuyRoutes.number(p.getString("price"), 0);
        double area = BuyRoutes.number(p.getString("floorArea"), 0);
        if (price > 0 && area > 0) {
            p.put("unitPrice", String.valueOf(Math.round(price * 10000 / area)));
        }
        JSONObject c = p.getJSONObject("community");
        p.put("title", (c == null ? "" : c.getString("name")) + " " + p.getString("bedrooms") + "室" + p.getString("livingRooms") + "厅 "
                + p.getString("floorArea") + "平");
    }

    /** The image tag of the app config with this id (a bare id or a tag object). */
    private JSONObject imageTag(Object tag) {
        Object id = tag instanceof JSONObject ? ((JSONObject) tag).get("id") : tag;
        for (Object o : s.singles.getJSONObject("config").getJSONArray("imageTag")) {
            if (id != null && id.toString().equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The estimate's price range with the count (total) of the homes on sale with these bedrooms in the communities. */
    private JSONObject bedroomRange(List<String> communityIds, String bedrooms, JSONObject estimate) {
        int n = 0;
        for (JSONObject p : onSale()) {
            if (communityIds.contains(String.valueOf(Store.field(p, "community.id"))) && bedrooms.equals(p.getString("bedrooms"))) {
                n++;
            }
        }
        return Store.copy(estimate).fluentPut("total", String.valueOf(n));
    }

    /** A valuation from the community's and nearby communities' average prices and the area. */
    private Object evaluate(Req q) {
        JSONObject c = need("communities", q.param("community_id"));
        double area = BuyRoutes.number(q.param("floor_area"), 0);
        if (area <= 0) {
            throw refuse(2001, "请填写面积");
        }
        double avg = BuyRoutes.number(c.getString("averagePrice"), 0);
        long total = Math.round(avg * area / 10000);
        String bedrooms = q.param("bedrooms", "");
        JSONObject estimate = obj("min", String.valueOf(Math.round(total * 0.95)), "max", String.valueOf(Math.round(total * 1.05)),
                "default", String.valueOf(total), "changeStatus", 0);
        JSONObject range = bedroomRange(List.of(c.getString("id")), bedrooms, estimate);
        List<String> nearbyIds = new ArrayList<>();
        List<JSONObject> nearby = new ArrayList<>();
        double sum = 0;
        for (JSONObject o : s.rows("communities")) {
            if (!o.getString("id").equals(c.getString("id")) && o.getString("cityId").equals(c.getString("cityId"))
                    && BuyRoutes.metres(o, c.getDoubleValue("lat"), c.getDoubleValue("lng")) <= 5000) {
                nearby.add(obj("id", o.get("id"), "name", o.getString("name"), "avgPrice", o.getString("averagePrice"),
                        "total", String.valueOf(buy.community(o).getIntValue("inventoryCount")),
                        "priceRange", bedroomRange(List.of(o.getString("id")), bedrooms, estimate)));
                nearbyIds.add(o.getString("id"));
                sum += BuyRoutes.number(o.getString("averagePrice"), 0);
            }
        }
        List<JSONObject> calls = new ArrayList<>();
        for (double f : new double[]{0.95, 1.0, 1.05}) {
            calls.add(obj("price", Math.round(total * f), "callCount", (int) Math.round(30 / f / f) - 20));
        }
        return obj("price", estimate,
                "communityPrice", obj("id", c.get("id"), "name", c.getString("name"), "avgPrice", c.getString("averagePrice"),
                        "avgPriceChangeStatus", 0, "bedroomsAvgPrice", c.getString("averagePrice"), "priceRange", range,
                        "total", buy.community(c).get("inventoryCount")),
                "nearbyCommunityPrice", obj("avgPrice", nearby.isEmpty() ? c.getString("averagePrice") : String.valueOf(Math.round(sum / nearby.size())),
                        "communities", nearby, "priceRange", bedroomRange(nearbyIds, bedrooms, estimate)),
                "priceAndCall", calls,
                // the filter that the estimate's rows open: the community and the bedrooms option of the home (4 is 4 or more)
                "commonFilter", obj("communityId", c.getString("id"), "cityId", c.getString("cityId"),
                        "bedroomsId", bedrooms.isEmpty() ? null : String.valueOf(Math.min(4, (int) BuyRoutes.number(bedrooms, 0)))));
    }
}
