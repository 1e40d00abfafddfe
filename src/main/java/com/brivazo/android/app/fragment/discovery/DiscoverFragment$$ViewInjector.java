/*
 * Binds DiscoverFragment's view fields from an inflated layout and wires the demand button's
 * clicks to the fragment. inject looks up each view, casts it to its field's type and stores it,
 * and reset sets those fields back to null.
 */
package com.brivazo.android.app.fragment.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

public class DiscoverFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscoverFragment target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes injection fail instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.discovery_similar_prop_listview, "field 'mListView'");
    target.mListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (HomeLoadingView) view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.no_send_prop_empty_demand, "field 'noDemandEmptyLayout'");
    target.noDemandEmptyLayout = (LinearLayout) view;
    // The button itself is not stored in a field; only its listener is kept, and every click on it
    // calls onDemandAdd.
    view = finder.findRequiredView(source, R.id.btn_demand, "method 'onDemandAdd'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDemandAdd();
        }
      });
  }

  /**
   * Clears only the five stored views; the click listener set in inject stays on the button.
   */
  public static void reset(DiscoverFragment target) {
    target.mListView = null;
    target.loadingView = null;
    target.emptyLayout = null;
    target.titlebar = null;
    target.noDemandEmptyLayout = null;
  }
}
