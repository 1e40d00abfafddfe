/*
 * Keeps the local city, district and block tables in step with the server for one city, and
 * reports the outcome as an event. initData saves the city row, then asks the config API for that
 * city's districts, sending the hash stored on the city. The response either ends the run at once
 * or hands the parsed districts to update, which rewrites the rows as a task on
 * Utilities.globalQueue. Every end of a run goes through setResult, which sets the shared static
 * status and posts a LocationDbReadyEvent carrying the same success flag.
 */
package com.brivazo.android.app.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.event.LocationDbReadyEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.Utilities;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 地区商圈数据库更新
 * 
 */
public class RegionDbHelper {

    /**
     * Values held by status: a run moves it from STATUS_NOT_START to STATUS_UPADTING and then to
     * STATUS_SUCCESS or STATUS_FAILED.
     */
    public static final int STATUS_NOT_START = 1;
    public static final int STATUS_UPADTING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;

    /**
     * Shared by every caller and written from initData, the network callbacks and the queued
     * update, so it shows only the latest run to finish. It stays STATUS_UPADTING while the
     * request or the queued rewrite is still pending.
     */
    public static int status = STATUS_NOT_START;

    /**
     * 保存城市信息，并拉取该城市的区域板块数据
     * 
     * @param context
     * @param city
     */
    public static void initData(Context context, City city) {
        // A null city ends the run as failed before status is ever set to updating.
        if (city == null) {
            setResult(false);
            return;
        }

        status = STATUS_UPADTING;

        final BaseInfoDbHelper baseInfoDb = OpenHelperManager.getHelper(context, BaseInfoDbHelper.class);

        final City lastCity = city;

        try {

            // Looks up an existing row by the server id so that the incoming data can take over
            // its local key.
            List<City> citys = baseInfoDb.getCityDao().queryForEq("id", city.getId());
            if (citys != null && citys.size() != 0) {

                // Copying the local _id makes createOrUpdate update that row instead of inserting
                // a second row for the same city.
                city.set_id(citys.get(0).get_id());

                baseInfoDb.getCityDao().createOrUpdate(city);
            } else {
                // A city that is not stored yet must come with a name; without one its id is
                // logged as wrong and the run fails before any request is made.
                if (TextUtils.isEmpty(city.getName())) {
                    DevUtil.e("grj", "错误的城市id" + city.getId());
                    setResult(false);
                    return;
                }
                baseInfoDb.getCityDao().createOrUpdate(city);
            }

            // The stored hash lets the server answer with an empty body or a 304 when the
            // districts have not changed.
            ApiClient.getConfigApi().getDistricts(city.getId() + "", city.getHash(),
                    new ApiCallBack<String>() {

                        @Override
                        protected void onSuccess(String info, Response rawResponse) {

                            // An empty body means there is nothing to rewrite, so the run ends as
                            // a success and the tables stay as they are.
                            if (TextUtils.isEmpty(info)) {
                                setResult(true);
                            } else {
                                JSONObject jsonObject = JSON.parseObject(info);

                                List<District> districtList = JSON.parseArray(
                                        jsonObject
                                                .getJSONArray(
                                                        "districts").toString(),
                                        District.class);
                                // This new hash is written to the city only in update, after all
                                // districts and blocks are stored.
                                String newHash = jsonObject.getString("hash");
                                update(baseInfoDb, lastCity, newHash, districtList);
                            }
                        }

                        @Override
                        protected void onFailure(RetrofitError error,
                                ErrorResponse errorResponse) {

                            // Getting no response at all, such as on a network failure, counts as
                            // failed; among error responses only a 304 counts as success.
                            if (error.getResponse() == null) {

                                setResult(false);

                            } else if (error.getResponse().getStatus() == 304) {
                                // 304: 数据未变化
                                setResult(true);
                            } else {
                                setResult(false);
                            }
                        }

                    });
        } catch (SQLException e1) {
            setResult(false);
            e1.printStackTrace();
        }

    }

    /**
     * 发送数据更新结果
     * 
     * @param isResultOK
     */
    private static void setResult(boolean isResultOK) {
        status = isResultOK ? STATUS_SUCCESS : STATUS_FAILED;
        DevUtil.d("grj", "send LocationDbReadyEvent:" + isResultOK);
        EventHelper.getHelper().post(new LocationDbReadyEvent(isResultOK));
    }

    private static void update(final BaseInfoDbHelper baseInfoDb, final City city, final String newHash,
            final List<District> districts) {

        DevUtil.i("grj", "区域板块数据更新：newHash" + newHash);
        // The rewrite runs as a queued task, so initData returns before any rows change and the
        // result arrives later through setResult.
        Utilities.globalQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {

                    Dao<Block, Long> blockDao = baseInfoDb.getBlockDao();
                    Dao<District, Long> districtDao = baseInfoDb.getDistrictDao();

                    // TODO 移除已经删除的区域，但是板块关联并没有移除，应该要连这个板块的关联删除掉
                    districtDao.delete((PreparedDelete<District>) districtDao.deleteBuilder().where().eq("cityId", city
                            .getId() + "").prepare());

                    // The city's old district rows were deleted just above, so each district in
                    // the response is inserted with create and tagged with this city's id.
                    // Example: a response with 3 districts leaves exactly those 3 rows for the
                    // city.
                    for (District district : districts) {
                        district.setCityId(city.getId());
                        districtDao.create(district);

                        // 先删掉以前关联的该板块的所有商圈
                        blockDao.delete((PreparedDelete<Block>) blockDao.deleteBuilder().where().eq("districtId", district
                                .getId()).prepare());
                        for (Block block : district.getBlocks()) {
                            // The district's old block rows were deleted first, so blocks dropped
                            // from the response vanish and each listed block is inserted once
                            // under this district's id.
                            block.setDistrictId(district.getId());
                            blockDao.create(block);
                        }

                    }

                    Dao<City, Long> cityDao = baseInfoDb.getCityDao();

                    // The hash is set only after every row is written; an SQLException anywhere
                    // above skips this step, and the stored city keeps its old hash.
                    city.setHash(newHash);

                    cityDao.createOrUpdate(city);
                    setResult(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                    setResult(false);
                }
            }
        });

    }

}
