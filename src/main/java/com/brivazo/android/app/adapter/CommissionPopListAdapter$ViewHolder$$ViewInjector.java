/*
 * Binds the single title TextView of a CommissionPopListAdapter.ViewHolder by its id, and reset
 * nulls it again. A missing tv_title id stops binding with an error naming the field.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CommissionPopListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommissionPopListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(CommissionPopListAdapter.ViewHolder target) {
    target.tvTitle = null;
  }
}
