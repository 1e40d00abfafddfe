/*
 * Login entry screen. It offers WeChat, phone and, when the app config allows guests, device
 * login. WeChat and device login end in an HTTP response under REQUEST_LOGIN; phone login returns
 * through onActivityResult. A successful login sends a user with no phone number to bind one, and
 * anyone else to the main page. The activity is registered on EventHelper from onCreate to
 * onDestroy so it receives WeChat token and config events. Back exits the app only on a second
 * press within two seconds.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.DevActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.GuideBindMobileActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.event.ConfigChangeEvent;
import com.brivazo.android.app.model.event.WeiXinAccessCompleteEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;
import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 用户登陆界面
 */
public class GuideLoginActivity extends BaseActivity {

    /**
     * Shared by the HTTP login calls and the LoginActivity and GuideBindMobileActivity launches.
     * Any RESULT_OK under this code in onActivityResult opens the main page.
     */
    private static final int REQUEST_LOGIN = 101;

    /**
     * Read by LocalImageHolderView at the carousel position, so its order must match the image
     * order.
     */
    final List<String> tips = new ArrayList<>();
    @InjectView(R.id.tv_access_guest)
    RelativeLayout tvAccessGuest;

    /**
     * Set by the first back press and cleared 2000 ms later.
     */
    private boolean doubleBackPressed;
    private int clickNum = 0;
    /**
     * Counts WeChat taps so that only one login is started. It is reset in onResume and after any
     * failed request.
     */
    int weiXinClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_login);
        ButterKnife.inject(this);
        EventHelper.getHelper().register(this);

        ActionUtil.setActionWithBp("1-1000001", getBeforePageId());
        // Applies the current guest setting at startup. The handler never reads its event, so null
        // is fine here.
        onConfigChange(null);
    }

    private void initImages() {
        List<Integer> images = new ArrayList<>();
        images.add((R.drawable.pic_dl1));
        images.add((R.drawable.pic_dl2));
        images.add((R.drawable.pic_dl3));

        tips.add("专业顾问为您服务，轻松又省力");
        tips.add("顾问服务全透明，拒绝黑中介");
        tips.add("100%真实，房源如您所见");
    }

    private int logoClickNum = 0;
    @OnClick(R.id.iv_logo)
    public void onLogoClick(){
        // Only debug builds count taps. The eighth tap, and every later one, opens DevActivity,
        // because the counter is never reset.
        if(DevUtil.isDebug()){
            logoClickNum++;
            if(logoClickNum > 7){
                startActivity(new Intent(this, DevActivity.class));
            }
        }
    }

    @OnClick(R.id.view_weixin_login)
    void weixinLogin() {
        ActionUtil.setAction("1-1000002");
        weiXinClickCount++;
        // Only the first tap since the last resume or failure starts WeChat login. Its token
        // arrives as WeiXinAccessCompleteEvent.
        if (weiXinClickCount <= 1) {
            ShareUtil.LoginWeixin(this);
        }
    }

    @OnClick(R.id.view_phone_login)
    void phoneLogin() {
        ActionUtil.setAction("1-1000003");
        startActivityForResult(LoginActivity.newIntent(this, false, false), REQUEST_LOGIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from WeChat, allows a fresh attempt.
        weiXinClickCount = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus registered in onCreate, then clears the bound guest view.
        EventHelper.getHelper().unregister(this);
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onWeiXinAccessComplete(WeiXinAccessCompleteEvent weiXinAccessCompleteEvent) {
        // A null or empty token is ignored, leaving the user on this screen.
        if (!TextUtils.isEmpty(weiXinAccessCompleteEvent.token)) {
            // 微信登录
            showLoading();
            ApiClient.getUserApi().wechatLogin(ChatClient.getInstance().getClientId(), ApiConstant.getLoginSecret(), weiXinAccessCompleteEvent.token, getCallBack(REQUEST_LOGIN));
        }
    }

    @Subscribe
    public void onConfigChange(ConfigChangeEvent event){
        // Each guest-enabled event attaches a new click listener, which replaces the previous one.
        if(BrivazoApp.getInstance().getConfig().isGuest()){
            // 显示访问
            tvAccessGuest.setVisibility(View.VISIBLE);
            tvAccessGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    // Device login shares REQUEST_LOGIN, so its success follows the same route as
                    // WeChat login.
                    ApiClient.getUserApi().deviceLogin(ChatClient.getInstance().getClientId(), ApiConstant.getLoginSecret(), getCallBack(REQUEST_LOGIN));
                }
            });
        }else{
            // 隐藏游客
            tvAccessGuest.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                User user = (User) JSON.parseObject(result, User.class);
                // The user is logged in before routing, so they are already signed in even if
                // phone binding is later cancelled.
                BrivazoApp.getInstance().loginIn(user);

                // A user without a phone number is sent to bind one. The main page and finish then
                // follow in onActivityResult. Otherwise the main page opens directly, and this
                // screen is finished here.
                if (user != null && TextUtils.isEmpty(user.getPhone())) {
                    // 未绑定手机号
                    Intent intent = GuideBindMobileActivity.newIntent(this);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    // 已登录
                    // 启动主页
                    startActivity(MainActivity.newIntent(this, MainActivity.TAB_HOME));
                    finish();
                }

                // RESULT_OK is set in both branches, for whatever started this activity.
                setResult(RESULT_OK);

                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Any failure re-enables the WeChat tap before the base class handles the error.
        weiXinClickCount = 0;
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK moves on. A cancelled phone login or bind leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                // 启动主页
                startActivity(MainActivity.newIntent(this, MainActivity.TAB_HOME));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window exits the app. Otherwise the flag is set and a timer
        // clears it after 2000 ms.
        if (doubleBackPressed) {
            BrivazoApp.getInstance().exitApp();
            finish();
        } else {
            doubleBackPressed = true;
            showToast("再按一次退出安个家");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public String getPageId() {
        return "1-1000000";
    }

    /////////////////////////////////////
    /// 轮播Holder
    /////////////////////////////////////
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * Inner class so it can read tips. createView must run before UpdateUI, which fills the
         * views found there, and the position must be a valid index into tips.
         */
        ImageView imageView;
        TextView tip;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_center_image, null, false);

            imageView = (ImageView) view.findViewById(R.id.iv_guide_img);
            tip = (TextView) view.findViewById(R.id.tv_guide_tip);

            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
            tip.setText(tips.get(position));
        }
    }
}
