/*
 * Screen for editing one housing demand, made of a house type, a location and a price. onCreate
 * reads a MyDemands from the Intent, takes its base PropDemand and fills the views from it. The
 * house type and location dialogs, and the price field, each write into that same PropDemand. The
 * save menu item sends it to the server as JSON. On success, the MyDemands is posted as an event
 * so the demand list can refresh, and the screen closes.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.HouseTypeSelectDialog;
import com.brivazo.android.app.dialog.LocationSelectDialog;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.HouseType;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.DynamicBox;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 意向详情界面
 */
@Deprecated
public class PropDemandActivity extends BaseActivity implements LocationSelectDialog.OnLocationSelectListener {

    private static final String EXTRA_PROP_DEMAND = "EXTRA_PROP_DEMAND";

    /**
     * Tags the save request so onHttpSuccess can tell its response apart.
     */
    private static final int REQUEST_PROP_DEMAND = 0x65;
    

    @InjectView(R.id.tv_location)
    TextView locationTv;

    /**
     * Set in onCreate, then passed to the location dialog when that dialog is first built.
     */
    private City city;
    
    // 位置选择对话框
    LocationSelectDialog dialog;

    @InjectView(R.id.tv_area)
    TextView houseTypeTv;
    
    @InjectView(R.id.et_price)
    EditText priceEt;
    
    private MyDemands myDemands;
    
    /**
     * Working model edited by every selection and serialized by requestSave. It is obtained from
     * myDemands.getBaseInfo().
     */
    private PropDemand propDemand;

    /**
     * The MyDemands goes into the Intent as a Parcelable and is read back in onCreate.
     */
    public static Intent newIntent(Context context, MyDemands myDemands) {
        Intent intent = new Intent(context, PropDemandActivity.class);
        intent.putExtra(EXTRA_PROP_DEMAND, myDemands);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicBox = new DynamicBox(this, R.layout.activity_prop_demand);
        ButterKnife.inject(this);
        
        // 用户行为控制
        ActionUtil.setActionWithBp("1-770001", getBeforePageId());
        
        // A demand without base info closes the screen before initView, so no view is filled and
        // no city is loaded.
        myDemands = getIntent().getParcelableExtra(EXTRA_PROP_DEMAND);
        propDemand = myDemands.getBaseInfo();
        if (propDemand == null) {
            finish();
            return;
        }
        
        initView();
        
        // 获取当前城市
        city = BrivazoApp.getInstance().getCurrentCity();
        // Runs after initView, so the location dialog, which is built later, gets a city with its
        // districts initialized.
        city.initDistricts(this);
    }
    
    /**
     * House type and location are optional, and their labels keep the layout text when absent. The
     * price is always set.
     */
    private void initView() {
        // 户型
        if (propDemand.getHouseType() != null) {
            houseTypeTv.setText(propDemand.getHouseType().getHouseTypeName());
        }
        // 位置
        if (propDemand.getLocation() != null) {
            locationTv.setText(propDemand.getLocation().getLocationName());
        }
        
        // 期望的价格
        priceEt.setText(propDemand.getPriceStr());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prop_demand_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switch handles only action_save. Every item still goes on to the superclass.
        switch (item.getItemId()) {
            case R.id.action_save:
                ActionUtil.setAction("1-770007");
                requestSave(); // 向服务器提交保存数据的请求
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * showLoading runs before the request. The response is delivered through getCallBack to
     * onHttpSuccess with REQUEST_PROP_DEMAND.
     */
    private void requestSave() {
        showLoading();
        
        // The typed price is read only at save time, because the price field has no text listener.
        propDemand.setPrice(priceEt.getText().toString());

        // The whole PropDemand is serialized and sent as raw bytes with a text/json content type.
        TypedInput body = new TypedByteArray("text/json", propDemand.toJsonObject().toString().getBytes());
        
        ApiClient.getUserApi().saveDemands(body, getCallBack(REQUEST_PROP_DEMAND));
    }

    /**
     * 选择户型
     */
    @OnClick(R.id.view_houseType)
    void selectHouseType() {
        ActionUtil.setAction("1-770005");
        // A new dialog is created on every tap, unlike the cached location dialog.
        final HouseTypeSelectDialog dialog = new HouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(new HouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingRoom) {
                propDemand.setHouseType(new HouseType(bedroom, livingRoom));

                String bed = HouseTypeSelectDialog.getBedroomStr(bedroom);
                String living = HouseTypeSelectDialog.getLivingRoomStr(livingRoom);

                // The label joins the bedroom text and the living-room text with no separator.
                houseTypeTv.setText(bed + living);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 选择区域
     */
    @OnClick(R.id.view_location)
    void selectLocation() {
        ActionUtil.setAction("1-770004");

        // Built once with the current city and this activity as the listener, then reused on later
        // taps.
        if (dialog == null) {
            dialog = LocationSelectDialog.newInstance(city, this);
        }

        dialog.show(getSupportFragmentManager(), TAG);
    }
    
    @OnFocusChange(R.id.et_price)
    protected void onPriceFocusChanged() {
        // Logs the action only when the field gains focus, not when it loses focus.
        if (priceEt.hasFocus()) {
            ActionUtil.setAction("1-770006");
        }
    }

    @Override
    public void onLocationSelect(Location location) {
        // A null location is ignored, leaving both the label and the model unchanged.
        if (location != null) {
            locationTv.setText(location.getLocationName());
            propDemand.setLocation(location);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String str, Response response) {
        // Other request codes are ignored here.
        if (requestCode == REQUEST_PROP_DEMAND) {
            showToast("保存成功");
            
            // 通知“我的需求”列表需要更新
            EventHelper.getHelper().post(myDemands);
            finish();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 901 and non-null data, the Location under EXTRA_LOCATION goes through
        // onLocationSelect, so the label and model update in the same way as a dialog selection.
        if (requestCode == 901 && data != null) { // 选择定位返回
            Location location = data.getParcelableExtra("EXTRA_LOCATION");
            onLocationSelect(location);
        }

        // The superclass is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-770003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-770000";
    }
}
