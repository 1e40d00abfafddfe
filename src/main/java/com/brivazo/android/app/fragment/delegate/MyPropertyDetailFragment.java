/*
 * Shows the seller's own listing. It fetches one commission record from the delegate API, parses
 * it with fastjson and fills a scrolling page with the property summary, recent counters, a broker
 * card, a community price block and four preview lists. requestCommission switches to the loading
 * layer and starts getSellHouse. onHttpSuccess parses the reply into commission, property and
 * community, and initView then reads those fields, so they must be set before any init method or
 * click handler runs. A price adjustment, a status change or a successful edit each end by calling
 * requestCommission again, so those changes appear from a fresh server record; a changed visit
 * schedule only updates the in-memory property. showViewLayer decides which of the content, empty,
 * error and loading layers is visible.
 */
package com.brivazo.android.app.fragment.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.delegate.CompetitionPropListActivity;
import com.brivazo.android.app.activity.delegate.ConsultListActivity;
import com.brivazo.android.app.activity.delegate.EditSellerPropActivity;
import com.brivazo.android.app.activity.delegate.IntendBuyerListActivity;
import com.brivazo.android.app.activity.delegate.RedirectActivity;
import com.brivazo.android.app.activity.delegate.TradedPropertyListActivity;
import com.brivazo.android.app.activity.delegate.VisitFeedActivity;
import com.brivazo.android.app.activity.delegate.VisitPropertyTimeActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.CommunityDetailActivity;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.TradedPropertyAdapter;
import com.brivazo.android.app.adapter.delegate.CompetePropAdapter;
import com.brivazo.android.app.adapter.delegate.ConsultAdapter;
import com.brivazo.android.app.adapter.delegate.IntendBuyerAdapter;
import com.brivazo.android.app.dialog.CancelSellDialog;
import com.brivazo.android.app.dialog.ChangePriceDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.InspectionTime;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 房源详情页
 */
public class MyPropertyDetailFragment extends BaseFragment {

    // 描述: 调整价格
    private static final int REQUEST_ADJUST_PRICE = 101;
    // 描述: 委托详情
    private static final int REQUEST_COMMISSION = 102;
    private static final int REQUEST_COMMISSION_LIST = 103;
    // 描述: 更改状态(开始卖+结束卖)
    private static final int REQUEST_CHANGE_STATUS = 104;
    // 描述: 看房时间
    private static final int REQUEST_VISIT_TIME = 201;
    // 描述: 编辑房源
    private static final int REQUEST_PROP_EDIT = 202;

    // 描述: 状态 - 显示 ListView
    protected static final int SHOW_LISTVIEW = 0;
    // 描述: 状态 - 显示 空
    protected static final int SHOW_EMPTY = 1;
    // 描述: 状态 - 显示 错误
    protected static final int SHOW_ERROR = 2;
    // 描述: 状态 - 显示 Loading
    protected static final int SHOW_LOADING = 3;


    @InjectView(R.id.iv_prop_image)
    ImageView ivPropImage;
    @InjectView(R.id.tv_prop_status)
    TextView tvPropStatus; // 状态
    @InjectView(R.id.tv_communityName)
    TextView tvCommunityName; // 小区名称
    @InjectView(R.id.view_prop_name)
    RelativeLayout viewPropName;
    @InjectView(R.id.tv_houseType)
    TextView tvHouseType;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @InjectView(R.id.view_prop_info)
    LinearLayout viewPropInfo;  // 房源信息
    /**
     * initBottom shows these two bottom bars by commission type: llDelegateForm for type 1 with a
     * broker, llSelfForm for type 2.
     */
    @InjectView(R.id.ll_delegate_form)
    LinearLayout llDelegateForm;
    @InjectView(R.id.ll_self_form)
    LinearLayout llSelfForm;

    /**
     * This view is filled only when the commission type is 2. tvViewCount7days further down is the
     * type 1 counterpart inside viewRecentDelegate.
     */
    @InjectView(R.id.tv_view_count_7days2)
    TextView tvViewCount7days2; // 我的房源 - 近七日浏览人次
    @InjectView(R.id.tv_consulting_count)
    TextView tvConsultingCount; // 我的房源 - 问客数
    @InjectView(R.id.view_recent_self)
    LinearLayout viewRecentSelf;

