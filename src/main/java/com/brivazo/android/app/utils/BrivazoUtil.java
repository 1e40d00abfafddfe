/*
 * Static helpers for display formatting and UI work: masking phone numbers, trimming decimals,
 * joining tag ids and location names, debouncing clicks and rendering a view into a bitmap. The
 * only shared state is the time of the last accepted click.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.commonutils.view.ScreenUtil;

import java.util.List;

public class BrivazoUtil {

    private static long lastClickTime;

    /**
     * 11位手机号中间四位以*号隐藏
     *
     * @param phone
     * @return
     */
    public static String toPhoneString(String phone) {
        String phoneStr = "";
        if (phone == null) {
            return phoneStr;
        }

        phoneStr = new String(phone);
        // Only strings of exactly 11 characters are masked. The prefix length works out to 11 - 8
        // = 3, so the first three and last four characters are kept, e.g. 12345678901 becomes
        // 123****8901. Any other length comes back unchanged, and null gives an empty string.
        if (phoneStr.length() == 11) {
            phoneStr = phoneStr.substring(0, phoneStr.length() - phoneStr.substring(3).length())
                    + "****" + phoneStr.substring(7);
        }

        return phoneStr;
    }

    /**
     * For positive i the result runs from 0 up to i - 1; an i of 0 always yields 0.
     */
    public static int random(int i) {

        return (int)(Math.random() * i);
    }

    /**
     * 只取出小数点前的数字
     *
     * @param str
     * @return
     */
    public static String convertFloatToInt(String str){

        // Truncates at the first dot without rounding, e.g. 12.9 becomes 12 and .5 becomes empty;
        // null, empty and dot-free input is returned as is.
        if(!TextUtils.isEmpty(str) && str.contains(".")){

             str = str.substring(0,str.indexOf("."));
        }

        return str;
    }

    /**
     * 检查该用户是否为有效点击
     *
     * @return
     */
    public static boolean isClickable() {
        long time = System.currentTimeMillis();

        // Rejects a click less than 500 ms after the last accepted one. A rejected click does not
        // move lastClickTime, so if a click was accepted at 1000 ms, calls at 1300 and 1499 fail
        // and one at 1500 passes. A call in the same millisecond passes, because the difference
        // must be above zero to reject.
        if (0 < time - lastClickTime && time - lastClickTime < 500) {
            return false;
        }

        lastClickTime = time;

        return true;

    }

    /**
     * 将view转换成bitmap
     *
     * @param context
     * @param text
     * @param w
     * @param h
     */
    public static Bitmap convertViewToBitmap(Context context, View text, int w, int h) {
        Bitmap bmp;
        // Measures the view at exactly w by h dp converted to pixels, lays it out at the origin
        // and returns its drawing cache. The bitmap therefore belongs to the view's cache and is
        // not a separate copy.
        text.setDrawingCacheEnabled(true);
        text.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.dip2Px(w), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtil.dip2Px(h), View.MeasureSpec.EXACTLY));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        text.buildDrawingCache();
        bmp = text.getDrawingCache();

        return bmp;
    }

    public static Bitmap convertViewToBitmap(Context context, View text) {
        Bitmap bmp;
        text.setDrawingCacheEnabled(true);
        // Same steps, but measures with the view's current width and height instead of the given
        // sizes.
        text.measure(
                text.getWidth(),
                text.getHeight());
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        text.buildDrawingCache();
        bmp = text.getDrawingCache();

        return bmp;
    }

    /**
     * 获取房源的文本化属性
     *
     * @param tags
     * @param split
     * @return
     */
    public static String toIdStr(List<PropertyTag> tags, String split) {
        if(tags==null){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Separators go only between items, so ids 3 and 7 with ; give 3;7, and an empty list
        // gives an empty string.
        for (int i = 0; i < tags.size(); i++) {

            stringBuilder.append(tags.get(i).getId());
            if(i<tags.size()-1){
                stringBuilder.append(split);
            }
        }

        return stringBuilder.toString();
    }




    /**
     * Uses a semicolon as the separator.
     */
    public static String toIdStr(List<PropertyTag> tags) {
        return toIdStr(tags,";");
    }

    /**
     * 获取位置列表的文本形式
     *
     * @param locationList 位置列表
     * @return
     */
    public static String toLocationStr(List<Location> locationList) {

        if (locationList == null) {
            return "";
        }

        StringBuilder locationStr = new StringBuilder();
        // Names are joined the same way, with the Chinese enumeration comma between them; a null
        // list gives an empty string.
        for (int i = 0; i < locationList.size(); i++) {

            locationStr.append(locationList.get(i).getLocationName());
            if (i < locationList.size() - 1) {

                locationStr.append("、");
            }
        }

        return locationStr.toString();
    }
}
