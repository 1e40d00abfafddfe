/*
 * Fills and clears the single image field of ImageGridAdapter.ViewHolder. inject looks up
 * item_grid_image as a required view and casts it to ImageView; reset sets it back to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ImageGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_grid_image, "field 'itemGridImage'");
    target.itemGridImage = (ImageView) view;
  }

  public static void reset(ImageGridAdapter.ViewHolder target) {
    target.itemGridImage = null;
  }
}
