/*
 * Connects the views of DelegateRedirectFragment's layout to its fields and click methods, and
 * clears those fields again. inject looks up six views by id, casts them and stores them in the
 * fragment's fields. It then attaches click listeners to two more views that forward to
 * sellDelegate and sellSelf. reset sets the six fields back to null.
 */
package com.brivazo.android.app.fragment.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class DelegateRedirectFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DelegateRedirectFragment target, Object source) {    
        View view;
        
        // findRequiredView is given the field or method name so that its failure message can say
        // which binding had no view.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (TitleBar)view;
        view = finder.findRequiredView(source, R.id.tv_seller_num, "field 'tvSellerNum'");
        target.tvSellerNum = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_bottom_title, "field 'llBottomTitle'");
        target.llBottomTitle = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
        target.vvBottomLine = view;
        view = finder.findRequiredView(source, R.id.ll_bottom_container, "field 'llBottomContainer'");
        target.llBottomContainer = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.ll_progress_bar, "field 'llProgressBar'");
        target.llProgressBar = (LinearLayout)view;
        // The view is used here only to attach a listener, so no field keeps it and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_delegate, "method 'sellDelegate'");
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View p0) {
            target.sellDelegate();
          }
        });
        view = finder.findRequiredView(source, R.id.ll_sell, "method 'sellSelf'");
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View p0) {
            target.sellSelf();
          }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on their views.
     */
    public static void reset(DelegateRedirectFragment target) {        
        target.titlebar = null;
        target.tvSellerNum = null;
        target.llBottomTitle = null;
        target.vvBottomLine = null;
        target.llBottomContainer = null;
        target.llProgressBar = null;
    }
}
