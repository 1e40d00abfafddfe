/*
 * Binds the four text views of a score detail row onto a ScoreDetailAdapter.ViewHolder, and resets
 * them to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ScoreDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScoreDetailAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing, and names the field
    // in the quoted text.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid'");
    target.tvValid = (TextView) view;
  }

  /**
   * After reset, the holder's fields are null until inject runs again.
   */
  public static void reset(ScoreDetailAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvValue = null;
    target.tvValid = null;
  }
}
