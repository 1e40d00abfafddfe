/*
 * Shows the signed-in user's avatar, name and phone number, and lets the user change or bind the
 * phone through a child screen. onCreate binds the views and closes the screen when BrivazoApp
 * holds no user. onResume redraws everything from BrivazoApp.getUser_2() when an official login is
 * present. onActivityResult updates only the number after a CHANGE_SUCCESS result. Every read goes
 * back to BrivazoApp rather than a kept copy.
 */
package com.brivazo.android.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人信息页
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * 请求码
     */
    public static final int REQUEST_CHANGE = 123;

    /**
     * 返回码：修改成功
     */
    public static final int CHANGE_SUCCESS = 200;

    @InjectView(R.id.iv_image)
    RoundedImageView ivImage;

    @InjectView(R.id.tv_name_value)
    TextView tvName;

    @InjectView(R.id.tv_mobile_label)
    TextView tvMobileLabel;

    @InjectView(R.id.tv_mobile_value)
    TextView tvMobileValue;

    @InjectView(R.id.ll_modify_mobile)
    LinearLayout llModifyMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_center_userinfo);

        // Injection has to follow setContentView so the ids exist in the inflated layout.
        ButterKnife.inject(this);

        initActionBar();

        BrivazoApp.getUser_2();
        // With no user, a toast asks the user to log in again and finish() closes the page.
        if (BrivazoApp.getUser_2() == null) {
            showToast("登录信息失效，请重新登录");
            finish();
        }
    }

    private void initActionBar() {
        getSupportActionBar().setTitle("个人信息");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (BrivazoApp.isOfficialLogin()) {
            refreshUser();
        }
    }

    private void refreshUser() {
        // The name wins. An empty name falls back to the formatted phone, and with neither, the
        // name view keeps whatever text it already had.
        if (!TextUtils.isEmpty(BrivazoApp.getUser_2().getName())) {
            tvName.setText(BrivazoApp.getUser_2().getName());
        } else if (BrivazoApp.getUser_2().getPhone() != null) {
            tvName.setText(BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone()));
        }

        if (!TextUtils.isEmpty(BrivazoApp.getUser_2().getImgUrl())) {
            ImageLoader.getInstance().displayImage(BrivazoApp.getUser_2().getImgUrl(), ivImage);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.user_info_default_avatar, ivImage);
        }

        // The label reads "change phone number" when a number is bound; otherwise it reads "bind
        // phone number" and the value is cleared.
        if (BrivazoApp.getUser_2().getPhone() != null) {
            tvMobileValue.setText(BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone()));
            tvMobileLabel.setText("更换手机号");
        } else {
            tvMobileValue.setText("");
            tvMobileLabel.setText("绑定手机号");
        }

    }

    @OnClick(R.id.ll_modify_mobile)
    public void modifyMobile(View view){
        if (BrivazoApp.getUser_2() != null) {
            Intent intent = new Intent();
            intent.setClass(UserInfoActivity.this, ModifyMobileActivity.class);
            // REQUEST_CHANGE tags this launch, and the child's result comes back to
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CHANGE);
        } else {
            startActivity(LoginActivity.newIntent(this, "", true));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is examined, so the number refreshes whenever a child returns
        // CHANGE_SUCCESS; any other code does nothing.
        switch (resultCode) {
            case CHANGE_SUCCESS:
                if (BrivazoApp.getUser_2() != null) {
                    tvMobileValue.setText(BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone()));
                }

                break;

            default:
                break;
        }
    }

}
