/*
 * Lets the user view and edit their custom property demand: liked and disliked tags, location,
 * house type and price budget. onCreate registers on the event bus and requests the saved demands.
 * The REQUEST_DEMANDS response is posted on the bus, and onDemandsChange receives it back and
 * fills the views through initView. Tag edits come back through onActivityResult, and location and
 * house type come through dialogs that write into propDemand. The save menu item sends propDemand
 * as JSON, posts the demands again and closes the screen.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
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
import com.brivazo.android.app.model.TagEditor;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.DynamicBox;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 我的定制需求页面
 */
public class MyDemandActivity extends BaseActivity implements LocationSelectDialog.OnLocationSelectListener{

    /**
     * Key under which newIntent stores the MyDemands extra; onCreate never reads it and loads the
     * demands from the server instead.
     */
    private static final String EXTRA_MY_DEMAND = "EXTRA_MY_DEMAND";
	
    /**
     * Codes 101 and 102 tag server calls for onHttpSuccess; 201 and 202 tag the tag-editor results
     * for onActivityResult.
     */
    private static final int REQUEST_DEMANDS = 101;
    private static final int REQUEST_SAVE_PROP_DEMAND = 102;
    private static final int REQUEST_TAGS_LIKE = 201;
    private static final int REQUEST_TAGS_DISLIKE = 202;

    MyDemands myDemands;

    @InjectView(R.id.tv_like_tag)
    TextView likeTagTv;                 // 购房需求的喜欢标签

    @InjectView(R.id.tv_dislike_tag)
    TextView dislikeTagTv;              // 购房需求的不喜欢标签
    
    @InjectView(R.id.tv_location)
    TextView locationTv;                // 区域加路段

    @InjectView(R.id.tv_area)
    TextView houseTypeTv;               // 户型

    @InjectView(R.id.et_price)
    EditText priceEt;                   // 总价预算
    
    /**
     * The demand's base info, set from each REQUEST_DEMANDS response and changed by the dialogs
     * and the price box before saving.
     */
    private PropDemand propDemand;
    
    private City city;
    
    /**
     * Created on first use and kept, so later location taps reuse the same dialog.
     */
    LocationSelectDialog dialog;

    public static Intent newIntent(Context context, MyDemands myDemands) {
        Intent intent = new Intent(context, MyDemandActivity.class);
        intent.putExtra(EXTRA_MY_DEMAND, myDemands);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dynamicBox = new DynamicBox(this, R.layout.activity_my_demand);

        ButterKnife.inject(this);
        
        ActionUtil.setActionWithBp("1-760001", getBeforePageId());

        // Registering before the request is sent lets the bus event posted from onHttpSuccess
        // reach onDemandsChange; onDestroy unregisters.
        EventHelper.getHelper().register(this);

        // The current city is prepared with its districts before it is passed to the location
        // dialog.
        city = BrivazoApp.getInstance().getCurrentCity();
        city.initDistricts(this);

        dynamicBox.showLoadingLayout();
        ApiClient.getUserApi().getMyDemands(getCallBack(REQUEST_DEMANDS));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.view_like)
    protected void like() {
        ActionUtil.setAction("1-760005");
        // The second argument is 1 here for liked tags and 2 in dislike for disliked tags; the
        // result returns under REQUEST_TAGS_LIKE or REQUEST_TAGS_DISLIKE.
        startActivityForResult(UserTagEditActivity.newIntent(this, 1), REQUEST_TAGS_LIKE);
    }

