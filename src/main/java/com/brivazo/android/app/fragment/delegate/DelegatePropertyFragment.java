/*
 * Screen showing the user's single property-sale delegation: a commission request fires when the
 * fragment first becomes visible and again on each later visit. The JSON reply is parsed into the
 * shared commission field, and initView renders it into the injected views. An empty or failed
 * reply instead shows the empty view and embeds a community-search child fragment. Otto
 * subscriptions update the loading state and the broker unread badge. Click handlers read the same
 * commission field, so they do nothing until a reply has been parsed.
 */
package com.brivazo.android.app.fragment.delegate;

import android.content.Intent;
import android.os.Bundle;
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
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.CommissionModel;
import com.brivazo.android.app.model.DelegatePropDynamic;
import com.brivazo.android.app.model.event.BrokerUnreadEvent;
import com.brivazo.android.app.model.event.DelegateEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lazily loaded: the base class calls onFirstUserVisible once and onUserVisible on later returns,
 * and the HTTP callbacks are routed back by request code.
 */
public class DelegatePropertyFragment extends BaseLazyFragment {

    private static final int REQUEST_DELEGATE = 2; 
    /**
     * Created on first need and reused, so repeated empty replies reuse the same child instance.
     */
    private BaseFragment homeDelegateSearchCommunityFragment;

    @InjectView(R.id.iv_toprank_broker)
    ImageView ivToprankBroker;
    @InjectView(R.id.iv_broker_image)
    RoundedImageView ivBrokerImage;
    @InjectView(R.id.tv_broker_name)
    TextView tvBrokerName;
    @InjectView(R.id.tv_reviewVisitRate)
    TextView tvReviewVisitRate;
    @InjectView(R.id.tv_broker_desc)
    TextView tvBrokerDesc;
    @InjectView(R.id.tv_view_count)
    TextView tvViewCount;
    @InjectView(R.id.tv_visit_count)
    TextView tvVisitCount;

    @InjectView(R.id.btn_wechat)
    CustomText btnWechat;

    @InjectView(R.id.tv_community_price_average)
    TextView tvCommunityPriceAverage;

    @InjectView(R.id.tv_community_inventory_count)
    TextView tvCommunityInventoryCount;

    @InjectView(R.id.tv_community_traded_count)
    TextView tvCommunityTradedCount;

    @InjectView(R.id.tv_delegate_edit)
    TextView tvDelegateEdit;
    @InjectView(R.id.tv_broker_words)
    TextView tvBrokerWords;

    @InjectView(R.id.view_loading)
    LinearLayout viewLoading;

    @InjectView(R.id.view_commission_empty)
    View viewCommissionEmpty;

    @InjectView(R.id.titleBar)
    TitleBar titleBar;

    @InjectView(R.id.layout_delegate_active_success)
    View activeDelegate;

    @InjectView(R.id.layout_delegate_visit_history)
    LinearLayout visitHistory;

    @InjectView(R.id.tv_community_info_title)
    TextView tvCommunityInfoTitle;

    @InjectView(R.id.tv_wechat_unread)
    TextView tvWechatUnread;

    @InjectView(R.id.view_dynamic_more)
    TextView viewDynamicMore;

    // 需求区域
    @InjectView(R.id.layout_delegate_demand_container)
    LinearLayout layoutDelegateDemandContainer;
    @InjectView(R.id.layout_broker)
    LinearLayout viewBroker;
    /**
     * Latest parsed reply; null until a successful non-empty response contains items, and every
     * click handler checks it first.
     */
    private CommissionModel commission;

    /**
     * Request code passed to getCallBack and matched in onHttpSuccess, onHttpFailed and
     * onSuccessMockData.
     */
    private static final int REQUEST_COMMISSION = 101;

    /**
     * 获得一个新的Fragment实例
     */
    public static DelegatePropertyFragment getInstance() {
        DelegatePropertyFragment fragment = new DelegatePropertyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be injected before anything touches the annotated fields; ButterKnife.reset
        // in onDestroyView nulls them again.
        View view = inflater.inflate(R.layout.fragment_delegate_property, container, false);
        ButterKnife.inject(this, view);

        // Registers the @Subscribe methods below with the event bus; it is paired with the
        // unregister in onDestroyView, so events stop once the view is gone.
        EventHelper.getHelper().register(this);

        ActionUtil.setActionWithBp("1-2700001", getBeforePageId());
        showRipAnimation();
        return view;
    }

