/*
 * Loads app-wide reference data into static fields: the search filter set and the current city.
 * init copies the bundled baseInfo.db into the app's database path once, then loads the filters,
 * then region data for the current city. The filters come from the last saved copy in shared
 * preferences, or from the bundled searchFilters asset if no hash is saved yet, and that copy's
 * hash goes to the server, whose 200 reply is parsed and saved over it. The current city is
 * resolved lazily from a saved id through the base-info database, falling back to a built-in
 * default.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.db.RegionDbHelper;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.SearchFilters;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.data.FileUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import retrofit.client.Response;

public class SearchFiltersUtil {

    /**
     * Replaced as a whole each time a filter payload is parsed, and restored from preferences when
     * a saved hash exists.
     */
    private static SearchFilters searchFilters;
    /**
     * Cache for getCurrentCity; once it is set, getCurrentCity returns it without reading
     * preferences or the database again, so a later change to the saved city id is not seen while
     * this field holds a value.
     */
    public static City city;

    public static void init(final Context context) {
        // Order matters: the database file must be in place before getCurrentCity queries it,
        // which happens both in initFilter, for the request's city id, and in initBaseInfo.
        copyDbFromAssets(context);
        initFilter(context);
        initBaseInfo(context);
    }

    public static void initFilter(final Context context) {
        String hash = SharedPreferencesHelper.getInstance(context).getString("SEARCH_FILTER_HASH");
        // An empty hash means no filter payload has been saved, so the bundled asset is parsed and
        // saved instead; if reading or parsing fails, hash ends up null or empty and the request
        // below is still sent.
        if (TextUtils.isEmpty(hash)) {
            try {
                String str = FileUtil.inputStream2String(context.getAssets().open("searchFilters"), "utf-8");
                JSONObject result = JSON.parseObject(str);
                hash = parseSearchFilters(context, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The saved hash is reused unchanged; only the filter object is restored from
            // preferences.
            searchFilters = SharedPreferencesHelper.getInstance(context).getObject("SEARCH_FILTER", SearchFilters.class);
        }

        // The city id goes out as a decimal string along with the hash; the callback runs later
        // and replaces the filters only on HTTP 200, and the hash that parse returns there is
        // ignored.
        ApiClient.getPropertyApi().getSearchFilters(getCurrentCityId(context) + "", hash, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String result, Response response) {
                if (response.getStatus() == 200) {
                    DevUtil.d("zj_log", Thread.currentThread().getName() + "   initFilter ");
                    parseSearchFilters(context, JSON.parseObject(result));
                }
            }
        });
    }

    /**
     * Expects a JSON object with a filters object, a brokerDistricts array and a hash, updates the
     * static filters and saves both the object and the hash. Any exception is caught and returns
     * an empty hash, but it does not clear the preferences, and the static field may already have
     * been replaced.
     */
    public static String parseSearchFilters(Context context, JSONObject result) {
        String hash;
        try {
            DevUtil.d("zj_log", Thread.currentThread().getName() + "   parseSearchFilters");
            long time = System.currentTimeMillis();
            searchFilters = JSON.parseObject(result.getString("filters"), SearchFilters.class);
            List<District> districts = JSON.parseArray(result.getString("brokerDistricts"), District.class);
            searchFilters.setBrokerDistricts(districts);
            hash = result.getString("hash");
            SharedPreferencesHelper.getInstance(context).putObject("SEARCH_FILTER", searchFilters);
            SharedPreferencesHelper.getInstance(context).putString("SEARCH_FILTER_HASH", hash);
            DevUtil.d("zj_log", System.currentTimeMillis() - time + "");
        } catch (Exception e) {
            e.printStackTrace();
            hash = "";
        }
        return hash;
    }

    public static void initBaseInfo(Context context) {
        RegionDbHelper.initData(context, SearchFiltersUtil.getCurrentCity(context));
    }


    /**
     * When no saved city is found, getCurrentCity falls back to the default city, so this returns
     * 1.
     */
    public static long getCurrentCityId(Context context) {
        City city = getCurrentCity(context);
        return city.getId();
    }

    public static City getCurrentCity(Context context) {
        if (null == city) {
            // 0 is the fallback when no id has been saved; unless the database holds a city with
            // id 0, the default branch below runs.
            long cityId = SPUserUtil.getInstance(context).getLong("sp_current_city_id", 0L);
            DevUtil.i("grj", "getCurrentCity " + "当前cityId:" + cityId);

            BaseInfoDbHelper baseInfoDb = OpenHelperManager.getHelper(context, BaseInfoDbHelper.class);
            try {
                Dao<City, Long> cityDao = baseInfoDb.getCityDao();
                // The id is matched as a string against the id column; for a saved id of 5 the
                // query is id = "5".
                List<City> cities = cityDao.queryForEq("id", cityId + "");
                if (cities != null && cities.size() > 0) {
                    city = cities.get(0);
                } else {
                    // db里面没有可选的city
                    // 默认初始化一个上海
                    initDefaultCity();
                    // The default city is written to the database and its id, 1, is saved as the
                    // current city, so a later lookup finds it there.
                    cityDao.createOrUpdate(city);
                    SPUserUtil.getInstance(context).putLong("sp_current_city_id", city.getId());
                }
            } catch (SQLException e) {
                // On a database error the default city is kept only in memory; neither the
                // database nor the saved id is updated.
                e.printStackTrace();
                // 默认初始化一个上海
                initDefaultCity();
            }
        }

        return city;
    }

    /**
     * Replaces whatever is cached, even a city read from the database, with a new City whose id is
     * 1.
     */
    public static void initDefaultCity() {
        city = new City();
        city.setId(1L);
        city.setName("上海");
    }

    /**
     * 拷贝 baseInfo db
     *
     * @param context
     */
    public static void copyDbFromAssets(Context context) {
        File dbFile = context.getDatabasePath("baseInfo.db");
        DevUtil.i("grj", dbFile.getAbsolutePath());
        // The copy runs only while this flag is false, and the flag is set only when the copy
        // returns a file, so a failed copy (null result) is retried on the next init.
        boolean copy = SPUserUtil.getInstance(context).getBoolean("SP_IS_BASE_INFO_DB_COPY", false);
        if (copy) {
            DevUtil.i("grj", "数据库文件已经存在,不需要拷贝");
        } else {
            File baseInfoDb = FileUtil.copyFromAsset(context, "baseInfo.db", dbFile.getAbsolutePath());
            if (baseInfoDb == null) {
                DevUtil.i("grj", "数据库文件拷贝失败");
            } else {
                SPUserUtil.getInstance(context).putBoolean("SP_IS_BASE_INFO_DB_COPY", true);
                DevUtil.i("grj", "数据库文件拷贝成功");
            }
        }
    }
}
