/*
 * Listens for tag taps in the option group and records a fixed action code each time a tag becomes
 * selected.
 */
package com.brivazo.android.app.activity.demand;

import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.CustomOptionGroup;

class MoreDemandTagClickListener implements CustomOptionGroup.OnTagClickListener {

    final MoreDemandActivity activity;

    MoreDemandTagClickListener(MoreDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(PropertyTag tag, boolean isSelect) {
        // A tap that clears a selection records nothing.
        if (isSelect) {
            ActionUtil.setAction("1-111-4");
        }
    }
}
