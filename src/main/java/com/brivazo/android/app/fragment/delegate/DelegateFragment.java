/*
 * Lets the user start a sell-delegation request: pick a community, choose a bedroom and
 * living-room layout, and enter a price. Picking a community triggers a has-broker check. A zero
 * result disables the next button and offers the sell-it-yourself path instead. On submit, the
 * form is validated and the user must be logged in with a phone number. The fragment then repeats
 * the broker check in submit mode, and a positive answer posts the commission as JSON. All network
 * results arrive in onHttpSuccess keyed by request code, so the request constants tie each call to
 * its handling branch.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.FillOutPropertyActivity;
import com.brivazo.android.app.activity.delegate.SelectCommunityActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.dialog.HouseTypeSelectDialog;
import com.brivazo.android.app.fragment.SellPropertyFragment;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.DelegateResult;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.event.NewSellPropertyEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 委托卖房详情
 */
public class DelegateFragment extends BaseFragment {

    /**
     * Also used as the fragment tag when the house-type dialog is shown.
     */
    private static final String TAG = DelegateFragment.class.getSimpleName();

    public static final String EXTRA = "extra";

    public static final String EXTRA_FROM = "extra_from";

    /**
     * 手机号码
     */
    public static final String EXTRA_MOBILE = "extra_mobile";

    /**
     * 登录成功
     */
    private static final int RESULT_LOGIN_OK = 0x67;

    /**
     * 选择小区
     */
    private static final int REQUEST_COMMUNITY = 0x65;

    /**
     * 发布委托卖房
     */
    private static final int REQUEST_POST_COMMISSION = 1;

    private static final int REQUEST_POST_CHECK = 2;

    /**
     * 小区是否有经纪人
     */
    private static final int REQUEST_HASBROKER = 0x66;

    /**
     * 提交时校验小区是否有经纪人
     */
    private static final int REQUEST_HASBROKER_SUBMIT = 0x67;

    private static final String ARG_FIRST = "arg_first";

