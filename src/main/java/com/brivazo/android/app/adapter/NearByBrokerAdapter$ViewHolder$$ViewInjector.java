/*
 * Binds the seven child views of a broker row to the matching ViewHolder fields by resource id,
 * and nulls them again in reset. ButterKnife.inject in the holder's constructor leads to inject
 * here, so these ids and fields must stay in step with the holder's annotations.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class NearByBrokerAdapter$ViewHolder$$ViewInjector {
  /**
   * If any id is missing from the row layout, findRequiredView fails and names the quoted field,
   * so the error shows up when the holder is built.
   */
  public static void inject(ButterKnife.Finder finder, final NearByBrokerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_lavel, "field 'rbLavel'");
    target.rbLavel = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goodat, "field 'tvGoodat'");
    target.tvGoodat = (TextView) view;
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
  }

  /**
   * Clears every field that inject set.
   */
  public static void reset(NearByBrokerAdapter.ViewHolder target) {
    target.ivImage = null;
    target.tvName = null;
    target.rbLavel = null;
    target.llRight = null;
    target.tvRecord = null;
    target.tvGoodat = null;
    target.vvBottomLine = null;
  }
}
