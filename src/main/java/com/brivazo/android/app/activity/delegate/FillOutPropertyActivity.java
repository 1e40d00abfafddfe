/*
 * Collects the details of a property for sale through a form and validates them. It then asks the
 * server whether the same community, building number and door number are already listed, and
 * either shows a duplicate notice or moves on to the evaluation screen with a filled Property.
 * Picker dialogs and a popup write each choice both into a text view and into private state: room
 * counts, floors and list indexes. Text watchers clear a row's error styling once it has text.
 * gotoNext, checkRepeat and onHttpSuccess form the submit path, guarded by isSubmit so extra taps
 * are ignored while a check is pending.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.dialog.FloorSelectDialog;
import com.brivazo.android.app.dialog.NewHouseTypeSelectDialog;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Orientation;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.Seller;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * mContext, TAG, showLoading and getCallBack are inherited. The network result comes back through
 * the overridden onHttpSuccess and onHttpFailed, carrying the request code that was passed to
 * getCallBack.
 */
public class FillOutPropertyActivity extends BaseActivity {

    /**
     * newIntent writes a Property under this key, and onCreate reads it to prefill the community.
     */
    public final static String EXTRA_PROPERTY = "extra_property";
    public final static String EXTRA_MOBILE = "extra_mobile";
    public final static String EXTRA_FROM = "extra_from";
    /**
     * The community picker's result Intent carries the selected Community under this key.
     */
    public final static String EXTRA = "extra";
    /**
     * Passed to EvaluateActivity together with the filled property.
     */
    private static final int REDIRECT_SELL = 12;

