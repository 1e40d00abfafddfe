/*
 * Books a viewing for one property: the user picks a time in SelectVisitTimeDialog, and that time,
 * the property id and the signed-in user's phone are sent to the visit API. onCreate requires a
 * Property extra. The phone comes only from the signed-in user, so an anonymous user is sent to
 * login first, and initView runs again on return to fill the phone. A successful booking opens the
 * new visit's detail screen and closes this one.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.activity.visit.VisitDetailActivity;
import com.brivazo.android.app.dialog.SelectVisitTimeDialog;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;

import retrofit.client.Response;

/**
 * 创建预约
 */
public class CreateVisitActivity extends BaseActivity implements SelectVisitTimeDialog.OnTimeSelectListener {

    public final static String EXTRA_PROPERTY = "EXTRA_PROPERTY";

    /**
     * Request codes for the network callback and the login result, which arrive through different
     * paths: onHttpSuccess and onActivityResult.
     */
    private static final int REQUEST_CREATE_VISIT = 1;
    private static final int REQUEST_LOGIN = 2;

    private static final String TAG_SELECT_VISIT_TIME = "TAG_SELECT_VISIT_TIME";

    /**
     * Set only from the signed-in user in initView; text typed into phoneTv goes to the login
     * screen but is not stored here.
     */
    private String phone;
    /**
     * The value sent to the API, taken from the dialog's timeString; it stays null until a time is
     * picked, which blocks submission.
     */
    private String visitTime;

    private Property property;

    /**
     * The positions last picked in the time dialog, handed back to it as arguments each time it
     * opens; both start at 0 before any pick.
     */
    private int datePosition;
    private int timePosition;

    @InjectView(R.id.tv_select_visitTime)
    TextView selectVisitTime;

    @InjectView(R.id.tv_phone)
    TextView phoneTv;

    @InjectView(R.id.tv_visitTime)
    TextView visitTimeTv;

    public static Intent newIntent(Context context, Property property) {
        Intent intent = new Intent(context, CreateVisitActivity.class);
        intent.putExtra(CreateVisitActivity.EXTRA_PROPERTY, property);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_visit);
        ButterKnife.inject(this);

        property = (Property) getIntent().getParcelableExtra(EXTRA_PROPERTY);
        // Without a property there is nothing to book, so the screen closes; the return keeps
        // initView from reading the missing property.
        if (property == null) {
            showToast("数据异常");
            finish();
            return;
        }

        // 初始化视图
        initView();

        // 进入该页面行为统计
        ActionUtil.setActionWithVpid("1-160001", getPropId());
    }

    /**
     * Also runs again after login returns. With a user, the phone is shown formatted and read-only
     * and is stored in phone. Otherwise the view stays focusable and phone is left unchanged.
     */
    private void initView() {
        visitTimeTv.setText(property.getVisitTimeString());

        User user = BrivazoApp.getUser_2();

        if (user == null) {
            phoneTv.setFocusable(true);
        } else {
            phoneTv.setText(BrivazoUtil.toPhoneString("" + user.getPhone()));
            phoneTv.setFocusable(false);
            phone = user.getPhone();
        }
    }

    /**
     * 选择预约时间
     */
    @OnClick(R.id.tv_select_visitTime)
    void onSelcetVisitTimeClick() {
        // 行为统计
        ActionUtil.setActionWithVpid("1-160004", getPropId());

        // 显示选择时间对话框
        SelectVisitTimeDialog selectVisitTimeDialog = new SelectVisitTimeDialog();

        // A new dialog is created per click, so the last positions must be passed in through its
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("ARGUMENT_DATE_POSITION", datePosition);
        bundle.putInt("ARGUMENT_TIME_POSITION", timePosition);
        selectVisitTimeDialog.setArguments(bundle);

        selectVisitTimeDialog.setOnTimeSelectListener(this);
        selectVisitTimeDialog.show(getSupportFragmentManager(), TAG_SELECT_VISIT_TIME);
    }

    /**
     * 手机号输入框聚焦事件
     */
    @OnFocusChange(R.id.tv_phone)
    void onPhoneTvFocus() {
        // Focus loss also triggers this callback; only focus gain is recorded.
        if (phoneTv.hasFocus()) {
            ActionUtil.setActionWithVpid("1-160006", getPropId());
        }
    }

    /**
     * 日期时间选择回调事件
     */
    @Override
    public void onTimeSelect(String displayText, String timeString, int datePosition, int timePosition) {
        // Stores the positions for the next opening of the dialog, shows displayText, switches the
        // label to the default text colour and keeps timeString as the value to submit.
        this.datePosition = datePosition;
        this.timePosition = timePosition;

        selectVisitTime.setText(displayText);
        selectVisitTime.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));

        visitTime = timeString;
    }

    /**
     * 创建预约按钮被单击事件
     */
    @OnClick(R.id.btn_create_visit)
    void onCreateVisitClick() {
        // 行为统计
        ActionUtil.setActionWithVpid("1-160007", getPropId());

        // Submission needs a chosen time first, then a signed-in user. After login the user must
        // press the button again, because onActivityResult only refreshes the view.
        if (TextUtils.isEmpty(visitTime)) {
            showToast("请选择带看时间");
            return;
        }

        User user = BrivazoApp.getUser_2();

        if (user == null) {
            showToast("请先登录");

            // 创建登录对象
            Intent intent = LoginActivity.newIntent(this, phoneTv.getText().toString(), true);
            startActivityForResult(intent, REQUEST_LOGIN);
            return;
        }

        showLoading();
        // The property id is sent as a string, and the callback code REQUEST_CREATE_VISIT routes
        // the result to onHttpSuccess.
        ApiClient.getVisitApi().createVisit("" + property.getId(), visitTime, phone, getCallBack(REQUEST_CREATE_VISIT));
    }

    @Override
    public void onBackPressed() {
        // 行为统计
        ActionUtil.setActionWithVpid("1-160003", getPropId());

        super.onBackPressed();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_CREATE_VISIT:
                showToast("预约已发出", R.drawable.pic_post_smile);

                // The response body is parsed as a JSON object, and its id field identifies the
                // created visit that the detail screen opens.
                Long id = JSON.parseObject(result).getLong("id");
                startActivity(VisitDetailActivity.newIntent(mContext, id.longValue()));

                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login changes anything; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    initView();
                    break;

            }
        }
    }

    @Override
    public String getPageId() {
        return "1-160000";
    }

    /**
     * Returns 0 when no property is set, so the action calls that use it do not dereference null.
     */
    private long getPropId() {
        return property != null ? property.getId() : 0;
    }

}
