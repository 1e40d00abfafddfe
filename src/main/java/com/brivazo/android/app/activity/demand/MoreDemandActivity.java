/*
 * Lets the user pick several community preferences and hands the picks back to the caller.
 * newIntent stores the current picks under the "tags" extra. onCreate reads them back to preselect
 * options in CustomOptionGroup. The save button writes the group's selection under the same key
 * and finishes with RESULT_OK, so the caller reads the result with the key it launched with.
 */
package com.brivazo.android.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.widget.CustomOptionGroup;

import java.util.ArrayList;

/**
 * 修改小区偏好（多选）：保存时把所选作为 "tags" 交回。
 */
public class MoreDemandActivity extends BaseActivity {

    private static final String EXTRA_TAGS = "tags";

    @InjectView(R.id.optionGroup)
    CustomOptionGroup optionGroup;

    /**
     * A null list adds no extra, so onCreate then reads null and passes that to setTags as the
     * selection.
     */
    public static Intent newIntent(Context context, ArrayList<PropertyTag> selectTags) {
        Intent intent = new Intent(context, MoreDemandActivity.class);
        if (selectTags != null) {
            intent.putParcelableArrayListExtra(EXTRA_TAGS, selectTags);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_demand);
        ButterKnife.inject(this);
        setTitle("小区偏好");

        // Null when the caller passed no list.
        ArrayList<PropertyTag> selectTags = getIntent().getParcelableArrayListExtra(EXTRA_TAGS);
        optionGroup.setMultiChoice(true);
        // The same mutually exclusive tag as in the guide's step.
        optionGroup.setMutexId(5);
        optionGroup.setTags(BrivazoApp.getDemandConfig().getCommunityLike(), selectTags);
        optionGroup.setOnTagClickListener(new MoreDemandTagClickListener(this));

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is the launching intent itself, so any other extras it arrived with
                // go back alongside the overwritten "tags".
                Intent data = getIntent();
                data.putParcelableArrayListExtra(EXTRA_TAGS, optionGroup.getSelectTags());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