    /**
     * Every view field below is set by ButterKnife.inject in onCreate and must not be touched
     * before that call.
     */
    @InjectView(R.id.ll_root)
    LinearLayout llRoot;
    @InjectView(R.id.ll_form_container)
    LinearLayout llFormContainer;
    @InjectView(R.id.tv_community_name)
    TextView tvCommunityName;
    @InjectView(R.id.tv_building_num)
    EditText tvBuildingNum;
    @InjectView(R.id.tv_building_num_unit)
    TextView tvBuildingNumUnit;
    @InjectView(R.id.tv_unit_num)
    EditText tvUnitNum;
    @InjectView(R.id.tv_room_num)
    EditText tvRoomNum;
    @InjectView(R.id.tv_area_num)
    EditText tvAreaNum;
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.tv_floor)
    TextView tvFloor;
    @InjectView(R.id.tv_orientation)
    TextView tvOrientation;
    @InjectView(R.id.tv_decoration)
    TextView tvDecoration;
    @InjectView(R.id.btn_next)
    TextView btnNext;
    @InjectView(R.id.ll_community_container)
    LinearLayout llCommunityContainer;
    @InjectView(R.id.ll_buildingnum_container)
    LinearLayout llBuildingnumContainer;
    @InjectView(R.id.ll_unitnum_container)
    LinearLayout llUnitnumContainer;
    @InjectView(R.id.ll_roomnum_container)
    LinearLayout llRoomnumContainer;
    @InjectView(R.id.ll_area_container)
    LinearLayout llAreaContainer;
    @InjectView(R.id.ll_housetype_container)
    LinearLayout llHousetypeContainer;
    @InjectView(R.id.ll_floor_container)
    LinearLayout llFloorContainer;
    @InjectView(R.id.ll_orientation_container)
    LinearLayout llOrientationContainer;
    @InjectView(R.id.ll_decoration_container)
    LinearLayout llDecorationContainer;
    @InjectView(R.id.tv_contact)
    EditText tvContact;
    @InjectView(R.id.ll_contact_container)
    LinearLayout llContactContainer;
    @InjectView(R.id.iv_community_error)
    ImageView ivCommunityError;
    @InjectView(R.id.iv_buildingnum_error)
    ImageView ivBuildingnumError;
    @InjectView(R.id.iv_unitnum_error)
    ImageView ivUnitnumError;
    @InjectView(R.id.iv_roomnum_error)
    ImageView ivRoomnumError;
    @InjectView(R.id.iv_area_error)
    ImageView ivAreaError;
    @InjectView(R.id.iv_housetype_error)
    ImageView ivHousetypeError;
    @InjectView(R.id.iv_floor_error)
    ImageView ivFloorError;
    @InjectView(R.id.iv_orientation_error)
    ImageView ivOrientationError;
    @InjectView(R.id.iv_decoration_error)
    ImageView ivDecorationError;
    @InjectView(R.id.iv_contact_error)
    ImageView ivContactError;
    @InjectView(R.id.sv_root)
    ScrollView svRoot;

    /**
     * onActivityResult matches this code to read the chosen Community.
     */
    private final static int REQUEST_COMMUNITY = 101;
    /**
     * Given to getCallBack for the duplicate check, so onHttpSuccess can tell that response apart
     * from others.
     */
    private final static int REQUEST_CHECK = 1;
    /**
     * Set from a tap on next until the check answers or fails, or until the duplicate notice
     * closes. gotoNext ignores taps while it is set.
     */
    private boolean isSubmit = false;
    /**
     * -1 means no house type has been picked yet. checkIsEmpty treats any of the three room counts
     * still at -1 as incomplete.
     */
    private int bedrooms = -1;
    private int livingrooms = -1;
    private int bathrooms = -1;
    /**
     * Both floor values stay -1 until the floor dialog reports a choice.
     */
    private int totalfloors = -1;
    private int isfloors = -1;

    // 提交的房源
    private Property property = new Property();
    // 选中的小区
    private Community community;
    // 传入的房源
    private Property preProperty;
    /**
     * Reused for every duplicate check; the three keys are overwritten on each call.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Positions chosen in the orientation and decoration dialogs. fillOutProperty uses them as
     * indexes into orientations and decorations.
     */
    private int selectOrientationIndex = 0;
    private int selectDecorationIndex = 0;
    private List<Orientation> orientations;
    private List<PropertyTag> decorations;
    /**
     * Display names kept parallel to orientations and decorations, so a dialog position maps to
     * the same index in the list. They stay null when the config supplied no entries.
     */
    private String[] orientationData;
    private String[] decorationData;

    /**
     * The latest unit popup. It is replaced each time the unit picker opens, and its item clicks
     * read it to dismiss it.
     */
    private PopupWindow popupWindow;
    private boolean isPublishSuccess;
    /**
     * Id of the existing listing returned by the duplicate check. The link in the duplicate notice
     * opens that listing.
     */
    private long propertyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillout_property);
        // Views must be injected before the prefill below. Because the watchers are attached by
        // then, setting the community name also runs onCommunityChange and clears that row's error
        // look.
        ButterKnife.inject(this);
        ActionUtil.setActionWithBp("1-330001", getBeforePageId());
        BrivazoApp.getInstance().addPartActivity(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            preProperty = getIntent().getExtras().getParcelable(EXTRA_PROPERTY);
            // A passed Property only prefills the community; none of its other data reaches the
            // form.
            if (preProperty != null && preProperty.getCommunity() != null) {
                community = preProperty.getCommunity();
                tvCommunityName.setText(community.getName());
            }
        }
        // If the app config is missing, orientationData and decorationData stay null and those two
        // pickers do nothing.
        getConfigData();
    }

    /**
     * Copies the orientation and fitment lists from the app config and builds a name array for
     * each. A null or empty list leaves both the list field and its name array null. For example,
     * three orientations give a three-element array whose position 2 holds the name of
     * orientations.get(2).
     */
    private void getConfigData() {
        if(BrivazoApp.getInstance().getConfig() != null) {
            AppConfig config = BrivazoApp.getInstance().getConfig();
            if(config.getOrientation() != null && config.getOrientation().size() > 0) {
                orientations = config.getOrientation();
                orientationData = new String[config.getOrientation().size()];
                for (int i = 0; i < config.getOrientation().size(); i ++) {
                    Orientation orientation = config.getOrientation().get(i);
                    orientationData[i] = orientation.getName();
                }
            }

            if(config.getFitmentType() != null && config.getFitmentType().size() > 0) {
                decorations = config.getFitmentType();
                decorationData = new String[config.getFitmentType().size()];
                for (int i = 0; i < config.getFitmentType().size(); i ++) {
                    PropertyTag propertyTag = config.getFitmentType().get(i);
                    decorationData[i] = propertyTag.getName();
                }
            }
        }
    }

    /**
     *  点击键盘外收回键盘
     */
    @OnTouch(R.id.ll_root)
    protected boolean touchForCloseInput() {
        CommonUtil.getInstance(mContext).closeSoftInput(llRoot);
        // Returning true consumes the touch on the root layout.
        return true;
    }

    /**
     * 跳转到小区列表
     */
    @OnClick(R.id.tv_community_name)
    protected void selectXiaoqu(View view) {
        isPublishSuccess = false;
        // Closes the keyboard before leaving for the community list.
        touchForCloseInput();
        Intent intent = new Intent();
        intent.setClass(mContext, SelectCommunityActivity.class);
        // The choice comes back in onActivityResult under REQUEST_COMMUNITY.
        startActivityForResult(intent, REQUEST_COMMUNITY);
    }

    /**
     * 选择房源朝向
     */
    @OnClick(R.id.tv_orientation)
    protected void selectOrientation(View view) {
        // Nothing happens when the config supplied no orientations.
        if(orientationData != null) {
            new MaterialDialog.Builder(this)
                .items(orientationData)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is a position in orientationData and therefore also in
                        // orientations. The setText after it runs onOrientionChange through the
                        // watcher.
                        selectOrientationIndex = which;
                        tvOrientation.setText(text);
                    }
                }).show();
        }
    }

    /**
     * 选择装修情况
     */
    @OnClick(R.id.tv_decoration)
    protected void selectDecoration(View view) {
        if(decorationData != null) {
            new MaterialDialog.Builder(this)
                .items(decorationData)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        selectDecorationIndex = which;
                        tvDecoration.setText(text);
                    }
                }).show();
        }
    }

    /**
     * 选择楼层
     */
    @OnClick(R.id.tv_floor)
    protected void selectFloor(View view) {
        // A new dialog is created on every tap. The listener keeps the numbers for fillOutProperty
        // and shows them as text, and that text in turn clears the floor error through
        // onFloorChange.
        FloorSelectDialog dialog = new FloorSelectDialog();
        dialog.setOnFloorSelectListener(new FloorSelectDialog.OnFloorSelectListener() {
            @Override
            public void onFloorSelect(int isfloor, int totalfloor) {
                totalfloors = totalfloor;
                isfloors = isfloor;
                String totalFloor = FloorSelectDialog.getTotalFloorStr(totalfloor);
                String isFloor = FloorSelectDialog.getIsFloorStr(isfloor);
                // The row shows the current-floor text, a full-width comma, then the total-floor
                // text.
                tvFloor.setText(isFloor + "，" + totalFloor);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 选择户型
     */
    @OnClick(R.id.tv_house_type)
    protected void selectHouseType(View view) {
        NewHouseTypeSelectDialog dialog = new NewHouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(new NewHouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingroom, int bathroom) {
                // The three counts replace their -1 defaults here, which lets checkIsEmpty pass
                // its room-count test.
                bedrooms = bedroom;
                livingrooms = livingroom;
                bathrooms = bathroom;
                String bed = NewHouseTypeSelectDialog.getBedroomStr(bedroom);
                String living = NewHouseTypeSelectDialog.getLivingRoomStr(livingroom);
                String bath = NewHouseTypeSelectDialog.getBathRoomStr(bathroom);
                // The three display strings are joined with no separator.
                tvHouseType.setText(bed + living + bath);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 进入下一流程
     */
    @OnClick(R.id.btn_next)
    protected void gotoNext() {
        // A tap while a check is pending is dropped.
        if(!isSubmit) {
            isSubmit = true;
            // Only the three values sent to the server are checked here. The full form is
            // validated only after the server reports no duplicate.
            if(checkRepeatEmpty()) {
                // checkRepeat only sends the request, so showLoading runs straight after. Both the
                // success and the failure callbacks reset isSubmit.
                checkRepeat();
                showLoading();
            } else {
                // Releases the guard at once when the check fails, so the user can fix the row and
                // tap again.
                isSubmit = false;
            }
        }
    }

    /**
     * 选择楼栋单位（号/座）
     */
    @OnClick(R.id.tv_building_num_unit)
    protected void selectBuildingNumUnit() {
        // The popup drops down from the unit label itself.
        showPopupWindow(tvBuildingNumUnit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries a data Intent is read, and the community is taken from its
        // extras under EXTRA.
        if(data != null) {
            switch (requestCode) {
                case REQUEST_COMMUNITY:
                    try {
                        community = data.getExtras().getParcelable(EXTRA);
                        tvCommunityName.setText(community.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 小区输入框值改变
     */
    @OnTextChanged(R.id.tv_community_name)
    public void onCommunityChange() {
        // This only clears the error look: a non-empty field gets the normal background and loses
        // its error icon. Emptying the field again does not bring the error back; only the checks
        // do.
        if(!TextUtils.isEmpty(tvCommunityName.getText())) {
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivCommunityError.setImageBitmap(null);
        }
    }

    /**
     * 楼栋号改变了
     */
    @OnTextChanged(R.id.tv_building_num)
    public void onBuildingNumChange() {
        if(!TextUtils.isEmpty(tvBuildingNum.getText())) {
            llBuildingnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivBuildingnumError.setImageBitmap(null);
        }
    }

    /**
     * roomNum改变了
     */
    @OnTextChanged(R.id.tv_room_num)
    public void onRoomNumChange() {
        if(!TextUtils.isEmpty(tvRoomNum.getText())) {
            llRoomnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivRoomnumError.setImageBitmap(null);
        }
    }

    /**
     * 面積改变了
     */
    @OnTextChanged(R.id.tv_area_num)
    public void onAreaNumChange() {
        if(!TextUtils.isEmpty(tvAreaNum.getText())) {
           llAreaContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
           ivAreaError.setImageBitmap(null);
        }
    }

    /**
     * 户型改变了
     */
    @OnTextChanged(R.id.tv_house_type)
    public void onHouseTypeChange() {
        if(!TextUtils.isEmpty(tvHouseType.getText())) {
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivHousetypeError.setImageBitmap(null);
        }
    }

    /**
     * 楼层改变了
     */
    @OnTextChanged(R.id.tv_floor)
    public void onFloorChange() {
        if(!TextUtils.isEmpty(tvFloor.getText())) {
            llFloorContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivFloorError.setImageBitmap(null);
        }
    }

    /**
     * 朝向改变了
     */
    @OnTextChanged(R.id.tv_orientation)
    public void onOrientionChange() {
        if(!TextUtils.isEmpty(tvOrientation.getText())) {
            llOrientationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivOrientationError.setImageBitmap(null);
        }
    }

    /**
     * 装修改变了
     */
    @OnTextChanged(R.id.tv_decoration)
    public void onDecorationChange() {
        if(!TextUtils.isEmpty(tvDecoration.getText())) {
            llDecorationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivDecorationError.setImageBitmap(null);
        }
    }

    /**
     * 联系人改变了
     */
    @OnTextChanged(R.id.tv_contact)
    public void onContactChange() {
        // Contact follows the same rule; it is the last row that checkIsEmpty tests.
        if(!TextUtils.isEmpty(tvContact.getText())) {
            llContactContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivContactError.setImageBitmap(null);
        }
    }

    /**
     * 检测必填项是否填写完整,只检测有可能重复的
     */
    private boolean checkRepeatEmpty() {
        boolean flag = true;
        // A null community fails the check without marking any row.
        if(community == null) {
            flag = false;
        }

        // The else-if chain marks only the first empty field among community name, building number
        // and room number, in that order, and scrolls to the top.
        if(TextUtils.isEmpty(tvCommunityName.getText())) {
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivCommunityError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
            scrollToPosition(svRoot, true);
        } else if(TextUtils.isEmpty(tvBuildingNum.getText())) {
            llBuildingnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivBuildingnumError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
            scrollToPosition(svRoot, true);
        } else if(TextUtils.isEmpty(tvRoomNum.getText())) {
            llRoomnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivRoomnumError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
            scrollToPosition(svRoot, true);
        }
        // True only if a community is chosen and all three texts are non-empty.
        return flag;
    }

    /**
     * 检测必填项是否填写完整
     */
    private boolean checkIsEmpty(boolean checkAll) {
        // With checkAll false, this is the full submit check. Fields are tested in this order:
        // community, house type, building number, room number, area, floor, orientation,
        // decoration, contact. The first empty one is marked and scrolled to, and the method
        // returns false. If all have text, the result is still false when community is null or any
        // room count is -1. With checkAll true, nothing is marked and the result only says whether
        // any of the nine fields has text. For example, if only area is filled, it returns true.
        boolean flag = true;
        // Becomes true as soon as any tested field is non-empty. It is only used in checkAll mode.
        boolean checkIfFill = false;
        if(community == null) {
            flag = false;
        }

        // Room counts come from the house-type dialog rather than from the text, so they are
        // tested separately.
        if(bedrooms == -1 || livingrooms == -1 || bathrooms == -1) {
            flag = false;
        }

        if(TextUtils.isEmpty(tvCommunityName.getText())) {
            if(!checkAll) {
                llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivCommunityError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, true);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvHouseType.getText())) {
            if(!checkAll) {
                llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivHousetypeError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                // House type, floor, orientation, decoration and contact scroll to the bottom.
                // Community, building, room and area scroll to the top.
                scrollToPosition(svRoot, false);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvBuildingNum.getText())) {
            if(!checkAll) {
                llBuildingnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivBuildingnumError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, true);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvRoomNum.getText())) {
            if(!checkAll) {
                llRoomnumContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivRoomnumError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, true);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvAreaNum.getText())) {
            if(!checkAll) {
                llAreaContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivAreaError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, true);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvFloor.getText())) {
            if(!checkAll) {
                llFloorContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivFloorError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, false);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvOrientation.getText())) {
            if(!checkAll) {
                llOrientationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivOrientationError.setImageResource(R.drawable.icon_baocuo);
                flag = false;
                scrollToPosition(svRoot, false);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvDecoration.getText())) {
            if(!checkAll) {
                flag = false;
                scrollToPosition(svRoot, false);
                llDecorationContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivDecorationError.setImageResource(R.drawable.icon_baocuo);
                return flag;
            }
        } else {
            checkIfFill = true;
        }
        if(TextUtils.isEmpty(tvContact.getText())) {
            if(!checkAll) {
                flag = false;
                scrollToPosition(svRoot, false);
                llContactContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
                ivContactError.setImageResource(R.drawable.icon_baocuo);
                return flag;
            }
        } else {
            checkIfFill = true;
        }

        // In checkAll mode, the community and room-count results above are discarded.
        if(checkAll) {
            flag = checkIfFill;
        }

        return flag;
    }


    /**
     * Posting to a new Handler defers the scroll to a later pass of the current thread's message
     * loop, after the background changes made just before the call. The caller must be on a thread
     * with a Looper, as the UI callbacks here are.
     */
    public static void scrollToPosition(final ScrollView svRoot, final boolean isTop) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isTop) {
                    // FOCUS_UP jumps to the top of the content; FOCUS_DOWN jumps to the bottom.
                    svRoot.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    svRoot.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });
    }

    private void showPopupWindow(View view) {
        // Inflated without a parent, so the popup sizes itself to wrap its content.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select, null);
        TextView tvNumber = (TextView) contentView.findViewById(R.id.tv_number);
        TextView tvBuilding = (TextView) contentView.findViewById(R.id.tv_building);
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null) {
                    // Each option writes its unit into tvBuildingNumUnit and then closes the
                    // popup. fillOutProperty later sends that text as the building unit.
                    tvBuildingNumUnit.setText("号");
                    popupWindow.dismiss();
                }
            }
        });
        tvBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null) {
                    tvBuildingNumUnit.setText("座");
                    popupWindow.dismiss();
                }
            }
        });
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ractangle_frame));
        // Drops down from the anchor with a vertical offset of -10 pixels, so it overlaps the
        // anchor slightly.
        popupWindow.showAsDropDown(view, 0, -10);
    }

    /**
     * 检测是否重复
     */
    private void checkRepeat() {
        // gotoNext reaches this only after checkRepeatEmpty, so community is set. Any exception is
        // still only printed, and the request is sent regardless.
        try {
            params.put("community_id", community.getId() + "");
            params.put("building_num", tvBuildingNum.getText().toString().trim());
            params.put("door_num", tvRoomNum.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer arrives in onHttpSuccess or onHttpFailed with REQUEST_CHECK.
        ApiClient.getDelegateApi().checkRepeat(params, getCallBack(REQUEST_CHECK));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The guard is released before any response is handled.
        isSubmit = false;
        switch (requestCode) {
            case REQUEST_CHECK:
                // A non-empty body means a duplicate, and its id field is kept as propertyId for
                // the notice's link. An empty body means no duplicate, so the full form is
                // validated, and if it is complete the Property is built and EvaluateActivity is
                // started.
                if (!TextUtils.isEmpty(result)) {
                    propertyId = JSON.parseObject(result).getLong("id");
                    showRepeatTip();
                } else {
                    // On failure, checkIsEmpty(false) has already marked the first missing row,
                    // and nothing else happens.
                    if(checkIsEmpty(false)) {
                        fillOutProperty();
                        startActivity(EvaluateActivity.newIntent(mContext, property, REDIRECT_SELL));
                    }
                }
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Releases the guard so the user can tap next again after a failed request.
        isSubmit = false;
        return true;
    }

    private void showRepeatTip() {
        // The positive button only closes the notice. The negative button also places a call to
        // the support line.
        final MaterialDialog repeatTip = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_sell_repeat_tip, true)
                .negativeText("联系客服")
                .positiveText("确定")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        IntentUtil.startCall(mContext, "400-000-0000");
                    }
                }).show();
        // Touches outside the notice do not close it.
        repeatTip.setCanceledOnTouchOutside(false);
        // However the notice closes, isSubmit is released.
        repeatTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isSubmit = false;
            }
        });
        TextView content = (TextView) repeatTip.getCustomView().findViewById(R.id.tv_content);
        String tips = "    您好,该套房源已在示例平台上委托发布，查看该房源，若有疑问请联系客服";
        String str = "查看该房源";
        // pos is where the linked phrase starts in tips. The span covers exactly that phrase, from
        // pos to pos plus its length.
        int pos = tips.indexOf(str);
        SpannableString spStr = new SpannableString(tips);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the app blue, with no underline.
                ds.setColor(getResources().getColor(R.color.agjBlueColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Closes the notice, then opens the existing listing using the propertyId from the
                // duplicate response.
                if (repeatTip != null) {
                    repeatTip.dismiss();
                }
                startActivity(PropDetailActivity.newIntent(mContext, propertyId));
            }
        }, pos, pos + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spStr);
    }

    @Override
    public void onBackPressed() {
        // Any filled field counts as unsaved input, so the user must confirm before leaving. With
        // every field empty, the activity closes straight away.
        if(checkIsEmpty(true)) {
            // The positive button, labelled cancel, does nothing. The negative button, labelled
            // close, logs the action and finishes.
            new MaterialDialog.Builder(this)
                .content("当前页面正在编辑，是否关闭该页面，关闭后将丢失编辑内容")
                .positiveText("取消")
                .negativeText("关闭")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        ActionUtil.setAction("1-330003");
                        finish();
                    }
                }).show();
        } else {
            // The same action is logged on both ways of leaving.
            ActionUtil.setAction("1-330003");
            super.onBackPressed();
        }
    }

    /**
     * 获得填写完成的房源
     */
    private void fillOutProperty() {
        // Runs only after checkIsEmpty(false) has passed. Values are taken trimmed from the fields
        // and from the picker state.
        if(community != null) {
            // The unit number is optional and is set only when non-empty.
            if(!TextUtils.isEmpty(tvUnitNum.getText().toString().trim())) {
                property.setUnitNum(tvUnitNum.getText().toString().trim());
            }
            // The selection indexes point into the config lists built by getConfigData.
            PropertyTag propertyTag = decorations.get(selectDecorationIndex);
            Orientation orientation = orientations.get(selectOrientationIndex);
            property.setFitment(propertyTag);
            property.setDoorNum(tvRoomNum.getText().toString().trim());
            property.setBuildingNum(tvBuildingNum.getText().toString().trim());
            property.setOrientation(orientation.getName());
            property.setOrientationId(orientation.getId() + "");
            property.setFloorArea(tvAreaNum.getText().toString().trim());
            // Numbers are stored as strings; for example, isfloors 5 becomes "5".
            property.setFloor(isfloors + "");
            property.setBuildingUnit(tvBuildingNumUnit.getText().toString().trim());
            property.setTotalFloors(totalfloors + "");
            property.setLivingRooms(livingrooms + "");
            property.setBedrooms(bedrooms + "");
            property.setBathrooms(bathrooms + "");
            property.setCommunity(community);
            // A new Seller carries only the contact alias.
            Seller seller = new Seller();
            seller.setAlias(tvContact.getText().toString().trim());
            property.setSeller(seller);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addPartActivity in onCreate.
        BrivazoApp.getInstance().removePartActivity(this);
    }

    @Override
    public String getPageId() {
        return "1-330000";
    }

    /**
     * Builds the Intent that onCreate reads; the property under EXTRA_PROPERTY prefills the
     * community.
     */
    public static final Intent newIntent(Context context, Property property) {
        Intent intent = new Intent(context, FillOutPropertyActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        return intent;
    }
}
