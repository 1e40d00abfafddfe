/*
 * Base search screen with a title bar, a result list and a floating suggestion panel whose history
 * list carries a header of nearby tags. preSetting runs after the views are bound and before
 * defaultSetting reads isShowTitleBar and isShowNearBy, so a subclass can change those flags
 * there. Results reach the list through setAdapter and bindData. A response for
 * REQUEST_SEARCH_MODEL hides the panel and goes to onReceiveJson. The activity registers itself as
 * the title bar's event and query listener and leaves those callbacks empty for subclasses.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.libs.widget.AutoNewLineView;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class BaseSearchActivity extends BaseActivity implements SearchTitleBar.OnSearchTitleBarEventListener,
        SearchTitleBar.OnQueryTextListener {
    @InjectView(R.id.search_view_titleBar)
    SearchTitleBar searchViewTitleBar;
    @InjectView(R.id.tv_no_data_search)
    TextView tvNoDataSearch;

    // 数据列表
    @InjectView(R.id.lv_search_view_dataView)
    ListView lvSearchViewDataView;
    @InjectView(R.id.view_search_view_dataView)
    RelativeLayout viewSearchViewDataView;

    /**
     * Header of the history list, inflated in onCreate. The nearby tag container, the nearby
     * section, its divider and the history label are looked up inside it rather than injected.
     */
    protected View headView;
    // 历史搜索和附近搜索
    @InjectView(R.id.lv_search_view_floatView_history)
    ListView lvSearchViewFloatViewHistory;
    @InjectView(R.id.view_search_view_floatView)
    RelativeLayout viewSearchViewFloatView;
    @InjectView(R.id.layout_search_view_container)
    FrameLayout layoutSearchViewContainer;
    TextView tvSearchViewFloatViewHistory;
    AutoNewLineView anlvSearchViewFloatViewNearbyTagsContainer;
    View viewSearchViewFloatViewNearby;
    View viewSearchViewFloatViewNearbyDivider;
    /**
     * Current results: null until bindData first runs, after which bindData keeps it non-null by
     * substituting an empty list.
     */
    private List mList;
    private BaseListAdapter adapter;

    /**
     * Request code for the search call; onHttpSuccess sends only responses with this code to
     * onReceiveJson.
     */
    protected static final int REQUEST_SEARCH_MODEL = 4;

    /**
     * Read once by defaultSetting during onCreate; changing it later does not change the title
     * bar.
     */
    protected boolean isShowTitleBar = true;

    protected boolean isShowNearBy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_search_view);
        ButterKnife.inject(this);
        headView = View.inflate(this, R.layout.head_neary_communities, null);
        lvSearchViewFloatViewHistory.addHeaderView(headView);
        anlvSearchViewFloatViewNearbyTagsContainer = (AutoNewLineView) headView
                .findViewById(R.id.anlv_search_view_floatView_nearby_tags_container);

        viewSearchViewFloatViewNearby = headView.findViewById(R.id.view_search_view_floatView_nearby);
        tvSearchViewFloatViewHistory = (TextView) headView.findViewById(R.id.tv_search_view_floatView_history);
        viewSearchViewFloatViewNearbyDivider = headView.findViewById(R.id.view_search_view_floatView_nearby_divider);
        preSetting();
        defaultSetting();
    }

    /**
     * 子类在默认设置之前的预处理
     */
    protected void preSetting() {

    }

    private void defaultSetting() {
        if (isShowTitleBar) {
            searchViewTitleBar.setVisibility(View.VISIBLE);
        } else {
            searchViewTitleBar.setVisibility(View.GONE);
        }
        showHelpPanel(isShowNearBy);
        searchViewTitleBar.setOnSearchTitleBarEventListener(this);
        searchViewTitleBar.setmOnQueryChangeListener(this);
    }

    /**
     * Always makes the floating panel visible. With the flag set it starts a location lookup
     * through the app instance; otherwise it hides only the nearby section and leaves the history
     * part shown.
     */
    protected void showHelpPanel(boolean isShowNearBy) {// 显示建议面板
        viewSearchViewFloatView.setVisibility(View.VISIBLE);
        if (isShowNearBy) {// 若显示附近搜索
            BrivazoApp.getInstance().initMyLocation();
        } else {// 若不显示附近搜索
            viewSearchViewFloatViewNearby.setVisibility(View.GONE);
        }
    }

    private void hideHelpPanel(boolean isShowNearBy) {// 隐藏建议面板
        viewSearchViewFloatView.setVisibility(View.GONE);
    }

    //处理返回按钮点击事件
    @Override
    public void onBackClick(View view) {
        this.onBackPressed();
    }

    //处理过滤按钮点击事件
    @Override
    public void onSearchFilterClick(View view) {
        // 默认不处理任何事件
    }

    //UI事件监听 待重写
    @Override
    public void onMenuClick(View view, int menuId) {
        // 默认不处理任何事件
    }

    //重写文本输入时的回调
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    //重写文本提交时的回调
    @Override
    public void launchQuerySearch(String query) {

    }

    /**
     * Stores the results, using an empty list for null so that the clear in showNoDataView cannot
     * fail, and pushes them to the adapter if one is set. Without an adapter the list is only
     * stored, so setAdapter must come first for the data to appear.
     */
    protected void bindData(List mList) {
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }
        if (adapter != null) {
            adapter.notify(this.mList);
        }
    }

    protected void setAdapter(BaseListAdapter adapter) {
        // The old adapter is detached before the new one is attached. The new adapter is not given
        // mList here, so it shows only its own data until the next bindData.
        lvSearchViewDataView.setAdapter(null);
        this.adapter = adapter;
        this.lvSearchViewDataView.setAdapter(this.adapter);
    }

    /**
     * Empties the stored results in place, refreshes the adapter, then shows the no-data text and
     * hides the panel. If bindData never ran, mList is null and only the visibility changes
     * happen.
     */
    protected void showNoDataView() {
        if (mList != null) {
            mList.clear();
            if (adapter != null) {
                adapter.notify(mList);
            }
        }
        tvNoDataSearch.setVisibility(View.VISIBLE);
        viewSearchViewFloatView.setVisibility(View.GONE);
    }

    protected void showDataView() {
        tvNoDataSearch.setVisibility(View.GONE);
        viewSearchViewFloatView.setVisibility(View.GONE);
    }

    @Override
    protected void onHttpSuccess(int reqCode, String result, Response response) {
        // Other request codes are ignored here, so a subclass issuing its own requests must
        // override this method to handle them.
        switch (reqCode) {
            case REQUEST_SEARCH_MODEL:
                viewSearchViewFloatView.setVisibility(View.GONE);// 隐藏浮动面板
                onReceiveJson(result);
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook in which subclasses parse the raw response body of the search request.
     */
    protected void onReceiveJson(String result) {

    }

}
