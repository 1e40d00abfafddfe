/*
 * Holds two process-wide flags that initialize sets once; it should run before any logging,
 * because debug stays false until then. The debug flag decides whether the v, d, i, w and e
 * methods reach android.util.Log at all, and they drop their messages when it is off. The
 * allowedKey flag records whether the app's signing key matches one of the two hashes given.
 */
package com.brivazo.android.commonutils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

/**
 * 开发工具: the debug switch and the log switch. initialize reads the app's signing key and its
 * debuggable flag; logs are printed only in debug.
 */
public class DevUtil {

    private static boolean debug = false;

    private static boolean allowedKey = false;

    /**
     * debugSigHash / releaseSigHash are the hash codes of the debug and release signing keys (0 when
     * not given). Debug is on when the app is debuggable or signed with the debug key.
     */
    public static void initialize(Context context, int debugSigHash, int releaseSigHash) {
        // Stays 0 when the package's signatures cannot be read, so no key match can set either
        // flag then.
        int sigHash = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature's hash is compared.
                sigHash = signatures[0].hashCode();
            }
        } catch (Exception e) {
            Log.e(DevUtil.class.getName(), "read signature", e);
        }
        // The != 0 test keeps an unread signature from matching a hash that was passed as 0.
        allowedKey = sigHash != 0 && (sigHash == debugSigHash || sigHash == releaseSigHash);
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // A debuggable build turns debug on whatever its key, so a release-signed debuggable build
        // logs, while the same build not debuggable does not.
        debug = debuggable || (sigHash != 0 && sigHash == debugSigHash);
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Whether the app is signed with one of the keys given to initialize.
     */
    public static boolean isAllowedKey() {
        return allowedKey;
    }

    public static boolean isAllowPrintLog() {
        return debug;
    }

    public static boolean hasAPILevel17() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public static void v(String tag, String msg) {
        if (isAllowPrintLog()) {
            // String.valueOf turns a null message into the text "null", so it still prints.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isAllowPrintLog()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isAllowPrintLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isAllowPrintLog()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isAllowPrintLog()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isAllowPrintLog()) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * tag, then the part of the code that logs, then the message.
     */
    public static void e(String tag, String where, String msg, Throwable tr) {
        if (isAllowPrintLog()) {
            Log.e(tag, where + ": " + msg, tr);
        }
    }
}
