/*
 * Shows the user's current property demand as labeled rows, and below it a list of recommended
 * brokers. onCreate injects the views, registers on the event bus and reads isSystemChange;
 * initView then lays out the demand and starts broker loading. Brokers come either from a per-city
 * cache, shown at once and then refreshed, or from a request scheduled after a delay. Replies
 * return through onHttpSuccess and onHttpFailed under REQUEST_BROKERS, and retryCount limits how
 * often an empty reply is retried. Bus events either replace the demand, which redraws it and
 * reloads brokers, or update per-broker unread badges kept in mBrokerUnRead.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.DemandsHistoryActivity;
import com.brivazo.android.app.adapter.newland.HomeBrokerAdapter;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.event.BrokerUnreadEvent;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.model.event.RecordLogEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 找房需求结果
 */
public class PropDemandResultActivity extends BaseActivity {
    
    /**
     * Request code given to getCallBack so that onHttpSuccess and onHttpFailed can route the
     * broker reply.
     */
    private final static int REQUEST_BROKERS = 103;
    /**
     * Request code used when PropDemandActivity is opened from the demand panel to edit the
     * demand.
     */
    private final static int REQUEST_CHANGE_DEMAND = 201;
    
    @InjectView(R.id.required_prop_demand_container)
    LinearLayout propDemandContainer;
    @InjectView(R.id.required_view_prop_demand)
    RelativeLayout viewPropDemand;
    @InjectView(R.id.required_view_broker_container)
    LinearLayout viewBrokerContainer;
    @InjectView(R.id.required_view_broker_loading)
    LinearLayout viewBrokerLoading;
    
    @InjectView(R.id.required_tv_broker_retry)
    TextView tvBrokerRetry;
    @InjectView(R.id.required_view_broker_empty)
    LinearLayout viewBrokerEmpty;
    
    @InjectView(R.id.required_view_guide)
    RelativeLayout viewGuide;
    
    @InjectView(R.id.required_view_broker_list)
    LinearLayout viewBrokerList;
    
    @InjectView(R.id.required_tv_broker_empty)
    TextView tvBrokerEmpty;
    
    @InjectView(R.id.find_prop_sv)
    ScrollView scrollView;
    
    @InjectView(R.id.view_system_change)
    LinearLayout viewSystemChange;
    
    
    
