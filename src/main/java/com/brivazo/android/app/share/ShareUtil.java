/*
 * Wraps the WeChat and Weibo SDKs for login and link sharing. A single static IWXAPI is created
 * and registered with the app id read from manifest metadata. registerWeixin creates it, or the
 * first login or share call does so lazily, and later calls reuse it. Sharing checks that WeChat
 * is installed and builds a webpage message from a Share. It then moves to the main thread and
 * loads the share image, so the image can be attached as a thumbnail before the request is sent.
 * Weibo login keeps its SsoHandler in a static field so that onWeiboResult can later pass the
 * activity result back to it.
 */
package com.brivazo.android.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class ShareUtil  {

    public static SsoHandler mSsoHandler;
    private static Oauth2AccessToken mAccessToken;
    private static AuthInfo mAuthInfo;
    /**
     * Shared by every WeChat method here; it stays null until registerWeixin, LoginWeixin or
     * shareWeixin first creates it.
     */
    private static IWXAPI api;
    /**
     * Lowest getWXAppSupportAPI() value for which a timeline share goes ahead without the
     * unsupported-version toast.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


    /**
     * Reads weixin_app_id from the application's manifest metadata. If the lookup throws, for
     * example because the package has no metadata bundle and metaData is null, the exception is
     * printed and the default string is returned. If the bundle exists but lacks the key,
     * getString returns null and so does this method.
     */
    private static String getAppId(Context context) {
        String APP_ID = "YOUR_WEIXIN_APP_ID";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = appInfo.metaData.getString("weixin_app_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return APP_ID;
    }

    /**
     * Creates and registers the shared IWXAPI; calling it again replaces the earlier instance.
     */
    public static void registerWeixin(Context context) {
        String APP_ID = getAppId(context);
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Sends a WeChat authorization request with the userinfo scope, first registering the API if
     * no earlier call has done so. When WeChat is not installed, a long toast is shown instead and
     * no request is sent.
     */
    public static void LoginWeixin(Context context) {
        if (api == null) {
            DevUtil.w("grj", "registerWeixin before login");
            String APP_ID = getAppId(context);
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);
            api.registerApp(APP_ID);
        }

        // Installation is the only check made before the request is sent.
        boolean isPaySupported = api.isWXAppInstalled();

        if (!isPaySupported) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_LONG).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }

    /**
     * Shares the Share as a webpage link: to the timeline when isCircle is true, to a chat
     * otherwise. A null share returns silently after the install check. Null or empty url,
     * description, title and image fields are set to the empty string on the Share object itself,
     * so the caller's object is modified.
     */
    public static void shareWeixin(final Context context, final boolean isCircle, final Share share) {
        if (api == null) {
            String APP_ID = getAppId(context);
            api = WXAPIFactory.createWXAPI(context, APP_ID, true);
            api.registerApp(APP_ID);
        }

        if (api.isWXAppInstalled()) {
            if (isCircle && api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
                showToast(context, "您当前的微信版本不支持朋友圈分享");
            }
            if (!(share != null)) {
                return;
            }
            if ((TextUtils.isEmpty(share.getUrl()))) {
                share.setUrl("");
            }
            if ((TextUtils.isEmpty(share.getDesc()))) {
                share.setDesc("");
            }
            if ((TextUtils.isEmpty(share.getTitle()))) {
                share.setTitle("");
            }
            if ((TextUtils.isEmpty(share.getImage()))) {
                share.setImage("");
            }
            // At this point the message carries only the link, title and description; the
            // thumbnail is added later, once the image has loaded.
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.getUrl();
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.description = share.getDesc();
            msg.title = share.getTitle();

            //  如果非主线程,切换到主线程
            if (Looper.myLooper() != Looper.getMainLooper()) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        shareToWechat(share, isCircle, msg);
                    }
                });
            } else {
                shareToWechat(share, isCircle, msg);

            }
        } else {
            showToast(context, "请先安装微信客户端");
        }
    }

    /**
     * Loads the share image at 100x100 and sends the request from the loader callback. On failure,
     * the message goes out without a thumbnail. On success, a bitmap that is present and not
     * recycled is first converted to thumbData; if the conversion throws, the message is still
     * sent without it. A cancelled load sends nothing.
     */
    private static void shareToWechat(final Share share, final boolean isCircle, final WXMediaMessage msg) {
        ImageHelper.displayImage(share.getImage(), ImageSize.s100x100, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Timeline scene when isCircle is true, chat session otherwise; onLoadingComplete
                // makes the same choice.
                req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // 加载到的图片作为分享缩略图
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        msg.thumbData = Util.bmpToByteArray(bitmap, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Builds a request id from the type and the current time in milliseconds, e.g. type webpage at
     * 123 ms gives webpage123; a null type yields only the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Calls from any thread other than the main one are posted through HandlerUtil rather than
     * creating the toast on the calling thread.
     */
    private static void showToast(final Context context, final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts Weibo SSO authorization. The context must be an Activity, since it is cast to one for
     * the SsoHandler. The handler is kept in mSsoHandler, and the outcome goes to a new
     * WeiboAutherListener.
     */
    public static void loginToWeibo(Context context) {

        mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler((Activity) context, mAuthInfo);
        mSsoHandler.authorize(new WeiboAutherListener(context));
    }

    /**
     * Forwards an activity result to the handler created by loginToWeibo so that authorization can
     * finish; before any Weibo login has started it does nothing.
     */
    public static void onWeiboResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
