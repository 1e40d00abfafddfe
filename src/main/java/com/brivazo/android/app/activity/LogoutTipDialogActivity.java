/*
 * Shows a dialog-style notice that the account was signed in on another device, using the tip
 * passed by newIntent or a built-in default. The button logs the user out and opens the guide
 * login screen as the only activity of a fresh task, tagged as coming from this notice. Back opens
 * the same screen but skips the logout call and the tag.
 */
package com.brivazo.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.GuideLoginActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogoutTipDialogActivity extends Activity {
    public static final String EXTRA = "extra";
    public static final String EXTRA_FROM = "extra_from";
    public static final int EXTRA_FROM_LOGOUTNOTIFY = 4;

    private static final String EXTRA_STR = "TIP_EXTRA";

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static Intent newIntent(Context context, String tip) {
        Intent intent = new Intent(context, LogoutTipDialogActivity.class);
        intent.putExtra(EXTRA_STR, tip);

        return intent;
    }

    @InjectView(R.id.tv_tip)
    TextView tvTip;

    @InjectView(R.id.tv_btn)
    TextView tvBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Touches outside the dialog do not close it, so only the button or back leave it.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_logout_tip_dialog);
        ButterKnife.inject(this);

        // A missing or empty tip extra falls back to the default message.
        if (getIntent() != null) {
            String tip = getIntent().getStringExtra(EXTRA_STR);
            if (!TextUtils.isEmpty(tip)) {
                tvTip.setText(tip);
            } else {
                tvTip.setText("您的安个家账号在另一台设备登录了");
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LogoutTipDialogActivity.this, GuideLoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so the login screen starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_btn)
    public void gotoLogin() {
        BrivazoApp.loginOut();

        Intent intent = new Intent(LogoutTipDialogActivity.this, GuideLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The value 4 under EXTRA_FROM lets the login screen tell it was opened from this notice.
        intent.putExtra(EXTRA_FROM, EXTRA_FROM_LOGOUTNOTIFY);
        startActivity(intent);
        finish();
    }
}
