/*
 * Binds the image, title and amount views of a RedPacketHintDialog by id from the given source
 * into its fields. findRequiredView throws if any of the ids is absent.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class RedPacketHintDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.RedPacketHintDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_red_packet, "field 'tvRedPacket'");
    target.tvRedPacket = (TextView) view;
  }

  /**
   * Sets all three fields to null so the unbound views are no longer referenced.
   */
  public static void reset(com.brivazo.android.app.dialog.RedPacketHintDialog target) {
    target.image = null;
    target.tvTitle = null;
    target.tvRedPacket = null;
  }
}
