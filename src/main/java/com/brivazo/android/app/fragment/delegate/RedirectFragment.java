/*
 * Simpler sell entry screen. Its two entries open the self sell form or the delegated sell form
 * directly, with no login or property check. When its view is created it shows or hides the title
 * bar depending on the origin argument. It then requests guide map data, and onHttpSuccess writes
 * the seller total into the count text when that total is not zero.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.FillOutPropertyActivity;
import com.brivazo.android.app.activity.delegate.SellPropertyActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.GuideMapInfo;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.titlebar.TitleBar;

import retrofit.client.Response;

/**
 * 委托页面
 *
 */
public class RedirectFragment extends BaseFragment {
    
    public static final int FROM_ACTIVITY = 1;
    public static final int FROM_MAIN = 2;
    private static final String EXTRA_FROM = "EXTRA_FROM";
    /**
     * Holds the most recently attached instance; it is assigned in onAttach.
     */
    private static RedirectFragment instance;
    
    /**
     * Request code passed to getCallBack and matched in onHttpSuccess.
     */
    private static final int REQUEST_GUIDE_MAP_INFO = 101;
    
    
    @InjectView(R.id.ll_sell_form)
    LinearLayout llSellForm;
    @InjectView(R.id.ll_delegate_form)
    LinearLayout llDelegateForm;
    @InjectView(R.id.tv_seller_num)
    TextView tvSellerNum;
    @InjectView(R.id.titlebar)
    TitleBar titlebar;
    private int from;
    
    
    /**
     * 实例工厂方法
     * 
     * @return
     */
    public static RedirectFragment newInstance(int from) {
        RedirectFragment fragment = new RedirectFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the origin survives recreation of the fragment.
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
        View rootView = inflater.inflate(R.layout.activity_delegate_redirect, container, false);
        ButterKnife.inject(this, rootView);
        
        // 重建获取intent extra
        if (getArguments() != null) {
            // A missing key reads as 0, so the title bar is hidden.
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
        return rootView;
    }

    
    @OnClick(R.id.ll_sell_form)
    public void sellSelf() {
        // Opens the form immediately; this screen has no login check.
        startActivity(new Intent(mContext, FillOutPropertyActivity.class));
    }

    @OnClick(R.id.ll_delegate_form)
    public void sellDelegate() {
        startActivity(new Intent(mContext, SellPropertyActivity.class));
    }
    

    protected void getSellerCount() {
        // The reply arrives in onHttpSuccess under REQUEST_GUIDE_MAP_INFO.
        ApiClient.getPropertyApi().getGuideMapInit(getCallBack(REQUEST_GUIDE_MAP_INFO));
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
        GuideMapInfo guideMapInfo = null;
        switch (requestCode) {
            case REQUEST_GUIDE_MAP_INFO:
                jsonObject = JSON.parseObject(result);
                // Binds the reply to GuideMapInfo by passing the parsed object's string form back
                // through fastjson.
                guideMapInfo = JSON.parseObject(jsonObject.toString(), GuideMapInfo.class);
                // A total of 0 leaves the text already in the layout.
                if (guideMapInfo.getTotal().getSellerTotal() != 0) {
                    // The int is turned into text by appending an empty string, so 12 becomes
                    // "12".
                    tvSellerNum.setText(guideMapInfo.getTotal().getSellerTotal() + "");
                }
                
                break;
                
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed.
        ButterKnife.reset(this);
    }
}
