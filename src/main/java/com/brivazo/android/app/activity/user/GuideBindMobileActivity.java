/*
 * Screen where a logged-in user enters a new phone number and an SMS code to bind that number to
 * the account. onCreate checks the cached user, sets up the title bar with an optional skip item,
 * and wires the keyboard Done action; the injected text listeners keep the code and next buttons
 * enabled only when the inputs look valid. getVerify and Commit send requests whose replies come
 * back through onHttpSuccess and onHttpFailed, keyed by REQUEST_GET_VERIFYCODE or REQUEST_CHANGE.
 * A sent code starts a 60-step countdown on a shared Handler, and the tickRunning flag it sets
 * stops other paths from re-enabling the code button early. Leaving, by skip, back or a finished
 * bind, goes through goMain, except that back on a non-skippable screen logs the user out.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.LogoutTipDialogActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.data.ValidateUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GuideBindMobileActivity extends BaseActivity {

    /**
     * HTTP status the bind response must carry before the new number is saved locally.
     */
    public static final int CHANGE_SUCCESS = 200;

    /**
     * Request codes passed to getCallBack and switched on in onHttpSuccess and onHttpFailed to
     * tell the two calls apart.
     */
    public static final int REQUEST_GET_VERIFYCODE = 1;
    public static final int REQUEST_CHANGE = 2;
    private static final String INTENT_PROCEED_BINDPHONE = "INTENT_PROCEED_BINDPHONE";

    @InjectView(R.id.et_remobile)
    EditText etReMobile;
    @InjectView(R.id.btn_getverify)
    Button   btnGetVerify;
    @InjectView(R.id.et_verify)
    EditText etVerify;

    @InjectView(R.id.modify_tips)
    TextView tvTips;

    @InjectView(R.id.btn_next)
    Button btnNext;

    @InjectView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Current phone number of the logged-in user, sent with the bind request next to the new
     * number.
     */
    private String mobile;
    /**
     * Trimmed new number; set by checkMobile and Commit and written to the user when the bind
     * succeeds.
     */
    private String reMobile;

    /**
     * Whether the user may leave without binding; it decides both the skip menu item and what the
     * back action does.
     */
    private boolean isSkiped;


    /**
     * Seconds left before a code can be requested again; the countdown runnable decrements it and
     * resets it to 60.
     */
    private int countNum = 60;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context,
                GuideBindMobileActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_bind_mobile);
        // Injection must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.inject(this);
        User user = BrivazoApp.getUser_2();
        // Without a cached user the screen cannot bind anything, so it shows the re-login prompt
        // and finishes before touching any view.
        if (user == null) {
            String tipString = "登录状态失效，需要重新登录";
            Intent tipDialog = LogoutTipDialogActivity.newIntent(this,
                    tipString);
            startActivity(tipDialog);
            finish();
        } else {
        	ActionUtil.setActionWithBp("1-61-1", getBeforePageId());
            titleBar.setTitle("绑定手机号");

            // Skipping stays allowed when the app config is null; only a loaded config can forbid
            // it.
            isSkiped = true;
            if (BrivazoApp.getInstance().getConfig() != null) {
                isSkiped = BrivazoApp.getInstance().getConfig().isSkipBindPhone();
            }
            //对跳过按钮进行处理
            if(isSkiped) {
                TitleMenuItem titleMenuItem = new TitleMenuItem(this);
                titleMenuItem.setMenuText("跳过");
                titleMenuItem.setPadding(ScreenUtil.dip2Px(4),0,ScreenUtil.dip2Px(6),0);
                titleMenuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click counts only while the item is visible, so a hidden skip item
                        // cannot close the screen.
                        if (v.getVisibility() == View.VISIBLE) {
                        	ActionUtil.setAction("1-61-2");
                            goMain();
                        }
                    }
                });
                titleBar.addMenuItem(titleMenuItem);
            }
            titleBar.setShowBack(true);
            titleBar.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mobile = user.getPhone();

            etVerify.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done with an empty code shows a toast instead of submitting; either way it
                    // returns true so the keyboard takes no default action, while other actions
                    // return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (TextUtils.isEmpty(etVerify.getText().toString())) {
                            showToast("验证码没有输入");
                        } else {
                            hideSoftInput();
                            Commit();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Every normal exit reports RESULT_OK to the calling screen, including a skip and a failed
     * bind.
     */
    private void goMain() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn_getverify)
    protected void getVerify() {
    	ActionUtil.setAction("1-61-4");
        if (checkMobile()) {
            // The button is disabled before the request so repeated taps cannot send several code
            // requests; a reply or a failure decides when it comes back.
            btnGetVerify.setEnabled(false);
            ApiClient.getUserApi().getVCode(etReMobile.getText().toString().trim(), getCallBack(REQUEST_GET_VERIFYCODE));
        }
    }


    @OnTouch(R.id.et_remobile)
    public boolean onReMobileTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        	ActionUtil.setAction("1-61-3");
        }

        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor; the handler only records the tap.
        return false;
    }

    @OnFocusChange(R.id.et_verify)
    protected void onFocusVerify() {
        if (etVerify.hasFocus()) {
        	ActionUtil.setAction("1-61-5");
        }
    }

    @OnTextChanged(R.id.et_remobile)
    protected void onReMobileChange() {
        String number = etReMobile.getText().toString().trim();
        // Only an 11-character trimmed entry is checked; for example 10 digits disables both the
        // code and next buttons at once.
        if (number.length() == 11) {
            if (!ValidateUtil.phoneValidate(number)) {
                btnGetVerify.setEnabled(false);
            } else if(!tickRunning){
                btnGetVerify.setEnabled(true);
            }
            // Next is enabled as soon as a code is present; this branch never disables it, even
            // when the number fails validation.
            if (etVerify.getText().toString().trim().length() > 0) {
                btnNext.setEnabled(true);
            }
        } else {
            btnGetVerify.setEnabled(false);
            btnNext.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_verify)
    protected void onVerifyChange() {
        String code = etVerify.getText().toString().trim();
        // Next needs a non-empty trimmed code and a valid number, so clearing the code or breaking
        // the number disables it again.
        if ((code.length() > 0) && ValidateUtil.phoneValidate(etReMobile.getText().toString().trim())) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_next)
    protected void Commit() {
    	ActionUtil.setAction("1-61-6");
        // Validation runs again on submit because the Done key calls this directly, bypassing the
        // button's enabled state.
        if (checkMobile()) {
            reMobile = etReMobile.getText().toString().trim();
            showLoading();
            // The code is sent as typed, without trimming, together with the new and the current
            // number.
            ApiClient.getUserApi().bindPhone(reMobile, etVerify.getText().toString(), mobile, getCallBack(REQUEST_CHANGE));
        }
    }

    private boolean checkMobile() {
        boolean result = false;
        // Besides returning the verdict, this stores the trimmed entry in reMobile as a side
        // effect.
        reMobile = etReMobile.getText().toString().trim();

        if (ValidateUtil.phoneValidate(reMobile)) {
            result = true;
        } else {
            showToast("手机号输入有误");
            result = false;
        }
        return result;
    }


    @Override
    protected void onHttpSuccess(int requestCode, String rawData, Response response) {
        switch (requestCode) {
            case REQUEST_CHANGE:
                // The local user and saved profile change only when the status equals
                // CHANGE_SUCCESS; any other status skips the update, but the screen still closes
                // through goMain below.
                if (response.getStatus() == CHANGE_SUCCESS) {
                    showToast("绑定成功");
                    BrivazoApp.getUser_2().setPhone(reMobile);
                    BrivazoApp.getInstance().saveUser();
                }
                goMain();
                break;
            case REQUEST_GET_VERIFYCODE:
                btnGetVerify.setText("已发送");
                btnGetVerify.setEnabled(false);
                // Zero delay runs the first tick at once, so the label drops straight to 59 rather
                // than waiting a second.
                handler.postDelayed(runnable, 0);
                break;
            default:
                btnGetVerify.setEnabled(true);
                break;
        }

    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

        // Stays true for code requests; any other request code is reported back as not handled.
        boolean handleOK = true;

        // Runs for every failed request, so the code button becomes clickable again unless the
        // countdown is running.
        if (!tickRunning) {
            btnGetVerify.setEnabled(true);
        }
        if (requestCode == REQUEST_GET_VERIFYCODE) {
            if (errorResponse != null) {
                showToast(errorResponse.getMsg());
                // The button label is restored only when a parsed error body exists; without one
                // just the enabled state above changes.
                btnGetVerify.setText("获取验证码");
            }
        } else {
            handleOK = false;
        }

        return handleOK;
    }

    /**
     * Static, so one Handler on the main thread is shared by all instances of this screen, which
     * is why onDestroy clears its queue.
     */
    static Handler handler = new Handler();
    /**
     * True while the countdown is ticking; onReMobileChange and onHttpFailed read it before
     * re-enabling the code button.
     */
    boolean        tickRunning;

    // 重发验证码倒计时
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run with countNum above zero decrements it, shows it and schedules the next run
            // one second later: starting at 60 the label reads 59, 58 … 0, and the run after 0,
            // about 60 seconds after the send, resets to 60 and re-enables the button.
            if (countNum > 0) {
                countNum--;
                btnGetVerify.setText(countNum + "秒后可重发");
                handler.postDelayed(this, 1000);
                tickRunning = true;
            } else {
                tickRunning = false;
                countNum = 60;
                btnGetVerify.setText("获取验证码");
                btnGetVerify.setEnabled(true);
            }

        }
    };

    @OnClick(R.id.modify_tips)
    public void phoneCalls() {
        // The number to dial comes from the view's tag; the call starts only when the tag's string
        // form is non-empty.
        if (!TextUtils.isEmpty(String.valueOf(tvTips.getTag()))) {
            IntentUtil.startCall(GuideBindMobileActivity.this,String.valueOf(tvTips.getTag()));
        }
    }

    @Override
    public void onBackPressed() {
        // When skipping is not allowed, back does the default back handling first and then logs
        // the user out, so no user is left logged in without a bound number.
        if(!isSkiped) {
            // 不可跳过时，退回则登出当前用户
            super.onBackPressed();
            BrivazoApp.loginOut();
        } else {
            goMain();
        }
    }

    @Override
    public String getPageId() {
        return "1-61-0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除倒计时回调
        if (handler != null) {
            // Removes all pending callbacks and messages, including the countdown, so nothing
            // ticks against this screen's views after it is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
