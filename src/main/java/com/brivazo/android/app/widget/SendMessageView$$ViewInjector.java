/*
 * Binds the six widget fields of a SendMessageView to views looked up by resource id in the given
 * source, and later clears them. Each lookup goes through findRequiredView with a description
 * naming the field, and the result is cast to that field's type. reset nulls the same six fields.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class SendMessageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SendMessageView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_face, "field 'ibtn_face'");
    target.ibtn_face = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send'");
    target.btn_send = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_msg, "field 'et_msg'");
    target.et_msg = (EmojiconEditText) view;
    view = finder.findRequiredView(source, R.id.view_bottom_switch, "field 'viewBottomSwitch'");
    target.viewBottomSwitch = (BottomSwitchLayout) view;
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rl_input'");
    target.rl_input = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fl_face, "field 'fl_face'");
    target.fl_face = (FrameLayout) view;
  }

  /**
   * Drops every view reference held by the target; any use of these fields after this call would
   * hit null.
   */
  public static void reset(SendMessageView target) {
    target.ibtn_face = null;
    target.btn_send = null;
    target.et_msg = null;
    target.viewBottomSwitch = null;
    target.rl_input = null;
    target.fl_face = null;
  }
}
