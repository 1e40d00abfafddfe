/*
 * The visit, diary and new house paths of the API stand-in (see ApiStandIn): VisitApi, DiaryApi and
 * NewHouseApi, kept in and read from the Store.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.stub.api.ApiStandIn.ApiError;
import com.brivazo.stub.api.ApiStandIn.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivazo.stub.api.Store.obj;

/**
 * Registers handlers for visits, diaries, follows and new houses, each reading and writing rows in
 * the shared Store instead of a real server's data. A visit counts as done (status 3) only once
 * its visitTime has passed by the local clock. Edits made in place to stored rows, such as
 * reviews, supporters and read flags, are wrapped in synchronized blocks on the Store. New-house
 * city, price, type and sort filters and wish flags come from BuyRoutes.
 */
final class SocialRoutes extends Routes {
    private final BuyRoutes buy;

    SocialRoutes(ApiStandIn api, Store s, BuyRoutes buy) {
        super(api, s);
        this.buy = buy;
    }

    void register() {
        visits();
        diaries();
        newHouses();
    }

    // ------------------------------------------------------------------ visits

    private void visits() {
        on("POST", "/visits", q -> {
            String uid = q.uid();
            JSONObject p = need("properties", q.param("inventory_id"));
            String time = q.param("visit_time");
            if (time == null || time.isEmpty()) {
                throw refuse(2001, "请选择看房时间");
            }
            JSONObject c = p.getJSONObject("community");
            JSONObject v = s.insert("visits", obj("userId", uid, "brokerId", Store.field(p, "broker.id"), "visitTime", time,
                    "phone", q.param("phone"), "propertyIds", new JSONArray(List.of(p.get("id"))),
                    "location", c == null ? "" : c.getString("address"), "visitDesc", "看房：" + p.getString("title")));
            s.insert("developments", obj("propertyId", p.get("id"), "brokerId", Store.field(p, "broker.id"), "type", 1,
                    "content", "有买家预约看房", "createdAt", s.now()));
            return obj("id", v.get("id"));
        });
        on("GET", "/visits", q -> Store.page(myVisits(q, false), q, "visits"));
        on("GET", "/visits/completed", q -> Store.page(myVisits(q, true), q, "visits"));
        on("GET", "/visits/schedule", q -> {
            List<JSONObject> rows = myVisits(q, false);
            JSONObject out = Store.page(rows, q, "items");
            out.put("nearbyVisitShow", rows.isEmpty() ? "" : "最近一次看房：" + rows.get(0).getString("visitTime"));
            return out;
        });
        on("GET", "/visits/inventories", q -> {
            Map<String, List<JSONObject>> byDate = new LinkedHashMap<>();
            for (JSONObject v : myVisits(q, true)) {
                byDate.computeIfAbsent(v.getString("visitTime").substring(0, Math.min(10, v.getString("visitTime").length())),
                        k -> new ArrayList<>()).addAll(v.getJSONArray("inventories").toJavaList(JSONObject.class));
            }
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : byDate.entrySet()) {
                out.add(obj("date", e.getKey(), "inventories", e.getValue()));
            }
            return Store.page(out, q, "inventories");
        });
        on("GET", "/visits/invest-inventories", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : myVisits(q, true)) {
                for (Object p : v.getJSONArray("inventories")) {
                    if (!out.contains(p)) {
                        out.add((JSONObject) p);
                    }
                }
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/visits/{id}", q -> {
            JSONObject v = visit(myVisit(q));
            JSONObject out = Store.copy(v);
            out.put("item", v);
            out.put("defaultReviewContent", "顾问带看很专业");
            return out;
        });
        on("GET", "/visits/{id}/comments", q -> {
            JSONObject v = visit(myVisit(q));
            List<JSONObject> reviews = s.filterRows("visitComments", "visitId", v.get("id"));
            return obj("memberType", 1, "broker", v.get("broker"), "isReview", v.get("review") == null ? 0 : 1,
                    "visitDesc", v.getString("visitDesc"), "review", v.get("review"), "reviewList", reviews);
        });
        on("POST", "/visits/comments", q -> {
            JSONObject u = q.user();
            JSONObject v = need("visits", q.param("visit_id"));
            if (!u.getString("userId").equals(v.getString("userId"))) {
                throw new ApiError(403, 403, "不是你的看房");
            }
            // VisitCommentActivity sends a rating (1 bad, 2 good) and an optional text; the first one reviews the visit.
            int level = q.intParam("level_type", 0);
            if (level != 1 && level != 2) {
                throw refuse(2001, "请评价本次带看服务");
            }
            JSONObject c = s.insert("visitComments", obj("visitId", v.get("id"), "content", q.param("content", ""), "levelType", level,
                    "member", member(u)));
            if (v.get("review") == null) {
                synchronized (s) {
                    v.put("review", c);
                }
                addScore(u.getString("userId"), "评价看房", 5);
            }
            return c;
        });
        on("POST", "/visits/{id}/reviews", q -> {
            JSONObject u = q.user();
            JSONObject v = myVisit(q);
            if (visitStatus(v) != 3) {
                throw refuse(2004, "看房完成后才能评价");
            }
            if (v.get("review") != null) {
                throw refuse(2005, "已经评价过了");
            }
            JSONObject r = s.insert("reviews", obj("brokerId", v.get("brokerId"), "visitId", v.get("id"), "levelType", q.intParam("level_type", 3),
                    "content", q.param("content", ""), "member", member(u)));
            synchronized (s) {
                v.put("review", r);
            }
            addScore(u.getString("userId"), "评价看房", 5);
            return r;
        });
        on("GET", "/brokers/{id}/visit-dynamics", q -> {
            need("brokers", q.param("id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : s.filterRows("developments", "brokerId", q.param("id"))) {
                out.add(obj("id", d.get("id"), "content", d.getString("content"), "createdAt", d.getString("createdAt"),
                        "dateTime", d.getString("createdAt"), "type", d.get("type"),
                        "inventory", s.find("properties", d.get("propertyId"))));
            }
            return Store.page(out, q, "dynamic");
        });
        on("GET", "/brokers/{id}/recent-visits", q -> {
            need("brokers", q.param("id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : s.filterRows("visits", "brokerId", q.param("id"))) {
                out.add(visit(v));
            }
            return Store.page(out, q, "visits");
        });
    }

    private JSONObject myVisit(Req q) {
        JSONObject v = need("visits", q.param("id"));
        if (!q.uid().equals(v.getString("userId"))) {
            throw new ApiError(403, 403, "不是你的看房");
        }
        return v;
    }

    /** The user's visits, the coming ones (status 1) or the done ones (status 3, their time past). */
    private List<JSONObject> myVisits(Req q, boolean done) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : mine("visits", q.uid())) {
            if ((visitStatus(v) == 3) == done) {
                out.add(visit(v));
            }
        }
        out.sort(Comparator.comparing((JSONObject v) -> v.getString("visitTime")));
        if (done) {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    /** 1 booked, 3 done: a visit is done once its time has passed. */
    private static int visitStatus(JSONObject v) {
        long at = parseTime(v.getString("visitTime"));
        if (at == 0) {
            at = parseTime(v.getString("visitTime") + ":00");
        }
        return at != 0 && at < System.currentTimeMillis() ? 3 : 1;
    }

    private JSONObject visit(JSONObject v) {
        JSONObject out = Store.copy(v);
        List<JSONObject> props = new ArrayList<>();
        List<JSONObject> comms = new ArrayList<>();
        for (Object id : v.getJSONArray("propertyIds")) {
            JSONObject p = s.find("properties", id);
            if (p != null) {
                props.add(p);
                if (p.get("community") != null && !comms.contains(p.getJSONObject("community"))) {
                    comms.add(p.getJSONObject("community"));
                }
            }
        }
        int status = visitStatus(v);
        out.put("inventories", props);
        out.put("visitCommunity", comms);
        // where the broker meets the buyer: the first home's community (VisitInfoActivity marks it on its map)
        JSONObject at = comms.isEmpty() ? new JSONObject() : comms.get(0);
        out.put("meetingPlace", obj("lat", at.getDoubleValue("lat"), "lng", at.getDoubleValue("lng"),
                "location", v.getString("location"), "checkStatus", 0));
        out.put("status", status);
        out.put("isNeedReview", status == 3 && v.get("review") == null ? 1 : 0);
        // The visit lists read the booking's progress (3 waiting for the visit, 4 ended), its time and homes, and
        // whether the buyer reviewed it.
        out.put("processingStatus", status == 3 ? 4 : 3);
        out.put("memberType", 1);
        out.put("visitAt", v.getString("visitTime"));
        List<String> titles = new ArrayList<>();
        for (JSONObject p : props) {
            titles.add(p.getString("title"));
        }
        out.put("propertyDesc", String.join("、", titles));
        out.put("isReview", v.get("review") == null ? 0 : 1);
        out.put("isBuyerDenied", 0);
        out.put("broker", broker(s.find("brokers", v.get("brokerId"))));
        // the meeting place's map picture, to which the visit list adds its size, zoom and scale ("&size=…")
        out.put("url", s.base + "/maps/static?location=" + at.getDoubleValue("lng") + "," + at.getDoubleValue("lat"));
        return out;
    }

    private static JSONObject member(JSONObject u) {
        return obj("id", u.get("id"), "name", u.getString("name"), "avatar", u.getString("imgUrl"), "phone", u.getString("phone"));
    }

    // ------------------------------------------------------------------ diaries

    private void diaries() {
        on("POST", "/diary/submit", q -> {
            JSONObject u = q.user();
            String content = q.param("content", "");
            if (content.trim().isEmpty() && ids(q.param("image_ids")).isEmpty()) {
                throw refuse(2001, "日记内容不能为空");
            }
            JSONArray images = new JSONArray();
            for (String id : ids(q.param("image_ids"))) {
                JSONObject img = s.find("images", id);
                if (img == null) {
                    throw refuse(2001, "图片不存在: " + id);
                }
                images.add(img.getString("url"));
            }
            JSONObject d = s.insert("diaries", obj("userId", u.getString("userId"), "content", content, "images", images,
                    "supporters", new JSONArray(), "time", s.now()));
            addScore(u.getString("userId"), "发布看房日记", 5);
            return obj("id", d.get("id"));
        });
        on("GET", "/diary/list", q -> {
            if (!"follow".equals(q.param("from"))) {
                return Store.page(diaryViews(q, s.rows("diaries")), q, "items");
            }
            // from=follow: the diaries of the members the signed-in user follows
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : s.rows("diaries")) {
                if (follow(q.uid(), d.getString("userId")) != null) {
                    rows.add(d);
                }
            }
            return Store.page(diaryViews(q, rows), q, "items");
        });
        on("GET", "/diary/list/{user_id}", q -> Store.page(diaryViews(q, s.filterRows("diaries", "userId", q.param("user_id"))), q, "items"));
        on("GET", "/diary/detail/{diary_id}", q -> obj("item", diaryView(q, need("diaries", q.param("diary_id")))));
        on("POST", "/diary/del/{diary_id}", q -> {
            JSONObject d = need("diaries", q.param("diary_id"));
            if (!q.uid().equals(d.getString("userId"))) {
                throw new ApiError(403, 403, "只能删除自己的日记");
            }
            s.remove("diaries", d);
            return obj("id", d.get("id"));
        });
        on("POST", "/diary/support/{diary_id}", q -> {
            JSONObject u = q.user();
            JSONObject d = need("diaries", q.param("diary_id"));
            boolean added;
            synchronized (s) {
                JSONArray sup = d.getJSONArray("supporters");
                added = !sup.remove(u.getString("userId"));
                if (added) {
                    sup.add(u.getString("userId"));
                }
            }
            if (added && !u.getString("userId").equals(d.getString("userId"))) {
                s.insert("diaryNotices", obj("userId", d.getString("userId"), "type", 1, "fromUserId", u.getString("userId"),
                        "diaryId", d.get("id"), "supportTime", s.now(), "read", 0));
            }
            return obj("user", obj("id", u.get("id"), "name", u.getString("name")), "isSupport", added ? "1" : "0");
        });
        on("POST", "/diary/comment/{diary_id}", q -> {
            JSONObject u = q.user();
            JSONObject d = need("diaries", q.param("diary_id"));
            if (q.param("content") == null || q.param("content").trim().isEmpty()) {
                throw refuse(2001, "评论内容不能为空");
            }
            JSONObject c = s.insert("diaryComments", obj("diaryId", d.get("id"), "userId", u.getString("userId"),
                    "responseUserId", q.param("response_user_id"), "content", q.param("content")));
            if (!u.getString("userId").equals(d.getString("userId"))) {
                // 3 a comment on the diary, 4 a reply to someone in its comments
                int type = parseLong(q.param("response_user_id"), 0) > 0 ? 4 : 3;
                s.insert("diaryNotices", obj("userId", d.getString("userId"), "type", type, "fromUserId", u.getString("userId"),
                        "diaryId", d.get("id"), "commentId", c.get("id"), "supportTime", s.now(), "read", 0));
            }
            return obj("comment", comment(c));
        });
        on("GET", "/diary/comment/{diary_id}", q -> {
            need("diaries", q.param("diary_id"));
            List<JSONObject> out = new ArrayList<>();
            long after = parseLong(q.param("comment_id"), 0);
            for (JSONObject c : s.filterRows("diaryComments", "diaryId", q.param("diary_id"))) {
                if (c.getLongValue("id") > after) {
                    out.add(comment(c));
                }
            }
            return Store.page(out, q, "items");
        });
        on("POST", "/diary/del/comment/{comment_id}", q -> {
            JSONObject c = need("diaryComments", q.param("comment_id"));
            String uid = q.uid();
            JSONObject d = s.find("diaries", c.get("diaryId"));
            if (!uid.equals(c.getString("userId")) && (d == null || !uid.equals(d.getString("userId")))) {
                throw new ApiError(403, 403, "只能删除自己的评论");
            }
            s.remove("diaryComments", c);
            return obj("id", c.get("id"));
        });
        on("GET", "/diary/member/support/list", q -> {
            String uid = q.uid();
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> notices = mine("diaryNotices", uid);
            // the newest first; with an id, only those older than that notice
            long before = parseLong(q.param("id"), 0);
            for (int i = notices.size() - 1; i >= 0; i--) {
                JSONObject n = notices.get(i);
                if (before > 0 && n.getLongValue("id") >= before) {
                    continue;
                }
                JSONObject from = s.findBy("users", "userId", n.get("fromUserId"));
                JSONObject c = s.find("diaryComments", n.get("commentId"));
                JSONObject d = s.find("diaries", n.get("diaryId"));
                out.add(obj("id", n.get("id"), "type", n.get("type"), "supportTime", n.getString("supportTime"),
                        "user", from == null ? null : member(from), "comment", c == null ? null : c.getString("content"),
                        "diary", d == null ? null : obj("id", d.get("id"), "content", d.getString("content"), "images", d.get("images"))));
                synchronized (s) {
                    n.put("read", 1);
                }
            }
            return Store.page(out, q, "items");
        });
        on("GET", "/diary/member/support/count", q -> {
            int n = 0;
            for (JSONObject x : mine("diaryNotices", q.uid())) {
                n += x.getIntValue("read") == 0 ? 1 : 0;
            }
            return obj("count", n);
        });
        on("GET", "/discover/member/{user_id}", q -> {
            JSONObject u = s.findBy("users", "userId", q.param("user_id"));
            if (u == null) {
                throw new ApiError(404, 404, "没有这个用户");
            }
            return obj("user", client(q, u), "wantBuy", u.get("demand"));
        });
        on("GET", "/discover/member/inventories/{user_id}", q -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject sk : mine("skimmed", q.param("user_id"))) {
                JSONObject p = s.find("properties", sk.get("propertyId"));
                if (p != null) {
                    items.add(obj("type", 1, "inventory", p));
                }
            }
            return Store.page(items, q, "items");
        });
        on("POST", "/member/follow/set/{follow_user_id}", q -> {
            String uid = q.uid();
            String other = q.param("follow_user_id");
            if (s.findBy("users", "userId", other) == null) {
                throw new ApiError(404, 404, "没有这个用户");
            }
            if (uid.equals(other)) {
                throw refuse(2001, "不能关注自己");
            }
            JSONObject f = follow(uid, other);
            if (f != null) {
                s.remove("follows", f);
            } else {
                s.insert("follows", obj("userId", uid, "followUserId", other));
                s.insert("diaryNotices", obj("userId", other, "type", 2, "fromUserId", uid, "supportTime", s.now(), "read", 0));
            }
            return obj("status", followStatus(uid, other));
        });
        on("GET", "/member/follow", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : mine("follows", q.uid())) {
                out.add(client(q, s.findBy("users", "userId", f.get("followUserId"))));
            }
            return Store.page(out, q, "users");
        });
        on("GET", "/member/fans", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : s.filterRows("follows", "followUserId", q.uid())) {
                out.add(client(q, s.findBy("users", "userId", f.get("userId"))));
            }
            return Store.page(out, q, "users");
        });
    }

    private JSONObject follow(String from, String to) {
        for (JSONObject f : mine("follows", from)) {
            if (to.equals(f.getString("followUserId"))) {
                return f;
            }
        }
        return null;
    }

    /** "1" following, "3" following each other, "2" not following. */
    private String followStatus(String from, String to) {
        if (from == null || follow(from, to) == null) {
            return "2";
        }
        return follow(to, from) != null ? "3" : "1";
    }

    private JSONObject client(Req q, JSONObject u) {
        String me = uidOrNull(q);
        return obj("id", u.get("id"), "name", u.getString("name"), "avatar", u.getString("imgUrl"), "time", u.getString("createdAt"),
                "followCount", mine("follows", u.getString("userId")).size(),
                "fansCount", s.filterRows("follows", "followUserId", u.getString("userId")).size(),
                "followStatus", followStatus(me, u.getString("userId")));
    }

    private List<JSONObject> diaryViews(Req q, List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(diaryView(q, rows.get(i)));
        }
        return out;
    }

    /** A diary as the app's DiaryClient: its author, his demand and the diary with supports and comments. */
    private JSONObject diaryView(Req q, JSONObject d) {
        JSONObject u = s.findBy("users", "userId", d.get("userId"));
        String me = uidOrNull(q);
        List<JSONObject> supporters = new ArrayList<>();
        for (Object id : d.getJSONArray("supporters")) {
            JSONObject su = s.findBy("users", "userId", id);
            if (su != null) {
                supporters.add(obj("id", su.get("id"), "name", su.getString("name")));
            }
        }
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : s.filterRows("diaryComments", "diaryId", d.get("id"))) {
            comments.add(comment(c));
        }
        JSONObject diary = obj("id", d.get("id"), "content", d.getString("content"), "desc", d.getString("content"),
                "images", d.get("images"), "time", d.getString("time"), "isForbidden", 0,
                "isSupport", me != null && d.getJSONArray("supporters").contains(me) ? "1" : "0",
                "support", obj("count", supporters.size(), "user", supporters), "comment", comments);
        return obj("user", u == null ? null : member(u), "wantBuy", u == null ? null : u.get("demand"), "diary", diary);
    }

    private JSONObject comment(JSONObject c) {
        JSONObject u = s.findBy("users", "userId", c.get("userId"));
        JSONObject r = s.findBy("users", "userId", c.get("responseUserId"));
        return obj("id", c.get("id"), "content", c.getString("content"), "createdAt", c.getString("createdAt"),
                "user", u == null ? null : obj("id", u.get("id"), "name", u.getString("name")),
                "responseUser", r == null ? null : obj("id", r.get("id"), "name", r.getString("name")));
    }

    // ------------------------------------------------------------------ new houses

    private void newHouses() {
        on("GET", "/new-house/list", q -> {
            List<JSONObject> rows = findNewHouses(q);
            JSONObject out = Store.page(newHouseViews(q, rows), q, "items");
            if (rows.isEmpty()) {
                out.put("recommendHouse", newHouseViews(q, Store.filter(s.rows("newHouses"), cityFilter(q))));
            }
            return out;
        });
        on("GET", "/new-house/search", q -> {
            Map<String, String> f = cityFilter(q);
            f.put("keyword", q.param("keyword", ""));
            return obj("items", newHouseViews(q, Store.filter(s.rows("newHouses"), f)));
        });
        on("GET", "/new-house/{id}", q -> {
            JSONObject n = newHouseViews(q, List.of(need("newHouses", q.param("id")))).get(0);
            List<String> brokers = ids(n.getString("weichatBrokerUids"));
            if (!brokers.isEmpty()) {
                JSONObject b = s.find("brokers", brokers.get(0));
                n.put("weichatBroker", b);
                n.put("broker", b);
            }
            List<JSONObject> dyn = s.filterRows("newHouseDynamics", "newHouseId", n.get("id"));
            n.put("dynamic", dyn.isEmpty() ? null : dyn.get(dyn.size() - 1));
            List<JSONObject> hot = new ArrayList<>();
            for (JSONObject o : s.filterRows("newHouses", "cityId", n.get("cityId"))) {
                if (!o.getString("id").equals(n.getString("id"))) {
                    hot.add(BuyRoutes.newHouse(o));
                }
            }
            n.put("hotInventories", hot);
            return n;
        });
        on("GET", "/new-house/house-type/{id}", q -> {
            for (JSONObject n : s.rows("newHouses")) {
                for (Object t : n.getJSONArray("houseTypes")) {
                    JSONObject ht = (JSONObject) t;
                    if (q.param("id").equals(ht.getString("id"))) {
                        JSONObject v = Store.copy(ht);
                        List<String> brokers = ids(n.getString("weichatBrokerUids"));
                        v.put("broker", brokers.isEmpty() ? null : s.find("brokers", brokers.get(0)));
                        v.put("newHouseId", n.get("id"));
                        return v;
                    }
                }
            }
            throw new ApiError(404, 404, "没有这个户型");
        });
        on("GET", "/new-house/xingfang-dynamic/{id}", q -> {
            need("newHouses", q.param("id"));
            return Store.page(s.filterRows("newHouseDynamics", "newHouseId", q.param("id")), q, "items");
        });
        on("GET", "/new-house/subscribe-information/send-message", q -> {
            String phone = q.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw refuse(3308, "手机号码错误");
            }
            s.sendCode(phone);
            return obj("status", "sent");
        });
        on("GET", "/new-house/subscribe-information/store-message", q -> {
            String phone = q.param("phone");
            if (!s.checkCode(phone, q.param("code"))) {
                throw refuse(2001, "验证码错误");
            }
            Map<String, String> fields = new HashMap<>(q.query);
            fields.remove("code");
            return s.insert("subscriptions", new JSONObject(new HashMap<>(fields)));
        });
    }

    private static Map<String, String> cityFilter(Req q) {
        Map<String, String> f = new HashMap<>();
        String city = BuyRoutes.cityOf(q);
        if (city != null) {
            f.put("cityId", city);
        }
        return f;
    }

    /** New houses by the list's parameters: city, district, block, keyword, the is_* labels, unit price, type and sort. */
    private List<JSONObject> findNewHouses(Req q) {
        Map<String, String> f = cityFilter(q);
        for (Map.Entry<String, String> e : q.query.entrySet()) {
            if (e.getKey().startsWith("is") || e.getKey().equals("districtId") || e.getKey().equals("blockId")
                    || e.getKey().equals("keyword")) {
                f.put(e.getKey(), e.getValue());
            }
        }
        JSONObject filters = s.singles.getJSONObject("searchFilters");
        JSONObject price = BuyRoutes.option(filters, "unitPrice", q.param("price_id"));
        JSONObject type = BuyRoutes.option(filters, "loupanPropertyType", q.param("property_type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.filter(s.rows("newHouses"), f)) {
            double unit = BuyRoutes.number(n.getString("unitPrice"), 0);
            if (price != null && ((price.get("min") != null && unit < price.getDoubleValue("min"))
                    || (price.get("max") != null && unit >= price.getDoubleValue("max")))) {
                continue;
            }
            if (type != null && type.get("value") != null && !type.getString("value").equals(n.getString("propertyType"))) {
                continue;
            }
            out.add(n);
        }
        JSONObject sort = BuyRoutes.option(filters, "sort", q.param("sort_id"));
        if (sort != null && "price".equals(sort.getString("field"))) {
            Comparator<JSONObject> c = Comparator.comparingDouble((JSONObject n) -> BuyRoutes.number(n.getString("unitPrice"), 0));
            out.sort("desc".equals(sort.getString("order")) ? c.reversed() : c);
        }
        return out;
    }

    private List<JSONObject> newHouseViews(Req q, List<JSONObject> rows) {
        JSONObject u = q.userOrNull();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : rows) {
            JSONObject v = BuyRoutes.newHouse(n);
            v.put("isWished", u != null && buy.wished(u.getString("userId"), "newHouseId", n.get("id")) ? 1 : 0);
            out.add(v);
        }
        return out;
    }
}
