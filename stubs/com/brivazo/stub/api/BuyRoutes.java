/*
 * The buying paths of the API stand-in (see ApiStandIn): properties, communities, brokers, deals, reviews and
 * wishes (PropertyApi and the buyer's part of UserApi), read from the Store and filtered, paged and counted by
 * the request's parameters.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.stub.api.ApiStandIn.ApiError;
import com.brivazo.stub.api.ApiStandIn.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.brivazo.stub.api.Store.obj;

final class BuyRoutes extends Routes {

    BuyRoutes(ApiStandIn api, Store s) {
        super(api, s);
    }

    void register() {
        properties();
        communities();
        brokers();
        demands();
        mine();
    }

    // ------------------------------------------------------------------ properties

    private void properties() {
        on("GET", "/inventories/list", q -> {
            JSONObject out = Store.page(views(q, findProperties(q)), q, "inventories");
            String communityId = q.param("community_id");
            if (communityId != null && !communityId.isEmpty()) {
                JSONObject c = s.find("communities", communityId);
                out.put("community", c == null ? null : community(c));
                out.put("broker", c == null ? null : broker(brokerOf(c)));
            }
            return out;
        });
        on("GET", "/inventories/choice/list", q -> {
            List<JSONObject> rows = findProperties(q);
            rows.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("viewCount")));
            return Store.page(views(q, rows), q, "inventories");
        });
        on("GET", "/inventories/map/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : findProperties(q)) {
                if (inBox(p, q.param("southwest_lat"), q.param("southwest_lng"), q.param("northeast_lat"), q.param("northeast_lng"))) {
                    rows.add(p);
                }
            }
            // the map draws one marker per community, with the count of its properties found
            Map<String, JSONObject> comms = new java.util.LinkedHashMap<>();
            for (JSONObject p : rows) {
                JSONObject c = s.find("communities", Store.field(p, "community.id"));
                if (c != null) {
                    comms.computeIfAbsent(c.getString("id"), k -> community(c).fluentPut("inventoryCount", 0))
                            .compute("inventoryCount", (k, n) -> (Integer) n + 1);
                }
            }
            JSONObject out = Store.page(views(q, rows), q, "inventories");
            out.put("communities", new ArrayList<>(comms.values()));
            return out;
        });
        on("GET", "/inventories/tags", q -> obj("items", s.rows("propertyTags")));
        on("GET", "/inventory/detail/{id}/{aid}", q -> {
            JSONObject p = need("properties", q.param("id"));
            JSONObject u = q.userOrNull();
            if (u != null) {
                s.insert("skimmed", obj("userId", u.getString("userId"), "propertyId", p.get("id")));
            }
            synchronized (s) {
                p.put("viewCount", p.getIntValue("viewCount") + 1);
            }
            return obj("inventory", propertyDetail(q, p));
        });
        on("GET", "/inventories/{id}/developments", q -> {
            need("properties", q.param("id"));
            return obj("developments", withBroker(s.filterRows("developments", "propertyId", q.param("id"))));
        });
        on("GET", "/inventories/{id}/price-change-list", q -> {
            need("properties", q.param("id"));
            List<JSONObject> changes = s.filterRows("priceChanges", "propertyId", q.param("id"));
            JSONObject out = Store.page(changes, q, "items");
            out.put("count", changes.size());
            return out;
        });
        on("GET", "/inventories/{id}/asked", q -> {
            need("properties", q.param("id"));
            return Store.page(s.filterRows("consults", "inventoryId", q.param("id")), q, "items");
        });
        on("POST", "/inventory/consult", q -> {
            JSONObject p = need("properties", q.param("inventory_id"));
            if (q.param("user_phone") == null || q.param("user_phone").isEmpty()) {
                throw refuse(3308, "请填写手机号");
            }
            return s.insert("consults", obj("inventoryId", p.get("id"), "sellerId", q.param("seller_id"), "userPhone", q.param("user_phone"),
                    "message", q.param("message"), "userId", uidOrNull(q)));
        });
        on("POST", "/inventory/report", q -> {
            if (q.param("content") == null || q.param("content").trim().isEmpty()) {
                throw refuse(2001, "请填写举报内容");
            }
            return s.insert("reports", obj("userPhone", q.param("user_phone"), "content", q.param("content"), "inventoryId", q.param("inventory_id"),
                    "userId", uidOrNull(q)));
        });
        on("GET", "/guess/like/inventory/{id}", q -> {
            JSONObject p = need("properties", q.param("id"));
            return Store.page(views(q, similar(p)), q, "items");
        });
        on("GET", "/community/nearby/inventory/{inventory_id}", q -> {
            JSONObject p = need("properties", q.param("inventory_id"));
            return Store.page(views(q, nearbyProperties(p, p.getString("id"))), q, "items");
        });
        on("GET", "/users/dynamics", q -> {
            List<JSONObject> out = new ArrayList<>();
            String city = cityOf(q);
            for (JSONObject d : s.rows("developments")) {
                JSONObject p = s.find("properties", d.get("propertyId"));
                if (p != null && (city == null || city.equals(p.getString("cityId")))) {
                    out.add(obj("type", d.get("type"), "title", d.getString("content"), "label", label(d.getIntValue("type")),
                            "createdAt", d.getString("createdAt"), "inventory", p));
                }
            }
            out.sort((a, b) -> b.getString("createdAt").compareTo(a.getString("createdAt")));
            return obj("dynamics", out);
        });
        on("GET", "/trade/inventories", q -> {
            Map<String, String> f = new HashMap<>(q.query);
            f.putIfAbsent("cityId", cityOf(q));
            if (q.param("input_word") != null) {
                f.put("keyword", q.param("input_word"));
            }
            List<JSONObject> deals = Store.filter(s.rows("deals"), f, "inputWord");
            deals.sort((a, b) -> String.valueOf(b.getString("signDate")).compareTo(String.valueOf(a.getString("signDate"))));
            return Store.page(deals(deals), q, "items");
        });
        on("GET", "/communities/{id}/traded-inventories", q -> {
            need("communities", q.param("id"));
            return Store.page(deals(s.filterRows("deals", "communityId", q.param("id"))), q, "items");
        });
        on("GET", "/trade/my/inventories", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : mine("myDeals", q.uid())) {
                out.add(obj("inventory", s.find("properties", d.get("propertyId")), "broker", s.find("brokers", d.get("brokerId")),
                        "desc", d.getString("desc")));
            }
            return obj("items", out);
        });
        on("GET", "/member/wish/list", q -> Store.page(views(q, wishedProperties(q.uid())), q, "items"));
        on("GET", "/users/likes/inventories", q -> Store.page(wishedItems(q, q.uid()), q, "items"));
        on("GET", "/users/skimmed/inventories", q -> {
            List<JSONObject> out = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            List<JSONObject> rows = mine("skimmed", q.uid());
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject p = s.find("properties", rows.get(i).get("propertyId"));
                if (p != null && !seen.contains(p.get("id"))) {
                    seen.add(p.get("id"));
                    out.add(obj("type", 1, "inventory", views(q, List.of(p)).get(0)));
                }
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/member/{id}/wish/add", q -> wish(q, true));
        on("GET", "/member/{id}/wish/cancel", q -> wish(q, false));
    }

    /** Deals as the lists show them: each with its community's name and address. */
    List<JSONObject> deals(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows) {
            JSONObject v = Store.copy(d);
            JSONObject c = s.find("communities", d.get("communityId"));
            if (c != null) {
                v.put("community", obj("id", c.get("id"), "name", c.getString("name"), "address", c.getString("address")));
            }
            out.add(v);
        }
        return out;
    }

    /** The city of a request: its city_id, else the ccid of its mobile agent header. */
    static String cityOf(Req q) {
        String city = q.param("city_id");
        if (city != null && !city.isEmpty()) {
            return city;
        }
        String agent = q.header("Brivazo-MobileAgent");
        if (agent != null) {
            for (String kv : agent.split(";")) {
                if (kv.startsWith("ccid=") && kv.length() > 5 && !kv.equals("ccid=null") && !kv.equals("ccid=0")) {
                    return kv.substring(5);
                }
            }
        }
        return null;
    }

    /**
     * The properties on sale that match the request: city, district, block, community, broker and keyword
     * fields, and the search filter options it names (price, unit price, bedrooms, type, distance, metro
     * station, sort), whose ranges come from the seed's search filters.
     */
    List<JSONObject> findProperties(Req q) {
        Map<String, String> f = new HashMap<>();
        for (String k : new String[]{"districtId", "blockId", "communityId", "brokerId", "keyword"}) {
            if (q.query.get(k) != null) {
                f.put(k, q.query.get(k));
            }
        }
        String city = cityOf(q);
        if (city != null) {
            f.put("cityId", city);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : Store.filter(s.rows("properties"), f)) {
            if (p.getIntValue("status") == 2) {
                rows.add(p);
            }
        }
        JSONObject filters = s.singles.getJSONObject("searchFilters");
        JSONObject price = option(filters, "price", q.param("price_id"));
        JSONObject unit = option(filters, "unitPrice", q.param("unit_price_id"));
        JSONObject bed = option(filters, "bedrooms", q.param("bedroom_id"));
        JSONObject type = option(filters, "inventoryPropertyType", q.param("property_type"));
        JSONObject distance = option(filters, "distance", q.param("distance_id"));
        JSONObject station = metroStation(filters, q.param("metro_line_id"), q.param("metro_station_id"));
        double minPrice = number(q.param("min_price"), -1);
        double maxPrice = number(q.param("max_price"), -1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            double pr = number(p.getString("price"), 0);
            if (!inRange(price, pr) || !inRange(unit, number(p.getString("unitPrice"), 0))
                    || (minPrice >= 0 && pr < minPrice) || (maxPrice > 0 && pr > maxPrice)) {
                continue;
            }
            if (bed != null && bed.get("value") != null) {
                int b = p.getIntValue("bedrooms");
                int want = bed.getIntValue("value");
                if (bed.getIntValue("orMore") == 1 ? b < want : b != want) {
                    continue;
                }
            }
            if (type != null && type.get("value") != null && !type.getString("value").equals(p.getString("propertyType"))) {
                continue;
            }
            if (distance != null && q.param("lat") != null && q.param("lng") != null
                    && metres(p, number(q.param("lat"), 0), number(q.param("lng"), 0)) > distance.getDoubleValue("distance")) {
                continue;
            }
            if (station != null && metres(p, station.getDoubleValue("lat"), station.getDoubleValue("lng")) > 1500) {
                continue;
            }
            out.add(p);
        }
        JSONObject sort = option(filters, "sort", q.param("sort_id"));
        if (sort != null && sort.getString("field") != null) {
            String field = sort.getString("field");
            Comparator<JSONObject> c = field.equals("publishAt")
                    ? Comparator.comparing((JSONObject p) -> String.valueOf(p.getString(field)))
                    : Comparator.comparingDouble((JSONObject p) -> number(p.getString(field), 0));
            out.sort("desc".equals(sort.getString("order")) ? c.reversed() : c);
        }
        return out;
    }

    /** The option with the given id of a search filter, or null for none or "any" (an option without bounds). */
    static JSONObject option(JSONObject filters, String filter, String id) {
        if (filters == null || id == null || id.isEmpty() || filters.getJSONObject(filter) == null) {
            return null;
        }
        for (Object o : filters.getJSONObject(filter).getJSONArray("options")) {
            JSONObject opt = (JSONObject) o;
            if (id.equals(opt.getString("id"))) {
                return opt;
            }
        }
        return null;
    }

    private static JSONObject metroStation(JSONObject filters, String lineId, String stationId) {
        if (stationId == null || stationId.isEmpty() || filters == null || filters.getJSONObject("metro") == null) {
            return null;
        }
        for (Object l : filters.getJSONObject("metro").getJSONArray("options")) {
            JSONObject line = (JSONObject) l;
            if (lineId != null && !lineId.isEmpty() && !lineId.equals(line.getString("id"))) {
                continue;
            }
            for (Object st : line.getJSONArray("subList")) {
                if (stationId.equals(((JSONObject) st).getString("id"))) {
                    return (JSONObject) st;
                }
            }
        }
        return null;
    }

    private static boolean inRange(JSONObject opt, double v) {
        return opt == null || ((opt.get("min") == null || v >= opt.getDoubleValue("min"))
                && (opt.get("max") == null || v < opt.getDoubleValue("max")));
    }

    static double number(String v, double dflt) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static double metres(JSONObject row, double lat, double lng) {
        Object la = row.get("lat") != null ? row.get("lat") : Store.field(row, "location.lat");
        Object ln = row.get("lng") != null ? row.get("lng") : Store.field(row, "location.lng");
        if (la == null || ln == null) {
            return Double.MAX_VALUE;
        }
        return Routes.metres(lat, lng, Double.parseDouble(la.toString()), Double.parseDouble(ln.toString()));
    }

    static boolean inBox(JSONObject row, String lat1, String lng1, String lat2, String lng2) {
        if (lat1 == null || lng1 == null || lat2 == null || lng2 == null) {
            return true;
        }
        double la = number(String.valueOf(row.get("lat") != null ? row.get("lat") : Store.field(row, "location.lat")), 1e9);
        double ln = number(String.valueOf(row.get("lng") != null ? row.get("lng") : Store.field(row, "location.lng")), 1e9);
        return la >= Math.min(number(lat1, 0), number(lat2, 0)) && la <= Math.max(number(lat1, 0), number(lat2, 0))
                && ln >= Math.min(number(lng1, 0), number(lng2, 0)) && ln <= Math.max(number(lng1, 0), number(lng2, 0));
    }

    /** Properties as a list shows them: with isWished for the signed-in user. */
    List<JSONObject> views(Req q, List<JSONObject> rows) {
        JSONObject u = q.userOrNull();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows) {
            JSONObject v = Store.copy(p);
            v.put("isWished", u != null && wished(u.getString("userId"), "propertyId", p.get("id")) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    private JSONObject propertyDetail(Req q, JSONObject p) {
        JSONObject v = views(q, List.of(p)).get(0);
        JSONObject broker = s.find("brokers", Store.field(p, "broker.id"));
        if (broker != null) {
            v.put("broker", broker(broker));
        }
        JSONObject c = s.find("communities", Store.field(p, "community.id"));
        if (c != null) {
            v.put("community", homeCommunity(c));
        }
        // The detail's pictures are the property's images; its follow-up record is the property's developments.
        v.put("descriptionImages", p.get("images"));
        v.put("isChangeToTopImage", p.getJSONArray("images") == null || p.getJSONArray("images").isEmpty() ? 0 : 1);
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject d : withBroker(s.filterRows("developments", "propertyId", p.get("id")))) {
            records.add(obj("visitTime", d.getString("createdAt"), "desc", d.getString("content"), "broker", d.get("broker")));
        }
        v.put("visit", obj("total", String.valueOf(records.size()), "list", records));
        v.put("publishedTime", String.valueOf(daysSince(p.getString("publishAt"))));
        v.put("guessYouLike", similar(p));
        v.put("isShowGuessLikeMore", similar(p).size() > 3 ? 1 : 0);
        v.put("similarInventories", similar(p));
        v.put("nearbyInventories", nearbyProperties(p, p.getString("id")));
        v.put("isShowNearbyInventories", 1);
        if (p.getIntValue("status") == 2) {
            v.put("reportRemark", "房源信息不实？举报核实有奖");
        }
        v.put("developmentsTotal", s.filterRows("developments", "propertyId", p.get("id")).size());
        v.put("visitFeedbackCount", s.filterRows("visitFeedbacks", "inventoryId", p.get("id")).size());
        List<JSONObject> changes = s.filterRows("priceChanges", "propertyId", p.get("id"));
        if (!changes.isEmpty()) {
            v.put("formerPrice", changes.get(0).getString("price"));
            v.put("formerPriceUnit", p.getString("priceUnit"));
        }
        return v;
    }

    /**
     * A home's community with its counts; the average price with its unit in one text ("89000元/平米"), the form
     * the home's detail reads, as every home carries it.
     */
    JSONObject homeCommunity(JSONObject c) {
        JSONObject cv = community(c);
        cv.put("averagePrice", averagePriceText(c));
        return cv;
    }

    /** A community's average price with its unit, as a home carries it ("89000元/平米"). */
    static String averagePriceText(JSONObject c) {
        return c.getString("averagePrice") + c.getString("averagePriceUnit");
    }

    /** Whole days from a "yyyy-MM-dd HH:mm:ss" time to now; 0 when it can't be read. */
    private static long daysSince(String at) {
        try {
            long then = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime();
            return Math.max(0, (System.currentTimeMillis() - then) / 86400000L);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Properties of the same district near the price, the property itself left out. */
    private List<JSONObject> similar(JSONObject p) {
        double price = number(p.getString("price"), 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.rows("properties")) {
            if (!o.getString("id").equals(p.getString("id")) && o.getIntValue("status") == 2
                    && String.valueOf(Store.field(o, "district.id")).equals(String.valueOf(Store.field(p, "district.id")))
                    && Math.abs(number(o.getString("price"), 0) - price) <= price * 0.5) {
                out.add(o);
            }
        }
        return out;
    }

    /** Properties on sale within 3 km of a place, nearest first, one property left out. */
    private List<JSONObject> nearbyProperties(JSONObject place, String leaveOut) {
        double lat = place.getDoubleValue("lat");
        double lng = place.getDoubleValue("lng");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.rows("properties")) {
            if (o.getIntValue("status") == 2 && !o.getString("id").equals(leaveOut) && metres(o, lat, lng) <= 3000) {
                JSONObject v = Store.copy(o);
                v.put("distance", obj("value", String.valueOf(Math.round(metres(o, lat, lng))), "valueUnit", "米"));
                out.add(v);
            }
        }
        out.sort(Comparator.comparingDouble((JSONObject o) -> metres(o, lat, lng)));
        return out;
    }

    private List<JSONObject> withBroker(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            JSONObject v = Store.copy(r);
            v.put("broker", s.find("brokers", r.get("brokerId")));
            out.add(v);
        }
        return out;
    }

    private static String label(int type) {
        switch (type) {
            case 1: return "带看";
            case 2: return "委托";
            case 3: return "实勘";
            case 5: return "降价";
            case 6: return "涨价";
            default: return "动态";
        }
    }

    boolean wished(String uid, String field, Object id) {
        for (JSONObject w : mine("wishes", uid)) {
            if (String.valueOf(id).equals(w.getString(field))) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> wishedProperties(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : mine("wishes", uid)) {
            JSONObject p = s.find("properties", w.get("propertyId"));
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** A user's wishes as the lists read them: {type 1, inventory} for a home, {type 2, house} for a new house. */
    private List<JSONObject> wishedItems(Req q, String uid) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject w : mine("wishes", uid)) {
            JSONObject p = s.find("properties", w.get("propertyId"));
            JSONObject n = s.find("newHouses", w.get("newHouseId"));
            if (p != null) {
                items.add(obj("type", 1, "inventory", views(q, List.of(p)).get(0)));
            } else if (n != null) {
                items.add(obj("type", 2, "house", newHouse(n)));
            }
        }
        return items;
    }

    /** A new house as the lists show it: its area ("建面…") and its rooms ("2居") from its house types. */
    static JSONObject newHouse(JSONObject n) {
        JSONObject v = Store.copy(n);
        if (n.getString("area") != null) {
            v.put("areaTag", "建面" + n.getString("area"));
        }
        java.util.TreeSet<String> rooms = new java.util.TreeSet<>();
        for (Object t : n.getJSONArray("houseTypes") == null ? new JSONArray() : n.getJSONArray("houseTypes")) {
            if (((JSONObject) t).getString("bedrooms") != null) {
                rooms.add(((JSONObject) t).getString("bedrooms") + "居");
            }
        }
        v.put("rooms", new ArrayList<>(rooms));
        return v;
    }

    /**
     * Adds or removes a wish of the signed-in user: a property (a_id) or a new house (new_house_id). The
     * path's id is the item's own id (or 0), as the callers send it; the user is the token's.
     */
    private Object wish(Req q, boolean add) {
        String uid = q.uid();
        String field = q.param("new_house_id") != null ? "newHouseId" : "propertyId";
        String id = q.param("new_house_id") != null ? q.param("new_house_id") : q.param("a_id");
        need(field.equals("newHouseId") ? "newHouses" : "properties", id);
        for (JSONObject w : mine("wishes", uid)) {
            if (id.equals(w.getString(field))) {
                if (!add) {
                    s.remove("wishes", w);
                }
                return obj("isWished", add ? 1 : 0);
            }
        }
        if (add) {
            s.insert("wishes", obj("userId", uid, field, id));
        }
        return obj("isWished", add ? 1 : 0);
    }

    // ------------------------------------------------------------------ communities

    private void communities() {
        on("GET", "/communities/{id}", q -> {
            JSONObject c = community(need("communities", q.param("id")));
            // The community page lists its homes on sale and the average unit price of its deals.
            c.put("inventories", views(q, Store.filter(onSale(), Map.of("communityId", c.getString("id")))));
            List<JSONObject> deals = s.filterRows("deals", "communityId", c.get("id"));
            double sum = 0;
            for (JSONObject d : deals) {
                sum += number(d.getString("unitPrice"), 0);
            }
            c.put("lastMonthAvgDesc", "近期成交均价");
            c.put("lastMonthAvg", deals.isEmpty() ? "0" : String.valueOf(Math.round(sum / deals.size())));
            c.put("lastMonthAvgUnit", "元/平米");
            return obj("community", c);
        });
        on("GET", "/communities/search", q -> {
            // no match: an empty object for the searches of type 1 (the home search, the seller's community), which
            // read it as no result; an empty list for those of type 0 (deals, the demand's communities)
            List<JSONObject> found = searchCommunities(q);
            return found.isEmpty() && "1".equals(q.param("type")) ? new JSONObject() : obj("communties", found);
        });
        on("GET", "/seller/community/search", q -> obj("items", searchCommunities(q)));
        on("GET", "/community/lat/{lat}/lng/{lng}", q -> {
            // the communities of the request's city within the radius (metres), nearest first
            String city = cityOf(q);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Routes.byDistance(communityViews(s.rows("communities")), q, "lat", "lng")) {
                if ((city == null || city.equals(c.getString("cityId"))) && c.getLongValue("distance") <= q.intParam("radius", 3000)) {
                    rows.add(c);
                }
            }
            int limit = q.intParam("limit", 10);
            return rows.subList(0, Math.min(limit, rows.size()));
        });
        on("GET", "/community/nearby/community/{community_id}", q -> {
            JSONObject c = need("communities", q.param("community_id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : communityViews(s.rows("communities"))) {
                if (!o.getString("id").equals(c.getString("id")) && metres(o, c.getDoubleValue("lat"), c.getDoubleValue("lng")) <= 5000) {
                    out.add(o);
                }
            }
            return obj("items", out);
        });
        on("GET", "/community/nearby/inventories/{community_id}", q -> {
            JSONObject c = need("communities", q.param("community_id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : nearbyProperties(c, null)) {
                if (!String.valueOf(Store.field(p, "community.id")).equals(c.getString("id"))) {
                    out.add(p);
                }
            }
            return obj("items", views(q, out));
        });
        on("GET", "/community/{id}/has-broker", q -> {
            JSONObject c = need("communities", q.param("id"));
            return obj("isHasBroker", brokerOf(c) == null ? 0 : 1, "broker", brokerOf(c));
        });
        on("GET", "/position/{lat}/{lng}", q -> {
            double lat = number(q.param("lat"), 0);
            double lng = number(q.param("lng"), 0);
            JSONObject best = null;
            for (JSONObject b : s.rows("blocks")) {
                if (best == null || metres(b, lat, lng) < metres(best, lat, lng)) {
                    best = b;
                }
            }
            if (best == null) {
                throw new ApiError(404, 404, "没有找到板块");
            }
            JSONObject d = s.find("districts", best.get("districtId"));
            return obj("blockId", best.get("id"), "blockName", best.getString("name"), "districtId", best.get("districtId"),
                    "districtName", d == null ? null : d.getString("name"), "cityId", d == null ? null : d.get("cityId"));
        });
        on("GET", "/map/init", q -> {
            String city = cityOf(q);
            JSONObject c = s.find("cities", city == null ? "1" : city);
            int sellers = 0;
            for (JSONObject x : s.rows("commissions")) {
                if (city == null || city.equals(x.getString("cityId"))) {
                    sellers++;
                }
            }
            return obj("location", c == null ? null : obj("lat", c.get("lat"), "lng", c.get("lng")),
                    "total", obj("inventoryTotal", findProperties(q).size(), "sellerTotal", sellers,
                            "brokerTotal", Store.filter(s.rows("brokers"), city == null ? Map.of() : Map.of("cityId", city)).size()));
        });
        on("GET", "/map/data", q -> {
            List<JSONObject> brokers = new ArrayList<>();
            for (JSONObject b : s.rows("brokers")) {
                if (inBox(b, q.param("lat_from"), q.param("lng_from"), q.param("lat_to"), q.param("lng_to"))) {
                    brokers.add(b);
                }
            }
            List<JSONObject> comms = new ArrayList<>();
            int total = 0;
            for (JSONObject c : communityViews(s.rows("communities"))) {
                if (inBox(c, q.param("lat_from"), q.param("lng_from"), q.param("lat_to"), q.param("lng_to"))) {
                    comms.add(c);
                    total += c.getIntValue("inventoryCount");
                }
            }
            return obj("brokers", brokers, "communities", comms, "inventoryTotal", String.valueOf(total));
        });
    }

    private List<JSONObject> searchCommunities(Req q) {
        Map<String, String> f = new HashMap<>();
        String city = cityOf(q);
        if (city != null) {
            f.put("cityId", city);
        }
        if (q.param("keyword") != null) {
            f.put("keyword", q.param("keyword"));
        }
        List<JSONObject> out = new ArrayList<>();
        String keyword = q.param("keyword", "");
        if ("1".equals(q.param("type")) && !keyword.isEmpty()) {
            // type 1 asks for the areas too: districts (type "0") and blocks (type "1") whose name has the keyword
            for (JSONObject d : s.rows("districts")) {
                if ((city == null || city.equals(d.getString("cityId"))) && d.getIntValue("isActive") == 1) {
                    if (d.getString("name").contains(keyword)) {
                        out.add(obj("id", d.get("id"), "name", d.getString("name"), "type", "0", "cityId", d.get("cityId")));
                    }
                    for (JSONObject b : s.filterRows("blocks", "districtId", d.get("id"))) {
                        if (b.getIntValue("isActive") == 1 && b.getString("name").contains(keyword)) {
                            out.add(obj("id", b.get("id"), "name", b.getString("name"), "type", "1", "districtId", d.getString("id"),
                                    "address", d.getString("name"), "cityId", d.get("cityId")));
                        }
                    }
                }
            }
        }
        out.addAll(communityViews(Store.filter(s.rows("communities"), f)));
        return out;
    }

    List<JSONObject> communityViews(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows) {
            out.add(community(c));
        }
        return out;
    }

    /** A community with its counts: properties on sale, deals, and the broker who knows it. */
    JSONObject community(JSONObject c) {
        JSONObject v = Store.copy(c);
        int onSale = 0;
        for (JSONObject p : s.rows("properties")) {
            if (p.getIntValue("status") == 2 && c.getString("id").equals(String.valueOf(Store.field(p, "community.id")))) {
                onSale++;
            }
        }
        v.put("inventoryCount", onSale);
        v.put("total", onSale);
        v.put("tradedCount", s.filterRows("deals", "communityId", c.get("id")).size());
        v.put("dealHistoryTotal", v.get("tradedCount"));
        v.put("broker", broker(brokerOf(c)));
        return v;
    }

    /** The broker familiar with a community, else one of its city. */
    private JSONObject brokerOf(JSONObject c) {
        for (JSONObject b : s.rows("brokers")) {
            JSONArray fam = b.getJSONArray("familiarCommunities");
            if (fam != null) {
                for (Object o : fam) {
                    if (c.getString("id").equals(((JSONObject) o).getString("id"))) {
                        return b;
                    }
                }
            }
        }
        for (JSONObject b : s.rows("brokers")) {
            if (String.valueOf(b.get("cityId")).equals(c.getString("cityId"))) {
                return b;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ brokers

    private void brokers() {
        on("GET", "/brokers", q -> {
            Map<String, String> f = new HashMap<>();
            String city = cityOf(q);
            if (city != null) {
                f.put("cityId", city);
            }
            if (q.param("keyword") != null) {
                f.put("keyword", q.param("keyword"));
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : Store.filter(s.rows("brokers"), f)) {
                if (has(b, "districtIds", q.param("district_id")) && has(b, "goodBusinesses", q.param("good_business_id"))) {
                    out.add(b);
                }
            }
            return Store.page(brokers(out), q, "brokers");
        });
        on("GET", "/brokers/{broker_uid}", q -> {
            JSONObject b = broker(need("brokers", q.param("broker_uid")));
            String payload = q.header("Brivazo-Payload");
            if ("1.0".equals(payload)) {
                return obj("broker", b);
            }
            if ("3.2".equals(payload)) {
                return obj("userType", 2, "data", b);
            }
            return b;
        });
        on("GET", "/brokers/map", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : s.rows("brokers")) {
                if (inBox(b, q.param("lat_from"), q.param("lng_from"), q.param("lat_to"), q.param("lng_to"))) {
                    out.add(b);
                }
            }
            return obj("brokers", brokers(out));
        });
        on("GET", "/brokers/nearby", q -> Store.page(brokers(Routes.byDistance(s.rows("brokers"), q, "location.lat", "location.lng")), q, "brokers"));
        on("GET", "/visit-reviews", q -> {
            List<JSONObject> all = s.filterRows("reviews", "brokerId", q.param("broker_uid"));
            String type = q.param("review_type");
            List<JSONObject> rows = new ArrayList<>();
            int bad = 0;
            for (JSONObject r : all) {
                if (r.getIntValue("levelType") == 1) {
                    bad++;
                }
                // review_type 1 asks for the bad reviews, 2 for the good ones (every review that is not bad), as counted below.
                boolean isBad = r.getIntValue("levelType") == 1;
                if (type == null || type.isEmpty() || type.equals("0") || (type.equals("1") && isBad) || (type.equals("2") && !isBad)) {
                    rows.add(r);
                }
            }
            JSONObject out = Store.page(rows, q, "visitReviews");
            out.put("visitReviewCount", all.size());
            out.put("visitReviewBadCount", bad);
            out.put("visitReviewGoodCount", all.size() - bad);
            return out;
        });
        on("GET", "/broker/{id}/inventories", q -> {
            need("brokers", q.param("id"));
            return Store.page(views(q, Store.filter(onSale(), Map.of("brokerId", q.param("id")))), q, "inventories");
        });
        on("GET", "/broker/{broker_id}/new-house", q -> {
            need("brokers", q.param("broker_id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : s.rows("newHouses")) {
                if (ids(n.getString("weichatBrokerUids")).contains(q.param("broker_id"))) {
                    out.add(newHouse(n));
                }
            }
            return obj("items", out);
        });
        on("GET", "/users/contacted-brokers", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : mine("contactedBrokers", q.uid())) {
                JSONObject v = Store.copy(c);
                JSONObject b = Store.copy(s.find("brokers", c.get("brokerUid")));
                b.put("imgUrl", b.getString("avatar")); // the contacted list (我的顾问) reads his picture as imgUrl
                v.put("broker", b);
                out.add(v);
            }
            return Store.page(out, q, "userbrokers");
        });
        on("PUT", "/users/contacted-brokers/{uid}/actions/delete", q -> {
            int n = 0;
            for (JSONObject c : mine("contactedBrokers", q.uid())) {
                if (q.param("uid").equals(c.getString("brokerUid"))) {
                    s.remove("contactedBrokers", c);
                    n++;
                }
            }
            if (n == 0) {
                throw new ApiError(404, 404, "没有联系过这位顾问");
            }
            return obj("count", n);
        });
        on("POST", "/user/phone/broker", q -> {
            String uid = q.uid();
            need("brokers", q.param("broker_uid"));
            contacted(uid, q.param("broker_uid"), 2);
            return s.insert("phoneCalls", obj("userId", uid, "brokerUid", q.param("broker_uid"), "newHouseId", q.param("new_house_id"),
                    "aId", q.param("a_id")));
        });
        on("POST", "/message/send", q -> {
            String uid = q.uid();
            JSONObject b = need("brokers", q.param("broker_uid", q.param("to_uid")));
            contacted(uid, b.getString("id"), 1);
            return s.insert("brokerMessages", obj("userId", uid, "brokerUid", b.get("id"), "content", q.param("content", q.param("message"))));
        });
    }

    /** True when the value is empty, or found among a broker's ids or objects of that field. */
    private static boolean has(JSONObject b, String field, String value) {
        if (value == null || value.isEmpty() || value.equals("0")) {
            return true;
        }
        Object f = b.get(field);
        if (f instanceof JSONArray) {
            for (Object o : (JSONArray) f) {
                String id = o instanceof JSONObject ? ((JSONObject) o).getString("id") : String.valueOf(o);
                if (value.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ the buyer's demand

    private void demands() {
        on("GET", "/user/new_demand", q -> obj("items", q.user().get("demand")));
        on("POST", "/user/new_demand_update", q -> saveDemand(q));
        on("POST", "/buyer/init-demands", q -> {
            // the old demand form sends one place, a house type, a budget, tags, a phone and a broker
            JSONObject l = q.body.getJSONObject("location");
            if (l != null && q.body.get("locations") == null) {
                q.body.put("locations", new JSONArray(List.<Object>of(l)));
            }
            JSONObject d = saveDemand(q.user(), q.body);
            if (l != null) {
                d.put("location", d.getJSONArray("locations").get(0));
            }
            JSONObject h = q.body.getJSONObject("houseType");
            if (h != null) {
                d.put("houseType", obj("bedrooms", h.getIntValue("bedrooms"), "livingRooms", h.getIntValue("livingRooms"),
                        "houseTypeName", h.getIntValue("bedrooms") + "室" + h.getIntValue("livingRooms") + "厅"));
            }
            if (d.get("price") == null && q.body.get("price") instanceof String) {
                d.put("price", obj("name", q.body.getString("price")));
            }
            for (String k : new String[]{"tags", "brokerId", "phone"}) {
                d.put(k, q.body.get(k));
            }
            return obj("status", 1, "demand", d);
        });
        on("GET", "/buyer/demand-broker", q -> {
            JSONObject u = q.user();
            // the broker the demand was told to, else the best match
            Object chosen = Store.field(u, "demand.brokerId");
            JSONObject b = chosen != null ? s.find("brokers", chosen) : matchBrokers(q, u).stream().findFirst().orElse(null);
            if (b == null) {
                throw new ApiError(404, 404, "暂时没有匹配的顾问");
            }
            // the broker's buyers: those in touch with him, and this one, whose demand he now takes
            Set<String> buyers = new HashSet<>(List.of(u.getString("userId")));
            for (JSONObject c : s.filterRows("contactedBrokers", "brokerUid", b.get("id"))) {
                buyers.add(c.getString("userId"));
            }
            String tips = b.getString("name") + "正在为" + buyers.size() + "位买家服务";
            return obj("broker", broker(b), "demands", u.get("demand") == null ? new JSONObject() : u.get("demand"),
                    "busyness", obj("tips", tips), "tips", tips);
        });
        on("GET", "/buyer/match-brokers", q -> {
            JSONObject u = q.user();
            JSONObject d = u.getJSONObject("demand");
            return obj("demandsDescription", obj("price", d == null ? "" : textOf(d.get("price")),
                    "houseType", d == null ? "" : textOf(d.get("bedroom")), "location", d == null ? "" : textOf(d.get("locations"))),
                    "result", obj("brokers", brokers(matchBrokers(q, u)), "inventoryTotal", findProperties(q).size()));
        });
        on("PUT", "/buyer/bind-brokers/{broker_id}", q -> {
            JSONObject u = q.user();
            need("brokers", q.param("broker_id"));
            synchronized (s) {
                u.put("boundBrokerId", q.param("broker_id"));
            }
            contacted(u.getString("userId"), q.param("broker_id"), 1);
            return obj("brokerId", q.param("broker_id"));
        });
    }

    private Object saveDemand(Req q) {
        JSONObject d = saveDemand(q.user(), q.body);
        return obj("status", 1, "demand", d);
    }

    /** Brokers of the user's city, those who know his demanded blocks first. */
    private List<JSONObject> matchBrokers(Req q, JSONObject u) {
        String city = cityOf(q);
        String text = String.valueOf(u.get("demand"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.rows("brokers")) {
            if (city == null || city.equals(b.getString("cityId"))) {
                out.add(b);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject b) -> {
            for (Object blk : b.getJSONArray("engagedBlocks")) {
                if (text.contains(((JSONObject) blk).getString("name"))) {
                    return 0;
                }
            }
            return 1;
        }));
        return out;
    }

    // ------------------------------------------------------------------ other users (discover)

    private void mine() {
        on("GET", "/users/discover", q -> {
            String me = uidOrNull(q);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : s.rows("users")) {
                if (!u.getString("userId").equals(me) && u.get("demand") != null) {
                    out.add(similarClient(u));
                }
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/users/{id}/similar", q -> {
            JSONObject u = s.findBy("users", "userId", q.param("id"));
            if (u == null) {
                throw new ApiError(404, 404, "没有这个用户");
            }
            List<JSONObject> items = wishedItems(q, u.getString("userId"));
            JSONObject sc = similarClient(u);
            return obj("user", sc.get("user"), "wantBuy", sc.get("wantBuy"), "indeedInventories", items);
        });
        on("GET", "/users/{id}/similar/inventories", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sk : mine("skimmed", q.param("id"))) {
                JSONObject p = s.find("properties", sk.get("propertyId"));
                if (p != null && !out.contains(p)) {
                    out.add(p);
                }
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject p : out) {
                items.add(obj("type", 1, "inventory", p));
            }
            return Store.page(items, q, "items");
        });
    }

    private JSONObject similarClient(JSONObject u) {
        List<String> viewed = new ArrayList<>();
        for (JSONObject sk : mine("skimmed", u.getString("userId"))) {
            Object name = Store.field(s.find("properties", sk.get("propertyId")) == null ? new JSONObject()
                    : s.find("properties", sk.get("propertyId")), "community.name");
            if (name != null && !viewed.contains(name.toString())) {
                viewed.add(name.toString());
            }
        }
        List<String> wanted = new ArrayList<>();
        for (JSONObject p : wishedProperties(u.getString("userId"))) {
            wanted.add(String.valueOf(Store.field(p, "community.name")));
        }
        return obj("user", obj("id", u.get("id"), "userId", u.getString("userId"), "name", u.getString("name"),
                "avatar", u.getString("imgUrl")), "wantBuy", u.get("demand"),
                "viewInventory", String.join("、", viewed), "indeedInventory", String.join("、", wanted));
    }
}
