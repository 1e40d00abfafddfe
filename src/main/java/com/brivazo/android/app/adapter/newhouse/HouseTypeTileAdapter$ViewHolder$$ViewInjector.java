/*
 * Binds the views of one house-type tile row to the fields of HouseTypeTileAdapter.ViewHolder by
 * resource id, and sets them back to null in reset. ButterKnife.inject in the holder's constructor
 * reaches inject, so the fields are usable as soon as the holder exists.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HouseTypeTileAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseTypeTileAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the quoted field description when the row
    // lacks the id, so the tile layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.iv_newhouse_item_image, "field 'ivNewhouseItemImage'");
    target.ivNewhouseItemImage = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_name, "field 'tvNewhouseItemName'");
    target.tvNewhouseItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_desc, "field 'tvNewhouseItemDesc'");
    target.tvNewhouseItemDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_price, "field 'tvNewhouseItemPrice'");
    target.tvNewhouseItemPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_newhouse_item_view, "field 'itemView'");
    target.itemView = view;
  }

  public static void reset(HouseTypeTileAdapter.ViewHolder target) {
    target.ivNewhouseItemImage = null;
    target.tvNewhouseItemName = null;
    target.tvNewhouseItemDesc = null;
    target.tvNewhouseItemPrice = null;
    target.itemView = null;
  }
}
