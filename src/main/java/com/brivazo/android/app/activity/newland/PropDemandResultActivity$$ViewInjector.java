/*
 * Binds each annotated view field of PropDemandResultActivity to its view in the activity's
 * layout, and later clears those fields. inject looks up eleven ids through the finder and casts
 * each view to the field's declared widget type. reset sets the same eleven fields back to null.
 * inject must run after the content view is set, because every lookup searches the source for its
 * id.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDemandResultActivity$$ViewInjector{
    /**
     * findRequiredView throws when an id is absent, and its message names the field from the
     * description string, so a layout missing any of these ids stops injection. Each cast assumes
     * the layout declares that exact widget class; a different class raises a ClassCastException
     * here rather than later.
     */
    public static void inject(ButterKnife.Finder finder, final PropDemandResultActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.required_prop_demand_container, "field 'propDemandContainer'");
        target.propDemandContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.required_view_prop_demand, "field 'viewPropDemand'");
        target.viewPropDemand = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.required_view_broker_container, "field 'viewBrokerContainer'");
        target.viewBrokerContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.required_view_broker_loading, "field 'viewBrokerLoading'");
        target.viewBrokerLoading = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.required_tv_broker_retry, "field 'tvBrokerRetry'");
        target.tvBrokerRetry = (TextView) view;
        view = finder.findRequiredView(source, R.id.required_view_broker_empty, "field 'viewBrokerEmpty'");
        target.viewBrokerEmpty = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.required_view_guide, "field 'viewGuide'");
        target.viewGuide = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.required_view_broker_list, "field 'viewBrokerList'");
        target.viewBrokerList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.required_tv_broker_empty, "field 'tvBrokerEmpty'");
        target.tvBrokerEmpty = (TextView) view;
        view = finder.findRequiredView(source, R.id.find_prop_sv, "field 'scrollView'");
        target.scrollView = (ScrollView) view;
        view = finder.findRequiredView(source, R.id.view_system_change, "field 'viewSystemChange'");
        target.viewSystemChange = (LinearLayout) view;
    }

    /**
     * Drops every view reference held by the activity. Any field used after this call is null and
     * throws a NullPointerException on access.
     */
    public static void reset(PropDemandResultActivity target) {
        target.propDemandContainer = null;
        target.viewPropDemand = null;
        target.viewBrokerContainer = null;
        target.viewBrokerLoading = null;
        target.tvBrokerRetry = null;
        target.viewBrokerEmpty = null;
        target.viewGuide = null;
        target.viewBrokerList = null;
        target.tvBrokerEmpty = null;
        target.scrollView = null;
        target.viewSystemChange = null;
    }
}
