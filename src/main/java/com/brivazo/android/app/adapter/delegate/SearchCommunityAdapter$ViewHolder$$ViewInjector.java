/*
 * Binds and unbinds the four views of SearchCommunityAdapter.ViewHolder. inject looks up the name,
 * address, count text views and the arrow image by id under source and casts each to its field
 * type. Each lookup is required, so a layout without one of these ids fails in inject. reset sets
 * all four fields back to null.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SearchCommunityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchCommunityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_articleCount, "field 'tvArticleCount'");
    target.tvArticleCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow_icon, "field 'ivArrowIcon'");
    target.ivArrowIcon = (ImageView) view;
  }

  public static void reset(SearchCommunityAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvAddress = null;
    target.tvArticleCount = null;
    target.ivArrowIcon = null;
  }
}
