/*
 * Shows the follow-up records for one property. The Property arrives as a Parcelable extra from
 * newIntent. onCreate fills the summary header from it, starts the developments request with the
 * loading view showing, and logs a page action. onHttpSuccess parses the response into the list
 * adapter and hides the loader, and onHttpFailed hides it too. Without a property the screen shows
 * an error toast and closes before anything else runs.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.PropDevelopmentAdapter;
import com.brivazo.android.app.model.PropDevelopment;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 房源跟进页
 */
public class PropDevelopmentActivity extends BaseActivity {

    /**
     * Tags the developments request; onHttpSuccess matches on it and ignores other codes.
     */
    private static final int REQUEST_DEVELOPMENTS = 101;

    private static final String EXTRA_PROPERTY = "extra_property";

    public static Intent newIntent(Context context, Property property) {
        Intent intent = new Intent(context, PropDevelopmentActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);

        return intent;
    }

    PropDevelopmentAdapter adapter;

    @InjectView(R.id.tv_area)
    TextView tvArea;

    @InjectView(R.id.tv_community_name)
    TextView communityNameTv;

    @InjectView(R.id.tv_houseType)
    TextView houseTypeTv;

    @InjectView(R.id.tv_depreciate)
    TextView depreciateTv;

    @InjectView(R.id.tv_price)
    TextView priceTv;

    @InjectView(R.id.tv_unitPrice)
    TextView unitPriceTv;

    @InjectView(R.id.lv_developments)
    ListView developmentsLv;

    @InjectView(R.id.pb_loading)
    View loadingView;

    Property property;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_development);
        ButterKnife.inject(this);

        property = (Property) getIntent().getParcelableExtra(EXTRA_PROPERTY);

        // Returning right after finish keeps initView and the request from dereferencing the null
        // property.
        if (property == null) {
            showToast("房源错误");
            finish();
            return;
        }

        initView();

        requestDevelopments();

        ActionUtil.setActionWithVpid("1-140001", property.getId());

    }

    private void requestDevelopments() {

        loadingView.setVisibility(View.VISIBLE);
        // The long id becomes its decimal text through string concatenation, so 42 is sent as
        // "42".
        ApiClient.getPropertyApi().getDevelopments("" + property.getId(), getCallBack(REQUEST_DEVELOPMENTS));
    }


    private void initView() {
        // Starts with no data; onHttpSuccess supplies the list through notify.
        adapter = new PropDevelopmentAdapter(this, null);
        developmentsLv.setAdapter(adapter);

        communityNameTv.setText(property.getCommunity().getName());
        // Number and unit are joined with no space. The area line below does the same but appends
        // a fixed unit.
        priceTv.setText(property.getPrice() + property.getPriceUnit());
        unitPriceTv.setText(property.getUnitPrice() + property.getUnitPriceUnit());
        houseTypeTv.setText(property.getFullHouseTypeString());
        tvArea.setText(property.getFloorArea() + "平米");
        // The depreciation tag is shown only for depreciated properties and is removed from the
        // layout otherwise.
        if (property.isDepreciate()) {
            depreciateTv.setVisibility(View.VISIBLE);
        } else {
            depreciateTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, retrofit.client.Response response) {
        switch (requestCode) {
            case REQUEST_DEVELOPMENTS:
                // Reads the developments array from the body, so {"developments":[x,y]} gives two
                // PropDevelopment items for the adapter.
                List<PropDevelopment> propDevelopments = JSON.parseArray(JSON.parseObject(result).getJSONArray("developments").toString(), PropDevelopment.class);
                adapter.notify(propDevelopments);
                loadingView.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the leave action before the back press finishes the activity.
        ActionUtil.setActionWithVpid("1-140003", property.getId());
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-140000";
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        loadingView.setVisibility(View.GONE);
        return false;
    }
}
