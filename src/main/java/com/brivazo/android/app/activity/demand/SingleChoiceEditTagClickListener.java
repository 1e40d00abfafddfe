/*
 * Records every tag tap with an action chosen by the activity's type and the tag id as content.
 * When the tap selects a tag, it returns the tag as the screen's result and finishes the activity.
 */
package com.brivazo.android.app.activity.demand;

import android.app.Activity;
import android.content.Intent;

import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.CustomOptionGroup;

class SingleChoiceEditTagClickListener implements CustomOptionGroup.OnTagClickListener {

    final SingleChoiceEditActivity activity;

    SingleChoiceEditTagClickListener(SingleChoiceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(PropertyTag tag, boolean isSelect) {

        // 操作埋点：内容 id 为该选项的 id
        ActionUtil.setActionWithContentId(activity.getActionClickByType(activity.type), tag.getId() + "");

        // 选中状态，将选项传回来
        if (isSelect) {
            // Reusing the launch intent sends its original extras back to the caller together with
            // the tag.
            Intent intent = activity.getIntent();
            intent.putExtra("tag", tag);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
