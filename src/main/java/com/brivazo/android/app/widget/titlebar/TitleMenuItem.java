/*
 * A single menu entry for the title bar: a horizontal, centered layout with a selector background
 * that wraps one TextView. setMenuText sets its text and setMenuDrawable adds an optional side
 * icon.
 */
package com.brivazo.android.app.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.view.ScreenUtil;

public class TitleMenuItem extends LinearLayout {
    Context mContext;
    TextView tvMenu;

    public TitleMenuItem(Context context) {
        super(context);
        this.mContext = context;

        setBackgroundResource(R.drawable.abc_list_selector_holo_dark);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        tvMenu = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tvMenu.setLayoutParams(params);
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMenu.setTextColor(getResources().getColor(R.color.agjWhiteColor));
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setSingleLine(true);
        // Clears any background on the text so the parent's selector background is not covered.
        tvMenu.setBackgroundResource(0);
        tvMenu.setPadding(ScreenUtil.dip2Px(4),0,ScreenUtil.dip2Px(4),0);

        addView(tvMenu);
    }

    public void setMenuText(String text) {
        tvMenu.setText(text);
    }

    public void setMenuDrawable(int oriention, int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are first set to its
        // minimum size; otherwise the icon could be drawn with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMenu.setCompoundDrawablePadding(ScreenUtil.dip2Px(2));
        // Each branch sets all four sides, so only one icon shows at a time. A value other than
        // these four Gravity constants places no drawable, though the padding above is still
        // applied.
        switch (oriention) {
            case Gravity.LEFT:
                tvMenu.setCompoundDrawables(drawable, null, null, null);
                break;
            case Gravity.RIGHT:
                tvMenu.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.TOP:
                tvMenu.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                tvMenu.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

}
