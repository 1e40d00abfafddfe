/*
 * Gathers app, build, channel, network and device-identity details into public static fields that
 * other code reads once initialize has run. initialize fills them in order: package data, build
 * strings, then channel and key. Next comes an identity chain that reuses a line cached in the
 * app's files folder, or else reads the IMEI and the Wi-Fi MAC, with the MAC's MD5 and then the
 * Android ID as fallbacks. A background thread then calls getUUID, which caches a shortened
 * name-based UUID in shared preferences, and uses it to patch short or blank ids.
 */
package com.brivazo.android.commonutils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivazo.android.commonutils.data.FileUtil;
import com.brivazo.android.commonutils.network.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取手机信息的工具
 */
public class PhoneInfoUtil {

    public static String AppName; // app的名称

    public static String AppPlatform; // APP的平台名称

    public static int VersionCode; // app的版本号

    public static String VersionName; // app的版本名称

    public static String UmengChannel; // 友盟的渠道

    public static String UmengKey; // 友盟的AppKey

    public static String Model; // 手机的型号

    public static String OSVer; // android手机的版本号

    public static String OSDesc; // Android手机的版本描述

    /**
     * ccid, gcid, lng and lat start as empty strings, and no code in this class assigns them.
     */
    public static String ccid = "";

    public static String gcid = "";

    public static String lng = "";

    public static String lat = "";

    /**
     * Comes from TelephonyManager or the cached file; the background thread replaces it with uuid
     * when it is null or shorter than 8 characters after trimming.
     */
    public static String DeviceID; // 设备号

    public static String AndroidID;

    public static String MacId;

    public static String MacIdMD5;

    /**
     * Takes the first non-blank of DeviceID, the MD5 of MacId, AndroidID, then uuid.
     */
    public static String UniqueDeviceID;

    /**
     * Set only on the background thread from getUUID, so it can still be null right after
     * initialize returns.
     */
    public static String uuid;

    public static String PhoneNum; // 手机号码

    public static String NetWorkType; // 网络的类型

    public static String LocalIpAddress;// 本地IP地址

    /**
     * Kept so getUUID, which runs on the background thread and takes no parameter, can reach
     * preferences and system services.
     */
    public static Context mOutContext;

    /**
     * Preferences file and key under which getUUID caches its generated id.
     */
    public static final String PREFS_FILE_DEVICE = "device_id.xml";

    public static final String PREFS_DEVICE_ID = "device_id";

    public static void initialize(Context context) {
        // Passing null makes the other overload take AppName from the application label.
        initialize(context, null);
    }

