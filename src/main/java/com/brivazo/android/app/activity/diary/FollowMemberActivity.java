/*
 * Two-tab screen listing followed users and followers. A FollowMemberAdapter feeds a ViewPager,
 * which the PagerSlidingTabStrip shows as tabs, and the starting tab comes from the position
 * extra. Tab changes and the back button are reported to analytics.
 */
package com.brivazo.android.app.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.diary.FollowMemberFragment;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;

public class FollowMemberActivity extends BaseActivity {

    @InjectView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent(context, FollowMemberActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_follow_member);
        ButterKnife.inject(this);
        FollowMemberAdapter adapter = new FollowMemberAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        // The start tab is set before the page listener is added, so opening directly on tab 1
        // logs no page-selection event; the position defaults to 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        //统计
        ActionUtil.setActionWithBp("1-76-1", getPageId());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 logs 1-77-1, and every other tab, here only tab 1, logs 1-76-3.
                if (position == 0) {
                    ActionUtil.setAction("1-77-1");
                } else {
                    ActionUtil.setAction("1-76-3");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fixed two-page adapter. Positions 0 and 1 map to FollowMemberFragment types 1 and 2 and to
     * the titles for people followed and for my followers.
     */
    public class FollowMemberAdapter extends FragmentPagerAdapter {

        public FollowMemberAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FollowMemberFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = FollowMemberFragment.newInstance(1);
                    break;
                case 1:
                    fragment = FollowMemberFragment.newInstance(2);
                    break;
            }
            // Returns null for positions other than 0 and 1, which getCount keeps the pager from
            // requesting.
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0: {
                    title = "关注的人";
                    break;
                }
                case 1: {
                    title = "我的粉丝";
                    break;
                }
            }
            return title;
        }
    }

    /**
     * Bound to iv_back by the view injector; logs the back action, then runs the normal back
     * handling.
     */
    @OnClick(R.id.iv_back)
    void back() {
        ActionUtil.setAction("1-76-2");
        onBackPressed();
    }
    
    @Override
    public String getPageId() {
        return "1-76-0";
    }
}
