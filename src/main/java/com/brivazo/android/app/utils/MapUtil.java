/*
 * Map helpers built on the AMap 2D SDK. They pad a bounds box around a set of points, return fixed
 * POI category code strings, and match a located city code against the server's city list to set
 * the app's current city.
 */
package com.brivazo.android.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.List;

import retrofit.client.Response;

public class MapUtil {

    public static LatLngBounds createLatLngBounds(List<LatLng> latLngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        // latLngs must be non-null; every point is added, so the box covers all of them before
        // padding.
        for (LatLng latlng : latLngs) {
            builder.include(latlng);
        }

        LatLngBounds latLngBounds = builder.build();

        // A quarter of the span is added on each side. Example: a longitude span of 0.4 gives
        // width 0.1, so the box grows to 0.6. A single point has zero span and gets no padding.
        double width = (latLngBounds.northeast.longitude - latLngBounds.southwest.longitude) / 4;
        double height = (latLngBounds.northeast.latitude - latLngBounds.southwest.latitude) / 4;

        com.amap.api.maps2d.model.LatLng newSouthwest = new com.amap.api.maps2d.model.LatLng(
                latLngBounds.southwest.latitude - height, latLngBounds.southwest.longitude - width);

        com.amap.api.maps2d.model.LatLng newNortheast = new com.amap.api.maps2d.model.LatLng(
                latLngBounds.northeast.latitude + height, latLngBounds.northeast.longitude + width);

        return new LatLngBounds(newSouthwest, newNortheast);
    }

    // 以下为 POI 分类编码
    public static String getSchoolCategoryStr() {
        // Each getter returns a fixed string; where a category covers several codes, they are
        // joined by "|".
        final String schoolCategoryStr = "1412";

        return schoolCategoryStr;
    }

    public static String getShopCategoryStr() {
        final String shopCategoryStr = "0600|0601|0602|0604";

        return shopCategoryStr;
    }

    public static String getHospitalCategoryStr() {
        final String hospitalCategoryStr = "0900|0901|0902|0903|0904";

        return hospitalCategoryStr;
    }

    public static String getFoodCategoryStr() {
        final String foodCategoryStr = "05";

        return foodCategoryStr;
    }

    public static String getTrafficCategoryStr() {
        final String trafficCategoryStr = "1505|1506|1507|1508";

        return trafficCategoryStr;
    }

    /**
     * 根据定位城市编码设置APP里面全局城市, 城市列表从服务器加载后再匹配
     *
     * @param cityCode
     */
    public static void setGeoCity(final String cityCode) {

        // An empty code sends no request and leaves the current city as it was.
        if (!TextUtils.isEmpty(cityCode)) {
            ApiClient.getCommonApi().getCities(new ApiCallBack<String>() {

                @Override
                public void success(String strResponse, Response response) {

                    JSONObject httpData = JSON.parseObject(strResponse);
                    JSONArray cityListJson = httpData.getJSONArray("items");

                    // The server's "items" array is mapped to City objects. A city matches when
                    // its area code equals cityCode exactly, and the first match wins because of
                    // the break.
                    List<City> cityList = JSON.parseArray(cityListJson.toString(), City.class);
                        
                    boolean isServiceCity =  false;
                    
                    for (City city : cityList) {
                        if (cityCode.equals(city.getAreaCode())) {
                            isServiceCity =  true;
                            DevUtil.i("grj", "setGeoCity:" + city.getName());
                            BrivazoApp.getInstance().setCurrentCity(city);
                            break;
                        }
                    }
                    
                    // With no match the current city is not changed; only PhoneInfoUtil.ccid is
                    // set to "1".
                    if (!isServiceCity){
                        PhoneInfoUtil.ccid = "1";
                    }
                }
            });
        }
    }
}
