/*
 * Looks up four views by id through the given finder and assigns them, cast to LinearLayout,
 * TextView or ImageView, to the matching fields of a HintCoverDemandActivity; reset sets the same
 * four fields back to null.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class HintCoverDemandActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final HintCoverDemandActivity target, Object source) {
        View view;
        // The quoted field name is the description the finder reports if this required id cannot
        // be found in source.
        view = finder.findRequiredView(source, R.id.hint_top, "field 'hintTop'");
        target.hintTop = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_hint_go_send_demand, "field 'tvHintGoSendDemand'");
        target.tvHintGoSendDemand = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_hint_hand, "field 'viewHintHand'");
        target.viewHintHand = (ImageView) view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (LinearLayout) view;
    }

    public static void reset(HintCoverDemandActivity target) {
        target.hintTop = null;
        target.tvHintGoSendDemand = null;
        target.viewHintHand = null;
        target.content = null;
    }
}
