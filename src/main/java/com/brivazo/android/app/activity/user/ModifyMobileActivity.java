/*
 * Lets a logged-in user bind a phone number or replace the current one, confirmed with an SMS
 * verification code. onCreate picks the mode from whether the stored user already has a phone, and
 * the mode decides the title, the toasts and which tracking codes are sent. Typing in the two
 * fields turns the send and next buttons on or off. A successful code request starts a one-second
 * runnable that counts the send button down, and tickRunning keeps other paths from re-enabling
 * the button meanwhile. Commit sends the new number, the code and the old number; on HTTP 200 the
 * stored user is updated and saved.
 */
package com.brivazo.android.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import com.brivazo.android.commonutils.data.ValidateUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModifyMobileActivity extends BaseActivity {

    @InjectView(R.id.et_remobile)
    EditText etReMobile;

    /**
     * 获取验证码按钮
     */
    @InjectView(R.id.btn_getverify)
    Button btnGetVerify;

    /**
     * 验证码EditText
     */
    @InjectView(R.id.et_verify)
    EditText etVerify;
    @InjectView(R.id.modify_tips)
    TextView tvTips;
    @InjectView(R.id.btn_next)
    Button btnNext;
    /**
     * Request codes handed to getCallBack, which come back in onHttpSuccess and onHttpFailed to
     * tell the two calls apart.
     */
    public static final int REQUEST_GET_VERIFYCODE = 1;
    public static final int REQUEST_CHANGE = 2;
    /**
     * Result code given to setResult once the change request returns.
     */
    public static final int CHANGE_SUCCESS = 200;
    /**
     * Trimmed new number, written by checkMobile and Commit and later copied into the saved user.
     */
    private String reMobile;
    /**
     * Seconds left before the code can be re-sent. It returns to 60 when the countdown ends.
     */
    private int countNum = 60;
    /**
     * True when the user already has a phone (replace mode), false for a first binding.
     */
    private boolean isChangeMobile = true;
    /**
     * The user's current phone, sent as the old number. In binding mode it is empty or null.
     */
    private String mobile;
    Handler handler = new Handler();
    /**
     * Each run takes one second off and reposts itself after 1000 ms. Starting at 60, the first
     * run shows 59 and the run that reaches 0 still shows 0 and reposts. The run after that sees
     * 0, resets to 60 and re-enables the button, about 60 seconds after the first tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countNum > 0) {
                countNum = countNum - 1;
                btnGetVerify.setText(countNum + "秒后可重发");
                handler.postDelayed(this, 1000L);
                tickRunning = true;
            } else {
                tickRunning = false;
                countNum = 60;
                btnGetVerify.setText("获取验证码");
                btnGetVerify.setEnabled(true);
            }
        }
    };
    /**
     * Set to true only inside the runnable, so between a successful send and the first tick it is
     * still false.
     */
    boolean tickRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        ButterKnife.inject(this);

        // A null user means the login has lapsed.
        User user = BrivazoApp.getUser_2();

        if (null == user) {
            // 提示重新登录
            String message = "登录状态失效，需要重新登录";
            // Opens the re-login prompt and closes this screen. The mode fields stay at their
            // defaults.
            Intent intent = LogoutTipDialogActivity.newIntent(this, message);
            startActivity(intent);
            finish();
        } else {
            mobile = user.getPhone();
            // An empty or null phone means binding mode. Here the send button is enabled at once;
            // in change mode it is left as it is until onReMobileChange sees a valid 11-character
            // number.
            if (TextUtils.isEmpty(user.getPhone())) {
                isChangeMobile = false;
                btnGetVerify.setEnabled(true);
                setTitle("绑定手机号");
                ActionUtil.setActionWithBp("1-840009",getBeforePageId());
            } else {
                isChangeMobile = true;
                setTitle("更换手机号");
                ActionUtil.setActionWithBp("1-840001",getBeforePageId());
            }
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_getverify)
    protected void getVerify() {
        if (isChangeMobile) {
            ActionUtil.setAction("1-840006");
        }else {
            ActionUtil.setAction("1-840011");
        }
        // The button is disabled before the request so that a second tap cannot send again.
        // onHttpSuccess, onHttpFailed or the countdown end turn it back on.
        if (checkMobile()) {
            btnGetVerify.setEnabled(false);
            ApiClient.getUserApi().getVCode(etReMobile.getText().toString().trim(), getCallBack(REQUEST_GET_VERIFYCODE));
        }
    }

    @OnTouch(R.id.et_remobile)
    public boolean onReMobileTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed.
        return false;
    }

    @OnFocusChange(R.id.et_remobile)
    protected void onFocusReMobile() {
        // Focus callbacks fire both on gaining and on losing focus; only gaining is tracked.
        if (etReMobile.hasFocus()) {
            if (isChangeMobile) {
                ActionUtil.setAction("1-840005");
            }else {
                ActionUtil.setAction("1-840010");
            }
        }
    }

    @OnFocusChange(R.id.et_verify)
    protected void onFocusVerify() {
        if (etVerify.hasFocus()) {
            if (isChangeMobile) {
                ActionUtil.setAction("1-840007");
            }else {
                ActionUtil.setAction("1-840012");
            }
        }
    }
    @OnTextChanged(R.id.et_remobile)
    protected void onReMobileChange() {
        String number = etReMobile.getText().toString().trim();
        // Only a trimmed value of exactly 11 characters goes to phoneValidate; any other length
        // disables both buttons. With a valid 11-character number and no countdown, send is
        // enabled, and Next is enabled if a code has been typed.
        if (number.length() == 11) {
            if(!ValidateUtil.phoneValidate(number)){
                btnGetVerify.setEnabled(false);
            }else {
                if(!tickRunning){
                    btnGetVerify.setEnabled(true);
                }
            }
            String verify = etVerify.getText().toString().trim();
            if(verify.length()>0){
                btnNext.setEnabled(true);
            }
        } else {
            btnGetVerify.setEnabled(false);
            btnNext.setEnabled(false);
        }
    }


    @OnTextChanged(R.id.et_verify)
    protected void onVerifyChange() {
        String verify = etVerify.getText().toString().trim();
        // Next needs both a non-empty code and a new number that phoneValidate accepts. Emptying
        // the code always disables it.
        if (verify.length() > 0) {
            String reMobile = etReMobile.getText().toString().trim();
            if (ValidateUtil.phoneValidate(reMobile)) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_next)
    protected void Commit() {
        if (isChangeMobile) {
            ActionUtil.setAction("1-840008");
        }else {
            ActionUtil.setAction("1-840013");
        }
        if (checkMobile()) {
            // The code is sent untrimmed. The old number, mobile, goes with it so the server gets
            // both the old and the new phone.
            reMobile = etReMobile.getText().toString().trim();
            showLoading();
            ApiClient.getUserApi().bindPhone(reMobile, etVerify.getText().toString(), mobile, getCallBack(REQUEST_CHANGE));
        }
    }

    /**
     * Has the side effect of storing the trimmed input in reMobile. Returns true only when
     * phoneValidate accepts it; otherwise it shows a toast and returns false.
     */
    private boolean checkMobile() {
        reMobile = etReMobile.getText().toString().trim();
        if (ValidateUtil.phoneValidate(reMobile)) {
            return true;
        } else {
            showToast("手机号输入有误");
            return false;
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_GET_VERIFYCODE:
                // After "sent" is shown, the runnable is posted with no delay, so on its first run
                // it replaces that text with the countdown.
                btnGetVerify.setText("已发送");
                btnGetVerify.setEnabled(false);
                //开启定时器，每隔1分钟才能重新获取验证码
                handler.postDelayed(runnable, 0);
                break;
            case REQUEST_CHANGE:
                // The stored user changes only on HTTP 200, but setResult and finish run for any
                // status that reaches this case.
                if (response.getStatus() == 200) {
                    if (isChangeMobile) {
                        showToast("手机号更改成功");
                    }else {
                        showToast("绑定成功");
                    }
                    BrivazoApp.getUser_2().setPhone(reMobile);
                    BrivazoApp.getInstance().saveUser();
                }
                setResult(CHANGE_SUCCESS);
                finish();
                break;
            default:
                // Any other request code simply re-enables the send button.
                btnGetVerify.setEnabled(true);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Every failure re-enables the send button unless the countdown is running. Only the code
        // request is reported as handled (true).
        if (!tickRunning) {
            btnGetVerify.setEnabled(true);
        }
        switch (requestCode) {
            case REQUEST_GET_VERIFYCODE:
                // The server message is shown and the button label reset only when an error body
                // was parsed.
                if (errorResponse != null) {
                    showToast(errorResponse.getMsg());
                    btnGetVerify.setText("获取验证码");
                }
                return true;
        }
        return false;
    }

    @OnClick(R.id.modify_tips)
    public void phoneCalls(){
        // The number dialled is the view's tag, turned into text.
        if(!TextUtils.isEmpty(String.valueOf(tvTips.getTag()))){
            IntentUtil.startCall(this, String.valueOf(tvTips.getTag()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow closes the screen, and the base class still gets the item afterwards.
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Tracking is sent before super, which closes the screen.
        ActionUtil.setAction("1-840003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        // Identifier this screen reports as its page id.
        return "1-840000";
    }
}
