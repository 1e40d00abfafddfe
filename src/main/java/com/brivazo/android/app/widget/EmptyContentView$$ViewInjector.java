/*
 * Binds the title, hint, action button, image, bottom text and container of an EmptyContentView to
 * its fields by id, casting each view to the field's type. A missing id makes the lookup throw
 * with the quoted field name.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class EmptyContentView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EmptyContentView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'hintTv'");
    target.hintTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_action, "field 'actionBtn'");
    target.actionBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
  }

  /**
   * Nulls all six fields; click listeners set through initView stay on the views themselves.
   */
  public static void reset(EmptyContentView target) {
    target.tvTitle = null;
    target.hintTv = null;
    target.actionBtn = null;
    target.imageView = null;
    target.tvBottom = null;
    target.llContainer = null;
  }
}