    @InjectView(R.id.tv_view_count_7days)
    TextView tvViewCount7days;  // 委托房源 - 近七日浏览人次
    @InjectView(R.id.tv_visit_count_7days)
    TextView tvVisitCount7days; // 委托房源 - 近七日预约次数
    @InjectView(R.id.tv_visit_feedback)
    TextView tvVisitFeedback;   // 委托房源 - 看房反馈总数

    /**
     * initPropView makes this dot visible only while the property's unread feedback count is above
     * 0.
     */
    @InjectView(R.id.dot_unreadVisitFeedbackCount)
    ImageView dotUnreadVisitFeedbackCount;
    @InjectView(R.id.view_visit_feedback)
    RelativeLayout viewVisitFeedback;
    @InjectView(R.id.view_recent_delegate)
    LinearLayout viewRecentDelegate;

    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_label)
    TextView tvLabel;
    /**
     * initCommissionStatus hides this view first and shows it again only when the status is 1 and
     * no broker is attached.
     */
    @InjectView(R.id.view_start_delegate)
    LinearLayout viewStartDelegate;  // 开始委托

    @InjectView(R.id.iv_brokerAvatar)
    RoundedImageView ivBrokerAvatar;
    @InjectView(R.id.iv_weiliao)
    ImageView ivWeiliao;
    @InjectView(R.id.tv_brokerName)
    TextView tvBrokerName;
    @InjectView(R.id.tv_BrokerLeague)
    TextView tvBrokerLeague;
    @InjectView(R.id.rb_brokerLevel)
    RatingBar rbBrokerLevel;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.tv_broker_desc)
    TextView tvBrokerDesc;
    @InjectView(R.id.view_broker)
    RelativeLayout viewBroker;

    @InjectView(R.id.tv_competition_properties_title)
    TextView tvCompetitionPropertiesTitle;
    @InjectView(R.id.competition_properties_container)
    LinearLayout competitionPropertiesContainer;
    @InjectView(R.id.tv_competition_properties_more)
    TextView tvCompetitionPropertiesMore;
    @InjectView(R.id.view_competition_properties)
    LinearLayout viewCompetitionProperties;

    @InjectView(R.id.tv_consulting_title)
    TextView tvConsultingTitle;
    @InjectView(R.id.consulting_container)
    LinearLayout consultingContainer;
    @InjectView(R.id.tv_consulting_more)
    TextView tvConsultingMore;
    @InjectView(R.id.view_consulting)
    LinearLayout viewConsulting;

    @InjectView(R.id.tv_intend_buyers_title)
    TextView tvIntendBuyersTitle;
    @InjectView(R.id.intend_buyers_container)
    LinearLayout intendBuyersContainer;
    @InjectView(R.id.tv_intend_buyers_more)
    TextView tvIntendBuyersMore;
    @InjectView(R.id.view_intend_buyers)
    LinearLayout viewIntendBuyers;

    @InjectView(R.id.tv_traded_properties_title)
    TextView tvTradedPropertiesTitle;
    @InjectView(R.id.traded_properties_container)
    LinearLayout tradedPropertiesContainer;
    @InjectView(R.id.tv_traded_properties_more)
    TextView tvTradedPropertiesMore;
    @InjectView(R.id.view_traded_properties)
    LinearLayout viewTradedProperties;

    @InjectView(R.id.tv_community_unitPrice)
    TextView tvCommunityUnitPrice;
    @InjectView(R.id.tv_community_priceChange)
    TextView tvCommunityPriceChange;
    @InjectView(R.id.view_community_unitPrice)
    LinearLayout viewCommunityUnitPrice;
    @InjectView(R.id.tv_communityInventoryCount)
    TextView tvCommunityInventoryCount;
    @InjectView(R.id.view_communityInventoryCount)
    LinearLayout viewCommunityInventoryCount;
    @InjectView(R.id.view_community)
    LinearLayout viewCommunity;
    @InjectView(R.id.view_visit_time)
    LinearLayout viewVisitTime; // 修改看房时间
    @InjectView(R.id.view_contact_service)
    LinearLayout viewContactService; // 联系客服

    @InjectView(R.id.tv_remove_house)
    TextView tvRemoveHouse; // 下架房源

    /**
     * svContainer holds the loaded content, and the next three layouts are the alternative layers
     * switched by showViewLayer.
     */
    @InjectView(R.id.sv_container)
    ScrollView svContainer;
    @InjectView(R.id.layout_empty)
    EmptyContentView layoutEmpty;
    @InjectView(R.id.layout_nointernet)
    RelativeLayout layoutNointernet;
    @InjectView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @InjectView(R.id.rl_root)
    RelativeLayout rlRoot;
    @InjectView(R.id.ll_phone)
    LinearLayout llPhone;
    @InjectView(R.id.ll_weiliao)
    LinearLayout llWeiliao;
    @InjectView(R.id.ll_prop_edit)
    LinearLayout llPropEdit;
    @InjectView(R.id.ll_change_price)
    LinearLayout llChangePrice;


    /**
     * All three fields are assigned together in onHttpSuccess. property is whatever the commission
     * carries and may be null. community is read from property only when property is present.
     */
    private Property property;  // 当前房源
    private Community community;  // 当前小区
    private Commission commission;  // 当前委托

    /**
     * The price the user typed is stored here when the dialog is confirmed, so that onHttpSuccess
     * can show it at once before the reload finishes.
     */
    private String changedPriceString;

    /**
     * 调整价格
     */
    @OnClick(R.id.tv_change_price)
    protected void changePriceButtonClicked() {

        // On confirm, what happens depends on the commission type. For type 2 the new price goes
        // to adjustPrice as a JSON body; for example, "350" is sent as {"price":"350"}. For type 1
        // with a broker, a chat opens prefilled with a message stating the new price in 万. Any
        // other combination does nothing after the dialog closes.
        ChangePriceDialog dialog = new ChangePriceDialog();
        dialog.setButtonClickListener(new ChangePriceDialog.ChangePriceDialogButtonListener() {
            @Override
            public void changePriceDialogPositiveButtonDidClick(String price) {
                if (commission.getType() == 2) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("price", price);

                    changedPriceString = price;
                    // The JSON text is encoded with the platform default charset and sent with
                    // MIME type text/json.
                    TypedInput body = new TypedByteArray("text/json", jsonObject.toString().getBytes());
                    showLoading();
                    // The request code REQUEST_ADJUST_PRICE routes a successful reply to the
                    // matching case in onHttpSuccess, which shows the new price and then reloads.
                    ApiClient.getDelegateApi().adjustPrice(body, "" + property.getId(), getCallBack(REQUEST_ADJUST_PRICE));
                } else if (commission.getType() == 1 && commission.getBroker() != null) {
                    // 跳转到聊天 提示调整价格
                    startActivity(ChatActivity.newIntentWithMsg(getActivity(), commission.getBroker(), "你好，我要把房子的到手价调整为" + price + "万"));
                }
            }
        });

        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * 修改上架/下架状态
     */
    @OnClick(R.id.tv_remove_house)
    void onRemoveHouseClick() {
        // 下架房源/我要卖房
        if(commission.getType() == 1){
            // For type 1 in status 2 or 3, the user reaches the broker: broker id 0 means the
            // assigned phone number is called, and any other id opens a chat with an empty
            // message. Both branches read the broker, so this path expects a broker to be
            // attached.
            if(commission.getStatus() == 3 || commission.getStatus() == 2 ){
                if(commission.getBroker().getId() == 0){
                    IntentUtil.startCall(mContext, commission.getBroker().getAssignedPhone());
                }else{
                    startActivity(ChatActivity.newIntentWithMsg(getActivity(), commission.getBroker(),""));
                }
            }
        } else if (commission.getType() == 2) {
            // For type 2, status 3 restarts selling right away. Status 2 first asks for a reason
            // in CancelSellDialog and sends it as {"type": result} to offShelvesProperty. Both
            // requests use REQUEST_CHANGE_STATUS, whose success reloads the commission. Other
            // statuses leave the click without effect even though the button carries a status
            // label.
            if (commission.getStatus() == 3) {
                showLoading();
                ApiClient.getDelegateApi().startSelling("" + property.getId(), getCallBack(REQUEST_CHANGE_STATUS));
            } else if (commission.getStatus() == 2) {
                final CancelSellDialog cancelSellDialog = new CancelSellDialog();
                cancelSellDialog.setmListener(new CancelSellDialog.CancelDialogButtonListener() {
                    @Override
                    public void cancelDialogPositiveButtonDidClick(int result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", result);
                        TypedInput body = new TypedByteArray("text/json", jsonObject.toString().getBytes());
                        showLoading();
                        ApiClient.getDelegateApi().offShelvesProperty("" + property.getId(), body, getCallBack(REQUEST_CHANGE_STATUS));
                    }
                });
                cancelSellDialog.show(getFragmentManager(), "cancel");
            }
        }

    }

    /**
     * 看房反馈
     */
    @OnClick(R.id.view_visit_feedback)
    void onVisitFeedbackClick() {
        // The value passed on is the id of the commission's property. If commission or its
        // property is null, the exception is caught and 0 is passed instead.
        long commissionId = 0;
        try {
            commissionId = commission.getProperty().getId();
        }catch (Exception e){
            e.printStackTrace();
        }
        startActivity(VisitFeedActivity.newIntent(mContext, commissionId));
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.view_contact_service)
    void onContactService() {
        // ACTION_CALL places the call directly rather than opening the dialer, and Android allows
        // that only with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
        startActivity(intent);
    }

    /**
     * 修改看房时间
     */
    @OnClick(R.id.view_visit_time)
    protected void visitTimeButtonClicked() {
        Intent intent = new Intent(mContext, VisitPropertyTimeActivity.class);
        // If the property has no inspection times yet, its visit times are converted once and
        // stored back on property, so later opens reuse that list. The edited list comes back
        // under the same "visitList" key in onActivityResult.
        if (property.getInspectionTime() == null) {
            property.setInspectionTime(property.convertVisitTimesToInspectionTimes());
        }
        intent.putParcelableArrayListExtra("visitList", property.getInspectionTime());
        intent.putExtra("KEY_VISIT_PROPERTYID", property.getId());
        startActivityForResult(intent, REQUEST_VISIT_TIME);
    }

    /**
     * The first load asks for commission id 0. Every later reload in this class passes
     * commission.getId() instead.
     */
    public void refreshData(){
        requestCommission(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself. inject must run before refreshData in onActivityCreated so that
        // the fields exist when the reply arrives.
        View rootView = inflater.inflate(R.layout.activity_my_property_manage, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only here, after onCreateView has bound the views.
        refreshData();
    }

    public void showNoPropertyHintView() {
        // The empty layer is configured with a picture, a message and a button before it is shown.
        // The button opens RedirectActivity with argument 1.
        layoutEmpty.initView(R.drawable.pic_entrust, "还没自主发过房哦~", "去发布房源", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RedirectActivity.newIntent(mContext, 1));
            }
        });

        showViewLayer(SHOW_EMPTY);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Every init method reads commission directly, so initView may only run after
        // onHttpSuccess has assigned it. Each section decides its own visibility, so a reload
        // overwrites the state of the previous one.
        initCommissionStatus();
        initBottom();
        initPropView();
        initBrokerView();
        initCompetitionProperties();
        initConsulting();
        initTradedProperties();
        initIntendBuyers();
    }

    private void initCommissionStatus() {
        // These three views are reset to hidden, and the button text to its default, before the
        // switch. A reload after a status change would otherwise keep controls from the old
        // status, for example the price row left visible after leaving status 2.
        viewVisitTime.setVisibility(View.GONE);  // 修改看房时间
        viewStartDelegate.setVisibility(View.GONE);  // 开始委托
        llChangePrice.setVisibility(View.GONE);  // 调整价格
        tvRemoveHouse.setText("房子不卖了");
        //设置房源状态
        switch (commission.getStatus()) {
            // The labels set for statuses 0 to 5 are cancelled, in commission, listed, not
            // selling, traded and fake listing. Any other value keeps the defaults set above.
            case 0:
                tvPropStatus.setText("（委托已取消）");
                break;
            case 1:
                tvPropStatus.setText("（委托中）");
                tvRemoveHouse.setText("委托中");
                if(commission.getBroker() == null){
                    viewStartDelegate.setVisibility(View.VISIBLE); // 设置委托中才有开始委托
                }
                break;
            case 2:
                tvPropStatus.setText("（挂牌中）");
                llChangePrice.setVisibility(View.VISIBLE);
                if(commission.getType() == 2){   // 看房时间
                    viewVisitTime.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                tvPropStatus.setText("（不卖了）");
                tvRemoveHouse.setText("我要卖房");

                break;
            case 4:
                tvPropStatus.setText("（已成交）");
                tvRemoveHouse.setText("委托结束");
                break;
            case 5:
                tvPropStatus.setText("（虚假房源）");
                tvRemoveHouse.setText("虚假房源");
                break;
            default:
                break;
        }
    }

    /**
     * 房源信息
     */
    private void initPropView() {

        // When property is null, this whole section is skipped and its views keep their layout or
        // previous values.
        if (property != null) {

            tvHouseType.setText(property.getHouseTypeString());

            // An empty floor area hides the view; otherwise it gets the 平 suffix, so "89" is shown
            // as "89平". The price below works the same way with the 万 suffix.
            if (TextUtils.isEmpty(property.getFloorArea()))
                tvArea.setVisibility(View.GONE);
            else {
                tvArea.setText(property.getFloorArea() + "平");
                tvArea.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(property.getPrice()))
                tvPrice.setVisibility(View.GONE);
            else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(property.getPrice() + "万");
            }

            // 近七日数据
            if (commission.getType() == 1) {
                viewRecentDelegate.setVisibility(View.VISIBLE);
                viewRecentSelf.setVisibility(View.GONE);

                tvViewCount7days.setText("" + property.getViewCount());
                tvVisitCount7days.setText("" + property.getVisitCount());
                tvVisitFeedback.setText("" + property.getVisitFeedbackCount());
            } else if (commission.getType() == 2) {
                viewRecentDelegate.setVisibility(View.GONE);
                viewRecentSelf.setVisibility(View.VISIBLE);

                tvViewCount7days2.setText("" + property.getViewCount());
                tvConsultingCount.setText("" + property.getConsultingCount());
            }

            if (property.getUnreadVisitFeedbackCount() > 0) {
                dotUnreadVisitFeedbackCount.setVisibility(View.VISIBLE);
            } else {
                dotUnreadVisitFeedbackCount.setVisibility(View.GONE);
            }

            // With an image, the info strip gets a translucent black background (#55000000, alpha
            // 0x55) so its text stays readable over the photo. Without one, the photo is hidden
            // and a drawable is used as the background.
            if (property.getImage() != null && !TextUtils.isEmpty(property.getImage().getUrl())) {
                ImageLoader.getInstance().displayImage(property.getImage().getUrl(), ivPropImage);
                ivPropImage.setVisibility(View.VISIBLE);

                viewPropInfo.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                viewPropInfo.setBackgroundResource(R.drawable.icon_toububeijing);
                ivPropImage.setVisibility(View.GONE);
            }

            if (community != null) {
                viewCommunity.setVisibility(View.VISIBLE);
                tvCommunityName.setText(community.getName());

                // A community with 0 listings shows "暂无" instead of an average unit price. The
                // listing count below is shown either way, for example "0套".
                if (community.getInventoryCount() == 0) {
                    tvCommunityUnitPrice.setText("暂无");
                } else {
                    tvCommunityUnitPrice.setText(community.getAveragePrice() + "元/平");
                }

                tvCommunityInventoryCount.setText(community.getInventoryCount() + "套");

                viewCommunityUnitPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CommunityDetailActivity.newIntent(mContext, community.getId()));
                    }
                });
                viewCommunityInventoryCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CommunityPropertyActivity.newIntent(mContext, community));
                    }
                });

                // The community object is also handed to EventHelper's post.
                EventHelper.getHelper().post(community);

                // The sign of the rate chooses the style. A rate of 3 shows "+3%" in red with the
                // up icon. A rate of -2 shows "-2%" in green with the down icon, because Math.abs
                // removes the minus sign before the literal "-" is prepended. A rate of 0 hides
                // the view.
                if (community.getAveragePriceRate() == 0) {
                    tvCommunityPriceChange.setVisibility(View.GONE);
                } else if (community.getAveragePriceRate() > 0) {
                    tvCommunityPriceChange.setVisibility(View.VISIBLE);
                    tvCommunityPriceChange.setText("+" + community.getAveragePriceRate() + "%");
                    tvCommunityPriceChange.setTextColor(getResources().getColor(R.color.agjRedColor));
                    tvCommunityPriceChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_up, 0, 0, 0);
                } else {
                    tvCommunityPriceChange.setVisibility(View.VISIBLE);
                    tvCommunityPriceChange.setText("-" + Math.abs(community.getAveragePriceRate()) + "%");
                    tvCommunityPriceChange.setTextColor(getResources().getColor(R.color.agjGreenColor));
                    tvCommunityPriceChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_down, 0, 0, 0);
                }

            } else {
                viewCommunity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部的视图
     */
    private void initBottom() {

        if (commission.getType() == 1) {

            // A type 1 commission without a broker hides both bottom bars. With a broker, the
            // delegate bar is shown.
            if(commission.getBroker() == null){
                llDelegateForm.setVisibility(View.GONE);
                llSelfForm.setVisibility(View.GONE);
            }else{
                llDelegateForm.setVisibility(View.VISIBLE);
                llSelfForm.setVisibility(View.GONE);

                // The arrow and the tap-through to property details appear only when the property
                // has a non-zero id. The listener checks commission.getProperty() again at click
                // time.
                if (property != null && property.getId() != 0) {
                    ivRightArrow.setVisibility(View.VISIBLE);
                    viewPropInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commission.getProperty() != null) {
                                startActivity(PropDetailActivity.newIntent(mContext, commission.getProperty()));
                            }
                        }
                    });
                } else {
                    ivRightArrow.setVisibility(View.GONE);
                }
            }
        } else if (commission.getType() == 2) {
            llDelegateForm.setVisibility(View.GONE);
            llSelfForm.setVisibility(View.VISIBLE);

            // Editing opens EditSellerPropActivity for result. A RESULT_OK under REQUEST_PROP_EDIT
            // triggers a reload in onActivityResult.
            llPropEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = EditSellerPropActivity.newIntent(mContext, property);
                    startActivityForResult(intent, REQUEST_PROP_EDIT);
                }
            });

            viewPropInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commission.getProperty() != null) {
                        startActivity(PropDetailActivity.newIntent(mContext, commission.getProperty()));
                    }
                }
            });
        }

    }

    /**
     * The broker card is shown only when the commission has a broker. broker is final because the
     * click listeners below capture it.
     */
    private void initBrokerView() {
        final Broker broker = commission.getBroker();

        if (broker != null) {
            viewBroker.setVisibility(View.VISIBLE);

            tvBrokerName.setText(broker.getName());
            ImageLoader.getInstance().displayImage(broker.getAvatar(), ivBrokerAvatar);
            rbBrokerLevel.setRating(broker.getLevel());

            // Broker id 0 gets the customer-service description and no chat entries. Any other id
            // gets the sales-adviser description, two chat entries and a tap-through to the
            // broker's profile.
            if (broker.getId() == 0) {
                tvBrokerDesc.setText("我是您的客服小安，如有调整价格、了解市场行情可以联系我");
            } else {
                tvBrokerDesc.setText("我是您的卖房顾问，如有调整价格、了解市场行情可以联系我");
            }

            if (broker.getId() != 0) { // 经纪人才有微聊
                ivWeiliao.setVisibility(View.VISIBLE);
                llWeiliao.setVisibility(View.VISIBLE);

                ivWeiliao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat is opened through RedirectUtil.loginAndRedirct with an intent that
                        // carries both the broker and the current property.
                        RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntentWithProperty(mContext, broker, property));
                    }
                });

                llWeiliao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntentWithProperty(mContext, broker, property));
                    }
                });

                viewBroker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(BrokerInfoActivity.newIntent(mContext, broker.getId()));
                    }
                });

            } else {
                ivWeiliao.setVisibility(View.GONE);
                llWeiliao.setVisibility(View.GONE);
            }

            // The phone row is wired for every broker, including id 0, and calls the broker's
            // assigned phone number.
            llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.startCall(mContext, broker.getAssignedPhone());
                }
            });

        } else {
            viewBroker.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化竞争房源
     */
    private void initCompetitionProperties() {
        // The section appears only when the list is non-empty. The title shows the total from
        // getCompetitionPropertiesCount, which can be larger than the list; with a total of 7, the
        // title reads "(7)" and the more link is shown because 7 > 3.
        if (commission.getCompetitionProperties() != null && commission.getCompetitionProperties().size() > 0) {
            viewCompetitionProperties.setVisibility(View.VISIBLE);
            tvCompetitionPropertiesTitle.setText("与您竞争的房源（" + commission.getCompetitionPropertiesCount() + "）");
            if (commission.getCompetitionPropertiesCount() > 3) {
                tvCompetitionPropertiesMore.setVisibility(View.VISIBLE);
                tvCompetitionPropertiesMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CompetitionPropListActivity.newIntent(mContext, property.getId()));
                    }
                });
            } else {
                tvCompetitionPropertiesMore.setVisibility(View.GONE);
            }
            // Rows are built directly into the LinearLayout through adapter.getView, so all of
            // them exist at once and none are recycled. removeAllViews comes first so that a
            // reload does not duplicate the rows.
            competitionPropertiesContainer.removeAllViews();
            CompetePropAdapter competePropAdapter = new CompetePropAdapter(mContext, commission.getCompetitionProperties());
            for (int i = 0; i < commission.getCompetitionProperties().size(); i++) {
                View view = competePropAdapter.getView(i, null, null);
                competitionPropertiesContainer.addView(view);
            }

        } else {
            viewCompetitionProperties.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化成交记录
     */
    private void initTradedProperties() {
        // This method follows the same rules as the competition section: it needs a non-empty
        // list, shows the server total in the title, adds a more link above 3, and rebuilds all
        // rows.
        if (commission.getTradedProperties() != null && commission.getTradedProperties().size() > 0) {
            viewTradedProperties.setVisibility(View.VISIBLE);
            tvTradedPropertiesTitle.setText("小区成交记录（" + commission.getTradedPropertiesCount() + "）");

            if (commission.getTradedPropertiesCount() > 3) {
                tvTradedPropertiesMore.setVisibility(View.VISIBLE);
                tvTradedPropertiesMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(TradedPropertyListActivity.newIntent(mContext, property.getId()));
                    }
                });
            } else {
                tvTradedPropertiesMore.setVisibility(View.GONE);
            }
            tradedPropertiesContainer.removeAllViews();
            TradedPropertyAdapter dealHistoryAdapter = new TradedPropertyAdapter(mContext, commission.getTradedProperties());
            for (int i = 0; i < commission.getTradedProperties().size(); i++) {
                View view = dealHistoryAdapter.getView(i, null, null);
                tradedPropertiesContainer.addView(view);
            }

        } else {
            viewTradedProperties.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化问客
     */
    private void initConsulting() {
        // The consulting buyers section works the same way, keyed on getConsulting and
        // getConsultingCount.
        if (commission.getConsulting() != null && commission.getConsulting().size() > 0) {
            viewConsulting.setVisibility(View.VISIBLE);
            tvConsultingTitle.setText("已咨询过的买家（" + commission.getConsultingCount() + "）");
            if (commission.getConsultingCount() > 3) {
                tvConsultingMore.setVisibility(View.VISIBLE);
                tvConsultingMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ConsultListActivity.newIntent(mContext, property.getId()));
                    }
                });
            } else {
                tvConsultingMore.setVisibility(View.GONE);
            }
            consultingContainer.removeAllViews();
            ConsultAdapter consultAdapter = new ConsultAdapter(mContext, commission.getConsulting());
            for (int i = 0; i < commission.getConsulting().size(); i++) {
                View view = consultAdapter.getView(i, null, null);
                consultingContainer.addView(view);
            }

        } else {
            viewConsulting.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化购买意向
     */
    private void initIntendBuyers() {
        // The intended buyers section works the same way, keyed on getIntendBuyers and
        // getIntendBuyersCount.
        if (commission.getIntendBuyers() != null && commission.getIntendBuyers().size() > 0) {
            viewIntendBuyers.setVisibility(View.VISIBLE);
            tvIntendBuyersTitle.setText("有意向的买家（" + commission.getIntendBuyersCount() + "）");
            if (commission.getIntendBuyersCount() > 3) {
                tvIntendBuyersMore.setVisibility(View.VISIBLE);
                tvIntendBuyersMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list screen receives the property id, or the commission id when the
                        // property id is 0.
                        long id = property.getId() != 0 ? property.getId() : commission.getId();
                        startActivity(IntendBuyerListActivity.newIntent(mContext, id));
                    }
                });
            } else {
                tvIntendBuyersMore.setVisibility(View.GONE);
            }
            intendBuyersContainer.removeAllViews();
            IntendBuyerAdapter intendBuyerAdapter = new IntendBuyerAdapter(mContext, commission.getIntendBuyers());
            for (int i = 0; i < commission.getIntendBuyers().size(); i++) {
                View view = intendBuyerAdapter.getView(i, null, null);
                intendBuyersContainer.addView(view);
            }

        } else {
            viewIntendBuyers.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled. A cancelled child screen leaves the page unchanged, and super
        // still receives every result.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_VISIT_TIME:

                        // The returned schedule replaces the property's inspection times in memory
                        // only, without a reload, so the next visit time screen starts from this
                        // list.
                        ArrayList<InspectionTime> inspectionTimes = data.getParcelableArrayListExtra("visitList");
                        property.setInspectionTime(inspectionTimes);

                        break;
                    case REQUEST_PROP_EDIT:
                        requestCommission(commission.getId());
                        break;

                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The loading layer is shown before the request starts. The reply reaches onHttpSuccess or
     * onHttpFailed under REQUEST_COMMISSION.
     */
    public void requestCommission(long commissionId) {
        showViewLayer(SHOW_LOADING);
        ApiClient.getDelegateApi().getSellHouse("" + commissionId, getCallBack(REQUEST_COMMISSION));
    }

    @Override
    protected void onHttpSuccess(int requestCode, final String result, Response response) {
        // The content layer is shown for every successful reply before the switch runs.
        // REQUEST_COMMISSION may replace it with the empty layer. The other two cases call
        // requestCommission, which switches straight back to loading.
        showViewLayer(SHOW_LISTVIEW);
        switch (requestCode) {
            case REQUEST_COMMISSION:
                // An empty response body means there is no listing to show, so the empty hint
                // appears and commission keeps its previous value.
                if (TextUtils.isEmpty(result)) {
                    showNoPropertyHintView();
                } else {
                    commission = JSON.parseObject(result, Commission.class);

                    property = commission.getProperty();
                    if (property != null) {
                        community = property.getCommunity();
                    }
                    initView();
                }
                break;
            case REQUEST_ADJUST_PRICE:
                showToast("更改价格成功");
                // The typed price is shown at once with the property's price unit, so "350"
                // becomes "350" followed by getPriceUnit(). The reload that follows then replaces
                // it with the server's value.
                tvPrice.setText((changedPriceString == null ? "" : changedPriceString) + property.getPriceUnit());
                requestCommission(commission.getId());
                break;
            case REQUEST_CHANGE_STATUS:
                requestCommission(commission.getId());
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Every failed request, whatever its code, switches to the error layer.
        showViewLayer(SHOW_ERROR);
        return true;
    }

    /**
     * 显示界面层
     *
     * @param layer
     */
    protected final void showViewLayer(int layer) {
        // A reply can arrive after onDestroyView has nulled the bound fields. In that case
        // getView() is null and nothing is touched.
        if (getView() != null) {
            switch (layer) {
                case SHOW_LISTVIEW:
                    svContainer.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                    layoutNointernet.setVisibility(View.GONE);
                    layoutLoading.setVisibility(View.GONE);
                    break;
                case SHOW_EMPTY:
                    svContainer.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    layoutNointernet.setVisibility(View.GONE);
                    layoutLoading.setVisibility(View.GONE);
                    break;
                case SHOW_LOADING:
                    svContainer.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.GONE);
                    layoutNointernet.setVisibility(View.GONE);
                    layoutLoading.setVisibility(View.VISIBLE);
                    break;
                // The default branch covers SHOW_ERROR and any unknown layer value, and shows the
                // no-network layout.
                default:
                    svContainer.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.GONE);
                    layoutNointernet.setVisibility(View.VISIBLE);
                    layoutLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are released after super has finished tearing down the view. From here
        // on, showViewLayer's getView() check is what stops late replies from touching them.
        ButterKnife.reset(this);
    }
}
