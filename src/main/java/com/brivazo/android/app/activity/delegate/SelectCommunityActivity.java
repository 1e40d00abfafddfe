/*
 * Lets the user search communities in the current city from a toolbar SearchView and returns the
 * tapped Community to the caller as EXTRA, with the query as EXTRA_LASTQUERY. Each non-empty text
 * change calls requestSearch, which checks the network and queries ApiClient; the reply comes back
 * through onHttpSuccess or onHttpFailed under REQUEST_SEARCH_COMMUNITY. Results replace mList, and
 * fillData creates the adapter the first time and refreshes it afterwards. Subclasses can swap the
 * layout, the empty view and the article-count flag through the protected hooks.
 */
package com.brivazo.android.app.activity.delegate;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.CommunitySearchAdapter;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.ViewContainer;
import com.brivazo.android.commonutils.network.NetworkUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectCommunityActivity extends BaseActivity implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener{

    /**
     * 选择小区
     */

    private static final int REQUEST_SEARCH_COMMUNITY = 1;
    private static final int REQUEST_NEARBY_COMMUNITY = 2;
    private static final String INTENT_LASTQUERY = "INTENT_LASTQUERY";// 上次搜索的key
    public static final String EXTRA = "extra";// 选中的小区
    public static final String EXTRA_LASTQUERY = "extra_lastquery";// 上次搜索的key

    protected Toolbar mToolbar;
    protected SearchView mSearchView;
    private ListView mListView;
    protected List<Community> mList = new ArrayList<>();
    private CommunitySearchAdapter mAdapter;
    /**
     * Default-constructed Community returned by the fallback row; it comes from no search result.
     */
    private Community community = new Community();
    private ViewContainer mViewContainer;
    private LinearLayout llItem;
    private View headerView;
    private View emptyView;
    private boolean listViewHasHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewContainer();
        initActionBar();
        initView();
    }

    /**
     * Overridable hooks: the layout handed to ViewContainer, the id of the empty-state view, and
     * whether CommunitySearchAdapter shows article counts.
     */
    protected int getLayoutId() {
        return R.layout.activity_select_community;
    }

    protected int getEmptyLayoutId() {
        return R.id.tv_no_data_search;
    }

    protected boolean isShowArticleCount() {
        return false;
    }

    private void initViewContainer() {
        mViewContainer = new ViewContainer(this, getLayoutId());
        mViewContainer.setDefaultClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry action reruns the search with whatever text is in the search box at
                // that moment.
                requestSearch(mSearchView.getQuery().toString());
            }
        });
        mViewContainer.build(this);
    }

    private void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_community);
        mListView.setOnItemClickListener(this);
        emptyView = findViewById(getEmptyLayoutId());
        TextView tvNoData = (TextView) emptyView.findViewById(R.id.tv_nodata_desc);
        llItem = (LinearLayout) findViewById(R.id.ll_community_empty_item);
        // The fallback row is optional in the layout; when present, tapping it returns the default
        // community as EXTRA.
        if (llItem != null) {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent();
                    i.putExtra(EXTRA, community);
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.community_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);

        if (searchItem != null) {
            // step 1 获取Searchable
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // step 2 获取SearchView
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            mSearchView = searchView;

            mSearchView.setQueryHint("输入小区");

            // step 3 Configure the search info and add any event listeners
            if (searchView != null) {
                // step 4 传递Searchable
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                // not iconified by default
                searchView.setIconified(false);
                // step 5 关联的事件处理
                searchView.setOnQueryTextListener(this);
                // Closing the search view ends the screen without setting a result.
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // 点击关闭时，关闭当前界面
                        finish();
                        return false;
                    }
                });

                // 显示上次查询
                if (getIntent().hasExtra(INTENT_LASTQUERY)) {
                    String query = getIntent().getStringExtra(INTENT_LASTQUERY);
                    if (!TextUtils.isEmpty(query) && mSearchView != null) {
                        mSearchView.setQuery(query, false);
                    }
                }
            }
        }

        return true;
    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        requestSearch(s);
        mSearchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Every non-empty keystroke sends a search request; clearing the text hides the list and
        // empties the adapter.
        if (!TextUtils.isEmpty(s)) {
            mListView.setVisibility(View.VISIBLE);
            // 搜索输入框自动聚焦显示搜索结果
            mSearchView.requestFocus();
            requestSearch(s);
        } else {
            mListView.setVisibility(View.GONE);
            if (mList != null) {
                mList.clear();
               fillData();
            }
        }

        // Text made only of spaces, such as " ", is not empty, so it is still searched above, but
        // the empty view is hidden.
        if (TextUtils.isEmpty(s.trim())) {
            emptyView.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        int position = i;
        // 如果ListView有添加Header则需要减去Item索引
        if (listViewHasHeader) {
            if (position >= 1) {
                position = position - 1;
            } else {
                position = 0;
            }
        }
        Community comm = mList.get(position);
        intent.putExtra(EXTRA, comm);

        // The query goes back only when the box has text, so the caller can offer it again on the
        // next launch.
        if (!TextUtils.isEmpty(mSearchView.getQuery())) {
            intent.putExtra(EXTRA_LASTQUERY, String.valueOf(mSearchView.getQuery()));
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestSearch(String key) {
        emptyView.setVisibility(View.GONE);
        // An empty key clears the current results locally without any network call.
        if (TextUtils.isEmpty(key)) {
            showToast("请键入搜索内容");
            mList.clear();
            fillData();
        } else {

            if (!NetworkUtil.isNetworkAvailable(this)) {
                mViewContainer.showNonet();
            } else {
                // The callback is tagged REQUEST_SEARCH_COMMUNITY, the same code that
                // onHttpSuccess and onHttpFailed switch on, and the city id is sent as a string.
                ApiClient.getDelegateApi().getSearchCommunity(
                        "" + BrivazoApp.getInstance().getCurrentCityId(),
                        key,
                        "1",
                        null,
                        getCallBack(REQUEST_SEARCH_COMMUNITY)
                );
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String json, Response response) {

        switch (requestCode) {
            // 搜索小区结果
            case REQUEST_SEARCH_COMMUNITY:

                // Any header from an earlier result is removed first, so the position offset in
                // onItemClick is turned off.
                if (headerView != null) {
                    mListView.removeHeaderView(headerView);
                    listViewHasHeader = false;
                }

                JSONObject data = JSON.parseObject(json);
                // A non-empty reply replaces mList with the parsed "communties" array; an empty
                // JSON object clears the list and shows the empty view.
                if (!data.isEmpty()) {

                    mList = (List<Community>) JSON.parseArray(data.getString("communties"), Community.class);

                    // 填充列表
                    fillData();
                } else {

                    if (mList != null) {
                        mList.clear();

                        if (mAdapter != null) {
                            mAdapter.refresh(mList);
                        }
                    }

                    mListView.setEmptyView(emptyView);
                    return;
                }

                break;

        }
    }
    @Override
    protected boolean onHttpFailed( int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        boolean handled = false;

        switch (requestCode) {
            case REQUEST_SEARCH_COMMUNITY:
                // A failed search only shows the empty view and reports the error as handled;
                // other request codes fall back to the base class.
                mListView.setEmptyView(emptyView);
                return true;

            default:
                handled = super.onHttpFailed(requestCode, error, errorResponse);
                break;
        }

        return handled;
    }

    /**
     * 更新数据
     */
    private void fillData() {
        // The first call creates the adapter with the current mList, and later calls pass the list
        // to refresh, since mList may be a newly parsed object.
        if (mAdapter == null) {
            mAdapter = new CommunitySearchAdapter(this, mList, isShowArticleCount());
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.refresh(mList);
        }
    }


    @Override
    public void onBackPressed() {
        // Backing out sets no result, so the caller gets Android's default canceled result and no
        // community.
        super.onBackPressed();
    }
}
