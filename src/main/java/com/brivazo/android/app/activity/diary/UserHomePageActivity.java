/*
 * Opens a user's home page by placing a UserHomePageFragment for the INTENT_USER_ID extra into the
 * container, with analytics logged on entry and on back press.
 */
package com.brivazo.android.app.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.diary.UserHomePageFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 用户主页
 *
 */
public class UserHomePageActivity extends BaseActivity {

    private static final String INTENT_USER_ID = "INTENT_USER_ID";

    public static Intent newInstance(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomePageActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_base_list_fragment);

        //数据统计
        ActionUtil.setActionWithBp("1-63-1", getBeforePageId());
        
        // The user id defaults to -1 if absent. The fragment is added only when there is no saved
        // state, since the fragment manager restores the earlier one after recreation.
        long userId = getIntent().getLongExtra(INTENT_USER_ID, -1);
        
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, UserHomePageFragment.newInstance(userId));
            ft.commit();
        }
    }
    
    @Override
    public void onBackPressed() {
        // The back event is logged after the superclass has handled the press.
        super.onBackPressed();
        
        //数据统计
        ActionUtil.setAction("1-63-2");
    }
    
    @Override
    public String getPageId(){
        return "1-63-0";
    }
}