    @OnClick(R.id.view_dislike)
    protected void dislike() {
        ActionUtil.setAction("1-760006");
        startActivityForResult(UserTagEditActivity.newIntent(this, 2), REQUEST_TAGS_DISLIKE);
    }
    
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_DEMANDS) {
            // The views are not filled here directly; posting to the bus delivers the data to
            // onDemandsChange on this activity and on any other subscriber.
            myDemands = JSON.parseObject(result, MyDemands.class);
            propDemand = myDemands.getBaseInfo();

            // 通过事件总线发出需求数据
            EventHelper.getHelper().post(myDemands);
        } else if(requestCode == REQUEST_SAVE_PROP_DEMAND) {
            // 保存成功
            showToast("保存成功");

            // 通过事件总线发出需求数据
            EventHelper.getHelper().post(myDemands);

            // The post before finish lets subscribers see the saved demands, and finish then
            // closes the screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Each tag case reads the TagEditor from EXTRA_TAG_EDITOR;
        // empty text puts back the gray 点击添加 placeholder, and other text is shown in the default
        // color.
        if(resultCode == RESULT_OK){
            TagEditor tagEditor = data.getParcelableExtra("EXTRA_TAG_EDITOR");
            switch (requestCode){
                case REQUEST_TAGS_LIKE:
                    if(!TextUtils.isEmpty(tagEditor.getTextString())) {
                        likeTagTv.setText(tagEditor.getTextString());
                        likeTagTv.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
                    } else {
                        likeTagTv.setText("点击添加");
                        likeTagTv.setTextColor(getResources().getColor(R.color.agjGrayTextColor));
                    }
                    break;
                case REQUEST_TAGS_DISLIKE:
                    if(!TextUtils.isEmpty(tagEditor.getTextString())) {
                        dislikeTagTv.setText(tagEditor.getTextString());
                        dislikeTagTv.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
                    } else {
                        dislikeTagTv.setText("点击添加");
                        dislikeTagTv.setTextColor(getResources().getColor(R.color.agjGrayTextColor));
                    }
                    break;


                // Code 901 carries a Location under EXTRA_LOCATION and goes through the same path
                // as a dialog selection.
                case 901: {
                    Location location = data.getParcelableExtra("EXTRA_LOCATION");
                    onLocationSelect(location);
                    break;
                }
            }
        }
    }

    private void initView() {
        // Each tag label follows the same rule as in onActivityResult: its text in the default
        // color, or the gray placeholder when the text is empty.
        if(!TextUtils.isEmpty(myDemands.getLikeTags())) {
            likeTagTv.setText(myDemands.getLikeTags());
            likeTagTv.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        } else {
            likeTagTv.setText("点击添加");
            likeTagTv.setTextColor(getResources().getColor(R.color.agjGrayTextColor));
        }
        if(!TextUtils.isEmpty(myDemands.getDislikeTags())) {
            dislikeTagTv.setText(myDemands.getDislikeTags());
            dislikeTagTv.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        } else {
            dislikeTagTv.setText("点击添加");
            dislikeTagTv.setTextColor(getResources().getColor(R.color.agjGrayTextColor));
        }

        // 房型
        if(propDemand.getHouseType() != null) {
            // A missing house type or location leaves its label as it was.
            houseTypeTv.setText(propDemand.getHouseType().getHouseTypeName());
        }

        // 位置
        if(propDemand.getLocation() != null) {
            locationTv.setText(propDemand.getLocation().getLocationName());
        }

        // Unlike the labels, the price is set without a check.
        priceEt.setText(propDemand.getPriceStr());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prop_demand_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                ActionUtil.setAction("1-770007");
                requestSave();
                break;
            default:
                break;
        }
        // Save sends its request and then still falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void requestSave() {
        // Nothing is saved until the first REQUEST_DEMANDS response has set propDemand.
        if (propDemand == null) {
            return;
        }
        showLoading();

        // The typed price is read only at save time; focus changes do not store it.
        propDemand.setPrice(priceEt.getText().toString());

        // The demand's JSON text is sent as the raw request body with the text/json type.
        TypedInput body = new TypedByteArray("text/json", propDemand.toJsonObject().toString().getBytes());
        ApiClient.getUserApi().saveDemands(body, getCallBack(REQUEST_SAVE_PROP_DEMAND));
    }

    @OnClick(R.id.view_houseType)
    void selectHouseType() {
        ActionUtil.setAction("1-770005");
        // A new dialog is made on each tap, unlike the cached location dialog. The listener stores
        // a new HouseType and builds the label from the dialog's strings; for example, bedroom 2
        // and livingRoom 1 give getBedroomStr(2) followed by getLivingRoomStr(1).
        HouseTypeSelectDialog dialog = new HouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(new HouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingRoom) {
                propDemand.setHouseType(new HouseType(bedroom, livingRoom));

                String bed = HouseTypeSelectDialog.getBedroomStr(bedroom);
                String living = HouseTypeSelectDialog.getLivingRoomStr(livingRoom);

                houseTypeTv.setText(bed + living);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.view_location)
    void selectLocation() {
        ActionUtil.setAction("1-770004");
        if (dialog == null) {
            dialog = LocationSelectDialog.newInstance(city, this);
        }

        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 价格编辑框获取焦点时, 触发的事件监听
     */
    @OnFocusChange(R.id.et_price)
    protected void onPriceFocusChanged() {
        // Runs on both focus gain and loss; only gaining focus is logged.
        if (priceEt.hasFocus()) {
            ActionUtil.setAction("1-770006");
        }
    }

    /**
     * 返回选中的区
     * @param location
     */
    @Override
    public void onLocationSelect(Location location) {
        // A null location is ignored, so the label and propDemand stay unchanged.
        if (location != null) {
            locationTv.setText(location.getLocationName());
            propDemand.setLocation(location);
        }
    }
    
    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-760003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-760000";
    }

    @Subscribe
    public void onDemandsChange(MyDemands myDemands) {
        // Receives every MyDemands posted on the bus, including this activity's own posts.
        // propDemand is not updated here, so house type, location and price still come from the
        // last REQUEST_DEMANDS response.
        this.myDemands = myDemands;
        initView();
    }

}
