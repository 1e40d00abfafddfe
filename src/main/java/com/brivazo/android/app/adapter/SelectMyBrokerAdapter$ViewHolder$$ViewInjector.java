/*
 * Binds the six child views of a broker row onto a SelectMyBrokerAdapter.ViewHolder, and resets
 * them to null. inject finds each view by id through the finder and casts it to its field's type.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class SelectMyBrokerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectMyBrokerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing from source. The
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.ivLabel = (ImageView) view;
    // llTitle is cast to LinearLayout, so the view with id ll_title must be one.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
  }

  /**
   * Every field is null after this until the holder is injected again.
   */
  public static void reset(SelectMyBrokerAdapter.ViewHolder target) {
    target.ivImage = null;
    target.tvName = null;
    target.ivLabel = null;
    target.llTitle = null;
    target.tvTime = null;
    target.tvType = null;
  }
}
