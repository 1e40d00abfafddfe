/*
 * Holds one filter list entry: its id, its shown name and a selected flag, which the two-argument
 * constructor leaves false.
 */
package com.brivazo.android.libs.widget.selectbar;

/**
 * 筛选栏列表的条目: id 与显示的名字, 以及是否选中
 */
public class SelectItemModel {

    private String id;

    private String name;

    /**
     * The only field that can change after construction; id and name have no setters.
     */
    private boolean isSelected;

    public SelectItemModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SelectItemModel(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
