/*
 * Binds the five child views of one property tile onto the fields of a
 * PropertyTileAdapter.ViewHolder, and clears them again. inject looks up each view by resource id
 * through the finder and casts it to the field's type, and reset sets every field back to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class PropertyTileAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyTileAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when source has no view with the id. A
    // layout missing any of these ids therefore cannot leave a half-filled holder. The quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.iv_item_prop_tile_image, "field 'ivItemPropTileImage'");
    target.ivItemPropTileImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_prop_tile_image_tag, "field 'tvItemPropTileImageTag'");
    target.tvItemPropTileImageTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_prop_tile_title, "field 'tvItemPropTileTitle'");
    target.tvItemPropTileTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_prop_tile_price, "field 'tvItemPropTilePrice'");
    target.tvItemPropTilePrice = (TextView) view;
    // rootView keeps the plain View type with no cast. The adapter only needs it to attach click
    // handling.
    view = finder.findRequiredView(source, R.id.layout_item_prop_tile_root, "field 'rootView'");
    target.rootView = view;
  }

  /**
   * After reset, the holder's fields are null until inject runs again.
   */
  public static void reset(PropertyTileAdapter.ViewHolder target) {
    target.ivItemPropTileImage = null;
    target.tvItemPropTileImageTag = null;
    target.tvItemPropTileTitle = null;
    target.tvItemPropTilePrice = null;
    target.rootView = null;
  }
}
