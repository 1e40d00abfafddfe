/*
 * Assigns the name, address and article-count TextViews of a CommunitySearchAdapter.ViewHolder
 * from a source view by id, failing with a field-named error if any id is missing. reset nulls all
 * three. It runs through ButterKnife.inject in the holder's constructor.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CommunitySearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommunitySearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_articleCount, "field 'tvArticleCount'");
    target.tvArticleCount = (TextView) view;
  }

  public static void reset(CommunitySearchAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvAddress = null;
    target.tvArticleCount = null;
  }
}
