/*
 * Shows the user's profile page: name and avatar, phone and WeChat badges, three activity counters
 * and two grids of shortcut tiles. Data arrives in two steps: onCreateView draws the title bar, a
 * default tile grid and the cached user name, then getUserCenterInfo, run from onActivityCreated
 * and each onUserVisible, asks the server for the user record, whose reply lands in onHttpSuccess
 * and setViewNumber, or in onHttpFailed and refreshUser(null). initTiles rebuilds both grids on
 * each pass, adding a bonus tile when the score is positive and padding each grid to whole rows of
 * three. Tile and counter clicks log an action code through ActionUtil and open another screen,
 * several of them behind a login check. A static instance serves getInstance and is replaced by
 * each fragment that attaches.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.SettingsActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.deal.DealListActivity;
import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.activity.property.MyDealActivity;
import com.brivazo.android.app.activity.property.WishPropListActivity;
import com.brivazo.android.app.activity.user.ContactedBrokerActivity;
import com.brivazo.android.app.activity.user.DemandsHistoryActivity;
import com.brivazo.android.app.activity.user.InvestPropertyListActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.activity.user.SkimPropertyListActivity;
import com.brivazo.android.app.activity.user.UserInfoActivity;
import com.brivazo.android.app.fragment.base.BaseLazyFragment;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.UserCenter;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.widget.controller.HomeStatusBarController;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Overrides the lazy-loading hooks and HTTP callbacks of BaseLazyFragment; mContext, getCallBack
 * and showToastInCenter used below come from that base class.
 */
public class UserCenterFragment extends BaseLazyFragment {
    /**
     * 请求码
     * -----------------------------------------------------------------------------------------------------
     */
    private static final int REQUEST_SEARCH_DEMAND = 102;

    /**
     * 标识码
     * -----------------------------------------------------------------------------------------------------
     */
    private static final int FROM_CENTER = 1;

    /**
     * 请求码
     * -----------------------------------------------------------------------------------------------------
     */
    private static final int REQUEST_USER_CENTER = 1;

    /**
     * Tile标识码
     * -----------------------------------------------------------------------------------------------------
     */
    private static final int TILE_FAVOR = 1;
    /**
     * Tile ids are stored as view tags in initTiles and mapped to icon, label and click action by
     * buildIconText and buildForTileClick; the padding id -100 matches none of them.
     */
    private static final int TILE_REQ = 2;
    private static final int TILE_MY_BROKER = 3;
    private static final int TILE_RESTRICT = 4;
    private static final int TILE_DEBT = 5;
    private static final int TILE_TAX = 6;
    private static final int TILE_CM_DEBT = 7;
    private static final int TILE_BONUS = 8;
    private static final int TILE_MARKET = 9;

