/*
 * Binds SelectMyBrokerActivity's lv field to the ListView with id lv, looked up as a required view
 * from the given source, and sets that field back to null in reset.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelectMyBrokerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.SelectMyBrokerActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (android.widget.ListView) view;
    }

    public static void reset(com.brivazo.android.app.activity.SelectMyBrokerActivity target) {
        target.lv = null;
    }
}
