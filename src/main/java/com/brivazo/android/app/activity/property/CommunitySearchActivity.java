/*
 * A search screen for communities, blocks and districts that also shows a saved search history and
 * a strip of nearby community tags. `onCreate` loads the history from SharedPreferences under
 * "searchHistory" and shows it in a ListView through an ArrayAdapter that shares the same list
 * object. When a location is known it also sends a nearby-community request, whose reply
 * `onHttpSuccess` turns into tags. Suggestions, community history rows and submitted text pass
 * through `addSearchHistory`, which reorders, caps and re-saves the shared list before a property
 * list or community page opens.
 */
package com.brivazo.android.app.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.SelectCommunityActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.SearchHistory;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.libs.widget.AutoNewLineView;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 小区、商圈、区域搜索列表
 */

public class CommunitySearchActivity extends SelectCommunityActivity {

    /**
     * Request code handed to `getCallBack` and matched in `onHttpSuccess`, so that the nearby
     * reply can be told apart from other codes passed on to super.
     */
    private final static int REQUEST_NEARBY_COMMUNITY = 0x3E9;

    View viewDivider;

    TextView tvHint;

    ListView lvSearchHistory;

    View viewCommunity;

    /**
     * This is the very list the adapter displays: it is changed in place and then
     * `refreshSearchHistoryView` notifies the adapter. The newest entry sits at index 0 and the
     * list holds at most 10 entries.
     */
    List<SearchHistory> searchHistories;

    ArrayAdapter<SearchHistory> arrayAdapter;

    /**
     * A clear button inside the list footer. It is hidden together with the hint and divider
     * whenever the history is empty.
     */
    TextView tvClear;

    AutoNewLineView tagsContainer;

