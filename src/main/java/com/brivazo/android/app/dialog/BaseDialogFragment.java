/*
 * Base for the app's dialog fragments: it gives each dialog a page id taken from its host
 * activity, and it keeps a shown flag so that show does nothing while the dialog is already up.
 */
package com.brivazo.android.app.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.applog.util.BeforePageUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseDialogFragment extends DialogFragment {
    
	private boolean isShown = false;
	
	/**
     * 获取当前的页面ID
     * 
     * @return
     */
    protected String getPageId() {

        // Returns an empty string when not attached; a BaseActivity host supplies its own id, and
        // any other host gets the default id from BeforePageUtil.
        return getActivity() == null ? "" : (getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getPageId()
                : BeforePageUtil.getDefaultPageIdWhenNotDefined(getActivity()));
    }
    
    public boolean isShown(){
		return isShown;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// The flag is set before showing and cleared only in onDismiss, so a second show call
		// before dismissal is ignored.
		if (!isShown) {
			isShown = true;
			super.show(manager, tag);
		}
		
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		isShown = false;
		super.onDismiss(dialog);
	}
		
}
