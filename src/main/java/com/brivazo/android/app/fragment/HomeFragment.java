/*
 * Home screen that lists property update messages. On first visibility it adds a header hosting
 * HomeTopFragment, a footer that opens the property list, and the adapter, then requests updates.
 * Later visibility requests again only when the last automatic request is more than two hours old.
 * Login and update events from the event bus request again without that check. onHttpSuccess
 * stores the parsed list, which both the adapter and the row click handler read, and the bus
 * registration runs from onActivityCreated to onDestroyView.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.CommunitySearchActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropDynamicsAdapter;
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.PropDynamics;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.PropDynamicChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

import retrofit.client.Response;

/**
 * 首页fragment
 *
 */
public class HomeFragment extends BaseLazyFragment {

    /**
     * This view stays null until addTopListHeader runs, which is why onHttpSuccess checks it
     * before use.
     */
    View noDynamicHintTv;//点击查看更多房源的提示
    private static final int REQUEST_DYNAMIC = 1;
    private HomeTopFragment homeTopFragment;
    private View headerView;
    @InjectView(R.id.lv_chat_session)
    ListView listView;
    private PropDynamicsAdapter mAdapter;
    /**
     * Zero means no automatic request has been made yet. Otherwise it holds the wall-clock time of
     * the last automatic request, which the two-hour check compares against.
     */
    private long lastRequestTime = 0;
    /**
     * Set in onCreateView and read only by the debug timing logs in onFirstUserVisible.
     */
    long start = 0;
    /**
     * 静态方法获取当前实例
     */
    private static HomeFragment instance = null;
    /**
     * Creates an instance only when none is stored. onAttach overwrites the static field with
     * whichever instance attaches, so this returns the most recently attached fragment.
     */
    public static final HomeFragment getInstance() {

        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, rootView);

