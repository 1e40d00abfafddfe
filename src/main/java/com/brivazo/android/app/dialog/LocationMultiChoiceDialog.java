/*
 * Lets the user tick several districts or blocks of one city and returns them as a list of
 * locations. The city and the prior selection travel in the fragment arguments. Each time the
 * dialog is created, the city's sub-item flags are reset, ticked again from the prior selection,
 * and handed to the multi-choice view. Confirming reads the selection flags back from the same
 * city model and turns the ticked items into Location objects for the listener. The neutral button
 * clears all ticks in the view.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocationMultiChoiceDialog
        extends BaseDialogFragment {
    /**
     * Bundle key for the city; the prior selection is stored under the literal key
     * "selectLocations".
     */
    public static final String ARGUMENT_CITY = "ARGUMENT_CITY";

    @InjectView(R.id.subItemMultiChoiceView)
    SubItemMultiChoiceView subItemMultiChoiceView;

    /**
     * Read from the arguments in onCreateDialog; its sub-item flags hold the current ticks.
     */
    City city;

    /**
     * Prior selection read from the arguments; never null, because newInstance stores an empty
     * list when it is given null.
     */
    ArrayList<Location> selectLocations;

    OnLocationSelectListener onLocationSelectListener;

    public void setOnLocationSelectListener(OnLocationSelectListener onLocationSelectListener) {
        this.onLocationSelectListener = onLocationSelectListener;
    }

    public interface OnLocationSelectListener {
        void onLocationSelect(List<Location> location);
    }

    public static LocationMultiChoiceDialog newInstance(City city, List<Location> selectLocations) {
        LocationMultiChoiceDialog locationSelectDialog = new LocationMultiChoiceDialog();
        // 传递初始值
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_CITY, city);
        // The list is copied into an ArrayList because Bundle.putParcelableArrayList takes that
        // type. A null input becomes an empty list, so initView can loop over it.
        ArrayList<Location> newSelectLocations = new ArrayList<>();
        if (selectLocations != null) {
            newSelectLocations.addAll(selectLocations);
        }
        bundle.putParcelableArrayList("selectLocations", newSelectLocations);
        locationSelectDialog.setArguments(bundle);
        return locationSelectDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_location_multichoice, null);
        // Injection must run before initView, which uses subItemMultiChoiceView.
        ButterKnife.inject(this, view);
        city = getArguments().getParcelable(ARGUMENT_CITY);
        selectLocations = getArguments().getParcelableArrayList("selectLocations");
        initView();

        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .positiveText("确定")
                .negativeText("取消")
                .neutralText("清空筛选")
                .title("选择地点").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        ActionUtil.setAction("1-980011");
                        List<Location> locationList = new LinkedList<>();
                        // Districts and sub-items are visited in model order, so the reported list
                        // follows that order.
                        for (District district : city.getDistricts()) {
                            for (SubItem subItem : district.getSubItems()) {
                                if (subItem.isSelected()) {
                                    // A ticked sub-item of type 2 stands for the whole district,
                                    // so one Location with no block id is added. The break then
                                    // skips the rest of this district's sub-items, so blocks
                                    // ticked alongside it are not reported.
                                    if (subItem.getSubItemType() == 2) {
                                        Location location = new Location();
                                        location.setCityId(city.getId());
                                        location.setLocationName(district.getName());
                                        location.setDistrictId(district.getId());
                                        locationList.add(location);
                                        break;
                                    }
                                    // Other ticked sub-items count only if they are Block
                                    // instances, and each gives a Location carrying both district
                                    // and block ids. Ticked sub-items of any other type are
                                    // dropped.
                                    if (subItem instanceof Block) {
                                        Block block = (Block) subItem;
                                        Location location = new Location();
                                        location.setCityId(city.getId());
                                        location.setLocationName(block.getName());
                                        location.setDistrictId(district.getId());
                                        location.setBlockId(block.getId());
                                        locationList.add(location);
                                    }
                                }
                            }
                        }
                        // The list is empty when nothing is ticked.
                        if (onLocationSelectListener != null) {
                            onLocationSelectListener.onLocationSelect(locationList);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        ActionUtil.setAction("1-980012");
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        ActionUtil.setAction("1-980013");
                        // 清空选中
                        subItemMultiChoiceView.clearSelect();
                    }
                });
        return materialDialogBuilder.build();
    }

    /**
     * Every flag is reset first, so only the saved selection ends up ticked. Each saved location
     * is then matched to its district by id. Block id 0 ticks the district's first sub-item (the
     * whole-district entry), which must exist; any other id ticks the block with that id. Saved
     * locations whose district or block is not found are ignored.
     */
    private void initView() {
        List<District> districts = city.getDistricts();
        // 清空所有的可选item
        for (District district : districts) {
            for (SubItem item : district.getSubItems()) {
                item.setIsSelected(false);
            }
        }
        // 把选中的相应item选中
        for (Location selectLocation : selectLocations) {
            for (District district : districts) {
                if (district.getId() == selectLocation.getDistrictId()) {
                    // 全区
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
                    // A location belongs to one district, so the search stops at the first id
                    // match.
                    break;
                }
            }
        }

        // The model is handed to the view only after its flags are set.
        subItemMultiChoiceView.setModel(districts);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view reference once the view is destroyed.
        ButterKnife.reset(this);
    }

}
