/*
 * Shows a landlord's current sell commission and lets the user act on it. On each resume it
 * requests the commission. The success and failure overrides check the request code, parse the
 * JSON into a CommissionModel, and fill the views through initView. An empty reply, or an HTTP
 * 400, counts as having no commission and shows a child fragment for searching a community. Click
 * handlers open other screens using the stored commission. Bus subscribers switch on the loading
 * view or update the chat unread badge. View injection and bus registration happen in onCreateView
 * and are undone in onDestroyView.
 */
package com.brivazo.android.app.fragment.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.delegate.EditPropertyActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.adapter.delegate.SellTraceAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.CommissionModel;
import com.brivazo.android.app.model.DelegatePropDynamic;
import com.brivazo.android.app.model.event.BrokerUnreadEvent;
import com.brivazo.android.app.model.event.CityChangeEvent;
import com.brivazo.android.app.model.event.DelegateEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 房东中心
 */
public class LandlordFragment extends BaseFragment {

    /**
     * These fields are non-null only between ButterKnife.inject in onCreateView and
     * ButterKnife.reset in onDestroyView. Some bus handlers that can fire outside that window
     * check viewLoading for null.
     */
    @InjectView(R.id.layout_delegate_demand_container)
    LinearLayout layoutDelegateDemandContainer;             // 卖房需求
    @InjectView(R.id.tv_delegate_edit)
    TextView tvDelegateEdit;                                // 编辑
    @InjectView(R.id.tv_community_info_title)
    TextView tvCommunityInfoTitle;                          // 楼盘相关信息标题
    @InjectView(R.id.tv_community_price_average)
    TextView tvCommunityPriceAverage;                       // 在售均价
    @InjectView(R.id.complex_title_bar)
    SearchTitleBar titleBar;
    @InjectView(R.id.iv_broker_image)
    RoundedImageView ivBrokerImage;                         // 经纪人头像
    @InjectView(R.id.tv_broker_name)
    TextView tvBrokerName;                                  // 经纪人姓名
    @InjectView(R.id.btn_wechat)
    CustomText btnWechat;                                   // 微聊
    @InjectView(R.id.iv_toprank_broker)
    ImageView ivToprankBroker;                              // Top1经纪人标签
    @InjectView(R.id.tv_reviewVisitRate)
    TextView tvReviewVisitRate;                             // 好评率
    @InjectView(R.id.tv_broker_desc)
    TextView tvBrokerDesc;                                  // 经纪人描述
    @InjectView(R.id.layout_broker)
    LinearLayout viewBroker;                                // 经纪人信息
    /**
     * The visibility of this view's parent is switched by commission status in initView, not the
     * text view itself.
     */
    @InjectView(R.id.tv_broker_words)
    TextView tvBrokerWords;                                 // 经纪人信息
    @InjectView(R.id.tv_view_count)
    TextView tvViewCount;                                   // 浏览数
    @InjectView(R.id.tv_visit_count)
    TextView tvVisitCount;                                  // 预约数
    @InjectView(R.id.view_dynamic_more)
    TextView viewDynamicMore;                               // 查看更多
    @InjectView(R.id.tv_community_inventory_count)
    TextView tvCommunityInventoryCount;                     // 在售房源
    @InjectView(R.id.tv_community_traded_count)
    TextView tvCommunityTradedCount;                        // 成交记录
    @InjectView(R.id.view_loading)
    LinearLayout viewLoading;                               // 加载动画
    /**
     * Set visible by the empty and failure paths, and hidden again by renderData.
     */
    @InjectView(R.id.view_commission_empty)
    View viewCommissionEmpty;                               // 委托为空
    /**
     * Its id, layout_home_delegate_container, is also the target of the child fragment transaction
     * in showDefaultPage.
     */
    @InjectView(R.id.layout_home_delegate_container)
    View communityContainer;                                // 首次委托小区界面
    @InjectView(R.id.exception_wrapper)
    View exceptView;                                        // 异常界面

    @InjectView(R.id.tv_wechat_unread_delegate)
    TextView tvWechatUnread;                                // 微聊未读

