/*
 * Shows a paged list of recommended properties under a header that summarises the user's buy
 * demand, plus an empty-demand overlay, a fading "updated N properties" banner and a dialog
 * offering a system-generated demand. Each load starts with requestPropDemand and requestPropList,
 * and each reply comes back through onHttpSuccess or onHttpFailed, which branch on the request
 * code. properties and nextPage are shared by pull-to-refresh, load-more and both reply handlers:
 * page 1 replaces the list and is cached in preferences, and later pages are appended. When the
 * list request fails, the cached page-1 reply is shown instead. Event-bus subscribers for city,
 * login, new-demand and refresh events run the same requests again; the fragment registers in
 * onActivityCreated and unregisters in onDestroyView.
 */
package com.brivazo.android.app.fragment.newland;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newland.GuidePropPriceActivity;
import com.brivazo.android.app.activity.newland.PropDemandActivity;
import com.brivazo.android.app.activity.newland.PropDemandResultActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.dialog.BrivazoFragmentDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.event.DemandPropListRefreshEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.model.event.SystemGenerateDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.RippleBackground;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 按需求显示房源列表页
 */
public class DemandPropListFragment extends BaseFragment implements XListViewContainVP.IXListViewListener {

    /**
     * Request codes are passed to getCallBack and matched in both reply handlers, so each must be
     * distinct.
     */
    private static final int REQUEST_HOME_GUESSLIKE_PROP = 101;     // 用户推荐房源列表请求ID
    private static final int REQUEST_MY_DEMAND = 102;              // 获取我的需求
    private static final int REQUEST_SAVE_GENERATE_DEMAND = 104;           // 保存系统生成的需求

    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;
    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListViewContainVP listView;
    /**
     * Created in initView with no data and then fed the whole properties list through notify after
     * every list reply.
     */
    PropertyAdapter adapter;

    @InjectView(R.id.view_start_find_property)
    RelativeLayout viewStartFindProperty;
    @InjectView(R.id.ripple_start_find_property)
    RippleBackground rippleStartFindProperty;
    @InjectView(R.id.view_no_demand)
    RelativeLayout viewNoDemand;
    @InjectView(R.id.tv_update_count)
    TextView tvUpdateCount;

    /**
     * These four views come from the inflated header and footer layouts in initView, not from
     * injection.
     */
    View tvGoPropList;
    View demandHeaderView;
    TextView tvDemandContent;
    View dotSystemChange;   // 更新需求列表的点

    /**
     * Backs the adapter and the item-click lookup: replaced when a page-1 reply arrives, extended
     * by later pages, and null until the first reply.
     */
    List<Property> properties;

    /**
     * Page to ask for on load-more. A page-1 reply resets it to 1 and hasNextPage then bumps it to
     * 2; a page-2 reply with more pages bumps it to 3, and so on.
     */
    private int nextPage = 1;                               // C端接口从第1页开始
    /**
     * Set by a deferred DemandPropListRefreshEvent and consumed in onResume.
     */
    private boolean needRefresh = false;                    // 是否需要重新刷新房源列表
    /**
     * Keeps a second banner from starting while one is still fading in or out; cleared when the
     * fade-out ends.
     */
    private boolean isAniming = false;                      // 是否正在执行动画

    /**
     * Server flag read from the demand reply; 1 shows the dot on the header and marks the next
     * header click as a pushed change. The click resets it to 0.
     */
    int isSystemChange;

    public static DemandPropListFragment newInstance() {
        return new DemandPropListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_demand_prop_list, container, false);

        // Must run before initView, which uses the injected fields straight away.
        ButterKnife.inject(this, rootView);

        initView();

