package com.brivazo.android.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.demand.GuideLocationFragment;
import com.brivazo.android.app.fragment.demand.MoreDemandFragment;
import com.brivazo.android.app.fragment.demand.SingleChoiceDemandFragment;
import com.brivazo.android.app.manager.DemandManager;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 找房需求引导：依次显示需求还缺的各步（总价、户型、位置、置业类型、个人情况、小区偏好），每步把所选写进
 * 需求，最后一步提交需求。
 */
public class GuideDemandActivity extends BaseActivity {

    private static final String EXTRA_PROP_DEMAND = "propDemand";
    private static final int REQUEST_SAVE_DEMAND = 101;

    @InjectView(R.id.container)
    RelativeLayout container;

    private PropDemand propDemand;

    private final List<Fragment> steps = new ArrayList<>();

    /**
     * Index of the step shown; -1 before the first.
     */
    private int step = -1;

    /**
     * Without a demand the guide starts from the current demand.
     */
    public static Intent newIntent(Context context, PropDemand propDemand) {
        Intent intent = new Intent(context, GuideDemandActivity.class);
        if (propDemand != null) {
            intent.putExtra(EXTRA_PROP_DEMAND, propDemand);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_demand);
        ButterKnife.inject(this);

        propDemand = getIntent().getParcelableExtra(EXTRA_PROP_DEMAND);
        if (propDemand == null) {
            propDemand = PropDemand.getCurrentDemand();
        }

        initSteps();
        onNext();
    }

    /**
     * One step for each part the demand lacks. With price, bedroom and location already there the
     * remaining steps add to a finished demand.
     */
    private void initSteps() {
        boolean isAdd = propDemand.checkPropDemand();

        if (propDemand.getPrice() == null) {
            steps.add(SingleChoiceDemandFragment.newInstance(DemandManager.TYPE_PRICE, true));
        }
        if (propDemand.getBedroom() == null) {
            steps.add(SingleChoiceDemandFragment.newInstance(DemandManager.TYPE_HOUSE_TYPE, true));
        }
        if (propDemand.getLocations() == null || propDemand.getLocations().isEmpty()) {
            steps.add(new GuideLocationFragment());
        }
        if (propDemand.getPropertyType() == null) {
            SingleChoiceDemandFragment fragment = SingleChoiceDemandFragment.newInstance(DemandManager.TYPE_PROPERTY_TYPE, true);
            fragment.setAdd(isAdd);
            steps.add(fragment);
        }
        if (propDemand.getSelfType() == null) {
            SingleChoiceDemandFragment fragment = SingleChoiceDemandFragment.newInstance(DemandManager.TYPE_SELF_TYPE, true);
            fragment.setAdd(isAdd);
            steps.add(fragment);
        }
        if (TextUtils.isEmpty(propDemand.getCommunityLikeStr())) {
            MoreDemandFragment fragment = new MoreDemandFragment();
            fragment.setAdd(isAdd);
            steps.add(fragment);
        }

        if (!steps.isEmpty() && steps.get(steps.size() - 1) instanceof SingleChoiceDemandFragment) {
            ((SingleChoiceDemandFragment) steps.get(steps.size() - 1)).setLast(true);
        }
    }

    public PropDemand getPropDemand() {
        return propDemand;
    }

    /**
     * Shows the next step; past the last one the demand is sent.
     */
    public void onNext() {
        step++;
        if (step >= steps.size()) {
            onSubmit();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, steps.get(step))
                .commitAllowingStateLoss();
    }

    public void onClose() {
        finish();
    }

    /**
     * 提交需求
     */
    public void onSubmit() {
        showLoadingDelay();
        String demandStr = propDemand.toJsonObject().toString();
        TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
        ApiClient.getNewlandApi().saveDemand(body, getCallBack(REQUEST_SAVE_DEMAND));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_SAVE_DEMAND) {
            // The saved demand comes back with its score; an empty reply keeps the one sent.
            PropDemand saved = null;
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                saved = JSON.parseObject(jsonObject.getString("wantBuy"), PropDemand.class);
            }
            if (saved == null) {
                saved = propDemand;
            }
            PropDemand.saveDemand(saved);
            SPUserUtil.getInstance(getApplicationContext()).putBoolean("SP_IS_SEND_PROP", true);
            EventHelper.getHelper().post(new NewPropDemandEvent(saved));

            showToast("找房要求已发出");
            setResult(RESULT_OK);
            finish();
        }
    }
}
