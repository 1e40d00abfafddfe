/*
 * Binds and clears the five view fields of NearbyCommunityAdapter.ViewHolder. inject finds each
 * required id in the source through ButterKnife's Finder and casts it to ImageView or TextView. A
 * missing id makes findRequiredView fail with the quoted field name in the error. reset nulls the
 * same fields, and the holder cannot be used again until it is injected again.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NearbyCommunityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyCommunityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_nearby_image, "field 'nearbyImage'");
    target.nearbyImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_nearby_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_nearby_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_nearby_count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_nearby_price_unit, "field 'priceUnit'");
    target.priceUnit = (TextView) view;
  }

  public static void reset(NearbyCommunityAdapter.ViewHolder target) {
    target.nearbyImage = null;
    target.title = null;
    target.price = null;
    target.count = null;
    target.priceUnit = null;
  }
}
