/*
 * Searches brokers by keyword. The search box reports queries to launchQuerySearch. The first
 * non-blank query adds a BrokerListFragment built from the shared BrokerFilterParm. Later queries
 * update that parameter and ask the existing fragment to search again. After recreation the
 * restored fragment is picked up from the container, so it is reused rather than duplicated.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.BrokerListFragment;
import com.brivazo.android.app.model.BrokerFilterParm;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

/**
 * Broker search by keyword: a search box over a BrokerListFragment. The list is added on the
 * first search and searched again with each later keyword.
 */
public class BrokerKeywordActivity extends BaseActivity implements SearchTitleBar.OnSearchTitleBarEventListener {

    SearchTitleBar searchBar;

    BrokerListFragment brokerListFragment;

    /**
     * One parameter object is reused for every search; only its keyword changes.
     */
    BrokerFilterParm parm = new BrokerFilterParm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_broker_keyword);
        searchBar = (SearchTitleBar) findViewById(R.id.stb_title_bar);

        searchBar.setMode(SearchTitleBar.MODE_SEARCH);
        searchBar.setTextBoxPlaceHolder("输入顾问姓名或板块");
        searchBar.setOnSearchTitleBarEventListener(this);

        // Without this, the next query would add a second list on top of the restored one.
        if (savedInstanceState != null) {
            brokerListFragment = (BrokerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void launchQuerySearch(String query) {
        // Blank input sends no search.
        if (TextUtils.isEmpty(query) || query.trim().length() == 0) {
            return;
        }
        // The keyword is stored trimmed, so surrounding spaces never reach the search.
        parm.setKeyword(query.trim());
        hideSoftInput();

        // The fragment is created lazily, so the container stays empty until the first real
        // search.
        if (brokerListFragment == null) {
            brokerListFragment = BrokerListFragment.newInstance(parm);
            getSupportFragmentManager().beginTransaction().add(R.id.container, brokerListFragment).commit();
        } else {
            brokerListFragment.setParmAndSearch(parm);
        }
    }

    @Override
    public void onSearchFilterClick(View v) {
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onMenuClick(View v, int menuId) {
    }
}