        // 设置Options Menu
        setHasOptionsMenu(true);
        start = System.currentTimeMillis();
        DevUtil.d("zj","home fragment is start " + start);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the @Subscribe methods are
        // delivered only while the view exists.
        EventHelper.getHelper().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventHelper.getHelper().unregister(this);
    }

    private void addTopListHeader() {

        // The header and footer are added before setAdapter is called further down, as ListView
        // requires on platform versions before KitKat.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_header_holder, null);
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_prop_dynamic, null);
        noDynamicHintTv = footerView.findViewById(R.id.tv_no_dynamic_hint);

        if (headerView != null && footerView != null) {
            listView.addHeaderView(headerView);
            listView.addFooterView(footerView);

            // 去推荐过来的房源列表页
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(RedirectUtil.intentPropertyList(getActivity()));
                }
            });

            // 初始化 HomeTopFragment
            homeTopFragment = HomeTopFragment.newInstance();
            // 加载 HomeTopFragment
            getFragmentManager().beginTransaction().replace(R.id.fl_container, homeTopFragment).commitAllowingStateLoss();
        }

        // The adapter is created once with no data and kept across calls. onHttpSuccess fills it
        // later through notify.
        if (mAdapter == null) {
            mAdapter = new PropDynamicsAdapter(getActivity(), null);
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted. With one
                // header, position 1 maps to index 0. The header position and the footer position
                // (header count plus list size) fall outside the range and are ignored.
                if (position >= listView.getHeaderViewsCount() && position - listView.getHeaderViewsCount() < propDynamicses.size()) {
                    PropDynamics propDynamics = propDynamicses.get(position - listView.getHeaderViewsCount());
                    startActivity(PropDetailActivity.newIntent(getActivity(), propDynamics.getInventory().getId()));
                    ActionUtil.setActionWithDynamicTypeAndVpid("1-500013", "" + propDynamics.getInventory().getId(), "" + propDynamics.getType());
                }
            }
        });
        // homeTopFragment is assigned only inside the header branch above, so this call relies on
        // both inflations having returned views.
        homeTopFragment.onSetZeroView();
    }

    @Override
    protected String getPageId() {
        return "1-500000";
    }

    @Override
    public void onFirstUserVisible() {

        addTopListHeader();

        DevUtil.d("zj", "home fragment is end " + System.currentTimeMillis());
        DevUtil.d("zj", "home fragment is end time" + (System.currentTimeMillis() - start));

        // 1000 * 60 * 60 * 2 is 7,200,000 ms, or two hours. For example, a request at time t
        // followed by a revisit at t plus 3 hours triggers a new request, while a revisit at t
        // plus 1 hour does not.
        if (lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime > 1000 * 60 * 60 * 2) {
            // 请求首页房源动态消息
            requestPropDynamic();
            // The time is recorded when the request is sent, not when it succeeds, so a failed
            // request still holds off automatic requests for two hours.
            lastRequestTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onUserVisible() {

        // 设置缓存时间为2个小时
        if (lastRequestTime == 0 || (System.currentTimeMillis() - lastRequestTime) > (1000 * 60 * 60 * 2)) {
            // 请求首页房源动态消息
            requestPropDynamic();
            lastRequestTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.home_search, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 搜索按钮点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.home_action_search:
                // 日志统计
                ActionUtil.setAction("1-500006");

                // 进入搜索界面
                Intent intent = new Intent(mContext, CommunitySearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        // The superclass result is returned even after the search item has been handled, so this
        // method does not itself report the click as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 房源动态数据载入回调
     */
    List<PropDynamics> propDynamicses;
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_DYNAMIC) {
            // Expects a JSON object that contains a dynamics array. The array is re-serialised and
            // parsed into PropDynamics objects, replacing the list that the click handler indexes
            // into.
            propDynamicses = JSON.parseArray(JSON.parseObject(result).getJSONArray("dynamics").toString(), PropDynamics.class);
            mAdapter.notify(propDynamicses);
            if (noDynamicHintTv != null) {
                // The hint footer appears only when there is at least one update. An empty list
                // hides it.
                if (propDynamicses.size() > 0) {
                    noDynamicHintTv.setVisibility(View.VISIBLE);
                } else {
                    noDynamicHintTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {

        // Event-driven requests skip the two-hour check and leave lastRequestTime unchanged.
        requestPropDynamic();
    }

    @Subscribe
    public void onPropDynamicChange(PropDynamicChangeEvent event) {

        // Same as the login event: this request ignores the cache window and leaves
        // lastRequestTime unchanged.
        requestPropDynamic();
    }

    /**
     * 请求首页房源动态消息
     */
    private void requestPropDynamic() {

        // Without a known location, both coordinates are sent as empty strings. Otherwise they are
        // the numbers converted to text, and the API takes longitude before latitude.
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        String lat = "";
        String lng = "";
        if (myLocation != null) {
            lat = myLocation.getLat() + "";
            lng = myLocation.getLng() + "";
        }
        ApiClient.getPropertyApi().getPropDynamics(BrivazoApp.getInstance().getCurrentCityId(), lng, lat, getCallBack(REQUEST_DYNAMIC));
    }

    /**
     * Builds three sample updates of types 4, 2 and 1 that all share one Property instance, so a
     * change to that instance shows in all three.
     */
    private List<PropDynamics> getTestDynamic() {

        List<PropDynamics> propDynamicses = new LinkedList<>();
        Property property = new Property();
        property.setFloorArea("120");
        property.setPrice("100");
        property.setPriceUnit("万");
        property.setBedrooms("3");
        property.setLivingRooms("2");

        PropDynamics p1 = new PropDynamics();
        p1.setType(4);
        p1.setTitle("您看过的世茂滨江花园一期的房源有其他人去看房了，如果宁仍有意向请尽快联系安家顾问");
        p1.setCreatedAt("1小时前");
        p1.setLabel("最新动态");
        p1.setInventory(property);
        propDynamicses.add(p1);

        PropDynamics p2 = new PropDynamics();
        p2.setType(2);
        p2.setTitle("您收藏的华夏名苑的房源已降价");
        p2.setCreatedAt("1小时前");
        p2.setLabel("降价2万");
        p2.setInventory(property);
        propDynamicses.add(p2);

        PropDynamics p3 = new PropDynamics();
        p3.setType(1);
        p3.setTitle("您的购房意向：中远两湾城 两室 300-400万有新房源");
        p3.setCreatedAt("1小时前");
        p3.setInventory(property);
        propDynamicses.add(p3);

        return propDynamicses;
    }
}
