/*
 * Supplies a wheel's text items by index, their count and a maximum length.
 */
package com.brivazo.android.commonutils.widget.wheel;

public interface WheelAdapter {

    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
