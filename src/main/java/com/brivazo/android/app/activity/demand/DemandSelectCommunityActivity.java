package com.brivazo.android.app.activity.demand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.demand.EditCommunityAdapter;
import com.brivazo.android.app.fragment.demand.NearbyCommunityFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * 选择意向小区：按名称搜索，或点附近的小区；选中的小区作为 "community" 交回。
 */
public class DemandSelectCommunityActivity extends BaseActivity {

    public static final String EXTRA_COMMUNITY = "community";
    private static final int REQUEST_SEARCH_COMMUNITY = 1;

    @InjectView(R.id.searchTitleBar)
    SearchTitleBar searchTitleBar;
    @InjectView(R.id.lv_community)
    ListView lvCommunity;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.view_nearby_community)
    LinearLayout viewNearbyCommunity;

    private final List<Community> communities = new ArrayList<>();
    private EditCommunityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_demand_select_community);
        ButterKnife.inject(this);

        searchTitleBar.setMode(SearchTitleBar.MODE_SEARCH);
        searchTitleBar.setTextBoxPlaceHolder("输入小区名");
        searchTitleBar.setmOnQueryChangeListener(new SearchTitleBar.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                requestSearch(newText);
                return false;
            }
        });
        searchTitleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {
                requestSearch(query);
            }

            @Override
            public void onMenuClick(View v, int menuId) {
            }
        });

        adapter = new EditCommunityAdapter(this, communities, false);
        lvCommunity.setAdapter(adapter);
        lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < communities.size()) {
                    select(communities.get(position));
                }
            }
        });

        NearbyCommunityFragment nearbyFragment = new NearbyCommunityFragment();
        nearbyFragment.setOnCommunityClickListener(new NearbyCommunityFragment.OnCommunityClickListener() {
            @Override
            public void onCommunityClick(Community community) {
                select(community);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.view_nearby_community, nearbyFragment).commit();
    }

    /**
     * An empty key clears the results and shows the nearby communities again.
     */
    private void requestSearch(String key) {
        if (TextUtils.isEmpty(key == null ? null : key.trim())) {
            communities.clear();
            adapter.notify(communities);
            tvNoData.setVisibility(View.GONE);
            viewNearbyCommunity.setVisibility(View.VISIBLE);
            return;
        }
        // type 0: communities only (type 1 adds districts and blocks, which are no community to prefer)
        ApiClient.getDelegateApi().getSearchCommunity("" + BrivazoApp.getInstance().getCurrentCityId(),
                key.trim(), "0", null, getCallBack(REQUEST_SEARCH_COMMUNITY));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_SEARCH_COMMUNITY) {
            JSONObject data = JSON.parseObject(result);
            List<Community> found = data == null ? null : JSON.parseArray(data.getString("communties"), Community.class);
            communities.clear();
            if (found != null) {
                communities.addAll(found);
            }
            adapter.notify(communities);
            viewNearbyCommunity.setVisibility(View.GONE);
            tvNoData.setVisibility(communities.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void select(Community community) {
        Intent data = new Intent();
        data.putExtra(EXTRA_COMMUNITY, community);
        setResult(RESULT_OK, data);
        finish();
    }
}
