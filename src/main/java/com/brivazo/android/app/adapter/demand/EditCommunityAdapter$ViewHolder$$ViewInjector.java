/*
 * Binds EditCommunityAdapter.ViewHolder to its row. inject finds the name, address and delete
 * views by id through the finder, failing if any id is absent, and casts them into the holder.
 * reset sets the three fields back to null.
 */
package com.brivazo.android.app.adapter.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class EditCommunityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditCommunityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) view;
  }

  public static void reset(EditCommunityAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvAddress = null;
    target.iv_delete = null;
  }
}
