/*
 * Hosts a three-page pager with a tab strip and title bar for the buying process. onCreateView
 * inflates the layout, binds the views, registers on the event bus and builds the pager.
 * onDestroyView unregisters, so the two bus subscribers run only while the view exists. initView
 * picks the start page, which is page 1 when a stored visit flag is set, and reports page
 * selections as actions, posting ViewPageChangeEvent for pages 1 and 2. Other fragments move the
 * pager by posting BuyingProcessPageEvent or HasNewVisitSchedule.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.event.BuyingProcessPageEvent;
import com.brivazo.android.app.model.event.HasNewVisitSchedule;
import com.brivazo.android.app.model.event.ViewPageChangeEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.CanScrollViewPager;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.controller.HomeStatusBarController;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

/**
 * 购房流程 fragment
 * 该fragment拥有 1. 网上找房，2. 实地看房, 3. 交易过户三个阶段的页面
 */
public class BuyingProcessFragment extends BaseFragment {

    @InjectView(R.id.titlebar)
    TitleBar titleBar;

    @InjectView(R.id.pagerslidingtabstrip_indicator)
    PagerSlidingTabStrip indicator;

    @InjectView(R.id.viewpager)
    CanScrollViewPager viewPager;

    public static BuyingProcessFragment getInstance() {
        BuyingProcessFragment fragment = new BuyingProcessFragment();

        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buying_process, container, false);
        // Binding must come before initView, which uses viewPager and indicator.
        ButterKnife.inject(this, view);
        // Registered here and unregistered in onDestroyView; the subscribers below touch
        // viewPager, which is bound only between those two calls.
        EventHelper.getHelper().register(this);

        initView();
        ActionUtil.setActionWithBp("1-112-1", getBeforePageId());

        // The inflated root is cast to ViewGroup, so the layout's root element must be a
        // ViewGroup.
        HomeStatusBarController.addStatusBarViewIfNeed(getActivity(), (ViewGroup) view);

        return view;
    }



    private void initView() {
        // Uses the child fragment manager so the page fragments belong to this fragment rather
        // than to the activity.
        BuyingProcessPageAdapter adapter = new BuyingProcessPageAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        //默认找房页面
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive off screen, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // When the stored visit flag is true, the pager opens on page 1. The flag is only read
        // here and is not cleared.
        if(SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("HAS_VISIT_RED_POINT", false)) {
            viewPager.setCurrentItem(1);
        }

        // The listener is added after the start page is chosen, so that initial selection is not
        // reported as an action or event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Page 0 only records an action, while pages 1 and 2 also post ViewPageChangeEvent
                // with the new position.
                if (position == 0) {
                    ActionUtil.setAction("1-112-9");
                } else if (position == 1) {
                    ActionUtil.setAction("1-112-10");
                    EventHelper.getHelper().post(new ViewPageChangeEvent(position));
                } else if (position == 2) {
                    ActionUtil.setAction("1-112-15");
                    EventHelper.getHelper().post(new ViewPageChangeEvent(position));
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelper.getHelper().unregister(this);
    }

    /**
     * 我的购房 页面adapter
     */
    private class BuyingProcessPageAdapter extends FragmentPagerAdapter {

        public BuyingProcessPageAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                // Positions outside 0–2 return null; the count of 3 keeps the pager within range.
                BaseFragment baseFragment = null;
                switch (position) {
                    case 0:
                        baseFragment = FindPropertyDemandFragment.newInstance();
                        break;
                    case 1:
                        baseFragment = MyVisitPropertyFragment.newInstance();
                        break;
                    case 2:
                        baseFragment = MyDealFragment.newInstance();
                    break;
                }
                return baseFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles use the same three positions as getItem, and any other position
                // yields null.
                String pageTitle = null;
                switch (position) {
                    case 0:
                        pageTitle = "网上找房";
                    break;
                    case 1:
                        pageTitle = "实地看房";
                    break;
                    case 2:
                        pageTitle = "交易过户";
                    break;
                }
                return pageTitle;
            }
        }

    /**
     * changeTo 1 steps back one page and changeTo 2 steps forward one; other values are ignored.
     * For example, page 0's next button posts 2 and moves the pager from page 0 to page 1.
     */
    @Subscribe
    public void onBuyingProcessEvent(BuyingProcessPageEvent event) {
        if (event.changeTo == 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (event.changeTo == 2) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Jumps to page 1 only when the event reports a new schedule; false leaves the current page
     * unchanged.
     */
    @Subscribe
    public void onNewVisitSchedule(HasNewVisitSchedule event) {
        if(event.hasNewSchedule) {
            viewPager.setCurrentItem(1);
        }
    }

}
