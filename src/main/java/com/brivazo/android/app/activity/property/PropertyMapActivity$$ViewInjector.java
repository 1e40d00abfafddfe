/*
 * Binds the property map screen's views into PropertyMapActivity: the map, the select bar, the
 * main layout, a loading spinner, a toast text and its layout, the title bar, the community
 * container and the location icon. The icon also gets a click listener that calls onLocationClick
 * on the target inside the trace engine's enter and exit calls. reset nulls the nine fields but
 * leaves that listener on the icon.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PropertyMapActivity$$ViewInjector {
  /**
   * target is final because the anonymous listener below captures it, so the listener keeps a
   * reference to the activity for as long as the icon holds the listener.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PropertyMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (TextureMapView) view;
    view = finder.findRequiredView(source, R.id.selectBar, "field 'selectBar'");
    target.selectBar = (SelectBar) view;
    view = finder.findRequiredView(source, R.id.view_main, "field 'viewMain'");
    target.viewMain = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
    target.tvToast = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_toast, "field 'viewToast'");
    target.viewToast = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.community_container, "field 'communityContainer'");
    target.communityContainer = (FrameLayout) view;
    // The description names both the field and the method, so an error for a missing iv_location
    // reports both bindings.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onLocationClick'");
    target.ivLocation = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onLocationClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.property.PropertyMapActivity target) {
    target.mapView = null;
    target.selectBar = null;
    target.viewMain = null;
    target.pbLoading = null;
    target.tvToast = null;
    target.viewToast = null;
    target.titlebar = null;
    target.communityContainer = null;
    target.ivLocation = null;
  }
}
