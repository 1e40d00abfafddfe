/*
 * Shows one user's home page: it loads the user and a wantBuy demand from the diary API, then
 * builds a header with avatar, counts and follow button above a two-tab pager holding
 * UserDiaryListFragment and SkimmedPropertyFragment for the same user id. Control runs
 * onActivityCreated, requestUserPage, onHttpSuccess and renderView; follow clicks go through
 * requestFollow and back to onHttpSuccess, which calls updateStatus. Tab titles are rewritten from
 * UserHomeEvent messages on the event bus, with per-tab totals kept in counts. The fragment is on
 * the bus from onCreateView to onDestroyView, where it also posts a CreateDiaryEvent once a follow
 * status has been set.
 */
package com.brivazo.android.app.fragment.diary;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.diary.FollowMemberActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Client;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.model.event.UserHomeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.app.widget.FollowButtonView;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.SendMessageView;
import com.brivazo.android.app.widget.StickyNavLayout;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserHomePageFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the user id that onActivityCreated reads back.
     */
    private static final String BUNDLE_USER_ID = "BUNDLE_USER_ID";

    /**
     * Request codes passed to getCallBack so onHttpSuccess and onHttpFailed can tell the page load
     * from a follow request.
     */
    private static final int REQUEST_USER_HOME_PAGE = 1;
    private static final int REQUSET_FOLLOW = 2;

    @InjectView(R.id.complex_title_bar)
    SearchTitleBar complexTitleBar;
    @InjectView(R.id.sticky_container)
    LinearLayout container;
    @InjectView(R.id.view_homeloading)
    ExceptLoadingView viewLoading;
    @InjectView(R.id.layout_diary_fragment_send_message)
    SendMessageView layoutDiaryFragmentSendMessage;

    private UserHomePageAdapter adapter;
    private ViewHolder vh;
    private long userId;
    private Client client;
    private PropDemand wantBuy;
    /**
     * Set by every updateStatus call, including the one renderView makes for each loaded user, so
     * onDestroyView posts its event after any successful page load with a user, not only after a
     * follow click.
     */
    boolean statusHasChanged;

    /**
     * Starts true and is cleared after the alert message has been animated once, so later follow
     * responses on the same fragment instance skip the animation.
     */
    boolean isFirstAnimationExecuted = true;
    private List<DiaryClient> mData;
    /**
     * Per-tab item totals shown in the tab titles, index 0 for the first page and 1 for the
     * second, matching the adapter's two pages.
     */
    int[] counts = new int[2];

    public SendMessageView getLayoutDiaryFragmentSendMessage() {
        return layoutDiaryFragmentSendMessage;
    }

    /**
     * Keeping the id in the arguments bundle lets a fragment recreated by the framework still read
     * it in onActivityCreated.
     */
    public static UserHomePageFragment newInstance(long user_id) {
        Bundle args = new Bundle();
        args.putLong(BUNDLE_USER_ID, user_id);

        UserHomePageFragment fragment = new UserHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_diary_home_page, container, false);
        // Injection must follow inflation because the four annotated fields are looked up inside
        // the inflated view.
        ButterKnife.inject(this, view);

        // Pairs with the unregister in onDestroyView; onUserHomeEvent receives events only between
        // the two calls.
        EventHelper.getHelper().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        if (getArguments() != null) {
            // A missing key yields -1, which is still sent to the API as the user id.
            userId = getArguments().getLong(BUNDLE_USER_ID, -1);
            viewLoading.showLoading();
            requestUserPage(userId);
        } else {
            // Finishing the activity does not return from this method, so the container, retry
            // listener, adapter and send-message setup below still run.
            getActivity().finish();
        }
        // The sticky container stays hidden until renderView shows it after a successful load, so
        // only the loading view is visible meanwhile.
        container.setVisibility(View.GONE);

        // Retry repeats the same page request with the stored userId; another failure reaches
        // showError again through onHttpFailed.
        viewLoading.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLoading.showLoading();
                requestUserPage(userId);
            }
        });
        // renderView attaches this adapter to the pager, so it must exist before the user-page
        // response is handled.
        adapter = new UserHomePageAdapter(getChildFragmentManager());
        layoutDiaryFragmentSendMessage.setFragment(this);
    }

    /**
     * Keeps counts in step with the two pages and rewrites the matching tab title; events that
     * arrive before renderView has built vh are dropped without touching counts.
     */
    @Subscribe
    public void onUserHomeEvent(UserHomeEvent event) {
        if (event == null) {
            return;
        }

        if (vh != null) {
            String title = null;
            switch (event.getPosition()) {
                case 0:
                    title = "买房日记";
                    break;
                case 1:
                    title = "看房记录";
                    break;
                // Positions other than 0 and 1 leave here, which also keeps every counts index
                // below in range.
                default:
                    return;
            }

            // 判断是不是偏移量为0的特殊数据
            if (event.getOffset() != 0) {
                // 删除后，计数-1
                if (counts[event.getPosition()] > 0) {
                    // The guard stops the total from going below zero; for example a total of 3
                    // becomes 2, and the title then reads the tab name followed by "（2）".
                    counts[event.getPosition()] -= 1;
                }
            } else {
                // 更新计数
                counts[event.getPosition()] = event.getCount();
            }

            // A total of zero leaves the plain tab name without a bracketed number.
            if (counts[event.getPosition()] > 0) {
                title += "（" + counts[event.getPosition()] + "）";
            }


            vh.tabs.setTitle(event.getPosition(), title);
        }
    }

    /**
     * Builds the whole header and pager from a fresh inflation on each call and replaces vh, so
     * later events and follow responses update only the newest views.
     */
    private void renderView(final Client client, PropDemand wantBuy) {
        container.setVisibility(View.VISIBLE);
        // Inflated without a parent; the view is attached to container only at the end of this
        // method.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_diary_hp_stick_layout, null);
        vh = new ViewHolder(view);
        vh.viewPager.setAdapter(adapter);

        vh.tabs.setViewPager(vh.viewPager);
        vh.viewPager.setCurrentItem(0);
        // A limit of 2 covers both adapter pages, so neither tab's fragment is torn down while the
        // other is shown.
        vh.viewPager.setOffscreenPageLimit(2);
        vh.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
                if(position == 1){
                    ActionUtil.setAction("1-63-5");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vh.tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // With a null client the title, name, counts and follow button keep their inflated state,
        // and updateStatus is not called.
        if (client != null) {
            if(!TextUtils.isEmpty(client.getAvatar())){
                ImageHelper.displayImage(client.getAvatar(), ImageSize.s100x100, vh.ivClientAvatar);
            }
            complexTitleBar.setTitle(client.getName());
            vh.tvClientName.setText(client.getName());
            vh.tvClientFollows.setText(client.getFollowCount() + " 关注");
            vh.tvClientFans.setText(client.getFansCount() + " 粉丝");
            // updateStatus needs both client and vh, which is why it runs here, after vh has been
            // created.
            updateStatus(client.getFollowStatus());
            // When BrivazoApp.getUser_2 returns null neither branch runs, so the follow button
            // keeps its layout visibility and no click listeners are set.
            if(BrivazoApp.getUser_2()!=null){
                // The numeric client id is turned into a string to compare with getUserId; on a
                // match the follows and fans counts open FollowMemberActivity and the follow
                // button is hidden.
                if(String.valueOf(client.getId()).equals(BrivazoApp.getUser_2().getUserId())){
                    View.OnClickListener onclick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(view == vh.tvClientFollows){
                                startActivity(FollowMemberActivity.newIntent(getActivity(), 0));
                            }else if(view == vh.tvClientFans){
                                startActivity(FollowMemberActivity.newIntent(getActivity(), 1));
                            }
                        }
                    };
                    vh.tvClientFollows.setOnClickListener(onclick);
                    vh.tvClientFans.setOnClickListener(onclick);
                    vh.viewClientFollow.setVisibility(View.GONE);
                }else{
                    vh.viewClientFollow.setVisibility(View.VISIBLE);
                    vh.viewClientFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View followView) {
                            // The captured client is the same object onHttpSuccess stored in the
                            // field, so status changes written by updateStatus are seen on the
                            // next click.
                            if (client == null) {
                                return;
                            }
                            // Any status other than "2" asks for confirmation before the request;
                            // status "2" sends it at once. Both paths call the same followUser
                            // endpoint, and the status in its response becomes the new state.
                            if (!"2".equals(client.getFollowStatus())) {
                                ActionUtil.setAction("1-63-10");
                                new MaterialDialog.Builder(mContext)
                                        .content("确定不再关注此人？")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                // The result comes back to onHttpSuccess or
                                                // onHttpFailed under REQUSET_FOLLOW.
                                                requestFollow(client.getId());
                                                ActionUtil.setAction("1-63-11");
                                            }

                                            @Override
                                            public void onNegative(MaterialDialog dialog) {
                                                super.onNegative(dialog);
                                                ActionUtil.setAction("1-63-12");
                                            }
                                        })
                                        .show();
                            } else {
                                ActionUtil.setAction("1-63-9");
                                requestFollow(client.getId());
                            }
                        }
                    });
                }
            }
        }

        if (wantBuy != null) {
            StringBuilder wantBuyStr = new StringBuilder();
            PropertyTag price = wantBuy.getPrice();
            PropertyTag bedroom = wantBuy.getBedroom();
            List<Location> location = wantBuy.getLocations();

            // Each present part is followed by the separator and the last one is cut off below;
            // for example price "P", bedroom "B" and one location "L" give the prefix then
            // "P、B、L、", trimmed to "P、B、L".
            wantBuyStr.append("想买：");
            if (price != null) {
                wantBuyStr.append(price.getName()).append("、");
            }
            if (bedroom != null) {
                wantBuyStr.append(bedroom.getName()).append("、");
            }

            if (location != null) {
                for (Location block : location) {
                    wantBuyStr.append(block.getLocationName()).append("、");
                }
            }

            // When price, bedroom and locations are all missing only the prefix remains, its last
            // character is not the separator, and nothing is removed.
            if (wantBuyStr.charAt(wantBuyStr.length() - 1) == '、') {
                wantBuyStr.deleteCharAt(wantBuyStr.length() - 1);
            }
            // Whenever a demand is shown, the like and dislike rows are hidden through their
            // parent views.
            vh.tvClientDemand.setText(wantBuyStr.toString());
            ((View) vh.tvClientLike.getParent()).setVisibility(View.GONE);
            ((View) vh.tvClientDislike.getParent()).setVisibility(View.GONE);
            vh.layoutUserDiaryHomepageDemands.setVisibility(View.VISIBLE);
        }else{
            vh.layoutUserDiaryHomepageDemands.setVisibility(View.GONE);
        }

        // Clearing first keeps container holding only the newest header and pager if renderView
        // runs more than once.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(view);
    }

    /**
     * Writes the status into the client model, which the follow click reads, and into the button's
     * display; callers need a non-null client and vh.
     */
    private void updateStatus(String status) {
        client.setFollowStatus(status);
        vh.viewClientFollow.setStatus(status);
        statusHasChanged = true;
    }

    private void initTitleBar() {
        complexTitleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                getActivity().onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {

            }

            @Override
            public void onMenuClick(View v, int i) {

            }
        });
    }

    /**
     * The bus is left and the injected fields cleared once the view is gone; the event is posted
     * only if statusHasChanged was ever set on this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelper.getHelper().unregister(this);
        ButterKnife.reset(this);
        if (statusHasChanged) {
            EventHelper.getHelper().post(new CreateDiaryEvent());
        }
    }


    /**
     * Fixed two-page adapter whose page order and titles match the positions handled by
     * onUserHomeEvent and the counts array.
     */
    public class UserHomePageAdapter extends FragmentPagerAdapter {

        public UserHomePageAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Each page is built with the same userId this fragment loaded, read when the pager first
         * asks for that page after renderView attaches the adapter.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment mFragment = null;
            switch (position) {
                case 0:
                    mFragment = UserDiaryListFragment.newInstanceUserID(userId);
                    break;
                case 1:
                    mFragment = SkimmedPropertyFragment.newInstanceUserID(userId);
                    break;
            }

            // getCount of 2 keeps requested positions to 0 and 1, which the switch covers.
            return mFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "买房日记";
                    break;
                case 1:
                    title = "看房记录";
                    break;

            }
            return title;
        }
    }

    /**
     * Holds the views of the layout renderView inflates; the constructor binds them all at once,
     * so each inflation gets its own holder.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_client_avatar)
        RoundedImageView ivClientAvatar;
        @InjectView(R.id.tv_client_demand)
        TextView tvClientDemand;
        @InjectView(R.id.tv_client_like)
        TextView tvClientLike;
        @InjectView(R.id.tv_client_dislike)
        TextView tvClientDislike;
        @InjectView(R.id.tv_client_name)
        TextView tvClientName;
        @InjectView(R.id.tv_client_follows)
        TextView tvClientFollows;
        @InjectView(R.id.tv_client_fans)
        TextView tvClientFans;
        @InjectView(R.id.view_client_follow)
        FollowButtonView viewClientFollow;
        @InjectView(R.id.tv_diary_alert_msg)
        TextView tvAlertMsgView;
        @InjectView(R.id.layout_user_diary_homepage_demands)
        LinearLayout layoutUserDiaryHomepageDemands;
        @InjectView(R.id.id_stickynavlayout_topview)
        LinearLayout idStickynavlayoutTopview;
        @InjectView(R.id.id_stickynavlayout_indicator)
        PagerSlidingTabStrip tabs;
        @InjectView(R.id.id_stickynavlayout_viewpager)
        ViewPager viewPager;
        @InjectView(R.id.layout_user_diary_nav)
        StickyNavLayout layoutUserDiaryNav;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void requestUserPage(long userId) {
        ApiClient.getDiaryApi().getUserInfo(userId, getCallBack(REQUEST_USER_HOME_PAGE));
    }

    /**
     * Takes the client id from the follow button's listener; the response's status decides the new
     * follow state.
     */
    private void requestFollow(long userId) {
        ApiClient.getDiaryApi().followUser(userId, getCallBack(REQUSET_FOLLOW));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The loading view is hidden on every successful response, including follow responses that
        // arrive after it is already gone.
        viewLoading.setVisibility(View.GONE);
        if (requestCode == REQUEST_USER_HOME_PAGE) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The page response is one JSON object whose user and wantBuy fields are parsed
            // separately; renderView skips whichever part comes back null.
            client = JSON.parseObject(jsonObject.getString("user"), Client.class);
            wantBuy = JSON.parseObject(jsonObject.getString("wantBuy"), PropDemand.class);
            renderView(client, wantBuy);
        } else if (requestCode == REQUSET_FOLLOW) {
            JSONObject jsonObject = JSON.parseObject(result);
            String status = jsonObject.getString("status");
            // Only a status other than "2" triggers the alert message, and only once per fragment
            // instance; 3000L is the delay handed to showAfterTimesHide with the drop-down and
            // absorb-up animations.
            if (!"2".equals(status)){
                if (isFirstAnimationExecuted) {
                    AnimationUtil.showAfterTimesHide(vh.tvAlertMsgView, AnimationUtil.dropDownAnimation(), AnimationUtil.absorbUpAnimation(), 3000L);
                    isFirstAnimationExecuted = false;
                }
            }
            // The status is stored whether or not the alert ran, so the next click picks between
            // dialog and direct request from the server's answer.
            updateStatus(status);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // A failed follow only clears the loading view and keeps the old status; a failed page
        // load shows the error state whose retry listener onActivityCreated set.
        if (requestCode == REQUSET_FOLLOW) {
            viewLoading.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_USER_HOME_PAGE) {
            viewLoading.showError();
        }
        return super.onHttpFailed(requestCode, error, errorResponse);
    }
}
