/*
 * Lets the user choose districts or blocks of the app's current city for the current PropDemand.
 * Setup clears the districts' selection flags, moves the district matching the device location to
 * the front, and restores the demand's saved locations. It then hands the list to
 * SubItemMultiChoiceView. Each sub-item tap rewrites and saves the demand's locations and toggles
 * the submit view. Submit first sends the demand to the new-house broker query; on status "1" a
 * dialog asks about new houses. Both paths then call the save request. A successful save posts
 * NewPropDemandEvent, opens the result screen and finishes.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.BrivazoDialog;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;
import com.brivazo.android.commonutils.common.EventHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class GuideLocationActivity extends BaseActivity {

    /**
     * Request codes tell onHttpSuccess which of the two calls answered; both responses arrive
     * through getCallBack.
     */
    private static final int REQUEST_SAVE_DEMAND = 101;
    private static final int REQUEST_NEW_HOUSE_BROKER = 102;

    @InjectView(R.id.subItemMultiChoiceView)
    SubItemMultiChoiceView subItemMultiChoiceView;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.iv_back)
    ImageView ivBack;

    private City city;
    private String isIntentionNewHouse;
    /**
     * Holds the list from city.getActiveDistricts(), reordered in place by initView. The same
     * order is given to setModel, so the group positions in onGroupItemSelect index straight into
     * it.
     */
    List<District> districts;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GuideLocationActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_location);
        ButterKnife.inject(this);

        city = BrivazoApp.getInstance().getCurrentCity();
        // Districts are initialised before initView, which reads the city's active districts.
        city.initDistricts(this);
        initView();

        ActionUtil.setActionWithBp("1-1600001", getBeforePageId());
    }

    private void initView() {
        ArrayList<Location> selectLocations = PropDemand.getCurrentDemand().getLocations();
        District locationDistrict = null;

        districts = city.getActiveDistricts();
        for (int i = 0; i < districts.size(); i++) {
            final District district = districts.get(i);

            // Every flag is cleared first, so the only items left selected are those rebuilt from
            // the demand below.
            for (SubItem subItem : district.getSubItems()) {
                subItem.setIsSelected(false);
            }
            // A district matches when the location's district text contains its name, for example
            // "X District" containing "X". If several match, the last one in the list wins.
            if (BrivazoApp.getInstance().getaMapLocation() != null && BrivazoApp.getInstance().getaMapLocation().getDistrict().contains(district.getName())) {
                locationDistrict = district;
            }
        }

        // Moving the matched district to index 0 shows the user's own district first.
        if (locationDistrict != null) {
            districts.remove(locationDistrict);
            districts.add(0, locationDistrict);
        }

        if (selectLocations != null && selectLocations.size() > 0) {
            // A saved selection makes submit usable before any tap.
            tvSubmit.setEnabled(true);

            for (Location selectLocation : selectLocations) {
                for (District district : districts) {
                    if (district.getId() == selectLocation.getDistrictId()) {
                        // A block id of 0 is restored as the district's first sub-item.
                        // Whole-district Locations built in getSelectedLocation never set a block
                        // id.
                        if (selectLocation.getBlockId() == 0) {
                            district.getSubItems().get(0).setIsSelected(true);
                        } else {
                            for (Block block : district.getBlocks()) {
                                if (block.getId() == selectLocation.getBlockId()) {
                                    block.setIsSelected(true);
                                    break;
                                }
                            }
                        }
                        // Each saved location marks at most one district. A location whose
                        // district id is not in the list is ignored.
                        break;
                    }
                }
            }
        }

        // The group callback picks the right-hand panel. With no active blocks, a no-service view
        // replaces the list and there is no footer. With some inactive blocks, the list shows and
        // a footer names the inactive ones. Otherwise both are cleared.
        subItemMultiChoiceView.setOnItemClickListener(new SubItemMultiChoiceView.OnItemSelectListener() {
            @Override
            public void onGroupItemSelect(int position) {
                District district = districts.get(position);

                if (district.getActiveBlocks() == null || district.getActiveBlocks().size() == 0) {
                    View view = View.inflate(GuideLocationActivity.this, R.layout.view_district_no_service, null);
                    subItemMultiChoiceView.setCustomRightView(view);
                    subItemMultiChoiceView.setSubFooterView(null);
                } else if (district.getUnActiveBlocks() != null && district.getUnActiveBlocks().size() != 0) {
                    subItemMultiChoiceView.setCustomRightView(null);

                    View view = View.inflate(GuideLocationActivity.this, R.layout.view_no_service_block, null);
                    TextView blockTv = (TextView) view.findViewById(R.id.tv_no_service_block);
                    blockTv.setText(district.getUnActiveBlocksString());

                    subItemMultiChoiceView.setSubFooterView(view);
                } else {
                    subItemMultiChoiceView.setCustomRightView(null);
                    subItemMultiChoiceView.setSubFooterView(null);
                }
            }

            @Override
            public void onSubItemSelect(SubItem subItem) {
                // The whole location list is rebuilt from the current flags and saved after every
                // tap, not only on submit.
                PropDemand.getCurrentDemand().setLocations(getSelectedLocation());
                if (PropDemand.getCurrentDemand().getLocations() == null || PropDemand.getCurrentDemand().getLocations().size() == 0) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
                PropDemand.saveDemand();
            }
        });
        subItemMultiChoiceView.setModel(districts);
    }

    /**
     * Scans sub-items in list order. A selected whole-district item (type 2) adds one Location
     * with no block id and stops that district's scan, so only selected blocks before it add
     * entries. Selected items that are neither type 2 nor a Block are skipped.
     */
    private ArrayList<Location> getSelectedLocation() {
        ArrayList<Location> locations = new ArrayList<>();
        for (District district : districts) {
            for (SubItem subItem : district.getSubItems()) {
                if (subItem.isSelected()) {
                    if (subItem.getSubItemType() == 2) {
                        // 选择整个区
                        Location location = new Location();
                        location.setCityId(city.getId());
                        location.setLocationName(district.getName());
                        location.setDistrictId(district.getId());
                        locations.add(location);
                        break;
                    } else if (subItem instanceof Block) {
                        Block block = ((Block) subItem);
                        // * 选择某个街区
                        Location location = new Location();
                        location.setCityId(city.getId());
                        location.setLocationName(block.getName());
                        location.setDistrictId(district.getId());
                        location.setBlockId(block.getId());
                        locations.add(location);
                    }
                }
            }
        }
        return locations;
    }

    @OnClick(R.id.iv_back)
    void back() {
        ActionUtil.setAction("1-1600002");
        onBackPressed();
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        ActionUtil.setAction("1-1600003");

        // Locations are recomputed here so the broker query body holds the current selection.
        showLoading();
        PropDemand.getCurrentDemand().setLocations(getSelectedLocation());
        requestNewHouseBroker();
    }

    /**
     * Sends the current demand as JSON text. The answer comes back to onHttpSuccess under
     * REQUEST_SAVE_DEMAND.
     */
    private void requestSubmit() {
        showLoading();
        String demandStr = PropDemand.getCurrentDemand().toJsonObject().toString();
        TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
        ApiClient.getNewlandApi().saveDemand(body, getCallBack(REQUEST_SAVE_DEMAND));
    }

    /**
     * The body is the same as in requestSubmit, sent to the broker query endpoint; the answer
     * decides whether the dialog is shown.
     */
    private void requestNewHouseBroker() {
        showLoading();
        String demandStr = PropDemand.getCurrentDemand().toJsonObject().toString();
        TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
        ApiClient.getNewlandApi().queryNewHouseBroker(body, getCallBack(REQUEST_NEW_HOUSE_BROKER));
    }

    /**
     * 弹出"是否考虑购买新房"Dialog
     */
    private void showConsiderNewhouseDialog() {
        ActionUtil.setAction("1-4700008");

        // The dialog has no close button and can't be cancelled by back or an outside touch, so
        // the user must pick a button. Both buttons end in requestSubmit.
        new BrivazoDialog.Builder(this)
                .title("您是否考虑购买新房?")
                .positiveText("是")
                .negativeText("暂不考虑")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .showClose(false)
                .callback(new BrivazoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(BrivazoDialog dialog) {
                        ActionUtil.setAction("1-4700010");
                        // Only "yes" writes the intention flag. "Not now" leaves the demand's
                        // existing value as it is.
                        isIntentionNewHouse = "1";
                        PropDemand.getCurrentDemand().setIsIntentionNewHouse(isIntentionNewHouse);
                        dialog.dismiss();

                        requestSubmit();
                    }

                    @Override
                    public void onNegative(BrivazoDialog dialog) {
                        dialog.dismiss();

                        requestSubmit();

                        ActionUtil.setAction("1-4700009");
                    }
                })
                .build().show();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_SAVE_DEMAND) {
            // After a successful save, the price and bedroom selections are cleared and saved
            // again before the event is posted.
            PropDemand.getCurrentDemand().getPrice().setIsSelected(false);
            PropDemand.getCurrentDemand().getBedroom().setIsSelected(false);
            PropDemand.saveDemand();

            EventHelper.getHelper().post(new NewPropDemandEvent(PropDemand.getCurrentDemand()));

            startActivity(PropDemandResultActivity.newIntent(this, false, true));
            finish();
        } else if (requestCode == REQUEST_NEW_HOUSE_BROKER) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Only status "1" triggers the question. Any other status saves the demand at once.
            if (jsonObject.getString("status").equals("1")) {
                // 弹窗询问是否购买新房
                showConsiderNewhouseDialog();
            } else {
                requestSubmit();
            }
        }
    }

    @Override
    public String getPageId() {
        return "1-1600000";
    }
}