    /**
     * True embeds the search child fragment (the empty-state page); false removes it once real
     * data has arrived.
     */
    private void showDefaultPage(boolean isShow) {
        if (isShow) {

            ActionUtil.setAction("1-2700002");

            // Built once and kept, so toggling back to the default page does not recreate it.
            if (homeDelegateSearchCommunityFragment == null) {
                homeDelegateSearchCommunityFragment = new HomeDelegateSearchCommunityFragment();
            }

            // commitAllowingStateLoss is used because this runs from network callbacks that may
            // arrive after the activity saved its state, where a plain commit would throw
            // IllegalStateException.
            if (!homeDelegateSearchCommunityFragment.isInLayout()) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.layout_home_delegate_container, homeDelegateSearchCommunityFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // Removing is only attempted when the child is actually attached, so a first non-empty
            // reply with no child fragment is a no-op.
            if (homeDelegateSearchCommunityFragment != null && homeDelegateSearchCommunityFragment.isAdded()) {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(homeDelegateSearchCommunityFragment)
                        .commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onFirstUserVisible() {
        // Only the first load shows the loading overlay; onHttpSuccess and onHttpFailed hide it
        // again.
        viewLoading.setVisibility(View.VISIBLE);
        ApiClient.getDelegateApi().getDelegateCommision(getCallBack(REQUEST_COMMISSION));
    }

    @Override
    public void onUserVisible() {
        // Later visits refetch silently, so the screen reflects changes made elsewhere, such as
        // edits in EditPropertyActivity.
        ApiClient.getDelegateApi().getDelegateCommision(getCallBack(REQUEST_COMMISSION));


        // 页面可见时请求一次定位
        DevUtil.d("fred", "onUserVisible");
        // Each visit also asks the app for a fresh location fix.
        requestPosManual();
    }

    /**
     * 手动请求一次定位
     */
    private void requestPosManual() {
        // Guarded because the application instance is read through a static getter.
        if (BrivazoApp.getInstance() != null) {
            BrivazoApp.getInstance().initMyLocation();
        }
    }


    @Override
    public void onUserInvisible() {
    }

    /**
     * 创建一个需求的Label
     */
    private View createDemandLabel(String label, String value) {
        // Inflated with a null root, so the label's own root layout params are dropped and the
        // container's defaults apply when it is added.
        View labelView = LayoutInflater.from(mContext).inflate(R.layout.view_demand_label, null);
        ((TextView) labelView.findViewById(R.id.tv_label)).setText(label);
        ((TextView) labelView.findViewById(R.id.tv_value)).setText(value);

        return labelView;
    }

    private void initView() {
        // A null model only logs, leaving whatever the views showed before untouched.
        if (commission == null) {
            DevUtil.d("fred", "at DelegatePropertyFragment line 210::initView  commission == null");


        } else {
            final Broker broker = commission.getBroker();

            tvViewCount.setText("" + commission.getViewCount());
            tvVisitCount.setText("" + commission.getVisitCount());

            // Dynamic entries drive the activity panel; an empty or null list hides the whole
            // panel.
            List<DelegatePropDynamic> list = commission.getDynamic();
            if (list != null && list.size() > 0) {
                activeDelegate.setVisibility(View.VISIBLE);


                // Cleared first because initView runs on every visit, and rows would otherwise
                // pile up.
                if (visitHistory.getChildCount() > 0) {
                    visitHistory.removeAllViews();
                }
                viewDynamicMore.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {
                    SellTraceAdapter adapter = new SellTraceAdapter(getActivity(), list);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    int len = list.size();
                    // At most two rows are shown: with 3 entries the loop stops at i = 2, and with
                    // 1 entry it adds a single row.
                    for (int i = 0; i < len && i < 2; i++) {
                        visitHistory.addView(adapter.getItemView(null, i), linearParams);
                    }

                    // The threshold is two or more entries, so exactly 2 entries also shows the
                    // "more" link, which opens the full list in a web page.
                    if ( list.size() >= 2) {
                        viewDynamicMore.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activeDelegate.setVisibility(View.GONE);
            }

            // The status string comes from the top-level JSON, copied in renderData. "is_input"
            // shows the edit entry and hides the broker hint; "is_commission" does the reverse;
            // any other status leaves both as they were.
            if ("is_input".equals(commission.getStatus())) {
                tvDelegateEdit.setVisibility(View.VISIBLE);

                ((View)tvBrokerWords.getParent()).setVisibility(View.GONE);
            } else if ("is_commission".equals(commission.getStatus())) {
                tvDelegateEdit.setVisibility(View.GONE);

                // 设置顾问提示语
                tvBrokerWords.setText(commission.getRemind());
                ((View)tvBrokerWords.getParent()).setVisibility(View.VISIBLE);
            }

            // 显示需求
            if (layoutDelegateDemandContainer.getChildCount() > 0) {
                layoutDelegateDemandContainer.removeAllViews();
            }

            // Expects community and bedroom to be present in the reply, as both are dereferenced
            // here without checks.
            layoutDelegateDemandContainer.addView(createDemandLabel("小区：", commission.getCommunity().getName()));
            layoutDelegateDemandContainer.addView(createDemandLabel("户型：", commission.getBedroom().getName()));

            // The third label depends on status: price while the listing is still being filled in,
            // time otherwise. Edit visibility is set again here, so any status other than
            // "is_input" ends with edit hidden.
            if ("is_input".equals(commission.getStatus())) {
                layoutDelegateDemandContainer.addView(createDemandLabel("价格：", commission.getPrice()));
                tvDelegateEdit.setVisibility(View.VISIBLE);
            } else {
                layoutDelegateDemandContainer.addView(createDemandLabel("时间：", commission.getTime()));
                tvDelegateEdit.setVisibility(View.GONE);
            }
            layoutDelegateDemandContainer.addView(createDemandLabel("状态：", commission.getDesc()));

            // 小区相关信息有任一项时才显示标题
            boolean hasCommunityInfo = false;

            // 在售均价
            if (!TextUtils.isEmpty(commission.getCommunity().getAveragePrice())) {
                hasCommunityInfo = true;
                ((View)tvCommunityPriceAverage.getParent()).setVisibility(View.VISIBLE);
                String tTitle = "在售均价：";
                // Text size in pixels rounded to an int for the font tag, e.g. 42.6 becomes 43.
                int size = Math.round(tvCommunityPriceAverage.getTextSize());
                // Builds HTML with the price value in bold and its unit plain, both in the price
                // color, then renders it through Html.fromHtml.
                String result = tTitle
                        + "<font size='" + size + "'" +
                        " color='" + CommonUtil.toHtmlColor(mContext, R.color.agjPriceTextColor) + "'>" +
                        "<b>" + commission.getCommunity().getAveragePrice() + "</b>" +
                        "</font>" +
                        "<font size='" + size + "'" +
                        " color='" + CommonUtil.toHtmlColor(mContext, R.color.agjPriceTextColor) + "'>" +
                        commission.getCommunity().getAveragePriceUnit() + "</font>";

                tvCommunityPriceAverage.setText(Html.fromHtml(result));
            } else {
                ((View)tvCommunityPriceAverage.getParent()).setVisibility(View.GONE);
            }

            // 在售房源
            if (commission.getCommunity().getInventoryCount() != 0) {
                hasCommunityInfo = true;
                ((View)tvCommunityInventoryCount.getParent()).setVisibility(View.VISIBLE);

                String tTitle = "在售房源";
                // Full-width parentheses around the count, e.g. 12 gives "在售房源（12套）"; a count of 0
                // hides the row instead.
                String tCount = "（" + commission.getCommunity().getInventoryCount() + "套）";

                String sContent = tTitle + tCount;
                tvCommunityInventoryCount.setText(sContent);
            } else {
                ((View)tvCommunityInventoryCount.getParent()).setVisibility(View.GONE);
            }

            // 成交记录
            if (commission.getCommunity().getTradedCount() != 0) {
                hasCommunityInfo = true;
                ((View)tvCommunityTradedCount.getParent()).setVisibility(View.VISIBLE);

                String tTitle = "成交记录";
                String tCount = "（" + commission.getCommunity().getTradedCount() + "套）";
                String sContent = tTitle + tCount;
                tvCommunityTradedCount.setText(sContent);
            } else {
                ((View)tvCommunityTradedCount.getParent()).setVisibility(View.GONE);
            }

            // The section title appears only if at least one of the three rows is shown; with
            // price empty and both counts 0 it is hidden.
            if (!hasCommunityInfo) {
                tvCommunityInfoTitle.setVisibility(View.GONE);
            } else {
                tvCommunityInfoTitle.setVisibility(View.VISIBLE);
                tvCommunityInfoTitle.setText(commission.getCommunity().getName() + "相关信息");
            }

            // broker 显示区域
            if (broker != null) {
                // Without a broker the whole broker block is hidden, and brokerInfo and brokerChat
                // then do nothing.
                viewBroker.setVisibility(View.VISIBLE);
                // 设置头像
                ImageLoader.getInstance().displayImage(broker.getAvatar(), ivBrokerImage);

                // 设置客户经理名称
                tvBrokerName.setText(broker.getName());
                // The rate is appended with a percent sign, e.g. 91 shows as "好评率：91%".
                tvReviewVisitRate.setText("好评率：" + broker.getReviewVisitRate() + "%");
                ((View)tvBrokerDesc.getParent()).setVisibility(View.VISIBLE);
                tvBrokerDesc.setText(broker.getSurveyDesc());
            } else {
                viewBroker.setVisibility(View.GONE);
            }

            // 区域曝光
            if ("is_commission".equals(commission.getStatus())) {
                // Records an exposure action that depends on status; other statuses record
                // nothing.
                ActionUtil.setAction("1-2700004");
            } else if ("is_input".equals(commission.getStatus())) {
                ActionUtil.setAction("1-2700005");
            }
        }
    }


    private void showRipAnimation() {
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a login, not a logout, reaches getStateOfDelegate.
        if (event != null && event.isLogin()) {
            getStateOfDelegate(null);
        }
    }

    @Subscribe
    public void getStateOfDelegate(DelegateEvent commissionStateChange) {
        // This only shows the loading overlay and issues no request itself. The null check covers
        // events that arrive after ButterKnife.reset has cleared the view.
        if (viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onBrokerUnread(BrokerUnreadEvent event) {
        // Ignored until a commission with a broker is loaded.
        if (commission != null) {
            Broker broker = commission.getBroker();
            if (broker == null) {
                return ;
            }

            // The event carries the broker id as a string, so the numeric id is turned into a
            // string by concatenation before comparing.
            if (event.getBrokerId().equals("" + broker.getId())) {
                // A count of zero hides the badge; any other value shows it as text.
                if (event.getUnread() == 0) {
                    tvWechatUnread.setVisibility(View.GONE);
                } else {
                    tvWechatUnread.setVisibility(View.VISIBLE);
                    tvWechatUnread.setText("" + event.getUnread());
                }
            }
        }
    }

    @OnClick(R.id.tv_community_inventory_count)
    public void communityInventoryCount() {
        // Opens the community's listing only when the commission and its community are loaded.
        if (commission != null && commission.getCommunity() != null) {
            ActionUtil.setActionWithBp("1-2700014", getBeforePageId());
            startActivity(CommunityPropertyActivity.newIntent(mContext, commission.getCommunity()));
        }
    }

    @OnClick(R.id.tv_community_traded_count)
    public void tradedRecords() {
        // Needs both the url block and its traded link; the title is the community name followed
        // by "成交记录".
        if (commission != null) {
            if (commission.getUrl() != null) {
                if (commission.getUrl().getCommunityTraded() != null) {
                    ActionUtil.setAction("1-2700015");
                    startActivity(WebviewActivity.newIntent(mContext, commission.getCommunity().getName() + "成交记录", commission.getUrl().getCommunityTraded()));
                } 
            }
        }
    }

    @OnClick(R.id.tv_delegate_edit)
    public void editeCommunity() {
        if (commission != null) {
            // Editing is offered only while status is "is_input" and an inventory object exists,
            // mirroring when initView shows the edit entry.
            if (commission.getInventory() != null && "is_input".equals(commission.getStatus())) {
                ActionUtil.setAction("1-2700006");
                startActivity(EditPropertyActivity.newIntent(mContext, commission.getInventory(), commission.getId()));
            }
        }
    }

    @OnClick(R.id.layout_broker)
    public void brokerInfo() {
        if (commission != null) {
            if (commission.getBroker() != null) {
                ActionUtil.setActionWithBp("1-2700007", getBeforePageId());
                startActivity(BrokerInfoActivity.newIntent(mContext, commission.getBroker().getId()));
            }
        }
    }

    @OnClick(R.id.btn_wechat)
    public void brokerChat() {
        if (commission != null) {
            if (commission.getBroker() != null) {
                // A general chat action is always recorded, then a second one chosen by status.
                ActionUtil.setActionWithBp("1-2700008", getBeforePageId());

                if ("is_commission".equals(commission.getStatus())) {
                    ActionUtil.setActionWithBp("1-2700010", getBeforePageId());
                } else if ("is_input".equals(commission.getStatus())) {
                    ActionUtil.setActionWithBp("1-2700011", getBeforePageId());
                }


                // The broker object goes into the chat intent, and a fixed path key is added as an
                // extra.
                Intent intent = ChatActivity.newIntent(mContext, commission.getBroker());
                intent.putExtra("extra_path_key", "EDLJ-0001");
                // The intent goes through RedirectUtil.loginAndRedirct rather than startActivity,
                // so navigation is left to that helper.
                RedirectUtil.loginAndRedirct(mContext, intent);
             }
        }
    }

    @OnClick(R.id.view_dynamic_more)
    public void viewMore() {
        if (commission != null) {
            // Checks community and url but not the house-dynamic link itself before opening the
            // web page.
            if (commission.getCommunity() != null && commission.getUrl() != null) {
                ActionUtil.setAction("1-2700012");
                startActivity(WebviewActivity.newIntent(mContext, "卖房动态", commission.getUrl().getHouseDynamic()));
            }
        }
    }

    @OnClick(R.id.tv_community_price_average)
    public void priceTrace() {
        if (commission != null) {
            // The title is the community name followed by "在售均价", and the link is the price chart
            // url from the reply.
            if (commission.getCommunity() != null && commission.getUrl() != null) {
                ActionUtil.setAction("1-2700013");
                startActivity(WebviewActivity.newIntent(mContext, commission.getCommunity().getName() + "在售均价", commission.getUrl().getCommunityPriceChat()));
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_COMMISSION: {
                viewLoading.setVisibility(View.GONE);

                // An empty body counts as "no delegation". A non-empty body without "items" gives
                // items == null and stores an empty id below.
                boolean isEmpty = TextUtils.isEmpty(result);
                JSONObject items = isEmpty ? null : JSON.parseObject(result).getJSONObject("items");
                // Publishes the delegation id, or an empty string, app-wide before rendering.
                BrivazoApp.getInstance().setHasDelegatePublished(items == null ? "" : items.getString("id"));
                // The empty case shows the empty view plus the search child; otherwise the data is
                // rendered and the child removed.
                if (isEmpty) {
                    viewCommissionEmpty.setVisibility(View.VISIBLE);
                    showDefaultPage(true);
                } else {
                    renderData(result);

                    showDefaultPage(false);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
            case REQUEST_COMMISSION: {
                // Failure is treated like an empty reply: overlay hidden, empty view and search
                // child shown.
                viewLoading.setVisibility(View.GONE);
                viewCommissionEmpty.setVisibility(View.VISIBLE);
                showDefaultPage(true);

                break;
            }
        }
        // Returns true for every request code, including ones this fragment does not handle.
        return true;
    }

    @Override
    protected boolean onForceSuccessEnabled() {
        return false;
     }

    @Override
    protected boolean onMockEnabled() {
        return false;
    }

    @Override
    protected String onSuccessMockData(int requestCode) {
        // Canned commission reply for REQUEST_COMMISSION, shaped like the real one: status at the
        // top level, details under "items".
        switch (requestCode) {
            case REQUEST_COMMISSION: {
                return "{\"status\":\"is_commission\",\"items\":{\"community\":{\"id\":\"3637\",\"name\":\"万科广场\",\"averagePrice\":\"10000\",\"averagePriceUnit\":\"元/平米\",\"inventoryCount\":\"12\",\"tradedCount\":\"0\"},\"bedroom\":{\"id\":\"3\",\"name\":\"二室\"},\"time\":\"2016-03-2119:43:00委托房源\",\"desc\":\"等待顾问挂牌出售\",\"remind\":\"赶快聊聊,顾问会帮你挂牌出售房源\",\"broker\":{\"id\":\"40980\",\"name\":\"李明\",\"surveyDesc\":\"服务过本小区6位房东\",\"avatar\":\"http://img.test.example/avatar\",\"reviewVisitRate\":\"91\"},\"url\":{\"communityTraded\":\"http://web.test.example/community/3637/traded\",\"communityPriceChat\":\"http://web.test.example/community/3637/price-trend\"}}}";
            }
        }
        // Any other request code defers to the base class.
        return super.onSuccessMockData(requestCode);
    }

    /**
     *数据展示
     */
    void renderData(String result) {
        // Hidden before parsing, even if items later turns out null.
        viewCommissionEmpty.setVisibility(View.GONE);

        // commission 有可能为空的
        JSONObject json = JSON.parseObject(result);
        // Items are re-serialized with getString and parsed into the model; a missing "items" key
        // leaves commission null.
        commission = JSON.parseObject(json.getString("items"), CommissionModel.class);

        if (commission != null) {
            // Status sits beside "items" rather than inside it, so it is copied onto the model by
            // hand.
            commission.setStatus(json.getString("status"));
        }
        // 初始化数据
        initView();
    }

    @Override
    protected String getPageId() {
        // Fixed page id this fragment reports to the base class.
        return "1-2700000";
    }
}
