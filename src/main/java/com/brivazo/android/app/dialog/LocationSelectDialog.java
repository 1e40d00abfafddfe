/*
 * Shows two linked NumberPickers, districts on the left and that district's blocks on the right,
 * and reports the confirmed choice as one Location. When isShowAllCity is set, left value 0 is a
 * whole-city entry, so district indexes shift by one in that mode. Right value 0 is always the
 * unlimited entry, and blocks start at 1. initView fills the left picker and calls initRight,
 * which rebuilds the right picker whenever the left value changes. The last confirmed positions
 * are kept in fields and restored the next time this instance builds its dialog.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.SelectMapLocationActivity;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.Location;

import java.util.List;

public class LocationSelectDialog
        extends BaseDialogFragment {
    public static final String ARGUMENT_CITY = "ARGUMENT_CITY";
    public static final String IS_SHOW_ALL_CITY = "IS_SHOW_ALL_CITY";

    /**
     * Picker value that means the whole city on the left (in whole-city mode) and no block limit
     * on the right.
     */
    private static final int UNLIMITED_ID = 0;
    @InjectView(R.id.np_district)
    NumberPicker npDistrict;
    @InjectView(R.id.np_block)
    NumberPicker npBlock;

    City city;

    /**
     * Last confirmed left and right picker values. Both start at 0 and are not stored in the
     * arguments, so they persist only while this fragment instance lives.
     */
    int leftPosition;

    int rightPosition;

    /**
     * Overwritten from the arguments in onCreateDialog, so this default of true does not reach the
     * dialog.
     */
    private boolean isShowAllCity = true;

    /**
     * Set directly rather than through the arguments, so a fragment rebuilt from its arguments has
     * no listener, and confirming then reports nothing.
     */
    private OnLocationSelectListener onLocationSelectListener;


    /**
     * Shows the whole-city entry.
     */
    public static LocationSelectDialog newInstance(City city, OnLocationSelectListener onLocationSelectListener) {
        return newInstance(city, onLocationSelectListener, true);
    }

    public static LocationSelectDialog newInstance(City city, OnLocationSelectListener onLocationSelectListener, boolean isShowAllCity) {
        LocationSelectDialog locationSelectDialog = new LocationSelectDialog();
        // 传递回调事件
        locationSelectDialog.setOnLocationSelectListener(onLocationSelectListener);
        // 传递初始值
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_CITY, city);
        bundle.putBoolean(IS_SHOW_ALL_CITY, isShowAllCity);
        locationSelectDialog.setArguments(bundle);
        return locationSelectDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_location_select, null);
        ButterKnife.inject(this, view);
        city = getArguments().getParcelable(ARGUMENT_CITY);
        // Read before initView, which sizes both pickers from it.
        isShowAllCity = getArguments().getBoolean(IS_SHOW_ALL_CITY);
        initView();
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .positiveText("确定")
                .negativeText("取消")
                .title("选择地点")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Location location = new Location();
                        location.setCityId(city.getId());
                        String locationName;
                        if (isShowAllCity) {
                            // Example with districts A and B in whole-city mode: left 0 gives the
                            // city label and no district id; left 2 with right 0 gives "B" and B's
                            // id; left 2 with right 1 gives the name of B's first block and both
                            // ids.
                            if (npDistrict.getValue() == UNLIMITED_ID) {
                                // 等于0的时候，说明是选中的全市，设置成市
                                locationName = npDistrict.getDisplayedValues()[UNLIMITED_ID];
                            } else { // 大于0的时候，版块不限则取区，否则取版块
                                if (npBlock.getValue() == UNLIMITED_ID) {
                                    locationName = npDistrict.getDisplayedValues()[npDistrict.getValue()];
                                    location.setDistrictId(city.getDistricts().get(npDistrict.getValue() - 1).getId());
                                } else {
                                    locationName = npBlock.getDisplayedValues()[npBlock.getValue()];
                                    District district = city.getDistricts().get(npDistrict.getValue() - 1);
                                    location.setDistrictId(district.getId());
                                    location.setBlockId(district.getBlocks().get(npBlock.getValue() - 1).getId());
                                }
                            }
                        } else {
                            // Without the whole-city entry, the left value indexes the districts
                            // directly, while the right value is still shifted by one for the
                            // unlimited entry.
                            if (npBlock.getValue() == UNLIMITED_ID) {
                                // 版块不限，设置成区
                                locationName = npDistrict.getDisplayedValues()[npDistrict.getValue()];
                                location.setDistrictId(city.getDistricts().get(npDistrict.getValue()).getId());
                            } else {
                                locationName = npBlock.getDisplayedValues()[npBlock.getValue()];
                                District district = city.getDistricts().get(npDistrict.getValue());
                                location.setDistrictId(district.getId());
                                location.setBlockId(district.getBlocks().get(npBlock.getValue() - 1).getId());
                            }
                        }
                        location.setLocationName(locationName);
                        if (onLocationSelectListener != null) {
                            onLocationSelectListener.onLocationSelect(location);
                        }
                        // 记住当前选择的值
                        leftPosition = npDistrict.getValue();
                        rightPosition = npBlock.getValue();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        // Started from the activity, so the map result with
                        // REQUEST_SELECT_LOCATION arrives in the activity's onActivityResult, not
                        // here; the dialog then closes.
                        getActivity().startActivityForResult(new Intent(getActivity(), SelectMapLocationActivity.class), REQUEST_SELECT_LOCATION);
                        dismiss();
                    }
                });
        return materialDialogBuilder.build();
    }

    /**
     * Request code for the map picker, matched by callers in their activity result handling.
     */
    public static final int REQUEST_SELECT_LOCATION = 901;

    /**
     * The range and the labels must agree. In whole-city mode the max is the district count and
     * the labels array has one extra leading entry; otherwise the max is count - 1 with one label
     * per district. For three districts that is values 0..3 with four labels, or 0..2 with three.
     */
    private void initView() {
        // 左边NumberPicker
        npDistrict.setMinValue(0);
        if (isShowAllCity) {
            npDistrict.setMaxValue(city.getDistricts().size());
        } else {
            // 如果是不显示全市
            npDistrict.setMaxValue(city.getDistricts().size() - 1);
        }
        // Restores the last confirmed left value, which is 0 the first time.
        npDistrict.setValue(leftPosition);
        String leftStringArray[];
        if (isShowAllCity) {
            leftStringArray = new String[city.getDistricts().size() + 1];
            leftStringArray[0] = "全" + city.getName();
            for (int i = 0; i < city.getDistricts().size(); i++) {
                leftStringArray[i + 1] = city.getDistricts().get(i).getName();
            }
        } else {
            leftStringArray = new String[city.getDistricts().size()];
            for (int i = 0; i < city.getDistricts().size(); i++) {
                leftStringArray[i] = city.getDistricts().get(i).getName();
            }
        }
        npDistrict.setDisplayedValues(leftStringArray);

        // Any change of district by the user resets the right picker to unlimited.
        npDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                initRight(newVal, false);
            }
        });

        // The first build restores the last confirmed block value instead.
        initRight(leftPosition, true);
    }

    /**
     * 初始化右侧边的NumberPicker
     *
     * @param leftValue 左侧选中项
     * @param isInit    是否为第一次初始化，第一次初始化时恢复上次确定时右侧选择的值，否则选中"不限"
     */
    void initRight(int leftValue, boolean isInit) {
        // Shrinking the range to a single value first lets setDisplayedValues accept a labels
        // array shorter than the previous one; the max is widened to match right after.
        npBlock.setMinValue(0);
        npBlock.setMaxValue(0);
        String[] rightStringArray;
        if (isShowAllCity) {
            // 选择全市
            if (leftValue == 0) {
                rightStringArray = new String[1];
                rightStringArray[0] = "不限";
            } else { // 选择某一个区
                // Left value k maps to district k - 1. For example, a district with blocks x and y
                // gives the labels unlimited, x, y and a max of 2.
                District district = city.getDistricts().get(leftValue - 1);
                List<Block> blocks = district.getBlocks();
                rightStringArray = new String[blocks.size() + 1];
                rightStringArray[0] = "不限";
                for (int i = 0; i < blocks.size(); i++) {
                    rightStringArray[i + 1] = blocks.get(i).getName();
                }
            }
        } else {
            // 不显示全市
            District district = city.getDistricts().get(leftValue);
            // Without the whole-city entry, left value k is district k directly.
            List<Block> blocks = district.getBlocks();
            rightStringArray = new String[blocks.size() + 1];
            rightStringArray[0] = "不限";
            for (int i = 0; i < blocks.size(); i++) {
                rightStringArray[i + 1] = blocks.get(i).getName();
            }
        }
        npBlock.setDisplayedValues(rightStringArray);
        npBlock.setMaxValue(rightStringArray.length - 1);

        // On the first build the saved block value is reapplied; it was recorded together with
        // leftPosition, so it belongs to the same district.
        if (isInit) {
            npBlock.setValue(rightPosition);
        } else {
            npBlock.setValue(UNLIMITED_ID);
        }
    }

    public void setOnLocationSelectListener(OnLocationSelectListener onLocationSelectListener) {
        this.onLocationSelectListener = onLocationSelectListener;
    }

    public interface OnLocationSelectListener {
        void onLocationSelect(Location location);
    }
}
