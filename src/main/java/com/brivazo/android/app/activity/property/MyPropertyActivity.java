/*
 * Shows the user's properties as tabbed pages: a ViewPager fed by MyPropertyPagerAdapter, with a
 * PagerSlidingTabStrip bound to it. Each tab switch logs an action together with the previous page
 * id. getPageId reports the entry that matches the selected tab, so pageId must stay aligned with
 * the adapter's pages. Opening the screen also clears the stored new-match flag and posts an event
 * saying there are none.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.MyPropertyPagerAdapter;
import com.brivazo.android.app.model.event.HasNewPropEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.astuetz.PagerSlidingTabStrip;

public class MyPropertyActivity extends BaseActivity {

    @InjectView(R.id.viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    MyPropertyPagerAdapter adapter;
    /**
     * Indexed by ViewPager position, with three entries for positions 0 to 2; current item 1
     * returns the second entry.
     */
    String[] pageId = new String [] {"1-4000000", "1-4100000", "1-4200000"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        ButterKnife.inject(this);

        getSupportActionBar().setTitle("我的房源");

        adapter = new MyPropertyPagerAdapter(this.getSupportFragmentManager());

        SPUserUtil.getInstance(BrivazoApp.getInstance()).putBoolean("SP_HAS_NEW_FIT_PROP", false);
        EventHelper.getHelper().post(new HasNewPropEvent(false, 0)); //清除新房源

        mViewPager.setAdapter(adapter);
        // 绑定
        tabStrip.setViewPager(mViewPager);
        // Set on the tab strip after setViewPager, because the strip forwards the pager's page
        // events to this listener.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions above 2 log nothing.
                if (position == 0) {
                    ActionUtil.setActionWithBp("1-4000001", getBeforePageId());
                } else if (position == 1) {
                    ActionUtil.setActionWithBp("1-4100001", getBeforePageId());
                } else if (position == 2) {
                    ActionUtil.setActionWithBp("1-4200001", getBeforePageId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Logs the first tab once on open, since onPageSelected is not called for the initial
        // page.
        ActionUtil.setActionWithBp("1-4000001", getBeforePageId());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActionUtil.setAction("1-4000002");
    }


    @Override
    public String getPageId() {
        // Before injection mViewPager is null, so the first entry is returned.
        if (mViewPager != null) {
            return pageId[mViewPager.getCurrentItem()];
        }
        return pageId[0];
    }


}