    /**
     * Shown only when the commission has at least one dynamic entry.
     */
    @InjectView(R.id.layout_delegate_active_success)        // 房东中心动态部分
    View activeDelegate;
    /**
     * Rebuilt on each render and holds at most two dynamic rows.
     */
    @InjectView(R.id.layout_delegate_visit_history)
    LinearLayout visitHistory;

    /**
     * onHttpSuccess and onHttpFailed act only on this request code; any other code passes through
     * untouched.
     */
    private static final int REQUEST_COMMISSION = 101;      // 房东中心
    private static final int REQUEST_DELEGATE = 2;

    /**
     * Null until the first successful parse, and replaced on every later response. Every click
     * handler returns early while it is null.
     */
    private CommissionModel commission;                             // 当前委托详情

    /**
     * Created on first need and then reused. showDefaultPage adds or removes this same instance.
     */
    private BaseFragment homeDelegateSearchCommunityFragment;

    public static LandlordFragment getInstance() {
        LandlordFragment delegateFragment = new LandlordFragment();
        return delegateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_delegate_property, container, false);
        ButterKnife.inject(this, v);

        // Subscribers fire only between this register call and the unregister call in
        // onDestroyView.
        EventHelper.getHelper().register(this);

        ActionUtil.setActionWithBp("1-2700001", getBeforePageId());

        showRipAnimation();

