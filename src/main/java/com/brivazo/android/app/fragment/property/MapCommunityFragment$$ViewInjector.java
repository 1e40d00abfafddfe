/*
 * Binds MapCommunityFragment's four annotated views by id and wires the close button to
 * onCloseClick. ButterKnife's findRequiredView throws when an id is absent and puts the
 * description string in its message, so a layout missing any of these ids fails at inject time.
 * reset nulls the four fields but leaves the click listener on the close view.
 */
package com.brivazo.android.app.fragment.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MapCommunityFragment$$ViewInjector {
 public static void inject(ButterKnife.Finder finder, final MapCommunityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_name, "field 'communityName'");
    target.communityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.community_unit_price, "field 'communityUnitPrice'");
    target.communityUnitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.community_listview, "field 'mListView'");
    target.mListView = (XListViewContainVP) view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (HomeLoadingView) view;
    view = finder.findRequiredView(source, R.id.close_iv, "method 'onCloseClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View v) {
          // The tracing engine's enter and exit calls bracket the real handler, so the click is
          // recorded around it.
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onCloseClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
  }

  public static void reset(MapCommunityFragment target) {
    target.communityName = null;
    target.communityUnitPrice = null;
    target.mListView = null;
    target.loadingView = null;
  }
}
