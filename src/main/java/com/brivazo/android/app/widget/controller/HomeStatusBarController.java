/*
 * Adds a colored strip the height of the system status bar at the top of a given view group, and
 * returns it. The height comes from the platform's "status_bar_height" dimension. The IfNeed
 * variants add the strip only on Lollipop or later, and the two-argument form uses the app's
 * toolbar color.
 */
package com.brivazo.android.app.widget.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.common.DevUtil;

public class HomeStatusBarController {

	private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
	
	public static int getStatusBarHeight(Resources res) {
		return getInternalDimensionSize(res, STATUS_BAR_HEIGHT_RES_NAME);
	}

    /**
     * Inserts the view at child index 0, so it sits before all existing children. The gravity has
     * an effect only if the parent honors LinearLayout parameters.
     */
    public static View addStatusBarView(Context context, ViewGroup decorViewGroup, int colorRes) {
    	
    	View mStatusBarTintView = new View(context);
    	
    	DevUtil.i("grj", "addStatusBarView::" + getStatusBarHeight(context.getResources()));
    	
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context.getResources()) );
        
        params.gravity = Gravity.TOP;
        
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(context.getResources().getColor(colorRes));
        decorViewGroup.addView(mStatusBarTintView, 0);
        
        return mStatusBarTintView;
    }
	    
    public static View addStatusBarViewIfNeed(Context context, ViewGroup decorViewGroup, int colorRes) {

        // Below API 21 nothing is added and null is returned, so callers must handle null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return addStatusBarView(context, decorViewGroup, colorRes);
        } else {
        	return null;
        }
        
    }
    
    public static View addStatusBarViewIfNeed(Context context, ViewGroup decorViewGroup) {
    	
    	return addStatusBarViewIfNeed(context, decorViewGroup, R.color.agjToolbarColor);
    	
    }
    
    
    /**
     * Looks the dimension up by name in the "android" package. It returns 0 when no such resource
     * exists, which makes the added strip zero height.
     */
    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
	
}
