/*
 * Binds the single title view of an image-street tag chip to
 * ImageStreetTagsRecycleAdapter.ViewHolder.tvTag, fails if the id is absent, and nulls the field
 * in reset.
 */
package com.brivazo.android.app.adapter.newhouse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ImageStreetTagsRecycleAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageStreetTagsRecycleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_image_street_tag_title, "field 'tvTag'");
    target.tvTag = (TextView) view;
  }

  public static void reset(ImageStreetTagsRecycleAdapter.ViewHolder target) {
    target.tvTag = null;
  }
}
