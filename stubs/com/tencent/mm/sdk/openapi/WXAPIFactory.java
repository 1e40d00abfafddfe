// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The handle it
// makes looks for the WeChat app (package com.tencent.mm) on the device and hands requests to it by
// an Intent; with no WeChat app installed nothing is sent, so a sign-in or share never completes by
// itself. A test that installs a package of that name and completes the sign-in calls the app's own
// code (WeiXinAccessCompleteEvent) itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {

    /**
     * checkSignature is ignored in this stub, while the WeChat SDK uses it to decide whether to
     * check the signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class Api implements IWXAPI {
        static final String WECHAT_PACKAGE = "com.tencent.mm";
        static final String ACTION_REQUEST = "com.tencent.mm.sdk.openapi.REQUEST";

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return packageInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = packageInfo();
            return info == null ? 0 : info.versionCode;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            Intent intent = new Intent(ACTION_REQUEST);
            intent.setPackage(WECHAT_PACKAGE);
            intent.putExtra("app_id", appId);
            intent.putExtra("transaction", req.transaction);
            intent.putExtra("type", req.getClass().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        private PackageInfo packageInfo() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
