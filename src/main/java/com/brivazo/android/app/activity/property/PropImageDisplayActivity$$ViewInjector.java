/*
 * Binds the six views of the image viewer screen into the activity's fields, and clears them
 * again. inject finds each view by id in source through the finder and casts it to the field's
 * type; the quoted text names the field in the error ButterKnife reports if the view is missing.
 */
package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropImageDisplayActivity$$ViewInjector {
  /**
   * The casts rely on the layout giving each id a view of the field's type, or a
   * ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PropImageDisplayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image, "field 'imageVp'");
    target.imageVp = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_image_desc, "field 'descTv'");
    target.descTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_indoorImage, "field 'tvIndoorImage'");
    target.tvIndoorImage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_communityImage, "field 'tvCommunityImage'");
    target.tvCommunityImage = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) view;
  }

  /**
   * Drops every reference inject set, so the activity stops holding its views.
   */
  public static void reset(com.brivazo.android.app.activity.property.PropImageDisplayActivity target) {
    target.imageVp = null;
    target.descTv = null;
    target.tvIndoorImage = null;
    target.tvCommunityImage = null;
    target.viewBottom = null;
    target.tvCount = null;
  }
}