    public static void initialize(Context context, String appname) {
        mOutContext = context;
        // 获取内部版本号和版本名称
        PackageManager manager = context.getPackageManager();
        try {
            // If this lookup throws, the outer catch only logs, and every field below keeps its
            // earlier value.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            try {
                // An empty or null appname means the label is read; any failure there leaves
                // AppName as the given appname, possibly null.
                if (TextUtils.isEmpty(appname)) {
                    ApplicationInfo ai = manager.getApplicationInfo(
                            context.getPackageName(), 0);
                    AppName = (String) manager.getApplicationLabel(ai);
                } else {
                    AppName = appname;
                }
            } catch (Exception ex) {
                AppName = appname;
            }
            // VersionName
            if (info != null) {
                VersionName = info.versionName;
            }
            // VersionCode
            if (info != null) {
                VersionCode = info.versionCode;
            }
            AppPlatform = "android";
            Model = "Android-" + android.os.Build.MODEL;
            OSVer = android.os.Build.VERSION.RELEASE;
            OSDesc = getBuildDescription();
            // 读取手机的渠道
            try {
                PackageManager localPackageManager = context
                        .getPackageManager();
                ApplicationInfo localApplicationInfo = localPackageManager
                        .getApplicationInfo(context.getPackageName(), 128);
                // Only the package com.brivazo.android.app reads its channel from APK entries via
                // getChannel; any other package uses the UMENG_CHANNEL meta-data value. Missing
                // metaData and other failures are swallowed, so UmengChannel and UmengKey keep
                // their earlier values.
                if ("com.brivazo.android.app".equals(mOutContext
                        .getPackageName())) {
                    UmengChannel = getChannel(mOutContext);
                } else {
                    UmengChannel = (String) localApplicationInfo.metaData
                            .get("UMENG_CHANNEL");
                }
                UmengKey = (String) localApplicationInfo.metaData
                        .get("UMENG_APPKEY");
            } catch (Exception localException) {
            }
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Device identity is first read back from brivazo_cache/tmp in the app's own files
            // folder, which other apps cannot read, so earlier values are reused. The file holds
            // one line in the form "DeviceID-MacId".
            try {
                // 到缓存目录读取tmp文件，来读取永久标示
                File filesPath = context.getFilesDir();
                // 判断文件是否存在
                File tmpFile = new File(filesPath.getAbsoluteFile()
                        .getAbsoluteFile() + "/brivazo_cache", "tmp");
                // 如果不存在，则创建目录
                List<String> infoList = null;
                // When the tmp file is missing, only the folder is created and infoList stays
                // null, which sends control to the branch that computes fresh ids and writes the
                // file.
                if (!tmpFile.exists()) {
                    File cacheDir = new File(filesPath.getAbsoluteFile()
                            .getAbsoluteFile() + "/brivazo_cache");
                    cacheDir.mkdir();
                } else {
                    // 读取文件内容
                    infoList = FileUtil.readFile(tmpFile);
                }

                // 如果存在，则进行读取
                if (null != infoList && infoList.size() > 0) {
                    // Only the first line is used. For example, a stored line
                    // "null-aa:bb:cc:dd:ee:ff" gives DeviceID "null", which the check below turns
                    // back into null, so UniqueDeviceID falls back to the MD5 of the MAC part. A
                    // line without "-" makes temp[1] throw, and the catch below then recomputes
                    // the ids.
                    for (String key : infoList) {
                        // 得到string，然后获取到其中的内容
                        String[] temp = key.split("-");
                        DevUtil.v("grj", "读取本地标示：" + key);
                        DeviceID = temp[0];
                        MacId = temp[1];
                        if ("null".equals(DeviceID)) {
                            DeviceID = null;
                        }
                        UniqueDeviceID = DeviceID;
                        if (TextUtils.isEmpty(UniqueDeviceID)
                                || UniqueDeviceID.trim().length() == 0) {
                            UniqueDeviceID = MD5Util.Md5(MacId);
                        }
                        break;
                    }
                } else {
                    // With no cached line, the IMEI is used first, then the MD5 of the Wi-Fi MAC
                    // when the IMEI is blank. The raw pair is then saved so that later launches
                    // take the branch above; a null DeviceID is written as the text "null".
                    if (mTelephonyMgr != null) {
                        DeviceID = mTelephonyMgr.getDeviceId();
                        UniqueDeviceID = DeviceID;
                    }
                    MacId = getLocalMacAddress(context);
                    MacIdMD5 = MD5Util.Md5(MacId);
                    if (TextUtils.isEmpty(UniqueDeviceID)
                            || UniqueDeviceID.trim().length() == 0) {
                        UniqueDeviceID = MacIdMD5;
                    }
                    // 写到本地文件中
                    String content = DeviceID + "-" + MacId;
                    DevUtil.v("grj", "写入本地标示:" + content);
                    FileUtil.createFile(filesPath.getAbsoluteFile()
                            .getAbsoluteFile() + "/brivazo_cache", "tmp", content);
                }
            } catch (Exception ex) {
                // Any failure while reading, parsing or writing lands here; the ids are recomputed
                // as on the fresh path, but nothing is saved.
                ex.printStackTrace();
                if (mTelephonyMgr != null) {
                    DeviceID = mTelephonyMgr.getDeviceId();
                    UniqueDeviceID = DeviceID;
                }
                try {
                    MacId = getLocalMacAddress(context);
                    MacIdMD5 = MD5Util.Md5(MacId);
                    if (TextUtils.isEmpty(UniqueDeviceID)
                            || UniqueDeviceID.trim().length() == 0) {
                        UniqueDeviceID = MacIdMD5;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The Android ID becomes UniqueDeviceID only when both earlier sources left it
                // blank.
                AndroidID = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(UniqueDeviceID)
                        || UniqueDeviceID.trim().length() == 0) {
                    UniqueDeviceID = AndroidID;
                }
            } catch (Exception ex) {
            }
            // getUUID works with preferences storage, so it runs on a new thread. The thread is
            // not joined, so DeviceID and UniqueDeviceID may change after initialize returns, and
            // readers can see the earlier values.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    uuid = getUUID();
                    // 0、判断imei是否为空，为空则用UUID
                    if (DeviceID == null || DeviceID.trim().length() < 8) {
                        DeviceID = uuid;
                    }
                    // 1、判断UniqueDeviceID是否为空
                    if (TextUtils.isEmpty(UniqueDeviceID)
                            || UniqueDeviceID.trim().length() == 0) {
                        UniqueDeviceID = uuid;
                    }
                }
            }).start();

            if (mTelephonyMgr != null) {
                PhoneNum = mTelephonyMgr.getLine1Number();
            }
            NetWorkType = NetworkUtil.getNetWorkTypeStr(mOutContext);
            LocalIpAddress = NetworkUtil.getLocalIpAddress();
        } catch (Exception e) {
            // Catches failures the inner blocks do not handle, such as a missing package; fields
            // set before the failure keep their new values.
            DevUtil.d(PhoneInfoUtil.class.getName(), String.valueOf(e));
            e.printStackTrace();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getUUID() {
        // Returns the cached id when one is stored; otherwise it builds one once and saves it, so
        // later calls return the same value.
        final SharedPreferences prefs = mOutContext.getSharedPreferences(
                PREFS_FILE_DEVICE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);

        if (id == null || id.trim().length() <= 0) {
            // Use the Android ID unless it's broken, in which case fallback on
            // deviceId,
            // unless it's not available, then fallback on a random number which
            // we store
            // to a prefs file
            UUID uuid;
            try {
                final String androidId = Settings.Secure.getString(
                        mOutContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A name-based UUID from the Android ID is used unless the ID equals this one
                // fixed value. In that case the IMEI is hashed into a UUID instead, and with no
                // IMEI a random UUID is used.
                if (!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId
                            .getBytes("utf8"));
                } else {
                    final String deviceId = ((TelephonyManager) mOutContext
                            .getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId();
                    uuid = deviceId != null ? UUID
                            .nameUUIDFromBytes(deviceId.getBytes("utf8"))
                            : UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                // Rethrows the checked encoding failure as an unchecked one, which escapes getUUID
                // and ends the background thread's run.
                throw new RuntimeException(e);
            }

            // Write the value out to the prefs file
            String rawUniqueId = new String(uuid.toString().getBytes());
            // A UUID string is 36 characters, so this test always passes, and the stored id is the
            // short form that ShortUrlGeneratorUtil.shortUrl computes from AppName and the UUID
            // text.
            if (rawUniqueId != null && rawUniqueId.length() > 10) {
                id = ShortUrlGeneratorUtil.shortUrl(AppName, rawUniqueId);
            }
            // commit writes synchronously and blocks the calling thread, which in initialize is
            // the background thread.
            prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        return id;
    }

    /**
     * Returns an empty string when getConnectionInfo gives null; otherwise it returns the raw
     * value from WifiInfo.getMacAddress.
     */
    public static String getLocalMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null)
            macAddress = info.getMacAddress();
        return macAddress;
    }

    /**
     * Unlike getLocalMacAddress, returns an empty string for a null or blank MAC and the MD5 of
     * the MAC otherwise.
     */
    public static String getLocalMacAddressWithMD5(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return "";
        } else {
            if (info.getMacAddress() == null)
                return "";
            if (info.getMacAddress().trim().length() == 0)
                return "";
            else {
                return MD5Util.Md5(info.getMacAddress());
            }
        }
    }

    /**
     * Looks up Build's declared method getString by reflection and calls it with
     * "ro.build.description"; if that method is static, the Build instance passed to invoke is
     * ignored. Any failure is logged and "unknown" is returned.
     */
    public static String getBuildDescription() {
        String desc = "unknown";
        try {
            Class<?> systemProperties = Class.forName("android.os.Build");
            Class<?>[] paraTypes = new Class[] { Class.forName("java.lang.String") };

            Method get = systemProperties.getDeclaredMethod("getString",
                    paraTypes);

            if (!get.isAccessible()) {
                get.setAccessible(true);
            }
            Object[] objs = new Object[] { "ro.build.description" };

            desc = (String) get.invoke(new Build(), objs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desc;
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits and counts large or bigger size classes as tablets, since
        // these constants rise with screen size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Scans the installed APK's zip entries for the first name that contains META-INF/channel_ and
     * returns the rest of the name; for example, META-INF/channel_abc yields abc. With no match or
     * on an IOException it returns "defaultChannel".
     */
    public static String getChannel(Context context) {
        String channel = "defaultChannel";
        ApplicationInfo appinfo = null;

        appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/channel_")) {
                    channel = entryName.replace("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file handle even when reading fails.
            if (null != zipfile) {
                try {
                    zipfile.close();
                    zipfile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**
     * Builds a one-line dump of the collected fields in a toString style; fields not yet set
     * appear as null.
     */
    public static String print() {
        StringBuilder sqlbuilder = new StringBuilder();
        sqlbuilder.append("PhoneInfoUtil{");
        sqlbuilder.append("AppName='").append(AppName).append('\'');
        sqlbuilder.append(", AppPlatform='").append(AppPlatform).append('\'');
        sqlbuilder.append(", VersionCode=").append(VersionCode);
        sqlbuilder.append(", VersionName='").append(VersionName).append('\'');
        sqlbuilder.append(", UmengChannel='").append(UmengChannel).append('\'');
        sqlbuilder.append(", UmengKey='").append(UmengKey).append('\'');
        sqlbuilder.append(", Model='").append(Model).append('\'');
        sqlbuilder.append(", OSVer='").append(OSVer).append('\'');
        sqlbuilder.append(", OSDesc='").append(OSDesc).append('\'');
        sqlbuilder.append(", ccid='").append(ccid).append('\'');
        sqlbuilder.append(", gcid='").append(gcid).append('\'');
        sqlbuilder.append(", lng='").append(lng).append('\'');
        sqlbuilder.append(", lat='").append(lat).append('\'');
        sqlbuilder.append(", DeviceID='").append(DeviceID).append('\'');
        sqlbuilder.append(", AndroidID='").append(AndroidID).append('\'');
        sqlbuilder.append(", MacId='").append(MacId).append('\'');
        sqlbuilder.append(", MacIdMD5='").append(MacIdMD5).append('\'');
        sqlbuilder.append(", UniqueDeviceID='").append(UniqueDeviceID)
                .append('\'');
        sqlbuilder.append(", uuid='").append(uuid).append('\'');
        sqlbuilder.append(", PhoneNum='").append(PhoneNum).append('\'');
        sqlbuilder.append(", NetWorkType='").append(NetWorkType).append('\'');
        sqlbuilder.append(", LocalIpAddress='").append(LocalIpAddress)
                .append('\'');
        sqlbuilder.append('}');
        return sqlbuilder.toString();
    }
}
