package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.CommunityPropListFragment;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * 小区在售房源
 */
public class CommunityPropertyActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and onCreate; renaming one side breaks the hand-off.
     */
    private static final String EXTRA_COMMUNITY = "EXTRA_COMMUNITY";
    private static final String EXTRA_PROP_FILTER_PARM = "EXTRA_PROP_FILTER_PARM";

    @InjectView(R.id.ll_back)
    LinearLayout actionBarBack;

    @InjectView(R.id.action_bar_title)
    TextView actionBarTitle;

    @InjectView(R.id.container)
    FrameLayout container;

    @InjectView(R.id.rl_unread_wechat)
    RelativeLayout unreadWechat;

    @InjectView(R.id.tv_wechat_unread)
    TextView wechatUnread;

    private CommunityPropListFragment propertyListFragment;

    private PropFilterParm propFilter;

    private Community community;

    @OnClick(R.id.rl_unread_wechat)
    void onUnreadWechatClick() {
        startActivity(WechatListActivity.newIntent(this, ""));
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Opens the page with no filter, so onCreate builds an empty PropFilterParm and sets only its
     * community id.
     */
    public static Intent newIntent(Context context, Community community) {
        Intent intent = new Intent(context, CommunityPropertyActivity.class);
        intent.putExtra(EXTRA_COMMUNITY, community);
        return intent;
    }

    /**
     * Keeps the caller's filter, but onCreate always overwrites its communityId from the
     * community.
     */
    public static Intent newIntent(Context context, Community community, PropFilterParm propFilterParm) {
        Intent intent = new Intent(context, CommunityPropertyActivity.class);
        intent.putExtra(EXTRA_COMMUNITY, community);
        intent.putExtra(EXTRA_PROP_FILTER_PARM, propFilterParm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);

        setContentView(R.layout.activity_community_property);
        ButterKnife.inject(this);

        // Registered before the null check so the unregister in onDestroy still has a matching
        // register when the page finishes early.
        EventHelper.getHelper().register(this);

        community = getIntent().getParcelableExtra(EXTRA_COMMUNITY);
        propFilter = getIntent().getParcelableExtra(EXTRA_PROP_FILTER_PARM);

        // The event id depends on whether the previous page id is the search page's id (see
        // CommunitySearchActivity.getPageId); getPageId uses the same test.
        ActionUtil.setActionWithBp(getBeforePageId().equals("1-120000") ? "1-210007" : "1-210001", getBeforePageId());

        // Nothing below may run without a community, because every later step reads it.
        if (community == null) {
            finish();
            showToast("参数错误");
            return;
        }

        initActionBar(community);

        if (propFilter == null) {
            propFilter = new PropFilterParm();
        }

        // Always taken from the community, replacing any id in a passed filter; for example, id 42
        // becomes "42".
        propFilter.communityId = "" + community.getId();

        propertyListFragment = (CommunityPropListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (propertyListFragment == null) {
            container.removeAllViews();
            propertyListFragment = new CommunityPropListFragment();
            Bundle arguments = new Bundle();
            // These keys are read by CommunityPropListFragment; extra_path_key is forwarded as
            // given, or null if the caller set none.
            arguments.putInt("ARGUMENT_EMPTY_LAYOUT_ID", R.layout.view_search_empty);
            arguments.putParcelable("PROP_FILTER_PARM", propFilter);
            arguments.putString("extra_path_key", getIntent().getStringExtra("extra_path_key"));
            propertyListFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, propertyListFragment).commit();
        }


        // Only launches tagged "biCommunityPropertyList" through EXTRA_FROM_PUSH log the community
        // id.
        if (getIntent().hasExtra("EXTRA_FROM_PUSH") && "biCommunityPropertyList".equals(getIntent().getStringExtra("EXTRA_FROM_PUSH"))) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("communityId", String.valueOf(community.getId()));
            ActionUtil.setActionWithCols("1-960096", maps);
        }

        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
    }

    private void initActionBar(Community community) {
        actionBarBack.setVisibility(View.VISIBLE);
        actionBarTitle.setText(community.getName());
        unreadWechat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-210003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return getBeforePageId().equals("1-120000") ? "1-210008" : "1-210000";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventHelper.getHelper().unregister(this);
    }

    /**
     * At 0 the badge is hidden; above 99 it shows "99" with extra horizontal padding; any other
     * value is shown as is.
     */
    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        if (event.getNum() == 0) {
            wechatUnread.setVisibility(View.GONE);
        } else {
            wechatUnread.setVisibility(View.VISIBLE);
            if (event.getNum() > 99) {
                wechatUnread.setPadding(15, 0, 15, 0);
                wechatUnread.setText("99");
            } else {
                wechatUnread.setText("" + event.getNum());
            }
        }
    }
}
