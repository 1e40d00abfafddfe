/*
 * Connects RedirectFragment's two form entries, seller count text and title bar to its fields.
 * Each form entry is also wired to call sellSelf or sellDelegate when tapped. reset sets the four
 * fields back to null and leaves the listeners in place.
 */
package com.brivazo.android.app.fragment.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class RedirectFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RedirectFragment target, Object source) {    
        View view;
        
        // This view is stored in a field and also receives a listener that calls sellSelf.
        view = finder.findRequiredView(source, R.id.ll_sell_form, "field 'llSellForm' and method 'sellSelf'");
        target.llSellForm = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View p0) {
            target.sellSelf();
          }
        });
        // The delegate form entry, in the same way, forwards taps to sellDelegate.
        view = finder.findRequiredView(source, R.id.ll_delegate_form, "field 'llDelegateForm' and method 'sellDelegate'");
        target.llDelegateForm = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View p0) {
            target.sellDelegate();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_seller_num, "field 'tvSellerNum'");
        target.tvSellerNum = (TextView)view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (TitleBar)view;
    }

    /**
     * Clears only the fields; the views keep their click listeners.
     */
    public static void reset(RedirectFragment target) {        
        target.llSellForm = null;
        target.llDelegateForm = null;
        target.tvSellerNum = null;
        target.titlebar = null;
    }
}
