/*
 * Binds the views of the NewPropDemandActivity layout into the activity's fields, and routes
 * clicks on five of them to its handler methods. inject has to run after the activity's content
 * view is set, because it looks every view up in source. reset clears those references again.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NewPropDemandActivity$$ViewInjector {
    /**
     * Each findRequiredView call looks an id up in source through the finder, and fails with the
     * quoted description when the view is missing. The single local view is reused for each lookup
     * that also needs a click listener.
     */
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newland.NewPropDemandActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_price, "field 'viewPrice' and method 'selectPrice'");
        target.viewPrice = (LinearLayout) view;
        // The listener ignores which view was clicked and calls selectPrice on the captured
        // target. The other four listeners follow the same pattern with their own handlers.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.selectPrice();
                    }
                });
        // Text-only rows are cast straight into their fields, since no listener is attached to
        // them.
        target.tvHouseType = (TextView) finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
        view = finder.findRequiredView(source, R.id.view_houseType, "field 'viewHouseType' and method 'selectHouseType'");
        target.viewHouseType = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.selectHouseType();
                    }
                });
        target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.view_location, "field 'viewLocation' and method 'showLocationDialog'");
        target.viewLocation = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.showLocationDialog();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'submit'");
        target.tvNext = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.submit();
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.back();
                    }
                });
    }

    /**
     * Nulls every field that inject assigned, so the activity drops its view references. Listeners
     * attached in inject stay on the views.
     */
    public static void reset(com.brivazo.android.app.activity.newland.NewPropDemandActivity target) {
        target.tvPrice = null;
        target.viewPrice = null;
        target.tvHouseType = null;
        target.viewHouseType = null;
        target.tvLocation = null;
        target.viewLocation = null;
        target.tvNext = null;
        target.ivBack = null;
    }
}