        return v;
    }

    /**
     * Both branches first show communityContainer and hide the loading view. true replaces the
     * container's content with the search-community child; false removes that child if it is
     * attached. Both commits use commitAllowingStateLoss, so an HTTP callback that arrives after
     * the state was saved does not throw.
     */
    private void showDefaultPage(boolean isShow) {
        communityContainer.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);

        if (isShow) {
            ActionUtil.setAction("1-2700002");
            if (homeDelegateSearchCommunityFragment == null) {
                homeDelegateSearchCommunityFragment = new HomeDelegateSearchCommunityFragment();
            }
            if (!homeDelegateSearchCommunityFragment.isInLayout()) {
                getChildFragmentManager().beginTransaction().replace(
                        R.id.layout_home_delegate_container,
                        homeDelegateSearchCommunityFragment
                ).commitAllowingStateLoss();
            }
        } else {
            // Removing is done only when the child is added, so a first response that already has
            // a commission does nothing here.
            if (homeDelegateSearchCommunityFragment != null && homeDelegateSearchCommunityFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(homeDelegateSearchCommunityFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After reset the injected fields are null. The loading view stays hidden unless a handler
        // that checks for null is the one touching it.
        ButterKnife.reset(this);

        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Of the four callbacks, only the back click does anything; it forwards to the activity's
        // back handling.
        titleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {
                // 点击搜索框事件
            }

            @Override
            public void onBackClick(View v) {
                // 点击返回按钮事件
                LandlordFragment.this.getActivity().onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {
                // 文本搜索的回调
            }

            @Override
            public void onMenuClick(View v, int i) {
            }
        });

        // The loading view stays visible until onHttpSuccess or onHttpFailed hides it.
        viewLoading.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Calling onUserVisible from onResume refetches the commission every time the fragment
        // resumes, not only the first time.
        onUserVisible();
    }


    /**
     * 请求委托数据
     */
    public void onFirstUserVisible() {
        viewLoading.setVisibility(View.VISIBLE);
        ApiClient.getDelegateApi().getDelegateCommision(getCallBack(REQUEST_COMMISSION));
    }

    /**
     * 每次对Fragment可见时都会调用
     */
    public void onUserVisible() {
        // 如果是来自push的，统计
        String extraFromPush = getActivity().getIntent().getStringExtra("EXTRA_FROM_PUSH");
        // Calling equals on the literal keeps a missing extra, which comes back as null, from
        // throwing.
        if ("sellerCenter".equals(extraFromPush)) {
            ActionUtil.setAction("1-960081");
        }
        ApiClient.getDelegateApi().getDelegateCommision(getCallBack(REQUEST_COMMISSION));

        requestPosManual();
    }

    /**
     * Returns at once when the search child exists and is hidden. Otherwise it asks the app to
     * find the location only when the app reports no published commission.
     */
    private void requestPosManual() {
        // 搜索小区界面隐藏时不定位
        if (
            homeDelegateSearchCommunityFragment != null
            && homeDelegateSearchCommunityFragment.isHidden()
        ) {
            return;
        }

        if (BrivazoApp.getInstance() != null) {
            if (BrivazoApp.getInstance().isHasDelegatePublished() == false) {
                BrivazoApp.getInstance().initMyLocation();
            }
        }
    }

    /**
     * Inflating with a null parent drops the layout_ attributes of the label's root. addView then
     * gives it the container's default layout params.
     */
    private View createDemandLabel(String labelLable, String labelValue) {
        View groupLabelView = LayoutInflater.from(mContext).inflate(R.layout.view_demand_label, null);
        TextView tvLabel = (TextView) groupLabelView.findViewById(R.id.tv_label);
        TextView tvValue = (TextView) groupLabelView.findViewById(R.id.tv_value);

        tvLabel.setText(labelLable);
        tvValue.setText(labelValue);

        return groupLabelView;
    }

    /**
     * 填充初始化控件
     */
    private void initView() {
        // initView can run before any data exists; it only logs and leaves the views as they are.
        if (commission == null) {
            DevUtil.d("devlog", "at DelegatePropertyFragment line 218::initView  commission == null");
            return;
        }

        Broker broker = commission.getBroker();

        // Counts are turned into strings by concatenation, so 0 is shown as "0" rather than being
        // hidden.
        tvViewCount.setText(commission.getViewCount() + "");
        tvVisitCount.setText(commission.getVisitCount() + "");

        List<DelegatePropDynamic> dynamicList = commission.getDynamic();
        if (dynamicList != null && dynamicList.size() > 0) {
            activeDelegate.setVisibility(View.VISIBLE);
            // Old rows are cleared before new ones are added, so repeated responses on resume do
            // not stack duplicate rows.
            if (visitHistory.getChildCount() > 0) {
                visitHistory.removeAllViews();
            }

            viewDynamicMore.setVisibility(View.GONE);
            if (dynamicList != null && dynamicList.size() > 0) {
                SellTraceAdapter adapter = new SellTraceAdapter(getActivity(), dynamicList);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int dynamicListSize = dynamicList.size();
                // Shows at most the first two entries. With 5 entries, rows 0 and 1 are added and
                // "more" is shown. With 1 entry, one row is added and "more" stays hidden.
                for (int pos = 0; pos < dynamicListSize && pos < 2; pos++) {
                    visitHistory.addView(adapter.getItemView(null, pos), layoutParams);
                }

                if (dynamicList.size() >= 2) {
                    viewDynamicMore.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activeDelegate.setVisibility(View.GONE);
        }

        /**
         * 说明客户是否编辑
         */
        if ("is_input".equals(commission.getStatus())) {
            tvDelegateEdit.setVisibility(View.VISIBLE);
            ((View)tvBrokerWords.getParent()).setVisibility(View.GONE);
        } else if ("is_commission".equals(commission.getStatus())) {
            tvDelegateEdit.setVisibility(View.GONE);
            tvBrokerWords.setText(commission.getRemind());
            ((View)tvBrokerWords.getParent()).setVisibility(View.VISIBLE);
        }

        /**
         * 填充卖房需求
         */
        if (layoutDelegateDemandContainer.getChildCount() > 0) {
            layoutDelegateDemandContainer.removeAllViews();
        }
        layoutDelegateDemandContainer.addView(createDemandLabel("小区：", commission.getCommunity().getName()));

        layoutDelegateDemandContainer.addView(createDemandLabel("户型：", commission.getBedroom().getName()));

        // 如果是编辑中，显示价格，否则显示时间
        if ("is_input".equals(commission.getStatus())) {
            layoutDelegateDemandContainer.addView(createDemandLabel("价格：", commission.getPrice()));
            tvDelegateEdit.setVisibility(View.VISIBLE);
        } else {
            layoutDelegateDemandContainer.addView(createDemandLabel("时间：", commission.getTime()));
            tvDelegateEdit.setVisibility(View.GONE);
        }

        layoutDelegateDemandContainer.addView(createDemandLabel("状态：", commission.getDesc()));

        // Becomes true if any of the three community figures below is present, and decides whether
        // the section title is shown.
        boolean hasValue = false;

        // 设置小区均价
        if (TextUtils.isEmpty(commission.getCommunity().getAveragePrice()) == false) {
            hasValue = true;

            ((View)tvCommunityPriceAverage.getParent()).setVisibility(View.VISIBLE);

            String tTitle = "在售均价：";
            // getTextSize gives the size in pixels, rounded here into the font size attribute. The
            // markup is the plain title, then the bold coloured average price, then the coloured
            // unit, all passed through Html.fromHtml.
            int textSize = Math.round(tvCommunityPriceAverage.getTextSize());
            String sContent = tTitle
                    + "<font size='" + textSize + "' color='" + CommonUtil.toHtmlColor(mContext, R.color.agjPriceTextColor) + "'>"
                    + "<b>" + commission.getCommunity().getAveragePrice() + "</b></font>"
                    + "<font size='" + textSize + "' color='" + CommonUtil.toHtmlColor(mContext, R.color.agjPriceTextColor) + "'>"
                    + commission.getCommunity().getAveragePriceUnit() + "</font>";
            tvCommunityPriceAverage.setText(Html.fromHtml(sContent));
        } else {
            ((View)tvCommunityPriceAverage.getParent()).setVisibility(View.GONE);
        }

        // 在售房源
        if (commission.getCommunity().getInventoryCount() != 0) {
            hasValue = true;

            ((View)tvCommunityInventoryCount.getParent()).setVisibility(View.VISIBLE);
            String tTitle = "在售房源";
            String tCount = "（" + commission.getCommunity().getInventoryCount() + "套）";
            String sContent = tTitle + tCount;
            tvCommunityInventoryCount.setText(sContent);
        } else {
            ((View)tvCommunityInventoryCount.getParent()).setVisibility(View.GONE);
        }

        // 设置成交记录
        if (commission.getCommunity().getTradedCount() != 0) {
            hasValue = true;

            ((View)tvCommunityTradedCount.getParent()).setVisibility(View.VISIBLE);
            String tTitle = "成交记录";
            String tCount = "（" + commission.getCommunity().getTradedCount() + "套）";
            String sContent = tTitle + tCount;
            tvCommunityTradedCount.setText(sContent);
        } else {
            ((View)tvCommunityTradedCount.getParent()).setVisibility(View.GONE);
        }

        // 设置相关信息区域
        if (hasValue == false) {
            tvCommunityInfoTitle.setVisibility(View.GONE);
        } else {
            tvCommunityInfoTitle.setVisibility(View.VISIBLE);
            tvCommunityInfoTitle.setText(commission.getCommunity().getName() + "相关信息");
        }

        // A null broker hides the whole broker block. The review rate gets a "%" suffix, so 95
        // shows as "好评率：95%".
        if (broker != null) {
            viewBroker.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, ivBrokerImage);
            tvBrokerName.setText(broker.getName());
            tvReviewVisitRate.setText("好评率：" + broker.getReviewVisitRate() + "%");

            ((View)tvBrokerDesc.getParent()).setVisibility(View.VISIBLE);
            tvBrokerDesc.setText(broker.getSurveyDesc());
        } else {
            viewBroker.setVisibility(View.GONE);
        }

        // Analytics are logged only for the two known statuses.
        if ("is_commission".equals(commission.getStatus())) {
            ActionUtil.setAction("1-2700004");
        } else if ("is_input".equals(commission.getStatus())) {
            ActionUtil.setAction("1-2700005");
        }

        // Fires after all views are filled, so anything reacting to this notification sees the
        // current commission.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
    }



    private void showRipAnimation() {
    }

    // region: 事件处理 -----------------------------------------------------------------------
    /**
     * 用户登入
     *
     * @param event
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a login causes any action. Passing null reaches getStateOfDelegate, which only
        // shows the loading view; a logout is ignored.
        if (event == null) {
            return;
        }
        if (event.isLogin()) {
            getStateOfDelegate(null);
        }
    }

    /**
     * 城市切换
     *
     * @param event
     */
    @Subscribe
    public void onCityChangeEvent(CityChangeEvent event) {
        // 清空委托标记
        BrivazoApp.setHasDelegatePublished("");

        // 重置该标记
        BrivazoApp.setHasClickDelegateKnowBtn(true);
    }

    /**
     * 城市切换
     *
     * @param event
     */
    @Subscribe
    public void onReceiveCityChange(SelectCityEvent event) {
        // 清空委托标记
        BrivazoApp.setHasDelegatePublished("");

        // 重置该标记
        BrivazoApp.setHasClickDelegateKnowBtn(true);

        if (viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 委托状态变化时显示加载中
     *
     * @param event
     */
    @Subscribe
    public void getStateOfDelegate(DelegateEvent event) {
        // The event is never read, so a null event, as sent by onLoginStatusChange, works the same
        // as a real one.
        if (viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }


    // endregion: 事件处理 --------------------------------------------------------------------

    @Subscribe
    public void onBrokerUnread(BrokerUnreadEvent event) {
        // Unread events are ignored until a commission with a broker has been rendered.
        if (commission == null
            || commission.getBroker() == null
        ) {
            return;
        };

        Broker broker = commission.getBroker();

        // The broker id is compared as a string. Broker id 42 becomes "42", and it must equal the
        // event's broker id exactly.
        if (event.getBrokerId().equals(broker.getId() + "") == false) {
            return;
        }

        // A count of 0 hides the badge; any other value is shown as its number.
        if (event.getUnread() == 0) {
            tvWechatUnread.setVisibility(View.GONE);
        } else {
            tvWechatUnread.setVisibility(View.VISIBLE);
            tvWechatUnread.setText(event.getUnread() + "");
        }
    }

    @OnClick(R.id.tv_community_inventory_count)
    public void communityInventoryCount() {
        if (commission == null
            || commission.getCommunity() == null
        ) {
            return;
        }

        ActionUtil.setActionWithBp("1-2700014", getBeforePageId());
        startActivity(CommunityPropertyActivity.newIntent(mContext, commission.getCommunity()));
    }

    /**
     * 成交记录
     */
    @OnClick(R.id.tv_community_traded_count)
    public void tradedRecords() {
        // The page title is the community name followed by "成交记录", and the URL comes from the
        // commission's url section.
        if (commission == null
            || commission.getUrl() == null
            || commission.getUrl().getCommunityTraded() == null
        ) {
            return;
        }

        ActionUtil.setAction("1-2700015");
        startActivity(WebviewActivity.newIntent(
                mContext,
                commission.getCommunity().getName() + "成交记录",
                commission.getUrl().getCommunityTraded()
        ));
    }

    /**
     * 跳转编辑页面
     */
    @OnClick(R.id.layout_delegate_demand)
    public void editeCommunity() {
        // Editing is allowed only while the status is "is_input" and an inventory is present; in
        // every other case the tap does nothing.
        if (commission == null
            || commission.getInventory() == null
            || !"is_input".equals(commission.getStatus())
        ) {
            return;
        }

        ActionUtil.setAction("1-2700006");
        startActivity(EditPropertyActivity.newIntent(mContext, commission.getInventory(), commission.getId()));
    }

    /**
     * 查看经纪人详情
     */
    @OnClick(R.id.iv_broker_image)
    public void brokerInfo() {
        // Opens the broker profile by the broker's id.
        if (commission == null
            || commission.getBroker() == null
        ) {
            return;
        }

        ActionUtil.setActionWithBp("1-2700007", getBeforePageId());
        startActivity(BrokerInfoActivity.newIntent(mContext, commission.getBroker().getId()));
    }

    /**
     * 跳转微聊
     */
    @OnClick(R.id.btn_wechat)
    public void brokerChat() {
        // Always logs one click action, plus a second action that depends on the status. The
        // commission id goes into the link parameter as a string, and the intent is passed to
        // RedirectUtil.loginAndRedirct instead of startActivity.
        if (commission == null
            || commission.getBroker() == null
        ) {
            return;
        }

        ActionUtil.setActionWithBp("1-2700008", getBeforePageId());

        if ("is_commission".equals(commission.getStatus())) {
            ActionUtil.setActionWithBp("1-2700010", getBeforePageId());
        } else if ("is_input".equals(commission.getStatus())) {
            ActionUtil.setActionWithBp("1-2700011", getBeforePageId());
        }

        Intent chatIntent = ChatActivity.newIntent(mContext, commission.getBroker());
        chatIntent.putExtra("extra_path_key", "EDLJ-0001");
        WechatStatistics.LinkParm linkParm = new WechatStatistics.LinkParm();
        linkParm.delegateId = String.valueOf(commission.getId());
        chatIntent.putExtra("EXTRA_LINK_PARM", linkParm);
        RedirectUtil.loginAndRedirct(mContext, chatIntent);
    }


    /**
     * 卖房动态更多
     */
    @OnClick(R.id.view_dynamic_more)
    public void viewMore() {
        // The guard checks the community and the url section. The page title is fixed and the URL
        // comes from getHouseDynamic.
        if (commission == null
            || commission.getCommunity() == null
            || commission.getUrl() == null
        ) {
            return;
        }

        ActionUtil.setAction("1-2700012");
        startActivity(WebviewActivity.newIntent(mContext, "卖房动态", commission.getUrl().getHouseDynamic()));
    }

    /**
     * 均价走势
     */
    @OnClick(R.id.tv_community_price_average)
    public void priceTrace() {
        // The page title is the community name followed by "在售均价", and the URL comes from
        // getCommunityPriceChat.
        if (commission == null
                || commission.getCommunity() == null
                || commission.getUrl() == null
        ) {
            return;
        }

        ActionUtil.setAction("1-2700013");
        startActivity(WebviewActivity.newIntent(
                mContext,
                commission.getCommunity().getName() + "在售均价",
                commission.getUrl().getCommunityPriceChat()
        ));
    }

    @OnClick(R.id.exception_wrapper)
    public void onReloadClick() {
        // Reloading reuses onFirstUserVisible, so the loading view reappears before the new
        // request goes out.
        onFirstUserVisible();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // 房东中心
        if (requestCode == REQUEST_COMMISSION) {
            // Both loading and error views are hidden first. An empty body means no commission:
            // the empty view and the search child are shown. Otherwise the data is rendered and
            // the search child removed.
            viewLoading.setVisibility(View.GONE);
            exceptView.setVisibility(View.GONE);

            boolean isEmptyData = TextUtils.isEmpty(result);

            // 当没有委托的时候
            if (isEmptyData) {
                viewCommissionEmpty.setVisibility(View.VISIBLE);

                showDefaultPage(true);

                return;
            }

            renderData(result);
            showDefaultPage(false);

            if (commission != null) {
                // The published marker is the commission id as a string, so 1234 is stored as
                // "1234". It is skipped if parsing gave no commission.
                BrivazoApp.setHasDelegatePublished(commission.getId() + "");
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // A 400 status means no commission: the marker is cleared and the search child is shown.
        // Any other failure, including one with no HTTP response, shows the error view and hides
        // the container. The method returns true for every request code.
        if (requestCode == REQUEST_COMMISSION) {
            viewLoading.setVisibility(View.GONE);
            viewCommissionEmpty.setVisibility(View.VISIBLE);

            // 400 表示没有委托，展示搜索小区界面
            if (error != null
                && error.getResponse() != null
                && error.getResponse().getStatus() == 400
            ) {
                BrivazoApp.setHasDelegatePublished("");
                showDefaultPage(true);
            } else {
                exceptView.setVisibility(View.VISIBLE);
                communityContainer.setVisibility(View.GONE);
            }
        }
        return true;
    }

    private void showErrorOrRenderedView() {
        exceptView.setVisibility(View.GONE);

        // 当没有委托的时候
        if (false ==  BrivazoApp.getInstance().isHasDelegatePublished()) {
            showDefaultPage(true);
        } else {
            viewCommissionEmpty.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected String getPageId() {
        // The page id this fragment reports, separate from the action codes passed to ActionUtil.
        return "1-2700000";
    }


    /**
     * 渲染小区信息
     *
     * @param result
     */
    void renderData(String result) {

        // The reply is expected to hold "items" and "status" at the top level, as in
        // {"status":"is_input","items":{...}}. The status is copied into the model because
        // initView and the click handlers branch on getStatus.
        viewCommissionEmpty.setVisibility(View.GONE);

        JSONObject jsonObject = JSON.parseObject(result);

        commission = JSON.parseObject(jsonObject.getString("items") , CommissionModel.class);

        if (commission != null) {
            commission.setStatus(jsonObject.getString("status"));
        }

        initView();
    }

}
