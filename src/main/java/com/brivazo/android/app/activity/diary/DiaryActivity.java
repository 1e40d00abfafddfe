/*
 * Hosts the diary detail screen: a DiaryFragment built either from a full DiaryClient passed in
 * the intent or from a diary id. It is placed into the container of a layout with no toolbar, and
 * analytics are logged on entry and on back press.
 */
package com.brivazo.android.app.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.diary.DiaryFragment;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 日记详情页
 *
 */
public class DiaryActivity extends BaseActivity {

    public static final String DIARY_ID = "DIARY_ID";
    public static final String DIARY = "DIARY";

    public static Intent newIntent(Context context, long diaryId) {
        Intent intent = new Intent(context, DiaryActivity.class);
        intent.putExtra(DIARY_ID, diaryId);
        return intent;
    }

    public static Intent newIntent(Context context, DiaryClient diaryClient) {
        Intent intent = new Intent(context, DiaryActivity.class);
        intent.putExtra(DIARY, diaryClient);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);
        setContentView(R.layout.activity_base_list_fragment);

        // A parcelled DiaryClient takes priority; without it the fragment is built from DIARY_ID,
        // which defaults to 0 when absent.
        DiaryClient diary = getIntent().getParcelableExtra(DIARY);

        //数据统计
        ActionUtil.setActionWithBp("1-75-1", getBeforePageId());

        DiaryFragment fragment = null;
        if (diary != null) {
            fragment = DiaryFragment.newInstance(diary);
        } else {
            fragment = DiaryFragment.newInstance(getIntent().getLongExtra(DIARY_ID, 0));
        }

        // On recreation the fragment manager restores the earlier fragment, so the newly built one
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // The back event is logged after the superclass has handled the press.
        super.onBackPressed();
        
        //数据统计
        ActionUtil.setAction("1-75-2");
    }
    
    @Override
    public String getPageId(){
        return "1-75-0";
    }
}
