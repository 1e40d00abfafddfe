package com.brivazo.android.app.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.WechatListActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.deal.DealListFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.libs.widget.selectbar.SelectTab;
import com.squareup.otto.Subscribe;

/**
 * List screen opened either with a keyword or without one. An empty keyword sets isFromHome, which
 * picks the title-bar mode, the action codes logged and the page id.
 */
public class DealListActivity extends BaseActivity implements SelectBarHelper.OnParamChangeListener {

    @InjectView(R.id.complex_title_bar)
    SearchTitleBar searchBar;

    @InjectView(R.id.selectBar)
    SelectBar selectBar;

    @InjectView(R.id.prop_list_container)
    FrameLayout propListContainer;

    private static final String EXTRA_PROPFILTERPARM = "EXTRA_PROPFILTERPARM";

    DealListFragment newHouseListFragment;

    PropFilterParm propFilterParm;

    private boolean isFromHome;

    /**
     * Carries the filter as a parcelable extra. initSelectBar reads it back and uses an empty
     * PropFilterParm when it is absent.
     */
    public static Intent newIntent(Context context, PropFilterParm propFilterParm) {
        Intent intent = new Intent(context, DealListActivity.class);
        intent.putExtra(EXTRA_PROPFILTERPARM, propFilterParm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_deal_list);
        ButterKnife.inject(this);

        // Must run before initTitleBar and before the fragment is built, because it sets
        // propFilterParm, and both of those read it.
        initSelectBar();
        // Sets isFromHome, so the action logging at the end of onCreate has to stay after this
        // call.
        initTitleBar();

        // Paired with unregister in onDestroy. Until then onChatUnreadChange can run and write to
        // searchBar.
        EventHelper.getHelper().register(this);

        // On recreation the FragmentManager restores the existing fragment, so a new one is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            newHouseListFragment = DealListFragment.newInstance(propFilterParm);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.prop_list_container, newHouseListFragment);
            // Does not throw if the activity state has already been saved, at the cost of possibly
            // losing this transaction.
            transaction.commitAllowingStateLoss();
        }

        // Posted after registering for events, so any unread-count change it triggers can reach
        // onChatUnreadChange.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);

        // action统计
        if(isFromHome) {
            ActionUtil.setActionWithBp("1-56-1", getBeforePageId());
        }
        else {
            ActionUtil.setActionWithBp("1-58-1", getBeforePageId());
        }
    }

    /**
     * Keyword present: the title bar shows the keyword as a title. Keyword empty: it shows a
     * search box that only launches DealSearchActivity.
     */
    private void initTitleBar() {
        // 判断搜索类型
        isFromHome = TextUtils.isEmpty(propFilterParm.keyword);

        if(TextUtils.isEmpty(propFilterParm.keyword)) {
            // 设置搜索
            searchBar.setMode((byte) 4);
            searchBar.setTextBoxPlaceHolder("搜索");
            // The box never takes focus from a touch, so no keyboard opens here.
            searchBar.getTextBox().setFocusableInTouchMode(false);
            searchBar.getTextBox().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts the search screen, so one tap opens it once rather
                    // than again on MOVE or UP.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Intent intent = new Intent(DealListActivity.this, DealSearchActivity.class);
                        ActionUtil.setAction("1-56-5");
                        startActivity(intent);
                    }
                    // Consumes every touch event so the text box never reacts to touches itself.
                    return true;
                }
            });
            searchBar.getTextBox().setBackgroundResource(R.drawable.selector_title_search);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
            // getDimensionPixelSize so it is not scaled again.
            searchBar.getTextBox().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.agjH4Font));
            searchBar.getTextBox().setHintTextColor(getResources().getColor(R.color.agjSearchHintColor));
            searchBar.getTextBox().setGravity(Gravity.CENTER);
        }
        else {
            // 设置搜索栏标题
            searchBar.setMode((byte) 1);
            searchBar.setTitle(propFilterParm.keyword);
        }
        searchBar.setMenuIcon(1, R.drawable.icon_agent_wechat);
        searchBar.setMenuIcon(2, R.drawable.transparent);

        searchBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                DealListActivity.this.onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {

            }

            @Override
            public void onMenuClick(View v, int menuId) {
                if (menuId == 1) {
                    if(!isFromHome) {
                        ActionUtil.setAction("1-58-3");

                        // The badge text is empty when the unread count is 0, so this action is
                        // only logged while a count is shown.
                        if(!TextUtils.isEmpty(searchBar.getBadge(menuId))) {
                            ActionUtil.setAction("1-58-4");
                        }
                    }

                    startActivity(WechatListActivity.newIntent(DealListActivity.this, ""));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Events are unregistered before ButterKnife.reset nulls searchBar, so no event handler
        // sees a null view.
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Tabs are cleared and then added district first, price second. That order makes position 0
     * the district tab and 1 the price tab in onCheckedClick.
     */
    private void initSelectBar() {
        propFilterParm = getIntent().getParcelableExtra(EXTRA_PROPFILTERPARM);
        // 如果有异常，不应该有这种情况
        if (propFilterParm == null) {
            propFilterParm = new PropFilterParm();
        }
        selectBar.removeAllViews();
        SelectBarHelper selectHelper = new SelectBarHelper(selectBar, propFilterParm, this, getPageId());
        selectHelper.addDistrictTab(BaseInfoDbHelper.getHelper(this), this);
        selectHelper.addPriceTab();

        selectBar.setOnCheckedClickListener(new SelectBar.OnCheckedClickListener() {
            @Override
            public void onCheckedClick(SelectTab selectTab, boolean checked, int position) {
                // 针对首页事件统计
                if (isFromHome) {
                    if (position == 0) {
                        ActionUtil.setAction("1-56-3");
                    } else if (position == 1) {
                        ActionUtil.setAction("1-56-4");
                    }
                }
            }
        });
    }

    /**
     * Shows the unread count on menu 1. A count of 0 gives empty text, and counts above 99 are
     * capped, e.g. 150 shows "99".
     */
    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        if (event.getNum() == 0) {
            searchBar.setBadge(1, "");
        } else if (event.getNum() > 99) {
            searchBar.setBadge(1, "99");
        } else {
            searchBar.setBadge(1, event.getNum() + "");
        }
    }

    @Subscribe
    public void onSelectCity(SelectCityEvent event) {
    }

    /**
     * Stores its own PropFilterParm built from filterParm, while the fragment gets filterParm
     * itself and reloads.
     */
    @Override
    public void onParamChange(PropFilterParm filterParm) {
        propFilterParm = new PropFilterParm(filterParm);
        newHouseListFragment.setParmAndRequest(filterParm);
    }

    @Override
    public void onBackPressed() {
        // The activity is already finishing when the back action is logged.
        super.onBackPressed();
        if (isFromHome) {
            ActionUtil.setAction("1-56-2");
        } else {
            ActionUtil.setAction("1-58-2");
        }
    }

    @Override
    public String getPageId() {
        // isFromHome is only set in initTitleBar; before that it is false and this returns
        // "1-58-0".
        return isFromHome ? "1-56-0" : "1-58-0";
    }
}
