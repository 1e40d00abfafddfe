/*
 * Collects a feedback text and an unchecked phone number and posts them to the user API. A tap on
 * the submit button logs an event and checks that the trimmed feedback is not blank. It then
 * builds a JSON object with the keys phone and content and sends it as an application/json body.
 * The reply comes back through onHttpSuccess under REQUEST_FEED, which confirms, clears the text
 * and closes the screen.
 */
package com.brivazo.android.app.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class FeedActivity extends BaseActivity {

    /**
     * Request code handed to getCallBack, so that onHttpSuccess can tell this request's reply from
     * others.
     */
    private static final int REQUEST_FEED = 1;

    @InjectView(R.id.et_feed)
    EditText etFeed;
    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.tv_tip)
    TextView tvTip;

    @InjectView(R.id.btn_next)
    TextView btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed);
        ButterKnife.inject(this);

        ActionUtil.setActionWithBp("1-850001", this.getBeforePageId());
    }

    @OnFocusChange(R.id.et_feed)
    protected void onFocusFeed() {
        // Focus listeners fire on both gaining and losing focus, so the event is logged only on
        // gaining it.
        if (etFeed.hasFocus()) {
            ActionUtil.setAction("1-850004");
        }
    }

    @OnFocusChange(R.id.et_mobile)
    protected void onFocusMobile() {
        if (etMobile.hasFocus()) {
            ActionUtil.setAction("1-850005");
        }
    }

    private boolean checkEmpty() {

        // Trimming first makes whitespace-only input count as empty: "   " becomes "" and shows
        // the red tip.
        if (TextUtils.isEmpty(etFeed.getText().toString().trim())) {

            tvTip.setText("请输入反馈的内容");
            tvTip.setTextColor(getResources().getColor(R.color.agjRedColor));

            return false;
        }

        return true;
    }

    @OnClick(R.id.btn_next)
    public void commit(View view) {
        ActionUtil.setAction("1-850006");
        if (checkEmpty()) {

            // A passed check replaces any earlier red warning with the gray privacy note.
            tvTip.setText("您的私人信息我们将严格保密");
            tvTip.setTextColor(getResources().getColor(R.color.agjGrayTextColor));

            if (!TextUtils.isEmpty(etFeed.getText().toString().trim())) {
                showLoading();
                HashMap<String, String> params = new HashMap<String, String>();
                // The phone is not validated, so an empty field is sent as an empty string.
                params.put("phone", etMobile.getText().toString().trim());
                params.put("content", etFeed.getText().toString().trim());

                // For feedback "ok" and no phone, the body is a JSON object mapping phone to ""
                // and content to "ok"; key order follows the HashMap.
                TypedInput body = new TypedByteArray("application/json", JSON.toJSONString(params).getBytes());

                ApiClient.getUserApi().feedBack(body, getCallBack(REQUEST_FEED));
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_FEED:
                showToast("操作成功", R.drawable.pic_post_smile);
                etFeed.setText("");
                FeedActivity.this.finish();
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Returns false for every request code; what that means for error handling is decided in
        // the base class.
        return false;
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-850003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-850000";
    }
}
