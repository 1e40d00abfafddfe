/*
 * Lets the user mark several districts or blocks of the current city and hands them back to the
 * caller as a list of Location objects. onCreate loads the current city and its districts, and
 * initView then clears old marks, moves the located district to the front, re-marks the locations
 * passed in the "locations" extra, and gives the list to the multi-choice view. The districts list
 * is shared by initView, the group-select listener (which indexes it by position) and save. Save
 * writes the marked items into the same "locations" extra and finishes with RESULT_OK, while clear
 * only unmarks the view.
 */
package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择多个Location
 *
 * Intent Extra Parems
 * locations:ArrayList<Location>
 */
public class LocationMultiChoiceActivity extends BaseActivity {


    @InjectView(R.id.subItemMultiChoiceView)
    SubItemMultiChoiceView subItemMultiChoiceView;

    private City city;
    /**
     * The same list object is given to the view, so its order must match the positions the view
     * reports.
     */
    List<District> districts;

    /**
     * initView reads the selection back under the "locations" key, and save overwrites that key on
     * this same intent.
     */
    public static Intent newIntent(Context context, ArrayList<Location> selectLocations) {
        Intent intent = new Intent(context, LocationMultiChoiceActivity.class);
        intent.putExtra("locations", selectLocations);
        return intent;
    }

    /**
     * A marked whole-district item (type 2) yields one Location with no block id, and break then
     * skips the district's later items. For example, [whole district marked, block A marked]
     * yields a single district Location.
     */
    void save() {
        ArrayList<Location> locations = new ArrayList<Location>();
        for (District district : districts) {
            for (SubItem subItem : district.getSubItems()) {

                if (subItem.isSelected()) {
                    // 类型2表示整个区
                    if (subItem.getSubItemType() == 2) {
                        Location location = new Location();
                        location.setCityId(city.getId());
                        location.setLocationName(district.getName());
                        location.setDistrictId(district.getId());
                        locations.add(location);
                        break;
                    }

                    // Marked items that are neither type 2 nor a Block add nothing.
                    if (subItem instanceof Block) {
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

        // The result is the launching intent, with its "locations" extra replaced by the new list.
        getIntent().putExtra("locations", locations);
        setResult(RESULT_OK, getIntent());
        finish();
    }


    private void initView() {
        /**
         * 勾选地区
         */
        ArrayList<Location> selectLocations = getIntent().getParcelableArrayListExtra("locations");

        District locationDistrict = null;
        districts = city.getActiveDistricts();
        // Every item is unmarked first, so only entries found in the extra end up selected.
        for (int i = 0; i < districts.size(); i++) {
            District district = districts.get(i);
            for (SubItem item : district.getSubItems()) {
                item.setIsSelected(false);
            }

            if (BrivazoApp.getInstance().getaMapLocation() != null) {
                // Matching is by substring of the located district text, so several districts may
                // match, and the last match in list order wins.
                if (BrivazoApp.getInstance().getaMapLocation().getDistrict().contains(district.getName())) {
                    locationDistrict = district;
                }
            }
        }

        /**
         * 定位到地区放在集合里第一位
         */
        if (locationDistrict != null) {
            // The move happens before marking and before setModel, so the view's positions and the
            // listener's lookups both use the reordered list.
            districts.remove(locationDistrict);
            districts.add(0, locationDistrict);
        }


        if (selectLocations != null) {
            A:
            for (Location selectLocation : selectLocations) {
                for (District district : districts) {
                    // Districts are matched by id. A block id of 0 marks the district's first item
                    // as the whole district.
                    if (district.getId() == selectLocation.getDistrictId()) {
                        // 选中的是区
                        if (selectLocation.getBlockId() == 0L) {
                            // Only Contain Default In SubItems
                            district.getSubItems().get(0).setIsSelected(true);
                            continue A;
                        }

                        // Otherwise only the block with the same id is marked. Either way,
                        // continue A moves to the next location, and locations whose district or
                        // block is not found are dropped without notice.
                        B:
                        for (Block block : district.getBlocks()) {
                            if (block.getId() == selectLocation.getBlockId()) {
                                block.setIsSelected(true);
                                break B;
                            }
                        }
                        continue A;
                    }
                }
            }
        }

        // Choosing a district picks its side panels: with no active blocks, a no-service view
        // replaces the right side; if every block is active, both panels are cleared; otherwise a
        // footer lists the inactive blocks.
        subItemMultiChoiceView.setOnItemClickListener(new SubItemMultiChoiceView.OnItemSelectListener() {
            @Override
            public void onGroupItemSelect(int position) {
                District district = districts.get(position);
                if (district.getActiveBlocks() == null || district.getActiveBlocks().size() == 0) {
                    View view = View.inflate(LocationMultiChoiceActivity.this, R.layout.view_district_no_service, null);

                    subItemMultiChoiceView.setCustomRightView(view);
                    subItemMultiChoiceView.setSubFooterView(null);
                } else {
                    if (district.getUnActiveBlocks() == null || district.getUnActiveBlocks().size() == 0) {
                        subItemMultiChoiceView.setCustomRightView(null);
                        subItemMultiChoiceView.setSubFooterView(null);
                    } else {
                        subItemMultiChoiceView.setCustomRightView(null);

                        View view = View.inflate(LocationMultiChoiceActivity.this, R.layout.view_no_service_block, null);
                        TextView blockTv = (TextView) view.findViewById(R.id.tv_no_service_block);
                        blockTv.setText(district.getUnActiveBlocksString());

                        subItemMultiChoiceView.setSubFooterView(view);
                    }
                }
            }

            @Override
            public void onSubItemSelect(SubItem subItem) {

            }
        });


        // The model is set last, so the view shows the reordered list with the restored marks.
        subItemMultiChoiceView.setModel(districts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_multichoice);
        // Injection must come before initView, which uses subItemMultiChoiceView.
        ButterKnife.inject(this);
        this.city = BrivazoApp.getInstance().getCurrentCity();
        // initDistricts must run before initView reads the city's active districts.
        this.city.initDistricts(this);
        initView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The action code is recorded after the default back handling has finished the activity
        // without a result.
        ActionUtil.setAction("1-980012");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.location_multi_choice, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                ActionUtil.setAction("1-980011");
                // Save is the only path that returns a selection.
                save();
                break;
            case R.id.action_clear:
                ActionUtil.setAction("1-980013");
                // Clearing changes only the view's marks, and nothing is returned until save.
                subItemMultiChoiceView.clearSelect();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
