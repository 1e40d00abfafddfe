/*
 * Stands in for the backend's data store (part of the API stand-in, see ApiStandIn): tables of JSON rows in
 * memory, loaded from seed.json and grown by what the app sends; sign-in codes, tokens, upload tokens and files.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    final String base;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Single objects of the seed (config, searchFilters, demandConfig, ...). */
    final JSONObject singles = new JSONObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 100000;

    private Store(String base) {
        this.base = base;
    }

    /**
     * Loads seed.json from the class path; "{host}" in it becomes this server's base URL, and "{minutes:N}" the time N
     * minutes from now ("yyyy-MM-dd HH:mm:ss"; N below 0 for the past), for what the screens read as recent or coming.
     */
    static Store load(String base) throws IOException {
        Store s = new Store(base);
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            String text = bo.toString(StandardCharsets.UTF_8.name()).replace("{host}", base);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{minutes:(-?\\d+)}").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, java.time.LocalDateTime.now().plusMinutes(Long.parseLong(m.group(1)))
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }
            text = m.appendTail(sb).toString();
            JSONObject seed = JSON.parseObject(text);
            for (String k : seed.keySet()) {
                Object v = seed.get(k);
                if (v instanceof JSONArray) {
                    List<JSONObject> rows = new ArrayList<>();
                    for (Object o : (JSONArray) v) {
                        rows.add((JSONObject) o);
                    }
                    s.tables.put(k, rows);
                } else {
                    s.singles.put(k, v);
                }
            }
        }
        return s;
    }

    // ---- tables

    /** The live rows of a table (created empty when new); callers hold the store's lock when they change it. */
    synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the rows, safe to filter and sort. */
    synchronized List<JSONObject> rows(String name) {
        return new ArrayList<>(table(name));
    }

    synchronized JSONObject find(String table, Object id) {
        return findBy(table, "id", id);
    }

    synchronized JSONObject findBy(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject r : table(table)) {
            if (value.toString().equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    /** The rows of a table whose field has the value (as text). */
    synchronized List<JSONObject> filterRows(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) {
            if (value != null && value.toString().equals(r.getString(field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Stores a row, giving it an id (when it has none) and a creation time. */
    synchronized JSONObject insert(String table, JSONObject row) {
        if (row.get("id") == null) {
            row.put("id", nextId());
        }
        if (row.get("createdAt") == null) {
            row.put("createdAt", now());
        }
        table(table).add(row);
        return row;
    }

    synchronized boolean remove(String table, JSONObject row) {
        return table(table).remove(row);
    }

    synchronized long nextId() {
        return ++seq;
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users, codes and tokens

    JSONObject userByToken(String token) {
        String uid;
        synchronized (this) {
            uid = token == null ? null : tokens.get(token);
        }
        return uid == null ? null : findBy("users", "userId", uid);
    }

    /** A new random 6-digit code for the phone; it is printed, as an SMS would carry it. */
    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        table("sms").add(obj("phone", phone, "text", "验证码 " + code, "code", code, "sentAt", now()));
        System.out.println("[api] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once for the code last sent to the phone. */
    synchronized boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    synchronized String newToken(String userId) {
        String token = randomHex(16);
        tokens.put(token, userId);
        return token;
    }

    synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- JSON helpers

    /** snake_case or kebab-case to camelCase: "city_id" gives "cityId". */
    static String camel(String s) {
        if (s == null || (s.indexOf('_') < 0 && s.indexOf('-') < 0)) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_' || c == '-') {
                up = sb.length() > 0;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    /** The same JSON with every object key in camelCase. */
    static Object camelize(Object o) {
        if (o instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                out.put(camel(e.getKey()), camelize(e.getValue()));
            }
            return out;
        }
        if (o instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object x : (JSONArray) o) {
                out.add(camelize(x));
            }
            return out;
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String hash(Object o) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    JSON.toJSONString(o, SerializerFeature.SortField, SerializerFeature.MapSortField, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of a row, following dots ("community.id"). */
    static Object field(JSONObject row, String path) {
        Object cur = row;
        for (String k : path.split("\\.")) {
            if (!(cur instanceof JSONObject)) {
                return null;
            }
            cur = ((JSONObject) cur).get(k);
        }
        return cur;
    }

    /**
     * Rows whose fields match the request's parameters. A parameter "fooId" matches a field "fooId" or the id of
     * an object field "foo"; a parameter that names no field of the rows is not a filter; "keyword" matches
     * the row's name, title or address. Values of several ids are split on commas.
     */
    static List<JSONObject> filter(List<JSONObject> rows, Map<String, String> params, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            boolean ok = true;
            for (Map.Entry<String, String> e : params.entrySet()) {
                String k = e.getKey();
                String v = e.getValue();
                if (v == null || v.isEmpty() || skipped.contains(k) || k.equals("page") || k.equals("perPage")) {
                    continue;
                }
                if (k.equals("keyword")) {
                    StringBuilder text = new StringBuilder();
                    for (Object t : new Object[]{r.get("name"), r.get("title"), r.get("address"), field(r, "community.name")}) {
                        text.append(t == null ? "" : t).append(' ');
                    }
                    ok = text.toString().contains(v);
                } else {
                    Object f = r.get(k);
                    if (f == null && k.endsWith("Id") && r.get(k.substring(0, k.length() - 2)) instanceof JSONObject) {
                        f = field(r, k.substring(0, k.length() - 2) + ".id");
                    }
                    if (f != null && !(f instanceof JSONObject) && !(f instanceof JSONArray)) {
                        ok = Arrays.asList(v.split("[,;]")).contains(f.toString());
                    }
                }
                if (!ok) {
                    break;
                }
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** One page of rows by the request's page and per_page: {key: [...], "pager": {...}}. */
    static JSONObject page(List<?> rows, ApiStandIn.Req q, String key) {
        int per = Math.max(1, q.intParam("per_page", q.intParam("page_size", 20)));
        int page = Math.max(1, q.intParam("page", 1));
        int total = rows.size();
        int last = Math.max(1, (total + per - 1) / per);
        int from = Math.min(total, (page - 1) * per);
        int to = Math.min(total, from + per);
        JSONObject o = obj(key, new ArrayList<>(rows.subList(from, to)));
        o.put("pager", obj("currentPage", page, "lastPage", last, "perPage", per, "total", total));
        return o;
    }
}
