/*
 * Opens a broker's profile page: the launch intent carries the broker id, an origin code and an
 * optional Property. onCreate then hosts a BrokerInfoFragment built from these plus a
 * WechatStatistics.LinkParm and a path key taken from the intent. The LinkParm comes from the
 * intent or is created empty, and is stamped with the broker id before the fragment is built.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.BrokerInfoFragment;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;

public class BrokerInfoActivity extends BaseActivity {
    final public static String EXTRA_BROKER_UID = "EXTRA_BROKER_UID";
    final public static String EXTRA_FROM_PAGE = "EXTRA_FROM_PAGE";
    final public static String EXTRA_PROPERTY = "EXTRA_PROPERTY";
    /**
     * Origin code for the map page; the overloads without a from argument pass 0 instead.
     */
    final public static int FROM_MAP_PAGE = 1;

    private long brokerId;
    private WechatStatistics.LinkParm linkParm;

    public static Intent newIntent(Context context, long brokerId, Property property) {
        return newIntent(context, brokerId, 0, property);
    }

    public static Intent newIntent(Context context, long brokerId) {
        return newIntent(context,brokerId, 0, null);
    }

    public static Intent newIntent(Context context, long brokerId, int from) {
        return newIntent(context, brokerId, from, null);
    }


    /**
     * Every other overload funnels here. The Property extra is written only when non-null, so the
     * receiver's getParcelableExtra yields null otherwise.
     */
    public static Intent newIntent(Context context, long brokerId, int from, Property property) {
        Intent intent = new Intent(context, BrokerInfoActivity.class);
        intent.putExtra(EXTRA_BROKER_UID, brokerId);
        intent.putExtra(EXTRA_FROM_PAGE, from);

        if (property != null) {
            intent.putExtra(EXTRA_PROPERTY, property);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);
        setContentView(R.layout.activity_custom_broker_info);
        String pathPage = getIntent().getStringExtra("extra_path_key");
        // Defaults to -1 when absent. It must be read before initLinkParm, which copies it.
        brokerId = getIntent().getLongExtra(EXTRA_BROKER_UID, -1);
        initLinkParm();
        Property property = getIntent().getParcelableExtra(EXTRA_PROPERTY);
        ActionUtil.setActionWithBp("1-230001", getBeforePageId());
        // Only a fresh start adds the fragment. After recreation, the fragment manager restores
        // the one already added, so no second copy appears.
        if (savedInstanceState == null) {
            BrokerInfoFragment fragment = BrokerInfoFragment.newInstance(linkParm, pathPage, brokerId, property);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    private void initLinkParm() {
        linkParm = getIntent().getParcelableExtra("EXTRA_LINK_PARM");
        if (null == linkParm) {
            linkParm = new WechatStatistics.LinkParm();
        }
        // Stores the id as a string: 42 becomes "42", or "-1" when no id was passed.
        linkParm.brokerUid = brokerId+"";
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-230003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-230000";
    }
}
