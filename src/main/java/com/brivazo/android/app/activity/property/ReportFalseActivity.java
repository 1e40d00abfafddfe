/*
 * Lets the user report a property listing as false. onCreate fills the phone field from the
 * logged-in user and drafts a report text from the property passed in the intent. On submit the
 * trimmed inputs are checked, then sent through the property API under REQUEST_COMMIT; success
 * shows a toast and closes the screen, failure shows a toast and leaves the input for another try.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.data.ValidateUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportFalseActivity extends BaseActivity {
    private final static String EXTRA_PROPERTY = "EXTRA_PROPERTY";
    /**
     * Request code tying the report call to its case in onHttpSuccess.
     */
    public static final int REQUEST_COMMIT = 101;

    // views
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.et_mobile)
    EditText etMobile;

    public static Intent newIntent(Context context, Property property) {
        Intent intent = new Intent(context, ReportFalseActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_false);

        ButterKnife.inject(this);
        // get data
        Property property = getIntent().getParcelableExtra(EXTRA_PROPERTY);

        // property may be null, in which case the report text is left for the user to write.
        initView(property);
    }

    private void initView(Property property) {
        if (BrivazoApp.getUser_2() != null) {
            etMobile.setText(BrivazoApp.getUser_2().getPhone());
        }

        if (property != null) {
            // Draft text holds the community name, or a generic fallback without a community, then
            // house type, price with its unit and the listing id, so the report names the listing.
            StringBuilder sb = new StringBuilder();
            sb.append("我认为：");
            sb.append(property.getCommunity() == null ? "此房源" : property.getCommunity().getName()).append(" ");
            sb.append(property.getHouseTypeString()).append(" ");
            sb.append(property.getPrice()).append(property.getPriceUnit());
            sb.append(" (房源编号：").append(property.getId()).append(" ) ");
            sb.append("内容虚假");

            etContent.setText(sb.toString());
        }
    }

    @OnClick(R.id.btn_next)
    public void commit(View view) {
        String mobile = etMobile.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        // Invalid input only shows a toast; no loading view appears and nothing is sent.
        if (isInputLegal(mobile, content)) {
            showLoading();
            ApiClient.getPropertyApi().reportFalse(mobile, content, getCallBack(REQUEST_COMMIT));
        }
    }

    /**
     * Content is checked before the phone, so only the first problem is shown; the phone must be
     * non-empty and pass ValidateUtil.phoneValidate.
     */
    private boolean isInputLegal(String mobile, String content) {
        boolean legal = false;

        if (TextUtils.isEmpty(content)) {
            showToast("举报内容不可为空");
        } else if (TextUtils.isEmpty(mobile) || !ValidateUtil.phoneValidate(mobile)) {
            showToast("请输入11位手机号码");
        } else {
            legal = true;
        }

        return legal;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String rawJsonResponse, Response response) {
        switch (requestCode) {
            case REQUEST_COMMIT:
                showToast("提交成功", R.drawable.pic_post_smile);
                finish();
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        showToast("提交失败", R.drawable.pic_post_cry);
        return false;
    }
}
