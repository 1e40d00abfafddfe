/*
 * Shows area totals and a map, and offers ways to log in, sell or buy. onCreate takes a
 * GuideMapInfo from the intent. If there is none, it requests one from the server, and the reply
 * reaches onHttpSuccess and fills the three counters, while the map fragment is created at once
 * with a null center. Login comes back through onActivityResult, and two back presses within two
 * seconds exit the app.
 */
package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.CreatePropDemandActivity;
import com.brivazo.android.app.activity.user.VerifyMobileActivity;
import com.brivazo.android.app.fragment.GuideMapFragment;
import com.brivazo.android.app.model.BrivazoTotal;
import com.brivazo.android.app.model.GuideMapInfo;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.SPUserUtil;

import retrofit.client.Response;

public class BrokerIntroMapActivity extends BaseActivity {

    @InjectView(R.id.tv_inventoryTotal)
    TextView inventoryTotalTv;

    @InjectView(R.id.tv_sellerTotal)
    TextView sellerTotalTv;

    @InjectView(R.id.tv_brokerTotal)
    TextView brokerTotalTv;

    @InjectView(R.id.map_container)
    ViewGroup mapContainer;

    /**
     * Key for the parcelable GuideMapInfo that newIntent sets and onCreate reads.
     */
    private static final String EXTRA_GUIDE_MAP_INFO = "EXTRA_GUIDE_MAP_INFO";

    private static final int REQUEST_GUIDE_MAP_INFO = 101; // 地图信息

    private static final int REQUEST_LOGIN = 201; // 登录

    /**
     * guideMapInfo may be null; onCreate then fetches the data itself.
     */
    public static Intent newIntent(Context context, GuideMapInfo guideMapInfo) {
        Intent intent = new Intent(context, BrokerIntroMapActivity.class);

        intent.putExtra(EXTRA_GUIDE_MAP_INFO, guideMapInfo);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);

        setContentView(R.layout.activity_broker_intro_map);

        // Must follow setContentView so the injected views exist in the layout.
        ButterKnife.inject(this);

        // 获取传入的地图信息，没有则向服务器请求

        GuideMapInfo guideMapInfo = getIntent().getParcelableExtra(EXTRA_GUIDE_MAP_INFO);

        // Stays null when no info was passed, so the fragment gets no center in that case, even
        // after the request returns.
        LatLng location = null;

        if (guideMapInfo == null) {
            requestData();

        } else {
            // 渲染商圈信息
            initView(guideMapInfo.getTotal());

            // 获取地图显示的中心经纬度
            location = guideMapInfo.getLocation();

        }
        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a second map in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_container, GuideMapFragment.newInstance(location)).commit();
        }
    }

    private void initView(BrivazoTotal brivazoTotal) {
        if (brivazoTotal != null) {
            // An inventory total of 12 shows as "12套"; the views are left unchanged when
            // brivazoTotal is null.
            inventoryTotalTv.setText(brivazoTotal.getInventoryTotal() + "套");
            sellerTotalTv.setText(brivazoTotal.getSellerTotal() + "人");
            brokerTotalTv.setText(brivazoTotal.getBrokerTotal() + "人");
        }
    }

    @OnClick(R.id.tv_login)
    public void login() {

        // A null user means not signed in, so verification opens for a result handled under
        // REQUEST_LOGIN; otherwise the home tab opens directly.
        if(BrivazoApp.getUser_2() == null) {
            startActivityForResult(VerifyMobileActivity.newIntent(this, null, true), REQUEST_LOGIN);
        } else {
            startActivity(MainActivity.newIntent(this, MainActivity.TAB_HOME));
        }
    }

    private void requestData() {
        // getCallBack tags the request so that its success arrives in onHttpSuccess with
        // REQUEST_GUIDE_MAP_INFO.
        ApiClient.getPropertyApi().getGuideMapInit(getCallBack(REQUEST_GUIDE_MAP_INFO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of verification, leaves this screen
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // Records that the guide was seen before the home tab opens.
                    SPUserUtil.getInstance(this).setGuided(this);
                    startActivity(MainActivity.newIntent(this, MainActivity.TAB_HOME));

                break;
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String json, Response response) {
        switch (requestCode) {

            // 初始化
            case REQUEST_GUIDE_MAP_INFO:
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
                // The reply is parsed to a JSONObject, turned back into text and bound to
                // GuideMapInfo; only its totals are used here.
                GuideMapInfo res = com.alibaba.fastjson.JSON.parseObject(object.toString(), GuideMapInfo.class);

                // 渲染商圈信息
                initView(res.getTotal());
            break;
        }

    }

    /**
     * 业主出售
     */
    @OnClick(R.id.tv_sell)
    void onSellClick() {
        startActivity(new Intent(this, DelegateActivity.class));
    }

    /**
     * 我要买房
     */
    @OnClick(R.id.tv_buy)
    void onBuyClick() {
        startActivity(new Intent(this, CreatePropDemandActivity.class));
    }

    /**
     * Set by the first back press and cleared by a task posted 2000 ms later; a second press while
     * it is set exits the app.
     */
    boolean doubleBackPressed = false;

    @Override
    public void onBackPressed() {

        if (doubleBackPressed) {
            BrivazoApp.getInstance().exitApp();
        } else {
            doubleBackPressed = true;
            showToast("再按一次退出安个家");

            // A Handler built here uses the current thread's looper, the UI thread in
            // onBackPressed, so the reset runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);
        }
    }
}
