/*
 * Sell entry screen. When its view is created it asks the server for seller activity near the
 * device's location, shows the total and adds one row for each recent activity item. Both buttons
 * record a sell type in sellType, send the user to login if needed, and then ask for the user's
 * unclaimed properties. If there are none, the matching form opens straight away; otherwise
 * SelectPropertyActivity opens for a result, and a successful result opens the form. Server
 * replies come back to onHttpSuccess tagged with the request code given to getCallBack. Activity
 * results come back to onActivityResult, and both read sellType.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.delegate.FillOutPropertyActivity;
import com.brivazo.android.app.activity.delegate.SelectPropertyActivity;
import com.brivazo.android.app.activity.delegate.SellPropertyActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.SellerDefaultInfo;
import com.brivazo.android.app.model.SellerDynamic;
import com.brivazo.android.app.model.UnclaimedProp;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * 委托页面 
 *
 */
public class DelegateRedirectFragment extends BaseFragment {
    
    /**
     * Values for the EXTRA_FROM argument. Only FROM_MAIN is checked; any other value hides the
     * title bar.
     */
    public static final int FROM_ACTIVITY = 1;
    public static final int FROM_MAIN = 2;
    private static final String EXTRA_FROM = "EXTRA_FROM";
    /**
     * Holds the most recently attached instance; it is assigned in onAttach.
     */
    private static DelegateRedirectFragment instance;
    
    /**
     * HTTP request codes passed to getCallBack and told apart in onHttpSuccess.
     */
    private static final int REQUEST_UNCLAIMED = 102;
    
    private static final int REQUEST_SELLER_DYNAMIC = 101;

    /**
     * Activity request codes for the login screen and the property selection screen, matched in
     * onActivityResult.
     */
    private static final int REQEST_CODE = 1024;
    private static final int REQEST_SELECT_CODE = 1025;

    /**
     * Values for sellType. Its initial value, 0, matches neither one, so no form opens until a
     * button has been pressed.
     */
    private static final int DELEGATE_TYPE = 1;
    private static final int SELLSELF_TYPE = 2;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;
    @InjectView(R.id.tv_seller_num)
    TextView tvSellerNum;
    @InjectView(R.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    @InjectView(R.id.vv_bottom_line)
    View vvBottomLine;
    @InjectView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @InjectView(R.id.ll_progress_bar)
    LinearLayout llProgressBar;
    
    /**
     * Filled by the seller dynamic response and read by initDynamic.
     */
    SellerDefaultInfo sellerDefaultInfo;
    private int from;
    /**
     * Set by the button handlers and read later, after login or selection returns, to pick which
     * form to open.
     */
    private int sellType = 0;
    
    // 未认领的房源
    List<UnclaimedProp> unclaimedProps;
    
    /**
     * 实例工厂方法
     * 
     * @return
     */
    public static DelegateRedirectFragment newInstance(int from) {
        // The origin goes into the arguments Bundle so that onCreateView can read it again when
        // the fragment is recreated.
        DelegateRedirectFragment fragment = new DelegateRedirectFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FROM, from); // put extra data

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
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_delegate_redirect, container, false);
        ButterKnife.inject(this, rootView);
        
