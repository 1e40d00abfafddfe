/*
 * Wraps either a Property or a NewHouse in one item, with type set to TYPE_PROPERTY (1) or
 * TYPE_NEW_HOUSE (2) to say which one to read; nothing here checks that type matches the field
 * actually set.
 */
package com.brivazo.android.app.model;

public class MultTypeProperty {

    public static final int TYPE_PROPERTY = 1;
    public static final int TYPE_NEW_HOUSE = 2;

    private Property inventory;
    private NewHouse house;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewHouse getHouse() {
        return house;
    }

    public void setHouse(NewHouse house) {
        this.house = house;
    }

    public Property getInventory() {
        return inventory;
    }

    public void setInventory(Property inventory) {
        this.inventory = inventory;
    }
}
