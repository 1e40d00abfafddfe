/*
 * Shows the active districts and blocks of the current city as a two-level multi-choice list so
 * the user can pick the locations for the current property demand. onActivityCreated prepares the
 * city's districts, builds the list through initView and asks the server for the user's own block,
 * whose answer arrives in onHttpSuccess. initView restores earlier choices from the current
 * demand. Each selection change then rewrites that demand's locations through getSelectedLocation.
 * Submit writes the same selection to the host GuideDemandActivity's demand and advances the flow,
 * while close clears the locations and closes it.
 */
package com.brivazo.android.app.fragment.demand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class GuideLocationFragment extends BaseFragment {

    /**
     * Filled by the generated injector inside onCreateView, so it is null before then.
     */
    @InjectView(R.id.subItemMultiChoiceView)
    SubItemMultiChoiceView subItemMultiChoiceView;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    private City city;

    /**
     * Holds the active districts in display order; group positions from the list view index into
     * it, so it must be the same list passed to setModel.
     */
    List<District> mDistricts;

    /**
     * This request code is handed to getCallBack and matched again in onHttpSuccess to route the
     * response.
     */
    private final static int REQUEST_MY_BLOCK = 102;

    public GuideLocationFragment() {
    }

    @Override
    protected String getPageId() {
        return "1-1600000";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guide_location, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        city = BrivazoApp.getInstance().getCurrentCity();
        // Districts must be initialised before initView reads the city's active districts.
        city.initDistricts(getActivity());

        initView();

        ActionUtil.setActionWithBp("1-1600001", getBeforePageId());

        // Runs after initView so that the list already has its model when the block id comes back.
        requestMyBlock();
    }

    /**
     * Builds the list model in three passes: clear selections, move the located district to the
     * top, then re-mark the locations already saved on the demand.
     */
    private void initView() {

        ArrayList<Location> selectedLocations = PropDemand.getCurrentDemand().getLocations();

        District clickedActiveDis = null;
        mDistricts = city.getActiveDistricts();

        for (int i = 0; i < mDistricts.size(); i++) {
            District district = mDistricts.get(i);

            // Clears selection flags left from an earlier visit, so only the demand's saved
            // locations show as selected.
            for(SubItem subItem : district.getSubItems()) {
                subItem.setIsSelected(false);
            }

            // The match is a substring test on the located district text; if several districts
            // match, the last one in the loop wins.
            if (BrivazoApp.getInstance().getaMapLocation() != null && BrivazoApp.getInstance().getaMapLocation().getDistrict().contains(district.getName())) {
                clickedActiveDis = district;
            }
        }

        // Move the district the user is currently in to the top
        if (clickedActiveDis != null) {
            // The reorder happens before setModel, so group positions reported later already
            // reflect the new order.
            mDistricts.remove(clickedActiveDis);
            mDistricts.add(0, clickedActiveDis);
        }

        // With no saved locations the submit button's state is left as the layout set it.
        if (selectedLocations != null && selectedLocations.size() > 0) {
            tvSubmit.setEnabled(true);

            for (Location location : selectedLocations) {
                for (District district: mDistricts) {
                    if (district.getId() == location.getDistrictId()) {
                        // A saved location with block id 0 stands for the whole district and marks
                        // the district's first sub item. For example, district 5 with block 0
                        // selects that first item, while district 5 with block 12 selects the
                        // Block whose id is 12.
                        if (location.getBlockId() == 0) {
                            district.getSubItems().get(0).setIsSelected(true);
                        } else {
                            for (Block block : district.getBlocks()) {
                                if (block.getId() == location.getBlockId()) {
                                    block.setIsSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

        subItemMultiChoiceView.setOnItemClickListener(new SubItemMultiChoiceView.OnItemSelectListener() {
            @Override
            public void onGroupItemSelect(int position) {
                // position indexes mDistricts, which holds the same order given to setModel.
                District district = mDistricts.get(position);
                if (district.getActiveBlocks() == null || district.getActiveBlocks().size() == 0) {
                    // 该区无开放的板块
                    View view = View.inflate(getActivity(), R.layout.view_district_no_service, null);
                    subItemMultiChoiceView.setCustomRightView(view);
                    subItemMultiChoiceView.setSubFooterView(null);
                } else if (district.getUnActiveBlocks() == null || district.getUnActiveBlocks().size() == 0) {
                    // Every block is active here, so neither the custom panel nor the footer
                    // listing unavailable blocks is needed.
                    subItemMultiChoiceView.setCustomRightView(null);
                    subItemMultiChoiceView.setSubFooterView(null);
                } else {
                    subItemMultiChoiceView.setCustomRightView(null);

                    View view = View.inflate(getActivity(), R.layout.view_no_service_block, null);
                    TextView blockTv = (TextView)view.findViewById(R.id.tv_no_service_block);
                    blockTv.setText(district.getUnActiveBlocksString());

                    subItemMultiChoiceView.setSubFooterView(view);
                }
            }

            @Override
            public void onSubItemSelect(SubItem subItem) {
                // The whole selection is rebuilt from every district on each click rather than
                // patched, and the submit button is enabled only while that list is non-empty.
                PropDemand.getCurrentDemand().setLocations(getSelectedLocation());

                if (PropDemand.getCurrentDemand().getLocations() == null || PropDemand.getCurrentDemand().getLocations().size() == 0) {
                    tvSubmit.setEnabled(false);
                } else {
                    tvSubmit.setEnabled(true);
                }
            }
        });

        subItemMultiChoiceView.setModel(mDistricts);

    }

    /**
     * Builds a list with one Location per selected item. A selected sub item of type 2 yields one
     * district-level location with no block id and stops scanning that district, so blocks
     * selected under it are not added. Any other selected Block yields a location carrying its
     * block id. Districts with nothing selected add nothing, so the result can be empty.
     */
    private ArrayList<Location> getSelectedLocation() {
        ArrayList<Location> locations = new ArrayList<>();
        for (District district: mDistricts) {

            // 判断该区是否选中的规则
            for (SubItem subItem: district.getSubItems()) {
                if (subItem.isSelected()) {

                    if (subItem.getSubItemType() == 2) {
                        Location location = new Location();
                        location.setCityId(city.getId());
                        location.setLocationName(district.getName());
                        location.setDistrictId(district.getId());

                        locations.add(location);

                        // 当只选中头部板块时，不再执行【选择该区域下的所有板块（包括未开放的板块）】的功能
                        break;
                    } else if (subItem instanceof Block) {

                        Block block = (Block) subItem;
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

    private void requestMyBlock() {
        // Without a known position only a toast is shown and no block is preselected.
        LatLng latLng = BrivazoApp.getInstance().getMyLocation();
        if (latLng == null) {
            showToast("为获取到位置，请检查手机定位是否开启");
        } else {
            // Coordinates are sent as their string forms, and the reply is handled in
            // onHttpSuccess under REQUEST_MY_BLOCK.
            ApiClient.getNewlandApi().queryMyBlock(latLng.getLat() + "", latLng.getLng() + "", getCallBack(REQUEST_MY_BLOCK));
        }
    }

    // 1600002：选择区域关闭
    @OnClick(R.id.iv_close)
    void onCloseClick() {
        ActionUtil.setAction("1-1600002");
        // Clears the locations on the current demand so a closed step leaves no partial selection
        // behind.
        PropDemand.getCurrentDemand().setLocations(null);
        ((GuideDemandActivity) getActivity()).onClose();
    }

    // 1600004：选择区域提交
    @OnClick(R.id.tv_submit)
    void submit() {
        ActionUtil.setAction("1-1600004");
        GuideDemandActivity mActivity = (GuideDemandActivity) getActivity();
        // The selection is recomputed here instead of reading the demand, so the stored list
        // matches the checked items at the moment of submit.
        mActivity.getPropDemand().setLocations(getSelectedLocation());
        mActivity.onNext();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_MY_BLOCK:
                // The response is parsed as a JSON object, and a block id of 0 leaves the list's
                // location untouched.
                JSONObject jsonObject = JSON.parseObject(result);
                Long blockId = jsonObject.getLong("blockId");
                if (blockId != 0L) {
                    subItemMultiChoiceView.setLocationId(blockId);
                }
                break;
        }
    }

}
