/*
 * Lets the user fill in a property demand (price, bedroom tag, locations, like and dislike tags)
 * and send it to the server. The demand comes from the intent or, when absent, from a getMyDemand
 * request answered in onHttpSuccess; refreshData copies it into the selected* fields and views.
 * Picker dialogs and the location activity update those fields, while the tag containers hold
 * like/dislike choices as view selection state. collectData copies everything back into propDemand
 * before submit serializes it or back press compares it with the snapshot in oldPropDemandString.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.LocationMultiChoiceActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.DemandPriceTag;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.libs.widget.AutoDivideView;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class PropDemandActivity extends BaseActivity {

    /**
     * These codes serve two channels: 101 to 103 are passed to getCallBack and come back in
     * onHttpSuccess, while 104 is used with startActivityForResult and comes back in
     * onActivityResult.
     */
    private static final int REQUEST_MY_DEMAND = 101;
    private static final int REQUEST_SAVE_DEMAND = 102;
    private static final int REQUEST_HAS_BROKER_SERVICE = 103;
    private static final int REQUEST_SELECT_LOCATION = 104;

    /**
     * Read from the intent in onCreate; after a successful save it decides between opening the
     * result screen and returning the saved demand to the caller through setResult.
     */
    private boolean isGoMain = true;

    @InjectView(R.id.btn_submit)
    RelativeLayout btnSubmit;
    @InjectView(R.id.view_submit)
    RelativeLayout viewSubmit;

    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.view_price)
    LinearLayout viewPrice;

    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.view_houseType)
    LinearLayout viewHouseType;

    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.view_location)
    LinearLayout viewLocation;

    @InjectView(R.id.like_tag_container)
    AutoDivideView likeTagContainer;
    @InjectView(R.id.dislike_tag_container)
    AutoDivideView dislikeTagContainer;

    @InjectView(R.id.sv)
    ScrollView sv;

    @InjectView(R.id.details_layout)
    RelativeLayout detailsLayout;

    /**
     * 找房需求实体
     */
    PropDemand propDemand;
    /**
     * The selected* fields hold the current choices and are written into propDemand only by
     * collectData; setLocationView also writes locations when the list is non-empty.
     */
    private PropertyTag selectedHouseType;
    private ArrayList<Location> selectedLocations;
    /**
     * Snapshot of propDemand.toCheckString taken after loading; onBackPressed compares against it
     * to decide whether to ask before leaving.
     */
    private String oldPropDemandString;
    private DemandPriceTag selectedPrice;

    /**
     * The demand extra is added only when non-null, so a null demand makes onCreate fetch the
     * saved one from the server instead.
     */
    public static Intent newIntent(Context context, PropDemand propDemand, boolean isGoMain){
        Intent intent = new Intent(context, PropDemandActivity.class);
        if(propDemand != null){
            intent.putExtra("propDemand", propDemand);
        }

        intent.putExtra("isGoMain", isGoMain);
        return intent;
    }

    /**
     * Same as the three-argument form with isGoMain true, so a successful save opens the result
     * screen.
     */
    public static Intent newIntent(Context context, PropDemand propDemand){
       return newIntent(context, propDemand, true);
    }

    /**
     * -1 means nothing chosen yet; each index is kept after a choice.
     */
    int selectedHouseIndex  = -1;
    int selectedPriceIndex = -1;



    /**
     * ButterKnife.inject must precede refreshData, which writes into the injected views. With no
     * demand in the intent, requestData is asynchronous, so the snapshot taken here is of an empty
     * PropDemand and is replaced in onHttpSuccess when the stored demand arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_demand);
        ButterKnife.inject(this);
        EventHelper.getHelper().register(this);

        propDemand = getIntent().getParcelableExtra("propDemand");

        if(propDemand == null) {
            propDemand = new PropDemand();
            // 请求网络数据
            requestData();
        } else {
            refreshData(propDemand);
        }

        isGoMain = getIntent().getBooleanExtra("isGoMain", true);

        // 用于返回时判断页面是否修改过
        oldPropDemandString = propDemand.toCheckString();

        ActionUtil.setActionWithBp("1-980001", getBeforePageId());
    }

    @OnClick(R.id.view_price)
    void selectPrice(){
        // Lists the configured price names. The loop also finds the index of the current selection
        // by id match; if nothing matches, selectedPriceIndex keeps its previous value.
        ActionUtil.setAction("1-980004");

        List<DemandPriceTag> prices = BrivazoApp.getDemandConfig().getPrices();

        String[] priceArray = new String[prices.size()];
        for(int i = 0; i < priceArray.length; i++) {
            priceArray[i] = prices.get(i).getName();
            if(selectedPrice != null && prices.get(i).getId() == selectedPrice.getId()){
                selectedPriceIndex = i;
            }
        }

        new MaterialDialog.Builder(this)
                .items(priceArray)
                .title("选择价格")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i,
                            CharSequence charSequence) {
                        // The tag is re-read from the config by position i, which relies on the
                        // dialog items being in the same order as priceArray.
                        DemandPriceTag currentPrice = BrivazoApp.getDemandConfig().getPrices().get(i);

                        // 价格类型变化时，按新类型重新生成喜欢和不喜欢选项
                        if(selectedPrice == null ? currentPrice.getType() == 2
                                : currentPrice.getType() != selectedPrice.getType()){
                            // Only price type 2 switches the tag lists to the Up variants. With no
                            // earlier price, the Down lists already apply, so only a type-2 choice
                            // forces a rebuild; otherwise a rebuild happens whenever the type
                            // differs. For example, type 1 then type 2 rebuilds, and type 1 then
                            // type 1 does not. selectedPrice must be set first because initLikeTag
                            // and initDislikeTag read its type. Preselection comes from
                            // propDemand's stored lists, which hold what collectData last wrote.
                            selectedPrice = currentPrice;

                            initLikeTag(propDemand == null ? null : propDemand.getLikeTag());
                            initDislikeTag(propDemand == null ? null : propDemand.getDislikeTag());
                        } else {
                            selectedPrice = currentPrice;
                        }

                        setPriceView();
                        selectedPriceIndex = i;
                    }
                })
                .show();
    }

    private void setPriceView(){
        // A null selection leaves the hint text and colour as they are.
        if(selectedPrice != null) {
            tvPrice.setText(selectedPrice.getName());
            tvPrice.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        }
    }

    @OnClick(R.id.view_houseType)
    void selectHouseType(){
        // Same pattern as selectPrice: the dialog is built from the bedroom tags, and the chosen
        // position indexes back into the config list.
        ActionUtil.setAction("1-980005");

        List<PropertyTag> bedrooms = BrivazoApp.getDemandConfig().getBedrooms();

        String[] houseTypeArray = new String[bedrooms.size()];
        for(int i = 0; i < houseTypeArray.length; i++) {
            houseTypeArray[i] = bedrooms.get(i).getName();

            if(selectedHouseType != null && bedrooms.get(i).getId() == selectedHouseType.getId()){
                selectedHouseIndex = i;
            }
        }

        new MaterialDialog.Builder(this)
                .items(houseTypeArray)
                .title("选择户型")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i,
                            CharSequence charSequence) {
                        selectedHouseType = BrivazoApp.getDemandConfig().getBedrooms().get(i);
                        selectedHouseIndex = i;
                        setHouseTypeView();
                    }
                })
                .show();
    }

    private void setHouseTypeView(){
        if(selectedHouseType != null) {
            tvHouseType.setText(selectedHouseType.getName());
            tvHouseType.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        }
    }

    /**
     * 区域选择事件
     */
    @OnClick(R.id.view_location)
    void showLocationDialog() {
        // Passes the current locations so the picker can start from them. The chosen list returns
        // through onActivityResult under REQUEST_SELECT_LOCATION.
        ActionUtil.setAction("1-980006");
        startActivityForResult(LocationMultiChoiceActivity.newIntent(this, selectedLocations),
                REQUEST_SELECT_LOCATION);
    }

    private void setLocationView(){
        // A null or empty list restores the hint in hint colour without touching propDemand.
        // Otherwise the list is stored in propDemand first, because getLocationStr builds the text
        // from the demand, not from selectedLocations.
        if(selectedLocations == null || selectedLocations.size() == 0) {
            tvLocation.setText("未完善");
            tvLocation.setTextColor(getResources().getColor(R.color.agjHintTextColor));
        } else {
            propDemand.setLocations(selectedLocations);
            tvLocation.setText(propDemand.getLocationStr(" "));
            tvLocation.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        }
    }

    /**
     * 处理提交
     */
    @OnClick(R.id.btn_submit)
    void submit() {
        // Checks price, then house type, then locations. The first missing one scrolls to the top,
        // marks its field red and shows a toast, then returns, so one tap flags at most one field.
        // collectData must run before requestSubmit because the request serializes propDemand.
        ActionUtil.setAction("1-980003");

        if(selectedPrice == null){
            sv.smoothScrollTo(0, 0);
            tvPrice.setText("未完善");
            tvPrice.setTextColor(getResources().getColor(R.color.agjRedColor));

            ActionUtil.setAction("1-980018");

            showToast("请选择总价");
            return;
        }

        if(selectedHouseType == null){
            sv.smoothScrollTo(0, 0);
            tvHouseType.setText("未完善");
            tvHouseType.setTextColor(getResources().getColor(R.color.agjRedColor));

            ActionUtil.setAction("1-980019");

            showToast("请选择户型");
            return;
        }

        if(selectedLocations == null || selectedLocations.size() == 0){
            sv.smoothScrollTo(0, 0);
            tvLocation.setText("未完善");
            tvLocation.setTextColor(getResources().getColor(R.color.agjRedColor));

            ActionUtil.setAction("1-980020");

            showToast("请选择位置");
            return;
        }

        collectData();

        requestSubmit();
    }

    /**
     * 收集数据
     */
    private void collectData() {
        // Price and bedroom are only overwritten when chosen, so a null choice keeps whatever the
        // demand held. Locations and both tag lists are always replaced, even with null or empty
        // values.
        if(propDemand == null) {
            propDemand = new PropDemand();
        }
        if(selectedPrice != null){
            propDemand.setPrice(selectedPrice);
        }
        if(selectedHouseType != null){
            propDemand.setBedroom(selectedHouseType);
        }
        propDemand.setLocations(selectedLocations);

        collectDisLikeTags();
        collectLikeTags();
    }

    /**
     * 获取选中的ID
     */
    private long getContainId(ViewGroup container) {
        // Returns the id of the first selected child whose tag is a PropertyTag, or 0 when none
        // qualifies; children with other tags are skipped.
        for(int i = 0; i < container.getChildCount(); i++) {
            if(container.getChildAt(i).isSelected()){
                Object tag = container.getChildAt(i).getTag();
                if(tag instanceof PropertyTag){
                    PropertyTag propertyTag = (PropertyTag) tag;
                    return propertyTag.getId();
                }
            }
        }

        return 0;
    }

    /**
     * 获取选中的字符串
     */
    private String getContainIds(ViewGroup container) {
        // Joins the ids of selected PropertyTag children with semicolons and strips the trailing
        // one. For example, ids 3 and 7 give "3;7", and no selection gives "".
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < container.getChildCount(); i++) {
            if(container.getChildAt(i).isSelected()){
                Object tag = container.getChildAt(i).getTag();
                if(tag instanceof PropertyTag){
                    PropertyTag propertyTag = (PropertyTag) tag;
                    sb.append(propertyTag.getId()).append(";");
                }
            }
        }

        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * 收集喜欢的选项
     */
    private void collectLikeTags() {
        // Rebuilds the list from the views' selected state, which createMultiSelectLabel toggles
        // on click. The PropertyTag isSelected flag is only used to set the starting state, so it
        // is not read here.
        List<PropertyTag> tags = new ArrayList<>();

        for(int i = 0; i < likeTagContainer.getChildCount(); i++) {
            if(likeTagContainer.getChildAt(i).isSelected()){
                Object tag = likeTagContainer.getChildAt(i).getTag();
                if(tag instanceof PropertyTag){
                    PropertyTag propertyTag = (PropertyTag) tag;
                    tags.add(propertyTag);
                }
            }
        }

        propDemand.setLikeTag(tags);
    }

    /**
     * 收集不喜欢的选项
     */
    private void collectDisLikeTags() {
        // Mirrors collectLikeTags for the dislike container. Each call replaces the demand's list
        // with a new one, and an empty container yields an empty list, not null.
        List<PropertyTag> tags = new ArrayList<>();

        for(int i = 0; i < dislikeTagContainer.getChildCount(); i++) {
            if(dislikeTagContainer.getChildAt(i).isSelected()){
                Object tag = dislikeTagContainer.getChildAt(i).getTag();
                if(tag instanceof PropertyTag){
                    PropertyTag propertyTag = (PropertyTag) tag;
                    tags.add(propertyTag);
                }
            }
        }

        propDemand.setDislikeTag(tags);
    }

    /**
     * A null or empty list gives false. Otherwise matching is by id alone, so a tag from the
     * server and a config tag with the same id count as the same choice.
     */
    private boolean isContainId(long currentId, List<PropertyTag> tags) {
        if(tags != null && tags.size() != 0) {
            for(PropertyTag tag : tags) {
                if(tag.getId() == currentId){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化不喜欢选项
     *
     * @param tags 当前选择的不喜欢选项
     */
    private void initDislikeTag(List<PropertyTag> tags) {
        // Clearing first lets repeated calls, such as after a price type change, rebuild without
        // duplicate labels. Each config tag's isSelected is set from whether its id appears in the
        // given list, so it becomes the starting state of its label.
        dislikeTagContainer.removeAllViews();

        List<PropertyTag> disLikeTags;
        if(selectedPrice != null && selectedPrice.getType() == 2) {
            disLikeTags = BrivazoApp.getDemandConfig().getDisLikeUpTag();
        } else {
            disLikeTags = BrivazoApp.getDemandConfig().getDisLikeDownTag();
        }

        for(PropertyTag propertyTag : disLikeTags) {
            propertyTag.setIsSelected(isContainId(propertyTag.getId(), tags));
            dislikeTagContainer.addView(createMultiSelectLabel(propertyTag));
        }
    }

    /**
     * 初始化喜欢选项
     *
     * @param tags 当前选择的喜欢选项
     */
    private void initLikeTag(List<PropertyTag> tags) {
        // Unlike initDislikeTag, this is skipped entirely when the demand config is null, leaving
        // the existing like labels in place.
        if(BrivazoApp.getDemandConfig() != null) {
            List<PropertyTag> likeTags;
            if(selectedPrice != null && selectedPrice.getType() == 2) {
                likeTags = BrivazoApp.getDemandConfig().getLikeUpTag();
            } else {
                likeTags = BrivazoApp.getDemandConfig().getLikeDownTag();
            }

            likeTagContainer.removeAllViews();
            for(PropertyTag propertyTag : likeTags) {
                propertyTag.setIsSelected(isContainId(propertyTag.getId(), tags));
                likeTagContainer.addView(createMultiSelectLabel(propertyTag));
            }
        }
    }

    /**
     * 返回多选选项
     */
    private View createMultiSelectLabel(PropertyTag propertyTag) {
        // The PropertyTag is stored as the view tag so the collect methods can read it back.
        // Clicking flips only the view's selected state, never the PropertyTag itself.
        View view = View.inflate(this, R.layout.item_prop_demand_selector, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(propertyTag.getName());

        view.setTag(propertyTag);
        view.setSelected(propertyTag.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes other than location selection, are
        // ignored, so cancelling the picker keeps the previous locations.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SELECT_LOCATION){
                selectedLocations = data.getParcelableArrayListExtra("locations");
                setLocationView();
            }
        }
    }

    /**
     * 刷新页面数据
     */
    private void refreshData(PropDemand propDemand) {
        // Price is restored before the tag lists because initDislikeTag and initLikeTag choose Up
        // or Down lists from selectedPrice's type.
        if(propDemand != null) {
            // 价格
            selectedPrice = propDemand.getPrice();
            setPriceView();

            // 户型
            selectedHouseType = propDemand.getBedroom();
            setHouseTypeView();

            // 区域
            selectedLocations = propDemand.getLocations();
            setLocationView();

            // 不喜欢和喜欢的选项
            initDislikeTag(propDemand.getDislikeTag());
            initLikeTag(propDemand.getLikeTag());
        }
    }

    //***************************  网络请求 ***************************//
    /**
     * 请求网络数据
     */
    private void requestData() {
        // The response is handled in onHttpSuccess under REQUEST_MY_DEMAND.
        ApiClient.getNewlandApi().getMyDemand(
                getCallBack(REQUEST_MY_DEMAND)
        );
    }

    /**
     * 提交需求
     */
    private void requestSubmit() {
        // The loading indicator is shown before the call. The whole demand goes as its JSON object
        // text in a text/json byte body, and the answer arrives in onHttpSuccess under
        // REQUEST_SAVE_DEMAND.
        showLoadingDelay();
        String demandStr = propDemand.toJsonObject().toString();
        TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
        ApiClient.getNewlandApi().saveDemand(
                body,
                getCallBack(REQUEST_SAVE_DEMAND)
        );
    }

    @Override
    protected void onHttpSuccess(int requestCode, final String result, Response response) {
        // For the load, the demand is read from the "wantBuy" field of the response object; an
        // empty result leaves the empty demand from onCreate. The snapshot is reset before
        // refreshData so loaded values do not count as edits on back press.
        if (requestCode == REQUEST_MY_DEMAND) {
            if(!TextUtils.isEmpty(result)) {
                propDemand = JSON.parseObject(
                        JSON.parseObject(result).getString("wantBuy"),
                        PropDemand.class
                );

                if(propDemand == null) {
                    propDemand = new PropDemand();
                }

                oldPropDemandString = propDemand.toCheckString();
                refreshData(propDemand);
            }
        } else if(requestCode == REQUEST_SAVE_DEMAND) {
            // The demand is stored with saveDemand before the 800 ms delay. After the delay, the
            // event is posted and either the result screen opens or the demand is put on this
            // activity's intent and returned with RESULT_OK; the activity finishes in both cases.
            showToast("找房要求已发出");
            PropDemand.saveDemand(propDemand);

            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    EventHelper.getHelper().post(new NewPropDemandEvent(propDemand));
                    if(isGoMain) {
                        startActivity(PropDemandResultActivity.newIntent(PropDemandActivity.this, false, true));
                    } else {
                        getIntent().putExtra("propDemand", propDemand);
                        setResult(RESULT_OK, getIntent());
                    }
                    finish();
                }
            }, 800);
        } else if(requestCode == REQUEST_HAS_BROKER_SERVICE) {
            // Status 0 clears the chosen locations, resets the location row to its hint and shows
            // a dialog whose confirm button reopens the location picker.
            int status = JSON.parseObject(result).getIntValue("status");
            if( status == 0){
                ActionUtil.setAction("1-980017");
                selectedLocations = null;
                setLocationView();

                new MaterialDialog.Builder(this)
                        .content("非常抱歉，您选择的地点暂时没有顾问服务，可以换个地点试试：）")
                        .positiveText("我知道了")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                ActionUtil.setAction("1-980014");
                                showLocationDialog();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 重写返回按钮
     */
    @Override
    public void onBackPressed() {
        // 收集数据
        collectData();

        // collectData has just copied the on-screen choices into propDemand, so the comparison
        // below sees unsaved edits, including tag toggles.
        ActionUtil.setAction("1-980002");
        // 是否有修改过
        if(!propDemand.toCheckString().equals(oldPropDemandString)) {
            // Confirming finishes directly, not through super.onBackPressed; cancelling only logs
            // and stays on the page. With no changes, the default back handling runs.
            new MaterialDialog.Builder(this)
                    // 按钮
                    .positiveText("确定")
                    .negativeText("取消")
                    // 内容
                    .content("确定要离开此页面吗？")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ActionUtil.setAction("1-980015");
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            ActionUtil.setAction("1-980016");
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the event bus registration made in onCreate.
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }


    @Override
    public String getPageId() {
        return "1-980000";
    }
}
