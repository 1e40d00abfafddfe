/*
 * Receives the outcome of a Weibo authorization. A completed result is parsed into an access
 * token. Only a token whose session is valid is saved through AccessTokenKeeper and announced by
 * posting a WeiboLoginCompleteEvent; a null or invalid token, a cancel or an exception is only
 * logged.
 */
package com.brivazo.android.app.share;

import android.content.Context;
import android.os.Bundle;

import com.brivazo.android.app.model.event.WeiboLoginCompleteEvent;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboAutherListener implements WeiboAuthListener {

    Context context;

    public WeiboAutherListener(Context context) {
        this.context = context;
    }

    /**
     * Static, so it holds the token from the most recent onComplete across all listener instances.
     */
    private static Oauth2AccessToken mAccessToken;

    @Override
    public void onComplete(Bundle values) {
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken == null) {
            DevUtil.d("zj","is null");
        } else {
            if (mAccessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(context, mAccessToken);
                WeiboLoginCompleteEvent weiboLoginCompleteEvent = new WeiboLoginCompleteEvent();
                EventHelper.getHelper().post(weiboLoginCompleteEvent);
            } else {
                DevUtil.d("zj","login error");

            }
        }
    }

    @Override
    public void onCancel() {
        DevUtil.d("zj","login cancel");

    }

    @Override
    public void onWeiboException(WeiboException e) {
        DevUtil.d("zj","login exception");
    }
}
