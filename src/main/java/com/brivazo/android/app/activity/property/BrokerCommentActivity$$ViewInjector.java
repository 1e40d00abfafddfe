/*
 * Binds the comment screen's three filter tabs and its fragment container to fields of a
 * BrokerCommentActivity. Each tab's click goes to the matching click method on that activity, and
 * reset clears the references again.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class BrokerCommentActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which receives a description naming the field and
   * method it feeds. The tab listeners capture the final target, so every click calls into that
   * same activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final BrokerCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag_all, "field 'tvTagAll' and method 'clickTagAll'");
    target.tvTagAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickTagAll();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tag_good, "field 'tvTagGood' and method 'clickTagGood'");
    target.tvTagGood = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickTagGood();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tag_bad, "field 'tvTagBad' and method 'clickTagBad'");
    target.tvTagBad = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickTagBad();
        }
      });
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  /**
   * Nulls every field that inject set, so the activity keeps no view references after unbinding.
   */
  public static void reset(BrokerCommentActivity target) {
    target.tvTagAll = null;
    target.tvTagGood = null;
    target.tvTagBad = null;
    target.container = null;
  }
}
