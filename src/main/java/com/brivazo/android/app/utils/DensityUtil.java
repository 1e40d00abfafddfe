/*
 * Converts between dp and px using the display density, rounding by adding 0.5 before the int
 * cast.
 */
package com.brivazo.android.app.utils;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DensityUtil {

    /**
     * dp转px, 四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, which is cast to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp, 四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
