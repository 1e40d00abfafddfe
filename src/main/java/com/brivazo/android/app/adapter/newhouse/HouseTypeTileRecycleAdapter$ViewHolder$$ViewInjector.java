/*
 * Binds the four child views of a RecyclerView house-type tile to
 * HouseTypeTileRecycleAdapter.ViewHolder fields by id and nulls them again in reset. No root view
 * is bound here, because RecyclerView.ViewHolder already holds the tile as itemView.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HouseTypeTileRecycleAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseTypeTileRecycleAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the tile layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_newhouse_item_image, "field 'ivNewhouseItemImage'");
    target.ivNewhouseItemImage = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_name, "field 'tvNewhouseItemName'");
    target.tvNewhouseItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_desc, "field 'tvNewhouseItemDesc'");
    target.tvNewhouseItemDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_newhouse_item_price, "field 'tvNewhouseItemPrice'");
    target.tvNewhouseItemPrice = (TextView) view;
  }

  public static void reset(HouseTypeTileRecycleAdapter.ViewHolder target) {
    target.ivNewhouseItemImage = null;
    target.tvNewhouseItemName = null;
    target.tvNewhouseItemDesc = null;
    target.tvNewhouseItemPrice = null;
  }
}
