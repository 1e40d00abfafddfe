/*
 * Shows NewHousesFragment under a custom search title bar that replaces the toolbar. Tapping the
 * search box starts NewHouseSearchActivity, and the bar's back button runs the normal back
 * handling. Views are injected in onCreate and reset in onDestroy.
 */
package com.brivazo.android.app.activity.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.NewHousesFragment;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

/**
 * 新房: NewHousesFragment under a search title bar; a tap on the search box opens the new-house search.
 */
public class NewHousesActivity extends BaseActivity {

    @InjectView(R.id.complex_title_bar)
    SearchTitleBar searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off before setContentView, since the layout supplies its own title bar.
        isShowToolbar(false);
        setContentView(R.layout.activity_new_houses);
        ButterKnife.inject(this);

        // Only the search-box tap and back do anything; typed queries and menu clicks are ignored
        // here.
        searchBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {
                startActivity(new Intent(NewHousesActivity.this, NewHouseSearchActivity.class));
            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {
            }

            @Override
            public void onMenuClick(View v, int menuIndex) {
            }
        });

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new NewHousesFragment());
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the injected view references once the activity is gone.
        ButterKnife.reset(this);
    }
}
