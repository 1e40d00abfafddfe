/*
 * Lets the user pick districts and blocks of the current city for the current property demand,
 * shown as a list of expandable district rows. Selection lives in the SubItem flags of the
 * districts list, whose order matches the child order of lvDistrict; selectPosition tracks the one
 * open row. Every label tap rebuilds the demand's locations and saves the demand. Submit
 * serialises the demand and posts it, and the success callback clears some demand fields,
 * broadcasts the demand and moves to the result page. onCreate must run initData before initView,
 * since rows are built from the reordered and restored districts.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

@Deprecated
public class GuideLocation2Activity extends BaseActivity {

    /**
     * These fields are package-visible because the generated injector assigns them directly.
     */
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.view_bottom)
    RelativeLayout viewBottom;
    @InjectView(R.id.view_filler)
    View viewFiller;
    @InjectView(R.id.tv_large_title)
    TextView tvLargeTitle;
    @InjectView(R.id.lv_district)
    LinearLayout lvDistrict;
    @InjectView(R.id.sv_container)
    ScrollView svContainer;

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * City whose active districts are listed; it is read from the app's current city in onCreate.
     */
    private City city;
    /**
     * Display order of district rows: district i is child i of lvDistrict, and the click handlers
     * rely on that when they fetch rows by position.
     */
    List<District> districts;



    /**
     * Position of the expanded district row, or -1 when no row is open; at most one row is open at
     * a time.
     */
    private int selectPosition = -1;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GuideLocation2Activity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_location2);
        // Injection has to follow setContentView so the views exist, and has to precede initData,
        // which touches tvSubmit.
        ButterKnife.inject(this);
        city = BrivazoApp.getInstance().getCurrentCity();
        // Districts are initialised on the city before initData reads its active districts.
        city.initDistricts(this);

        initData();
        initView();

        ActionUtil.setActionWithBp("1-1600001", getBeforePageId());
    }

    /**
     * Clears every sub-item selection, moves the district matching the device's map location to
     * the top, then re-applies the selections stored in the current demand.
     */
    private void initData() {
        ArrayList<Location> block = PropDemand.getCurrentDemand().getLocations();
        District hintDistrict = null;
        districts = city.getActiveDistricts();
        for (int i = 0; i < districts.size(); i++) {
            District item = districts.get(i);
            for (SubItem subItem : item.getSubItems()) {
                subItem.setIsSelected(false);
            }
            // A district becomes the hint when the located district name contains its name; if
            // several match, the last one in the list wins.
            if (BrivazoApp.getInstance().getaMapLocation() != null && BrivazoApp.getInstance().getaMapLocation().getDistrict().contains(item.getName())) {
                hintDistrict = item;
            }

        }
        if (hintDistrict != null) {
            districts.remove(hintDistrict);
            districts.add(0, hintDistrict);
        }
        // Submit is enabled here only when the stored demand already has locations; with none,
        // tvSubmit keeps the state the layout gives it.
        if (block != null && block.size() > 0) {

            tvSubmit.setEnabled(true);
            for (Location l : block) {
                for (District d : districts) {
                    // Each stored location marks at most one district, the first one with its id,
                    // after which the district loop breaks.
                    if (d.getId() == l.getDistrictId()) {
                        if (l.getBlockId() == 0) {
                            // block id 0: the whole district is selected
                            SubItem subItem = d.getSubItems().get(0);
                            subItem.setIsSelected(true);
                            break;
                        }
                        // A non-zero block id selects the matching block of that district; an id
                        // no longer present selects nothing.
                        for (Block b : d.getBlocks()) {

                            if (b.getId() == l.getBlockId()) {
                                b.setIsSelected(true);
                                break;
                            }
                        }

                        break;
                    }
                }
            }
        }

    }


    /**
     * Builds one row per district in districts order, replacing any rows from earlier.
     */
    private void initView() {
        lvDistrict.removeAllViews();
        for (int i = 0; i < districts.size(); i++) {
            lvDistrict.addView(getItemView(i));
        }
    }


    /**
     * Collapses the filler view above the list so the rows gain room; the position argument is not
     * used.
     */
    public void onDistrictClick(int position) {
        if (districts.size() > 1) {
            shrinkLargeTitle();
        }
    }

    /**
     * Rebuilds the demand's locations from the current selection flags, enables submit only when
     * at least one location results, and persists the demand after every tap.
     */
    private void onBlockClick() {
        PropDemand.getCurrentDemand().setLocations(getSelectedLocation());
        if (PropDemand.getCurrentDemand().getLocations() == null || PropDemand.getCurrentDemand().getLocations().size() == 0) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }
        PropDemand.saveDemand();
    }


    /**
     * Inflates one district row. With several districts the row opens and closes on tap; with
     * exactly one it is shown open at once with all of its sub-items and has no tap handler.
     */
    private View getItemView(final int position) {

        View view = View.inflate(GuideLocation2Activity.this, R.layout.listitem_new_loaction_select, null);
        ViewHolder vh = new ViewHolder(view);
        view.setTag(vh);

        final District district = districts.get(position);

        vh.tvName.setText(district.getName());
        refreshHint(vh, district);
        // The tag lets the click handler recover the holder from the tapped container.
        vh.viewContainer.setTag(vh);


        if (districts.size() > 1) {
            vh.viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ViewHolder vh = (ViewHolder) v.getTag();

                    // Tapping the open row again collapses it and empties its labels.
                    if (selectPosition == position) {
                        selectPosition = -1;
                        vh.blockContainer.removeAllViews();
                        vh.viewContainer.setBackgroundResource(R.drawable.bg_bottom_line);
                        vh.blockContainer.setVisibility(View.GONE);
                        return;
                    }


                    // Another row is open, so it is collapsed by position, which depends on
                    // lvDistrict children following districts order.
                    if (selectPosition != -1) {
                        ViewHolder oldVh = (ViewHolder) lvDistrict.getChildAt(selectPosition).getTag();
                        oldVh.viewContainer.setBackgroundResource(R.drawable.bg_bottom_line);
                        oldVh.blockContainer.setVisibility(View.GONE);

                    }

                    selectPosition = position;


                    vh.blockContainer.removeAllViews();
                    // show the first 11 items, then either the rest (if one of them is selected) or a "more" label
                    for (int i = 0; i < district.getSubItems().size(); i++) {
                        // Every index from 11 onward is handled in the single i == 11 pass, so the
                        // loop stops at 12.
                        if (i >= 12) {
                            break;
                        }
                        // Example with 15 sub-items: indices 0 to 10 become labels; at 11 the code
                        // checks 11 to 14 and adds those four labels if any is selected (15
                        // shown), otherwise one more label (12 children).
                        if (i == 11) {
                            boolean hasMoreSelect = false;
                            for (int j = 11; j < district.getSubItems().size(); j++) {
                                SubItem select = district.getSubItems().get(j);
                                if (select.isSelected()) {
                                    hasMoreSelect = true;
                                    break;
                                }
                            }

                            // A selected item past the first eleven forces the full list, so that
                            // selection stays visible.
                            if (hasMoreSelect) {
                                for (int j = 11; j < district.getSubItems().size(); j++) {
                                    SubItem select = district.getSubItems().get(j);
                                    vh.blockContainer.addView(createLabel(select, vh, district));
                                }
                            } else {
                                vh.blockContainer.addView(createMoreLabel(vh, district));
                            }
                            continue;
                        }
                        SubItem subItem = district.getSubItems().get(i);
                        vh.blockContainer.addView(createLabel(subItem, vh, district));
                    }
                    vh.viewContainer.setBackgroundResource(R.color.agjBgPageColor);
                    final View itemView = lvDistrict.getChildAt(position);

                    // The container is measured before it expands so the final row height is known
                    // for the scroll check below.
                    vh.blockContainer.measure(-1, -2);
                    final int targetHeight = vh.blockContainer.getMeasuredHeight() + vh.viewContainer.getHeight();
                    // After 100 ms the row's screen position is compared with the scroll view.
                    // Example: scroll view at y 200 with height 1000, row at y 1100, target height
                    // 300 gives dy 900 and dy2 200, so it scrolls down 200; a row above the top
                    // gives negative dy and scrolls up by that much.
                    HandlerUtil.postDelay(new Runnable() {
                        @Override
                        public void run() {

                            int itemPos = ScreenUtil.getYOnScreen(itemView);
                            int container = ScreenUtil.getYOnScreen(svContainer);

                            int dy = itemPos - container;
                            int dy2 = itemPos + targetHeight - container - svContainer.getHeight();

                            DevUtil.i("grj", "dy：" + dy + "   dy2:" + dy2);

                            if (dy < 0) {
                                svContainer.smoothScrollBy(0, dy);
                            } else if (dy2 > 0) {
                                svContainer.smoothScrollBy(0, dy2);
                            }
                        }
                    }, 100);

                    // Starts expanding the filled container, then collapses the filler through
                    // onDistrictClick.
                    AnimationUtil.expand(vh.blockContainer);
                    onDistrictClick(position);
                }
            });
        } else {
            // A single district is always open with every sub-item shown and no "more" label.
            vh.viewContainer.setBackgroundResource(R.color.agjBgPageColor);
            vh.blockContainer.removeAllViews();
            for (int i = 0; i < district.getSubItems().size(); i++) {
                SubItem subItem = district.getSubItems().get(i);
                vh.blockContainer.addView(createLabel(subItem, vh, district));
            }
            vh.blockContainer.setVisibility(View.VISIBLE);

        }

        return view;
    }

    /**
     * Shows the row's hint icon when any sub-item of the district is selected, including ones not
     * currently displayed.
     */
    private void refreshHint(ViewHolder vh, District district) {
        vh.ivHint.setVisibility(View.GONE);
        for (SubItem subItem : district.getSubItems()) {
            if (subItem.isSelected()) {
                vh.ivHint.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    /**
     * Creates one tappable label for a sub-item, initialised from its flag without animation. Taps
     * toggle the view's selected state and keep the SubItem flag in step with it.
     */
    private View createLabel(final SubItem block, final ViewHolder vh, final District district) {
        View view = View.inflate(GuideLocation2Activity.this, R.layout.item_location_block, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(block.getName());
        view.setTag(block);
        view.setSelected(block.isSelected());
        ((AnimateCheckBox) view.findViewById(R.id.cb_select)).setCheckedWithNoAnim(block.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnimateCheckBox selectView = (AnimateCheckBox) v.findViewById(R.id.cb_select);
                if (v.isSelected()) {
                    v.setSelected(false);
                    selectView.setChecked(false);
                    block.setIsSelected(false);
                } else {
                    v.setSelected(true);
                    selectView.setChecked(true);
                    block.setIsSelected(true);
                    // Choosing the sub-item named 不限 clears the other displayed labels and their
                    // sub-items, pairing child i with sub-item i; choosing any other clears label
                    // and sub-item 0.
                    if (block.getName().equals("不限")) {
                        for (int i = 1; i < vh.blockContainer.getChildCount(); i++) {
                            SubItem subItem = district.getSubItems().get(i);
                            subItem.setIsSelected(false);
                            vh.blockContainer.getChildAt(i).setSelected(false);
                            ((AnimateCheckBox) vh.blockContainer.getChildAt(i).findViewById(R.id.cb_select)).setChecked(false);
                        }
                    } else {
                        SubItem subItem = district.getSubItems().get(0);
                        subItem.setIsSelected(false);
                        vh.blockContainer.getChildAt(0).setSelected(false);
                        ((AnimateCheckBox) vh.blockContainer.getChildAt(0).findViewById(R.id.cb_select)).setChecked(false);

                    }
                }
                // After every tap both the row hint and the demand's stored locations are
                // refreshed.
                refreshHint(vh, district);
                onBlockClick();
            }
        });
        return view;
    }

    /**
     * Builds the label that stands in for sub-items 11 onward; tapping it rebuilds the container
     * with every sub-item of the district.
     */
    private View createMoreLabel(final ViewHolder vh, final District district) {
        View view = View.inflate(GuideLocation2Activity.this, R.layout.item_location_block, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        View arrow = view.findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);
        textView.setText("更多");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.blockContainer.removeAllViews();
                // The rebuilt labels take their checked state from the current flags, so earlier
                // choices carry over.
                for (SubItem subItem : district.getSubItems()) {
                    vh.blockContainer.addView(createLabel(subItem, vh, district));
                }
            }
        });
        return view;
    }


    private void shrinkLargeTitle() {
        AnimationUtil.collapse(viewFiller);
    }


    /**
     * Turns selection flags into Location objects in district order. A selected sub-item of type 2
     * yields one district-wide location without a block id and stops that district's scan, so
     * selected blocks listed after it are not added; every other selected Block yields its own
     * location.
     */
    private ArrayList<Location> getSelectedLocation() {
        ArrayList<Location> locations = new ArrayList<>();
        for (District district : districts) {
            for (SubItem subItem : district.getSubItems()) {
                if (subItem.isSelected()) {
                    if (subItem.getSubItemType() == 2) {
                        Location location = new Location();
                        location.setCityId(city.getId());
                        location.setLocationName(district.getName());
                        location.setDistrictId(district.getId());
                        locations.add(location);
                        break;
                    }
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
        return locations;
    }


    /**
     * Sends the whole current demand as a JSON request body; the reply reaches onHttpSuccess under
     * REQUEST_SAVE_DEMAND.
     */
    private void requestSubmit() {
        showLoading();
        String demandStr = PropDemand.getCurrentDemand().toJsonObject().toString();
        TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
        (ApiClient.getNewlandApi()).saveDemand(body, getCallBack(REQUEST_SAVE_DEMAND));
    }




    /**
     * Request code that ties the save-demand call to its success handling.
     */
    private static final int REQUEST_SAVE_DEMAND = 101;

    @OnClick(R.id.iv_back)
    void back() {
        ActionUtil.setAction("1-1600002");
        onBackPressed();
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        ActionUtil.setAction("1-1600003");
        showLoading();
        // Selections are written into the demand before requestSubmit serialises it.
        PropDemand.getCurrentDemand().setLocations(getSelectedLocation());
        requestSubmit();
    }

    /**
     * Holds the views of one district row; it is set as tag on both the row and its container so
     * listeners can fetch it.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_hint)
        ImageView ivHint;
        @InjectView(R.id.view_container)
        RelativeLayout viewContainer;
        @InjectView(R.id.block_container)
        AutoDivideView blockContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * When the demand is saved, price and bedroom selections are cleared, the demand is persisted
     * and posted as an event, the result page opens and this screen finishes.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_SAVE_DEMAND) {
            PropDemand.getCurrentDemand().getPrice().setIsSelected(false);
            PropDemand.getCurrentDemand().getBedroom().setIsSelected(false);
            PropDemand.saveDemand();
            EventHelper.getHelper().post(new NewPropDemandEvent(PropDemand.getCurrentDemand()));
            startActivity(PropDemandResultActivity.newIntent(this, false, true));
            finish();
        }
    }

    /**
     * Page id reported for this screen's tracked actions.
     */
    @Override
    public String getPageId() {
        return "1-1600000";
    }
}
