/*
 * Binds SelectCityActivity's lvCity field to the ListView with id lv_city, looked up as a required
 * view from the given source, and sets that field back to null in reset.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelectCityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.SelectCityActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_city, "field 'lvCity'");
        target.lvCity = (android.widget.ListView) view;
    }

    public static void reset(com.brivazo.android.app.activity.SelectCityActivity target) {
        target.lvCity = null;
    }
}
