/*
 * Binds HomeFragment's listView to the lv_chat_session view found under the given source, and
 * reset clears that reference so the fragment drops it.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_chat_session, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(HomeFragment target) {
    target.listView = null;
  }
}
