/*
 * Prepares the bundled base data. init first copies baseInfo.db from assets into the app's
 * database directory, then asks RegionDbHelper to load region data for a city, by default the
 * app's current one. A preference flag guards the copy instead of a check on the file, so after
 * one successful copy later calls return early even if the file is gone. A failed copy leaves the
 * flag unset, so the next call tries again.
 */
package com.brivazo.android.app.utils;

import android.content.Context;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.db.RegionDbHelper;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.DemandConfig;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.data.FileUtil;

import java.io.File;

/**
 * 基础数据工具类, 管理和刷新基础数据
 *
 */
public class BaseDataUtil {

    // 基础信息
    public static City city = null;

    // 用户需求配置
    private static DemandConfig demandConfig = null;

    public static void init(Context context) {

        copyDbFromAssets(context);
        // 请求基础信息
        initBaseInfo(context);
    }

    /**
     * 请求基础信息
     * @param context
     */
    public static void initBaseInfo(Context context, City city) {

        // 地区
        RegionDbHelper.initData(context, city);
    }

    /**
     * 请求基础信息
     * @param context
     */
    public static void initBaseInfo(Context context) {

        initBaseInfo(context, BrivazoApp.getInstance().getCurrentCity());
    }

    /**
     * 拷贝assets目录下的baseInfo.db文件
     *
     */
    public static void copyDbFromAssets(Context context){
        // getDatabasePath only resolves the path; it does not create the file.
        File file = context.getDatabasePath("baseInfo.db");

        DevUtil.i("grj", file.getAbsolutePath());

        // 数据库文件已经存在
        if (SPUserUtil.getInstance(context).getBoolean("SP_IS_BASE_INFO_DB_COPY", false)) {

            DevUtil.i("grj", "数据库文件已经存在,不需要拷贝");

            return;
        }

        File fileDb = FileUtil.copyFromAsset(context, "baseInfo.db", file.getAbsolutePath());
        if (fileDb == null) {

            DevUtil.i("grj", "数据库文件拷贝失败");

            return;
        }

        SPUserUtil.getInstance(context).putBoolean("SP_IS_BASE_INFO_DB_COPY", true);

        DevUtil.i("grj", "数据库文件拷贝成功");
    }
}
