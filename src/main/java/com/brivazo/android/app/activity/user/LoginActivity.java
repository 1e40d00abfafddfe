/*
 * Runs a phone-number login screen. The user enters a mobile number, requests a verification code,
 * types it in and submits; guest login and weixin login are the alternatives. Each network call is
 * tagged with a REQUEST_ code through getCallBack, and onHttpSuccess and onHttpFailed switch on
 * that tag to update buttons, start the resend countdown, or store the returned User and finish. A
 * Handler and Runnable pair drives a 60-step countdown on btnGetverify, which number edits cancel
 * through resetVerify. When a code request fails with error 2702, a dialog asks for an image code,
 * and its views are kept in fields so the image loader and the failure handler can update them.
 */
package com.brivazo.android.app.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.event.WeiXinAccessCompleteEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.net.SuperidolService;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.commonutils.data.ValidateUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.Random;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on inherited getCallBack, showLoading, showToast and getBeforePageId, and overrides the
 * onHttpSuccess and onHttpFailed hooks that receive the request tags.
 */
public class LoginActivity extends BaseActivity {
    public static final String EXTRA_REDIRECT_INTENT = "extra_redirct_intent";
    public static final String EXTRA_MOBILE = "extra_mobile";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_EDITABLE = "EXTRA_EDITABLE";
    /**
     * These values are stored under EXTRA_FROM. onCreate checks CHAT and SELL_PROP, while
     * submitVerify and onBackPressed check LOGOUTNOTIFY; any other value, DEFAULT included, takes
     * the default paths.
     */
    public static final int EXTRA_FROM_DEFAULT = 0;
    public static final int EXTRA_FROM_LOGOUTNOTIFY = 4;
    public static final int EXTRA_FROM_CHAT = 5;
    public static final int EXTRA_FROM_SELL_PROP = 6;

    /**
     * Tags passed to getCallBack and switched on in both HTTP hooks. REQUEST_LOGIN_TO_MAIN differs
     * from REQUEST_LOGIN only in that success also opens MainActivity.
     */
    public static final int REQUEST_LOGIN = 0;
    public static final int REQUEST_GET_VERIFYCODE = 1;
    public static final int REQUEST_LOGIN_TO_MAIN = 4;
    public static final int REQUEST_CHECK_IMAGE_VERIFY = 5;

    public static final String AGREEMENT_STR = "http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=212466192&idx=1&sn=e30bb2a2f87145fc6367f152cfcdef90#rd";

