/*
 * Hosts the sell-property tab: a title bar plus a container that shows either a redirect page or a
 * web page for one of the user's commissions. On first visibility and on a login change, it shows
 * the loading view. With no user it goes straight to the redirect page. Otherwise it asks for
 * unclaimed items and, only if that list is empty, fetches the commission list. That list drives
 * the title-bar state, the selected index currentPos and the popup that switches commissions. Bus
 * events via EventHelper reload the list or show a reward dialog; registration starts in
 * onCreateView and ends in onDestroyView.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.RedirectActivity;
import com.brivazo.android.app.adapter.CommissionPopListAdapter;
import com.brivazo.android.app.dialog.RedPacketHintDialog;
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.fragment.delegate.DelegateRedirectFragment;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.UnclaimedProp;
import com.brivazo.android.app.model.event.HasNewScoreEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.NewSellPropertyEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SellPropertyFragment extends BaseLazyFragment {

    /**
     * Passed to getCallBack so the unclaimed-list response arrives in the REQUEST_UNCLAIMED case
     * of onHttpSuccess.
     */
    private static final int REQUEST_UNCLAIMED = 102;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;
    @InjectView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @InjectView(R.id.container)
    FrameLayout container;

    /**
     * onAttach replaces this with each newly attached fragment, so getInstance returns the last
     * attached one, or a new unattached one if none has attached yet.
     */
    private static SellPropertyFragment instance;

    TitleMenuItem menuNew;
    TextView tvTitle;

    private PopupWindow commissionPop;

    /**
     * Index into commissions of the entry on screen; the popup marks this row as selected.
     */
    private int currentPos = 0;
    private List<Commission> commissions;

    /**
     * Static gate for the dialog in onNewScoreChange; it is cleared once the dialog shows and
     * whenever this fragment stops.
     */
    public static boolean isSendPropJustNow = false;

    /**
     * 获取实例
     */
    public final static SellPropertyFragment getInstance() {

        if (instance == null) {
            instance = new SellPropertyFragment();
        }
        return instance;
    }

    public static SellPropertyFragment newInstance(boolean isFirst) {
        SellPropertyFragment fragment = new SellPropertyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sell_property_main, container, false);
        // Views must be bound first, since initTitleMenu reads titlebar.
        ButterKnife.inject(this, rootView);

        EventHelper.getHelper().register(this);
        // initTitleMenu creates menuNew and tvTitle, so it must run before hideTitleMenu or any
        // other menu method, which would otherwise hit null fields.
        initTitleMenu();

        hideTitleMenu();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 获取委托列表
     */
    private void requestCommissionList(boolean reload) {
        // Reset because the success path always displays commissions.get(0).
        currentPos = 0;
        ApiClient.getDelegateApi().getCommissions(new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String t, Response response) {
                JSONObject jsonObject = JSON.parseObject(t);
                try {
                    rlLoading.setVisibility(View.GONE);
                    commissions = JSON.parseArray(jsonObject.getJSONArray("commissions").toString(), Commission.class);

                    if (commissions != null && commissions.size() > 0) {
                        // One commission keeps the add button but leaves the title inert, as there
                        // is nothing to switch to; two or more make the title open the switcher
                        // popup.
                        if(commissions.size() == 1){
                            hidePartTitleMenu();
                        }else{
                            showTitleMenu();
                        }
                        // The title depends only on whether the first commission's community name
                        // is non-empty, and the container loads that commission's twHouseUrl.
                        titlebar.setTitle((!TextUtils.isEmpty(commissions.get(0).getCommunity().getName())) ? "我的房子" : "卖房");
                        gotoMyProperty(commissions.get(0).getTwHouseUrl());
                    }else{
                        // A null or empty list hides the menu and shows the redirect page instead.
                        hideTitleMenu();
                        gotoRedirect();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                try {
                    // A failed request ends the same way as an empty list.
                    rlLoading.setVisibility(View.GONE);
                    hideTitleMenu();
                    gotoRedirect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_UNCLAIMED:
                rlLoading.setVisibility(View.GONE);

                // The redirect page is shown when the response is null, has no commissions text,
                // or lists at least one unclaimed item. Only an empty unclaimed list goes on to
                // fetch commissions. Example: {"commissions":[]} gives the text "[]", which parses
                // to an empty list, so requestCommissionList runs.
                JSONObject jsonLists = JSON.parseObject(result);
                if (jsonLists == null || TextUtils.isEmpty(jsonLists.getString("commissions"))) {
                    gotoRedirect();
                } else {
                    unclaimedProps = JSON.parseArray(jsonLists.getString("commissions"), UnclaimedProp.class);
                    if (unclaimedProps == null || unclaimedProps.size() <= 0) {
                        requestCommissionList(false);
                    }else{
                        gotoRedirect();
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

        // Any failed request, whatever its code, hides the loading view and falls back to the
        // redirect page.
        rlLoading.setVisibility(View.GONE);
        gotoRedirect();
        return false;
    }

    private List<UnclaimedProp> unclaimedProps;

    /**
     * 切换到委托跳转页
     */
    private void gotoRedirect() {
        rlLoading.setVisibility(View.GONE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, DelegateRedirectFragment.newInstance(1));
        // commitAllowingStateLoss lets the replace go through when a network callback arrives
        // after state was saved, where commit would throw.
        transaction.commitAllowingStateLoss();

    }

    private void gotoMyProperty(String url) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replaces whatever the container holds, so switching commissions discards the previous
        // web page.
        transaction.replace(R.id.container, WebViewFragment.newInstance(url));
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化顶部menuItem
     */
    private void initTitleMenu() {
        tvTitle = titlebar.getTitleView();

        menuNew = new TitleMenuItem(mContext);
        menuNew.setMenuText("");
        menuNew.setPadding(ScreenUtil.dip2Px(15), 0,ScreenUtil.dip2Px(15), 0);
        menuNew.setMenuDrawable(3, R.drawable.icon_tianjia);
        // The add button opens RedirectActivity regardless of which commission is shown.
        menuNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RedirectActivity.class));
            }
        });
        titlebar.getLlBack().setPadding(ScreenUtil.dip2Px(4),0,0,0);
        titlebar.addMenuItem(menuNew);
    }

    /**
     * 显示菜单
     */
    private void showTitleMenu() {
        menuNew.setVisibility(View.VISIBLE);

        tvTitle.setClickable(true);
        // Only two or more commissions get the arrow and a click handler that opens the switcher.
        if (commissions != null && commissions.size() > 1) {
            setTitleDrawable();
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommissionPop();
                }
            });
        }
    }

    private void setTitleDrawable() {
        Drawable upDrawable = getResources().getDrawable(R.drawable.icon_daosanjiao);
        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds,
        // unlike setCompoundDrawablesWithIntrinsicBounds.
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, upDrawable, null);
        tvTitle.setCompoundDrawablePadding(ScreenUtil.dip2Px(10));
    }

    /**
     * 隐藏顶部菜单
     */
    private void hideTitleMenu() {
        menuNew.setVisibility(View.GONE);

        tvTitle.setClickable(false);
        tvTitle.setCompoundDrawables(null, null, null, null);
    }

    private void hidePartTitleMenu(){
        // Differs from hideTitleMenu only by keeping the add button visible.
        menuNew.setVisibility(View.VISIBLE);

        tvTitle.setClickable(false);
        tvTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 委托列表弹窗显示
     */
    private void showCommissionPop() {
        if (commissions == null || commissions.size() == 0) {
            return;
        }

        // A fresh popup and adapter are built on each open, with currentPos passed so the shown
        // commission is marked.
        commissionPop = null;
        View popView = View.inflate(mContext, R.layout.pop_list, null);
        ListView listView = (ListView) popView.findViewById(R.id.lv);
        final CommissionPopListAdapter popAdapter = new CommissionPopListAdapter(mContext, commissions, currentPos);
        listView.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Commission commission = commissions.get(position);
                titlebar.setTitle((!TextUtils.isEmpty(commission.getCommunity().getName())) ? "我的房子" : "卖房");
                gotoMyProperty(commission.getTwHouseUrl());
                // Storing the position lets the next popup open with this row marked.
                currentPos = position;
                popAdapter.setPosition(position);
                popAdapter.notifyDataSetChanged();
                hideCommissionPop();
            }
        });

        // Height is 50dp per row, capped at half the screen height. Example: if 50dp is 150px on a
        // 1920px screen, 4 rows give 600px, while 8 rows would give 1200px and are capped at
        // 960px, leaving the list to scroll.
        int height = (ScreenUtil.dip2Px(50) * commissions.size() > ScreenUtil.getHeight() / 2) ? ScreenUtil.getHeight() / 2 : ScreenUtil.dip2Px(50) * commissions.size();
        commissionPop = new PopupWindow(popView, ScreenUtil.getWidth(), height);
        // Focus, outside touch and a background together let a tap outside or the back key dismiss
        // it.
        commissionPop.setFocusable(true);
        commissionPop.setOutsideTouchable(true);
        commissionPop.setBackgroundDrawable(new BitmapDrawable());

        // The popup is exactly screen-wide, so this works out to 0 and the popup sits flush under
        // the title bar's left edge.
        int xPos = -commissionPop.getWidth() / 2 + ScreenUtil.getWidth() / 2;
        commissionPop.showAsDropDown(titlebar, xPos, 0);

    }

    private void hideCommissionPop() {
        if (commissionPop != null) {
            commissionPop.dismiss();
        }
    }

    private void checkMenuItem() {
        if (titlebar.getMenuItemCount() == 0) {
            menuNew.setVisibility(View.VISIBLE);
        }
    }

    private void initRedirect() {
        // rlLoading is null after the view is unbound, so the loading view is only shown while
        // views exist.
        if (rlLoading != null)
            rlLoading.setVisibility(View.VISIBLE);
        // Without a user from BrivazoApp.getUser_2(), no lists are requested and the redirect page
        // is shown directly.
        if (BrivazoApp.getUser_2() == null) {
            gotoRedirect();
        } else {
            getUnclaimedList();
        }
    }

    /**
     * 获取未认领
     */
    private void getUnclaimedList() {
        // The reply comes back through onHttpSuccess or onHttpFailed with REQUEST_UNCLAIMED.
        ApiClient.getDelegateApi().getUnclaimed(getCallBack(REQUEST_UNCLAIMED));
    }


    @Subscribe
    public void onNewScoreChange(HasNewScoreEvent event) {
        // A null titlebar means the views are unbound, so no dialog is attempted.
        if (event == null || titlebar == null) {
            return;
        }
        // All three conditions must hold. Clearing the flag afterwards means one send yields at
        // most one dialog.
        if (event.isHasNewScore() && isSendPropJustNow && event.getScoreDetail() != null) {
            // 增加红包的是否提示
            RedPacketHintDialog redPacketHintDialog = RedPacketHintDialog.newInstance(event.getScoreDetail().getScore());
            redPacketHintDialog.show(getFragmentManager(), "redPacketHint");

            isSendPropJustNow = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A score event arriving after the fragment stops therefore never shows the dialog for an
        // earlier send.
        isSendPropJustNow = false;
    }

    /**
     * title改变事件
     */
    @Subscribe
    public void onTitleChange(Community community) {
        // Any Community posted on the bus sets this title and reloads commissions; checkMenuItem
        // runs at once, before that reply arrives.
        titlebar.setTitle("我的房子");
        requestCommissionList(false);
        checkMenuItem();
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // A login change resets the title and reruns the whole start-up path.
        titlebar.setTitle("卖房");
        initRedirect();
    }

    @Subscribe
    public void onNewProperty(NewSellPropertyEvent event) {
        // A newly added property reloads the list, which returns the display to the first
        // commission.
        requestCommissionList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields, which onNewScoreChange and initRedirect guard against.
        ButterKnife.reset(this);
        // Pairs with the register call in onCreateView, so each created view registers once.
        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onFirstUserVisible() {
        // Only the first visibility starts loading; later visibility changes do nothing.
        initRedirect();
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }
}
