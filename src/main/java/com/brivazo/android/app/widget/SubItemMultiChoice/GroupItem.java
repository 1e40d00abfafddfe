/*
 * Contract for a group row: a display name and its list of selectable sub-items.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import java.util.List;

public interface GroupItem {

    public String         getName();
    public List<? extends SubItem> getSubItems();
}