    @InjectView(R.id.tv_first_tip)
    TextView tvFirstTip;
    /**
     * 选择小区
     */
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.ll_community_container)
    LinearLayout llCommunityContainer;
    @InjectView(R.id.iv_community_error)
    ImageView ivCommunityError;
    /**
     * 选择户型
     */
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.ll_housetype_container)
    LinearLayout llHousetypeContainer;
    @InjectView(R.id.iv_housetype_error)
    ImageView ivHousetypeError;
    /**
     * 价格输入
     */
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.tv_unit)
    TextView tvUnit;
    @InjectView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @InjectView(R.id.iv_price_error)
    ImageView ivPriceError;
    @InjectView(R.id.ll_publish_form)
    LinearLayout llPublishForm;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.btn_next)
    TextView btnNext;
    @InjectView(R.id.tv_tip_no_delegate)
    TextView tvTipNoDelegate;

    @InjectView(R.id.btn_sell_self)
    TextView btnSellSelf;

    /**
     * 是否是第一个房源
     */
    private boolean isFirst;

    /**
     * Holds the most recently attached fragment. getInstance returns it, or creates a detached one
     * if nothing has attached yet.
     */
    private static DelegateFragment instance;

    private String mobile;

    /**
     * 户型(卧室)
     */
    private int bedrooms = -1;

    /**
     * 户型(客厅)
     */
    private int livingrooms = -1;

    private Community community;

    /**
     * 是否正在提交按钮状态
     */
    private boolean isCommit = false;

    /**
     * 选择户型监听
     */
    HouseTypeSelectDialog.OnHouseTypeSelectListener listener = new HouseTypeSelectDialog.OnHouseTypeSelectListener() {
        @Override
        public void onHouseTypeSelect(int bedroom, int livingRoom) {

            // Stores the chosen counts before setting the text. The setText then fires
            // onHouseTypeChange, which removes any error marker from the row.
            DelegateFragment.this.bedrooms = bedroom;
            DelegateFragment.this.livingrooms = livingRoom;
            String bed = HouseTypeSelectDialog.getBedroomStr(bedroom);
            String living = HouseTypeSelectDialog.getLivingRoomStr(livingRoom);

            tvHouseType.setText(bed + living);
        }
    };

    /**
     * 发布成功后，回到页面时清空表单
     */
    private boolean isPublishSuccess;


    /**
     * 用户是否处于离开View OR Pause 状态
     */
    private boolean isPause;

    public static final DelegateFragment getInstance() {
        if (instance == null) {
            instance = new DelegateFragment();
        }
        return instance;
    }

    /**
     * @param isFirst 是否第一个房源
     */
    public static DelegateFragment newInstance(boolean isFirst) {
        // The flag travels in the arguments bundle, so it survives re-creation. onCreate reads it
        // back, defaulting to false if no arguments were set.
        DelegateFragment fragment = new DelegateFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FIRST, isFirst);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every attach replaces the static reference, so getInstance returns whichever fragment
        // attached last.
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isFirst = getArguments().getBoolean(ARG_FIRST, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sell_property, container, false);
        // Must run before any field access below. It fills the view fields and hooks the annotated
        // handlers.
        ButterKnife.inject(this, rootView);

        if (isFirst) {
            tvFirstTip.setVisibility(View.VISIBLE);
        } else {
            tvFirstTip.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dropping focus on resume means the focus listener fires on gain only after the user taps
        // the price again.
        etPrice.clearFocus();

        // Set after a successful publish, so coming back to this page shows an empty form.
        if (isPublishSuccess) {
            setEmpty();
        }

        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * 选择小区
     */
    @OnClick(R.id.tv_name)
    protected void selectXiaoqu(View view) {
        ActionUtil.setAction("1-300004");

        // Once the user starts choosing again, the form is no longer cleared on the next resume.
        isPublishSuccess = false;

        touchForCloseInput();

        Intent intent = new Intent();
        intent.setClass(mContext, SelectCommunityActivity.class);
        startActivityForResult(intent, REQUEST_COMMUNITY);
    }

    /**
     * 关闭输入
     */
    @OnTouch(R.id.ll_container)
    protected boolean touchForCloseInput() {
        // Always returns true, so the container's touch listener consumes the touch.
        CommonUtil.getInstance(mContext).closeSoftInput(llContainer);
        return true;
    }

    @OnTextChanged(R.id.tv_name)
    public void onCommunityChange() {
        // Clears the error styling only when text is present. Emptying the field, as setEmpty
        // does, leaves the current styling as it is.
        if (!TextUtils.isEmpty(tvName.getText())) {
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivCommunityError.setImageBitmap(null);
        }
    }

    @OnTextChanged(R.id.tv_house_type)
    public void onHouseTypeChange() {
        if (!TextUtils.isEmpty(tvHouseType.getText())) {
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivHousetypeError.setImageBitmap(null);
        }
    }

    @OnTextChanged(R.id.et_price)
    public void onPriceChange() {
        if (!TextUtils.isEmpty(etPrice.getText())) {
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivPriceError.setImageBitmap(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picker result carries the community as a Parcelable under EXTRA. Other request codes
        // with data fall through the switch and do nothing here.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_COMMUNITY:
                    community = (Community) data.getExtras().getParcelable(EXTRA);

                    // Setting the name also fires onCommunityChange. The non-submit broker check
                    // then decides whether the next button is enabled.
                    tvName.setText(community.getName());

                    checkHasBroker(false);

                    break;
            }
        } else if (requestCode == REQUEST_HASBROKER_SUBMIT && resultCode == Activity.RESULT_OK) {
            // Reached only when the result has no data. A successful login from gotoNext, or from
            // a post that reported the user as not logged in, retries the submit-mode broker
            // check.
            checkHasBroker(true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择户型
     */
    @OnClick(R.id.tv_house_type)
    protected void selectType(View view) {
        ActionUtil.setAction("1-300005");

        HouseTypeSelectDialog dialog = new HouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(listener);
        dialog.show(getFragmentManager(), TAG);
    }

    @OnFocusChange(R.id.et_price)
    protected void focusPrice(View view) {
        // Records the action only when the field has focus, because the listener also fires on
        // focus loss.
        if (etPrice != null && etPrice.hasFocus() == true) {
            ActionUtil.setAction("1-300006");
        }
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    protected void gotoNext(View view) {
        ActionUtil.setAction("1-300008");

        // checkIsEmpty runs only when no submit is pending. Its name reads inverted: true means
        // the form is complete.
        if (!isCommit && checkIsEmpty()) {
            if (BrivazoApp.getUser_2() != null && !TextUtils.isEmpty(BrivazoApp.getUser_2().getPhone())) {
                // isCommit is raised only on the logged-in path. The login path leaves it false,
                // so the button stays usable if login is cancelled.
                isCommit = true;
                checkHasBroker(true);
            } else {
                Intent intent = LoginActivity.newIntent(mContext, false, false);
                startActivityForResult(intent, REQUEST_HASBROKER_SUBMIT);
            }
        }
    }

    @OnClick(R.id.btn_sell_self)
    protected void sellSeft(View view) {
        ActionUtil.setAction("1-300009");

        // Copies the current selection into a Property for the manual listing screen. If no house
        // type was picked, the counts are sent as "-1", and the community may be null.
        Property property = new Property();
        property.setCommunity(community);
        property.setBedrooms(bedrooms + "");
        property.setLivingRooms(livingrooms + "");

        startActivity(FillOutPropertyActivity.newIntent(mContext, property));
    }

    /**
     * 校验是否有经纪人
     */
    private void checkHasBroker(boolean isSubmit) {
        // With no community chosen this does nothing. The request code alone tells onHttpSuccess
        // whether to post afterwards.
        if (community != null) {
            showLoading();
            if (isSubmit) {
                ApiClient.getDelegateApi().getCommunityHasBroker(community.getId() + "", getCallBack(REQUEST_HASBROKER_SUBMIT));
            } else {
                ApiClient.getDelegateApi().getCommunityHasBroker(community.getId() + "", getCallBack(REQUEST_HASBROKER));
            }
        }
    }

    /**
     * 委托卖房
     */
    private void postCommission() {
        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();

        // Every value is sent as a string. The price is trimmed text, so "  120 " becomes "120".
        params.put("city_id", "" + BrivazoApp.getInstance().getCurrentCityId());
        params.put("community_id", "" + community.getId());
        params.put("community_name", "" + community.getName());
        params.put("bedrooms", "" + bedrooms);
        params.put("living_rooms", "" + livingrooms);
        params.put("price", etPrice.getText().toString().trim());
        // Refreshes the phone from the current user. With no user, the last stored value, possibly
        // null, is sent.
        if (BrivazoApp.getUser_2() != null) {
            mobile = BrivazoApp.getUser_2().getPhone();
        }
        params.put("phone", mobile);

        // The map is serialized to JSON and sent as a raw application/json body rather than as
        // form fields.
        TypedInput body = new TypedByteArray("application/json", JSON.toJSONString(params).getBytes());
        ApiClient.getDelegateApi().postCommission(body, getCallBack(REQUEST_POST_COMMISSION));
    }

    /**
     * 检查输入内容是否完整
     */
    private boolean checkIsEmpty() {
        // Missing community or layout counts make the result false without any visual mark. Only
        // the three visible fields get error styling.
        boolean flag = true;

        if (community == null) {
            flag = false;
        }
        if (bedrooms == -1 || livingrooms == -1) {
            flag = false;
        }

        // The else-if chain marks only the first empty field. For example, with a name but no
        // house type and no price, only the house-type row turns red.
        if (TextUtils.isEmpty(tvName.getText())) {
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivCommunityError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(tvHouseType.getText())) {
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivHousetypeError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        } else if (TextUtils.isEmpty(etPrice.getText())) {
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivPriceError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }

        return flag;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        // Cleared before dispatching, so each successful response re-enables submission. This
        // includes the broker check that goes on to post.
        isCommit = false;
        switch (requestCode) {
            case REQUEST_HASBROKER:
            case REQUEST_HASBROKER_SUBMIT:
                // The value is unboxed into an int. Zero means the community has no broker; any
                // other value counts as having one.
                int hasBroker = JSON.parseObject(result).getInteger("isHasBroker");
                if (hasBroker == 0) {
                    tvTipNoDelegate.setVisibility(View.VISIBLE);
                    btnSellSelf.setVisibility(View.VISIBLE);
                    // The next button is disabled and greyed out. A later non-submit check with a
                    // nonzero result re-enables it.
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.color.agjOutlineColor);
                } else {

                    if (requestCode == REQUEST_HASBROKER) {

                        tvTipNoDelegate.setVisibility(View.GONE);
                        btnSellSelf.setVisibility(View.GONE);
                        btnNext.setClickable(true);
                        btnNext.setBackgroundResource(R.drawable.selector_btn_orange_no_corner);
                    } else if (requestCode == REQUEST_HASBROKER_SUBMIT) {
                        // In submit mode, a positive check leads straight to posting. The
                        // visibility of the tip and buttons is left untouched.
                        postCommission();
                    }
                }
                break;
            case REQUEST_POST_COMMISSION:
                DelegateResult delegrateReult = JSON.parseObject(result, DelegateResult.class);

                // An isLogin value of 1 counts as success. Any other value sends the user to login
                // with the phone prefilled, and a login from there comes back through
                // onActivityResult.
                if (delegrateReult.getIsLogin() == 1) {

                    Intent intent = new Intent();
                    if (isFirst) {
                        intent.putExtra(EXTRA_FROM, isFirst);
                    }

                    // Closes the flow's other activities and notifies subscribers of a new
                    // listing. It then opens the seller management page and finishes this
                    // activity.
                    BrivazoApp.getInstance().closePartActivities();

                    EventHelper.getHelper().post(new NewSellPropertyEvent());

                    SellPropertyFragment.isSendPropJustNow = true;
                    startActivity(RedirectUtil.intentSellerManagePage(mContext));
                    getActivity().finish();

                    // Set last, so a resumed instance of this fragment clears its form.
                    isPublishSuccess = true;

                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_MOBILE, mobile);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, RESULT_LOGIN_OK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Both flags are reset, so a failed call never leaves the submit button locked.
        isPause = true;
        isCommit = false;
        return false;
    }

    /**
     * 置空数据
     */
    private void setEmpty() {
        // Only the displayed texts are cleared. community, bedrooms and livingrooms keep their
        // previous values.
        tvHouseType.setText("");
        tvName.setText("");
        etPrice.setText("");
    }

    @Override
    protected String getPageId() {
        return "1-300000";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields after the hierarchy is destroyed. Handlers must not touch
        // the views after this.
        ButterKnife.reset(this);
    }
}
