package com.brivazo.android.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.demand.EditCommunityAdapter;
import com.brivazo.android.app.model.Community;

import java.util.ArrayList;

/**
 * 编辑意向小区：列表里可删除，"添加小区"去选一个；关闭时把列表作为 "communities" 交回。
 */
public class EditCommunityActivity extends BaseActivity {

    private static final String EXTRA_COMMUNITIES = "communities";
    private static final int REQUEST_SELECT_COMMUNITY = 101;

    @InjectView(R.id.lv_community)
    ListView lvCommunity;

    ArrayList<Community> communities;

    EditCommunityAdapter adapter;

    public static Intent newIntent(Context context, ArrayList<Community> communities) {
        Intent intent = new Intent(context, EditCommunityActivity.class);
        if (communities != null) {
            intent.putParcelableArrayListExtra(EXTRA_COMMUNITIES, communities);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_community);
        ButterKnife.inject(this);
        setTitle("意向小区");

        communities = getIntent().getParcelableArrayListExtra(EXTRA_COMMUNITIES);
        if (communities == null) {
            communities = new ArrayList<>();
        }

        // The adapter shows this same list, so a row's community is the list's own element.
        adapter = new EditCommunityAdapter(this, communities, true);
        adapter.setOnDeleteClickListener(new EditCommunityDeleteListener(this));
        lvCommunity.setAdapter(adapter);

        findViewById(R.id.tv_add_community).setOnClickListener(new EditCommunitySelectListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COMMUNITY && resultCode == RESULT_OK && data != null) {
            Community community = data.getParcelableExtra(DemandSelectCommunityActivity.EXTRA_COMMUNITY);
            if (community != null && !contains(community.getId())) {
                communities.add(community);
                adapter.notify(communities);
            }
        }
    }

    private boolean contains(long id) {
        for (Community community : communities) {
            if (community.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * However the screen is left, the caller gets the edited list.
     */
    @Override
    public void finish() {
        Intent data = getIntent();
        data.putParcelableArrayListExtra(EXTRA_COMMUNITIES, communities);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
