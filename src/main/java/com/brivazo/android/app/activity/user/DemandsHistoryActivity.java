/*
 * Hosts DemandsHistoryFragment under a search-style title bar, with the default toolbar hidden.
 * The title bar's back button goes through onBackPressed. Its first menu entry opens
 * PropDemandActivity for a result, and when that screen returns RESULT_OK this history screen
 * finishes too. The activity registers itself with EventHelper on creation, and page events are
 * logged through ActionUtil.
 */
package com.brivazo.android.app.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.newland.PropDemandActivity;
import com.brivazo.android.app.fragment.user.DemandsHistoryFragment;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.EventHelper;

/**
 * 历史需求界面
 */
public class DemandsHistoryActivity extends BaseActivity {

    private static final int REQUEST_SEARCH_DEMAND = 4;

    @InjectView(R.id.demands_history_titleBar)
    SearchTitleBar demandsHistoryTitleBar;

    /**
     * Set only when the fragment is created in onCreate; after a recreation it stays null while
     * the restored fragment is shown.
     */
    private DemandsHistoryFragment demandsHistoryFragment;

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, DemandsHistoryActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_demands_history);
        ButterKnife.inject(this);
        // Must run after ButterKnife.inject, because the title bar field is null until injection.
        initTitleBar();
        EventHelper.getHelper().register(this);
        ActionUtil.setActionWithBp("1-64-1", getBeforePageId());

        if (savedInstanceState == null) {
            // 设置Demand 的Fragment
            demandsHistoryFragment = DemandsHistoryFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.layout_demands_history_container, demandsHistoryFragment);
            // Allowing state loss keeps the commit from throwing if the activity state has already
            // been saved.
            ft.commitAllowingStateLoss();
        }

    }

    private void initTitleBar() {
        demandsHistoryTitleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            // Filter and query search events are accepted but do nothing on this screen.
            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {

            }

            @Override
            public void onMenuClick(View v, int i) {
                // Only menu index 0 is handled; any other index is ignored.
                if (i == 0) {
                    ActionUtil.setAction("1-64-3");
                    startActivityForResult(PropDemandActivity.newIntent(DemandsHistoryActivity.this,null), REQUEST_SEARCH_DEMAND);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEARCH_DEMAND) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is logged after the base class has handled back, not before it as on the
        // other screens.
        super.onBackPressed();
        ActionUtil.setAction("1-64-2");
    }

    @Override
    public String getPageId() {
        return "1-64-0";
    }
}
