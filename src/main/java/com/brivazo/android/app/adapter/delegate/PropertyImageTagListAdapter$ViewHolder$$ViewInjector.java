/*
 * Binds and unbinds the views of PropertyImageTagListAdapter.ViewHolder. inject looks up the image
 * and the tag container by id under source through the ButterKnife finder and casts them into the
 * holder's fields. reset sets both fields back to null.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class PropertyImageTagListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyImageTagListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView expects the id to exist in the layout; the string names the field it is
    // meant for.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'propImage'");
    target.propImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gl_tag_container, "field 'gl_tag_container'");
    target.gl_tag_container = (AutoNewLineView) view;
  }

  public static void reset(PropertyImageTagListAdapter.ViewHolder target) {
    target.propImage = null;
    target.gl_tag_container = null;
  }
}
