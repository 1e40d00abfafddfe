/*
 * Shows the broker matched to the user's property demand, along with chat, call and
 * property-search actions. onCreate wraps the layout in a DynamicBox, shows its loading state and
 * calls requestData. The response arrives in onHttpSuccess, which parses the broker, the demand
 * and an optional busy tip into fields, and only then calls initView to fill the views. The click
 * handlers read the broker field. Each user action and the page id are reported through
 * ActionUtil.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.client.Response;

public class BrokerGuideActivity extends BaseActivity {
    
    /**
     * Tags the match request so onHttpSuccess can tell its response apart by request code.
     */
    public static final int REQUEST_MATCH_BROKER = 101;
    
    /**
     * broker and propDemand stay null until a match response is parsed, so initView and the click
     * handlers depend on that response.
     */
    private Broker broker;             // 匹配到的经纪人
    private PropDemand propDemand;     // 用户需求
    /**
     * Stays null when a response carries no "busyness" object. On a retry it keeps the value from
     * an earlier response.
     */
    private String tips;               // 忙闲状态提示
    
    @InjectView(R.id.iv_brokerAvatar)
    ImageView brokerAvatarIv;          //经纪人头像
    
    @InjectView(R.id.tv_brokerName)
    TextView brokerNameTv;             //经纪人姓名
    
    @InjectView(R.id.tv_visitCount)
    TextView visitCountTv;             //带看数量
    
    @InjectView(R.id.tv_reviewCount)
    TextView reviewCountTv;            //客户点评
    
    @InjectView(R.id.tv_hint)
    TextView hintTv;                   //信息提示语
    
    @InjectView(R.id.rb_brokerLevel)
    RatingBar brokerLevelRb;           //经纪人评分
    
    @InjectView(R.id.tv_go_chat)
    TextView goChatTv;                 //前往到聊天页面
    
    @InjectView(R.id.tv_tip)
    TextView tipTv;                    //忙的状态 tips
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DynamicBox is built from the page layout before ButterKnife.inject, so the injected
        // views come from this layout.
        this.dynamicBox = new DynamicBox(this, R.layout.activity_broker_guide);
        
        ButterKnife.inject(this);
        ActionUtil.setActionWithBp("1-630001", getBeforePageId());
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        dynamicBox.showLoadingLayout();
        // A tap on the box shows the loading state again and repeats the match request.
        dynamicBox.setClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                dynamicBox.showLoadingLayout();
                requestData();
            }
        });
        
        requestData();
        
    }
    
    /**
     * 获取匹配到的经纪人
     */
    private void requestData() {
        // Because the callback carries REQUEST_MATCH_BROKER, its success is handled in the
        // matching case of onHttpSuccess.
        ApiClient.getPropertyApi().getMatchBroker(getCallBack(REQUEST_MATCH_BROKER));
    }
    
    /**
     * 初始化页面
     */
    private void initView() {
        
        // Runs only after onHttpSuccess has filled broker and propDemand, since every line here
        // reads them.
        ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv);
        brokerNameTv.setText(broker.getName());
        brokerLevelRb.setRating(broker.getLevel());
        reviewCountTv.setText("" + broker.getReviewCount());
        visitCountTv.setText("" + broker.getVisitCount());
        // The three placeholders take the location name, the house type name and the price string
        // with "万" appended. A price string of "200" shows as "200万".
        hintTv.setText(String.format("我将为您寻找“%s、%s、%s”的房子，稍后与您联系。", propDemand.getLocation().getLocationName(),
                propDemand.getHouseType().getHouseTypeName(), propDemand.getPriceStr() + "万"));
        
        // 设置超连接
        SpannableString spannableString = new SpannableString("如有更多要求请直接告诉我");
        // The string has 12 characters. Start 7 and exclusive end 12 make only its last five
        // characters, "直接告诉我", the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the app's blue with no underline.
                ds.setColor(getResources().getColor(R.color.agjBlueColor));
                ds.setUnderlineText(false);
            }
            
            @Override
            public void onClick(View widget) {
                // Goes through the same login-then-chat redirect as onChatClick, but under its own
                // action code.
                ActionUtil.setAction("1-630006"); // 登录前置 统计
                RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntent(mContext, broker));
            }
            
        }, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        goChatTv.setClickable(true);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        goChatTv.setMovementMethod(LinkMovementMethod.getInstance());
        goChatTv.setText(spannableString);
        
        // An empty or null tip hides the tip view, so an earlier tip does not remain on screen.
        if (TextUtils.isEmpty(tips)) {
            
            tipTv.setVisibility(View.GONE);
            
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(tips);
        }
        
    }
    
    @Override
    protected void onHttpSuccess(int requestCode, String content, Response response) {
        
        JSONObject jsonObject;
        
        switch (requestCode) {
            case REQUEST_MATCH_BROKER:
                
                jsonObject = JSONObject.parseObject(content);
                broker = JSON.parseObject(jsonObject.getJSONObject("broker").toString(), Broker.class);
                // The "broker" and "demands" objects are turned back into strings and bound to the
                // model classes.
                propDemand = JSON.parseObject(jsonObject.getJSONObject("demands").toString(), PropDemand.class);
                
                // 判断系统返回的 Busyness 忙闲状态 不为空的时候设置 tip
                JSONObject busyness = jsonObject.getJSONObject("busyness");
                // "busyness" is optional. When it is absent, tips keeps its previous value.
                if (null != busyness) {
                    
                    tips = busyness.getString("tips");
                }
                
                initView();
                break;
        }
    }
    
    /**
     * 点击事件监听注入
     */
    
    @OnClick(R.id.iv_chat)
    void onChatClick() {
        ActionUtil.setAction("1-630005");
        RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntent(mContext, broker));
    }
    
    @OnClick(R.id.iv_call)
    void onCallClick() {
        ActionUtil.setAction("1-630004");
        // Starts a call to the phone number assigned to the matched broker.
        IntentUtil.startCall(this, broker.getAssignedPhone());
    }
    
    @OnClick(R.id.btn_find_property)
    void onFindPropertyClick() {
        ActionUtil.setAction("1-630007");
        // Opens the property list. The true flag is passed on to RedirectUtil unchanged.
        startActivity(RedirectUtil.intentPropertyList(mContext, true));
    }
    
    /**
     * Back键监听
     */
    @Override
    public void onBackPressed() {
        // The base class handles back first, then the action is logged and the home screen is
        // started, so backing out always leads home.
        super.onBackPressed();
        ActionUtil.setAction("1-630003");
        startActivity(RedirectUtil.intentHome(mContext));
    }
    
    @Override
    public String getPageId() {
        // Page id that analytics records for this screen.
        return "1-630000";
    }
    
}
