/*
 * Binds the nine view fields of ContactedBrokerAdapter.ViewHolder from a row view and clears them
 * again. ButterKnife.inject, called from the holder's constructor, reaches inject here. Each ID is
 * looked up through the finder and cast to the field's declared type. reset nulls the same fields
 * so the holder no longer references the views.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class ContactedBrokerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactedBrokerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the row layout, putting the quoted field
    // description in its error, so every listed ID must exist in that layout.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    // The cast throws if the layout declares a different widget class for this ID.
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.ivLabel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'");
    target.ivWechat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall'");
    target.llCall = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
  }

  public static void reset(ContactedBrokerAdapter.ViewHolder target) {
    target.ivImage = null;
    target.tvName = null;
    target.tvType = null;
    target.tvTime = null;
    target.ivCall = null;
    target.ivLabel = null;
    target.ivWechat = null;
    target.llCall = null;
    target.tvStatus = null;
  }
}