    /**
     * 布局绑定
     * -----------------------------------------------------------------------------------------------------
     */
    @InjectView(R.id.title_bar_usercenter)
    TitleBar titleBarUsercenter;
    @InjectView(R.id.iv_image)
    RoundedImageView ivImage;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_mobile)
    ImageView ivMobile;
    @InjectView(R.id.iv_wechat)
    ImageView ivWechat;
    @InjectView(R.id.rl_uc_topinfo)
    LinearLayout rlUcTopinfo;
    @InjectView(R.id.tv_uc_viewcount)
    TextView tvUcViewcount;
    @InjectView(R.id.layout_uc_viewcount)
    LinearLayout layoutUcViewcount;
    @InjectView(R.id.tv_uc_explorecount)
    TextView tvUcExplorecount;
    @InjectView(R.id.layout_uc_explorecount)
    LinearLayout layoutUcExplorecount;
    @InjectView(R.id.tv_uc_dealcount)
    TextView tvUcDealcount;
    @InjectView(R.id.layout_uc_dealcount)
    LinearLayout layoutUcDealcount;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * 九宫格容器
     * -----------------------------------------------------------------------------------------------------
     */
    @InjectView(R.id.layout_tiles_group)
    AutoDivideView tilesGroup;
    @InjectView(R.id.layout_tiles_group2)
    AutoDivideView tilesGroup2;

    /**
     * 类变量
     * -----------------------------------------------------------------------------------------------------
     */
    // 单例实例
    private static UserCenterFragment instance;

    /**
     * Last server record rendered; set in setViewNumber before the view is refreshed from it.
     */
    private UserCenter latestUserCenter;
    /**
     * Set to true by onHttpFailed and back to false when a reply parses into a non-null record.
     */
    private boolean renderFailure;

    /**
     * 获取UserCenterFragment的单例实例
     *
     * @return
     */
    public final static UserCenterFragment getInstance() {
        // The first call creates a fragment; later calls return the stored one, which onAttach may
        // since have replaced with another attached fragment.
        if (instance == null) {
            instance = new UserCenterFragment();
        }
        return instance;
    }

    /**
     * 生命周期回调
     * -----------------------------------------------------------------------------------------------------
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-points the static instance at the fragment really attached, so getInstance returns it
        // even when the system recreated the fragment.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Must run before initTitleBar and initTiles, which dereference the injected fields.
        ButterKnife.inject(this, rootView);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventHelper.getHelper().register(this);
        initTitleBar();
        initTiles(false);//先初始化所有tile，如果有积分，则之后更新为显示积分的tile
        // Shows the cached name at once, before the server reply refreshes the header.
        if (BrivazoApp.getUser_2() != null) {
            tvName.setText(BrivazoApp.getUser_2().getName());
        }
        HomeStatusBarController.addStatusBarViewIfNeed(this.getActivity(), (ViewGroup)rootView);
        return rootView;
    }

    /**
     * private methods of Initialize
     */

    /**
     * 初始化顶部导航条，右侧菜单
     */
    private void initTitleBar() {
        titleBarUsercenter.setTitle("我的");

        TitleMenuItem titleMenuItem = new TitleMenuItem(mContext);
        titleMenuItem.setMenuDrawable(3, R.drawable.icon_my_setup);
        // dip2Px converts the 4 and 6 dp side padding to pixels for the current screen density.
        titleMenuItem.setPadding(ScreenUtil.dip2Px(4), 0, ScreenUtil.dip2Px(6), 0);

        titleMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActionUtil.setAction("1-700011");

                Intent intent = new Intent(mContext, SettingsActivity.class);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        titleBarUsercenter.addMenuItem(titleMenuItem);
    }

    private void getUserCenterInfo() {
        if (BrivazoApp.getUser_2() != null) {
            // The callback carries REQUEST_USER_CENTER, the code onHttpSuccess switches on to
            // parse the reply.
            ApiClient.getUserApi().getHomeInfo(BrivazoApp.getUser_2().getUserId(), getCallBack(REQUEST_USER_CENTER));
        } else {
            // With no user the header shows the login prompt and each counter the text "0", which
            // uc_dealcount later reads as "no deals".
            showNotLogin();
            tvUcViewcount.setText("0");
            tvUcExplorecount.setText("0");
            tvUcDealcount.setText("0");
        }
    }

    /**
     * Override for Parent Abstract Method
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {
        // Refetches each time the page becomes visible, so counters and badges reflect changes
        // made on other screens.
        getUserCenterInfo();

        // Push消息，还原需跳转的fragment(特殊情况)
        if (getActivity().getIntent() != null) {
            String extraFromPush = getActivity().getIntent().getStringExtra("EXTRA_FROM_PUSH");
            if ("userCenter".equals(extraFromPush)) {
                //[PUSH-我的]
                ActionUtil.setAction("1-960110");
            }
        }
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * 刷新界面，加载用户姓名，手机号，头像
     *
     * @param userCenter
     */
    private void refreshUser(UserCenter userCenter) {
        // Undoes showNotLogin, which hides the name and phone badge while logged out.
        tvName.setVisibility(View.VISIBLE);
        ivMobile.setVisibility(View.VISIBLE);

        // 更新用户中心的数据，一般如用户名和头像更新了，那么AngejiaApp中的也需要更新
        if (userCenter != null) {
            // 更新UI
            if (!TextUtils.isEmpty(userCenter.getName())) {
                tvName.setText(userCenter.getName());

                // 更新AngejiaApp下的用户Model
                BrivazoApp.getUser_2().setName(userCenter.getName());
            } else {
                // An empty server name falls back to the cached user's phone, formatted by
                // BrivazoUtil.toPhoneString.
                tvName.setText(BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone()));
            }

            if (!TextUtils.isEmpty(userCenter.getAvatar())) {
                // 更新AngejiaApp下的用户Model
                BrivazoApp.getUser_2().setAvatar(userCenter.getAvatar());

                ImageHelper.displayImage(userCenter.getAvatar(), ImageSize.s100x100, ivImage);
            } else {
                // 默认头像
                ImageHelper.displayImage("drawable://" + R.drawable.default_avatar, ImageSize.s100x100, ivImage);
            }
        } else { // 处理集中在此，不是正常的用户信息由UserCenter获取情况
            // With no server record the cached BrivazoApp user fills the header; if there is none
            // either, the header keeps whatever it showed before.
            if (BrivazoApp.getUser_2() != null) {
                if (!TextUtils.isEmpty(BrivazoApp.getUser_2().getName())) {
                    tvName.setText(BrivazoApp.getUser_2().getName());
                } else {
                    tvName.setText(BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone()));
                }

                if (!TextUtils.isEmpty(BrivazoApp.getUser_2().getImgUrl())) {
                    // The cached user's picture comes from getImgUrl, whereas the server record
                    // uses getAvatar.
                    ImageHelper.displayImage(BrivazoApp.getUser_2().getImgUrl(), ImageSize.s100x100, ivImage);
                } else {
                    // 默认头像
                    ImageHelper.displayImage("drawable://" + R.drawable.default_avatar, ImageSize.s100x100, ivImage);
                }
            }
        }
    }

    private void setViewNumber(UserCenter userCenter) {
        // Stored first, then the header is refreshed from the same record before the counters are
        // filled.
        latestUserCenter = userCenter;
        refreshUser(userCenter);
        // The container becomes visible here, once a server record has been parsed.
        llContainer.setVisibility(View.VISIBLE);

        if (userCenter.getViewInventoryTotal() >= 0) {
            // Each counter follows one rule: a negative total shows "0", 0 to 999 shows the
            // number, above 999 shows 999+. For a total of 1200 the ternary yields the bold 999+
            // markup, for 42 it yields the Integer 42; appending "" turns either result into a
            // String.
            tvUcViewcount.setText((userCenter.getViewInventoryTotal() > 999 ? Html.fromHtml("<B>999<sup>+</sup></B>") : userCenter.getViewInventoryTotal()) + "");
        } else {
            tvUcViewcount.setText("0");
        }

        if (userCenter.getVisitCount() >= 0) {
            tvUcExplorecount.setText((userCenter.getVisitCount() > 999 ? Html.fromHtml("<B>999<sup>+</sup></B>") : userCenter.getVisitCount()) + "");
        } else {
            tvUcExplorecount.setText("0");
        }

        if (userCenter.getMyDealTotal() >= 0) {
            tvUcDealcount.setText((userCenter.getMyDealTotal() > 999 ? Html.fromHtml("<B>999<sup>+</sup></B>") : userCenter.getMyDealTotal()) + "");
        } else {
            tvUcDealcount.setText("0");
        }

        //手机是否已认证
        if (userCenter.isBindingPhone()) {
            // A bound phone gets the icon_my_phone image, an unbound one the icon_my_phone_pre
            // image; the badge stays visible in both cases.
            ivMobile.setImageResource(R.drawable.icon_my_phone);
        } else {
            ivMobile.setImageResource(R.drawable.icon_my_phone_pre);
        }

        //微信是否绑定
        if (userCenter.isBindingWechat()) {
            // Visibility is set here on each render because showNotLogin hides the WeChat badge.
            this.ivWechat.setVisibility(View.VISIBLE);
            ivWechat.setImageResource(R.drawable.icon_my_wechat);
        } else {
            this.ivWechat.setVisibility(View.GONE);
        }

        //根据积分量来显示红包标签
        initTiles(userCenter.getScore() > 0);
    }

    /**
     * 初始化Tiles
     *
     * @param isShowBonus
     */
    private void initTiles(boolean isShowBonus) {
        // The first list fills tilesGroup and the second tilesGroup2; ids are added in display
        // order.
        List<Integer> tilesList1 = new ArrayList<>();
        List<Integer> tilesList2 = new ArrayList<>();

        // 城市2不显示房贷、税费、公积金工具
        if (BrivazoApp.getInstance().getCurrentCityId() == 2L) {
            Integer[] group1 = { TILE_FAVOR, TILE_REQ, TILE_MY_BROKER };
            Integer[] group2 = { TILE_RESTRICT, TILE_MARKET };
            tilesList1.addAll(Arrays.asList(group1));
            tilesList2.addAll(Arrays.asList(group2));
        } else {
            Integer[] group1 = { TILE_FAVOR, TILE_REQ, TILE_MY_BROKER };
            Integer[] group2 = { TILE_RESTRICT, TILE_DEBT, TILE_TAX, TILE_CM_DEBT, TILE_MARKET };
            tilesList1.addAll(Arrays.asList(group1));
            tilesList2.addAll(Arrays.asList(group2));
        }
        // The bonus tile goes at the end of the first grid, after the three fixed tiles.
        if (isShowBonus) {
            tilesList1.add(TILE_BONUS);
        }

        // 补足空白tile，使每行3个
        int size = tilesList1.size();
        // Pads with id -100 up to the next multiple of three. With the bonus tile the first list
        // has 4 entries: 4 % 3 = 1, so 2 padding ids give 6; without it, 3 entries need none.
        // Outside city 2 the second list has 5 entries, so 1 padding id gives 6; in city 2 it has
        // 2, also padded by 1, to 3.
        if (size % 3 != 0) {
            int mode = size % 3;
            for (int i = 0; i < 3 - mode; i++) {
                tilesList1.add(-100);
            }
        }

        size = tilesList2.size();
        if (size % 3 != 0) {
            int mode = size % 3;
            for (int i = 0; i < 3 - mode; i++) {
                tilesList2.add(-100);
            }
        }

        // 清空AutoDivideView里的内容，否者每次页面切换都会增加
        if (tilesGroup.getChildCount() > 0) {
            // Needed because initTiles runs on each view creation, server reply and failure;
            // without clearing, each call would append another full set of tiles.
            tilesGroup.removeAllViews();
        }

        if (tilesGroup2.getChildCount() > 0) {
            tilesGroup2.removeAllViews();
        }

        // Each entry inflates one tile view, tags it with its id, adds it to the grid and fills it
        // from buildIconText.
        for (int i = 0, count = tilesList1.size(); i < count; i++) {
            final int tid = tilesList1.get(i);
            Object obj[] = buildIconText(tid);

            View view = View.inflate(this.getActivity(), R.layout.item_user_center_tile, null);
            // The tag carries the id to the click listener, which reads it back from the clicked
            // view.
            view.setTag(tid);
            tilesGroup.addView(view);

            ImageView ivTile = (ImageView) view.findViewById(R.id.iv_user_center_tile_icon);
            TextView tvTile = (TextView) view.findViewById(R.id.tv_user_center_tile_title);

            int icon_id = (Integer) obj[0];
            String text = String.valueOf(obj[1]);

            tvTile.setText(text);

            // Padding ids come back from buildIconText with icon -1 and an empty label, so they
            // keep their grid cell but show nothing and get no listener.
            if (icon_id != -1) {
                ivTile.setImageResource(icon_id);

                ivTile.setVisibility(View.VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Reads the id from the clicked view's tag rather than the captured tid,
                        // so any view tagged with an id dispatches correctly.
                        int tid = (Integer) view.getTag();
                        buildForTileClick(tid);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                ivTile.setVisibility(View.INVISIBLE);
            }
        }

        // Same build as the first grid, for tilesGroup2; padding tiles are again invisible and not
        // clickable.
        for (int i = 0, count = tilesList2.size(); i < count; i++) {
            final int tid = tilesList2.get(i);
            Object obj[] = buildIconText(tid);

            View view = View.inflate(this.getActivity(), R.layout.item_user_center_tile, null);
            view.setTag(tid);
            tilesGroup2.addView(view);

            ImageView ivTile = (ImageView) view.findViewById(R.id.iv_user_center_tile_icon);
            TextView tvTile = (TextView) view.findViewById(R.id.tv_user_center_tile_title);

            int icon_id = (Integer) obj[0];
            String text = String.valueOf(obj[1]);

            tvTile.setText(text);

            if (icon_id != -1) {
                ivTile.setImageResource(icon_id);

                ivTile.setVisibility(View.VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        int tid = (Integer) view.getTag();
                        buildForTileClick(tid);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                ivTile.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns a two-element array, the drawable id as Integer at index 0 and the label at index 1;
     * any id not listed, such as the padding -100, yields -1 and an empty string.
     */
    private Object[] buildIconText(int tid) {
        int icon_id;
        String text;

        switch (tid) {
            case TILE_FAVOR:
                icon_id = R.drawable.icon_my_favorite;
                text = "我的收藏";
                break;
            case TILE_REQ:
                icon_id = R.drawable.icon_my_requirement;
                text = "我的需求";
                break;
            case TILE_MY_BROKER:
                icon_id = R.drawable.icon_my_agent;
                text = "我的顾问";
                break;
            case TILE_RESTRICT:
                icon_id = R.drawable.icon_my_limit;
                text = "限购查询";
                break;
            case TILE_DEBT:
                icon_id = R.drawable.icon_my_loan;
                text = "房贷计算";
                break;
            case TILE_TAX:
                icon_id = R.drawable.icon_my_tax;
                text = "税费计算";
                break;
            case TILE_CM_DEBT:
                icon_id = R.drawable.icon_my_accumulation_fund;
                text = "公积金贷款查询";
                break;
            case TILE_BONUS:
                icon_id = R.drawable.icon_my_money;
                text = "我的红包";
                break;
            case TILE_MARKET:
                icon_id = R.drawable.icon_my_deal;
                text = "市场成交查询";
                break;
            default:
                icon_id = -1;
                text = "";
                break;
        }

        return new Object[] { icon_id, text };
    }

    /**
     * Dispatches a tapped tile to its handler: TILE_DEBT goes to mySelectCardList and TILE_CM_DEBT
     * to toCalendarList, while TILE_MARKET is handled inline. Ids with no case do nothing.
     */
    private void buildForTileClick(int tid) {
        switch (tid) {
            case TILE_FAVOR:
                onWishedPropClick();
                break;
            case TILE_REQ:
                myRequirement();
                break;
            case TILE_MY_BROKER:
                connectList();
                break;
            case TILE_DEBT:
                mySelectCardList();
                break;
            case TILE_RESTRICT:
                onRestrictClick();
                break;
            case TILE_TAX:
                onTaxrateClick();
                break;
            case TILE_CM_DEBT:
                toCalendarList();
                break;
            case TILE_BONUS:
                score();
                break;
            case TILE_MARKET:
                // Opens DealListActivity directly, with no login check.
                ActionUtil.setAction("1-700024");
                startActivity(new Intent(getActivity(), DealListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 点击需求管理的点击事件
     */
    protected void myRequirement() {
        // 【点击】需求管理
        ActionUtil.setAction("1-700016");

        // When the flag was never stored the default false applies, so the user is sent to the
        // demand guide.
        Boolean isSendProp = SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean(
                "SP_IS_SEND_PROP", false);
        if (isSendProp) {
            startActivity(DemandsHistoryActivity.newIntent(getActivity()));
        } else {
            // The guide starts for a result under REQUEST_SEARCH_DEMAND and receives the demand
            // returned by PropDemand.getCurrentDemand.
            startActivityForResult(GuideDemandActivity.newIntent(getActivity(), PropDemand.getCurrentDemand()), REQUEST_SEARCH_DEMAND);
        }
    }

    /**
     * 积分
     */
    protected void score() {
        ActionUtil.setAction("1-700015");
        // An official login goes through RedirectUtil.loginAndRedirct to ScoreActivity; otherwise
        // LoginActivity is opened directly.
        if (BrivazoApp.isOfficialLogin()) {
            Intent intent = new Intent(mContext, ScoreActivity.class);
            RedirectUtil.loginAndRedirct(mContext, intent);
        } else {
            startActivity(LoginActivity.newIntent(getActivity()));
        }
    }

    /**
     * 我的收藏的点击事件
     */
    protected void onWishedPropClick() {
        isLogin();

        ActionUtil.setAction("1-700007");

        Intent intent = new Intent(mContext, WishPropListActivity.class);
        RedirectUtil.loginAndRedirct(mContext, intent);
    }

    /**
     * 限购查询的点击事件
     */
    protected void onRestrictClick() {
        // 限购查询
        ActionUtil.setAction("1-700017");

        // 这些城市带上城市id
        long[] specialCityIds = { 1L, 2L };
        // Arrays.binarySearch needs specialCityIds in ascending order, so new ids must keep it
        // sorted. City 2 is found at index 1 and its id is appended to the address; city 3 gives a
        // negative result and the plain address is used.
        if (Arrays.binarySearch(specialCityIds, BrivazoApp.getInstance().getCurrentCityId()) >= 0) {
            startActivity(WebviewActivity.newIntent(this.getActivity(), "限购查询", "http://m.estate.example/restrict/tool#!/identity" + BrivazoApp.getInstance().getCurrentCityId()));
        } else {
            startActivity(WebviewActivity.newIntent(this.getActivity(), "限购查询", "http://m.estate.example/restrict/tool"));
        }
    }

    /**
     * 税费计算的点击事件
     */
    protected void onTaxrateClick() {
        // 税费计算
        ActionUtil.setAction("1-700018");

        startActivity(WebviewActivity.newIntent(this.getActivity(), "税费计算器", "http://m.estate.example/taxrate/tool"));
    }

    /**
     * 公积金贷款查询的点击事件
     */
    protected void toCalendarList() {
        // 公积金贷款查询
        ActionUtil.setAction("1-700023");

        startActivity(WebviewActivity.newIntent(this.getActivity(), "公积金贷款查询", "http://m.estate.example/fund/tool"));
    }

    /**
     * 房贷计算的点击事件
     */
    protected void mySelectCardList() {
        // 房贷计算
        ActionUtil.setAction("1-700022");

        // DevUtil.isDebug picks which of the two addresses the webview loads.
        if (DevUtil.isDebug()) {
            startActivity(WebviewActivity.newIntent(this.getActivity(), "房贷计算", "http://m.master.stage.estate.example/mortgage/tool"));
        } else {
            startActivity(WebviewActivity.newIntent(this.getActivity(), "房贷计算", "http://m.estate.example/mortgage/tool"));
        }
    }

    /**
     * 我的顾问的点击事件
     */
    protected void connectList() {
        // 【点击】我的顾问
        ActionUtil.setAction("1-700010");

        // Opened through RedirectUtil.loginAndRedirct, as the favorites and bonus screens are.
        Intent intent = new Intent(mContext, ContactedBrokerActivity.class);
        RedirectUtil.loginAndRedirct(mContext, intent);
    }

    /**
     * Puts the header in its logged-out form; refreshUser makes the name and phone badge visible
     * again once a user is shown.
     */
    private void showNotLogin() {
        // 默认头像
        ImageHelper.displayImage("drawable://" + R.drawable.default_avatar, ImageSize.s100x100, ivImage);
        tvName.setText("请登录");

        ivMobile.setVisibility(View.GONE);
        this.ivWechat.setVisibility(View.GONE);
    }

    /**
     * Reports whether a cached user exists, logging the guest action code when there is none.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        if (BrivazoApp.getUser_2() == null) {
            isLogin = false;
            // 记录游客用户信息
            ActionUtil.setAction("1-700004");
        }

        return isLogin;
    }

    /**
     * 进入用户信息页面
     */
    @OnClick(R.id.rl_uc_topinfo)
    protected void enterUserInfoActivity() {
        ActionUtil.setAction("1-700005");

        // Same split as score: an official login opens UserInfoActivity through RedirectUtil,
        // anyone else goes to LoginActivity.
        if (BrivazoApp.isOfficialLogin()) {
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            RedirectUtil.loginAndRedirct(mContext, intent);
        } else {
            startActivity(LoginActivity.newIntent(getActivity()));
        }
    }

    @OnClick(R.id.layout_uc_viewcount)
    protected void uc_viewcount() {
        ActionUtil.setAction("1-700019");
        startActivity(SkimPropertyListActivity.newIntent(mContext));
    }

    @OnClick(R.id.layout_uc_explorecount)
    protected void uc_explorecount() {
        ActionUtil.setAction("1-700020");
        startActivity(InvestPropertyListActivity.newIntent(mContext));
    }

    @OnClick(R.id.layout_uc_dealcount)
    protected void uc_dealcount() {
        ActionUtil.setAction("1-700021");
        // Relies on the counter text: "0" is what getUserCenterInfo and setViewNumber write for no
        // deals, and any other text, including 999+, opens MyDealActivity.
        if (!"0".equals(tvUcDealcount.getText().toString()))
            startActivity(MyDealActivity.newIntent(getActivity()));
        else
            showToastInCenter("还没有买房交易哦");
    }

    /**
     * 生命周期回调
     * -----------------------------------------------------------------------------------------------------
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First request once the host activity exists; onUserVisible sends the same request when
        // the page becomes visible.
        getUserCenterInfo();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        switch (requestCode) {
            case REQUEST_USER_CENTER:
                // fastjson maps the reply body onto a UserCenter.
                UserCenter userCenter = JSON.parseObject(result, UserCenter.class);
                // A null parse leaves the screen and renderFailure as they were.
                if (userCenter != null) {
                    renderFailure = false;
                    setViewNumber(userCenter);
                }

                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // 处理失败的case

        renderFailure = true;
        // Falls back to the cached user for the header and rebuilds the tiles without the bonus
        // tile, since no score is known.
        refreshUser(null);
        initTiles(false);

        return true;
    }

    @Override
    protected String getPageId() {
        // Fixed page id "1-700000", handed to the base class through this override.
        return "1-700000";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs UserCenterFragment$$ViewInjector.reset, so every injected view field is null until
        // the next onCreateView.
        ButterKnife.reset(this);

        // Balances the register in onCreateView.
        EventHelper.getHelper().unregister(this);
    }
}
