/*
 * Shows one broker's profile in a list header and, below it, the listings that broker handles,
 * with bottom actions to share, call or chat. A positive broker id from the arguments triggers a
 * broker-info request. Its reply sets brokerType, fills the header through ViewHolder, and then
 * starts the listing request: a paged property list for type 2 or a single unpaged new-house list
 * for type 9. All HTTP replies arrive through onHttpSuccess or onHttpFailed, keyed by request
 * code, and these switch among the loading, empty, no-connection and content layers. The fragment
 * and its inner ViewHolder share the broker, brokerType and brokerId fields.
 */
package com.brivazo.android.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.BrokerCommentActivity;
import com.brivazo.android.app.activity.property.BrokerDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.NewHouseAdapter;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.app.widget.SmoothListView.SmoothListView;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 经纪人详情
 */

public class BrokerInfoFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    // 房源经纪人类型
    public static final int PROP_BROKER_TYPE = 2;

    //新房经纪人类型
    public static final int NEWHOUSE_BROKER_TYPE = 9;
    //每页大小
    private static final int PER_PAGE = 8;
    //请求房源列表
    private static final int REQUEST_PROP_LIST = 1;
    //请求新房列表
    private static final int REQUEST_NEW_HOUSE_LIST = 2;
    //请求经理人信息
    private static final int REQUEST_BROKER = 32;
    //房源经纪人请求参数
    private static final String BROKER_ID = "BROKER_ID";
    /**
     * These are argument keys written by newInstance. BROKER_ID and EXTRA_PROPERTY are read back
     * in onActivityCreated under the same keys.
     */
    private static final String LINKPARAM = "LINKPARAM";
    public static final String EXTRA_PROPERTY = "EXTRA_PROPERTY";
    // 下一页
    int nextPage;
    // 请求参数
    PropFilterParm parm;
    // 公共的view
    View commView;
    /**
     * The broker parsed from the latest broker-info reply, null until that reply arrives. The
     * share actions, call, chat and broker-block click all do nothing while it is null.
     */
    Broker broker;

    private String pathPage;
    private WechatStatistics.LinkParm linkParm;
    private Property property;

    /**
     * Backing lists for the two adapters. properties is replaced on page 1 and appended to on
     * later pages, and the item click handler indexes into whichever list matches brokerType.
     */
    private List<Property> properties = new ArrayList<>();
    private List<NewHouse> newHouses = new ArrayList<>();
    private ViewHolder vh;
    private PropertyAdapter adapter;
    private NewHouseAdapter newHouseAdapter;
    /**
     * Read from the arguments, where -2 marks an absent argument. A non-positive value shows the
     * empty layer instead of sending a request.
     */
    private long brokerId;

    //经纪人类型
    private int brokerType;
    /**
     * The view fields below are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are valid only between those two calls.
     */
    @InjectView(R.id.smooth_listView_broker_info)
    SmoothListView smoothListView;
    @InjectView(R.id.search_view_titleBar)
    SearchTitleBar searchBar;
    @InjectView(R.id.tv_broker_desc_share)
    TextView tvBrokerDescShare;
    @InjectView(R.id.tv_broker_desc_call)
    TextView tvBrokerDescCall;
    @InjectView(R.id.view_broker_desc_wechat)
    RelativeLayout viewBrokerDescWechat;
    @InjectView(R.id.layout_loading)
    View layoutLoading;
    @InjectView(R.id.layout_empty)
    EmptyContentView layoutEmpty;
    @InjectView(R.id.layout_except)
    LinearLayout layoutExcept;
    @InjectView(R.id.view_bottom_broker)
    LinearLayout viewBottomBroker;
    @InjectView(R.id.broker_info_bottom_line)
    View bottomLine;

    /**
     * Created on the first share tap and reused afterwards. Its listener is therefore built once
     * and reads the broker field at click time.
     */
    private ShareDialog shareDialog;

    /**
     * Layer codes accepted by showViewLayer, which handles exactly one code per call. SHOW_VIEW,
     * like any unmatched value, hides all three overlay layers.
     */
    private static final int SHOW_VIEW = 1;
    private static final int SHOW_LOADING = 2;
    private static final int SHOW_EMPTY = 4;
    private static final int SHOW_NO_CONNECTION = 8;
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";
    public static final String ARGUMENT_IS_SHOW_AD = "ARGUMENT_IS_SHOW_AD";
    public static final String ARGUMENT_EMPTY_LAYOUT_ID = "ARGUMENT_EMPTY_LAYOUT_ID";


    /**
     * 新建实例
     *
     * @param linkParm   微信信息
     * @param pathPage   路径页面
     * @param brokerId   经纪人id
     * @param mProperty  属性
     */

    public static BrokerInfoFragment newInstance(WechatStatistics.LinkParm linkParm, String pathPage, long brokerId, Property mProperty) {

        // Packs the broker id, link parameters, path page and property into the arguments so they
        // survive fragment re-creation. Nothing is requested until onActivityCreated.
        BrokerInfoFragment fragment = new BrokerInfoFragment();
        Bundle args = new Bundle();
        args.putLong(BROKER_ID, brokerId);
        args.putParcelable(LINKPARAM, linkParm);
        args.putString("extra_path_key", pathPage);
        args.putParcelable(EXTRA_PROPERTY, mProperty);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 创建fragment视图
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the main layout without attaching it and binds its views into the fields. The
        // header is inflated separately with no parent and is attached to the list only in
        // initView.
        View rootView = inflater.inflate(R.layout.fragment_broker_info, container, false);
        ButterKnife.inject(this, rootView);
        commView = View.inflate(getActivity(), R.layout.fragment_header_broker_info, null);
        return rootView;
    }


    /**
     * fragment创建成功后
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
       
        // The three setup calls run before the arguments are read, because the broker reply relies
        // on the header holder, list listener and overlays they prepare.
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        initView();
        initListener();
        if (getArguments() != null) {
            pathPage = getArguments().getString("extra_path_key");
            linkParm = getArguments().getParcelable("EXTRA_LINK_PARM");
            if (linkParm == null) {
                linkParm = new WechatStatistics.LinkParm();
            }
            property = getArguments().getParcelable(EXTRA_PROPERTY);
            // For example, an absent id yields -2, and nothing is requested or shown. An id of 0
            // or -1 shows the empty layer with a fixed message, while 15 shows the loading layer
            // and requests broker 15.
            brokerId = getArguments().getLong(BROKER_ID, -2);
            if (brokerId != -2) {
                if (brokerId <= 0 ) {
                    showViewLayer(SHOW_EMPTY);
                    layoutEmpty.initView(R.drawable.pic_ajgw, "安家顾问已离职，不再继续服务");
                } else {
                    showViewLayer(SHOW_LOADING);
                    requestBrokerInfo(brokerId);
                }
            }
        }
        // Paging starts at 1 here, and onRefresh resets it again before each first-page request.
        nextPage = 1;
    }


    /**
     * 初始化titlebar
     */

    private void initTitleBar() {
        searchBar.setMode((byte) 1);
        // Both menu slots get a transparent icon and onMenuClick ignores taps, so only the back
        // button has an effect.
        searchBar.setMenuIcon(1, R.drawable.transparent);
        searchBar.setMenuIcon(2, R.drawable.transparent);
        searchBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) { }
            @Override
            public void onBackClick(View v) {
                getActivity().onBackPressed();
            }
            @Override
            public void launchQuerySearch(String query) {
            }

            @Override
            public void onMenuClick(View v, int whichMenu) {
            }
        });
    }


    /**
     * 初始化view
     */

    private void initView() {

        // The holder binds its views and click handlers from commView before the header is added
        // to the list, so bindData can reach them once the broker reply arrives.
        vh = new ViewHolder(getActivity(), commView);
        smoothListView.addHeaderView(commView);
    }


    /**
     * 数据绑定
     * @param broker 经纪人
     */

    private void bindData(Broker broker) {

        // Returns without change when either the broker or the holder is missing. brokerType is
        // set from the same reply just before this call. For any type other than 2
        // (PROP_BROKER_TYPE) or 9 (NEWHOUSE_BROKER_TYPE), no adapter is set and the type-specific
        // visibility stays as the layout declares it.
        if (broker == null || vh == null)
            return;
        if (brokerType == 2) {
            adapter = new PropertyAdapter(getActivity(), properties, 0);
            smoothListView.setAdapter(adapter);
        } else if (brokerType == 9) {
            newHouseAdapter = new NewHouseAdapter(getActivity(), newHouses);
            smoothListView.setAdapter(newHouseAdapter);
        }
        if (brokerType == 2) {
            tvBrokerDescShare.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            vh.ivRightCursor.setVisibility(View.VISIBLE);
            vh.llBrokerDescGoodraise.setVisibility(View.VISIBLE);
            vh.tvBrokerDescWorkplace.setVisibility(View.VISIBLE);
            vh.tvBrokerName.setPadding(0, 0, 0, 0);
        } else if (brokerType == 9) {
            tvBrokerDescShare.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            vh.ivRightCursor.setVisibility(View.GONE);
            vh.llBrokerDescGoodraise.setVisibility(View.GONE);
            vh.tvBrokerDescWorkplace.setVisibility(View.GONE);
            // For type 9, the name is pushed down by 15sp converted to pixels and truncated. At a
            // scaled density of 1.5 that is 22.5, giving a top padding of 22.
            vh.tvBrokerName.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()), 0, 0);
        }
        vh.tvBrokerName.setText(broker.getName());
        if(broker.getTeam() != null){
            vh.tvBrokerDescWorkplace.setText(broker.getTeam().getName());
        } else {
            vh.tvBrokerDescWorkplace.setText("");
        }

        if (broker.getAvatarImage() != null && !TextUtils.isEmpty(broker.getAvatarImage().getUrl())) {
            ImageHelper.displayImage(broker.getAvatarImage().getUrl(), ImageSize.w200, vh.ivBrokerDescAvatar);
        }
        // Type 9 adds a suffix to the familiar-blocks text and type 2 does not. With a non-empty
        // string and any other type, the text keeps its previous value.
        if (!TextUtils.isEmpty(broker.getEngagedBlocksStr())) {
            if (brokerType == 9) {
                vh.tvBrokerDescBlockFamilarValue.setText("熟悉" + broker.getEngagedBlocksStr() + "的楼盘");
            } else if (brokerType == 2) {
                vh.tvBrokerDescBlockFamilarValue.setText("熟悉" + broker.getEngagedBlocksStr());
            }
        } else {
            vh.tvBrokerDescBlockFamilarValue.setText("");
        }

        // For example, a nonzero review count with a rate of 98, unit "%" and 45 good reviews
        // reads 98%（45条好评）. A count of 0 shows a fixed 100%.
        if (0 != broker.getVisitReviewCount()) {
            vh.tvBrokerDescGoodraiseValue.setText(broker.getReviewVisitRate() + broker.getVisitReviewRateUnit() + "（" + broker.getVisitReviewGoodCount() + "条好评）");
        } else {
            vh.tvBrokerDescGoodraiseValue.setText("100%");
        }

        // Each badge is shown or hidden on its own flag, so several can be visible at once.
        if (broker.isGoldenBroker()) {
            vh.ivGradeBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivGradeBroker.setVisibility(View.GONE);
        }

        if (broker.isSilverBroker()) {
            vh.ivSilverBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivSilverBroker.setVisibility(View.GONE);
        }

        if (broker.isDiamondBroker()) {
            vh.ivDiamondBroker.setVisibility(View.VISIBLE);
        } else {
            vh.ivDiamondBroker.setVisibility(View.GONE);
        }

        if (broker.isSuperMan()) {
            vh.ivWechatbest.setVisibility(View.VISIBLE);
        } else {
            vh.ivWechatbest.setVisibility(View.GONE);
        }

        // The league badge needs a non-zero id and a broker not flagged isBrivazo.
        if (broker.getId() != 0 && !broker.isBrivazo()) {
            vh.tvLeague.setVisibility(View.VISIBLE);
        } else {
            vh.tvLeague.setVisibility(View.GONE);
        }
    }


    /**
     * 请求经理人信息
     * @param brokerId 经纪人id
     */

    private void requestBrokerInfo(long brokerId) {

        // Requests the broker by its id as a string, with a fixed first argument. The reply is
        // routed to onHttpSuccess or onHttpFailed under REQUEST_BROKER.
        ApiClient.getPropertyApi().getBrokerInfo("3.2", "" + brokerId, getCallBack(REQUEST_BROKER));
    }


    /**
     * 请求房源列表
     */

    protected void reqPropList() {

        // The filter is built once from brokerId and then reused, so later pages keep the same
        // filter and only nextPage changes. Each call asks for page nextPage with a page size of
        // 8.
        if (parm == null) {
            parm = new PropFilterParm();
            parm.brokerId = String.valueOf(brokerId);
        }
        ApiClient.getPropertyApi().getPropertyList(parm.getParm(), nextPage, PER_PAGE, getCallBack(REQUEST_PROP_LIST));
    }


    /**
     * 请求新房列表
     */

    private void requestNewhouseList() {

        // The whole new-house list is requested in one call with no page or size arguments.
        ApiClient.getPropertyApi().getNewhouseList(String.valueOf(brokerId), getCallBack(REQUEST_NEW_HOUSE_LIST));
    }


    /**
     * 分享事件
     */

    void onShareClick() {

        // The action code is recorded on every tap, before the dialog is shown, whether or not a
        // broker has loaded.
        ActionUtil.setAction("1-230019");
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(getActivity(), new ShareDialog.ShareItemClickListener() {

                @Override
                public void onWxhyClick() {
                    if (broker != null) {
                        // Sets the title, and the description when engaged blocks are present, on
                        // the Share returned by broker.getShare(). With no broker or share,
                        // nothing happens and the dialog stays open.
                        Share share = broker.getShare();
                        if (share != null) {
                            share.setTitle(String.format("【安个家】为您推荐安家顾问%s", broker.getName()));
                            if (!TextUtils.isEmpty(broker.getEngagedBlocksStr())) {
                                share.setDesc(String.format("熟悉板块%s", broker.getEngagedBlocksStr()));
                            }
                            ShareUtil.shareWeixin(getActivity(), false, share);
                        }
                    }
                }

                @Override
                public void onWxpyqClick() {
                    if (broker != null) {
                        Share share = broker.getShare();
                        if (share != null) {
                            // Differs from the friend share above only by passing true and by not
                            // setting a description.
                            share.setTitle(String.format("【安个家】为您推荐安家顾问%s", broker.getName()));
                            ShareUtil.shareWeixin(getActivity(), true, share);
                        }
                    }
                }

                @Override
                public void onSinaWeiboClick() {

                    if (broker != null && broker.getShare() != null) {
                        // Builds a plain-text send intent with the broker name and share link. The
                        // system chooser, titled with the activity's title, picks the target app.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                        intent.putExtra(Intent.EXTRA_TEXT, String.format("为您推荐安家顾问%s，%s，来自【安个家】", broker.getName(), broker.getShare().getUrl()));
                        startActivity(Intent.createChooser(intent, getActivity().getTitle()));
                    }
                }

                @Override
                public void onCopyLink() {

                    if (broker != null && broker.getShare() != null) {
                        // API levels above 11 use android.content.ClipboardManager with a
                        // plain-text ClipData. Level 11 and below take the older
                        // android.text.ClipboardManager branch.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager inviteClip = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData inviteData = ClipData.newPlainText("data", broker.getShare().getUrl());
                            inviteClip.setPrimaryClip(inviteData);
                        } else {
                            android.text.ClipboardManager inviteShareLink = (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            inviteShareLink.setText(broker.getShare().getUrl());
                        }
                        showToast("已复制链接到剪切板");
                        // The dialog is dismissed only after a link has been copied. With no
                        // broker or share, the tap does nothing.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onCancleClick() {

                }

                @Override
                public void onBrokerClick(Broker broker) {

                }

                @Override
                public void onBrokerMoreClick() {

                }

                @Override
                public void onWxShareSuccess() {

                    // Closes the dialog once the dialog reports a successful WeChat share.
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }
            }, true, 0, null);
            shareDialog.show();
        }
    }


    /**
     * 初始化监听
     */

    private void initListener() {
        // Pull-to-refresh stays off. Load-more starts off and is turned on only when a property
        // page reports another page.
        smoothListView.setRefreshEnable(false);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setAutoLoadEnable(true);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Positions below getHeaderViewsCount belong to headers such as the broker header
                // and are ignored. The early return calls onItemClickExit itself so that enter and
                // exit stay paired.
                if (position < smoothListView.getHeaderViewsCount()) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                } else { // item
                    if (brokerType == 2) {
                        // With H headers, position p maps to list index p - H. For example, H of 2
                        // and position 5 give index 3, which opens only if the list holds more
                        // than 3 entries, so rows beyond the data do nothing.
                        if (position - smoothListView.getHeaderViewsCount() < properties.size()) {
                            Property property = properties.get(position - smoothListView.getHeaderViewsCount());
                            ActionUtil.setActionWithVpid("1-230018", property.getId());
                            Intent intent = PropDetailActivity.newIntent(getActivity(), property);
                            startActivity(intent);
                        }
                    } else if (brokerType == 9) {
                        if (position - smoothListView.getHeaderViewsCount() < newHouses.size()) {
                            NewHouse newHouse = newHouses.get(position - smoothListView.getHeaderViewsCount());
                            ActionUtil.setActionWithVpid("1-105-3", newHouse.getId());
                            Intent intent = NewHouseDetailActivity.newIntent(getActivity(), newHouse);
                            startActivity(intent);
                        }
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }


    /**
     * 显示layer
     * @param layer 要显示的层
     */

    protected final void showViewLayer(int layer) {
        // Shows exactly one of the three overlays, or none for SHOW_VIEW and any other code. The
        // content list beneath is not touched here.
        switch (layer) {
            case SHOW_EMPTY:
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
                layoutExcept.setVisibility(View.GONE);
                break;
            case SHOW_LOADING:
                layoutEmpty.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.VISIBLE);
                layoutExcept.setVisibility(View.GONE);
                break;
            case SHOW_NO_CONNECTION:
                layoutEmpty.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                layoutExcept.setVisibility(View.VISIBLE);
                break;
            default:
                layoutEmpty.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                layoutExcept.setVisibility(View.GONE);
                break;
        }
    }


    private void stopLoad() {

        // Ends both the load-more and the refresh indicators after any list reply, whether it
        // succeeded or failed.
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        // Restarts paging and requests the first page for the current type. While brokerType is
        // still 0, or holds any value other than 2 or 9, nothing is requested.
        nextPage = 1;
        if (brokerType == 2) {
            reqPropList();
        } else if (brokerType == 9) {
            requestNewhouseList();
        }

    }


    /**
     * 多加载
     */

    @Override
    public void onLoadMore() {

        // Only property lists page. The new-house list arrives whole, and load-more is turned off
        // after it.
        if (brokerType == 2) {
            reqPropList();
        }

    }


    /**
     * 使fragment视图被销毁
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset runs after super, so the view fields stay null until a later onCreateView injects
        // them again.
        ButterKnife.reset(this);
    }


    /**
     * 网络异常点击事件
     */

    @OnClick(R.id.layout_except)
    public void onExceptionNetClickEvent() {

        // Retries from the broker request, because a successful broker reply starts the listing
        // request again through onRefresh.
        showViewLayer(SHOW_LOADING);
        requestBrokerInfo(brokerId);
    }


    /**
     * 经纪人点击事件
     */

    @OnClick(R.id.tv_broker_desc_call)
    public void onBrokerCallClickEvent() {

        if (broker != null) {
            // Statistics are recorded before the call. Property-type calls log the property id
            // when one was passed, and new-house calls log the broker id. The dial goes to the
            // broker's assigned phone.
            WechatStatistics.putSku(pathPage);
            WechatStatistics.requestStatistics("ph", linkParm);
            if (brokerType == 2) {
                if (property == null) {
                    ActionUtil.setAction("1-230007");
                } else {
                    ActionUtil.setActionWithVpid("1-230007", property.getId());
                }
            } else if (brokerType == 9) {
                ActionUtil.setActionWithBrokerId("1-105-4", broker.getId());
            }
            IntentUtil.startCall(mContext, broker.getAssignedPhone());
        }
    }

    /**
     * 经纪人分享点击事件
     */

    @OnClick(R.id.tv_broker_desc_share)
    public void onBrokerShareClickEvent() {

        onShareClick();
    }


    /**
     * 经纪人微信点击事件
     */

    @OnClick(R.id.view_broker_desc_wechat)
    public void onBrokerWechatClickEvent() {

        if (broker == null)
            return;
        Intent intent = null;
        // Type 9 always opens a plain chat. Other types attach the property when one was passed
        // in.
        if (brokerType == 9) {
            ActionUtil.setActionWithBrokerId("1-105-5", broker.getId());
            intent = ChatActivity.newIntent(mContext, broker);
        } else if (property == null) {
            ActionUtil.setAction("1-230008");
            intent = ChatActivity.newIntent(mContext, broker);
        } else {
            intent = ChatActivity.newIntentWithProperty(mContext, broker, property);
            ActionUtil.setActionWithVpid("1-230008", property.getId());
        }
        // With no logged-in user, the chat intent is handed to the login screen instead. Only the
        // logged-in branch adds the path and link extras before starting the chat.
        if (BrivazoApp.getUser_2() == null) {
            Intent loginIntent = LoginActivity.newIntent(mContext, intent);
            mContext.startActivity(loginIntent);
        } else {
            if (intent != null) {
                intent.putExtra("extra_path_key", pathPage);
                intent.putExtra("EXTRA_LINK_PARM", linkParm);
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * http请求成功
     * @param requestCode 请求码
     * @param result 返回内容
     * @param response 响应
     */

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        // A property page reply carries inventories and pager. A pager total of 23, for example,
        // sets the title to 在售房源（23套）.
        if (requestCode == REQUEST_PROP_LIST) {
            showViewLayer(SHOW_VIEW);
            JSONObject jsonObject = JSON.parseObject(result);
            List<Property> tmpProperties = JSON.parseArray(jsonObject.getJSONArray("inventories").toString(), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            if (pager != null) {
                vh.tvBrokerDescOnsaleTitle.setText(String.format("在售房源（%d套）", pager.getTotal()));
            }

            // Page 1 replaces the list reference and later pages append to it, so after
            // adapter.notify the click handler reads the same list the adapter shows. Page 1 with
            // 8 rows followed by page 2 with 8 more gives 16 rows.
            if (pager.getCurrentPage() == 1) {
                properties = tmpProperties;
            } else {
                properties.addAll(tmpProperties);
            }
            adapter.notify(properties);
            // Only page 1 scrolls to the top and hides the listing section when it came back
            // empty.
            if (pager.getCurrentPage() == 1) {
                smoothListView.setSelection(0);
                if (properties.size() == 0) {
                    vh.llBrokerDescOnsale.setVisibility(View.GONE);
                } else {
                    vh.llBrokerDescOnsale.setVisibility(View.VISIBLE);
                }
            }
            stopLoad();
            // When the pager reports another page, load-more is enabled and nextPage advances, for
            // example from 1 to 2, so the next onLoadMore fetches page 2.
            if (pager.hasNextPage()) {
                smoothListView.setLoadMoreEnable(true);
                nextPage++;
            } else {
                smoothListView.setLoadMoreEnable(false);
            }
        } else if (requestCode == REQUEST_NEW_HOUSE_LIST) {
            // The new-house reply replaces the whole list. Its title counts the rows, so 5 items
            // give 熟悉楼盘（5个）, and load-more stays off.
            showViewLayer(SHOW_VIEW);
            JSONObject obj = JSON.parseObject(result);
            List<NewHouse> newHouseList = JSON.parseArray(obj.getJSONArray("items").toString(), NewHouse.class);
            newHouses = newHouseList;
            newHouseAdapter.notify(newHouseList);
            smoothListView.setSelection(0);
            if (newHouses.size() == 0) {
                vh.llBrokerDescOnsale.setVisibility(View.GONE);
            } else {
                vh.llBrokerDescOnsale.setVisibility(View.VISIBLE);
                vh.tvBrokerDescOnsaleTitle.setText(String.format("熟悉楼盘（%d个）", newHouseList.size()));
            }
            stopLoad();
            smoothListView.setLoadMoreEnable(false);

        }

        // The broker reply is checked separately. An empty body changes nothing and leaves the
        // loading layer up.
        if (requestCode == REQUEST_BROKER &&  !TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // brokerType comes from the reply's userType and must be set before bindData and
            // onRefresh, since both branch on it. The action code logged here also depends on it.
            brokerType = jsonObject.getIntValue("userType");

            if (brokerType == 9)
                ActionUtil.setActionWithBp("1-105-1",  getBeforePageId());
            else
                ActionUtil.setActionWithBp("1-230001",  getBeforePageId());

            broker = JSON.parseObject(jsonObject.getString("data"), Broker.class);
            if (broker != null) {
                // Status 4 shows the same empty message as a non-positive id and requests no
                // listings.
                if (broker.getStatus() == 4) {
                    layoutEmpty.initView(R.drawable.pic_ajgw, "安家顾问已离职，不再继续服务");
                    showViewLayer(SHOW_EMPTY);
                } else {
                    // bindData must run first because it creates the adapter that the list reply
                    // later notifies. The loading layer stays up until that list reply calls
                    // showViewLayer.
                    bindData(broker);
                    onRefresh();
                }

            } else {
                // When no broker could be parsed, the empty layer shows with whatever content
                // layoutEmpty already held.
                showViewLayer(SHOW_EMPTY);
            }
        }
    }


    /**
     * 请求失败
     * @param requestCode 请求码
     * @param error 错误
     * @param errorResponse 错误响应
     * @return 是否已处理
     */

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

        switch (requestCode) {
            case REQUEST_PROP_LIST:
            case REQUEST_NEW_HOUSE_LIST:
                showViewLayer(SHOW_VIEW);
                stopLoad();
                break;
            // A broker failure shows the no-connection layer, and tapping it calls
            // onExceptionNetClickEvent to retry.
            case REQUEST_BROKER:
                showViewLayer(SHOW_NO_CONNECTION);
                break;
            default:
                break;
        }

        // Reports every failure as handled. A failed list request clears the loading overlay.
        return true;
    }



    /**
     * 获得经纪人类型
     * @return 经纪人类型
     */

    public int getBrokerType() {
        // Stays 0 until a broker reply has been parsed.
        return brokerType;
    }


    /**
     * 头部ViewHolder类
     */

    class ViewHolder {

        /**
         * The views below are bound from the header view in the constructor. Being an inner class,
         * the holder's click handlers read the fragment's broker, brokerType and brokerId
         * directly.
         */
        @InjectView(R.id.iv_broker_desc_avatar)
        RoundedImageView ivBrokerDescAvatar;
        @InjectView(R.id.tv_brokerName)
        TextView tvBrokerName;
        @InjectView(R.id.tv_gold_broker)
        TextView ivGradeBroker;
        @InjectView(R.id.tv_wechatbest)
        TextView ivWechatbest;
        @InjectView(R.id.tv_silver_broker)
        TextView ivSilverBroker;
        @InjectView(R.id.tv_diamond_broker)
        TextView ivDiamondBroker;
        @InjectView(R.id.tv_league)
        TextView tvLeague;
        @InjectView(R.id.ll_broker_title)
        RelativeLayout llBrokerTitle;
        @InjectView(R.id.tv_broker_desc_workplace)
        TextView tvBrokerDescWorkplace;
        @InjectView(R.id.tv_broker_desc_block_familar_value)
        TextView tvBrokerDescBlockFamilarValue;
        @InjectView(R.id.iv_right_cursor)
        ImageView ivRightCursor;
        @InjectView(R.id.layout_broker_info)
        RelativeLayout layoutBrokerInfo;
        @InjectView(R.id.tv_broker_desc_goodraise_value)
        TextView tvBrokerDescGoodraiseValue;
        @InjectView(R.id.ll_broker_desc_goodraise)
        LinearLayout llBrokerDescGoodraise;
        @InjectView(R.id.tv_broker_desc_onsale_title)
        TextView tvBrokerDescOnsaleTitle;
        @InjectView(R.id.ll_broker_desc_onsale)
        LinearLayout llBrokerDescOnsale;

        /**
         * The activity passed in from initView, used to start activities from header clicks.
         */
        private Context context;

        /**
         * 初始化
         * @param context 上下文
         * @param commView 头部view
         */

        public ViewHolder(Context context, View commView) {

            this.context = context;
            // Binding in the constructor leaves the holder ready as soon as initView creates it.
            ButterKnife.inject(this, commView);
        }


        /**
         * 经纪人信息点击事件
         */

        @OnClick(R.id.layout_broker_info)
        public void onBrokerBlocksClickEvent() {

            // Type 9 brokers open no detail screen from here, in line with bindData hiding the
            // right cursor for type 9.
            if (broker != null && brokerType != 9) {
                ActionUtil.setAction("1-230009");
                context.startActivity(BrokerDetailActivity.newIntent(context, broker));
            }
        }


        /**
         * 评论点击事件
         */

        @OnClick(R.id.ll_broker_desc_goodraise)
        public void onBrokerRaiseClickEvent() {

            ActionUtil.setAction("1-230011");
            // Uses brokerId without checking broker, so the comment screen opens even before the
            // broker reply, with the id taken from the arguments.
            context.startActivity(BrokerCommentActivity.newIntent(context, brokerId, 0));
        }

    }
}
