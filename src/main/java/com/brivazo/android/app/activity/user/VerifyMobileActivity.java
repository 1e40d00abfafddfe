/*
 * Runs a phone-number sign-in screen: the user enters a mobile number, requests a verification
 * code, then submits the code to log in or to bind the number to the current account.
 * onMobileChange checks the input and enables or disables the two buttons. getVerify and
 * submitVerify send API calls tagged with REQUEST_* codes, and onHttpSuccess and onHttpFailed act
 * on the response by that code. The from value set at launch picks which call submitVerify makes
 * and how back navigation behaves, while countNum, handler and runnable share the resend countdown
 * state.
 */
package com.brivazo.android.app.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.BrokerIntroMapActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.service.ChatService;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;
import com.brivazo.chat.client.ChatManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登录页
 *
 * 核心代码 {@link #submitVerify()}
 */
public class VerifyMobileActivity extends BaseActivity {

    @InjectView(R.id.et_mobile)
    EditText etMobile; // 手机号码
    @InjectView(R.id.et_verify)
    EditText etVerify; // 验证码
    @InjectView(R.id.btn_getverify)
    Button btnGetverify; // 获取验证码
    @InjectView(R.id.btn_verify)
    Button btnVerify; // 登录
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_tip_label)
    TextView tvTipLabel;
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Holds the last number taken from etMobile; after a successful binding it is returned to the
     * caller.
     */
    private String mobile = "";

    /**
     * Counted down once per tick by runnable and put back to 60 when it reaches zero.
     */
    private int countNum = 60; // 获取验证码倒计时
    /**
     * Read from EXTRA_FROM in onCreate; it is 0 when the extra is absent, which sends submitVerify
     * to its default login branch.
     */
    private int from = 0; // 页面是由哪个页面进入的
    private boolean isNeedShow; // 手机号由外部传入时为 true，登录成功后不再提示

    /**
     * 主动登陆(普通手机登陆)
     */
    public static final int REQUEST_LOGIN = 0;

    /**
     * 获取验证码
     */
    public static final int REQUEST_GET_VERIFYCODE = 1;

    /**
     * 预约登录
     */
    public static final int REQUEST_LOGIN_COMMISSION = 2;

    /**
     * 绑定手机号
     */
    public static final int REQUEST_LOGIN_FOR_RESULT = 3;

    /**
     * 退出登陆通知
     */
    public static final int REQUEST_LOGIN_TO_MAIN = 4;

    /**
     * 记录 getverify 倒计时
     */
    Handler handler = new Handler();

    /**
     * Reposts itself every 1000 ms while countNum is positive, so starting from 60 it shows 59
     * down to 0. On the next tick it restores the label and re-enables the button, about 61
     * seconds after the first post.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (countNum > 0) {
                --countNum;
                btnGetverify.setTextColor(getResources().getColor(R.color.agjTabTextColor));

                btnGetverify.setText(countNum + "秒后可重发");
                handler.postDelayed(this, 1000);
            }
            else {
                // Restoring 60 lets the next successful code request run a full countdown again.
                countNum = 60;
                btnGetverify.setTextColor(getResources().getColor(R.color.agjOrangeColor));

                btnGetverify.setText("获取验证码");
                btnGetverify.setEnabled(true);
            }
        }
    };

    public static final String EXTRA = "extra"; // mobile
    public static final String EXTRA_EDITABLE = "EXTRA_EDITABLE"; // 手机号是否可编辑, true 可以编辑, false 不可编辑
    public static final String EXTRA_FROM = "extra_from"; // 页面由哪里来

    public static final String EXTRA_MOBILE = "extra_mobile"; // 要改变的手机号

    // 预约来源
    public static final int EXTRA_FROM_COMMISSION = 2;
    // 修改手机号来源
    public static final int EXTRA_FROM_CHANGEMOBILE = 3;
    // 退出登陆通知
    public static final int EXTRA_FROM_LOGOUTNOTIFY = 4;

    public static final int RESULT_LOGIN_OK = 9;

    // 用户常量
    public static final int TYPE_USER = 1;
    // 经纪人常量
    public static final int TYPE_BROKER = 2;

    /**
     * Opened by gotoAgreement in the in-app web view.
     */
    public static final String AGREEMENT_STR = "http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=212466192&idx=1&sn=e30bb2a2f87145fc6367f152cfcdef90#rd";

    /**
     * Starts the screen with a prefilled number; onCreate then requests a code for it at once and
     * keeps the tip label visible.
     */
    public static Intent newIntent(Context packageContext, String mobile, boolean type) {
        Intent intent = new Intent(packageContext, VerifyMobileActivity.class);
        intent.putExtra(EXTRA, mobile);
        intent.putExtra(EXTRA_EDITABLE, type);
        return intent;
    }

    /**
     * Starts the screen with only an origin code, so no number is prefilled and onCreate hides the
     * tip label.
     */
    public static Intent newIntent(Context packageContext, int from) {
        Intent intent = new Intent(packageContext, VerifyMobileActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        // Injection must come before setView, which writes to tvTipLabel and tvAgreement.
        ButterKnife.inject(this);
        setView();

        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt(EXTRA_FROM);
            mobile = getIntent().getExtras().getString(EXTRA);
            getIntent().getExtras().getBoolean(EXTRA_EDITABLE, false);
            if (!TextUtils.isEmpty(mobile)) {
                // setText fires the text watcher, so onMobileChange has already set the button
                // states before getVerify runs.
                etMobile.setText(mobile);
                etVerify.requestFocus(); // 软件盘弹开直接定位到验证码输入框
                getVerify();
                // Marks the prefilled case; onHttpSuccess then skips the login-success toast.
                isNeedShow = true;
            }
            else {
                tvTipLabel.setVisibility(View.GONE);
            }
        }
        else {
            tvTipLabel.setVisibility(View.GONE);
        }
    }

    private void setView() {
        // The tip text is replaced only when the app config exists and holds a non-empty HTML tip;
        // otherwise the layout's own text stays.
        if (null != BrivazoApp.getInstance().getConfig() && !TextUtils.isEmpty(BrivazoApp.getInstance().getConfig().getLoginHtmlTip())) {
            tvTipLabel.setText(Html.fromHtml(BrivazoApp.getInstance().getConfig().getLoginHtmlTip()));
        }

        tvAgreement.setText(Html.fromHtml("注册即表示同意<font color='#007fff'>安个家用户协议</font>"));
    }

    @OnTextChanged(R.id.et_mobile)
    protected void onMobileChange() {
        // A number counts as valid only when its trimmed text has exactly 11 characters and starts
        // with '1'. For example, "13800000000" enables both buttons, while "23800000000" or a
        // 10-digit entry disables them.
        if (etMobile.getText().toString().trim().length() == 11) {
            // mobile is updated only for 11-character input, so shorter edits keep the previous
            // value.
            mobile = etMobile.getText().toString().trim();
            if (mobile.charAt(0) == '1') {
                btnGetverify.setEnabled(true);
                btnVerify.setEnabled(true);
            }
            else {
                btnGetverify.setEnabled(false);
                btnVerify.setEnabled(false);
            }
        }
        else {
            btnGetverify.setEnabled(false);
            btnVerify.setEnabled(false);
        }
    }

    // 去用户协议
    @OnClick(R.id.tv_agreement)
    protected void gotoAgreement() {
        startActivity(WebviewActivity.newIntent(mContext, "安个家用户协议", AGREEMENT_STR));
    }

    @OnClick(R.id.btn_getverify)
    protected void getVerify() {
        if (etMobile.getText().toString().trim().length() == 11) {
            mobile = etMobile.getText().toString().trim();
            if (mobile.charAt(0) == '1') {
                // Disabled before the call so repeated taps cannot send duplicate requests.
                // onHttpSuccess keeps it off for the countdown, and onHttpFailed turns it back on.
                btnGetverify.setEnabled(false);
                ApiClient.getUserApi().getCode(mobile, getCallBack(REQUEST_GET_VERIFYCODE));
            }
            else {
                showToast("手机号码有误");
            }
        }
        else {
            showToast("手机号码有误");
        }
    }

    @OnClick(R.id.btn_verify)
    protected void submitVerify() {
        // The leading-'1' check is not repeated here; onMobileChange disables btnVerify whenever
        // an 11-character number fails it.
        if (etMobile.getText().toString().trim().length() == 11) {
            if (etVerify.getText().toString().trim().length() > 0) {
                String verifyCode = etVerify.getText().toString().trim();
                mobile = etMobile.getText().toString().trim();
                showLoading();

                // from chooses both the API call and the request code that later routes the
                // response. The commission, logout-notice and default origins log in, while the
                // change-mobile origin binds the number.
                switch (from) {
                    case EXTRA_FROM_COMMISSION:
                        ApiClient.getUserApi().loginIn(ChatClient.getInstance().getClientId(), "1", mobile, verifyCode, getCallBack(REQUEST_LOGIN));
                        break;
                    // This branch needs a logged-in user, because it reads the user id from
                    // BrivazoApp.getUser_2().
                    case EXTRA_FROM_CHANGEMOBILE:
                        // 绑定手机号
                        ApiClient.getUserApi().addMobile(BrivazoApp.getUser_2().getUserId(), mobile, verifyCode, getCallBack(REQUEST_LOGIN_FOR_RESULT));
                        break;
                    case EXTRA_FROM_LOGOUTNOTIFY:
                        // Tagged REQUEST_LOGIN_TO_MAIN so that a success also opens MainActivity
                        // before the normal login handling.
                        ApiClient.getUserApi().loginIn(ChatClient.getInstance().getClientId(), "1", mobile, verifyCode, getCallBack(REQUEST_LOGIN_TO_MAIN));

                        break;
                    default:
                        ApiClient.getUserApi().loginIn(ChatClient.getInstance().getClientId(), "1", mobile, verifyCode, getCallBack(REQUEST_LOGIN));
                        break;
                }
            }
            else {
                showToast("验证码没有输入");
            }
        }
        else {
            showToast("手机号输入错误");
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_LOGIN_TO_MAIN:
                startActivity(new Intent(mContext, MainActivity.class));
                // 继续执行登录处理
            case REQUEST_LOGIN: {
                User user = JSON.parseObject(result, User.class);
                // A user type of 2, the same value as TYPE_BROKER, is refused without storing the
                // login or setting a result.
                if (user.getUserType() == 2) {
                    // 经纪人登陆不通过
                    showToast("经纪人账号不能登录");
                }
                else {
                    BrivazoApp.getInstance().loginIn(user);
                    ChatManager.getFriendsAndMessage(this, null, ChatService.getInstance());

                    // 登陆成功
                    setResult(Activity.RESULT_OK);
                    if (!isNeedShow) {
                        showToast("登录成功");
                    }
                }
                // Runs for both accepted and refused users, so a refused login also closes the
                // screen, without RESULT_OK.
                finish();
                break;
            }
            case REQUEST_GET_VERIFYCODE: {
                // This label is replaced almost immediately, because the countdown below starts
                // with zero delay and its first tick overwrites it.
                btnGetverify.setText("已发送");
                btnGetverify.setEnabled(false);
                handler.postDelayed(runnable, 0);
                break;
            }
            case REQUEST_LOGIN_FOR_RESULT: {
                Intent intentChangeMibile = new Intent();
                // The bound number goes back to the caller under EXTRA_MOBILE.
                intentChangeMibile.putExtra(EXTRA_MOBILE, mobile);
                setResult(Activity.RESULT_OK, intentChangeMibile);
                finish();
                break;
            }
            default:
                // Any other request code only re-enables the code button.
                btnGetverify.setEnabled(true);
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // A failed code request re-enables the send button; a failed login or binding leaves a
        // running countdown alone.
        if (requestCode == REQUEST_GET_VERIFYCODE) {
            btnGetverify.setEnabled(true);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Coming from the logout notice, back first opens BrokerIntroMapActivity, and the default
        // handling then closes this screen.
        if (from == EXTRA_FROM_LOGOUTNOTIFY) {
            startActivity(new Intent(this, BrokerIntroMapActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes the screen, and super is still called afterwards.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
