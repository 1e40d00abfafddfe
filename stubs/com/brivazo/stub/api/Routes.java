/*
 * Part of the API stand-in for the app's backend (see ApiStandIn): the paths of the common host (CommonApi,
 * ImageApi), the start data (ConfigApi), the chat host (ChatApi), the upload cloud, sign-in and the user
 * (UserApi) and the web pages; each reads and writes the Store and answers the JSON shape its callers parse.
 * The other paths are in BuyRoutes, SocialRoutes, SellRoutes and SquareRoutes.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.stub.api.ApiStandIn.ApiError;
import com.brivazo.stub.api.ApiStandIn.Req;
import com.brivazo.stub.api.ApiStandIn.Resp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brivazo.stub.api.Store.obj;

/**
 * Answers the app's backend paths from the shared Store: register builds one Routes, wires its own
 * sections, then builds the other route classes, and passes the buy routes to the social, sell and
 * square ones. Each handler reads the Req and answers in one of three ways: a JSON object or list;
 * a Resp for bytes, 204 or 304; or a thrown ApiError, which refuse builds as a 400 carrying an app
 * code. Handlers that change a row they found do so under the Store's lock, and answers are built
 * on copies. A chat message keeps pendingFor and unreadFor lists of its recipients: the receive
 * route reads them, and the set-received and set-read routes shrink them.
 */
class Routes {

    /** A picture's key at a size, as ImageHelper.toUrl asks for it ("KEY-750.webp", "KEY-750x750.webp"). */
    private static final Pattern SIZED = Pattern.compile("(.+)-\\d+(x\\d+)?(\\.webp)?");

    final ApiStandIn api;
    final Store s;

    Routes(ApiStandIn api, Store s) {
        this.api = api;
        this.s = s;
    }

    static void register(ApiStandIn api, Store store) {
        Routes r = new Routes(api, store);
        r.common();
        r.config();
        r.chat();
        r.upload();
        r.users();
        r.pages();
        BuyRoutes buy = new BuyRoutes(api, store);
        buy.register();
        new SocialRoutes(api, store, buy).register();
        new SellRoutes(api, store, buy).register();
        new SquareRoutes(api, store, buy).register();
    }

    void on(String method, String path, ApiStandIn.Handler h) {
        api.add(method, path, h);
    }

    static ApiError refuse(int code, String msg) {
        return new ApiError(400, code, msg);
    }

    JSONObject need(String table, Object id) {
        JSONObject row = s.find(table, id);
        if (row == null) {
            throw new ApiError(404, 404, "没有找到: " + table + " " + id);
        }
        return row;
    }

    // ------------------------------------------------------------------ common host (CommonApi, ImageApi)

    private void common() {
        on("GET", "/common/cities", q -> obj("items", visibleCities(false)));
        on("GET", "/common/hidden/cities", q -> obj("items", visibleCities(true)));
        on("GET", "/common/users/check-token", q -> obj("status", q.userOrNull() == null ? 2 : 1));
        on("POST", "/common/push/acks", q -> {
            s.insert("pushAcks", obj("taskId", q.param("task_id"), "userId", uidOrNull(q)));
            return obj("status", "ok");
        });
        on("GET", "/common/locations", q -> nearestPlace(q));
        on("GET", "/common/_poi", q -> searchPlaces(q));
        on("PUT", "/common/users/actions/logout", q -> {
            String token = q.header("Brivazo-Auth");
            if (token == null || token.isEmpty()) {
                token = q.header("token");
            }
            s.dropToken(token);
            return obj("status", "ok");
        });
        on("POST", "/common/storage-tokens", q -> {
            String token = "up-" + s.randomHex(12);
            synchronized (s) {
                s.uploadTokens.add(token);
            }
            return obj("items", Arrays.asList(token), "bucket", q.param("bucket", "image"));
        });
    }