    // 用户类型
    public static final int TYPE_USER = 1;
    public static final int TYPE_BROKER = 2;

    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.et_verify)
    EditText etVerify;
    @InjectView(R.id.btn_getverify)
    TextView btnGetverify;
    @InjectView(R.id.btn_verify)
    TextView btnVerify;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_tip_label)
    TextView tvTipLabel;
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    @InjectView(R.id.tv_access_guest)
    TextView tvAccessGuest;
    @InjectView(R.id.view_weixin_login)
    View viewWeixinLogin;

    private Intent redirectIntent;
    /**
     * Holds the trimmed number last read from etMobile, or the EXTRA_MOBILE extra. getVerify and
     * checkImageVerify send this field rather than reading the box.
     */
    private String mobile = "";
    /**
     * Seconds left before a code may be re-requested. The runnable decrements it and resetVerify
     * puts it back to 60.
     */
    private int countNum = 60;
    private int from = 0;
    private boolean editable;
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_IMAGE = 2;
    private String verifyImageUrl = "";
    private boolean isResetVerify = false;

    /**
     * Views of the image-code dialog. They stay null until showVerifyImage first runs.
     * getImageVerifyUrl and switchShow check them for null. The image-check branch of onHttpFailed
     * does not check, because checkImageVerify is only reached from that dialog.
     */
    ProgressBar mLoading;
    ImageView mImage;
    TextView mTip;
    LinearLayout mLlContainer;
    FrameLayout mFlPb;
    MaterialDialog verifyImageDialog;

    /**
     * Prefills the phone and hides guest access while showing weixin. With editable false,
     * onCreate requests a code for that number at once; with true, it only fills the box.
     */
    public static Intent newIntent(Context context, String phone, boolean editable) {
        Intent intent = newIntent(context, null, EXTRA_FROM_DEFAULT, phone, false, true);
        intent.putExtra(EXTRA_EDITABLE, editable);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return newIntent(context, null, EXTRA_FROM_DEFAULT, null, false, true);
    }

    public static Intent newIntent(Context context, boolean isShowGuestAccess, boolean isShowWeiXinAccess) {
        return newIntent(context, null, EXTRA_FROM_DEFAULT, null, isShowGuestAccess, isShowWeiXinAccess);
    }

    public static Intent newIntent(Context context, int from) {
        return newIntent(context, null, from, null, false, true);
    }


    public static Intent newIntent(Context context, Intent redirecIntent) {
        return newIntent(context, redirecIntent, EXTRA_FROM_DEFAULT, null, false, true);
    }

    /**
     * The other newIntent overloads all delegate here. The phone extra is added only when
     * non-empty, so otherwise onCreate leaves the box blank. The guest and weixin flags use plain
     * string keys that onCreate reads back with defaults of false and true.
     */
    public static Intent newIntent(final Context context, final Intent redirectIntent, int from, String phone,
                                   boolean isShowGuestAccess, boolean isShowWeiXinAccess) {

        Intent intent = new Intent(context, LoginActivity.class);

        if (intent != null) {
            intent.putExtra(EXTRA_REDIRECT_INTENT, redirectIntent);
        }

        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(EXTRA_MOBILE, phone);
        }
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("isShowGuestAccess", isShowGuestAccess);
        intent.putExtra("isShowWeiXinAccess", isShowWeiXinAccess);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        // Must come before any use of the view fields. It also attaches the listeners, so the
        // later etMobile.setText already runs onMobileChange.
        ButterKnife.inject(this);
        // Registration lets onWeiXinAccessComplete receive events; onDestroy unregisters.
        EventHelper.getHelper().register(this);

        ActionUtil.setActionWithBp("1-710001", getBeforePageId());

        // Submit starts disabled; only checkCanSubmit turns it on.
        btnVerify.setEnabled(false);

        // Extras are absent only when the activity is started without newIntent. In that case the
        // tip label is hidden and the guest and weixin views keep their layout visibility.
        if (getIntent().getExtras() != null) {
            redirectIntent = getIntent().getExtras().getParcelable(EXTRA_REDIRECT_INTENT);
            from = getIntent().getExtras().getInt(EXTRA_FROM);
            mobile = getIntent().getExtras().getString(EXTRA_MOBILE);
            editable = getIntent().getExtras().getBoolean(EXTRA_EDITABLE, false);
            // These keys must match the plain strings written in newIntent.
            boolean isShowGuestAccess = getIntent().getBooleanExtra("isShowGuestAccess", false);
            boolean isShowWeiXinAccess = getIntent().getBooleanExtra("isShowWeiXinAccess", true);

            //配置 tip_label 文字
            if (from == EXTRA_FROM_CHAT) {
                tvTipLabel.setText("登录即可在线咨询房产问题");
            } else if (from == EXTRA_FROM_SELL_PROP) {
                tvTipLabel.setText("验证手机号方便买房用户与您联系");
                btnVerify.setText("去验证");
                setTitle("手机号验证");
                tvAgreement.setVisibility(View.GONE);
                isShowGuestAccess = false;
                isShowWeiXinAccess = false;
            } else {
                // Uses the app config's HTML tip only when the config exists and the tip is
                // non-empty; otherwise the layout text stays.
                if (BrivazoApp.getInstance().getConfig() != null
                        && !TextUtils.isEmpty(BrivazoApp.getInstance().getConfig().getLoginHtmlTip())) {
                    tvTipLabel.setText(Html.fromHtml(BrivazoApp.getInstance().getConfig().getLoginHtmlTip()));
                }
            }

            tvAgreement.setText(Html.fromHtml("登录即表示同意<font color='" + CommonUtil.toHtmlColor(this, R.color.agjPriceTextColor) + "'>安个家用户协议</font>"));


            // With a phone present, setText fires onMobileChange, which sets mobile and enables
            // btnGetverify if the number is valid. When editable is false, getVerify then sends
            // the request immediately.
            if (!TextUtils.isEmpty(mobile)) {
                etMobile.setText(mobile);
                etVerify.requestFocus();

                if (!editable) {
                    getVerify();
                }
            }

            if (isShowGuestAccess) {
                tvAccessGuest.setVisibility(View.VISIBLE);
            } else {
                tvAccessGuest.setVisibility(View.GONE);
            }

            if (isShowWeiXinAccess) {
                viewWeixinLogin.setVisibility(View.VISIBLE);
            } else {
                viewWeixinLogin.setVisibility(View.GONE);
            }

        } else {
            tvTipLabel.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to the screen, so focus ends on
        // etMobile even when onCreate moved it to etVerify.
        etMobile.requestFocus();
        CommonUtil.getInstance(getApplicationContext()).openSoftInput(etMobile);
    }

    @OnTextChanged(R.id.et_mobile)
    protected void onMobileChange() {
        // The steps run in order: stop any countdown, reset the code button to enabled, then
        // validate. Editing the number mid-countdown therefore allows an immediate new request,
        // and an invalid number ends with both buttons disabled.
        mobile = etMobile.getText().toString().trim();
        handler.removeCallbacks(runnable);
        resetVerify();
        if (ValidateUtil.phoneValidate(mobile)) {
            ActionUtil.setAction("1-710004");
            btnGetverify.setEnabled(true);

            checkCanSubmit();
        } else {
            btnGetverify.setEnabled(false);
            btnVerify.setEnabled(false);
        }

    }

    /**
     * Reads both boxes directly rather than the mobile field. For example, a valid number with a
     * code box holding only spaces trims to empty and leaves submit disabled.
     */
    private void checkCanSubmit() {
        if (ValidateUtil
                .phoneValidate(etMobile.getText().toString().trim())
                && !TextUtils.isEmpty(etVerify.getText().toString().trim()))
        {
            btnVerify.setEnabled(true);
        } else {
            btnVerify.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_verify)
    protected void onVerifyChange() {
        checkCanSubmit();
    }

    @OnFocusChange(R.id.et_verify)
    /**
     * 验证码焦点获得处理
     */
    protected void onVerifyFocusChange() {
        // The listener fires on both gain and loss of focus; this check tracks only gains.
        if (etVerify.hasFocus()) {
            ActionUtil.setAction("1-710005");
        }
    }

    @OnClick(R.id.tv_access_guest)
    /**
     * 游客身份登录
     */
    public void guestLogin() {
        // Sends the client id and login secret tagged REQUEST_LOGIN, so success stores the
        // returned User and finishes exactly as a phone login does.
        showLoading();
        ApiClient.getUserApi().deviceLogin(
                ChatClient.getInstance().getClientId(),
                ApiConstant.getLoginSecret(),
                getCallBack(REQUEST_LOGIN));
    }

    @OnClick(R.id.tv_weixin_login)
    public void weixinLogin() {
        ActionUtil.setActionWithBp("1-710009", getBeforePageId());
        // 微信登录
        ShareUtil.LoginWeixin(this);
    }

    @Subscribe
    public void onWeiXinAccessComplete(WeiXinAccessCompleteEvent weiXinAccessCompleteEvent) {
        // Only a non-empty token starts wechatLogin, on the same REQUEST_LOGIN path. An empty
        // token is ignored without feedback.
        if (!TextUtils.isEmpty(weiXinAccessCompleteEvent.token)) {
            showLoading();
            ApiClient.getUserApi().wechatLogin(ChatClient.getInstance().getClientId(), ApiConstant.getLoginSecret(),
                    weiXinAccessCompleteEvent.token, getCallBack(REQUEST_LOGIN));
        }
    }

    @OnClick(R.id.tv_agreement)
    /**
     * 用户协议
     */
    protected void gotoAgreement() {
        ActionUtil.setAction("1-710008");

        startActivity(WebviewActivity.newIntent(this,
                "安个家用户协议",
                AGREEMENT_STR));
    }

    @OnClick(R.id.btn_getverify)
    /**
     * 获取验证码
     */
    protected void getVerify() {
        ActionUtil.setAction("1-710006");
        // Disabled before sending, so repeated taps cannot queue a second request. Success keeps
        // it off and starts the countdown; failure re-enables it in onHttpFailed.
        btnGetverify.setEnabled(false);
        if (!etVerify.hasFocus()) {
            etVerify.requestFocus();
        }
        // Sends the mobile field, which onMobileChange keeps in step with the box.
        ApiClient.getUserApi().getCode(mobile, getCallBack(REQUEST_GET_VERIFYCODE));

    }

    @OnClick(R.id.btn_verify)
    /**
     * 提交验证
     */
    protected void submitVerify() {
        ActionUtil.setActionWithBp("1-710007", getBeforePageId());
        // A blank code does nothing. checkCanSubmit normally keeps the button disabled in that
        // case anyway.
        if (etVerify.getText().toString().trim().length() > 0) {
            // 隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);

            String verifyCode = etVerify.getText().toString().trim();
            // Re-read from the box so the login uses the current text.
            mobile = etMobile.getText().toString().trim();

            showLoading();
            // Only LOGOUTNOTIFY selects REQUEST_LOGIN_TO_MAIN. Both branches send the same
            // arguments.
            switch (from) {
                case LoginActivity.EXTRA_FROM_LOGOUTNOTIFY:
                    ApiClient.getUserApi().loginIn(
                            ChatClient.getInstance().getClientId(),
                            "1",
                            mobile,
                            verifyCode,
                            getCallBack(REQUEST_LOGIN_TO_MAIN));
                    break;

                default:
                    ApiClient.getUserApi().loginIn(
                            ChatClient.getInstance().getClientId(),
                            "1",
                            mobile,
                            verifyCode,
                            getCallBack(REQUEST_LOGIN));
                    break;
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        Intent intent;
        switch (requestCode) {
            // Falls through into REQUEST_LOGIN. MainActivity is started first, then the user is
            // stored and this activity finishes, leaving MainActivity on top.
            case LoginActivity.REQUEST_LOGIN_TO_MAIN:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            case LoginActivity.REQUEST_LOGIN:
                // fastjson parses the body into a User, which is stored through loginIn before
                // RESULT_OK is set, so the caller resumes already logged in.
                User user = JSON.parseObject(result, User.class);
                BrivazoApp.getInstance().loginIn(user);
                setResult(Activity.RESULT_OK);
                showToast("您已登录成功");

                // 渠道是B70时，上传手机号至超级偶像
                if (PhoneInfoUtil.UmengChannel.equals("B70")) {
                    SuperidolService.request(etMobile.getText().toString());
                }

                finish();

                break;

            case LoginActivity.REQUEST_GET_VERIFYCODE:
                btnGetverify.setText("已发送");
                btnGetverify.setEnabled(false);
                // A delay of 0 runs the first tick at once, taking countNum from 60 to 59 and
                // showing 59. Repeating every second, it reaches 0 after 60 ticks, and the next
                // tick calls resetVerify, about 60 s after the code was sent.
                handler.postDelayed(runnable, 0);
                break;

            case LoginActivity.REQUEST_CHECK_IMAGE_VERIFY:
                // A passed image check closes the dialog and starts the same countdown as a normal
                // code request.
                if (verifyImageDialog != null) {
                    verifyImageDialog.dismiss();
                }
                btnGetverify.setText("已发送");
                btnGetverify.setEnabled(false);
                handler.postDelayed(runnable, 0);
                break;


            default:
                // Any other tag re-enables the code button.
                btnGetverify.setEnabled(true);
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        boolean isHandled = false;
        // Re-enabled when a code request fails, so it can be retried without waiting for a
        // countdown. A failed login leaves a running countdown alone.
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_LOGIN_TO_MAIN) {
            btnGetverify.setEnabled(true);
        }
        switch (requestCode) {
            case REQUEST_LOGIN_TO_MAIN:
                // donothing
            case REQUEST_LOGIN:
                if (errorResponse != null) {
                    showToast(errorResponse.getMsg());
                }
                // If errorResponse is null, getCode throws; the catch prints the stack, so the
                // handler still reaches its return. Code 1024 puts a fixed message in tvTip.
                try {
                    // 手机号已注册为安家顾问
                    if (errorResponse.getCode() == 1024) {
                        tvTip.setText("该手机号已注册为安家顾问，如有问题请联系客服");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_GET_VERIFYCODE:
                if (errorResponse == null) {
                    break;
                }
                // Only 2702 is handled here. The dialog must be shown first, because
                // getImageVerifyUrl reads mImage, which showVerifyImage sets. Other codes leave
                // isHandled false.
                switch (errorResponse.getCode()) {
                    case 2702:
                        showVerifyImage();
                        getImageVerifyUrl();

                        isHandled = true;
                        break;
                }
                break;

            case REQUEST_CHECK_IMAGE_VERIFY:

                // Undoes the dialog's submit state by restoring the input row, hiding the spinner
                // and showing the tip. Codes 2001 and 3308 get fixed messages, and other codes
                // keep the current tip text.
                mLlContainer.setVisibility(View.VISIBLE);
                mFlPb.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);

                if (errorResponse != null) {
                    switch (errorResponse.getCode()) {
                        case 2001:
                            mTip.setText("请输入正确验证码");
                            break;

                        case 3308:
                            mTip.setText("手机号码错误");
                            break;

                        default:

                            break;

                    }
                }
                isHandled = true;

                break;

            default:
                break;
        }
        // True only for a 2702 code error or any image-check failure; false for everything else.
        return isHandled;
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-710003");
        // For the logout-notify flow, the RedirectUtil target starts before finishing. super is
        // not called, so this activity always finishes itself here.
        if (from == EXTRA_FROM_LOGOUTNOTIFY) {
            startActivity(RedirectUtil.intentLogoutTo(LoginActivity.this));
        }
        finish();
    }

    // #################################
    // ##########提交验证码倒计时器######
    // #################################

    Handler handler = new Handler();
    /**
     * Each tick decrements and reposts itself one second later. removeCallbacks in onMobileChange
     * breaks the chain.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (countNum > 0) {
                countNum--;
                btnGetverify.setText(countNum + "秒后可重发");
                handler.postDelayed(this, 1000);
            } else {
                resetVerify();
            }
        }
    };

    /**
     * Called when the countdown expires and on every number edit. It restores 60 seconds, the
     * default label and a clickable button.
     */
    private void resetVerify() {
        countNum = 60;
        btnGetverify.setText("获取验证码");
        btnGetverify.setEnabled(true);
    }

    @Override
    public String getPageId() {
        return "1-710000";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    /**
     * 显示图片验证码
     */
    private void showVerifyImage() {
        // The dialog is shown before its custom view is read. It is stored so a successful check
        // can dismiss it.
        MaterialDialog repeatTip = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_verify_image, true)
                .show();

        verifyImageDialog = repeatTip;
        // Outside touches do not close it; only cancel or a passed check does.
        repeatTip.setCanceledOnTouchOutside(false);
        repeatTip.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        View view = repeatTip.getCustomView();


        ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        FrameLayout flPb = (FrameLayout) view.findViewById(R.id.fl_pb);

        // Copied to fields so getImageVerifyUrl, switchShow and onHttpFailed can reach them after
        // this method returns. Showing a new dialog replaces them.
        mLoading = pbLoading;
        mImage = ivImage;
        mTip = tvTip;
        mLlContainer = llContainer;
        mFlPb = flPb;

        final EditText editImage = (EditText) view.findViewById(R.id.et_verify_image);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView submit = (TextView) view.findViewById(R.id.tv_submit);

        // Tapping the image loads a new one.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageVerifyUrl();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repeatTip != null) {
                    repeatTip.dismiss();
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry shows the tip locally without any request. Otherwise the form
                // swaps to the spinner and the check is sent; onHttpFailed swaps it back on
                // failure.
                if (TextUtils.isEmpty(editImage.getText().toString().trim())) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("请输入正确验证码");
                } else {
                    tvTip.setVisibility(View.GONE);
                    llContainer.setVisibility(View.GONE);
                    flPb.setVisibility(View.VISIBLE);

                    checkImageVerify(editImage.getText().toString().trim());
                }
            }
        });

        editImage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides and clears the tip.
                tvTip.setVisibility(View.GONE);
                tvTip.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取验证图片
     */
    private void getImageVerifyUrl() {
        ImageView imageView = mImage;
        // The URL is the API host, the path, dvid as DeviceID joined to MacId, and a random long,
        // so each load uses a distinct URL.
        String imageUrl = ApiConstant.getApiHost()
                + "/users/actions/image/verify/code?dvid="
                + PhoneInfoUtil.DeviceID + PhoneInfoUtil.MacId
                + "&random=" + (new Random().nextLong());

        // mImage is null until a dialog has been shown, and then nothing is loaded.
        if (imageView != null) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The spinner shows while loading and the image replaces it once loading
                    // completes.
                    switchShow(SHOW_PROGRESS);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    switchShow(SHOW_IMAGE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    /**
     * 检测图片验证码
     *
     * @param verifyImageCode
     */
    private void checkImageVerify(String verifyImageCode) {
        // An empty mobile or code returns without sending a request.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyImageCode)) {
            return;
        }
        ApiClient.getUserApi().checkImageCode(verifyImageCode, mobile, getCallBack(REQUEST_CHECK_IMAGE_VERIFY));
    }

    /**
     * Toggles only the spinner and the image. The input row and tip are handled by the dialog's
     * submit and by onHttpFailed.
     */
    private void switchShow(int show) {
        switch (show) {
            case SHOW_PROGRESS:
                if (mLoading != null) {
                    mLoading.setVisibility(View.VISIBLE);
                }

                if (mImage != null) {
                    mImage.setVisibility(View.GONE);
                }
                break;

            case SHOW_IMAGE:
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }

                if (mImage != null) {
                    mImage.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
