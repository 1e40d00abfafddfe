/*
 * Runs the settings screen: it inflates the layout, binds views, sets row visibility from login
 * and debug state, shows the app version and asks the server for the newest version. Row clicks
 * record an action code and then open feedback, the market listing, web pages or a host switcher,
 * or start the log-out flow; the greeting switch sends its new status to the user API. Replies
 * return through onHttpSuccess keyed by the code given to getCallBack, where CHECK_UPDATE fills
 * the version field that checkUpdate reads later. A long press on the agreement row arms a flag
 * that a later long press on the about row needs before the hidden city list is fetched and
 * offered in a dialog.
 */
package com.brivazo.android.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.FeedActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.Version;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.service.AppsService;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.UpdateUtil;
import com.brivazo.android.app.widget.Switch;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class SettingsActivity extends BaseActivity {

    public static final int REQUEST_CHANGE = 123;
    public static final int CHANGE_SUCCESS = 200;

    /**
     * Request codes handed to getCallBack; onHttpSuccess branches on CHECK_UPDATE and
     * REQUEST_CITIES.
     */
    private static final int CHECK_UPDATE = 1;
    private static final int REQUEST_SEND_STATUS = 2;
    private static final int REQUEST_SET_SEND_STATUS = 3;
    private static final int REQUEST_CITIES = 101;
    /**
     * 意向合作状态
     */
    private int greetStatus = GREET_AGREE_STATUS;
    /**
     * 1 and 0 are the values both held in BrivazoApp.greetStatus and sent as "status"; the switch
     * shows checked only for 1.
     */
    private static final int GREET_AGREE_STATUS = 1;
    private static final int GREET_DISAGREE_STATUS = 0;

    public static final String ABOUT_STR = "http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=212227389&idx=1&sn=d538f569ca1cd35d8dbdf6cb12a6bb8a#rd";
    public static final String AGREEMENT_STR = "http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=212466192&idx=1&sn=e30bb2a2f87145fc6367f152cfcdef90#rd";

    @InjectView(R.id.ll_loginout)
    LinearLayout llLoginout;

    @InjectView(R.id.ll_host)
    LinearLayout ll_host; // 切换地址

    @InjectView(R.id.tv_host_value)
    TextView tv_host_value; // 当前地址

    @InjectView(R.id.ll_secret_door)
    LinearLayout ll_secret_door;

    @InjectView(R.id.vv_line)
    View vvLine;

    @InjectView(R.id.vv_line_bottom)
    View vvLineBottom;

    @InjectView(R.id.tv_update_label)
    TextView tvUpdateLabel;

    @InjectView(R.id.tv_update_value)
    TextView tvUpdateValue;

    @InjectView(R.id.ll_check_update)
    LinearLayout llCheckUpdate;

    @InjectView(R.id.tv_about_label)
    TextView tvAboutLabel;

    @InjectView(R.id.tv_about_value)
    TextView tvAboutValue;

    @InjectView(R.id.ll_about_us)
    LinearLayout llAboutUs;

    @InjectView(R.id.ll_agreement)
    LinearLayout llAgreement;

    @InjectView(R.id.tv_loginout)
    TextView tvLoginout;

    @InjectView(R.id.tv_version)
    TextView tvVersion;

    @InjectView(R.id.sw_greet)
    Switch swGreet; // 意向合作开关

    private Version version = null;
    private boolean isBackDoorOpen = false; // 默认没打开隐藏后门（城市切换）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Injection has to follow setContentView so the ids exist, and precede setGreetView and
        // initView, which dereference the injected fields.
        ButterKnife.inject(this);

        ActionUtil.setActionWithBp("1-830001", this.getBeforePageId());
        setGreetView();
        initActionBar();
        initView();
        // The version request starts here, so version stays null until its reply is parsed, and
        // checkUpdate taps before then start another check.
        checkNewVersion();
        initBackDoor();
    }

    private void initActionBar() {
        getSupportActionBar().setTitle("设置");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        // Without an official login the log-out row and both divider lines around it are hidden.
        if (!BrivazoApp.isOfficialLogin()) {
            vvLine.setVisibility(View.GONE);
            vvLineBottom.setVisibility(View.GONE);
            llLoginout.setVisibility(View.GONE);
        }

        // Outside debug builds both the secret-door row and the host row are hidden; in debug the
        // host row is forced visible and the secret-door row keeps the visibility the layout gives
        // it.
        if (!DevUtil.isDebug()) {
            ll_secret_door.setVisibility(View.GONE);
            ll_host.setVisibility(View.GONE);
        } else {
            ll_host.setVisibility(View.VISIBLE);
        }

        // Prefixes the version name, e.g. "3.2.0" is shown as "V3.2.0".
        tvVersion.setText("V" + PhoneInfoUtil.VersionName);
    }

    /**
     * 初始化后门
     */
    private void initBackDoor() {

        // 用户协议
        llAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The toast appears only in debug builds, but the flag below is set in every
                // build.
                if (DevUtil.isDebug()) {
                    showToast("世界线变动0.00000223%...");
                }

                // Nothing in this class clears the flag, so once armed it stays armed for the life
                // of this activity instance.
                isBackDoorOpen = true;
                return true;
            }
        });

        // 关于安个家
        llAboutUs.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Without the earlier long press on the agreement row this does nothing, yet it
                // still returns true, which consumes the long press so no click follows.
                if (isBackDoorOpen) {
                    // 打开后门，可以设置城市
                    ApiClient.getCommonApi().getHiddenCities(getCallBack(REQUEST_CITIES));
                }

                return true;
            }
        });
    }

    /**
     * 展示隐藏城市列表
     *
     * @param cities
     */
    private void showCitySelectDialog(List<City> cities) {
        // Names are copied in list order so the index `which` reported by the dialog maps back to
        // the same City in cities.
        String names[] = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getName();
        }

        City city = BrivazoApp.getInstance().getCurrentCity();

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("当前city:" + city.getName() + "    id:" + city.getId())
                .items(names)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The selection only updates the stored current city; the toast tells the
                        // user to restart the app.
                        BrivazoApp.getInstance().setCurrentCity(cities.get(which));
                        showToast("设置完成，请重启应用");
                    }
                })
                .show();
    }

    @OnClick(R.id.ll_pushset)
    public void setPushSettings(View view) {
    }

    /**
     * 带反馈
     *
     * @param view
     */
    @OnClick(R.id.ll_feed)
    public void feedback(View view) {
        ActionUtil.setAction("1-830005");
        startActivity(new Intent(SettingsActivity.this, FeedActivity.class));
    }

    /**
     * 去应用商店评价
     *
     * @param view
     */
    @OnClick(R.id.ll_go_market)
    public void goMarket(View view) {
        ActionUtil.setAction("1-830013");
        // Builds a market details URI for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles the market URI, startActivity throws; the catch turns that
        // into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (Throwable t) {
            showToast("您没有安装应用商店，暂不能鼓励");
            t.printStackTrace();
        }
    }

    /**
     * 我要抢省，开启意向合作
     *
     * @param view
     */
    @OnClick(R.id.sw_greet)
    public void setGreetStatus(View view) {
        // Both lines map the switch to 1 when checked and 0 when not; the app-wide value is set
        // locally first, then the int overload sends the same value to the server.
        BrivazoApp.greetStatus = swGreet.isChecked() ? GREET_AGREE_STATUS : GREET_DISAGREE_STATUS;
        setGreetStatus(!swGreet.isChecked() ? GREET_DISAGREE_STATUS : GREET_AGREE_STATUS);
    }

    /**
     * 更新版本
     *
     * @param view
     */
    @OnClick(R.id.ll_check_update)
    public void checkUpdate(View view) {

        // version is null until a CHECK_UPDATE reply with a non-empty object has been parsed; in
        // that case this starts a new check, and the user must tap again after it returns.
        if (version == null) {
            showToast("正在检查更新....");
            checkNewVersion();
        } else{
            // 手动检查更新
            UpdateUtil.showUpdateDialog(this, version, true);
        }
    }

    /**
     * 关于安个家
     *
     * @param view
     */
    @OnClick(R.id.ll_about_us)
    public void aboutus(View view) {
        ActionUtil.setAction("1-830007");
        // 关于安个家
        startActivity(WebviewActivity.newIntent(this, "关于安个家", ABOUT_STR));
    }

    /**
     * 安个家用户协议
     *
     * @param view
     */
    @OnClick(R.id.ll_agreement)
    public void agreement(View view) {
        ActionUtil.setAction("1-830008");
        // 安个家用户协议
        startActivity(WebviewActivity.newIntent(this, "安个家用户协议", AGREEMENT_STR));
    }

    /**
     * 退出
     *
     * @param view
     */
    @OnClick(R.id.ll_loginout)
    public void loginout(View view) {
        ActionUtil.setAction("1-830009");

        // With no user object the row exits the whole app at once; only a logged-in user gets the
        // confirmation dialog.
        if (BrivazoApp.getUser_2() == null) {
            BrivazoApp.getInstance().exitApp();
        } else {
            showOutDialog();
        }
    }

    /**
     * 退出对话框
     */
    private void showOutDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("要退出登录吗？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        userLogout();
                    }
                })
                .show();
    }

    private void userLogout() {
        // Clears the login, stops AppsService, then opens the log-out target and finishes this
        // screen so back does not return here; setFlags replaces any flags intentLogout had set
        // with FLAG_ACTIVITY_CLEAR_TOP alone.
        BrivazoApp.loginOut();
        showToast("已退出");
        stopService(new Intent(SettingsActivity.this, AppsService.class));

        Intent intent = RedirectUtil.intentLogout(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * hidden切换地址
     *
     * @param view
     */
    @OnClick(R.id.ll_host)
    public void switchHost(View view) {
        Intent intent = new Intent();
        intent.setClass(this, DevActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, not once in onCreate, so the label is refreshed whenever the
        // screen returns to the front, for example after coming back from DevActivity.
        tv_host_value.setText(ApiConstant.getHostName());
    }

    /**
     * 设置意向合作图标
     */
    private void setGreetView() {
        // Only exactly 1 checks the switch; any other stored value, not just 0, leaves it
        // unchecked.
        if (BrivazoApp.greetStatus == GREET_AGREE_STATUS) {
            swGreet.setChecked(true);
        } else {
            swGreet.setChecked(false);
        }
    }

    /**
     * 设置意向合作
     **/
    private void setGreetStatus(int statusCode) {

        // The body is a JSON object with one key, e.g. status 1 gives {"status":1}, sent as raw
        // bytes typed text/json.
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", statusCode);

        String json = JSON.toJSONString(params);
        TypedInput in = new TypedByteArray("text/json", json.getBytes());

        ApiClient.getUserApi().setSendStatus(in, getCallBack(REQUEST_SET_SEND_STATUS));
    }

    private void checkNewVersion() {
        ApiClient.getUserApi().getNewVersion(getCallBack(CHECK_UPDATE));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {

            // 检查新版本
            case CHECK_UPDATE:
                // An empty JSON object leaves version unchanged, so whatever it held before,
                // possibly null, stays.
                JSONObject obj = JSON.parseObject(result);
                if (!obj.isEmpty()) {
                    version = JSON.parseObject(result, Version.class);
                    if (version != null && !TextUtils.isEmpty(version.getNewVersion())) {
                        String newVersion = version.getNewVersion();
                        // String.compareTo compares character by character, e.g. "3.1.0" against
                        // "3.2.0" is negative, so the orange new-version text is shown; an equal
                        // or greater server value leaves the label as it was.
                        if (PhoneInfoUtil.VersionName.compareTo(newVersion) < 0) {
                            // 有版本更新
                            tvUpdateValue.setText(Html.fromHtml("<font color='" + CommonUtil.toHtmlColor(this, R.color.agjOrangeColor) + "'>有新版本了</font>"));
                        }
                    }
                }
                break;
            case REQUEST_CITIES:
                // The reply has to carry an "items" array; fastjson maps each element onto City
                // before the dialog is built.
                JSONObject citiesObj = JSON.parseObject(result);
                JSONArray array = citiesObj.getJSONArray("items");
                List<City> cities = JSON.parseArray(array.toString(), City.class);

                showCitySelectDialog(cities);
                break;

        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Returns false for every request code.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The action code is recorded before the default back handling closes the screen.
        ActionUtil.setAction("1-830003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-830000";
    }
}
