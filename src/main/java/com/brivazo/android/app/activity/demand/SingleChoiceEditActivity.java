/*
 * Edits one demand field by single choice. newIntent carries the field type and the current value.
 * onCreate takes the title and option list for that type from DemandManager and marks the current
 * value by its id. Clicks go to SingleChoiceEditTagClickListener, which receives this activity.
 */
package com.brivazo.android.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.manager.DemandManager;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.widget.CustomOptionGroup;

/**
 * 修改需求的一项（总价、户型、个人情况或置业类型）：点一个选项即把它作为 "tag" 交回并关闭。
 */
public class SingleChoiceEditActivity extends BaseActivity {

    /**
     * Both keys are shared by newIntent and onCreate; the result uses "tag".
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";

    @InjectView(R.id.optionGroup)
    CustomOptionGroup optionGroup;

    /**
     * The demand field edited, one of DemandManager's types.
     */
    int type;

    /**
     * @param selected the field's current value, shown selected; may be null
     */
    public static Intent newIntent(Context context, int type, PropertyTag selected) {
        Intent intent = new Intent(context, SingleChoiceEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (selected != null) {
            intent.putExtra(EXTRA_TAG, selected);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choice_edit);
        ButterKnife.inject(this);

        // A missing type falls back to the price field.
        type = getIntent().getIntExtra(EXTRA_TYPE, DemandManager.TYPE_PRICE);
        setTitle(DemandManager.getTitle(type));

        PropertyTag selected = getIntent().getParcelableExtra(EXTRA_TAG);
        // The selection is matched by id, and -1 stands for none when no current value was passed.
        optionGroup.setTags(DemandManager.getTags(type), selected == null ? -1 : selected.getId(), null);
        optionGroup.setOnTagClickListener(new SingleChoiceEditTagClickListener(this));
    }

    /**
     * Click action of an option; only the self and property types have one.
     */
    String getActionClickByType(int type) {
        // Every other type returns an empty string.
        String onViewId = "";
        switch (type) {
            case DemandManager.TYPE_SELF_TYPE:
                onViewId = "1-108-3";
                break;
            case DemandManager.TYPE_PROPERTY_TYPE:
                onViewId = "1-106-3";
                break;
        }
        return onViewId;
    }
}
