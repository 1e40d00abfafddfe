/*
 * Lists the ways to earn score and sends each tapped row to its screen: onCreate registers the
 * activity as click listener on three rows, and onClick maps the clicked view id to an Intent.
 */
package com.brivazo.android.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.diary.CreateDiaryActivity;
import com.brivazo.android.app.activity.property.CreatePropDemandActivity;
import com.brivazo.android.app.activity.visit.CompletedVisitActivity;

/**
 * 赚红包: the ways to earn score, from ScoreActivity. Each row opens the screen where the user does
 * it: completing the buying demand, reviewing a finished visit, writing a visit diary.
 */
public class GetScoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_score);
        setTitle("赚红包");

        // All three rows share this one listener, and onClick tells them apart only by view id.
        findViewById(R.id.ll_score_demand).setOnClickListener(this);
        findViewById(R.id.ll_score_visit).setOnClickListener(this);
        findViewById(R.id.ll_score_diary).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_score_demand:
                startActivity(new Intent(this, CreatePropDemandActivity.class));
                break;
            case R.id.ll_score_visit:
                startActivity(new Intent(this, CompletedVisitActivity.class));
                break;
            case R.id.ll_score_diary:
                // The diary screen is opened through its own factory method in text mode with null
                // as the last argument, while the other two screens take a plain Intent.
                startActivity(CreateDiaryActivity.newIntent(this, CreateDiaryActivity.MODE_TEXT, null));
                break;
            default:
                break;
        }
    }
}
