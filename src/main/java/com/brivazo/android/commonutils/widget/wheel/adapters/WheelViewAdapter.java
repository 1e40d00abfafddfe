/*
 * Supplies a view for each wheel item index, given a convertView that may be reused, plus an empty
 * placeholder view; data-set observers can register, and the current item can be set.
 */
package com.brivazo.android.commonutils.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	View getItem(final int index, View convertView, ViewGroup parent);
    
	int getItemsCount();

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

    void setNowCurrentItem(int now);
}
