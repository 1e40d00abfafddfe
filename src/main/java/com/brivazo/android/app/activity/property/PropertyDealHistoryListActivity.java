/*
 * Hosts the deal history list for one community under a search-style title bar whose first menu
 * item opens the chat list and shows an unread badge. onCreate hides the toolbar, sets up the
 * title bar, adds the list fragment only on first creation, then registers for events and posts
 * the didLoadWechatUnread notification. Unread counts come back as ChatUnreadChangeEvent and
 * update the badge, and registration ends in onDestroy.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.PropertyDealHistoryListFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

public class PropertyDealHistoryListActivity extends BaseActivity {

    // Extra
    public static String EXTRA_COMMUNITY_ID_2 = "EXTRA_COMMUNITY_ID_2";

    // Views
    @InjectView(R.id.stb_title_bar)
    SearchTitleBar searchBar;

    public static Intent newIntent(Context context, long CommunityId) {
        Intent intent = new Intent(context, PropertyDealHistoryListActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_ID_2, CommunityId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_property_dealhistory_list);

        ButterKnife.inject(this);
        initTitleBar();
        // 避免 fragment 重影
        if (null == savedInstanceState) {
            // On recreation the fragment manager restores the fragment itself, so this block,
            // including the open action, runs only on first creation.
            ActionUtil.setActionWithBp("1-59-1", getBeforePageId());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 设置社区ID
            transaction.replace(R.id.container, PropertyDealHistoryListFragment.newInstance(getIntent().getLongExtra(EXTRA_COMMUNITY_ID_2, 0)));
            transaction.commit();
        }

        // Registered only after views are injected, since the event handler writes to searchBar.
        EventHelper.getHelper().register(this);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
    }

    @Override
    public String getPageId() {
        return "1-59-0";
    }

    private void initTitleBar() {
        searchBar.setMode((byte) 1);
        searchBar.setTitle("小区成交历史");
        searchBar.setMenuIcon(1, R.drawable.icon_agent_wechat);
        searchBar.setMenuIcon(2, R.drawable.transparent);
        searchBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void launchQuerySearch(String querys) {

            }

            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void onMenuClick(View v, int menuId) {
                switch (menuId) {
                    case 1:
                        ActionUtil.setAction("1-59-3");
                        // A non-empty badge means unread chats, so an extra action is logged for
                        // clicks made with unread messages.
                        if (!TextUtils.isEmpty(searchBar.getBadge(menuId))) {
                            ActionUtil.setAction("1-59-4");
                        }
                        startActivity(WechatListActivity.newIntent(PropertyDealHistoryListActivity.this, ""));
                        break;
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
    }

    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        // Badge text rule: 0 clears it, above 99 is capped at "99", otherwise the number itself,
        // e.g. 150 shows "99" and 7 shows "7".
        if (event.getNum() == 0) {
            searchBar.setBadge(1, "");
        } else {
            if (event.getNum() > 99) {
                searchBar.setBadge(1, "99");
            } else {
                searchBar.setBadge(1, event.getNum() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActionUtil.setAction("1-59-2");
    }
}
