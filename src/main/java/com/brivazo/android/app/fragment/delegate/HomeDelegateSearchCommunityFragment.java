/*
 * Lets the user pick a residential community for a delegation. With an empty search box it shows
 * up to ten nearby communities as tags; typed text triggers a keyword search whose results fill a
 * list. onCreateView inflates the layout, binds views, registers for location and city events and
 * requests nearby communities, and the answers come back through onHttpSuccess and onHttpFailed
 * keyed by request code. Picking a tag or a list item goes through itemReview, which after a short
 * delay asks the server whether the community has a broker, then opens either the house-type page
 * or the no-service page. The soft-keyboard flag drives collapsing and expanding of the top and
 * bottom spacer views.
 */
package com.brivazo.android.app.fragment.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.delegate.GuideDelegateHouseTypeActivity;
import com.brivazo.android.app.activity.delegate.GuideDelegateNoService;
import com.brivazo.android.app.adapter.delegate.SearchCommunityAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.DelegateCommunity;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.event.LocationChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.ClearEditText;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 首页委托中搜索并选择小区的Fragment
 */
public class HomeDelegateSearchCommunityFragment extends BaseFragment {

    /**
     * HTTP message request 
     */
    private static final int REQUEST_SEARCH_COMMUNITY   = 1;
    /**
     * Together with REQUEST_SEARCH_COMMUNITY above, these codes are passed to getCallBack so that
     * the two HTTP callbacks can tell the three calls apart. Each value must stay distinct.
     */
    private static final int REQUEST_NEARBY_COMMUNITY   = 2;
    private static final int REQUEST_CHECK_EXIST        = 4;

    private static final boolean SWITCH_NEARBY = true;
    /**
     * Delay in milliseconds before a timed global loading indicator is dismissed; 30000 ms is 30
     * seconds.
     */
    private static final long GLOBAL_LOADING_DISMISS_TIME = 30000;

