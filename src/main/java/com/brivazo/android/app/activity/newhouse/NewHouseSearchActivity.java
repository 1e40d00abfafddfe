/*
 * Search screen for new houses with two lists: live results and saved history. Each non-empty
 * change in the SearchView sends a search request, and onHttpSuccess fills the result adapter from
 * the response's "items". Submitting a keyword or picking a house adds a history entry, then opens
 * either the custom list or the house detail. History is deduplicated, kept newest first, capped
 * at 10 and saved in SharedPreferences under "newHouseSearchHistory". mSearchView is only set once
 * the options menu is created.
 */
package com.brivazo.android.app.activity.newhouse;

import android.app.SearchManager;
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.NewHouseSearchAdapter;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.NewHouseSearchHistory;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class NewHouseSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Request code given to getCallBack and matched again in onHttpSuccess.
     */
    private static final int REQUEST_SEARCH = 1;

    @InjectView(R.id.lv_community)
    ListView mListView;

    @InjectView(R.id.lv_search_history)
    ListView lvSearchHistory;

    @InjectView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Not injected; it comes from the footer view that initView inflates.
     */
    TextView tvClear;

    @InjectView(R.id.tv_no_data_search)
    View tvNoDataSearch;

    @InjectView(R.id.view_community)
    RelativeLayout viewNewHouse;

    /**
     * Assigned in onCreateOptionsMenu, and only when the menu_search item exists; the result-click
     * listener and onQueryTextChange read it.
     */
    SearchView mSearchView;

    NewHouseSearchAdapter adapter;

    ArrayAdapter<NewHouseSearchHistory> arrayAdapter;

    /**
     * The same list object backs arrayAdapter, so in-place edits show up after
     * notifyDataSetChanged.
     */
    List<NewHouseSearchHistory> searchHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_house_search);

        ButterKnife.inject(this);

        // initView uses the action bar that initActionBar installs from the toolbar, so this order
        // is kept.
        initActionBar();

        initView();

        ActionUtil.setActionWithBp("1-5100001", getBeforePageId());
    }

    private void initActionBar() {

        // 初始化ToolBar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * 初始化界面
     */
    private void initView() {

        getSupportActionBar().setTitle("");

        // The adapter starts with no data; onHttpSuccess and onQueryTextChange feed it through
        // notify.
        adapter = new NewHouseSearchAdapter(this, null);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> maps = new HashMap<>();
                // The current query text is recorded along with the action code.
                maps.put("inputWord", mSearchView.getQuery().toString());
                ActionUtil.setActionWithCols("1-2500008", maps);
                ActionUtil.setAction("1-5100004");
                onNewHouseClick(adapter.getItem(position));
            }
        });


        // Search History
        searchHistories = SharedPreferencesHelper.getInstance(this).getArray("newHouseSearchHistory", NewHouseSearchHistory.class);
        // ArrayAdapter keeps this list reference, so searchHistories must be changed in place and
        // never reassigned.
        arrayAdapter = new ArrayAdapter<>(this, R.layout.listitem_search_history, searchHistories);

        View footerView = View.inflate(this, R.layout.footer_clear_search_history, null);
        tvClear = (TextView)footerView.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-5100006");
                // Clearing in place keeps the adapter's list reference valid, and the empty list
                // is then saved.
                searchHistories.clear();
                SharedPreferencesHelper.getInstance(NewHouseSearchActivity.this).putArray("newHouseSearchHistory", searchHistories);
                refreshSearchHistoryView();
            }
        });
        // The footer is not selectable, so taps on it never reach the item listener. It is added
        // before setAdapter, which older platform versions require.
        lvSearchHistory.addFooterView(footerView, null, false);
        lvSearchHistory.setAdapter(arrayAdapter);
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewHouseSearchHistory searchHistory = arrayAdapter.getItem(position);

                ActionUtil.setAction("1-5100005");

                // Entries made from a house carry a NewHouse with a non-zero id and reopen the
                // detail. Keyword entries carry no house and rerun the custom list.
                if (searchHistory.getNewHouse() != null && searchHistory.getNewHouse().getId() != 0) {
                    onNewHouseClick(searchHistory.getNewHouse());
                } else {
                    goCustomList(searchHistory.getKeyWord());
                }
            }
        });

        refreshSearchHistoryView();
    }

    private void onNewHouseClick(NewHouse newHouse) {
        // The house goes to the top of the history before the detail screen opens.
        NewHouseSearchHistory searchHistory = new NewHouseSearchHistory(newHouse);
        addSearchHistory(searchHistory);
        startActivity(NewHouseDetailActivity.newIntent(this, newHouse));
    }

    /**
     * 更新历史搜索界面
     */
    private void refreshSearchHistoryView() {
        arrayAdapter.notifyDataSetChanged();
        // A null or empty history hides both the hint and the clear footer.
        if (searchHistories != null && searchHistories.size() != 0) {
            tvClear.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }
    }

    /**
     * 新增搜索历史
     */
    private void addSearchHistory(NewHouseSearchHistory searchHistory) {
        // Matching relies on NewHouseSearchHistory.equals. A repeated search moves its entry to
        // the front instead of duplicating it.
        NewHouseSearchHistory sameHistory = null;
        for (NewHouseSearchHistory history : searchHistories) {
            if (history.equals(searchHistory)) {
                sameHistory = history;
                break;
            }
        }
        if (sameHistory != null) {
            // 移除相同的记录
            searchHistories.remove(sameHistory);
        }

        // Example: with 10 entries and a new unique one, the add makes 11 and the oldest at the
        // end is dropped. With a duplicate, the remove makes 9 and the add makes 10, so nothing is
        // trimmed.
        searchHistories.add(0, searchHistory);

        // 只保留10条
        if (searchHistories.size() > 10) {
            searchHistories.remove(searchHistories.size() - 1);
        }

        // The list is saved after every change so it survives restarts.
        SharedPreferencesHelper.getInstance(this).putArray("newHouseSearchHistory", searchHistories);

        refreshSearchHistoryView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.community_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);

        if (searchItem != null) {
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            mSearchView.setQueryHint("输入楼盘");
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Expands the search field at once instead of showing only the icon.
            mSearchView.setIconified(false);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search field leaves the whole screen.
                    finish();
                    return false;
                }
            });
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String keyword) {

        ActionUtil.setAction("1-5100007");

        // Keyword entries carry no house, so tapping them later takes the goCustomList branch.
        NewHouseSearchHistory searchHistory = new NewHouseSearchHistory(keyword);
        addSearchHistory(searchHistory);

        goCustomList(keyword);

        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    /**
     * 跳转到定制页面
     */
    private void goCustomList(String keyword) {
        // Only the keyword is set on the filter; the keyword is also passed to the intent
        // separately.
        PropFilterParm propFilter = new PropFilterParm();
        propFilter.keyword = keyword;
        Intent intent = CustomNewHouseListActivity.newIntent(this, keyword,propFilter);
        startActivity(intent);
    }

    /**
     * 获取搜索结果列表
     */
    private void requestSearch(String NewHouseName) {
        ApiClient.getNewHouseApi().searchNewHouses(NewHouseName, getCallBack(REQUEST_SEARCH));
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Every non-empty change sends a new request. Clearing the text hides the result area and
        // resets the adapter.
        if (!TextUtils.isEmpty(s)) {
            viewNewHouse.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mSearchView.requestFocus();
            requestSearch(s);
        } else {
            viewNewHouse.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            // Resets the adapter with null, the same state it starts with.
            adapter.notify(null);
        }
        return false;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_SEARCH:
                // The body is a JSON object whose "items" member holds the array of NewHouse
                // records.
                List<NewHouse> newHouses = JSON.parseArray(JSON.parseObject(result).getString("items"), NewHouse.class);
                adapter.notify(newHouses);
                break;
        }
    }

    @Override
    public String getPageId() {
        return "1-5100000";
    }
}
