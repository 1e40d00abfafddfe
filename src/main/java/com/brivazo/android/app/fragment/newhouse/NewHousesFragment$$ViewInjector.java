/*
 * Binds the new-house fragment's list and filter bar to views found in the layout source, and
 * wires four optional shortcut views so that each click is passed to the fragment's onClick. reset
 * clears the two bound fields so the fragment keeps no references to them after its view is
 * destroyed.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class NewHousesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewHousesFragment target, Object source) {
    View view;
    // The list and the filter bar are required, so a missing id makes the Finder fail; the text
    // names the field for that failure.
    view = finder.findRequiredView(source, R.id.smooth_listView, "field 'xListView'");
    target.xListView = (XListViewContainVP) view;
    view = finder.findRequiredView(source, R.id.selectbar, "field 'fvTopFilter'");
    target.fvTopFilter = (SelectBar) view;
    // The four shortcut ids are optional, so a layout without them leaves them unwired instead of
    // failing, and all four share one handler that switches on the view id.
    view = finder.findOptionalView(source, R.id.newhouse_metro);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.newhouse_not_limit);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.newhouse_cheap);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.newhouse_change);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    }
  }

  /**
   * Only the two injected fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(NewHousesFragment target) {
    target.xListView = null;
    target.fvTopFilter = null;
  }
}