        // 重建获取intent extra
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which hides the title bar just as
            // FROM_ACTIVITY does.
            from = getArguments().getInt(EXTRA_FROM);
            if (from == FROM_MAIN) {
                // 从主页跳转显示TitleBar
                this.titlebar.setTitle("卖房");
            } else {
                this.titlebar.setVisibility(View.GONE);
            }
        }
        
        // 加载数据
        getSellerCount();
        // 点击"我要卖房"按钮，“通过安个家卖房”
        ActionUtil.setAction("1-890001");
        return rootView;
    }
    
    @OnClick(R.id.ll_delegate)
    public void sellDelegate() {
        // 点击"通过安个家卖房"按钮, “通过安个家卖房”
        ActionUtil.setAction("1-890002");

        // The type is stored before the login check so that it is still known when the login
        // result returns and triggers getUnclaimedList.
        sellType = DELEGATE_TYPE;
        // The user counts as logged out when there is no user or the user has no phone number.
        if (BrivazoApp.getUser_2() == null || BrivazoApp.getUser_2().getPhone() == null) {
             // 没有登陆跳转登录页面
            startActivityForResult(LoginActivity.newIntent(mContext, 6), REQEST_CODE);
        } else {
            getUnclaimedList();
        }
    }

    @OnClick(R.id.ll_sell)
    public void sellSelf() {
        // 点击"备案我的房源"按钮, “通过安个家卖房”
        ActionUtil.setAction("1-890004");

        // Same flow as sellDelegate, but SELLSELF_TYPE later leads to FillOutPropertyActivity or
        // selection mode 22.
        sellType = SELLSELF_TYPE;
        if (BrivazoApp.getUser_2() == null || BrivazoApp.getUser_2().getPhone() == null) {
             // 没有登陆跳转登录页面
            startActivityForResult(LoginActivity.newIntent(mContext, 6), REQEST_CODE);
        } else {
            getUnclaimedList();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only RESULT_OK is handled; a cancelled login or selection leaves the screen as it is.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
            // After a successful login, the unclaimed check runs with the sellType kept from the
            // click.
            case REQEST_CODE:
                // 登录成功重新检测
                getUnclaimedList();
                break;
            case REQEST_SELECT_CODE:
                // If sellType is still 0, neither form opens.
                if (sellType == SELLSELF_TYPE) {
                    startActivity(new Intent(mContext, FillOutPropertyActivity.class));
                    // 备案我的房源
                } else if (sellType == DELEGATE_TYPE) {
                    startActivity(new Intent(mContext, SellPropertyActivity.class));
                    // 通过安个家卖房
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 显示业主动态
     */
    private void initDynamic() {
        // 没有动态时不处理
        if (sellerDefaultInfo.getDynamics() == null || sellerDefaultInfo.getDynamics().size() == 0) {
            // Guards against a null or empty list, although onHttpSuccess checks the same before
            // calling.
            return;
        }
        // The progress bar is hidden only once there are rows to show.
        llProgressBar.setVisibility(View.GONE);
        // 遍历业主动态
        for(SellerDynamic sellerDynamic : sellerDefaultInfo.getDynamics()) {
            // Each row is inflated on its own and then added to the container.
            View dynamicView  = LayoutInflater.from(mContext).inflate(R.layout.view_seller_dynamic, null);
            TextView time = (TextView) dynamicView.findViewById(R.id.tv_time);
            LinearLayout llRoot = (LinearLayout) dynamicView.findViewById(R.id.ll_root);
            TextView content = (TextView) dynamicView.findViewById(R.id.tv_content);
            content.setText(!TextUtils.isEmpty(sellerDynamic.getContent()) ? sellerDynamic.getContent() : "");
            // The minute value gets a suffix meaning "minutes ago": "5" becomes "5分钟前", and an
            // empty value shows only the suffix.
            time.setText(!TextUtils.isEmpty(sellerDynamic.getMinute()) ? sellerDynamic.getMinute() + "分钟前" : "分钟前");
            // Only rows that have a house URL become clickable.
            if (!TextUtils.isEmpty(sellerDynamic.getTwHouseUrl())) {
                // Copied into a final local so that the anonymous listener can capture it.
                final String url = sellerDynamic.getTwHouseUrl();
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击"他的房子"，“通过安个家卖房”
                        ActionUtil.setAction("1-890003");

                        startActivity(WebviewActivity.newIntent(mContext, "他的房子", url));
                    }
                });
            }
            // Rows are appended without clearing the container, so every call adds another full
            // set.
            llBottomContainer.addView(dynamicView);
            // 动态添加轻灰色分割线
            View line = new View(mContext);
            line.setBackgroundResource(R.color.agjLine);
            // Each row is followed by a 1 pixel tall divider the full width of the container,
            // including the last row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llBottomContainer.addView(line, params);
        }
    }
    
    /**
     * 获取未认领的房源
     */
    private void getUnclaimedList() {
        showLoading();
        // The reply arrives in onHttpSuccess under REQUEST_UNCLAIMED.
        ApiClient.getDelegateApi().getUnclaimed(getCallBack(REQUEST_UNCLAIMED));
    }
    
    /**
     * 获取业主数量
     * 请求地图上的信息
     */
    protected void getSellerCount() {
        // With no known location, empty strings are sent for both coordinates.
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        String lat = "";
        String lng = "";
        if (myLocation != null) {
            lat = myLocation.getLat() + "";
            lng = myLocation.getLng() + "";
        }
        // The API takes longitude before latitude.
        ApiClient.getDelegateApi().getSellerDynamic(lng, lat, getCallBack(REQUEST_SELLER_DYNAMIC));
    }

    /**
     * 回调处理方法
     * 
     * @param requestCode
     * @param result
     * @param response
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        JSONObject jsonObject = null;
        switch (requestCode) {
            case REQUEST_SELLER_DYNAMIC:
                // The reply is parsed into a JSONObject and then bound to SellerDefaultInfo from
                // its string form.
                jsonObject = JSON.parseObject(result);
                this.sellerDefaultInfo = JSON.parseObject(jsonObject.toString(), SellerDefaultInfo.class);
                
                if (sellerDefaultInfo != null) {
                    //显示卖房数目
                    if (!TextUtils.isEmpty(sellerDefaultInfo.getInventoryTotal())) {
                        // An empty total leaves the text already in the layout.
                        tvSellerNum.setText(sellerDefaultInfo.getInventoryTotal());
                    }
                    // 卖房动态数据存在时再显示
                    if (sellerDefaultInfo.getDynamics() != null && sellerDefaultInfo.getDynamics().size() > 0) {
                        initDynamic();
                    }
                }
                break;
            case REQUEST_UNCLAIMED:
                // There are three outcomes: a missing or empty "commissions" field opens the form,
                // an empty parsed list opens the form, and a non-empty list opens the selection
                // screen.
                JSONObject jsonLists = JSON.parseObject(result);
                // 未认领房源的json解析
                if (jsonLists == null || TextUtils.isEmpty(jsonLists.getString("commissions"))) {
                    if (sellType == SELLSELF_TYPE) {
                        startActivity(new Intent(mContext, FillOutPropertyActivity.class));
                        // 备案我的房源
                    } else if (sellType == DELEGATE_TYPE) {
                        startActivity(new Intent(mContext, SellPropertyActivity.class));
                        // 通过安个家卖房
                    }
                    return;
                }
                
                // The cast further down assumes that parseArray returns an ArrayList.
                unclaimedProps = JSON.parseArray(jsonLists.getString("commissions"),
                        UnclaimedProp.class);
                if (unclaimedProps == null || unclaimedProps.size() <= 0) {
                    if (sellType == SELLSELF_TYPE) {
                        startActivity(new Intent(this.mContext, FillOutPropertyActivity.class));
                        // 备案我的房源
                    } else if (sellType == DELEGATE_TYPE) {
                        startActivity(new Intent(mContext, SellPropertyActivity.class));
                        // 通过安个家卖房
                    }
                    return;
                }
                // The else branch is taken for any sellType other than SELLSELF_TYPE, including
                // DELEGATE_TYPE and 0.
                if (sellType == SELLSELF_TYPE) {
                    startActivityForResult(
                            SelectPropertyActivity.newIntent(this.mContext, (ArrayList<UnclaimedProp>) unclaimedProps, 22), REQEST_SELECT_CODE);
                } else {
                    startActivityForResult(
                            SelectPropertyActivity.newIntent(this.mContext, (ArrayList<UnclaimedProp>) unclaimedProps, 33), REQEST_SELECT_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view has been destroyed.
        ButterKnife.reset(this);
    }
    
    @Override
    protected String getPageId() {
        // Fixed page identifier returned to the base class.
        return "1-890000";
    }
}
