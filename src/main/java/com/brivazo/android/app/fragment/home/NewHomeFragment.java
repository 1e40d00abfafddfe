/*
 * Home screen fragment with a title bar, four shortcut views that open other screens, and a
 * three-tab pager of child fragments. On view creation it binds views, registers on the event bus,
 * sets up the title bar and pager, shows a loading overlay and requests the first page of visit
 * schedules. A successful response may open one visit's detail screen and switch to tab 1; both
 * success and failure hide the overlay. Bus events switch tabs, show a red dot, update the city
 * label or trigger a bonus dialog, which is also tried on each resume. Tab views and clicks log
 * analytics action codes, and onDestroyView unbinds views and unregisters from the bus.
 */
package com.brivazo.android.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.SelectCityActivity;
import com.brivazo.android.app.activity.DelegateActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseHotActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseListActivity;
import com.brivazo.android.app.activity.property.AllCategoriesSearchActivity;
import com.brivazo.android.app.activity.property.ChoicePropListActivity;
import com.brivazo.android.app.activity.visit.VisitInfoActivity;
import com.brivazo.android.app.dialog.BrivazoFragmentDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.fragment.buyingprocess.MyDealFragment;
import com.brivazo.android.app.fragment.newland.DemandPropListFragment;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.model.event.DemandPropListRefreshEvent;
import com.brivazo.android.app.model.event.HasNewVisitSchedule;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.model.event.PushBonusEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.model.event.SystemGenerateDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHomeFragment extends BaseFragment {
    /**
     * Single shared fragment held statically and handed out by getInstance.
     */
    private static NewHomeFragment instance;
    /**
     * Request code passed to getCallBack and checked in onHttpSuccess to recognise the visit
     * schedule response.
     */
    private static final int REQUEST_VISIT_SHCEDULE = 105;

    @InjectView(R.id.titleBar)
    TitleBar titleBar;

    @InjectView(R.id.view_all_loading)
    LinearLayout viewAllLoading;

    @InjectView(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip tabs;

    @InjectView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    HomePagerAdapter adapter;
    /**
     * Cached copy of the stored "SP_IS_SEND_PROP" flag, read once in onCreateView; it picks the
     * codes logged for tab 0, in onResume and in onSendHandPropClick. onSystemGenerateDemand
     * writes the stored flag but not this field.
     */
    boolean isSendProp = false;
    List<Visit> visitList;
    /**
     * Set by onNewVisitSchedule and cleared the first time tab 1 is then shown, by selection or
     * resume, so "1-960084" is logged once per new schedule notice.
     */
    boolean hasRedPoint = false;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static NewHomeFragment getInstance() {
        if (instance == null) {
            instance = new NewHomeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // 注入控件到view中
        ButterKnife.inject(this, view);

        // 注册到EventBus中
        EventHelper.getHelper().register(this);

        // Runs after ButterKnife.inject, because initTitleBar and initView use titleBar, tabs,
        // viewPager and viewAllLoading. Bus registration is paired with the unregister in
        // onDestroyView, so events arrive only while the view exists.
        initTitleBar();
        initView();

        ActionUtil.setActionWithBp("1-960001", getBeforePageId());

        // Read after initView, so the page listener installed there sees this value when pages are
        // later selected; it stays fixed until the view is created again.
        isSendProp = SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_SEND_PROP", false);

        return view;
    }

    private void initView() {
        /**
         * 显示Loading加载框
         */
        showContentLoading();

        visitList = new ArrayList<>();
        // The request is answered later, so the overlay shown above stays visible until
        // onHttpSuccess or onHttpFailed hides it.
        requestVisitSchedule();
        adapter = new HomePagerAdapter(getFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With a limit of 3 and only 3 pages, every page's fragment stays alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // Positions match the adapter's order: 0 demand list, 1 visits, 2 deals. The listener is
        // set after setCurrentItem(0), so that initial selection logs nothing.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    ActionUtil.setActionWithBp("1-960082", getBeforePageId());
                    if (isSendProp) {
                        ActionUtil.setAction("1-960058");
                    }

                } else if (position == 1) {

                    ActionUtil.setActionWithBp("1-960083", getBeforePageId());
                    // The red-dot code is logged only on the first view of tab 1 after a new
                    // schedule notice.
                    if (hasRedPoint) {
                        hasRedPoint = false;
                        ActionUtil.setActionWithBp("1-960084", getBeforePageId());
                    }
                    // This branch reads the flag from storage each time instead of using
                    // isSendProp, so it reflects writes made after view creation.
                    if (SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_SEND_PROP", false)) {
                        ActionUtil.setActionWithBp("1-960086", getBeforePageId());
                    } else {
                        ActionUtil.setActionWithBp("1-960085", getBeforePageId());
                    }
                } else if (position == 2) {

                    ActionUtil.setActionWithBp("1-960087", getBeforePageId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Any NewPropDemandEvent brings the pager back to tab 0.
     */
    @Subscribe
    public void onNewPropDemandEvent(NewPropDemandEvent newPropDemandEvent) {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.view_second_hand_prop)
    void onSendHandPropClick() {

        ActionUtil.setAction("1-960050");
        // The general click code is always logged, followed by one of two codes chosen by the
        // cached flag.
        if (!isSendProp) {
            ActionUtil.setAction("1-960051");

        } else {
            ActionUtil.setAction("1-960052");
        }

        Intent intent = RedirectUtil.intentPropertyList(mContext);
        intent.putExtra("extra_path_key",  "LJ-0004");
        // Each of the four shortcut handlers posts this refresh event with false before starting
        // its screen.
        EventHelper.getHelper().post(new DemandPropListRefreshEvent(false));
        startActivity(intent);

    }

    @OnClick(R.id.view_new_prop)
    void onNewPropClick() {

        ActionUtil.setAction("1-960089");

        EventHelper.getHelper().post(new DemandPropListRefreshEvent(false));
        // City id 1 opens NewHouseHotActivity; id 2 and every other id open NewHouseListActivity.
        if (BrivazoApp.getInstance().getCurrentCityId() == 1) {
            startActivity(new Intent(getActivity(), NewHouseHotActivity.class));

        } else if (BrivazoApp.getInstance().getCurrentCityId() == 2) {
            startActivity(new Intent(getActivity(), NewHouseListActivity.class));

        } else {
            startActivity(new Intent(getActivity(), NewHouseListActivity.class));
        }
    }

    @OnClick(R.id.view_discovery)
    void onDiscoveryClick() {
        ActionUtil.setAction("1-960033");
        EventHelper.getHelper().post(new DemandPropListRefreshEvent(false));
        startActivity(new Intent(getActivity(), DelegateActivity.class));

    }

    @OnClick(R.id.view_choice_prop)
    void onChoicePropClick() {

        ActionUtil.setAction("1-960105");

        EventHelper.getHelper().post(new DemandPropListRefreshEvent(false));
        // 精品房列表页
        startActivity(new Intent(getActivity(), ChoicePropListActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view fields become null here, and unregistering next stops bus handlers such as
        // onSelectCity from reaching the reset titleBar, tabs or viewPager.
        ButterKnife.reset(this);

        // 移除EventBus注册
        EventHelper.getHelper().unregister(this);
    }

    private void showContentLoading() {
        // The null check covers calls made while views are unbound.
        if (viewAllLoading != null) {
            viewAllLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentLoading() {
        // A response arriving after onDestroyView would find this field null, so the check skips
        // the update.
        if (viewAllLoading != null) {
            viewAllLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for page 1 with 8 items; the request code handed to getCallBack is the one
     * onHttpSuccess checks.
     */
    private void requestVisitSchedule() {
        // 请求看房计划
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("per_page", "8");
        ApiClient.getVisitApi().getVisitSchedule(params, getCallBack(REQUEST_VISIT_SHCEDULE));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_VISIT_SHCEDULE) {
            // A missing "nearbyVisitShow" becomes an empty string, which leaves the current tab
            // alone; a non-empty value switches to tab 1. The response is expected to contain an
            // "items" array of visits.
            JSONObject jsonObject = JSON.parseObject(result);

            String nearbyVisitShow;
            if (jsonObject.getString("nearbyVisitShow") == null) {
                nearbyVisitShow = "";
            } else {
                nearbyVisitShow = jsonObject.getString("nearbyVisitShow").toString();
            }
            List<Visit> visits = JSONObject.parseArray(jsonObject.getString("items").toString(), Visit.class);

            /**
             * 是否有新的看房反馈，有的话直接跳转到看房详情页
             */
            for (int i = 0; i < visits.size(); i++) {

                // Visits are checked in response order, and only the first that needs review and
                // has status 3 opens its detail screen; break skips the rest.
                if (visits.get(i).isNeedReview() && visits.get(i).getStatus() == 3) {
                    startActivity(VisitInfoActivity.newIntent(getActivity(), visits.get(i).getId(), true));
                    break;
                }
            }

            if(!TextUtils.isEmpty(nearbyVisitShow)) {
                viewPager.setCurrentItem(1);
                tabs.notifyDataSetChanged();
            }

            // Only this request code hides the overlay on success.
            hideContentLoading();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Any failed request hides the overlay, whatever its code, and returns true to the base
        // class.
        hideContentLoading();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionUtil.setAction("1-960036");

        // Logs the same codes as onPageSelected for the tab shown on resume, except that tab 1
        // uses the cached isSendProp here.
        if (viewPager.getCurrentItem() == 1) {
            ActionUtil.setActionWithBp("1-960083", getBeforePageId());
            if (hasRedPoint) {
                hasRedPoint = false;
                ActionUtil.setActionWithBp("1-960084", getBeforePageId());
            }

            if (isSendProp) {
                ActionUtil.setActionWithBp("1-960086", getBeforePageId());
            } else {
                ActionUtil.setActionWithBp("1-960085", getBeforePageId());
            }
        } else if (viewPager.getCurrentItem() == 0) {
            ActionUtil.setActionWithBp("1-960082", getBeforePageId());
            if (isSendProp) {
                ActionUtil.setAction("1-960058");
            }
        } else if (viewPager.getCurrentItem() == 2) {
            ActionUtil.setActionWithBp("1-960087", getBeforePageId());
        }

        // Each resume retries the bonus dialog, which shows only while the stored bonus flag is
        // set.
        showGottaBonus();

    }


    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {

        // Only a login event moves to tab 0; a null event or a logout is ignored.
        if (event != null && event.isLogin()) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 系统推荐
     */
    @Subscribe
    public void onSystemGenerateDemand(SystemGenerateDemandEvent event) {
        // Acts only when the event carries a demand and the fragment is visible. The stored flag
        // is set once, but isSendProp keeps its old value until the view is created again.
        if (event.getPropDemand() != null && this.isVisible()) {

            if (!isSendProp) {
                SPUserUtil.getInstance(getActivity()).putBoolean("SP_IS_SEND_PROP", true);
            }
            viewPager.setCurrentItem(0);
        }
    }


    @Subscribe
    public void onNewVisitSchedule(HasNewVisitSchedule event) {

        // Only an event reporting a new schedule marks tab 1 with a red dot and sets hasRedPoint
        // for the next view of that tab.
        if (event.hasNewSchedule) {
            hasRedPoint = true;
            tabs.showRedDot(1, true);
            tabs.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
        // Replaces the city label that initTitleBar filled in from the app's current city.
        titleBar.getTvLeft().setText(event.getCity().getName());
    }


    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment = null;
            // Positions outside 0..2 return null; getCount keeps the pager within that range.
            switch (position) {
                case 0:
                    fragment = DemandPropListFragment.newInstance();
                    break;
                case 1:
                    fragment = VisitPropertyFragment.newInstance();
                    break;
                case 2:
                    fragment = MyDealFragment.newInstance();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String label = null;
            switch (position) {
                case 0:
                    label = "需求找房";
                    break;
                case 1:
                    label = "我的看房";
                    break;
                case 2:
                    label = "我的交易";
                    break;
            }
            return label;
        }
    }

    @Subscribe
    public void onReceiveBonusEvent(PushBonusEvent event) {
        // The dialog content comes from storage, not from this event; the event only switches to
        // tab 0 and triggers the check.
        viewPager.setCurrentItem(0);
        showGottaBonus();
    }

    void showGottaBonus() {
        // Returns early unless the stored bonus flag is set. If the stored bonus object is
        // missing, the flag stays set and a later resume tries again. Otherwise the flag is
        // cleared before the dialog is built, so one bonus is shown once.
        final Boolean isHasBonus = SPUserUtil.getInstance(BrivazoApp.getInstance()).getBoolean("SP_IS_GOTTA_BONUS", false);
        synchronized (isHasBonus) {
            if (!isHasBonus) {
                return;
            }

            ActionUtil.setAction("1-960097");

            PushBonusEvent event = SPUserUtil.getInstance(BrivazoApp.getInstance()).getObject("SP_GOTTA_BONUS", PushBonusEvent.class);
            if (event == null) {
                return;
            }

            SPUserUtil.getInstance(BrivazoApp.getInstance()).putBoolean("SP_IS_GOTTA_BONUS", false);

            BrivazoFragmentDialog.Builder builder = new BrivazoFragmentDialog.Builder(getActivity());

            View view = View.inflate(getActivity(), R.layout.dialog_gotta_bonus, null);

            TextView tvWords = (TextView) view.findViewById(R.id.btn_dialog_bonus_words);
            TextView tvMoney = (TextView) view.findViewById(R.id.btn_dialog_bonus_money);
            TextView tvUnit = (TextView) view.findViewById(R.id.btn_dialog_bonus_money_unit);
            // With a message, the price is shown with the "元" unit character removed and the unit
            // put in its own view; for example "50元" shows "50" then "元". Without a message, both
            // money views are hidden and the words view keeps its layout text.
            if (!TextUtils.isEmpty(event.getMsg())) {
                tvWords.setText(event.getMsg());
                tvMoney.setText(event.getPrice().replace("元", ""));
                tvUnit.setText("元");
                tvMoney.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvMoney.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
            }

            // Only these two views take clicks in the dialog; the builder routes them to the
            // callback below.
            Integer[] ids = new Integer[] {R.id.btn_dialog_bonus_positive, R.id.dialog_bonus_close};
            builder.setView(view, ids).cancelable(false).dismissAfterClick(true)
                    .callback(new BrivazoFragmentDialog.ButtonCallback() {

                        @Override
                        public void onPositive(BrivazoFragmentDialog dialog) {
                            ActionUtil.setAction("1-960094");
                        }

                        @Override
                        public void onNegative(BrivazoFragmentDialog dialog) {
                            ActionUtil.setAction("1-960095");
                            // 跳转到积分页面
                            startActivity(RedirectUtil.intentMyScoreDetail(mContext));
                        }
                    }).setPageEvent(new BrivazoFragmentDialog.OnPageEvent() {

                        @Override
                        public void onLoadComplete(final BrivazoFragmentDialog brivazoFragmentDialog) {

                        }

                        @Override
                        public void onAfterDialogDismiss(BrivazoFragmentDialog brivazoFragmentDialog) {
                            // Clears the flag again after dismissal, the same as the clear done
                            // before building.
                            SPUserUtil.getInstance(BrivazoApp.getInstance()).putBoolean("SP_IS_GOTTA_BONUS", false);
                        }
                    }).build().show(getFragmentManager(), "SP_GOTTA_BONUS");
        }
    }


    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        // The search action opens the all-categories search screen.
        titleBar.showSearch(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-960064");
                startActivity(AllCategoriesSearchActivity.newIntent(getActivity()));
            }
        });

        // The left text starts as the app's current city name with an arrow drawable; tapping it
        // opens SelectCityActivity, and onSelectCity updates this text when a SelectCityEvent
        // arrives.
        titleBar.setLeftText(0, BrivazoApp.getInstance().getCurrentCity().getName());
        titleBar.getTvLeft().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_main_arrow, 0);

        // 切换城市
        titleBar.getTvLeft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ActionUtil.setAction("1-960092");
                startActivity(new Intent(getActivity(), SelectCityActivity.class));
            }
        });
    }
}
