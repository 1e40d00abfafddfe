/*
 * Shows the brokers recommended for the user's property demand and lets the user pick one.
 * onCreate wraps the layout in a DynamicBox whose retry click reruns requestData, binds the views,
 * attaches an empty adapter and makes the first request. The REQUEST_MATCH_BROKERS response fills
 * brokers, demandsDescription and inventoryTotal, and initView then renders them. Choosing a
 * broker in the adapter sends REQUEST_SELECT_BROKER, and its success goes to the home screen.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.PropDemandSelectBrokerAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.DemandsDescription;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.libs.widget.DynamicBox;

import java.util.List;

import retrofit.client.Response;

/**
 * 展示推荐经纪人的页面
 */
@Deprecated
public class PropRecommendBrokerActivity extends BaseActivity implements PropDemandSelectBrokerAdapter.OnBrokerSelectListener {

    /**
     * These request codes are handed to getCallBack so that onHttpSuccess can tell the two
     * responses apart.
     */
    public static final int REQUEST_MATCH_BROKERS = 1;       // 获取推荐的经纪人列表的请求码
    public static final int REQUEST_SELECT_BROKER = 2;       // 客户选择经纪人的请求码

    private List<Broker> brokers;                            // 经纪人列表
    private DemandsDescription demandsDescription;           // 需求描述
    private int inventoryTotal;                              // 推荐的房源总数

    PropDemandSelectBrokerAdapter adapter;

    @InjectView(R.id.tv_demandsDescription)
    TextView demandsDescriptionTv;                           // 购房需求描述

    @InjectView(R.id.lv_select_broker)
    ListView selectBrokerLv;                                 // 经纪人列表

    @InjectView(R.id.view_empty_hint)
    View emptyHintView;                                      // 推荐经纪人列表为空的提示语

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dynamicBox = new DynamicBox(this, R.layout.activity_prop_recommend_broker);
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        // Must run before the adapter is attached, because selectBrokerLv is only assigned by the
        // injection.
        ButterKnife.inject(this);

        // The adapter starts with no data; the list is supplied later through adapter.notify in
        // initView.
        adapter = new PropDemandSelectBrokerAdapter(this, null);
        adapter.setOnBrokerSelectListener(this);

        selectBrokerLv.setAdapter(adapter);

        requestData();
    }

    /**
     * 请求接口
     */
    private void requestData() {
        dynamicBox.showLoadingLayout();
        ApiClient.getPropertyApi().getMatchBrokers(getCallBack(REQUEST_MATCH_BROKERS));
    }

    /**
     * 更新视图
     */
    void initView() {
        // An empty or missing list only shows the hint and leaves the adapter's previous contents
        // in place.
        if(brokers == null || brokers.size() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            adapter.notify(brokers);
            emptyHintView.setVisibility(View.GONE);
        }

        // Only the first three arguments fill the placeholders. The prefix then depends on the
        // count: with inventoryTotal 12 the text starts with 找到12套, and with 0 the fixed 暂时没有符合
        // prefix is used and no count appears.
        String hint = String.format("“%s+%s+%s”的房源,选择安家顾问带您看房", demandsDescription.getLocation(), demandsDescription.getHouseType(), demandsDescription.getPrice(), inventoryTotal);
        if(inventoryTotal == 0) {
            hint = "暂时没有符合" + hint;
        } else {
            hint = "找到" + inventoryTotal + "套" + hint;
        }
        demandsDescriptionTv.setText(hint);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if(requestCode == REQUEST_MATCH_BROKERS) {
            JSONObject jsonObject = JSON.parseObject(result);

            // The response holds demandsDescription at the top level, with brokers and
            // inventoryTotal inside result. getIntValue gives 0 when inventoryTotal is absent.
            demandsDescription = JSON.parseObject(jsonObject.getJSONObject("demandsDescription").toString(), DemandsDescription.class);

            JSONObject resultObj = jsonObject.getJSONObject("result");
            brokers = JSON.parseArray(resultObj.getJSONArray("brokers").toString(), Broker.class);
            inventoryTotal = resultObj.getIntValue("inventoryTotal");

            initView();
        } else if (requestCode == REQUEST_SELECT_BROKER) {
            showToast("选择成功");
            startActivity(RedirectUtil.intentHome(mContext));
        }
    }

    /**
     * 查看更多房源方法
     */
    @OnClick(R.id.btn_go)
    void onGoFindPropertyClick() {
        startActivity(RedirectUtil.intentPropertyList(mContext, true));
    }


    /**
     * 经纪人列表点击事件
     */
    @Override
    public void onBrokerSelect(Broker broker) {
        // Shows the loading indicator for the selection call; the broker id is sent as a string.
        showLoading();
        ApiClient.getPropertyApi().selectBroker(broker.getId()+"", getCallBack(REQUEST_SELECT_BROKER));
    }
}