        return rootView;
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
        // A city change scrolls back to the top and reloads both the demand and the first page of
        // the list.
        loadingView.showLoading();
        listView.setSelection(0);
        requestPropDemand();
        requestPropList(1);
    }

    @Subscribe
    public void onDemandPropListRefresh(DemandPropListRefreshEvent event) {
        // refreshNow plays the pull-refresh animation and fetches page 1 at once; otherwise the
        // refresh waits for the next onResume.
        if (event.refreshNow) {
            listView.autoRefresh();
            requestPropList(1);
        } else {
            needRefresh = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subscribers touch views, so registration waits until the view exists and is undone in
        // onDestroyView.
        EventHelper.getHelper().register(this);

        loadingView.showLoading();
        requestPropDemand();
        requestPropList(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the request so a later resume does not fetch again unless
        // another deferred event arrives.
        if (needRefresh) {
            needRefresh = false;
            listView.autoRefresh();
            requestPropList(1);
        }
    }

    private void initView() {

        listView.setXListViewListener(this);
        listView.setAutoLoadEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        demandHeaderView = View.inflate(getActivity(), R.layout.view_fit_demand, null);
        tvDemandContent = (TextView) demandHeaderView.findViewById(R.id.tv_demand_content);
        dotSystemChange = demandHeaderView.findViewById(R.id.dot_system_change);

        demandHeaderView.findViewById(R.id.required_view_prop_demand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击我需求
                ActionUtil.setAction("1-960016");

                // A second action is recorded only when the header click follows a system change.
                if (isSystemChange == 1) {
                    // 有推送跳转的时候
                    ActionUtil.setAction("1-960102");
                }

                // The result screen is told whether the demand came from a system change; the flag
                // and dot are then cleared so the next click counts as an ordinary one.
                startActivity(PropDemandResultActivity.newIntent(getActivity(), isSystemChange == 1, false));
                isSystemChange = 0;

                dotSystemChange.setVisibility(View.GONE);
            }
        });


        // The header is added before the adapter is set at the end of initView; the item-click
        // handler subtracts the header count to find the data index.
        listView.addHeaderView(demandHeaderView);

        // Setting a listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the list underneath.
        viewNoDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击空需求
            }
        });

        // The footer holds a link to the full property list, shown only once the last page has
        // loaded.
        View footerView = View.inflate(getActivity(), R.layout.footer_fragment_home, null); // 添加房源进房源列表
        tvGoPropList = footerView.findViewById(R.id.tv_go_prop_list);

        // 默认不显示, 到底了才显示
        tvGoPropList.setVisibility(View.GONE);
        // 房源列表有推送的文本框点击
        tvGoPropList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-960100");
                startActivity(RedirectUtil.intentPropertyList(mContext));   // 房源列表点击的进入
            }
        });

        listView.addFooterView(footerView);

        viewStartFindProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-960002");
                startActivity(new Intent(getActivity(), GuidePropPriceActivity.class));
            }
        });

        // Shows the locally saved demand before the server replies; 0 keeps the system-change dot
        // hidden.
        PropDemand propDemand  = PropDemand.getCurrentDemand();

        if (checkDemand(propDemand)) {
            setHeaderView(propDemand, 0);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows first. With h headers, position h maps to
                // properties[0], and positions below h or at h + properties.size() and beyond (the
                // footer) are ignored.
                if(position < listView.getHeaderViewsCount() || position - listView.getHeaderViewsCount() >= properties.size()){
                    return ;
                }

                // 进入房源详情
                Property property = properties.get(position - listView.getHeaderViewsCount());

                ActionUtil.setActionWithVpid("1-960091", property.getId());

                Intent intent = PropDetailActivity.newIntent(mContext, property);
                intent.putExtra("extra_path_key", "LJ-0007");
                startActivity(intent);

                // Marks the tapped row as read.
                PropertyViewBuilder.setHasRead(view, property);
            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full initial load: both requests behind the loading overlay.
                loadingView.showLoading();
                requestPropDemand();
                requestPropList(1);
            }
        });

        // The adapter starts empty and gets data only through notify in the reply handlers.
        adapter = new PropertyAdapter(mContext, null, 1);
        listView.setAdapter(adapter);

    }

    /**
     * 请求猜你喜欢的房源
     * @param page
     */
    protected void requestPropList(int page) {
        // Pages are requested 10 at a time; the page number is sent as a string.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("per_page", "10");
        ApiClient.getNewlandApi().getUserRecommendProp(params, getCallBack(REQUEST_HOME_GUESSLIKE_PROP));
    }

    /**
     * The dot is shown only when isSystemChange is exactly 1; any other value hides it.
     */
    private void setHeaderView(PropDemand propDemand, int isSystemChange) {

        if (isSystemChange == 1) {
            dotSystemChange.setVisibility(View.VISIBLE);
        } else {
            dotSystemChange.setVisibility(View.GONE);
        }

        // Joins price, bedroom and location strings with 、, e.g. A、B、C.
        tvDemandContent.setText(String.format("%s、%s、%s",
                propDemand.getPriceStr(),
                propDemand.getBedroomStr(),
                propDemand.getLocationStr()));
    }

    @Subscribe
    public void onNewPropDemandEvent(NewPropDemandEvent newPropDemandEvent) {
        // The event's demand may be null; onNewPropDemand then reloads without updating the
        // header.
        onNewPropDemand(newPropDemandEvent.getPropDemand());
    }

    /**
     * Also subscribed for a bare PropDemand on the bus, and called directly after a
     * system-generated demand is saved.
     */
    @Subscribe
    public void onNewPropDemand(PropDemand propDemand) {
        // Skips work once the view is destroyed, since reset has nulled the injected fields by
        // then.
        if (isDestory) {
            return;
        }
        viewNoDemand.setVisibility(View.GONE);

        loadingView.showLoading();
        requestPropDemand();
        requestPropList(1);

        // The header shows the new demand at once; the demand reply requested above may overwrite
        // it later.
        if (propDemand != null) {
            setHeaderView(propDemand, 0);
        }
    }

    /**
     * 显示无需求房源的布局
     */
    private void showNoDemandView() {
        // Marks the demand as not sent, so a later failed demand request will not fall back to the
        // local copy.
        SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean(
                "SP_IS_SEND_PROP", false);
        // The ripple starts after 500 ms; the null check covers the view being destroyed in the
        // meantime, since reset nulls the field.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if (rippleStartFindProperty != null) {
                    rippleStartFindProperty.startRippleAnimation();
                }
            }
        }, 500);

        viewNoDemand.setVisibility(View.VISIBLE);
    }

    private void showUpdateView(int count) {
        // Returns early while a banner is animating or when the count is 0, so the banner never
        // reads "0".
        if (isAniming) {
            return;
        }

        if (count == 0) {
            return;
        }

        // Sequence: fade in now, start the fade-out after 1000 ms, then hide the banner and clear
        // the flag when the fade-out ends.
        isAniming = true;
        tvUpdateCount.setText("更新" + count + "套新房源");
        tvUpdateCount.setVisibility(View.VISIBLE);
        tvUpdateCount.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.demand_list_fade_in));

        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {

                // The delayed runnable can fire after the fragment is gone; it then returns
                // without starting the fade-out.
                if (isDestory || getActivity() == null) {
                    return;
                }

                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.demand_list_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isDestory) {
                            return;
                        }

                        tvUpdateCount.setVisibility(View.GONE);
                        isAniming = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                tvUpdateCount.startAnimation(animation);
            }
        }, 1000);
    }

    /**
     * 检验需求的完整性
     *
     * @param demand
     */
    private boolean checkDemand(PropDemand demand) {
        // A null demand counts as incomplete; otherwise the demand's own check decides.
        if (demand != null) {
            return demand.checkPropDemand();
        }

        return false;
    }

    /**
     * 请求房源需求
     */
    private void requestPropDemand() {
        ApiClient.getNewlandApi().getMyDemand(getCallBack(REQUEST_MY_DEMAND));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The loading overlay is hidden for every reply, whichever request it answers.
        loadingView.setVisibility(View.GONE);

        if (requestCode == REQUEST_HOME_GUESSLIKE_PROP) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The list reply carries an items array, a pager object and a newUpdateCount integer.
            List<Property> newProperties = JSON.parseArray(jsonObject.getString("items"), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            // 刷新
            if (pager.getCurrentPage() == 1) {
                properties = newProperties;
                nextPage = 1;

                listView.setRefreshTime(DateUtil.getCurrentDisplayTime());
                listView.setSelection(0);

                SPUserUtil.getInstance(BrivazoApp.getInstance()).putString("SP_KEY_HOME_PROP_LIST", result);
            } else {
                // Later pages are appended to the list built from page 1.
                properties.addAll(newProperties);
            }

            // 加载完成后停止加载
            stopLoad();

            // 判断是否有下一页
            if (pager.hasNextPage()) {
                listView.setPullLoadEnable(true);
                nextPage++;

                tvGoPropList.setVisibility(View.GONE);
            } else {
                // 到底了显示房源列表
                listView.setPullLoadEnable(false);
                tvGoPropList.setVisibility(View.VISIBLE);
            }

            adapter.notify(properties);
            // 显示更新房源个数
            showUpdateView(jsonObject.getInteger("newUpdateCount"));
        } else if (requestCode == REQUEST_MY_DEMAND) { // 需求获取
            // 需求为空
            if (TextUtils.isEmpty(result)) {
                showNoDemandView();
                PropDemand.saveDemand(null);    // 清除失效的需求
            } else {
                JSONObject jsonObject = JSON.parseObject(result);

                // The demand sits under wantBuy in the reply.
                PropDemand demand = JSON.parseObject(jsonObject.getString("wantBuy"), PropDemand.class);

                // A complete demand is marked as sent, hides the empty overlay, sets the header
                // and dot, and replaces the stored demand.
                if (checkDemand(demand)) {
                    SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean(
                            "SP_IS_SEND_PROP", true);
                    viewNoDemand.setVisibility(View.GONE);

                    // getInteger returns an Integer that is unboxed here.
                    isSystemChange = jsonObject.getInteger("isSystemChange");
                    setHeaderView(demand, isSystemChange);

                    PropDemand.saveDemand(demand);
                } else {
                    // An incomplete demand from the server is handled like no demand at all.
                    PropDemand.saveDemand(null);
                    showNoDemandView();
                }
            }
        } else if (requestCode == REQUEST_SAVE_GENERATE_DEMAND) {
            // Saving the generated demand succeeded: close the dialog, mark the demand as sent,
            // apply it as a new demand, and open the result screen with its last flag set.
            if (systemGenerateUserDemandDialog != null) {
                systemGenerateUserDemandDialog.dismiss();
            }

            SPUserUtil.getInstance(getActivity().getApplicationContext()).putBoolean(
                    "SP_IS_SEND_PROP", true);

            if (systemGenerateDemand != null) {
                onNewPropDemand(systemGenerateDemand);
                PropDemand.saveDemand(systemGenerateDemand);
                // 进入需求浏览
                startActivity(PropDemandResultActivity.newIntent(getActivity(), false, true));
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        loadingView.setVisibility(View.GONE);

        if (requestCode == REQUEST_HOME_GUESSLIKE_PROP) {
            // Falls back to the last cached page-1 reply; with no cache the error view is shown
            // and false is returned without calling super.
            String result = SPUserUtil.getInstance(BrivazoApp.getInstance()).getString("SP_KEY_HOME_PROP_LIST");
            if (TextUtils.isEmpty(result)) {
                loadingView.showError();
                return false;
            }

            // Only page-1 replies are cached, so this branch always takes the replace path: a
            // failed load-more also resets the list to the cached first page and nextPage to the
            // count that page gives.
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                List<Property> newProperties = JSON.parseArray(jsonObject.getString("items"), Property.class);
                Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

                // 刷新
                if (pager.getCurrentPage() == 1) {
                    properties = newProperties;
                    nextPage = 1;

                    listView.setRefreshTime(DateUtil.getCurrentDisplayTime());
                    listView.setSelection(0);
                } else {
                    properties.addAll(newProperties);
                }

                // 加载完成后停止加载
                stopLoad();

                // 判断是否有下一页
                if (pager.hasNextPage()) {
                    listView.setPullLoadEnable(true);
                    nextPage++;

                    tvGoPropList.setVisibility(View.GONE);
                } else {
                    // 到底了显示房源列表
                    listView.setPullLoadEnable(false);
                    tvGoPropList.setVisibility(View.VISIBLE);
                }

                adapter.notify(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_MY_DEMAND) {

            // 本地已有完整需求, 并且已发送过需求
            if (PropDemand.getCurrentDemand() != null &&
                    checkDemand(PropDemand.getCurrentDemand()) &&
                    SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean(
                            "SP_IS_SEND_PROP", false)) {
                // Reuses the last isSystemChange value, since no new one arrived.
                setHeaderView(PropDemand.getCurrentDemand(), isSystemChange);

                viewNoDemand.setVisibility(View.GONE);
            } else {
                loadingView.showError();
            }
        } else {
            loadingView.showError();
        }

        // Apart from the no-cache case, the return value comes from the base class.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the injected fields, which is why callbacks that can run later check
        // isDestory or null first.
        ButterKnife.reset(this);

        EventHelper.getHelper().unregister(this);
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Logging in reloads only the demand, not the property list.
        if (event != null && event.isLogin()) {
            loadingView.showLoading();
            requestPropDemand();
        }
    }

    private void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh always starts from page 1.
        requestPropList(1);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // nextPage was already advanced by the previous reply, so this asks for the page after the
        // last one shown.
        requestPropList(nextPage);
    }

    /***************************************** 系统推送信息 开始 *******************************************/

    private PropDemand systemGenerateDemand;
    /**
     * Kept so the save-success branch and the change button can dismiss the dialog.
     */
    BrivazoFragmentDialog systemGenerateUserDemandDialog;

    /**
     * 收到系统生成需求事件通知, 按需弹出生成需求弹框
     *
     * @param systemGenerateUserDemandEvent
     */
    @Subscribe
    public void onSystemGenerateDemand(SystemGenerateDemandEvent systemGenerateUserDemandEvent) {

        // 只有当前是 VISIBLE 的时候处理该信息
        if (systemGenerateUserDemandEvent.getPropDemand() != null && isVisible()) {
            DevUtil.i("grj", "onSystemGenerateDemand");
            showSystemGenerateUserDemandDialogIfNeed();
        }
    }

    /**
     * 检查是否需要弹出生成需求弹框
     */
    private void showSystemGenerateUserDemandDialogIfNeed() {
        SPUserUtil spUserUtil = SPUserUtil.getInstance(getActivity().getApplicationContext());
        // The stored system demand is kept in a field because the save-success branch needs it
        // after the dialog's request returns.
        systemGenerateDemand = spUserUtil.getObject("SP_SYSTEM_GENERATE_USER_DEMAND", PropDemand.class);
        if (systemGenerateDemand == null) {
            return;
        }

        // 是否弹出过系统生成需求提示
        boolean isShowed = spUserUtil.getBoolean("SP_IS_GENERATE_DEMAND_DIALOG_SHOW", false);

        // The show-once flag is stored right after the dialog is shown, so the dialog appears at
        // most once as long as that preference remains.
        if (!isShowed) {
            showSystemGenerateUserDemandDialog(systemGenerateDemand);
            spUserUtil.putBoolean("SP_IS_GENERATE_DEMAND_DIALOG_SHOW", true);
        }
    }

    /**
     * 弹出系统生成需求弹框
     *
     * @param systemGenerateDemand 系统生成的需求
     */
    private void showSystemGenerateUserDemandDialog(final PropDemand systemGenerateDemand) {

        // Any exception while building or showing the dialog is logged, and no dialog appears.
        try {
            BrivazoFragmentDialog.Builder builder = new BrivazoFragmentDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.dialog_system_generate_demand, null);

            TextView myDemandTv = (TextView) view.findViewById(R.id.tv_myDemand);     // 系统生成的需求
            myDemandTv.setText(systemGenerateDemand.getSimpleText());

            TextView changeTv = (TextView) view.findViewById(R.id.tv_change);          // 高级搜索按钮
            changeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionUtil.setAction("1-960067");
                    // Opens the demand editor with the generated demand, then closes the dialog.
                    startActivity(PropDemandActivity.newIntent(getActivity(), systemGenerateDemand));
                    if (systemGenerateUserDemandDialog != null) {
                        systemGenerateUserDemandDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.view_ok).setOnClickListener(new View.OnClickListener() { // OK按钮
                @Override
                public void onClick(View v) {
                    ActionUtil.setAction("1-960066");

                    // 保存需求到服务器端
                    String demandStr = systemGenerateDemand.toJsonObject().toString();
                    TypedInput body = new TypedByteArray("text/json", demandStr.getBytes());
                    ApiClient.getNewlandApi().saveDemand(
                            body, getCallBack(REQUEST_SAVE_GENERATE_DEMAND));

                }
            });

            // Not cancelable, so it closes only through the close button, the change button, or a
            // successful save.
            systemGenerateUserDemandDialog = builder
                    .title("猜您在找")
                    .customView(view)
                    .showClose(true)
                    .callback(new BrivazoFragmentDialog.ButtonCallback() {
                        @Override
                        public void onClose(BrivazoFragmentDialog dialog) {
                            ActionUtil.setAction("1-960068");
                        }
                    })
                    .cancelable(false)
                    .dismissAfterClick(false)
                    .setHorizonMargin(ScreenUtil.dip2Px(40))
                    .build();

            // An action is recorded each time the dialog is shown, before show is called.
            ActionUtil.setAction("1-960065");
            systemGenerateUserDemandDialog.show(getFragmentManager(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************** 系统推送信息 结束 *******************************************/
}
