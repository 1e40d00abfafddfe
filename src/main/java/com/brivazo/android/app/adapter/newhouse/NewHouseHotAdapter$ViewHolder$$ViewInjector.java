/*
 * Binds a featured new-development row to NewHouseHotAdapter.ViewHolder by resource id: one image
 * view, five text views and one wrapping tag container. reset nulls every one of these fields.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class NewHouseHotAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewHouseHotAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the row lacks the id, so all
    // seven ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.newhouse_hot_hot_image, "field 'imageTv'");
    target.imageTv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.newhouse_hot_community, "field 'communityTv'");
    target.communityTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.newhouse_hot_status, "field 'houseStatusTv'");
    target.houseStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.newhouse_hot_address, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.newhouse_hot_unit_price, "field 'unitPriceTv'");
    target.unitPriceTv = (TextView) view;
    // The cast means a view of another type under this id fails here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.newhouse_hot_tags_container, "field 'tagsContainer'");
    target.tagsContainer = (AutoNewLineView) view;
    view = finder.findRequiredView(source, R.id.newhouse_hot_sale, "field 'saleTv'");
    target.saleTv = (TextView) view;
  }

  public static void reset(NewHouseHotAdapter.ViewHolder target) {
    target.imageTv = null;
    target.communityTv = null;
    target.houseStatusTv = null;
    target.addressTv = null;
    target.unitPriceTv = null;
    target.tagsContainer = null;
    target.saleTv = null;
  }
}
