/*
 * Binds MyPropertyAdapter.ViewHolder: inject finds the required title view by id and assigns it as
 * a TextView, and reset sets that field back to null.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class MyPropertyAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyPropertyAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_myproperty_title, "field 'tvMypropertyTitle'");
        target.tvMypropertyTitle = (TextView) view;
    }

    public static void reset(MyPropertyAdapter.ViewHolder target) {
        target.tvMypropertyTitle = null;
    }
}
