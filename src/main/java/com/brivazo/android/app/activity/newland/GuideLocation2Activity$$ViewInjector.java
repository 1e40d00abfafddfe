/*
 * Generated ButterKnife binder that looks up each required view of GuideLocation2Activity by
 * resource id and stores it in the matching package-visible field. It also attaches click
 * listeners that forward tv_submit taps to submit() and iv_back taps to back(). inject must run
 * after the activity's layout is set so the finder can locate the views, and reset clears the same
 * seven fields afterwards.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideLocation2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newland.GuideLocation2Activity target, Object source) {
    View view;
    // findRequiredView stops injection with the quoted description when the id is absent from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    target.viewBottom = (RelativeLayout) finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    view = finder.findRequiredView(source, R.id.view_filler, "field 'viewFiller'");
    target.viewFiller = view;
    target.tvLargeTitle = (TextView) finder.findRequiredView(source, R.id.tv_large_title, "field 'tvLargeTitle'");
    view = finder.findRequiredView(source, R.id.lv_district, "field 'lvDistrict'");
    target.lvDistrict = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Clears every field that inject assigned; the click listeners already set on the views are not
   * removed here.
   */
  public static void reset(com.brivazo.android.app.activity.newland.GuideLocation2Activity target) {
    target.tvSubmit = null;
    target.viewBottom = null;
    target.viewFiller = null;
    target.tvLargeTitle = null;
    target.lvDistrict = null;
    target.svContainer = null;
    target.ivBack = null;
  }
}
