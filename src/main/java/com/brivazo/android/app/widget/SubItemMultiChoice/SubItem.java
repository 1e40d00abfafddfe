/*
 * Contract for a selectable entry inside a group, where the type is TYPE_NORMAL or TYPE_CLEAR.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

public interface SubItem {


    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CLEAR  = 2;

    public long getId();
    public String getName();
    public boolean isSelected();
    public void setIsSelected(boolean selected);
    public int getSubItemType ();
}
