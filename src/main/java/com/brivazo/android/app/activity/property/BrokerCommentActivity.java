/*
 * Shows a broker's reviews under three tabs (all, good, bad) above a BrokerCommentListFragment
 * that holds the list. onCreate reads the broker id and starting tab from the intent, highlights
 * that tab and hands both values to the fragment as arguments. Later tab clicks go through
 * refreshTagStatus, which moves the highlight and asks the fragment to reload for the new type.
 * Count updates arrive as BrokerCommentNumChangeEvent on the event bus and are written into the
 * tab labels; the activity joins the bus in onCreate and leaves it in onDestroy.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.BrokerCommentListFragment;
import com.brivazo.android.app.model.event.BrokerCommentNumChangeEvent;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

public class BrokerCommentActivity extends BaseActivity {
    final static public String EXTRA_LEVEL_TYPE = "EXTRA_LEVEL_TYPE";
    final static public String EXTRA_BROKER_UID = "EXTRA_BROKER_UID";
    /**
     * Tab type codes shared with the list fragment through EXTRA_LEVEL_TYPE. Bad is 1 and good is
     * 2, and refreshTagStatus treats any other value as all.
     */
    final static public int TYPE_ALL = 0;
    final static public int TYPE_GOOD = 2;
    final static public int TYPE_BAD = 1;

    @InjectView(R.id.tv_tag_all)
    TextView tvTagAll;
    @InjectView(R.id.tv_tag_good)
    TextView tvTagGood;
    @InjectView(R.id.tv_tag_bad)
    TextView tvTagBad;

    @InjectView(R.id.container)
    FrameLayout container;

    int levelType;
    long brokerId;
    BrokerCommentListFragment brokerCommentListFragment;


    public static Intent newIntent(Context context, long brokerId, int levelType) {
        Intent intent = new Intent(context, BrokerCommentActivity.class);
        intent.putExtra(EXTRA_BROKER_UID, brokerId);
        intent.putExtra(EXTRA_LEVEL_TYPE, levelType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_comment);

        // Views must be bound before registering on the bus and before refreshTagStatus, because
        // both the event handler and the highlight code touch the tab TextViews.
        ButterKnife.inject(this);
        EventHelper.getHelper().register(this);

        // Missing extras fall back to 0, which opens on the all tab with a broker id of 0.
        levelType = getIntent().getIntExtra(EXTRA_LEVEL_TYPE, 0);
        brokerId = getIntent().getLongExtra(EXTRA_BROKER_UID, 0);

        // The fragment is still null here, so this call only sets the highlight. The fragment
        // learns the starting type from its arguments instead.
        refreshTagStatus(levelType);

        brokerCommentListFragment = new BrokerCommentListFragment();

        Bundle bd = new Bundle();
        bd.putInt(EXTRA_LEVEL_TYPE, levelType);
        bd.putLong(EXTRA_BROKER_UID, brokerId);

        brokerCommentListFragment.setArguments(bd);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the new fragment into the container view that was bound above.
        ft.replace(R.id.container, brokerCommentListFragment);
        ft.commit();

        // 统计用
        ActionUtil.setActionWithBp("1-240001", getBeforePageId());
    }

    @OnClick(R.id.tv_tag_bad)
    protected void clickTagBad() {
        ActionUtil.setAction("1-240005");
        refreshTagStatus(TYPE_BAD);
    }

    @OnClick(R.id.tv_tag_good)
    protected void clickTagGood() {
        ActionUtil.setAction("1-240004");
        refreshTagStatus(TYPE_GOOD);
    }

    @OnClick(R.id.tv_tag_all)
    protected void clickTagAll() {
        refreshTagStatus(TYPE_ALL);
    }


    /**
     * Deselects the other two tabs and selects the one for type. For example, type 2 selects good,
     * while 0 or an unknown value such as 7 selects all. The same type is then passed to the
     * fragment's refresh once the fragment exists.
     */
    private void refreshTagStatus(int type) {
        if (type == TYPE_BAD) {
            tvTagAll.setSelected(false);
            tvTagGood.setSelected(false);

            tvTagBad.setSelected(true);

        } else if (type == TYPE_GOOD) {
            tvTagAll.setSelected(false);
            tvTagBad.setSelected(false);

            tvTagGood.setSelected(true);
        } else {
            tvTagGood.setSelected(false);
            tvTagBad.setSelected(false);

            tvTagAll.setSelected(true);
        }

        if (brokerCommentListFragment != null) {
            brokerCommentListFragment.refresh(type);
        }
    }


    /**
     * Delivered through the bus subscription. Each label becomes its fixed text followed by the
     * count in parentheses; a good count of 12 yields 好评(12).
     */
    @Subscribe
    public void onNumChange(BrokerCommentNumChangeEvent brokerCommentNumChangeEvent) {
        if (brokerCommentNumChangeEvent != null) {
            tvTagGood.setText("好评(" + brokerCommentNumChangeEvent.getVisitReviewGoodCount() + ")");
            tvTagBad.setText("差评(" + brokerCommentNumChangeEvent.getVisitReviewBadCount() + ")");
            tvTagAll.setText("全部(" + brokerCommentNumChangeEvent.getVisitReviewCount() + ")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering count events to a destroyed activity.
        EventHelper.getHelper().unregister(this);
    }


    /**
     * Records a statistics action before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        // 统计用
        ActionUtil.setAction("1-240003");

        super.onBackPressed();
    }


    @Override
    public String getPageId() {
        return "1-240000";
    }
}
