package com.brivazo.android.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 新手引导遮盖层：提示用户去发布购房需求。点遮盖层关闭，点"去发需求"进入需求引导页
 */
public class HintCoverDemandActivity extends Activity {

    @InjectView(R.id.hint_top)
    LinearLayout hintTop;

    @InjectView(R.id.tv_hint_go_send_demand)
    TextView tvHintGoSendDemand;

    @InjectView(R.id.view_hint_hand)
    ImageView viewHintHand;

    @InjectView(R.id.content)
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_cover_demand);
        ButterKnife.inject(this);

        ActionUtil.setAction("1-960125");

        content.setOnClickListener(new HintCoverDemandActivity$1(this));
        tvHintGoSendDemand.setOnClickListener(new HintCoverDemandActivity$2(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
