/*
 * Generated view binding for AddPropertyInfoActivity: inject looks up the description field and
 * the remaining-words label in source and assigns them to the target, and wires the commit button
 * to target.commit(). reset clears only the two fields; the click listener stays on the button.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class AddPropertyInfoActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.AddPropertyInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_prop_desc, "field 'etPropDesc'");
    target.etPropDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_remain_words, "field 'tvRemainWords'");
    target.tvRemainWords = (TextView) view;
    // The button is not stored in a field, so it is looked up only to attach the listener that
    // forwards clicks to commit().
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.commit();
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.delegate.AddPropertyInfoActivity target) {
    target.etPropDesc = null;
    target.tvRemainWords = null;
  }
}