    View viewNearbyCommunity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_search;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.id.tv_no_data_search;
    }

    @Override
    protected boolean isShowArticleCount() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvHint = (TextView) findViewById(R.id.tv_hint);

        tagsContainer = (AutoNewLineView) findViewById(R.id.tags_container);

        viewNearbyCommunity = findViewById(R.id.view_nearby_community);

        viewDivider = findViewById(R.id.view_divider);

        lvSearchHistory = (ListView) findViewById(R.id.lv_search_history);

        viewCommunity = findViewById(R.id.view_community);

        // The history is read once here; every later change edits this object and writes it back
        // under the same key.
        searchHistories = SharedPreferencesHelper.getInstance(this).getArray("searchHistory", SearchHistory.class);

        arrayAdapter = new ArrayAdapter<SearchHistory>(this, R.layout.listitem_search_history, searchHistories);

        // The footer is inflated without a parent and added before `setAdapter`, the order that
        // older ListView versions require.
        View footerView = View.inflate(this, R.layout.footer_clear_search_history, null);

        tvClear = (TextView) footerView.findViewById(R.id.tv_clear);

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared list, saves the empty list and refreshes the view, which
                // hides the footer controls, hint and divider.
                ActionUtil.setAction("1-120007");
                searchHistories.clear();
                SharedPreferencesHelper.getInstance(CommunitySearchActivity.this).putArray("searchHistory", searchHistories);
                refreshSearchHistoryView();
            }
        });

        lvSearchHistory.addFooterView(footerView);

        lvSearchHistory.setAdapter(arrayAdapter);

        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the adapter count belong to the footer. For example, with 3
                // entries the footer is position 3 and is ignored here.
                if (position >= arrayAdapter.getCount()) {
                    return;
                }

                SearchHistory searchHistory = arrayAdapter.getItem(position);

                ActionUtil.setAction("1-120006");
                // An entry holding a community with a nonzero id reopens that community and is
                // recorded again. Any other entry is replayed as a keyword search, which does not
                // re-add it to the history.
                if (searchHistory.getCommunity() != null && searchHistory.getCommunity().getId() != 0) {
                    onCommunityClick(searchHistory.getCommunity());
                } else {
                    goCustomPropList(searchHistory.getKeyWord());
                }
            }
        });

        // Sets the initial visibility of the footer, hint and divider from the loaded history.
        refreshSearchHistoryView();

        requestNearbyCommunity();

        ActionUtil.setActionWithBp("1-120001", getBeforePageId());
    }

    /**
     * Without a location no request is sent and the nearby tag strip is not filled. Latitude and
     * longitude go to the API as strings.
     */
    private void requestNearbyCommunity() {
        if (BrivazoApp.getInstance().getMyLocation() != null) {

            LatLng loc = BrivazoApp.getInstance().getMyLocation();

            ApiClient.getDelegateApi().getCommunityNearby(String.valueOf(loc.getLat()), String.valueOf(loc.getLng()), "6", getCallBack(REQUEST_NEARBY_COMMUNITY));
        }
    }

    /**
     * The adapter is notified first, then the clear button, hint and divider are toggled together
     * by whether the history is empty.
     */
    private void refreshSearchHistoryView() {
        arrayAdapter.notifyDataSetChanged();
        if (searchHistories == null || searchHistories.size() == 0) {
            tvClear.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else {
            tvClear.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onHttpSuccess(int requestCode, String apiModel, Response response) {

        // Only the nearby reply is handled here. An empty result leaves the current tags and
        // visibility untouched, and super is called for every request code.
        if (requestCode == REQUEST_NEARBY_COMMUNITY) {
            final List<Community> items = JSON.parseArray(apiModel, Community.class);

            if (items != null && items.size() > 0) {

                // Old tags are removed first so that a repeated reply does not add duplicates.
                tagsContainer.removeAllViews();

                // Each community becomes one inflated tag. Clicking a tag opens its community page
                // directly, without recording it in the history.
                for (final Community community : items) {
                    TextView textView = (TextView) View.inflate(this, R.layout.item_nearby_community, null);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionUtil.setAction("1-120008");
                            startActivity(CommunityPropertyActivity.newIntent(CommunitySearchActivity.this, community));
                        }
                    });
                    textView.setText(community.getName());
                    tagsContainer.addView(textView);
                }

                viewNearbyCommunity.setVisibility(View.VISIBLE);
            }
        }
        super.onHttpSuccess(requestCode, apiModel, response);
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-120003");
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // `mList` from the superclass is indexed by the clicked position. The typed query and the
        // chosen name are logged before navigating.
        final Community community = (Community) mList.get(position);

        HashMap<String, String> maps = new HashMap<>();
        maps.put("inputWord", String.valueOf(mSearchView.getQuery()));
        maps.put("guessWord", community.getName());
        ActionUtil.setActionWithCols("1-120005", maps);

        onCommunityClick(community);
    }

    /**
     * Records the community first, then routes by `getType()`. "1" filters by `blockId` equal to
     * the id plus the community's `districtId`. "0" uses the id as `districtId`. Any other value,
     * including null, opens the community page. All three intents carry the path key "LJ-0016".
     */
    private void onCommunityClick(Community community) {
        SearchHistory searchHistory = new SearchHistory(community);
        addSearchHistory(searchHistory);

        // 对商圈和行政区做特殊处理
        if (String.valueOf(1).equals(community.getType())) {
            PropFilterParm filterParm = new PropFilterParm();
            filterParm.blockId = String.valueOf(community.getId());
            filterParm.districtId = community.getDistrictId();

            Intent intent = CustomPropListActivity.newIntent(CommunitySearchActivity.this, community.getName() + "在售房源", filterParm);
            intent.putExtra("extra_path_key", "LJ-0016");
            startActivity(intent);
        } else if (String.valueOf(0).equals(community.getType())) {
            PropFilterParm filterParm = new PropFilterParm();
            filterParm.districtId = String.valueOf(community.getId());
            Intent intent = CustomPropListActivity.newIntent(CommunitySearchActivity.this, community.getName() + "在售房源", filterParm);
            intent.putExtra("extra_path_key", "LJ-0016");
            startActivity(intent);
        } else {
            Intent intent = CommunityPropertyActivity.newIntent(CommunitySearchActivity.this, community);
            intent.putExtra("extra_path_key", "LJ-0016");
            startActivity(intent);
        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The community results area stays hidden while the query is empty.
        if (TextUtils.isEmpty(newText)) {
            viewCommunity.setVisibility(View.GONE);
        } else {
            viewCommunity.setVisibility(View.VISIBLE);
        }
        return super.onQueryTextChange(newText);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        SearchHistory searchHistory = new SearchHistory(query);
        addSearchHistory(searchHistory);
        goCustomPropList(query);
        return true;
    }

    /**
     * Moves a repeat to the front: the first equal entry is removed, the new one is inserted at
     * index 0, and the last entry is dropped when the size passes 10. For example, 10 entries plus
     * an unseen query gives 11, and the oldest is dropped to leave 10. A repeat keeps the size
     * unchanged. The list is then saved and the view refreshed.
     */
    private void addSearchHistory(SearchHistory newSearchHistory) {
        SearchHistory searchHistoryMayDelete = null;

        for (SearchHistory searchHistory : searchHistories) {
            if (searchHistory.equals(newSearchHistory)) {
                searchHistoryMayDelete = searchHistory;
                break;
            }
        }

        if (searchHistoryMayDelete != null) {
            searchHistories.remove(searchHistoryMayDelete);
        }

        searchHistories.add(0, newSearchHistory);

        if (searchHistories.size() > 10) {
            searchHistories.remove(searchHistories.size() - 1);
        }

        SharedPreferencesHelper.getInstance(this).putArray("searchHistory", searchHistories);
        refreshSearchHistoryView();
    }

    /**
     * A keyword-only filter, tagged "LJ-0017" to distinguish it from the community routes, which
     * use "LJ-0016".
     */
    private void goCustomPropList(String query) {
        PropFilterParm filterParm = new PropFilterParm();

        filterParm.keyword = query;
        Intent intent = CustomPropListActivity.newIntent(CommunitySearchActivity.this, query, filterParm);
        intent.putExtra("extra_path_key", "LJ-0017");
        startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "1-120000";
    }

}
