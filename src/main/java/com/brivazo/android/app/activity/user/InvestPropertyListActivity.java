/*
 * Hosts InvestPropertyListFragment in the shared list layout and records page actions for entering
 * and leaving. onCreate adds the fragment only on a fresh start, and onBackPressed logs a leave
 * action after the default back handling.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.InvestPropertyListFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class InvestPropertyListActivity extends BaseActivity{
	
	public static Intent newIntent(Context context) {
    	Intent intent = new Intent(context, InvestPropertyListActivity.class);
        return intent;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		InvestPropertyListFragment skimPropertyListFragment = new InvestPropertyListFragment();
		
		setContentView(R.layout.activity_base_list_fragment);

		ActionUtil.setActionWithBp("1-4500001", getBeforePageId());

		// On recreation the fragment manager restores the earlier fragment, so adding a new one
		// only when there is no saved state avoids a duplicate; the instance built above then goes
		// unused.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container, skimPropertyListFragment);
			transaction.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The leave action is logged only after the default back handling has run.
		ActionUtil.setAction("1-4500002");
	}
	
	@Override
    public String getPageId() {
        return "1-4500000";
    }
}
