/*
 * Shows a list of support notices in a SupportsListFragment, passing it the unread count from the
 * intent. The list sits under a SearchTitleBar whose only active action is going back. Entry and
 * back press are logged to analytics.
 */
package com.brivazo.android.app.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.diary.SupportsListFragment;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class SupportNoticeListActivity extends BaseActivity {

    private static final String INTENT_UNREADCOUNT = "INTENT_UNREADCOUNT";

    @InjectView(R.id.complex_title_bar)
    SearchTitleBar complexTitleBar;

    public static Intent newInstance(Context context, int unRead) {
        Intent intent = new Intent();
        intent.setClass(context, SupportNoticeListActivity.class);
        intent.putExtra(INTENT_UNREADCOUNT, unRead);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_support_list);
        // inject runs after setContentView so that complexTitleBar is found before initView uses
        // it.
        ButterKnife.inject(this);
        ActionUtil.setActionWithBp("1-70-1", getBeforePageId());
        
        if (savedInstanceState == null) {

            // The unread count defaults to 4 when the extra is missing. The fragment is added only
            // on a fresh start, because after recreation the fragment manager restores the
            // previous one.
            int unRead = getIntent().getIntExtra(INTENT_UNREADCOUNT, 4);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, SupportsListFragment.newInstance(unRead));
            ft.commit();
        }

        initView();

    }

    /**
     * Of the four title bar callbacks, only the back click acts. It routes through this activity's
     * onBackPressed, so the back analytics event is logged too; filter, search and menu clicks are
     * ignored.
     */
    private void initView() {
        complexTitleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {//点击过滤按钮回调

            }

            @Override
            public void onBackClick(View v) {
                SupportNoticeListActivity.this.onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {//点击搜索键回调

            }

            @Override
            public void onMenuClick(View v, int menuIndex) {//右侧菜单按钮回调

            }
        });
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //数据统计
        ActionUtil.setAction("1-70-2");   
    }
    
    @Override
    public String getPageId(){
        return "1-70-0";
    }
}
