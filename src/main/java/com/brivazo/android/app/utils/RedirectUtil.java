/*
 * Builds explicit Intents for the app's screens without starting them, leaving that to the caller.
 * Several methods defer to an activity's own newIntent factory, and the MainActivity ones choose a
 * tab. loginAndRedirct is the only method that starts an activity, and it sends the user through
 * login first when no user is signed in.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.content.Intent;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.calendar.CalendarActivity;
import com.brivazo.android.app.activity.DelegateActivity;
import com.brivazo.android.app.activity.delegate.VisitFeedActivity;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;
import com.brivazo.android.app.activity.property.FindPropertyActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.activity.user.UserCenterActivity;
import com.brivazo.android.app.activity.visit.VisitCommentActivity;
import com.brivazo.android.app.activity.visit.VisitInfoActivity;
import com.brivazo.android.app.model.PropFilterParm;

public class RedirectUtil {

    /**
     * 房源列表
     */
    public static Intent intentPropertyList(Context context) {
        // A plain intent with no filter and no exit flag, unlike the overloads below that go
        // through FindPropertyActivity.newIntent.
        Intent intent = new Intent(context, FindPropertyActivity.class);
        return intent;
    }

    public static Intent intentPropertyList(Context context, boolean isExitGoMain) {
        // Passes a null filter, so only isExitGoMain reaches newIntent.
        return intentPropertyList(context, null, isExitGoMain);
    }

    public static Intent intentPropertyList(Context context, PropFilterParm propFilterParm, boolean isExitGoMain) {
        Intent intent = FindPropertyActivity.newIntent(context, propFilterParm, isExitGoMain);
        return intent;
    }

    /**
     * 首页
     */
    public static Intent intentHome(Context context) {
        Intent intent = MainActivity.newIntent(context, MainActivity.TAB_HOME);
        return intent;
    }

    /**
     * 日历
     */
    public static Intent intentCalendar(Context context) {
        Intent intent = CalendarActivity.newIntent(context);
        return intent;
    }

    /**
     * 找房首页
     */
    public static Intent intentDelegate(Context context) {
        Intent intent = new Intent(context, DelegateActivity.class);
        return intent;
    }

    /**
     * 首页-微聊
     */
    public static Intent intentWeiliao(Context context) {
        Intent intent = MainActivity.newIntent(context, MainActivity.TAB_WECHAT);
        return intent;
    }

    /**
     * 个人中心
     */
    public static Intent intentUserCenter(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        return intent;
    }

    /**
     * 房源管家（房源管理）入口
     */
    public static Intent intentSellerPropertyList(Context context) {
        // This method and intentDelegateList both go through intentSellerManagePage, so they
        // return equal intents for the landlord tab.
        return RedirectUtil.intentSellerManagePage(context);
    }

    /**
     * 找房管家（找房订单管理）入口
     */
    public static Intent intentDelegateList(Context context) {
        return RedirectUtil.intentSellerManagePage(context);
    }

    /**
     * FEED页面入口
     */
    public static Intent intentVisitFeedPage(Context context, long id) {
        // The id reaches VisitFeedActivity unchanged through its own newIntent, as it does in the
        // comment and detail entries below.
        Intent intent = VisitFeedActivity.newIntent(context, id);
        return intent;
    }

    /**
     * 带看评论页面入口
     */
    public static Intent intentVisitReviewPage(Context context, long id) {
        Intent intent = VisitCommentActivity.newIntent(context, id);
        return intent;
    }

    /**
     * 登出处理入口
     */
    public static Intent intentLogoutTo(Context context) {
        // Has the same target as intentLogout: both open GuideLoginActivity with no extras.
        Intent intent = new Intent(context, GuideLoginActivity.class);
        return intent;
    }


    /**
     * 首页-管家
     */
    public static Intent intentSellerManagePage(Context context) {
        // intentHome, intentWeiliao and this method differ only in the tab constant given to
        // MainActivity.newIntent.
        Intent intent = MainActivity.newIntent(context, MainActivity.TAB_LANDLORD);
        return intent;
    }

    /**
     * 带看详情
     */
    public static Intent intentVisitDetail(Context context, long id) {
        Intent intent = VisitInfoActivity.newIntent(context, id);
        return intent;
    }

    /**
     * 我的积分详情
     */
    public static Intent intentMyScoreDetail(Context context) {
        Intent intent = new Intent(context, ScoreActivity.class);
        return intent;
    }

    /**
     * 登出处理入口
     */
    public static Intent intentLogout(Context context) {
        Intent intent = new Intent(context, GuideLoginActivity.class);
        return intent;
    }

    /**
     * When BrivazoApp.getUser_2() is null, the pending action is reset and the login screen starts
     * with the target intent passed to LoginActivity.newIntent, even if that intent is null. When
     * a user is signed in, the target starts directly, and a null target does nothing.
     */
    public static void loginAndRedirct(Context context, Intent intent) {

        if (BrivazoApp.getUser_2() == null) {
            ActionUtil.setAction("");
            Intent loginIntent = LoginActivity.newIntent(context, intent);
            context.startActivity(loginIntent);

        } else {

            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

}
