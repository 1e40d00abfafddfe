/*
 * Shows the top section of a home screen: an auto-scrolling image banner, three navigation
 * shortcuts, a carousel of recommended brokers and a line describing the user's property demand.
 * onCreateView binds views, shows a tip popup on first launch, starts the banner and registers for
 * bus events; onActivityCreated then fills the demand line. Network replies arrive in
 * onHttpSuccess, keyed by the REQUEST_* codes, and fan out to setBanner, showRecommendBrokerView
 * and initPropDemand. When no demand is stored, the line falls back to a nearby place found by an
 * AMap POI search, or to a fixed prompt when no location is known. The broker carousel is loaded
 * only when onSetZeroView is called from outside.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.delegate.RedirectActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.BrokerListActivity;
import com.brivazo.android.app.activity.property.CreatePropDemandActivity;
import com.brivazo.android.app.activity.property.FindPropertyActivity;
import com.brivazo.android.app.activity.user.MyDemandActivity;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Banner;
import com.brivazo.android.app.model.BannerImage;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.Size;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.Utilities;
import com.brivazo.android.app.widget.PopDrawable;
import com.brivazo.android.app.widget.WrapContentHeightViewPager;
import com.brivazo.android.app.widget.autoviewpager.AutoScrollViewPager;
import com.brivazo.android.app.widget.autoviewpager.BannerAdapter;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeTopFragment extends BaseFragment {

    @InjectView(R.id.iv_banner)
    AutoScrollViewPager banner;

    @InjectView(R.id.ll_banner_container)
    LinearLayout llBannerContainer;

    @InjectView(R.id.iv_property)
    ImageButton ivProperty;

    @InjectView(R.id.tv_property)
    TextView tvProperty;

    @InjectView(R.id.ll_property)
    LinearLayout llProperty;

    @InjectView(R.id.iv_broker)
    ImageButton ivBroker;

    @InjectView(R.id.tv_broker)
    TextView tvBroker;

    @InjectView(R.id.ll_broker)
    LinearLayout llBroker;

    @InjectView(R.id.iv_sell)
    ImageButton ivDemand;

    @InjectView(R.id.tv_sell)
    TextView tvDemand;

    @InjectView(R.id.ll_demand)
    LinearLayout llDemand;

    @InjectView(R.id.ll_top_container)
    LinearLayout llTopContainer;

    @InjectView(R.id.vp_broker)
    WrapContentHeightViewPager vpBroker;

    @InjectView(R.id.indicator)
    CycleCircleIndicator indicator;

    @InjectView(R.id.ll_recommend_broker_label)
    LinearLayout llRecommendBrokerLabel;

    @InjectView(R.id.rl_recommend_broker)
    LinearLayout rlRecommendBroker;

    @InjectView(R.id.tv_recomment_broker_label)
    TextView tvRecommentBrokerLabel;

    @InjectView(R.id.tv_prop_demand_other)
    TextView tvPropDemandOther;

    @InjectView(R.id.tv_prop_demand)
    TextView tvPropDemand;

    @InjectView(R.id.view_prop_demand)
    RelativeLayout viewPropDemand;

    @InjectView(R.id.vv_broker_line)
    View vvBrokerLine;

    public final static int EXTRA_FROM_CHAT = 5;
    private final static int REQUEST_HOME_BROKER = 1;
    private final static int REQUEST_PROP_DEMAND = 2;
    private final static int REQUEST_BANNER = 3;
    private final static int ONRESULT_LOGIN = 112;
    /**
     * Cache of the last broker list from REQUEST_HOME_BROKER. While it is non-empty, onSetZeroView
     * shows it instead of refetching, and the carousel page binder reads brokers from it by
     * position.
     */
    private List<Broker> homeBrokers = new ArrayList<Broker>();
    private Broker mBroker;
    /**
     * Written by the carousel adapter right before it reads homeBrokers at that index. Because it
     * is static, its value is shared by every instance of this fragment.
     */
    private static int realPos = 0;
    /**
     * Index within the broker list of the selected carousel page. It survives calls to setBrokers,
     * so rebuilding the adapter returns to the same broker.
     */
    private int currentPos = 0;
    /**
     * Tip popup created by the first-launch layout listener. It is held so a tap on the tip can
     * dismiss it and onDestroyView can close it.
     */
    private PopupWindow popupWindow;

    public static HomeTopFragment newInstance() {
        HomeTopFragment fragment = new HomeTopFragment();
        return fragment;
    }

    public HomeTopFragment() {
        //Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_top, container, false);
        // Must come right after inflation, because initBanner, the layout listener and later
        // callbacks all use the injected fields.
        ButterKnife.inject(this, view);
        // The layout pass is awaited because tvDemand has no screen position or width until it has
        // been laid out.
        if (BrivazoApp.isFirstLaunch) {
            setOnTreeObserver(view);
        }

        initBanner();

        // Pairs with unregister in onDestroyView. The registration lets login and demand events
        // refresh the demand line.
        EventHelper.getHelper().register(this);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because the POI search fallback in requestLocationName
        // needs getActivity().
        refreshMyDemand();
    }

    private void setOnTreeObserver(final View rootView) {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int[] location = new int[2];

                tvDemand.getLocationOnScreen(location);

                int width = tvDemand.getRight() - tvDemand.getLeft();

                // rightMargin is the distance from the centre of tvDemand to the right edge of the
                // screen. For example, a 1080px screen with tvDemand at x=800 and 200px wide gives
                // 280 - 100 = 180.
                int rightScreen = ScreenUtil.getScreenWidth(getActivity()) - location[0];

                int rightMargin = rightScreen - width / 2;

                final View view = LayoutInflater.from(mContext).inflate(R.layout.view_pop_tip, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_tip);
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_root);
                String str = "告诉我们您想买什么样的房";
                tv.setText(str+"\n安家顾问帮您找房");
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                });
                // PopDrawable receives the centre offset reduced by the popup root's right
                // padding.
                tv.setBackgroundDrawable(new PopDrawable(rightMargin - ll.getPaddingRight()));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                // A non-null background combined with setOutsideTouchable lets a touch outside the
                // popup dismiss it, in addition to tapping the tip itself.
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                // Anchored below tvDemand and shifted 15dp upward from the default drop-down
                // position.
                popupWindow.showAsDropDown(tvDemand, 0, -ScreenUtil.dip2Px(15));
                popupWindow.setOutsideTouchable(true);

                //貌似使用过期了
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void getConfig() {
        // The reply comes back through onHttpSuccess as REQUEST_BANNER.
        ApiClient.getConfigApi().getConfig(ChatClient.getInstance().getClientId(), getCallBack(REQUEST_BANNER));
    }

    private void initBanner() {
        // Uses the cached app config when it already carries a banner; otherwise it fetches the
        // config from the server.
        if (BrivazoApp.getInstance().getConfig() == null) {
            getConfig();
        } else {
            Banner bannerModel = BrivazoApp.getInstance().getConfig().getBanner();

            if (bannerModel == null) {
                getConfig();
            } else {
                setBanner(bannerModel);
            }
        }
    }

    private void setBanner(final Banner bannerModel) {
        // Proceeds only when the switch is 1 and there is at least one image; otherwise the banner
        // container is left as laid out.
        if (bannerModel.getBannerSwitch() == 1 && bannerModel.getBannerImages() != null && bannerModel.getBannerImages().size() > 0) {
            final Size size = bannerModel.getSize();
            // Every image is fetched synchronously on a background queue first, so the banner
            // expands only after all images are in the loader's cache. The UI work then hops back
            // to the main thread.
            Utilities.searchQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    for (BannerImage bannerImage : bannerModel.getBannerImages()) {
                        // 如果图片下载过了，那么就走缓存了，如果没有下载过，那么就会下载下来在缓存中
                        DevUtil.d("banner", "download banner");
                        // With a known size the loader decodes to that target size; otherwise it
                        // uses its default size.
                        if (size != null) {
                            ImageLoader.getInstance().loadImageSync(bannerImage.getImageUrl(), new ImageSize(size.getWidth(), size.getHeight()));
                        } else {
                            ImageLoader.getInstance().loadImageSync(bannerImage.getImageUrl());
                        }
                    }
                    Utilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been torn down while images loaded, leaving
                            // injected fields null. Exceptions are therefore caught and printed
                            // instead of propagating.
                            try {
                                DevUtil.d("banner", "show banner");
                                setBannerSize(size);
                                AnimationUtil.expand(llBannerContainer);
                                banner.setScrollTime(bannerModel.getScrollTime());
                                banner.setViewPagerDatas(new BannerAdapter(mContext, true, bannerModel.getBannerImages()));

                                // Starts auto-scrolling; onResume and onPause toggle the same
                                // flag.
                                banner.setShow(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Sets the banner height from the screen width and the image aspect ratio. A 750x300 size
     * gives scaling 2.5, so a 1080px screen yields 432px. If size is null, the exception is
     * caught, scaling stays 0 and the height falls back to screenWidth / 5.4, which is 200px on
     * the same screen. Nothing happens while the fragment is detached.
     */
    private void setBannerSize(Size size) {
        if (getActivity() != null) {
            int screenWidth = ScreenUtil.getScreenWidth(getActivity());
            float scaling = 0;
            try {
                scaling = (float) size.getWidth() / size.getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int hight;
            if (scaling == 0) {
                hight = (int) (screenWidth / 5.4);
            } else {
                hight = (int) (screenWidth / scaling);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight);
            banner.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.iv_property)
    protected void findProperty() {
        // Records an action code before navigating, and the other two shortcuts follow the same
        // pattern.
        ActionUtil.setAction("1-500004");
        Intent intent = new Intent(mContext, FindPropertyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_broker)
    protected void gotoBroker() {
        ActionUtil.setAction("1-500005");
        Intent intent = new Intent(mContext, BrokerListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_sell)
    protected void gotoSellProperty() {
        ActionUtil.setAction("1-500012");
        Intent intent = new Intent(mContext, RedirectActivity.class);
        startActivity(intent);
    }

    /**
     * A label tap marks the paired icon pressed for visual feedback, then runs the icon's action.
     */
    @OnClick(R.id.tv_property)
    protected void tvGotoProperty() {
        ivProperty.setPressed(true);
        findProperty();
    }

    @OnClick(R.id.tv_broker)
    protected void tvGotoBroker() {
        ivBroker.setPressed(true);
        gotoBroker();
    }

    @OnClick(R.id.tv_sell)
    protected void tvGotoDemand() {
        ivDemand.setPressed(true);
        gotoSellProperty();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_HOME_BROKER:
                // 主页推荐顾问
                homeBrokers = JSON.parseArray(JSON.parseObject(result).getString("brokers"), Broker.class);

                if (homeBrokers != null && homeBrokers.size() > 0) {
                    showRecommendBrokerView(homeBrokers);
                }
                break;

            case REQUEST_PROP_DEMAND:
                final MyDemands myDemands = JSON.parseObject(result, MyDemands.class);
                initPropDemand(myDemands);
                break;
            case REQUEST_BANNER:
                // The config is nested under items, and only its banner is used. This reply does
                // not write to BrivazoApp's cached config, so a later initBanner fetches again.
                AppConfig ac = JSON.parseObject(JSON.parseObject(result).getString("items"), AppConfig.class);
                Banner bannerModel = ac.getBanner();
                if (bannerModel != null) {
                    setBanner(bannerModel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

        return false;
    }

    // 如果 home broker 已经存在，就不会再次请求，会展示缓存的信息
    public void onSetZeroView() {
        // An empty or null cache triggers a fetch by current location. With no known location
        // nothing is requested and the carousel stays hidden.
        if (homeBrokers != null && homeBrokers.size() > 0) {
            showRecommendBrokerView(homeBrokers);
        } else {
            LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
            if (myLocation != null) {
                // Longitude goes first and latitude second, both as decimal strings.
                ApiClient.getConfigApi().getHomeBroker(myLocation.getLng() + "", myLocation.getLat() + "", getCallBack(REQUEST_HOME_BROKER));
            }
        }
    }

    /**
     * When getUser_2 returns null, the server is skipped and the location fallback runs directly.
     * Otherwise the user's demands are fetched and answered as REQUEST_PROP_DEMAND.
     */
    public void refreshMyDemand() {
        if (BrivazoApp.getUser_2() == null) {
            requestLocationName();
        } else {
            ApiClient.getUserApi().getMyDemands(getCallBack(REQUEST_PROP_DEMAND));
        }
    }

    private void initPropDemand(final MyDemands myDemands) {
        // Any missing link from the demands to the location name, or an empty name, falls back to
        // requestLocationName.
        if (myDemands == null || myDemands.getBaseInfo() == null || myDemands.getBaseInfo().getLocation() == null ||
                TextUtils.isEmpty(myDemands.getBaseInfo().getLocation().getLocationName())) {
            requestLocationName();
        } else {
            // Builds a summary from the location, then house type, price, liked tags and disliked
            // tags. Each optional part is appended only when present, after a full-width comma,
            // and the price carries a unit suffix.
            StringBuilder desc = new StringBuilder();

            desc.append(myDemands.getBaseInfo().getLocation().getLocationName());
            if (myDemands.getBaseInfo().getHouseType() != null) {
                desc.append("，" + myDemands.getBaseInfo().getHouseType().getHouseTypeName());
            }
            if (!TextUtils.isEmpty(myDemands.getBaseInfo().getPriceStr())) {
                desc.append("，" + myDemands.getBaseInfo().getPriceStr() + "万");
            }
            if (!TextUtils.isEmpty(myDemands.getLikeTags())) {
                desc.append("，" + myDemands.getLikeTags());
            }
            if (!TextUtils.isEmpty(myDemands.getDislikeTags())) {
                desc.append("，不喜欢" + myDemands.getDislikeTags());
            }

            // Switches the line to the larger H3 font and hides the secondary text; a tap opens
            // MyDemandActivity with these demands.
            tvPropDemand.setText(desc.toString());
            tvPropDemandOther.setVisibility(View.GONE);
            tvPropDemand.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.agjH3Font));
            viewPropDemand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MyDemandActivity.newIntent(getActivity(), myDemands));
                }
            });
        }
    }

    private void requestLocationName() {
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        // Without a location, a fixed prompt is shown and a tap opens CreatePropDemandActivity.
        if (myLocation == null) {
            tvPropDemand.setText("请问您想在上海的哪儿买房？");
            tvPropDemandOther.setVisibility(View.GONE);
            tvPropDemand.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.agjH3Font));
            viewPropDemand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CreatePropDemandActivity.class));
                }
            });
        } else {
            // LatLonPoint takes latitude first, the reverse of the order in the getHomeBroker
            // call.
            LatLonPoint latLonPoint = new LatLonPoint(myLocation.getLat(), myLocation.getLng());

            String ctgr = "060101|090101|110100|110101|150100|150200|150500|150600|190302|141201|141202|141203|141204";
            // Uses an empty keyword and city, filtered by the category list. A page size of 1 at
            // page 0 asks only for the first hit within 1500 m of the user.
            PoiSearch.Query query = new PoiSearch.Query("", ctgr, "");
            query.setPageSize(1);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1500));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // A result is used only for rCode 1000 with a non-null result. The place name
                    // is applied only while isDestory is false, because the search answers
                    // asynchronously and the views may already be reset.
                    if (rCode == 1000 && poiResult != null) {
                        if (poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                            DevUtil.w("grj", "地点错误，请换一个地点重试");
                        } else {
                            if (!isDestory) {
                                String locationName = poiResult.getPois().get(0).getTitle();
                                tvPropDemand.setText("您是在" + locationName);
                                // The smaller H5 font and the visible secondary line set this
                                // guessed-location state apart from the H3 states.
                                tvPropDemand.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.agjH5Font));
                                tvPropDemandOther.setVisibility(View.VISIBLE);
                                viewPropDemand.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), CreatePropDemandActivity.class));
                                    }
                                });
                            }
                        }
                    } else {
                        DevUtil.w("grj", "requestLocationName失败");
                    }
                }

                @Override
                public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

                }
            });
            // Returns immediately, and results arrive later in onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    private void hideRecommendBrokerView() {
        vvBrokerLine.setVisibility(View.VISIBLE);
        rlRecommendBroker.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the separator, label and pager, then builds a new adapter. Both callers pass only
     * lists with at least one broker, which setBrokers needs for its modulo arithmetic.
     */
    private void showRecommendBrokerView(List<Broker> brokers) {
        vvBrokerLine.setVisibility(View.VISIBLE);
        llRecommendBrokerLabel.setVisibility(View.VISIBLE);
        vpBroker.setVisibility(View.VISIBLE);

        setBrokers(brokers);
    }


    private void setBrokers(final List<Broker> brokers) {
        // The pager cycles through the list, so each page maps back to a list index through
        // realPosition.
        CyclePagerAdapter<Broker> adapter = new CyclePagerAdapter<Broker>(mContext, brokers, R.layout.view_recommend_broker) {

            @Override
            public void onViewInstantiate(View view, final Broker item, int realPosition) {

                // The index is stored in the static field and read back immediately to pick the
                // broker from homeBrokers rather than from brokers. Both callers pass homeBrokers
                // itself, so these are the same list.
                realPos = realPosition;

                RoundedImageView icon = (RoundedImageView) view.findViewById(R.id.iv_broker_avatar);

                TextView name = (TextView) view.findViewById(R.id.tv_broker_name);
                TextView desc = (TextView) view.findViewById(R.id.tv_broker_desc);
                RatingBar level = (RatingBar) view.findViewById(R.id.rb_brokerLevel);
                final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_broker_container);

                // The tag carries the list index to the click listener, so each container opens
                // the broker bound to it.
                container.setTag(realPosition);

                // Any binding error, such as an index outside homeBrokers, is printed and leaves
                // that page's views unfilled.
                try {
                    Broker broker = homeBrokers.get(realPos);
                    ImageLoader.getInstance().displayImage(broker.getAvatar(), icon);
                    level.setRating(broker.getLevel());
                    name.setText(broker.getName());
                    desc.setText(broker.getWorkExperience());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realPosition = (Integer) v.getTag();

                        Broker broker = brokers.get(realPosition);
                        startActivity(BrokerInfoActivity.newIntent(mContext, broker.getId()));
                        ActionUtil.setActionWithBrokerId("1-500011",broker.getId());
                    }
                });
            }
        };

        vpBroker.setAdapter(adapter);

        indicator.setFocusImage(R.drawable.cycle_dot_focus);
        indicator.setNormalImage(R.drawable.cycle_dot_normal);
        indicator.initDot(brokers.size(), currentPos % brokers.size());
        // Starting at size*1000 plus the saved index leaves room to swipe backward. For example,
        // with 3 brokers and currentPos 2 the pager opens at 3002 and the indicator on dot 2.
        vpBroker.setCurrentItem(brokers.size() * 1000 + currentPos % brokers.size());
        vpBroker.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the list index rather than the raw pager position, so with 3 brokers
                // position 3002 becomes 2.
                currentPos = position % brokers.size();
                indicator.setChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner scrolling runs only while the fragment is resumed.
        banner.setShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.setShow(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView, so later events no longer reach this
        // fragment.
        EventHelper.getHelper().unregister(this);
        if (popupWindow != null) {
            // Closes the tip so it does not outlive the view it is anchored to.
            popupWindow.dismiss();
        }
        // Nulls every injected field, so pending callbacks such as the banner runnable or the POI
        // search must not assume the views still exist after this.
        ButterKnife.reset(this);
    }

    /**
     * Both bus events re-run refreshMyDemand, so the demand line follows login changes and demand
     * edits.
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        refreshMyDemand();
    }

    @Subscribe
    public void onDemandsChange(MyDemands myDemands) {
        refreshMyDemand();
    }
}
