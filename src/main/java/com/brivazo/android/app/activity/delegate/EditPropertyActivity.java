/*
 * Edits an existing property listing for a sell commission and submits the changes to the delegate
 * API. onCreate sets up the layout, binds views, and then fills the form in one of two ways: at
 * once from a Property passed in the intent, or, when only a commission id is given, after
 * onHttpSuccess receives the fetched commission. init runs initDefaultData, getConfigData and
 * initView in that order, so the counts and config indexes are ready before the text fields are
 * set. Dialogs and touch handlers update the counts, the indexes and isChanged. onSubmit validates
 * with checkIsEmpty and sends a JSON body built from those fields, and onBackPressed asks for
 * confirmation before discarding edits once isChanged is set.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.FloorSelectDialog;
import com.brivazo.android.app.dialog.NewHouseTypeSelectDialog;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Orientation;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class EditPropertyActivity extends BaseActivity {
    /**
     * Intent extra keys, written by the newIntent overloads and read back in onCreate.
     */
    private final static String EXTRA_COMMISSION_ID = "EXTRA_COMMISSION_ID";
    private final static String EXTRA_PROPERTY = "property";

    /**
     * Request codes passed to getCallBack. onHttpSuccess and onHttpFailed switch on them to tell
     * the commission fetch apart from the edit submit.
     */
    private final static int REQUEST_COMMISSION = 5;
    private final static int REQUEST_EDIT_PROPERTY = 6;

    /**
     * Views bound by ButterKnife.inject in onCreate. Most form rows have an input or label, a
     * container whose background checkIsEmpty swaps, and an error icon.
     */
    @InjectView(R.id.tv_community_name)
    TextView tvCommunityName;
    @InjectView(R.id.ll_community_container)
    LinearLayout llCommunityContainer;
    @InjectView(R.id.iv_community_error)
    ImageView ivCommunityError;
    @InjectView(R.id.tv_building_num)
    EditText tvBuildingNum;
    @InjectView(R.id.tv_building_num_unit)
    TextView tvBuildingNumUnit;
    @InjectView(R.id.ll_buildingnum_container)
    LinearLayout llBuildingnumContainer;
    @InjectView(R.id.iv_buildingnum_error)
    ImageView ivBuildingnumError;
    @InjectView(R.id.tv_room_num)
    EditText tvRoomNum;
    @InjectView(R.id.ll_roomnum_container)
    LinearLayout llRoomnumContainer;
    @InjectView(R.id.iv_roomnum_error)
    ImageView ivRoomnumError;
    @InjectView(R.id.tv_price_num_unit)
    TextView tvPriceUnit;
    @InjectView(R.id.tv_price_num)
    EditText tvPriceNum;
    @InjectView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @InjectView(R.id.iv_unitnum_error)
    ImageView ivUnitnumError;
    @InjectView(R.id.tv_area_num)
    EditText tvAreaNum;
    @InjectView(R.id.ll_area_container)
    LinearLayout llAreaContainer;
    @InjectView(R.id.iv_area_error)
    ImageView ivAreaError;
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.ll_housetype_container)
    LinearLayout llHousetypeContainer;
    @InjectView(R.id.iv_housetype_error)
    ImageView ivHousetypeError;
    @InjectView(R.id.tv_floor)
    TextView tvFloor;
    @InjectView(R.id.ll_floor_container)
    LinearLayout llFloorContainer;
    @InjectView(R.id.iv_floor_error)
    ImageView ivFloorError;
    @InjectView(R.id.tv_decoration)
    TextView tvDecoration;
    @InjectView(R.id.ll_decoration_container)
    LinearLayout llDecorationContainer;
    @InjectView(R.id.iv_decoration_error)
    ImageView ivDecorationError;
    @InjectView(R.id.btn_next)
    TextView btnNext;
    @InjectView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @InjectView(R.id.sv_root)
    ScrollView svRoot;
    @InjectView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Id of the commission being edited. It is 0 when the intent carries none, and then onCreate
     * fetches nothing.
     */
    private long commissionId;
    /**
     * The listing shown in the form. It comes from the intent, or is replaced by the fetched
     * commission's property before init runs.
     */
    Property property;
    /**
     * Holds the current building-unit popup so the option handlers can dismiss it. Each
     * showPopupWindow call replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Room and floor counts sent on submit. A value of -1 means it was not parsed from the
     * property and not yet chosen in a dialog, and -1 is then sent as it is.
     */
    private int bedrooms = -1;
    private int livingrooms = -1;
    private int bathrooms = -1;
    private int totalfloors = -1;
    private int isfloors = -1;
    /**
     * Config lists and their name arrays, filled by getConfigData. They stay null when the config
     * has no entries, and selectDecoration then opens no dialog.
     */
    private List<Orientation> orientations;
    private String[] orientationData;
    private String[] decorationData;
    private List<PropertyTag> decorations;
    private Commission commission;

    /**
     * Indexes into orientations and decorations that are read on submit. getConfigData sets them to
     * the property's own entries; 0, the first config entry, stays when nothing matches.
     */
    private int selectOrientationIndex = 0;
    private int selectDecorationIndex = 0;

    /**
     * Names of the config entries that match the property. getConfigData sets them, and they stay
     * empty when nothing matched.
     */
    private String defaultOrientation = "";
    private String defaultDecoration = "";

    /**
     * Set to true by the price and area touch handlers and by the floor, house-type and decoration
     * choices. Typing in the building or room fields, or picking a unit, leaves it unchanged.
     * onBackPressed reads it.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set up through DynamicBox before ButterKnife.inject, so the views that
        // inject looks up are already present.
        dynamicBox = new DynamicBox(this, R.layout.activity_edit_property);
        ButterKnife.inject(this);

        ActionUtil.setAction("1-2000001");

        property = getIntent().getParcelableExtra(EXTRA_PROPERTY);
        // Falls back to 0 when the extra is missing.
        commissionId = getIntent().getLongExtra(EXTRA_COMMISSION_ID, 0);

        EventHelper.getHelper().register(this);

        // With a property, the form fills at once. With only a non-zero commission id, filling
        // waits for requestCommission's response. With neither, the form stays empty.
        if(property != null) {
            init();
        } else {
            if(commissionId != 0) {
                requestCommission(commissionId);
            }
        }
    }

    /**
     * The order matters. All three steps read property, so it must be non-null. initView runs last
     * and rewrites property's bathrooms only after the counts have been parsed.
     */
    private void init() {
        initDefaultData();
        getConfigData();
        initView();
    }

    @Override
    public String getPageId() {
        return "1-2000000";
    }


    /**
     * This overload carries the property, so the form fills without a network call.
     */
    public static Intent newIntent(Context context, Property property,long commissionId) {
        Intent intent = new Intent(context, EditPropertyActivity.class);
        intent.putExtra(EXTRA_COMMISSION_ID, commissionId);
        intent.putExtra(EXTRA_PROPERTY, property);
        return intent;
    }

    /**
     * This overload carries no property, so the form fills only after the commission fetch
     * returns.
     */
    public static Intent newIntent(Context context, long commissionId) {
        Intent intent = new Intent(context, EditPropertyActivity.class);
        intent.putExtra(EXTRA_COMMISSION_ID, commissionId);
        return intent;
    }

    public void requestCommission(long commissionId) {
        // The id is sent as a decimal string, and the reply reaches onHttpSuccess under
        // REQUEST_COMMISSION.
        ApiClient.getDelegateApi().getSellHouse(commissionId + "", getCallBack(REQUEST_COMMISSION));
    }

    private void initDefaultData() {
        // Each count is parsed on its own; null, empty or non-numeric text leaves only that count
        // at -1. For example, if bathrooms is "", only bathrooms keeps -1.
        try {
            bedrooms = parseCount(property.getBedrooms());
            livingrooms = parseCount(property.getLivingRooms());
            bathrooms = parseCount(property.getBathrooms());
            totalfloors = parseCount(property.getTotalFloors());
            isfloors = parseCount(property.getFloor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the integer in value, or -1 when value is null, empty or not a number. For example,
     * "12" gives 12 and "12a" gives -1. Integer.valueOf also throws NumberFormatException for
     * null, and that is caught here too.
     */
    static int parseCount(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void initView() {
        // Copies the property into the form. The unit label keeps its layout text when the
        // property has no building unit. tvFloor shows the raw floor text, not the two-part text
        // the floor dialog writes.
        tvCommunityName.setText(property.getCommunity().getName());
        tvBuildingNum.setText(property.getBuildingNum());
        if (!TextUtils.isEmpty(property.getBuildingUnit())) {
            tvBuildingNumUnit.setText(property.getBuildingUnit());
        }

        tvRoomNum.setText(property.getDoorNum());
        tvPriceNum.setText(property.getPrice());
        tvPriceUnit.setText(property.getPriceUnit());
        tvAreaNum.setText(property.getArea());
        // Fills in "0" on the property before the house-type text is built from it. The bathrooms
        // count parsed earlier is not touched and stays -1 in that case.
        if (TextUtils.isEmpty(property.getBathrooms())) {
            property.setBathrooms("0");
        }

        tvHouseType.setText(property.getFullHouseTypeString());
        tvFloor.setText(property.getFloor());

        tvDecoration.setText(property.getBuildingType().getName());
    }

    @OnTouch(R.id.tv_price_num)
    public boolean onPriceNumTouch(View v, MotionEvent event) {
        // Only the start of a press counts. Later move and up events pass through, and returning
        // false lets the EditText handle every event normally.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 处理触摸按下事件
            isChanged = true;
            ActionUtil.setAction("1-2000003");
        }
        return false;
    }

    @OnTouch(R.id.tv_area_num)
    public boolean onAreaNumTouch(View v, MotionEvent event) {
        // Works like the price handler, with its own action code.
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 处理触摸按下事件
            isChanged = true;
            ActionUtil.setAction("1-2000004");
        }
        return false;
    }

    @OnClick(R.id.tv_building_num_unit)
    protected void selectBuildingNumUnit() {
        showPopupWindow(tvBuildingNumUnit);
    }

    // 显示弹出窗口选择结果
    private void showPopupWindow(View anchor) {

        // Inflates a two-option popup. Each option writes its own label into tvBuildingNumUnit and
        // dismisses the window. The null check covers a click arriving before popupWindow is
        // assigned below.
        View popupUp = LayoutInflater.from(this).inflate(
                R.layout.popwindow_select, null);
        TextView tvNumber = (TextView) popupUp.findViewById(R.id.tv_number);
        TextView tvBuilding = (TextView) popupUp.findViewById(R.id.tv_building);


        tvNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    tvBuildingNumUnit.setText("号");
                    popupWindow.dismiss();
                }
            }
        });

        tvBuilding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    tvBuildingNumUnit.setText("座");
                    popupWindow.dismiss();
                }
            }
        });

        // The last argument makes the window focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(popupUp,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.bg_ractangle_frame));

        // Appears below the anchor with no horizontal shift, raised by 10 pixels.
        popupWindow.showAsDropDown(anchor, 0, -10);

    }

    private void getConfigData() {

        // Copies config names in config order into orientationData and decorationData, and points
        // the selected indexes at the entries that match the property. When the config is null,
        // nothing here changes.
        if (BrivazoApp.getInstance().getConfig() != null) {
            AppConfig config = BrivazoApp.getInstance().getConfig();

            if (config.getOrientation() != null
                    && config.getOrientation().size() > 0) {
                orientations = config.getOrientation();
                orientationData = new String[config.getOrientation().size()];
                Orientation orientation;
                for (int i = 0; i < config.getOrientation().size(); i++) {
                    orientation = config.getOrientation().get(i);
                    orientationData[i] = orientation.getName();
                    // A null orientation id on the property throws here. The exception is caught
                    // for each entry, so the loop keeps filling names and the index keeps its
                    // value. When several entries match, the last one wins.
                    try {
                        if (property.getOrientationId().equals(
                                orientation.getId())) {
                            defaultOrientation = orientation.getName();
                            selectOrientationIndex = i;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            if (config.getFitmentType() != null
                    && config.getFitmentType().size() > 0) {
                decorations = config.getFitmentType();
                decorationData = new String[config.getFitmentType().size()];
                PropertyTag propertyTag;
                for (int i = 0; i < config.getFitmentType().size(); i++) {
                    propertyTag = config.getFitmentType().get(i);

                    decorationData[i] = propertyTag.getName();

                    // Fitment is matched by id, and a later match also overwrites an earlier one.
                    // For example, if the property's fitment id equals the third entry's id,
                    // selectDecorationIndex becomes 2.
                    if(property.getFitment().getId() == propertyTag.getId()) {
                        defaultDecoration = propertyTag.getName();
                        selectDecorationIndex = i;
                    }
                }
            }
        }


    }

    /**
     * check是否都填完
     */
    private boolean checkIsEmpty() {
        // Checks price, area, house type, floor and decoration in that order and stops at the
        // first empty one. That row gets the error background and icon, every row before it is
        // reset to normal, and rows after it keep whatever marks they had. For example, with area
        // empty, price is reset, area is marked, and the last three are not examined. Returns true
        // only when all five have text. Building and room numbers are not checked.
        boolean flag = true;
        if (TextUtils.isEmpty(tvPriceNum.getText())) {
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_input_error));
            ivUnitnumError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else {
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_white_top_line));
            ivUnitnumError.setImageResource(R.drawable.transparent);
            if (TextUtils.isEmpty(tvAreaNum.getText())) {
                llAreaContainer.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_input_error));
                ivAreaError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
            } else {
                llAreaContainer.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_white_top_line));
                ivAreaError.setImageResource(R.drawable.transparent);
                if (TextUtils.isEmpty(tvHouseType.getText())) {
                    llHousetypeContainer.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.bg_input_error));
                    ivHousetypeError.setImageResource(R.drawable.icon_baocuo);
                    flag = false;
                } else {
                    llHousetypeContainer.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.bg_white_top_line));
                    ivHousetypeError.setImageResource(R.drawable.transparent);
                    if (TextUtils.isEmpty(tvFloor.getText())) {
                        llFloorContainer.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.bg_input_error));
                        ivFloorError.setImageResource(R.drawable.icon_baocuo);
                        flag = false;
                    } else {
                        llFloorContainer.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.bg_white_top_line));
                        ivFloorError.setImageResource(R.drawable.transparent);
                        if (TextUtils.isEmpty(tvDecoration.getText())) {
                            llDecorationContainer.setBackgroundDrawable(getResources().getDrawable(
                                            R.drawable.bg_input_error));
                            ivDecorationError.setImageResource(R.drawable.icon_baocuo);
                            flag = false;
                        } else {
                            llDecorationContainer.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.bg_white_top_line));
                            ivDecorationError.setImageResource(R.drawable.transparent);
                        }
                    }
                }
            }
        }
        return flag;
    }


    /**
     * submit 前check
     */
    @OnClick(R.id.btn_next)
    protected void onSubmit() {
        // Nothing is sent while a required field is empty, and checkIsEmpty has already marked the
        // first empty row.
        if (checkIsEmpty()) {
            ActionUtil.setAction("1-2000008");
            requestCommit();
        }

    }

    /**
     * 提交房源 修改
     */
    private void requestCommit() {
        try {
            // Area text is trimmed and price text is sent untrimmed. Counts still at -1 are sent
            // as -1. The orientation and fitment ids come from the selected indexes. If either
            // list is null, the get throws and the catch below absorbs it, so no request goes out
            // and no loading state appears.
            HashMap<String, Object> params = new HashMap<>();

            params.put("floor_area", tvAreaNum.getText().toString().trim());
            params.put("bedrooms", bedrooms);
            params.put("living_rooms", livingrooms);
            params.put("bathrooms", bathrooms);
            params.put("floor", isfloors);
            params.put("price", tvPriceNum.getText().toString());
            params.put("price_unit", tvPriceUnit.getText().toString());
            params.put("total_floors", totalfloors);
            params.put("orientation", orientations.get(selectOrientationIndex).getId());
            params.put("fitment", decorations.get(selectDecorationIndex).getId());
            params.put("building_unit", tvBuildingNumUnit.getText().toString());

            // The map is serialized with fastjson and sent as raw bytes with a text/json type.
            // getBytes uses the platform default charset.
            TypedInput body = new TypedByteArray("text/json", JSON.toJSONString(params).getBytes());

            // The loading state appears only after the body is built, so a failure above leaves
            // the screen unchanged.
            showLoading("正在提交房源信息");

            // The reply reaches onHttpSuccess or onHttpFailed under REQUEST_EDIT_PROPERTY.
            ApiClient.getDelegateApi().toEditProperty(
                    commissionId + "",
                    body,
                    getCallBack(REQUEST_EDIT_PROPERTY)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_floor)
    protected void selectFloor(View view) {
        // The picked values replace isfloors and totalfloors, which are sent on submit. tvFloor
        // then shows the floor label first and the total-floors label second, joined by a
        // full-width comma.
        ActionUtil.setAction("1-2000006");
        FloorSelectDialog floorSelectDialog = new FloorSelectDialog();
        floorSelectDialog.setOnFloorSelectListener(new FloorSelectDialog.OnFloorSelectListener() {
            @Override
            public void onFloorSelect(int isfloor, int totalfloor) {
                isChanged = true;

                totalfloors = totalfloor;
                isfloors = isfloor;
                // 根据返回结果显示总层数和所在楼层
                String totalFloor = FloorSelectDialog.getTotalFloorStr(totalfloor);
                String isFloor = FloorSelectDialog.getIsFloorStr(isfloor);

                tvFloor.setText(isFloor+"，"+totalFloor);
            }
        });
        floorSelectDialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.tv_house_type)
    protected void selectHouseType(View view) {
        // The three picked counts replace the parsed ones. The label is the bedroom, living-room
        // and bathroom texts joined in that order with no separator.
        ActionUtil.setAction("1-2000005");
        NewHouseTypeSelectDialog houseTypeSelectDialog = new NewHouseTypeSelectDialog();
        houseTypeSelectDialog.setOnHouseTypeSelectListener(new NewHouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingroom, int bathroom) {
                isChanged = true;

                bedrooms = bedroom;
                livingrooms = livingroom;
                bathrooms = bathroom;

                String bedroomStr = NewHouseTypeSelectDialog.getBedroomStr(bedroom);
                String livingroomStr = NewHouseTypeSelectDialog.getLivingRoomStr(livingroom);
                String bathroomStr = NewHouseTypeSelectDialog.getBathRoomStr(bathroom);

                tvHouseType.setText(bedroomStr + livingroomStr + bathroomStr);

            }
        });
        houseTypeSelectDialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.tv_decoration)
    protected void selectDecoration(View view) {
        // No dialog opens when the config had no fitment types. The picked position is stored
        // directly as the index, which lines up with decorations because both come from the same
        // config list in the same order.
        if (decorationData != null) {
            ActionUtil.setAction("1-2000007");
            new MaterialDialog.Builder(this).items(decorationData)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog,
                                                View view, int which, CharSequence text) {
                            isChanged = true;
                            selectDecorationIndex = which;
                            tvDecoration.setText(text);
                        }
                    }).show();
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response)  {
        switch (requestCode) {
            // A successful edit closes the screen.
            case REQUEST_EDIT_PROPERTY:
                showToast("房源信息修改成功");
                ActionUtil.setAction("1-2000009");
                finish();

                break;
            // Opened with only a commission id: the fetched commission's property fills the form.
            case REQUEST_COMMISSION:
                // Replaces property with the fetched commission's property before init, since
                // every init step reads it.
                commission = JSON.parseObject(result, Commission.class);
                property = commission.getProperty();
                init();
                break;
        }
    }

    /**
     * Only a failed edit shows a toast with the server message; a failed commission fetch shows
     * nothing here. Returns true for every request code.
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
            case REQUEST_EDIT_PROPERTY:
                DevUtil.i("f-onHttpSuccess", "error");
                showToast(errorResponse.getMsg() + "");

                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // When there are edits, the positive button only closes the dialog and the page stays
        // open. The negative button records the exit action and finishes without saving. When
        // there are no edits, the exit action is recorded and back proceeds normally.
        if (isChanged) {
            new MaterialDialog.Builder(this)
                    .content(
                            "当前页面正在编辑，是否关闭该页面，关闭后将丢失编辑内容")
                    .positiveText("取消")
                    .negativeText("关闭")
                    .callback(
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    ActionUtil.setAction("1-2000002");
                                    finish();
                                }
                            }).show();
        } else {
            ActionUtil.setAction("1-2000002");
            super.onBackPressed();
        }
    }

}