    /**
     * Read once from the intent in onCreate. When true, the system-change banner shows and
     * selected tags and locations are drawn in orange.
     */
    boolean isSystemChange;
    /**
     * onHttpSuccess retries an empty reply only while this is below 3. initBroker sets it to
     * Integer.MAX_VALUE so that an empty reply goes straight to the error view, and
     * onNewPropDemand resets it to 0 to allow three retries.
     */
    private int retryCount;
    /**
     * The broker list last shown, taken from the cache or the latest reply. onBrokerUnread treats
     * its indexes as the child indexes of viewBrokerContainer.
     */
    List<Broker> brokers;
    /**
     * Unread counts keyed by broker id. They are passed to HomeBrokerAdapter so that rebuilt rows
     * keep their badges.
     */
    private Map<Long, Long> mBrokerUnRead = new HashMap<>();
    PropDemand propDemand;
    
    
    /**
     * Create intent
     * 
     * @param context
     *            - The context
     * @return Intent - The intent
     */
    public static Intent newIntent(Context context, boolean isSystemChange, boolean isRequestBroker) {
        Intent intent = new Intent(context, PropDemandResultActivity.class);
        intent.putExtra("isSystemChange", isSystemChange);
        // initBroker reads this flag, both on create and from onNewIntent, to skip the cache and
        // fetch after a delay.
        intent.putExtra("isRequestBroker", isRequestBroker);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_demand_result);
        // Must come before initView, which uses the injected view fields.
        ButterKnife.inject(this);
        EventHelper.getHelper().register(this);
        // Set before initView because the banner and createDemandLabel both read it.
        isSystemChange = getIntent().getBooleanExtra("isSystemChange", false);
        initView();
        ActionUtil.setActionWithBp("1-4700001", getBeforePageId());
        
      
    }
    
    private void initView() {
        // The guide and loading views show first and stay up until initBrokerList or an error
        // replaces them.
        showBrokerLoading();
        propDemand = PropDemand.getCurrentDemand();
        layoutDemand(propDemand);
        initBroker(getIntent());
        
        // The banner is shown only in system-change mode; tapping it opens the demands history.
        if (isSystemChange) {
            viewSystemChange.setVisibility(View.VISIBLE);
            viewSystemChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionUtil.setAction("1-4700007");
                    startActivity(DemandsHistoryActivity.newIntent(PropDemandResultActivity.this));
                }
            });
        } else {
            viewSystemChange.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the broker section is refreshed for a new intent; the demand rows stay as they
        // were, and getIntent still returns the first intent.
        initBroker(intent);
        
    }
    
    private void initBroker(Intent intent) {
        // Disables the empty-reply retries: with the value at MAX_VALUE, the check MAX_VALUE < 3
        // fails, so an empty reply shows the error view.
        retryCount = Integer.MAX_VALUE;
        // When requested, the cache is skipped and a fetch runs after 4000 ms.
        if (intent.getBooleanExtra("isRequestBroker", false)) {
            showBrokerLoading();
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    requestBrokers();
                }
            }, 4000);
        } else {
            // The key joins a fixed prefix with the current city id, so each city keeps its own
            // list; onHttpSuccess writes under the same key.
            brokers = SPUserUtil.getInstance(getApplicationContext()).getList(
                    "SP_HOME_BROEKRS-" + BrivazoApp.getInstance().getCurrentCityId(), Broker.class);
            viewBrokerEmpty.setVisibility(View.GONE);
            // Cached brokers are shown at once and a fresh request still goes out. With no cache,
            // the request waits 4000 ms.
            if (brokers != null && brokers.size() > 0) {
                viewBrokerLoading.setVisibility(View.GONE);
                initBrokerList();
                requestBrokers();
            } else {
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        requestBrokers();
                    }
                }, 4000);
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
    }
    
    /**
     * Puts the broker area into its loading state. Only initBrokerList hides the guide again.
     */
    private void showBrokerLoading() {
        viewGuide.setVisibility(View.VISIBLE);
        viewBrokerLoading.setVisibility(View.VISIBLE);
        viewBrokerEmpty.setVisibility(View.GONE);
        viewBrokerList.setVisibility(View.GONE);
    }
    
    @Subscribe
    public void onNewPropDemandEvent(NewPropDemandEvent event) {
        propDemand = event.getPropDemand();
        onNewPropDemand(event.getPropDemand());
    }
    
    @Subscribe
    public void onNewPropDemand(PropDemand myDemands) {
        
        if (myDemands != null) {
            layoutDemand(myDemands);
            showBrokerLoading();
            retryCount = 0;
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    requestBrokers();
                }
            }, 4000);
            
        }
    }
    
    /**
     * Rebuilds every row by asking the adapter for each position with no recycled view. The rows
     * are added in list order, which is the index match that onBrokerUnread relies on. An empty or
     * null list hides the list view.
     */
    private void initBrokerList() {
        if (brokers != null && brokers.size() > 0) {
            viewBrokerList.setVisibility(View.VISIBLE);
            viewGuide.setVisibility(View.GONE);
            HomeBrokerAdapter brokerAdapter = new HomeBrokerAdapter(this, brokers, mBrokerUnRead);
            viewBrokerContainer.removeAllViews();
            for (int i = 0; i < brokerAdapter.getCount(); i++) {
                viewBrokerContainer.addView(brokerAdapter.getView(i, null, null));
            }
            // Posted only after all rows have been added to the container.
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
        } else {
            viewBrokerList.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onHttpSuccess(int requestCode, String content, Response response) {
        switch (requestCode) {
        case REQUEST_BROKERS:
            // An empty body is retried with a growing delay of retryCount × 2000 ms after the
            // increment. Starting from 0, the delays are 2000, 4000 and 6000 ms, and the fourth
            // empty reply shows the error view.
            if (TextUtils.isEmpty(content)) {
                if (retryCount < 3) {
                    retryCount++;
                    HandlerUtil.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            requestBrokers();
                        }
                    }, retryCount * 2000);
                } else {
                    showBrokerNetError();
                }
                
            } else {
                // A non-empty body is parsed, shown and cached. A body that parses to an empty
                // list makes showBrokers poll again every 4000 ms without touching retryCount, and
                // that empty list is still cached.
                brokers = JSON.parseArray(content, Broker.class);
                showBrokers(brokers);
                SPUserUtil.getInstance(PropDemandResultActivity.this.getApplicationContext()).putObject(
                        "SP_HOME_BROEKRS-" + BrivazoApp.getInstance().getCurrentCityId(),
                        brokers);
            }
            break;
        }
        
    }

    /**
     * Hides the empty view first. A non-empty list replaces the loading view with rows; an empty
     * or null list schedules another request after 4000 ms.
     */
    private void showBrokers(List<Broker> brokers) {
        viewBrokerEmpty.setVisibility(View.GONE);
        if (brokers != null && brokers.size() > 0) {
            viewBrokerLoading.setVisibility(View.GONE);
            initBrokerList();
        } else {
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    requestBrokers();
                }
            }, 4000);
            
        }
    }
    
    /**
     * Replaces the loading view with the empty view and a message. Tapping retry shows loading
     * again and requests at once, leaving retryCount unchanged.
     */
    private void showBrokerNetError() {
        viewBrokerLoading.setVisibility(View.GONE);
        viewBrokerEmpty.setVisibility(View.GONE);
        viewBrokerEmpty.setVisibility(View.VISIBLE);
        tvBrokerEmpty.setText("亲，安家顾问有点忙，请稍等");
        tvBrokerRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-960057");
                showBrokerLoading();
                requestBrokers();
            }
        });
    }
    
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
        // Any failed broker request shows the error view directly; failures are not retried
        // automatically.
        case REQUEST_BROKERS:
            showBrokerNetError();
            break;
        }
        return false;
    }
    
    
    /**
     * 构建文本组件
     */
    private View createDemandLabel(final String label, final String value) {
        // All three createDemandLabel overloads inflate view_demand_label without a parent and
        // fill tv_label and tv_value.
        View view = LayoutInflater.from(this).inflate(R.layout.view_demand_label, null);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvValue.setText(value);
        return view;
    }
    
    private View createDemandLabel(final String label, final PropertyTag tag) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_demand_label, null);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        // The value is orange only when the tag is selected and the page is in system-change mode;
        // otherwise it uses the default text color.
        if (tag.isSelected() && isSystemChange) {
            tvValue.setTextColor(getResources().getColor(R.color.agjOrangeColor));
        } else {
            tvValue.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        }
        tvValue.setText(tag.getName());
        return view;
    }
    
    private View createDemandLabel(final String label, final List<Location> locations) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_demand_label, null);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        StringBuilder sb = new StringBuilder();
        // Joins the location names with 、 and wraps selected ones in a font color tag when
        // isSystemChange is set, so that Html.fromHtml colors them. For example, A, B with B
        // selected, and C gives "A、<font color='…'>B、</font>C". An empty list yields empty text.
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            if (location.isSelected() && isSystemChange) {
                String hexColor = CommonUtil.toHtmlColor(this, R.color.agjOrangeColor);
                sb.append("<font color='" + hexColor + "'>" + location.getLocationName()
                        + ((i < locations.size() - 1) ? "、" : "") + "</font>");
            } else {
                sb.append(location.getLocationName() + ((i < locations.size() - 1) ? "、" : ""));
            }
            
        }
        tvValue.setText(Html.fromHtml(sb.toString()));
        return view;
    }
    
    /**
     * layout需求
     */
    protected void layoutDemand(final PropDemand propDemand) {
        // Clears the old rows before adding the price, bedroom and location rows. The like and
        // dislike rows are added only when their strings are non-empty.
        scrollView.setVisibility(View.VISIBLE);
        propDemandContainer.removeAllViews();
        propDemandContainer.addView(createDemandLabel("价格：", propDemand.getPrice()));
        propDemandContainer.addView(createDemandLabel("户型：", propDemand.getBedroom()));
        propDemandContainer.addView(createDemandLabel("位置：", propDemand.getLocations()));
        
        
        if (!TextUtils.isEmpty(propDemand.toLikeTagStr())) {
            propDemandContainer.addView(createDemandLabel("喜欢：", propDemand.toLikeTagStr()));
        }
        if (!TextUtils.isEmpty(propDemand.toDislikeTagStr())) {
            propDemandContainer.addView(createDemandLabel("不要：", propDemand.toDislikeTagStr()));
        }
        
        viewPropDemand.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                ActionUtil.setAction("1-4700003");
                EventHelper.getHelper().post(new RecordLogEvent(1, 0));
                // Uses the demand passed to this method, captured when the listener was set, not
                // the propDemand field.
                startActivityForResult(PropDemandActivity.newIntent(PropDemandResultActivity.this, propDemand),
                        REQUEST_CHANGE_DEMAND);
            }
        });
        // Sizes viewGuide so that it runs from its own top to the top of viewBrokerLoading on
        // screen. For example, a guide top at y=300 and a loading top at y=820 give a height of
        // 520. The listener removes itself, so it runs once per layoutDemand call.
        viewGuide.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
                int[] viewPropDemandLoc = new int[2];
                viewGuide.getLocationOnScreen(viewPropDemandLoc);// 获取在当前屏幕内的绝对坐标
                int[] btnBrokerLoc = new int[2];
                viewBrokerLoading.getLocationOnScreen(btnBrokerLoc);// 引导延伸到顾问匹配区域的顶部
                viewGuide.getLayoutParams().height = btnBrokerLoc[1] - viewPropDemandLoc[1];
                // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < 16) {
                    viewGuide.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewGuide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                viewGuide.invalidate();
            }
        });
        viewGuide.invalidate();
    }
    
    public void requestBrokers() {
        // Sends the request with the REQUEST_BROKERS callback; the reply goes to onHttpSuccess or
        // onHttpFailed.
        DevUtil.i("Retrofit", "requestBrokers retryCount = " + retryCount);
        ApiClient.getNewlandApi().getRecommendBroker(getCallBack(REQUEST_BROKERS));
        
    }
    
 
    @Subscribe
    public void onBrokerUnread(BrokerUnreadEvent event) {
        DevUtil.i("grj", "onBrokerUnread:" + event.getBrokerId() + "   " +event.getUnread());
        mBrokerUnRead.put(Long.parseLong((event.getBrokerId())), event.getUnread());
        if (brokers == null || viewBrokerContainer == null) {
            return;
        }
        for (int i =0; i < brokers.size();i ++) {
            if (event.getBrokerId().equals(brokers.get(i).getId() + "") && viewBrokerContainer.getChildAt(i) != null) {
                TextView mTvWechatUnread = (TextView) viewBrokerContainer.getChildAt(i).findViewById(
                        R.id.tv_wechat_unread);
                if (event.getUnread() == 0) {
                    mTvWechatUnread.setVisibility(View.GONE);
                } else {
                    mTvWechatUnread.setVisibility(View.VISIBLE);
                    mTvWechatUnread.setText(event.getUnread() + "");
                }
                break;
            }
        }
        
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActionUtil.setAction("1-4700002");
        startActivity(MainActivity.newIntent(this, MainActivity.TAB_HOME));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching the destroyed
        // activity.
        EventHelper.getHelper().unregister(this);
    }
    
    @Override
    public String getPageId() {
        return "1-4700000";
    }
}
