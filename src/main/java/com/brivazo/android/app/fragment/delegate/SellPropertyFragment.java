/*
 * Collects a community, a room layout, a price and a phone number for a property to sell,
 * validates them and posts them as JSON. The community comes back from SelectCommunityActivity
 * through onActivityResult, and the room counts come from HouseTypeSelectDialog through listener.
 * Price and phone come from edit fields whose text watchers clear the error marks that
 * checkIsEmpty sets. gotoNext either posts at once for a logged-in user or opens LoginActivity
 * first, and that activity's OK result without data triggers the post. onHttpSuccess then opens
 * MyPropertyManageActivity or asks for login again.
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
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.MyPropertyManageActivity;
import com.brivazo.android.app.activity.delegate.SelectCommunityActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.dialog.HouseTypeSelectDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.DelegrateResult;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class SellPropertyFragment extends BaseFragment {

    private static final String TAG = SellPropertyFragment.class.getSimpleName();
    private static final String ARG_FIRST = "arg_first";
    /**
     * Request codes for startActivityForResult; RESULT_LOGIN_OK is passed as the request code when
     * starting LoginActivity and is compared against requestCode, not resultCode.
     */
    private static final int REQUEST_COMMUNITY = 101;
    private static final int REQUEST_CHANGEMOBILE = 102;
    private static final int RESULT_LOGIN_OK = 103;
    /**
     * Codes handed to getCallBack and switched on in onHttpSuccess.
     */
    private static final int REQUEST_POST_COMMISSION = 1;
    private static final int REQUEST_POST_CHECK = 2;
    /**
     * Set in onAttach to the most recently attached fragment and returned by getInstance.
     */
    private static SellPropertyFragment instance;
    public static final String EXTRA = "extra";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_MOBILE = "extra_mobile";
    private boolean isFirst;
    private boolean isPause;
    private boolean isPublishSuccess;
    private Community community;
    /**
     * -1 means no layout has been chosen yet; checkIsEmpty rejects the form while either count is
     * -1.
     */
    private int bedrooms = -1, livingrooms = -1;
    /**
     * Phone number sent with the post. It is filled from the logged-in user in onResume, from a
     * qualifying typed value in mobileChange, or by checkIsEmpty when still null.
     */
    private String mobile;

    /**
     * The view fields are package-private so the injector in this package can assign and null
     * them.
     */
    @InjectView(R.id.tv_clicktolook)
    TextView tvClicktolook;
    @InjectView(R.id.ll_has_one)
    LinearLayout llHasOne;
    @InjectView(R.id.tv_first_tip)
    TextView tvFirstTip;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.ll_community_container)
    LinearLayout llCommunityContainer;
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.ll_housetype_container)
    LinearLayout llHousetypeContainer;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.tv_unit)
    TextView tvUnit;
    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.ll_publish_form)
    LinearLayout llPublishForm;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.btn_next)
    TextView btnNext;
    @InjectView(R.id.iv_community_error)
    ImageView ivCommunityError;
    @InjectView(R.id.iv_housetype_error)
    ImageView ivHousetypeError;
    @InjectView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @InjectView(R.id.iv_price_error)
    ImageView ivPriceError;
    @InjectView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @InjectView(R.id.iv_mobile_error)
    ImageView ivMobileError;
    /**
     * Set true only when gotoNext posts directly, and cleared in onHttpSuccess or onHttpFailed;
     * while true, further taps on btnNext do nothing.
     */
    private boolean isCommit = false;

    /**
     * Stores the picked counts and shows their labels joined together; setting the text fires
     * onHouseTypeChange, which clears any house-type error mark.
     */
    HouseTypeSelectDialog.OnHouseTypeSelectListener listener = new HouseTypeSelectDialog.OnHouseTypeSelectListener() {

        @Override
        public void onHouseTypeSelect(int bedroom, int livingRoom) {
            SellPropertyFragment.this.bedrooms = bedroom;
            SellPropertyFragment.this.livingrooms = livingRoom;
            String bed = HouseTypeSelectDialog.getBedroomStr(bedroom);
            String living =  HouseTypeSelectDialog.getLivingRoomStr(livingRoom);
            tvHouseType.setText(bed + living);
        }

    };

    /**
     * Returns the last attached fragment if there is one; otherwise it creates one without
     * arguments, for which isFirst stays false.
     */
    public static final SellPropertyFragment getInstance() {
        if (instance == null) {
            instance = new SellPropertyFragment();
        }

        return instance;
    }

    /**
     * isFirst is stored in the arguments and read back in onCreate, where it decides whether
     * tvFirstTip is shown.
     */
    public static SellPropertyFragment newInstance(boolean isFirst) {
        SellPropertyFragment fragment = new SellPropertyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FIRST, isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sell_property, container, false);
        ButterKnife.inject(this, rootView);

        if(isFirst){
            tvFirstTip.setVisibility(View.VISIBLE);
        }else{
            tvFirstTip.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        etPrice.clearFocus();
        if(isPublishSuccess){
            setEmpty();
        }
        isPause = false;
        if(BrivazoApp.getUser_2() != null){
            mobile = BrivazoApp.getUser_2().getPhone();
            etMobile.setText(BrivazoUtil.toPhoneString(mobile));
            etMobile.setEnabled(false);
        }else{
            etMobile.setText("");
            etMobile.setEnabled(true);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        isPause = true;
    }

    @OnClick(R.id.tv_clicktolook)
    protected void clickToLook(View v){
        startActivity(RedirectUtil.intentDelegateList(mContext));
    }

    @OnTouch(R.id.ll_container)
    protected boolean touchForCloseInput(){
        CommonUtil.getInstance(mContext).closeSoftInput(llContainer);
        return true;
    }

    @OnTextChanged(R.id.tv_name)
    public void onCommunityChange(){
        if(!TextUtils.isEmpty(tvName.getText())){
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivCommunityError.setImageBitmap(null);
        }
    }

    @OnTextChanged(R.id.tv_house_type)
    public void onHouseTypeChange(){
        if(!TextUtils.isEmpty(tvHouseType.getText())){
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivHousetypeError.setImageBitmap(null);
        }
    }

    @OnTextChanged(R.id.et_price)
    public void onPriceChange(){
        if(!TextUtils.isEmpty(etPrice.getText())){
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivPriceError.setImageBitmap(null);
        }
    }

    @OnTextChanged(R.id.et_mobile)
    protected void mobileChange(){
        if(!TextUtils.isEmpty(etMobile.getText())){
            llMobileContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_top_line));
            ivMobileError.setImageBitmap(null);
        }

        // Only an 11-character value whose sixth character isn't '*' replaces mobile. A typed
        // 12345678901 has '6' at index 5 and is stored, while a value with '*' at index 5 leaves
        // the earlier mobile in place.
        if (etMobile.getText().toString().length() == 11 && etMobile.getText().toString().charAt(5) != '*') {
            mobile = etMobile.getText().toString();
        }
    }

    @OnClick(R.id.tv_name)
    protected void selectXiaoqu(View v) {
        ActionUtil.setAction("1-300004");
        // Clearing isPublishSuccess keeps the onResume that follows the picker closing from wiping
        // the form.
        isPublishSuccess = false;
        touchForCloseInput();
        Intent intent = new Intent();
        intent.setClass(mContext, SelectCommunityActivity.class);
        startActivityForResult(intent, REQUEST_COMMUNITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With data present, only the community picker's result is handled, and showing its name
        // fires onCommunityChange. Without data, only an OK result for the login request posts the
        // form. Every case still reaches super afterwards.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_COMMUNITY:
                    community = (Community) data.getExtras().getParcelable(EXTRA);
                    tvName.setText(community.getName());
                    break;
            }
        }else{
            if(requestCode == RESULT_LOGIN_OK && resultCode == Activity.RESULT_OK){
                postCommission();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_house_type)
    protected void selectType(View v){
        ActionUtil.setAction("1-300005");
        HouseTypeSelectDialog dialog = new HouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(listener);
        dialog.show(getFragmentManager(), TAG);
    }

    @OnFocusChange(R.id.et_price)
    protected void focusPrice(View v){
        if(etPrice != null && etPrice.hasFocus()){
            ActionUtil.setAction("1-300006");
        }
    }

    @OnFocusChange(R.id.et_mobile)
    protected void focusMobile(View v){
        if(etMobile != null && etMobile.hasFocus()){
            ActionUtil.setAction("1-300007");
        }
    }

    @OnClick(R.id.btn_next)
    protected void gotoNext(View v){
        ActionUtil.setAction("1-300008");

        // Repeat taps are dropped while a direct post is pending.
        if(isCommit){
            return;
        }

        if(checkIsEmpty()){
            // A signed-out user is sent to LoginActivity with the current number, and the post
            // follows in onActivityResult; isCommit is not set on this path.
            if(BrivazoApp.getUser_2() == null){
                Intent intent = new Intent();
                intent.putExtra(EXTRA_MOBILE, mobile);
                intent.setClass(mContext, LoginActivity.class);
                startActivityForResult(intent, RESULT_LOGIN_OK);

            }else{
                isCommit = true;
                postCommission();
            }
        }
    }

    /**
     * Every value goes into one JSON object as a string; the room counts are converted by string
     * concatenation, so a count of 2 is sent as "2". community is read without a null check, and
     * checkIsEmpty returns true only when it is non-null.
     */
    private void postCommission(){
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city_id", "" + BrivazoApp.getInstance().getCurrentCityId());
        params.put("community_id", "" + community.getId());
        params.put("community_name", "" + community.getName());
        params.put("bedrooms", "" + bedrooms);
        params.put("living_rooms", "" + livingrooms);
        params.put("price", etPrice.getText().toString().trim() );
        params.put("phone", mobile);

        TypedInput body = new TypedByteArray("application/json", JSON.toJSONString(params).getBytes());

      ApiClient.getDelegrateApi().postCommission(body, getCallBack(REQUEST_POST_COMMISSION));
    }

    /**
     * Returns true when the form is complete, despite its name. A missing community or room count
     * fails the check without marking anything. The four text fields are checked in order and only
     * the first empty one gets the error background and icon. With both name and price empty, for
     * example, only the community row is marked. When all four hold text and mobile is still null,
     * the phone field's text becomes mobile.
     */
    private boolean checkIsEmpty(){
        boolean flag = true;
        if(community == null){
            flag = false;
        }
        if(bedrooms == -1 || livingrooms == -1){
            flag = false;
        }

        if(TextUtils.isEmpty(tvName.getText())){
            llCommunityContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivCommunityError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }else if(TextUtils.isEmpty(tvHouseType.getText())){
            llHousetypeContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivHousetypeError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }else if(TextUtils.isEmpty(etPrice.getText())){
            llPriceContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivPriceError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }else if(TextUtils.isEmpty(etMobile.getText())){
            llMobileContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_input_error));
            ivMobileError.setImageResource(R.drawable.icon_baocuo);
            flag = false;
        }else if(mobile == null){
            mobile = etMobile.getText().toString();
        }

        return flag;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        isCommit = false;
        switch (requestCode) {
            case REQUEST_POST_COMMISSION:
                DelegrateResult delegrateReult = JSON.parseObject(result, DelegrateResult.class);
                if(delegrateReult.getIsLogin() == 1){
                    Intent intent = new Intent();
                    if(isFirst){
                        intent.putExtra(EXTRA_FROM, isFirst);
                    }
                    BrivazoApp.getInstance().closePartActivities();
                    intent.setClass(mContext, MyPropertyManageActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                    isPublishSuccess = true;
                }else{
                    Intent  intent = new Intent();
                    intent.putExtra(EXTRA_MOBILE, mobile);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(intent, RESULT_LOGIN_OK);
                }

                break;
            case REQUEST_POST_CHECK:
                JSONObject jsonObject = JSON.parseObject(result);
                int count = jsonObject.getInteger("count");
                if(count != 0){
                    llHasOne.setVisibility(View.VISIBLE);
                }else{
                    llHasOne.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        isPause = true;
        isCommit = false;
        return false;
    }

    /**
     * Clears only the community label, the room label and the price. The phone field, the stored
     * community, the room counts and mobile all keep their values.
     */
    private void setEmpty(){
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
        ButterKnife.reset(this);
    }
}