    private List<JSONObject> visibleCities(boolean hidden) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.rows("cities")) {
            if (c.getIntValue("isHidden") == (hidden ? 1 : 0)) {
                JSONObject city = Store.copy(c);
                city.remove("isHidden");
                out.add(city);
            }
        }
        return out;
    }

    /**
     * The places (POIs) of the POI search stand-in: by keyword (in name or address), category codes
     * joined by "|" (a code matches the type codes it begins), city (id or name) and a circle of
     * radius metres around lat/lng, nearest first; page counts from 0.
     */
    private JSONObject searchPlaces(Req q) {
        String keyword = q.param("keyword", "");
        String types = q.param("types", "");
        String city = q.param("city", "");
        boolean around = q.param("lat") != null && q.param("lng") != null;
        double lat = Double.parseDouble(q.param("lat", "0"));
        double lng = Double.parseDouble(q.param("lng", "0"));
        int radius = q.intParam("radius", 3000);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject place : s.rows("places")) {
            JSONObject c = s.find("cities", place.get("cityId"));
            boolean typeOk = types.isEmpty();
            for (String t : types.split("\\|")) {
                typeOk |= !t.isEmpty() && place.getString("typecode").startsWith(t);
            }
            if (!typeOk || (!keyword.isEmpty() && !place.getString("name").contains(keyword)
                    && !place.getString("address").contains(keyword))
                    || (!city.isEmpty() && !city.equals(place.getString("cityId")) && (c == null || !city.equals(c.getString("name"))))) {
                continue;
            }
            JSONObject row = Store.copy(place);
            if (around) {
                double dLat = Math.toRadians(place.getDoubleValue("lat") - lat);
                double dLng = Math.toRadians(place.getDoubleValue("lng") - lng);
                double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                        * Math.cos(Math.toRadians(place.getDoubleValue("lat"))) * Math.pow(Math.sin(dLng / 2), 2);
                int d = (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
                if (d > radius) {
                    continue;
                }
                row.put("distance", d);
            }
            found.add(row);
        }
        found.sort((x, y) -> Integer.compare(x.getIntValue("distance"), y.getIntValue("distance")));
        int size = Math.max(1, q.intParam("size", 20));
        int from = Math.min(found.size(), Math.max(0, q.intParam("page", 0)) * size);
        return obj("pois", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))), "count", found.size());
    }

    /** The city, district and block of the community nearest to lat/lng. */
    private JSONObject nearestPlace(Req q) {
        double lat = Double.parseDouble(q.param("lat", "0"));
        double lng = Double.parseDouble(q.param("lng", "0"));
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JSONObject c : s.rows("communities")) {
            double d = Math.hypot(c.getDoubleValue("lat") - lat, c.getDoubleValue("lng") - lng);
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        if (best == null) {
            throw new ApiError(404, 404, "没有找到位置");
        }
        return obj("items", obj("city", s.find("cities", best.get("cityId")), "district", best.get("district"),
                "block", best.get("block"), "community", best.getString("name")));
    }

    /** The properties on sale. */
    List<JSONObject> onSale() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.rows("properties")) {
            if (p.getIntValue("status") == 2) {
                out.add(p);
            }
        }
        return out;
    }

    /** A broker with the counts of his properties and reviews, and his latest reviews. */
    JSONObject broker(JSONObject b) {
        if (b == null) {
            return null;
        }
        JSONObject v = Store.copy(b);
        List<JSONObject> props = Store.filter(onSale(), Map.of("brokerId", b.getString("id")));
        v.put("inventoryCount", props.size());
        v.put("inventories", props.subList(0, Math.min(3, props.size())));
        List<JSONObject> reviews = s.filterRows("reviews", "brokerId", b.get("id"));
        int bad = 0;
        for (JSONObject r : reviews) {
            if (r.getIntValue("levelType") == 1) {
                bad++;
            }
        }
        v.put("reviewCount", reviews.size());
        v.put("visitReviewCount", reviews.size());
        v.put("visitReviewBadCount", String.valueOf(bad));
        v.put("visitReviewGoodCount", String.valueOf(reviews.size() - bad));
        v.put("visitReviews", reviews.subList(0, Math.min(3, reviews.size())));
        v.put("recentlyReview", reviews.isEmpty() ? null : reviews.get(reviews.size() - 1));
        return v;
    }

    /** Brokers as the lists show them (broker(b) each). */
    List<JSONObject> brokers(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : rows) {
            out.add(broker(b));
        }
        return out;
    }

    static String uidOrNull(Req q) {
        JSONObject u = q.userOrNull();
        return u == null ? null : u.getString("userId");
    }

    // ------------------------------------------------------------------ ConfigApi and the start data

    private void config() {
        on("GET", "/configs", q -> obj("items", appConfig()));
        on("GET", "/configs/{version_unique_id}", q -> {
            JSONObject conf = appConfig();
            if (conf.getString("versionUniqueId").equals(q.param("version_unique_id"))) {
                return new Resp(204, null, null);
            }
            return obj("items", conf);
        });
        on("GET", "/user/bind/push", q -> {
            // The cid header carries the push client id; it is kept against the signed-in user.
            String cid = q.header("cid");
            JSONObject u = q.userOrNull();
            if (u != null && cid != null && !cid.isEmpty()) {
                synchronized (s) {
                    u.put("pushId", cid);
                }
            }
            return obj("status", u == null ? "guest" : "bound");
        });
        on("GET", "/banner", q -> s.rows("banners"));
        on("GET", "/scan", q -> obj("items", s.singles.get("scan")));
        on("POST", "/record/open/stop", q -> {
            JSONObject rec = Store.copy(q.body);
            rec.put("userId", uidOrNull(q));
            s.insert("timeRecords", rec);
            return obj("status", "ok");
        });
        on("POST", "/weiliao/statistics", q -> {
            s.insert("weiliaoStatistics", Store.copy(q.body));
            return obj("status", "ok");
        });
        on("GET", "/broker/rand/three", q -> {
            List<JSONObject> brokers = byDistance(s.rows("brokers"), q, "location.lat", "location.lng");
            return obj("brokers", brokers(brokers.subList(0, Math.min(3, brokers.size()))));
        });
        on("GET", "/districts/show", q -> {
            List<JSONObject> districts = districtsOf(q.param("city_id"));
            String hash = Store.hash(districts);
            if (hash.equals(q.param("hash"))) {
                return new Resp(304, null, null);
            }
            return obj("districts", districts, "hash", hash);
        });
        on("GET", "/inventories/searchFilters", q -> {
            JSONObject data = obj("filters", s.singles.get("searchFilters"), "brokerDistricts", districtsOf(q.param("city_id")));
            return hashed(q, data);
        });
        on("GET", "/square/show/demand", q -> hashed(q, obj("demand", s.singles.get("demandConfig"))));
    }

    /** A hashed start datum: 304 when the app already holds this hash, else the data with its hash. */
    private static Object hashed(Req q, JSONObject data) {
        String hash = Store.hash(data);
        if (hash.equals(q.param("hash"))) {
            return new Resp(304, null, null);
        }
        data.put("hash", hash);
        return data;
    }

    /** The app config, with the banner built from the banner table. */
    private JSONObject appConfig() {
        JSONObject conf = Store.copy(s.singles.getJSONObject("config"));
        JSONObject banner = conf.getJSONObject("banner");
        if (banner != null) {
            banner.put("bannerImages", s.rows("banners"));
        }
        return conf;
    }

    /** The districts of a city, each with its blocks. */
    private List<JSONObject> districtsOf(String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : s.rows("districts")) {
            if (cityId == null || cityId.equals(d.getString("cityId"))) {
                JSONObject district = Store.copy(d);
                List<JSONObject> blocks = new ArrayList<>();
                for (JSONObject b : s.rows("blocks")) {
                    if (d.getString("id").equals(b.getString("districtId"))) {
                        blocks.add(b);
                    }
                }
                district.put("blocks", blocks);
                out.add(district);
            }
        }
        return out;
    }

    /** Rows nearest first to the request's lat/lng (when given), each with its distance in metres. */
    static List<JSONObject> byDistance(List<JSONObject> rows, Req q, String latField, String lngField) {
        String lat = q.param("lat");
        String lng = q.param("lng");
        if (lat == null || lng == null) {
            return rows;
        }
        double fromLat = Double.parseDouble(lat);
        double fromLng = Double.parseDouble(lng);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            Object rowLat = Store.field(r, latField);
            Object rowLng = Store.field(r, lngField);
            if (rowLat == null || rowLng == null) {
                continue;
            }
            JSONObject c = Store.copy(r);
            c.put("distance", Math.round(metres(fromLat, fromLng, Double.parseDouble(rowLat.toString()), Double.parseDouble(rowLng.toString()))));
            out.add(c);
        }
        out.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        return out;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ------------------------------------------------------------------ chat host (ChatApi)

    private void chat() {
        on("POST", "/chat/messages/actions/send", q -> {
            JSONObject m = sendMessage(q.uid(), q.body);
            return obj("msgId", m.getString("msgId"), "createdAt", m.getString("createdAt"));
        });
        // A message for a user from someone else (a broker, the system): it reaches him on his next poll.
        on("POST", "/chat/_push", q -> {
            String from = q.param("from_uid", s.rows("brokers").isEmpty() ? "1" : s.rows("brokers").get(0).getString("id"));
            if (q.param("to_uid") == null && q.param("group_id") == null) {
                throw refuse(2001, "to_uid 不能为空");
            }
            JSONObject m = sendMessage(from, q.body);
            return obj("msgId", m.getString("msgId"), "userMsgFlag", m.getLongValue("flag"));
        });
        on("GET", "/chat/messages/receive", q -> {
            // Every message not yet marked received by this user, whatever flag the push carried,
            // newest first: ChatManager.getNewMessages reverses each batch.
            String me = q.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.rows("messages")) {
                if (m.getJSONArray("pendingFor").contains(me)) {
                    out.add(0, wire(m));
                }
            }
            return obj("messages", out);
        });
        on("GET", "/chat/messages/sync", q -> {
            String me = q.uid();
            int days = q.intParam("days", 7);
            String since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.rows("messages")) {
                if (involves(m, me) && m.getString("createdAt").compareTo(since) >= 0) {
                    out.add(wire(m));
                }
            }
            return obj("messages", out);
        });
        on("PUT", "/chat/messages/{msg_id}/set-received", q -> mark(q, "pendingFor"));
        on("PUT", "/chat/messages/{msg_id}/set-read", q -> mark(q, "unreadFor"));
        on("GET", "/chat/messages/get-first-wechat-at", q -> {
            String me = q.uid();
            String other = q.param("user_id");
            for (JSONObject m : s.rows("messages")) {
                if (involves(m, me) && (other == null || involves(m, other))) {
                    String at = m.getString("createdAt");
                    Object val = "1".equals(q.param("is_timestamp")) ? (Object) (parseTime(at) / 1000) : at;
                    return obj("firstWechatAt", val);
                }
            }
            return obj("firstWechatAt", null);
        });
        on("POST", "/chat/messages/get-user-info", q -> {
            List<JSONObject> users = new ArrayList<>();
            for (String id : ids(q.param("user_id"))) {
                JSONObject f = friend(id);
                if (f != null) {
                    users.add(f);
                }
            }
            return obj("users", users);
        });
        on("POST", "/chat/messages/input-status", q -> {
            s.insert("inputStatus", obj("fromUid", q.uid(), "toUid", q.param("to_uid"), "status", q.intParam("status", 0)));
            return obj("status", "ok");
        });
        on("POST", "/chat/messages/group/create", q -> {
            String me = q.uid();
            Set<String> members = new LinkedHashSet<>();
            members.add(me);
            members.addAll(strings(q.body.get("memberUids")));
            String groupId = "g" + s.nextId();
            JSONObject g = s.insert("groups", obj("groupId", groupId, "groupName", q.param("group_name", ""),
                    "avatar", s.base + "/files/seed-group.png", "creatorUid", me, "members", new JSONArray(new ArrayList<>(members))));
            return obj("groupId", groupId, "avatar", g.getString("avatar"));
        });
        on("POST", "/chat/messages/group/add-member", q -> {
            JSONObject g = group(q);
            synchronized (s) {
                for (String id : strings(q.body.get("memberUids"))) {
                    if (!g.getJSONArray("members").contains(id)) {
                        g.getJSONArray("members").add(id);
                    }
                }
            }
            return groupInfo(g);
        });
        on("POST", "/chat/messages/group/del-member", q -> {
            JSONObject g = group(q);
            synchronized (s) {
                g.getJSONArray("members").removeAll(strings(q.body.get("memberUids")));
            }
            return groupInfo(g);
        });
        on("POST", "/chat/messages/group/edit", q -> {
            JSONObject g = group(q);
            JSONObject info = q.body.getJSONObject("group_info");
            synchronized (s) {
                if (info != null && info.getString("group_name") != null) {
                    g.put("groupName", info.getString("group_name"));
                } else if (q.param("group_name") != null) {
                    g.put("groupName", q.param("group_name"));
                }
                if (q.param("description") != null) {
                    g.put("description", q.param("description"));
                }
            }
            return groupInfo(g);
        });
        on("POST", "/chat/messages/group/get-info", q -> {
            List<JSONObject> groups = new ArrayList<>();
            for (String id : ids(q.param("group_id"))) {
                JSONObject g = s.findBy("groups", "groupId", id);
                if (g != null) {
                    groups.add(groupInfo(g));
                }
            }
            return obj("groups", groups);
        });
        on("GET", "/chat/contacts/contact-all", q -> {
            String me = q.uid();
            Set<String> wanted = new LinkedHashSet<>(ids(q.param("contact_uid")));
            if (wanted.isEmpty()) {
                for (JSONObject m : s.rows("messages")) {
                    if (m.getIntValue("msgType") != 2 && involves(m, me)) {
                        wanted.add(me.equals(m.getString("fromUid")) ? m.getString("toUid") : m.getString("fromUid"));
                    }
                }
            }
            List<JSONObject> contacts = new ArrayList<>();
            for (String id : wanted) {
                JSONObject f = friend(id);
                if (f != null) {
                    JSONObject c = s.findBy("contacts", "key", me + ">" + id);
                    f.put("isForbidden", c == null ? 0 : c.getIntValue("isForbidden"));
                    f.put("lastWechatAt", lastMessageAt(me, id));
                    contacts.add(f);
                }
            }
            return obj("contacts", contacts);
        });
        on("PUT", "/chat/contacts/forbid", q -> forbid(q, 1));
        on("PUT", "/chat/contacts/unforbid", q -> forbid(q, 0));
    }

    /** Stores a chat message from a user: to one user (to_uid) or to a group (group_id, msg_type 2). */
    JSONObject sendMessage(String from, JSONObject body) {
        JSONObject m = new JSONObject(true);
        int msgType = body.getIntValue("msgType") == 0 ? 1 : body.getIntValue("msgType");
        List<String> to = new ArrayList<>();
        if (msgType == 2) {
            JSONObject g = s.findBy("groups", "groupId", body.getString("groupId"));
            if (g == null) {
                throw refuse(2001, "没有这个群");
            }
            for (Object id : g.getJSONArray("members")) {
                if (!from.equals(id.toString())) {
                    to.add(id.toString());
                }
            }
            m.put("groupId", body.getString("groupId"));
        } else {
            String toUid = body.getString("toUid");
            if (toUid == null || toUid.isEmpty()) {
                throw refuse(2001, "to_uid 不能为空");
            }
            if (friend(toUid) == null) {
                throw refuse(2002, "没有这个用户");
            }
            to.add(toUid);
            m.put("toUid", toUid);
        }
        if (body.getString("content") == null) {
            throw refuse(2001, "content 不能为空");
        }
        long id = s.nextId();
        m.put("msgId", String.valueOf(id));
        m.put("flag", id);
        m.put("fromUid", from);
        m.put("msgType", msgType);
        m.put("content", body.getString("content"));
        m.put("contentType", body.getIntValue("contentType") == 0 ? 1 : body.getIntValue("contentType"));
        for (String k : new String[]{"extendParams", "contentExt", "source"}) {
            if (body.get(k) != null) {
                m.put(k, body.get(k));
            }
        }
        m.put("createdAt", s.now());
        m.put("pendingFor", new JSONArray(new ArrayList<>(to)));
        m.put("unreadFor", new JSONArray(new ArrayList<>(to)));
        m.put("to", new JSONArray(new ArrayList<>(to)));
        m.put("id", id);
        if (msgType != 2 && s.find("brokers", m.getString("toUid")) != null && s.findBy("users", "userId", from) != null) {
            contacted(from, m.getString("toUid"), 1);
        }
        return s.insert("messages", m);
    }

    /** A stored message as the chat client reads it. */
    private static JSONObject wire(JSONObject m) {
        JSONObject w = Store.copy(m);
        w.remove("pendingFor");
        w.remove("unreadFor");
        w.remove("to");
        w.remove("flag");
        w.remove("id");
        w.put("userMsgFlag", m.getLongValue("flag"));
        return w;
    }

    private static boolean involves(JSONObject m, String uid) {
        return uid.equals(m.getString("fromUid")) || m.getJSONArray("to").contains(uid);
    }

    /** Takes the signed-in user out of a message list field (pendingFor, unreadFor) of each id in the path. */
    private Object mark(Req q, String field) {
        String me = q.uid();
        int n = 0;
        for (String id : ids(q.param("msg_id"))) {
            JSONObject m = s.findBy("messages", "msgId", id);
            if (m != null) {
                synchronized (s) {
                    if (m.getJSONArray(field).remove(me)) {
                        n++;
                    }
                }
            }
        }
        return obj("count", n);
    }

    private Object forbid(Req q, int value) {
        String me = q.uid();
        List<String> changed = new ArrayList<>();
        for (String id : ids(q.param("contact_uid"))) {
            JSONObject c = s.findBy("contacts", "key", me + ">" + id);
            if (c == null) {
                c = s.insert("contacts", obj("key", me + ">" + id, "userId", me, "contactUid", id));
            }
            synchronized (s) {
                c.put("isForbidden", value);
            }
            changed.add(id);
        }
        return obj("items", changed);
    }

    /** The time of the last message between two users, in epoch seconds (0 for none). */
    private long lastMessageAt(String a, String b) {
        String last = null;
        for (JSONObject m : s.rows("messages")) {
            if (m.getIntValue("msgType") != 2 && involves(m, a) && involves(m, b)) {
                last = m.getString("createdAt");
            }
        }
        try {
            return last == null ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private JSONObject group(Req q) {
        q.uid();
        JSONObject g = s.findBy("groups", "groupId", q.param("group_id"));
        if (g == null) {
            throw refuse(2001, "没有这个群");
        }
        return g;
    }

    private JSONObject groupInfo(JSONObject g) {
        List<JSONObject> members = new ArrayList<>();
        for (Object id : g.getJSONArray("members")) {
            JSONObject f = friend(id.toString());
            if (f != null) {
                members.add(f);
            }
        }
        return obj("groupId", g.getString("groupId"), "groupName", g.getString("groupName"), "avatar", g.getString("avatar"),
                "creatorUid", g.getString("creatorUid"), "description", g.getString("description"), "members", members);
    }

    /** A chat user as the chat client's Friend: an app user or a broker (userType 2). */
    JSONObject friend(String id) {
        JSONObject u = s.findBy("users", "userId", id);
        if (u != null) {
            return obj("userId", id, "name", u.getString("name"), "alias", u.getString("name"), "imgUrl", u.getString("imgUrl"),
                    "phone", u.getString("phone"), "userType", 1, "cityId", u.get("cityId"), "isShow", 1, "createdAt", u.get("createdAt"));
        }
        JSONObject b = s.find("brokers", id);
        if (b != null) {
            return obj("userId", id, "name", b.getString("name"), "alias", b.getString("name"), "imgUrl", b.getString("avatar"),
                    "phone", b.getString("assignedPhone"), "job", "置业顾问", "userType", 2, "cityId", b.get("cityId"), "isShow", 1,
                    "status", 2, "createdAt", b.get("createdAt"));
        }
        return null;
    }

    // ------------------------------------------------------------------ the upload cloud

    private void upload() {
        on("POST", "/qiniu/upload", q -> {
            String token = q.param("token");
            boolean known;
            synchronized (s) {
                known = token != null && s.uploadTokens.contains(token);
            }
            if (!known) {
                return Resp.json(401, obj("error", "bad token"));
            }
            ApiStandIn.Part file = q.parts.get("file");
            if (file == null || file.data.length == 0) {
                return Resp.json(400, obj("error", "file is empty"));
            }
            if (q.param("crc32") != null) {
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(file.data);
                if (!String.valueOf(crc.getValue()).equals(q.param("crc32").trim())) {
                    return Resp.json(406, obj("error", "crc32 not match"));
                }
            }
            String key = q.param("key");
            if (key == null || key.isEmpty()) {
                key = s.randomHex(10) + extension(file.filename);
            }
            String hash = sha1(file.data);
            long id;
            synchronized (s) {
                s.files.put(key, file.data);
                s.fileTypes.put(key, file.type == null || file.type.contains("octet") ? guessType(key) : file.type);
            }
            id = s.insert("images", obj("key", key, "hash", hash, "size", file.data.length, "url", s.base + "/files/" + key,
                    "userId", uidOrNull(q))).getLongValue("id");
            return obj("key", key, "hash", hash, "id", String.valueOf(id), "url", s.base + "/files/" + key);
        });
        on("GET", "/files/{key}", q -> {
            String key = q.param("key");
            byte[] data;
            String type;
            synchronized (s) {
                data = s.files.get(key);
                type = s.fileTypes.get(key);
            }
            // a picture at a size (ImageHelper.toUrl adds "-SIZE.webp"): the uploaded picture itself
            Matcher sized = SIZED.matcher(key);
            if (data == null && sized.matches()) {
                synchronized (s) {
                    data = s.files.get(sized.group(1));
                    type = s.fileTypes.get(sized.group(1));
                }
            }
            if (data == null && key.startsWith("seed-")) {
                data = Placeholder.png(key);
                type = "image/png";
            }
            if (data == null) {
                throw new ApiError(404, 404, "没有这个文件");
            }
            return new Resp(200, data, type);
        });
        // a map picture of a place (a visit's meeting place), at the size asked ("360*110") times the scale
        on("GET", "/maps/static", q -> {
            String[] size = q.param("size", "360*110").split("\\*");
            int scale = Math.min(4, Math.max(1, q.intParam("scale", 1)));
            int w = size.length == 2 ? (int) BuyRoutes.number(size[0], 360) : 360;
            int h = size.length == 2 ? (int) BuyRoutes.number(size[1], 110) : 110;
            return new Resp(200, Placeholder.map(q.param("location", ""), Math.min(1024, Math.max(1, w)) * scale,
                    Math.min(1024, Math.max(1, h)) * scale), "image/png");
        });
    }

    private static String extension(String filename) {
        if (filename == null || filename.lastIndexOf('.') < 0) {
            return ".jpg";
        }
        return filename.substring(filename.lastIndexOf('.'));
    }

    private static String guessType(String key) {
        return key.endsWith(".png") ? "image/png" : key.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ web pages and log collectors

    /** The pages the app opens in its web view: the seed's pages, and a summary of a community or property. */
    private void pages() {
        on("GET", "/pages/{name}", q -> {
            String name = q.param("name");
            JSONObject page = s.singles.getJSONObject("pages") == null ? null : s.singles.getJSONObject("pages").getJSONObject(name);
            String title;
            StringBuilder body = new StringBuilder();
            if (page != null) {
                title = page.getString("title");
                body.append("<p>").append(esc(page.getString("body"))).append("</p>");
            } else if (name.startsWith("community-") && s.find("communities", name.substring(10)) != null) {
                JSONObject c = s.find("communities", name.substring(10));
                title = c.getString("name");
                body.append("<p>均价 ").append(esc(c.getString("averagePrice"))).append(esc(c.getString("averagePriceUnit"))).append("</p><ul>");
                for (JSONObject d : s.filterRows("deals", "communityId", c.get("id"))) {
                    body.append("<li>").append(esc(d.getString("signDate"))).append(" ").append(esc(d.getString("floorArea")))
                            .append("平 ").append(esc(d.getString("price"))).append("万</li>");
                }
                body.append("</ul>");
            } else if (name.startsWith("inventory-") && s.find("properties", name.substring(10)) != null) {
                JSONObject p = s.find("properties", name.substring(10));
                title = p.getString("title");
                body.append("<p>").append(esc(p.getString("price"))).append(esc(p.getString("priceUnit"))).append("</p><p>")
                        .append(esc(p.getString("propDescription"))).append("</p>");
            } else {
                throw new ApiError(404, 404, "没有这个页面");
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                    + esc(title) + "</h1>" + body + "</body></html>";
            return new Resp(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        // Collectors for the action log and the error log, for a setting that points them at this machine.
        on("POST", "/uba", q -> {
            s.insert("actionLogs", obj("payload", q.param("payload"), "data", new String(q.raw, java.nio.charset.StandardCharsets.UTF_8)));
            return obj("status", "ok");
        });
        on("POST", "/errorlog", q -> {
            s.insert("errorLogs", obj("data", new String(q.raw, java.nio.charset.StandardCharsets.UTF_8)));
            return obj("status", "ok");
        });
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ sign-in and the user (UserApi)

    private void users() {
        on("POST", "/users/actions/send-code", q -> sendCode(q, false));
        on("POST", "/users/actions/send-bind-code", q -> sendCode(q, true));
        on("GET", "/users/actions/image/verify/code", q -> {
            String code;
            synchronized (s) {
                code = String.format("%04d", (int) (s.nextId() * 7919 % 10000));
                s.singles.put("imageCode:" + q.param("dvid", ""), code);
            }
            System.out.println("[api] image code for device " + q.param("dvid", "") + ": " + code);
            return new Resp(200, Placeholder.text(code), "image/png");
        });
        on("POST", "/users/actions/image/verify/check", q -> {
            String mobile = mobile(q.param("mobile"));
            String want = null;
            synchronized (s) {
                for (String k : s.singles.keySet()) {
                    if (k.startsWith("imageCode:") && s.singles.getString(k).equals(q.param("image_code"))) {
                        want = k;
                    }
                }
                if (want == null) {
                    throw refuse(2001, "请输入正确验证码");
                }
                s.singles.remove(want);
            }
            s.sendCode(mobile);
            lastCodeAt.put(mobile, System.currentTimeMillis());
            return obj("status", "sent");
        });
        on("POST", "/users/actions/login", q -> {
            String mobile = mobile(q.param("mobile"));
            if (!s.checkCode(mobile, q.param("code"))) {
                throw refuse(2001, "验证码错误");
            }
            JSONObject u = s.findBy("users", "phone", mobile);
            if (u == null) {
                u = newUser(obj("phone", mobile, "name", mobile.substring(0, 3) + "****" + mobile.substring(7)));
            }
            return login(u, 1, q.param("cid"));
        });
        on("POST", "/users/actions/device-login", q -> {
            String cid = q.param("cid");
            if (q.param("secret") == null || q.param("secret").isEmpty()) {
                throw refuse(2003, "缺少登录密钥");
            }
            if (cid == null || cid.isEmpty()) {
                throw refuse(2001, "缺少设备号");
            }
            JSONObject u = s.findBy("users", "deviceId", cid);
            if (u == null) {
                u = newUser(obj("deviceId", cid, "name", "游客"));
            }
            return login(u, 2, cid);
        });
        on("POST", "/users/actions/wechat-login", q -> {
            String token = q.param("token");
            if (q.param("secret") == null || q.param("secret").isEmpty() || token == null || token.isEmpty()) {
                throw refuse(2003, "微信授权失败");
            }
            JSONObject u = s.findBy("users", "wechatToken", token);
            if (u == null) {
                u = newUser(obj("wechatToken", token, "name", "微信用户", "bindingWechat", 1));
            }
            return login(u, 3, q.param("cid"));
        });
        on("PUT", "/users/{id}/mobile", q -> {
            JSONObject u = q.user();
            if (!u.getString("userId").equals(q.param("id"))) {
                throw new ApiError(403, 403, "只能绑定自己的手机号");
            }
            String mobile = mobile(q.param("mobile"));
            if (!s.checkCode(mobile, q.param("code"))) {
                throw refuse(2001, "验证码错误");
            }
            return setPhone(u, mobile);
        });
        on("PUT", "/users/actions/bind-mobile", q -> {
            JSONObject u = q.user();
            String mobile = mobile(q.param("new_mobile"));
            if (!s.checkCode(mobile, q.param("code"))) {
                throw refuse(2001, "验证码错误");
            }
            return setPhone(u, mobile);
        });
        on("GET", "/users/{id}/wechat", q -> {
            JSONObject u = s.findBy("users", "userId", q.param("id"));
            if (u == null) {
                throw new ApiError(404, 404, "没有这个用户");
            }
            if (u.get("wechatToken") == null) {
                return obj("wechat", null);
            }
            return obj("wechat", obj("nickname", u.getString("name"), "photo", u.getString("imgUrl")));
        });
        on("GET", "/users/{id}/center", q -> {
            JSONObject u = q.user();
            String me = u.getString("userId");
            return obj("name", u.getString("name"), "avatar", u.getString("imgUrl"),
                    "bindingPhone", u.get("phone") == null ? 0 : 1, "bindingWechat", u.getIntValue("bindingWechat"), "bindingWeibo", 0,
                    "demandCount", u.get("demand") == null ? 0 : 1, "wishCount", mine("wishes", me).size(),
                    "score", scoreOf(me), "brokerCount", mine("contactedBrokers", me).size(),
                    "viewInventoryTotal", mine("skimmed", me).size(), "visitInventoryTotal", mine("visits", me).size(),
                    "myDealTotal", mine("myDeals", me).size(), "visitCount", needReview(me),
                    "followCount", String.valueOf(mine("follows", me).size()),
                    "fansCount", String.valueOf(s.filterRows("follows", "followUserId", me).size()));
        });
        on("PUT", "/users/settings/push", q -> {
            JSONObject u = q.user();
            synchronized (s) {
                u.put("pushSettings", Store.copy(q.body));
            }
            return u.get("pushSettings");
        });
        on("GET", "/versions/latest", q -> {
            JSONObject v = s.singles.getJSONObject("version");
            return v == null ? new JSONObject() : v;
        });
        on("POST", "/feedbacks", q -> {
            JSONObject f = Store.copy(q.body);
            if (f.getString("content") == null || f.getString("content").trim().isEmpty()) {
                throw refuse(2001, "反馈内容不能为空");
            }
            f.put("userId", uidOrNull(q));
            return s.insert("feedbacks", f);
        });
        on("GET", "/users/scores", q -> Store.page(mine("scores", q.uid()), q, "scores"));
        on("GET", "/users/demands", q -> myDemands(q.user()));
        on("POST", "/users/demands", q -> {
            JSONObject u = q.user();
            saveDemand(u, q.body);
            addScore(u.getString("userId"), "完善购房需求", 10);
            return myDemands(u);
        });
        on("GET", "/users/tags/like", q -> tags(q.user(), "likeTags"));
        on("GET", "/users/tags/dislike", q -> tags(q.user(), "dislikeTags"));
        on("POST", "/users/tags/like", q -> saveTags(q, "likeTags"));
        on("POST", "/users/tags/dislike", q -> saveTags(q, "dislikeTags"));
    }

    private final java.util.Map<String, Long> lastCodeAt = new java.util.concurrent.ConcurrentHashMap<>();

    /** Sends a code to a valid mobile; a second request within a minute must pass the image code first (2702). */
    private Object sendCode(Req q, boolean bind) {
        if (bind) {
            q.user();
        }
        String mobile = mobile(q.param("mobile"));
        Long last = lastCodeAt.get(mobile);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            throw refuse(2702, "请输入图片验证码");
        }
        if (bind && s.findBy("users", "phone", mobile) != null) {
            throw refuse(3309, "该手机号已绑定其他账号");
        }
        s.sendCode(mobile);
        lastCodeAt.put(mobile, System.currentTimeMillis());
        return obj("status", "sent", "expiresIn", 600);
    }

    private static String mobile(String m) {
        if (m == null || !m.trim().matches("1\\d{10}")) {
            throw refuse(3308, "手机号码错误");
        }
        return m.trim();
    }

    private JSONObject newUser(JSONObject fields) {
        long id = s.nextId();
        fields.put("id", id);
        fields.put("userId", String.valueOf(id));
        fields.put("userType", 1);
        fields.put("imgUrl", s.base + "/files/seed-user" + id + ".png");
        JSONObject u = s.insert("users", fields);
        addScore(u.getString("userId"), "注册奖励", 20);
        return u;
    }

    /** A new token for the user; the answer is the User the app keeps. */
    private JSONObject login(JSONObject u, int loginType, String cid) {
        String token = s.newToken(u.getString("userId"));
        synchronized (s) {
            u.put("loginType", loginType);
            if (cid != null) {
                u.put("pushId", cid);
            }
        }
        return userView(u, token);
    }

    private static JSONObject userView(JSONObject u, String token) {
        JSONObject out = obj("userId", u.getString("userId"), "token", token, "phone", u.getString("phone"), "name", u.getString("name"),
                "imgUrl", u.getString("imgUrl"), "userType", u.getIntValue("userType"), "loginType", u.getIntValue("loginType"));
        out.put("isBindingPhone", u.get("phone") == null ? 0 : 1);
        out.put("isBindingWechat", u.getIntValue("bindingWechat"));
        return out;
    }

    private JSONObject setPhone(JSONObject u, String mobile) {
        JSONObject other = s.findBy("users", "phone", mobile);
        if (other != null && other != u) {
            throw refuse(3309, "该手机号已绑定其他账号");
        }
        synchronized (s) {
            u.put("phone", mobile);
        }
        return userView(u, null);
    }

    /** Rows of a table that belong to a user. */
    List<JSONObject> mine(String table, String uid) {
        return s.filterRows(table, "userId", uid);
    }

    private int scoreOf(String uid) {
        int sum = 0;
        for (JSONObject sc : mine("scores", uid)) {
            sum += ("out".equals(sc.getString("io")) ? -1 : 1) * sc.getIntValue("score");
        }
        return sum;
    }

    void addScore(String uid, String content, int score) {
        s.insert("scores", obj("userId", uid, "content", content, "score", String.valueOf(score), "scoreUnit", "分", "io", "in",
                "date", s.now().substring(0, 10)));
    }

    private int needReview(String uid) {
        int n = 0;
        for (JSONObject v : mine("visits", uid)) {
            long at = parseTime(v.getString("visitTime"));
            // a visit is done once its time has passed (as SocialRoutes tells it)
            if (at != 0 && at < System.currentTimeMillis() && v.get("review") == null) {
                n++;
            }
        }
        return n;
    }

    JSONObject myDemands(JSONObject u) {
        JSONObject d = u.getJSONObject("demand");
        JSONObject out = obj("baseInfo", d);
        if (d == null) {
            out.put("rate", 0);
            out.put("tip", "完善需求，顾问更懂你");
            return out;
        }
        out.put("price", textOf(d.get("price")));
        out.put("houseType", textOf(d.get("bedroom")));
        out.put("location", textOf(d.get("locations")));
        out.put("likeTags", textOf(u.get("likeTags")));
        out.put("dislikeTags", textOf(u.get("dislikeTags")));
        out.put("wantBuy", String.join(" ", nonEmpty(out.getString("location"), out.getString("houseType"), out.getString("price"))));
        int filled = 0;
        for (String k : new String[]{"price", "bedroom", "locations", "selfType", "propertyType"}) {
            if (d.get(k) != null) {
                filled++;
            }
        }
        out.put("rate", filled * 20);
        out.put("tip", filled == 5 ? "需求已完善" : "完善需求，顾问更懂你");
        return out;
    }

    /** The names in a tag, a list of tags or a text, joined by spaces. */
    static String textOf(Object o) {
        if (o instanceof JSONObject) {
            JSONObject t = (JSONObject) o;
            for (String k : new String[]{"name", "locationName", "blockName"}) {
                if (t.getString(k) != null) {
                    return t.getString(k);
                }
            }
            return "";
        }
        if (o instanceof JSONArray) {
            List<String> parts = new ArrayList<>();
            for (Object x : (JSONArray) o) {
                parts.add(textOf(x));
            }
            return String.join(" ", nonEmpty(parts.toArray(new String[0])));
        }
        return o == null ? "" : o.toString();
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> out = new ArrayList<>();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }

    private JSONObject tags(JSONObject u, String kind) {
        JSONArray my = u.getJSONArray(kind);
        List<JSONObject> recommend = new ArrayList<>();
        for (JSONObject t : s.rows("userTags")) {
            if (my == null || !my.contains(t)) {
                recommend.add(t);
            }
        }
        return obj("myTags", my == null ? new JSONArray() : my, "recommendTags", recommend);
    }

    private Object saveTags(Req q, String kind) {
        JSONObject u = q.user();
        synchronized (s) {
            JSONArray my = u.getJSONArray(kind);
            if (my == null) {
                my = new JSONArray();
                u.put(kind, my);
            }
            for (String id : strings(q.body.get("deleteTagIds"))) {
                my.removeIf(t -> id.equals(((JSONObject) t).getString("id")));
            }
            for (String id : strings(q.body.get("addTagIds"))) {
                JSONObject t = s.find("userTags", id);
                if (t != null && !my.contains(t)) {
                    my.add(t);
                }
            }
            for (String name : strings(q.body.get("addTagName"))) {
                JSONObject t = s.findBy("userTags", "name", name);
                if (t == null) {
                    t = s.insert("userTags", obj("name", name));
                }
                if (!my.contains(t)) {
                    my.add(t);
                }
            }
        }
        return tags(u, kind);
    }

    /** Records that a user got in touch with a broker (1 chat, 2 phone). */
    void contacted(String uid, String brokerUid, int type) {
        for (JSONObject c : mine("contactedBrokers", uid)) {
            if (brokerUid.equals(c.getString("brokerUid"))) {
                synchronized (s) {
                    c.put("lastActionAt", s.now());
                    c.put("lastActionType", type);
                    c.put("updatedAt", s.now());
                }
                return;
            }
        }
        s.insert("contactedBrokers", obj("userId", uid, "memberUid", uid, "brokerUid", Long.parseLong(brokerUid),
                "lastActionAt", s.now(), "lastActionType", type, "updatedAt", s.now()));
    }

    // ------------------------------------------------------------------ the buyer's demand

    /**
     * A demand as the app reads it (PropDemand), from the ids it sends: price_id, bedroom_id, self_type and
     * property_type become the demand config's tags, community_like the communities, locations get their names.
     */
    JSONObject expandDemand(JSONObject body) {
        JSONObject conf = s.singles.getJSONObject("demandConfig");
        JSONObject d = new JSONObject(true);
        d.put("price", tag(conf, "prices", body.get("priceId") != null ? body.get("priceId") : Store.field(body, "price.id")));
        d.put("bedroom", tag(conf, "bedrooms", body.get("bedroomId") != null ? body.get("bedroomId") : Store.field(body, "bedroom.id")));
        d.put("selfType", tag(conf, "selfType", body.get("selfType") instanceof JSONObject ? Store.field(body, "selfType.id") : body.get("selfType")));
        d.put("propertyType", tag(conf, "propertyType",
                body.get("propertyType") instanceof JSONObject ? Store.field(body, "propertyType.id") : body.get("propertyType")));
        JSONArray likes = new JSONArray();
        for (String id : strings(body.get("communityLike") instanceof JSONArray ? null : body.get("communityLike"))) {
            // the demand config's community preferences first (the guide sends those), else communities
            JSONObject c = tag(conf, "communityLike", id);
            c = c != null ? c : s.find("communities", id);
            if (c != null) {
                likes.add(Store.obj("id", c.get("id"), "name", c.getString("name")));
            }
        }
        if (body.get("communityLike") instanceof JSONArray) {
            likes.addAll(body.getJSONArray("communityLike"));
        }
        d.put("communityLike", likes);
        JSONArray locations = new JSONArray();
        if (body.get("locations") instanceof JSONArray) {
            for (Object o : body.getJSONArray("locations")) {
                JSONObject l = Store.copy((JSONObject) o);
                JSONObject b = s.find("blocks", l.get("blockId"));
                JSONObject di = s.find("districts", b != null ? b.get("districtId") : l.get("districtId"));
                if (l.getString("locationName") == null) {
                    l.put("locationName", b != null ? b.getString("name") : di != null ? di.getString("name") : "");
                }
                locations.add(l);
            }
        }
        d.put("locations", locations);
        d.put("isIntentionNewHouse", body.get("isIntentionNewHouse"));
        d.put("other", body.get("other"));
        // price, bedroom and places make 60 (20 each); property type, self type and community
        // preferences the other 40
        int filled = 0;
        for (String k : new String[]{"price", "bedroom"}) {
            filled += d.get(k) != null ? 1 : 0;
        }
        filled += locations.isEmpty() ? 0 : 1;
        int extra = (d.get("selfType") != null ? 1 : 0) + (d.get("propertyType") != null ? 1 : 0) + (likes.isEmpty() ? 0 : 1);
        d.put("score", filled * 20 + Math.round(extra * 40 / 3f));
        d.put("updatedAt", s.now());
        return d;
    }

    private static JSONObject tag(JSONObject conf, String list, Object id) {
        if (conf == null || id == null || conf.getJSONArray(list) == null) {
            return null;
        }
        for (Object o : conf.getJSONArray(list)) {
            if (id.toString().equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Stores a demand for the user and keeps it in his history. */
    JSONObject saveDemand(JSONObject u, JSONObject body) {
        JSONObject d = expandDemand(body);
        synchronized (s) {
            u.put("demand", d);
        }
        s.insert("demandHistory", obj("userId", u.getString("userId"), "wantBuy", d, "time", s.now(),
                "desc", textOf(d.get("locations")) + " " + textOf(d.get("bedroom")) + " " + textOf(d.get("price"))));
        return d;
    }

    /** Properties on sale that fit a demand: its price range, bedrooms and places. */
    List<JSONObject> matchDemand(JSONObject d) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.rows("properties")) {
            if (p.getIntValue("status") == 2 && (d == null || fits(p, d))) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean fits(JSONObject p, JSONObject d) {
        JSONObject price = d.getJSONObject("price");
        double pr = Double.parseDouble(p.getString("price") == null ? "0" : p.getString("price"));
        if (price != null && ((price.get("min") != null && pr < price.getDoubleValue("min")) || (price.get("max") != null && pr >= price.getDoubleValue("max")))) {
            return false;
        }
        JSONObject bed = d.getJSONObject("bedroom");
        if (bed != null && bed.get("value") != null) {
            int b = p.getIntValue("bedrooms");
            if (bed.getIntValue("orMore") == 1 ? b < bed.getIntValue("value") : b != bed.getIntValue("value")) {
                return false;
            }
        }
        JSONArray locations = d.getJSONArray("locations");
        if (locations != null && !locations.isEmpty()) {
            for (Object o : locations) {
                JSONObject l = (JSONObject) o;
                String block = l.getString("blockId");
                String district = l.getString("districtId");
                if ((block != null && !block.equals("0") && block.equals(String.valueOf(Store.field(p, "block.id"))))
                        || ((block == null || block.equals("0")) && district != null && district.equals(String.valueOf(Store.field(p, "district.id"))))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ small helpers

    /** Ids joined by commas or semicolons. */
    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split("[,;]")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** A JSON array or a joined string, as strings. */
    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof JSONArray) {
            for (Object x : (JSONArray) o) {
                out.add(String.valueOf(x));
            }
        } else if (o != null) {
            out.addAll(ids(o.toString()));
        }
        return out;
    }

    static long parseLong(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static long parseTime(String at) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
