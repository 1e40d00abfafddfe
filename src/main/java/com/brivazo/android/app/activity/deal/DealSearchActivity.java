/*
 * Drives a search screen for deal records. Each non-empty change to the title bar text asks the
 * API for matching communities in the current city and shows them in a result list. Tapping a
 * result records it and opens that community's deal history, while submitting the text records it
 * as a keyword and opens DealListActivity filtered by it. Recent searches live in one list that
 * backs the history ListView and is saved whole to SharedPreferences after every change. onCreate
 * has to bind the views before initView, since initView uses the bound fields at once.
 */
package com.brivazo.android.app.activity.deal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.PropertyDealHistoryListActivity;
import com.brivazo.android.app.adapter.CommunitySearchAdapter;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.DealSearchHistory;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class DealSearchActivity extends BaseActivity implements SearchTitleBar.OnSearchTitleBarEventListener, SearchTitleBar.OnQueryTextListener{

    @InjectView(R.id.tv_hint)
    TextView tvHint;

    @InjectView(R.id.tv_no_data_search)
    View tvNoDataSearch;

    @InjectView(R.id.layout_no_data_search)
    View layoutNoDataSearch;

    @InjectView(R.id.lv_search_history)
    ListView lvDealSearchHistory;

    @InjectView(R.id.lv_community)
    ListView mListView;

    @InjectView(R.id.view_community)
    RelativeLayout viewNewHouse;

    @InjectView(R.id.search_view_titleBar)
    SearchTitleBar searchViewTitleBar;

    /**
     * The same list object backs arrayAdapter, so every change is made to it in place and then
     * shown with notifyDataSetChanged.
     */
    List<DealSearchHistory> searchHistories;
    ArrayAdapter<DealSearchHistory> arrayAdapter;

    /**
     * Clear button in the history list's footer; shown and hidden together with tvHint.
     */
    TextView tvClear;

    /**
     * Holds the community results for the current query; it starts with no data and each search
     * response replaces its contents.
     */
    private CommunitySearchAdapter adapter;

    // Requests ---------------------------------------------------------------

    private static final int REQUEST_SEARCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_new_house_search);

        // Must come before initView, which reads the injected fields straight away.
        ButterKnife.inject(this);
        initView();

        ActionUtil.setActionWithBp("1-57-1", getBeforePageId());
    }

    private void initActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {

        searchViewTitleBar.setVisibility(View.VISIBLE);
        searchViewTitleBar.setMode((byte) 3);

        searchViewTitleBar.showFilter(false);

        // Menu id 1 is handled in onMenuClick: it clears the text, or leaves the screen if the
        // text is already empty.
        searchViewTitleBar.setMenuIcon(1, R.drawable.abc_ic_clear_mtrl_alpha);

        searchViewTitleBar.setOnSearchTitleBarEventListener(this);
        // The activity handles both title bar events (submit, back, menu) and live text changes,
        // which start the community search.
        searchViewTitleBar.setmOnQueryChangeListener(this);

        adapter = new CommunitySearchAdapter(this, null, false);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> maps = new HashMap<String, String>();
                // The query typed at the moment of the tap is logged with the click.
                maps.put("inputWord", searchViewTitleBar.getmUserQuery().toString());
                ActionUtil.setActionWithCols("1-57-3", maps);

                onSearchItemClick((Community) adapter.getItem(position));
            }
        });

        // 搜索历史相关
        searchHistories = SharedPreferencesHelper.getInstance(this).getArray("searchDealHistory", DealSearchHistory.class);
        // The history list loaded from storage is handed to the adapter directly, not copied, so
        // later edits to searchHistories show up here.
        arrayAdapter = new ArrayAdapter<DealSearchHistory>(this, R.layout.listitem_search_history, searchHistories);

        View footerView = View.inflate(this, R.layout.footer_clear_search_history, null);
        tvClear = (TextView) footerView.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared list in place and saves the empty list over the stored one,
                // so the history is gone after a restart too.
                searchHistories.clear();
                SharedPreferencesHelper.getInstance(DealSearchActivity.this).putArray("searchDealHistory", searchHistories);
                refreshDealSearchHistoryView();
            }
        });

        // The footer is not selectable, so only the Clear button's own listener reacts to it and
        // the item listener below only receives history rows.
        lvDealSearchHistory.addFooterView(footerView, null, false);
        lvDealSearchHistory.setAdapter(arrayAdapter);
        lvDealSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DealSearchHistory searchHistory = arrayAdapter.getItem(position);

                // An entry built from a community with a non-zero id reopens that community's deal
                // history; a keyword-only entry, such as a submitted query, runs the keyword list
                // again.
                if (searchHistory.getCommunity() != null && searchHistory.getCommunity().getId() != 0) {
                    onSearchItemClick(searchHistory.getCommunity());
                } else {
                    goCustomList(searchHistory.getKeyWord());
                }
            }
        });

        // Sets the starting visibility of the hint and Clear button from the loaded history.
        refreshDealSearchHistoryView();
    }

    /**
     * A null community is ignored: nothing is recorded and nothing opens.
     */
    private void onSearchItemClick(Community property) {
        if (property != null) {
            DealSearchHistory searchHistory = new DealSearchHistory(property);
            addDealSearchHistory(searchHistory);
            startActivity(PropertyDealHistoryListActivity.newIntent(this,property.getId()));
        }
    }

    private void refreshDealSearchHistoryView() {
        // The hint and Clear button show only while at least one entry exists.
        arrayAdapter.notifyDataSetChanged();

        if (searchHistories == null || searchHistories.size() == 0) {
            tvClear.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        } else {
            tvClear.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves an entry to the front: an equal entry (by DealSearchHistory.equals) is removed first
     * so no duplicate appears, the new one goes to index 0, and if the size then exceeds 10 the
     * last, oldest entry is dropped. For example, with 10 distinct entries a new query makes 11
     * and the tail is removed, leaving 10; adding an entry that is already there keeps the size
     * unchanged.
     */
    private void addDealSearchHistory(DealSearchHistory searchHistory) {

        DealSearchHistory sameHistory = null;
        for (DealSearchHistory history : searchHistories) {
            if (history.equals(searchHistory)) {
                sameHistory = history;
                break;
            }
        }

        if (sameHistory != null) {
            searchHistories.remove(sameHistory);
        }

        searchHistories.add(0, searchHistory);

        if (searchHistories.size() > 10) {
            searchHistories.remove(searchHistories.size() - 1);
        }

        // Saved before the refresh, so the stored history always matches what is shown.
        SharedPreferencesHelper.getInstance(this).putArray("searchDealHistory", searchHistories);
        refreshDealSearchHistoryView();
    }

    /**
     * The filter carries only the keyword; every other PropFilterParm field keeps the value its
     * constructor gives it.
     */
    private void goCustomList(String keyword) {
        PropFilterParm propFilterParm = new PropFilterParm();
        propFilterParm.keyword = keyword;
        startActivity(DealListActivity.newIntent(this, propFilterParm));
    }

    private void requestSearch(String query) {
        // The response arrives in onHttpSuccess tagged with REQUEST_SEARCH.
        ApiClient.getDelegateApi().getSearchCommunity(String.valueOf(BrivazoApp.getInstance().getCurrentCityId()),
                query, "0", null,
                getCallBack(REQUEST_SEARCH));
    }

    // Network Callback ------------------------------------------------------

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_SEARCH:

                // An empty JSON object leaves both the result list and the no-data layout as they
                // were.
                JSONObject itemsJson = JSON.parseObject(result);

                // 获取列表数据
                if (!itemsJson.isEmpty()) {
                    // The array is read from the key "communties" spelled exactly so, and the
                    // adapter gets whatever list results, null included.
                    List<Community> mList = JSON.parseArray(itemsJson.getString("communties"), Community.class);
                    adapter.notify(mList);
                    // A null or empty result shows the no-data layout; a non-empty one hides it if
                    // it is showing.
                    if (mList == null || mList.size() == 0) {
                        layoutNoDataSearch.setVisibility(View.VISIBLE);
                    } else {
                        if (layoutNoDataSearch.getVisibility() == View.VISIBLE) {
                            layoutNoDataSearch.setVisibility(View.GONE);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public String getPageId() {
        return "1-57-0";
    }

    @Override
    public void onBackPressed() {
        // The exit action is logged after the default back handling.
        super.onBackPressed();
        ActionUtil.setAction("1-57-2");
    }

    // SearchTitleBar start --------------------------------------
    @Override
    public void onSearchFilterClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        // Calls the superclass directly, so leaving through the title bar's back button does not
        // log the 1-57-2 action that this class's onBackPressed records.
        super.onBackPressed();
    }

    @Override
    public void launchQuerySearch(String query) {
        // The typed text is kept as a keyword-only history entry, which later reopens the keyword
        // list rather than a community.
        DealSearchHistory searchHistory = new DealSearchHistory(query);
        addDealSearchHistory(searchHistory);


        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("inputWord", query);
        ActionUtil.setActionWithCols("1-57-4", maps);

        goCustomList(query);

    }

    @Override
    public void onMenuClick(View v, int menuId) {
        // Only menu id 1, the clear icon set in initView, is handled; any other id is ignored.
        if (menuId == 1) {
            if (TextUtils.isEmpty(searchViewTitleBar.getmUserQuery())) {
                onBackPressed();
            } else {
                searchViewTitleBar.getTextBox().setText("");
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each non-empty change shows the result area and sends a new request. Empty text hides
        // the results and the no-data layout and empties the adapter.
        if (!TextUtils.isEmpty(newText)) {
            viewNewHouse.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            requestSearch(newText);
        } else {
            viewNewHouse.setVisibility(View.GONE);
            layoutNoDataSearch.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            adapter.notify(null);
        }
        return false;
    }
}
