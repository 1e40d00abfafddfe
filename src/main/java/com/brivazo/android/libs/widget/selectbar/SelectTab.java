/*
 * A centred, single-line tab with end ellipsis and a trailing arrow drawable, which keeps the
 * SelectWrapper that SelectBar pops up for it. SelectBar calls setChecked with its indicator
 * colour on open and close. setChecked sets both mChecked and the view's selected state and
 * switches the text colour between the indicator colour and the default text colour.
 */
package com.brivazo.android.libs.widget.selectbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brivazo.android.libs.R;

/**
 * 筛选栏的一个标签: shows the tab's name (or the chosen item) and holds the wrapper whose view
 * the SelectBar pops up under it. A checked tab is drawn in the bar's indicator colour.
 */
public class SelectTab extends TextView {

    private SelectWrapper mWrapper;

    private boolean mChecked;

    public SelectTab(Context context, String name, SelectWrapper wrapper) {
        super(context);
        mWrapper = wrapper;
        setText(name);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ui_select_tab_arrow, 0);
        // 4 dp converted to pixels by the display density; at density 2.0, for example, the gap is
        // 8 px.
        setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        setPadding(8, 0, 8, 0);
        // Starts unchecked; the colour argument is read only when checked, so 0 has no effect
        // here.
        setChecked(false, 0);
    }

    /**
     * The wrapper of a two-level list tab, or null when this tab holds another kind.
     */
    public SelectGroupWrapper getGroupWrap() {
        return mWrapper instanceof SelectGroupWrapper ? (SelectGroupWrapper) mWrapper : null;
    }

    SelectWrapper getWrapper() {
        return mWrapper;
    }

    boolean isChecked() {
        return mChecked;
    }

    void setChecked(boolean checked, int indicatorColor) {
        mChecked = checked;
        setSelected(checked);
        setTextColor(checked ? indicatorColor : getResources().getColor(R.color.agjDefaultTextColor));
    }
}
