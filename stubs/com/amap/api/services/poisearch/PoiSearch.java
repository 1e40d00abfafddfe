// Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK (the vendor's search
// service, not served here); only the members the app calls. It searches the places of the API
// stand-in (GET {common host}/_poi, the host the app is set to) by keyword, category codes and a
// circle around a point, and answers on the main thread with code 1000 for success, as the SDK
// generation with onPoiItemSearched does; 1802 when the answer can't be read, 1804 when the host
// can't be reached.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brivazo.android.app.constant.ApiConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PoiSearch {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_BAD_ANSWER = 1802;
    public static final int CODE_NETWORK = 1804;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        default void onPoiItemSearched(PoiItem item, int rCode) {
        }

        /** The listener of the SDK's older releases, which the newer one calls no more. */
        default void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
        }
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** keyword or category (codes joined by "|") must be given; city may be empty. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = search();
                    code = CODE_SUCCESS;
                } catch (IOException e) {
                    code = CODE_NETWORK;
                } catch (RuntimeException e) {
                    code = CODE_BAD_ANSWER;
                }
                final PoiResult answer = result;
                final int rCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, rCode);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
    }

    private PoiResult search() throws IOException {
        StringBuilder url = new StringBuilder(ApiConstant.getApiHostCommon()).append("/_poi?keyword=")
                .append(URLEncoder.encode(query.keyword, "UTF-8"))
                .append("&types=").append(URLEncoder.encode(query.category, "UTF-8"))
                .append("&city=").append(URLEncoder.encode(query.city, "UTF-8"))
                .append("&page=").append(Math.max(0, query.pageNum))
                .append("&size=").append(Math.max(1, query.pageSize));
        if (bound != null && bound.center != null) {
            url.append("&lat=").append(bound.center.getLatitude())
                    .append("&lng=").append(bound.center.getLongitude())
                    .append("&radius=").append(bound.radiusInMeters);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IllegalStateException("POI search answered " + conn.getResponseCode());
            }
            JSONObject answer = JSON.parseObject(read(conn.getInputStream()));
            JSONArray rows = answer.getJSONArray("pois");
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                PoiItem item = new PoiItem(row.getString("id"),
                        new LatLonPoint(row.getDoubleValue("lat"), row.getDoubleValue("lng")),
                        row.getString("name"), row.getString("address"));
                item.setTypeDes(row.getString("type"));
                if (row.containsKey("distance")) {
                    item.setDistance(row.getIntValue("distance"));
                }
                pois.add(item);
            }
            int count = answer.getIntValue("count");
            int pages = (count + Math.max(1, query.pageSize) - 1) / Math.max(1, query.pageSize);
            return new PoiResult(query, pois, pages);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
