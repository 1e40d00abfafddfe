/*
 * Shows a list of nearby community prices handed over by another screen. Callers build the launch
 * intent with newIntent, which packs the price list, the bedroom id and the bedroom count as
 * extras. onCreate sets up the layout and binds the list view, reads the extras back under the
 * same keys, and hands all three values to a SurroundingAdapter that fills the list.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.SurroundingAdapter;
import com.brivazo.android.app.model.CommunityPrice;
import com.brivazo.android.libs.widget.DynamicBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边小区价格列表
 */
public class SurroundingCommunityActivity extends BaseActivity{

    @InjectView(R.id.lv_base_list)
    ListView lvBaseList;

    private static final String EXTRA_COMMUNITYPRICE = "EXTRA_COMMUNITYPRICE";

    private static final String EXTRA_BEDROOMID = "EXTRA_BEDROOMID";

    private static final String EXTRA_BEDROOMS = "EXTRA_BEDROOMS";


    public static Intent newIntent(Context context, ArrayList<CommunityPrice> community, long bedroomId, int bedrooms){
        Intent intent = new Intent(context, SurroundingCommunityActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COMMUNITYPRICE, community);
        intent.putExtra(EXTRA_BEDROOMID, bedroomId);
        intent.putExtra(EXTRA_BEDROOMS, bedrooms);
        return intent;
    }

    List<CommunityPrice> communityPrices;
    long bedroomId;
    int bedrooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DynamicBox(this, R.layout.listview_layout);
        // Injection runs after the layout is set up because lv_base_list must already be present
        // among this activity's views for the required lookup to succeed.
        ButterKnife.inject(this);

        // No default applies here, so an intent without this extra leaves the list null when it
        // reaches the adapter.
        communityPrices = getIntent().getParcelableArrayListExtra(SurroundingCommunityActivity.EXTRA_COMMUNITYPRICE);
        // An intent missing these extras falls back to bedroom id 0 and a count of 2 bedrooms.
        bedroomId = getIntent().getLongExtra(SurroundingCommunityActivity.EXTRA_BEDROOMID, 0);
        bedrooms = getIntent().getIntExtra(SurroundingCommunityActivity.EXTRA_BEDROOMS, 2);

        SurroundingAdapter surroundingAdapter = new SurroundingAdapter(this, communityPrices, false, bedroomId, bedrooms);
        lvBaseList.setAdapter(surroundingAdapter);
    }

}
