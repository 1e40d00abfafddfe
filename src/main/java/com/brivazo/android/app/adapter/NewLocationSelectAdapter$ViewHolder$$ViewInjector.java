/*
 * Binds the district row holder's name label, hint icon, clickable container and block-tag
 * container to views found by id in the source; reset sets all four fields back to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class NewLocationSelectAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewLocationSelectAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = (RelativeLayout) view;
    // The block container is cast to AutoDivideView, so the layout's view with this id must be of
    // that type or the cast throws.
    view = finder.findRequiredView(source, R.id.block_container, "field 'blockContainer'");
    target.blockContainer = (AutoDivideView) view;
  }

  public static void reset(NewLocationSelectAdapter.ViewHolder target) {
    target.tvName = null;
    target.ivHint = null;
    target.viewContainer = null;
    target.blockContainer = null;
  }
}