    @InjectView(R.id.ll_community_empty_item)
    LinearLayout llCommunityEmptyItem;  // 空视图

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.view_marginTop)
    View viewMarginTop; // 上方留白

    @InjectView(R.id.view_marginBottom)
    View viewMarginBottom;  // 下方留白

    @InjectView(R.id.tv_msg)
    TextView tvMsg;

    @InjectView(R.id.adv_communities_container_title)
    TextView nearByTitle;   //"附近小区"

    /**
     * 搜索结果列表
     */
    @InjectView(R.id.lv_community)
    ListView mListView;

    /**
     * Backing list for search results. onItemClickEvent indexes into it by click position, and
     * each successful search replaces it with the freshly parsed list, so it has to match what the
     * adapter currently shows.
     */
    protected List<DelegateCommunity> mList = new ArrayList<DelegateCommunity>();

    /**
     * 正常item
     */
    private SearchCommunityAdapter mAdapter;

    /**
     * 跳转到下一个界面时带的参数
     */
    private HashMap<String, String> intentDataMap;
    
    @InjectView(R.id.adv_communities_container)
    AutoDivideView advCommunitiesContainer;

    @InjectView(R.id.et_community)
    ClearEditText etCommunity;

    /**
     * 选中的小区的Object
     */
    private DelegateCommunity community;

    private View headerView;

    private boolean listViewHasHeader = false;
    private int topPixel = 0;
    
    /**
     * 附近小区tag布局
     */
    @InjectView(R.id.layout_community_tags)
    ScrollView layoutCommunityTags;

    /**
     * 此fragment所在的Activity
     */
    private BaseActivity context;

    /**
     * 防止小区item连续点击时发送重复的url请求
     */
    private boolean preventSearch;

    // 记录输入法是否处于显示状态
    private boolean softInputIsvisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_guide_delegate_community, container,
                                false);

        context = (BaseActivity) getActivity();

        // A touch-down on the root area hides the keyboard and expands the spacers. Returning true
        // for ACTION_DOWN consumes the touch, so the root view also receives the rest of that
        // gesture.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                boolean handled = false;
                
                // 隐藏输入法
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    context.hideSoftInput();
                    softInputIsvisible = false;
                    translateVertivcal(softInputIsvisible);
                    handled = true; // 消化点击事件
                }
                
                return handled;
            }
        });

        // Views must be bound before initView and requestNearBy run, because both dereference the
        // injected fields.
        ButterKnife.inject(this, rootView);
        EventHelper.getHelper().register(this); // 事件注册 位置变化接收
        initView(); // 初始化View
        
        ActionUtil.setActionWithBp("1-2500007", getBeforePageId());
        
        requestNearBy(); // 发送请求
        return rootView;
    }

    /**
     * 注销view的对应关系
     */
    @Override
    public void onDestroyView() {
        // Unbinds the views and unregisters from the event bus, so location or city events that
        // arrive after the view is gone do not reach nulled fields.
        super.onDestroyView();
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this); // 事件注销
    }

    /**
     * 当位置发生变化的时候 进行网络请求
     * 
     * @param event
     */
    @Subscribe
    public void onReceiveLocationChange(LocationChangeEvent event) {
        if (null != event) {
            DevUtil.e("fred", "附近小区request");
            // requestNearBy checks the search text itself, so a location change while the user is
            // typing sends no request.
            requestNearBy();
        }
    }

    /**
     * 当所选城市发送变化的时候 进行网络请求
     * 
     * @param event
     */
    @Subscribe
    public void onReceiveCityChange(SelectCityEvent event) {
        DevUtil.e("fred", "附近小区request");
        // Clearing the text also fires onTextChanged, whose empty-text branch clears the list and
        // requests nearby communities as well.
        etCommunity.setText("");    // 切换城市之后要将et的内容至为空
        requestNearBy();
    }

    /**
     * 根据输入法状态收缩或展开上下留白
     * 
     * @param softInputIsvisible
     */
    private void translateVertivcal(boolean softInputIsvisible) {
        // Zero marks the dimension as not yet loaded, so the resource lookup happens once per
        // fragment instance.
        if (0 == topPixel) {
            topPixel = getResources().getDimensionPixelSize(R.dimen.agjHeadLineTopMargin);
        }
        doAnimation(softInputIsvisible);
    }

    /**
     * 上下部分view的压缩和展开
     * 
     * @param show   true 为收缩     false : 为展开
     */
    private void doAnimation(boolean show) {
        // Both branches check the top spacer's current visibility, so repeated calls with the same
        // flag do not restart the animation. The top spacer animates for 500 ms and the bottom one
        // for 300 ms.
        if (show) {
            if (viewMarginTop.getVisibility() == View.VISIBLE) {
                AnimationUtil.collapse(viewMarginTop, 500);

                AnimationUtil.hideAnimation(viewMarginBottom, 300);
            }
        } else {
            if (viewMarginTop.getVisibility() == View.GONE) {
                AnimationUtil.expand(viewMarginTop, 500);

                AnimationUtil.showAnimation(viewMarginBottom, 300);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The adapter starts with no data; renderDataOnListView and onTextChanged fill it later
        // through refresh and resetData.
        mAdapter = new SearchCommunityAdapter(context, null, true);
        mAdapter.setIsShowArrowIcon(false);
        mListView.setAdapter(mAdapter);
        
        // 设置listview在滚动的时候，隐藏输入法soft input
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll driven by the user's finger hides the keyboard. Here only the flag
                // is cleared; the spacers are not re-expanded.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    if (softInputIsvisible) {
                        context.hideSoftInput();
                        softInputIsvisible = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {}
        });
        
        etCommunity.setOnEditorTouchListener(new ClearEditText.OnEditorTouchListener() {
            // 搜索输入框点击右侧删除按钮埋点
            @Override
            public boolean onDrawableRightClick() {
                ActionUtil.setAction("1-2500009");
                return false;
            }
        });
    }

    /**
     * 显示列表
     */
    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        llCommunityEmptyItem.setVisibility(View.GONE);
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {
        // The nearby tag area is hidden along with the list, so only the empty message remains in
        // view.
        ActionUtil.setAction("1-2500006");
        mListView.setVisibility(View.GONE);
        layoutCommunityTags.setVisibility(View.GONE);
        llCommunityEmptyItem.setVisibility(View.VISIBLE);
    }

    /**
     * 触发全局活动圈loading
     * 
     * @param isTimeoutDismiss true : 30秒之后消失
     */
    private void showGlobalLoading(boolean isTimeoutDismiss) {
        showLoading();

        // 超时后自动消失
        if (isTimeoutDismiss) {
            // The timed dismissal still runs after 30 seconds, even if the response has already
            // arrived and dismissed the loading.
            HandlerUtil.postDelay(new Runnable() {

                @Override
                public void run() {
                    dismissLoading();
                }
            }, GLOBAL_LOADING_DISMISS_TIME);
        }
    }

    /**
     * 代理跳转到下一个界面
     * 
     * @param hasService 是否有经纪人服务
     */
    private void goNextPage(boolean hasService) {
    	// 选中小区之后，保存到sp中
        if (null != community) {
            // Saving happens before the branch, so the chosen community is stored whether or not a
            // broker serves it.
            saveToPreference();
        }

        if (hasService) {
            if (null != community) {
                // The map is created once and kept, so any keys from earlier selections stay in it
                // while the two community keys are overwritten each time.
                if (null == intentDataMap) {
                    intentDataMap = new HashMap<String, String>();

                }

                intentDataMap.put("community_id", community.getId() + "");
                intentDataMap.put("__community_name", community.getName() + "");

                startActivity(GuideDelegateHouseTypeActivity.newIntent(context, intentDataMap));
            }
        } else {
            // With no service, delegateCommunityToCommunity returns null when no community was
            // selected, and that null is passed on to the next page.
            startActivity(GuideDelegateNoService.newIntent(context,
                                    delegateCommunityToCommunity(community)));
        }
    }

    /**
     * 把小区id已经小区名字放到preference里面
     */
    private void saveToPreference() {
        // Reads the stored map, adds or overwrites the community id and name, and writes it back,
        // so other keys under the same preference entry are kept. Callers must make sure community
        // is not null.
        HashMap<String, String> dataMap = SPUserUtil.getInstance(context).getObject(
                                        "SP_EDIT_PROP_DELEGATE", HashMap.class);
        if (null == dataMap) {
            dataMap = new HashMap<String, String>();
        }
        dataMap.put("community_id", community.getId() + "");
        dataMap.put("__community_name", community.getName() + "");

        SPUserUtil.getInstance(context).putObject("SP_EDIT_PROP_DELEGATE", dataMap);

    }

    /**
     * 为listView渲染数据
     * 
     * @param mList
     */
    private void renderDataOnListView(List<DelegateCommunity> mList) {

        // A null list shows the empty view, and an empty list also clears the adapter first. With
        // no adapter and a non-null list, nothing changes.
        if (null == mList) {
            showEmptyView();
        } else if (null != mAdapter) {
            if (0 == mList.size()) {
                mAdapter.refresh(null);
                showEmptyView();
            } else {
                mAdapter.refresh(mList);
                showListView();

            }
        }
    }

    /**
     * @param show   是否展示 附近小区的标签
     * @param items
     */
    private void showNearByCommunityTags(boolean show, List<Community> items) {
        if (show) {
            layoutCommunityTags.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            llCommunityEmptyItem.setVisibility(View.GONE);

            // Old tags are removed before new ones are added, so repeated nearby responses do not
            // stack tags.
            if (advCommunitiesContainer.getChildCount() != 0) {
                advCommunitiesContainer.removeAllViews();
            }

            nearByTitle.setText("附近小区");
 
            // At most ten tags are added. For example, a response of 15 communities shows the
            // first 10 in server order, and a null list adds none.
            for (int i = 0; items != null && i < items.size() && i < 10; i++) {
                advCommunitiesContainer.addView(tagsWithCommunities(items.get(i)));
            }

        } else {
            layoutCommunityTags.setVisibility(View.GONE);
        }
    }
    
    /**
     * 构造tag标签
     * @param item  小区的信息
     * @return
     */
    private View tagsWithCommunities(Community item) {
        View view;
        
        view = View.inflate(mContext, R.layout.item_delegate_nearby_tag, null);
        
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(item.getName());
        // The Community is stored as the view's tag so that the click handler can recover which
        // community was tapped.
        textView.setTag(item);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener() {

            // 相当于item点击事件
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);

                Object tag = view.getTag();
                if (tag instanceof Community) {
                    Community comm = (Community) tag;
                    // communityToDelegateComunity writes into the existing community object when
                    // there is one, so this assignment keeps the same instance with new values.
                    community = communityToDelegateComunity(comm);
                    itemReview(comm, false);    // 统一处理 false 为附近小区
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        return view;
    }

    /**
     * 列表item点击 -- 申明
     * 
     * @param parent   parent
     * @param view     view
     * @param position position
     * @param id       id
     */
    @OnItemClick(R.id.lv_community)
    public void onItemClickEvent(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        int pos = position;

        // The click position is used unchanged as an index into mList, which lines up only while
        // no header row precedes the results.
        DelegateCommunity comm = mList.get(pos);
        community = comm;
        itemReview(delegateCommunityToCommunity(community), true);
    }

    /**
     * 处理选中的小区，延迟检测是否有经纪人服务
     * 
     * @param comm
     * @param isListView
     */
    private void itemReview(Community comm, boolean isListView) {
        // A second selection within the 400 ms window is ignored. The delayed task clears the flag
        // just before the broker check runs.
        if (preventSearch) {
            return;
        }
        preventSearch = true; // 防止连续点击
        // List clicks log the typed word together with the chosen name; tag clicks log only an
        // action code.
        if (isListView) { // 列表item点击
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("inputWord", etCommunity.getText().toString());
            maps.put("guessWord", comm.getName());
            ActionUtil.setActionWithCols("1-2500008", maps);
        } else {
            ActionUtil.setAction("1-2500004");
        }
        etCommunity.setSelection(etCommunity.getText().toString().length());// 光标移到末尾

        // 列表点击时保留列表数据，否则清空列表
        if (isListView && preventSearch && null != mList && null != community) {
        } else {
            // For tag clicks, the search results are cleared and the adapter is refreshed with the
            // now empty list.
            if (null != mList) {
                mList.clear();
                mAdapter.refresh(mList);
            }
        }

        // The broker check is posted 400 ms later instead of running inline. The task captures
        // comm, so the check uses the community chosen by this click.
        HandlerUtil.postDelay(new Runnable() {

            @Override
            public void run() {
                preventSearch = false;
                checkCommunityHasService(comm);
            }
        },
                400);
    }

    /**
     * 把DelegateCommunity转化成Community对象
     * 
     * @param comm
     * @return
     */
    private Community delegateCommunityToCommunity(DelegateCommunity comm) {
        // Copies id, address, name and city id into a new Community; a null input gives null.
        Community c = null;
        if (null == comm) {
            c = null;
        } else {
            c = new Community();
            c.setId(comm.getId());
            c.setAddress(comm.getAddress());
            c.setName(comm.getName());
            c.setCityId(comm.getCityId());
        }
        return c;

    }

    /**
     * 把Community对象转化成DelegateCommunity对象
     * 
     * @param comm
     * @return
     */
    private DelegateCommunity communityToDelegateComunity(Community comm) {
        // Unlike the reverse conversion, this one reuses the fragment's community field, creating
        // it only when it is null, and returns that same object.
        DelegateCommunity community = null;
        if (null == comm) {
            community = null;
        } else {
            if (null == this.community) {
                this.community = new DelegateCommunity();
            }
            this.community.setId(comm.getId());
            this.community.setAddress(comm.getAddress());
            this.community.setName(comm.getName());
            this.community.setCityId(comm.getCityId());
            community = this.community;
        }
        return community;

    }

    /**
     * 点击文本输入框时收缩留白并获取焦点
     * 
     * @param v
     * @param event
     * @return
     */
    @OnTouch(R.id.et_community)
    public boolean onEtTouch(View v, MotionEvent event) {
        // Only a touch-down reacts, and only while the keyboard flag is false, so the spacers
        // collapse once each time the keyboard opens.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ActionUtil.setAction("1-2500003");
            if (!softInputIsvisible) {
                softInputIsvisible = true;
                translateVertivcal(softInputIsvisible);
                etCommunity.requestFocus();
            }
        }

        // Returning false lets the edit text handle the touch itself, such as placing the cursor.
        return false;
    }

    /**
     * 输入法完成按钮点击响应
     * 
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @OnEditorAction(R.id.et_community)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        
        // Pressing Done never submits the text; the user has to pick a community from the list or
        // the tags. Returning false leaves the default editor-action handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showToastInCenter("请选择小区");
        }
        return false;
    }

    /**
     * 输入文字响应
     */
    @OnTextChanged(R.id.et_community)
    public void onTextChanged(CharSequence newText, int start, int before,
                              int count) {

        // Text that is null, empty or only whitespace counts as empty. For example, two spaces
        // take this branch, but requestNearBy then returns early because the raw text length is 2,
        // so no nearby request is sent.
        if (newText == null || TextUtils.isEmpty(newText.toString().trim())) {
            mListView.setVisibility(View.GONE);
            // 清空列表数据
            if (null != mList) {
                mList.clear();
                mAdapter.resetData(mList);
            }
            requestNearBy();
        } else {
            layoutCommunityTags.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            // The search uses the trimmed text, so surrounding spaces are never sent.
            requestSearch(newText.toString().trim());
        }

        // This check uses the raw text, so whitespace-only input does not hide the empty view
        // here.
        if (TextUtils.isEmpty(newText)) {
            llCommunityEmptyItem.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The loading indicator is dismissed for every response, including those whose request
        // never showed it.
        dismissLoading();

        switch (requestCode) {
            case REQUEST_NEARBY_COMMUNITY:
                // 数据不为空的判断
                List<Community> items = JSON.parseArray(result, Community.class);
                if (null != items && items.size() > 0) {
                    showNearByCommunityTags(true, items);

                } else {
                    showNearByCommunityTags(false, null);
                    
                    ActionUtil.setAction("1-2500005");
                }

                break;

            case REQUEST_SEARCH_COMMUNITY:
                // A search response that arrives after the box was cleared is dropped, so stale
                // results do not replace the nearby tags.
                if (TextUtils.isEmpty(etCommunity.getText().toString().trim())) {
                    break;
                }
                if (null != headerView) {
                    mListView.removeHeaderView(headerView);
                    listViewHasHeader = false;
                }
                // A non-empty body is read as an object whose items array is parsed into
                // DelegateCommunity, and the parsed list replaces mList. An empty body clears the
                // existing list instead.
                if (!TextUtils.isEmpty(result)) {
                    // listview接收数据
                    mList = JSON.parseArray(
                            JSON.parseObject(result).getJSONArray("items").toJSONString(),
                            DelegateCommunity.class);
                } else {
                    if (null != mList) {
                        mList.clear();
                        if (null != mAdapter) {
                            mAdapter.resetData(mList); // 数据清空
                        }
                    }
                }

                layoutCommunityTags.setVisibility(View.GONE);

                renderDataOnListView(mList);
                break;

            case REQUEST_CHECK_EXIST:
                if (!TextUtils.isEmpty(result)) {
                    JSONObject itemsJson = JSON.parseObject(result);
                    if (!itemsJson.isEmpty()) {

                        // The broker flag is compared as the string "1"; any other value or a
                        // missing key leads to the no-service page. An empty body or empty object
                        // opens no page at all.
                        goNextPage("1".equals(itemsJson.getString("isHasBroker")));
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error,
                                   ErrorResponse errorResponse) {

        boolean handleError = false;
        dismissLoading();
        // Search failures return false without calling super. Nearby failures hide the tag area
        // and report the error as handled. Other codes, including the broker check, fall back to
        // the base class.
        switch (requestCode) {
            case REQUEST_SEARCH_COMMUNITY:

                break;

            case REQUEST_NEARBY_COMMUNITY:

                // 隐藏附近小区
                showNearByCommunityTags(false, null);
                handleError = true;

                break;
            default:
                handleError = super.onHttpFailed(requestCode, error, errorResponse);
                break;
        }

        return handleError;
    }

    /**
     * 发送搜索请求
     * 
     * @param key
     */
    private void requestSearch(String key) {
        ApiClient.getDelegateApi().queryCommunity(key, getCallBack(REQUEST_SEARCH_COMMUNITY));
    }

    /**
     * 显示附近小区 --
     */
    private void requestNearBy() {

        // Nearby communities are requested only while the search box holds no characters at all.
        if (etCommunity.getText().toString().length() > 0) {
            return;
        }

        if (BrivazoApp.isHasDelegatePublished()) { // 有未完成的帖子～ 不主动请求周围小区
            return;
        }

        if (null != BrivazoApp.getInstance().getaMapLocation()) {
            try {
                // When the selected city's area code differs from the located city's code, the tag
                // area is cleared and shown with a blank title, and no request is sent. Any
                // exception thrown in this check is printed, and the method carries on to the
                // request.
                if (null != BrivazoApp.getInstance().getCurrentCity().getAreaCode()
                        && !BrivazoApp.getInstance().getCurrentCity().getAreaCode()
                            .equals(BrivazoApp.getInstance().getaMapLocation().getCityCode()))
                        {
                    layoutCommunityTags.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    llCommunityEmptyItem.setVisibility(View.GONE);

                    if (advCommunitiesContainer.getChildCount() != 0) {
                        advCommunitiesContainer.removeAllViews();
                    }
                    nearByTitle.setText("");
                    return;
                } 
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showListView();

        // Without a known location no request goes out and the list stays as it is. The result
        // limit is passed as the string "10".
        if (null != BrivazoApp.getInstance().getMyLocation()) {
            LatLng loc = BrivazoApp.getInstance().getMyLocation();
            ApiClient.getDelegateApi().getCommunityNearby(String.valueOf(loc.getLat()),
                                    String.valueOf(loc.getLng()), "10",
                    getCallBack(REQUEST_NEARBY_COMMUNITY));
        }
    }

    /**
     * 检测选中小区是否有经纪人
     * 
     * @param community
     */
    private void checkCommunityHasService(Community community) {
        showGlobalLoading(true);
        // The id is sent as a string. The 30-second timeout dismisses the loading even if no
        // response arrives.
        ApiClient.getDelegateApi().getCommunityHasBroker(community.getId() + "",
                            getCallBack(REQUEST_CHECK_EXIST));
    }

    @Override
    public String getPageId() {
        return "1-2500000";
    }

}
