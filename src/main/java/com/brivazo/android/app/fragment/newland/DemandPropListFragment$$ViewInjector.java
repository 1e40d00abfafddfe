/*
 * Binds six view fields of a DemandPropListFragment to views looked up by id in a source object,
 * and clears them again. inject asks the finder for each id in turn and casts the result to the
 * field's declared type. reset sets the same six fields back to null, so the fragment keeps no
 * references to views once its layout is gone.
 */
package com.brivazo.android.app.fragment.newland;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.libs.widget.RippleBackground;

public class DemandPropListFragment$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView; the string argument names the target field so a
     * failed lookup can say which binding was missing.
     */
    public static void inject(ButterKnife.Finder finder, final DemandPropListFragment target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (HomeLoadingView) view;
            // The list field is bound to the sticky-nav inner scroll view id, so the layout id and
            // the field name differ.
            view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'listView'");
        target.listView = (XListViewContainVP) view;
            view = finder.findRequiredView(source, R.id.view_start_find_property, "field 'viewStartFindProperty'");
        target.viewStartFindProperty = (RelativeLayout) view;
            view = finder.findRequiredView(source, R.id.ripple_start_find_property, "field 'rippleStartFindProperty'");
        target.rippleStartFindProperty = (RippleBackground) view;
            view = finder.findRequiredView(source, R.id.view_no_demand, "field 'viewNoDemand'");
        target.viewNoDemand = (RelativeLayout) view;
            view = finder.findRequiredView(source, R.id.tv_update_count, "field 'tvUpdateCount'");
        target.tvUpdateCount = (TextView) view;
    }

    /**
     * Nulls exactly the fields that inject sets; callers must not touch these views after this
     * runs.
     */
    public static void reset(DemandPropListFragment target) {
        target.loadingView = null;
        target.listView = null;
        target.viewStartFindProperty = null;
        target.rippleStartFindProperty = null;
        target.viewNoDemand = null;
        target.tvUpdateCount = null;
    }
}
