/*
 * Shows one user's diary list by placing a DiaryListFragment for the USER_ID extra into
 * diary_container, and logs analytics on entry and on back press.
 */
package com.brivazo.android.app.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.diary.DiaryListFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class DiaryListActivity extends BaseActivity {
    public static final String USER_ID = "USER_ID";
    
    public static Intent newIntent(Context context, long userId) {
        Intent intent = new Intent(context, DiaryListActivity.class);
        intent.putExtra(USER_ID, userId);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        isShowToolbar(false);
        setContentView(R.layout.activity_diary_list);
        
        //数据统计
        ActionUtil.setActionWithBp("1-73-1", getBeforePageId());
        
        // USER_ID defaults to -1 when the intent lacks it. The fragment is built every time but
        // added only on a fresh start, since after recreation the fragment manager restores the
        // previous one.
        DiaryListFragment fragment = DiaryListFragment.newInstance(getIntent().getLongExtra(USER_ID, -1));
        
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.diary_container, fragment);
            ft.commit();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //数据统计
        ActionUtil.setAction("1-73-2");
    }
    
    @Override
    public String getPageId(){
        return "1-73-0";
    }
}
