/*
 * Supplies item count and lookup from one list for RecyclerView adapters; subclasses still create
 * and bind the view holders, reading rows through getItem.
 */
package com.brivazo.android.app.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base of the app's RecyclerView adapters: holds the list of items (null counts as empty);
 * setValues replaces it and rebinds the rows.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mValues;

    public BaseRecycleAdapter(List<T> values) {
        this.mValues = values;
    }

    public void setValues(List<T> values) {
        this.mValues = values;
        // A full refresh: every visible row is rebound, whatever actually changed.
        notifyDataSetChanged();
    }

    public List<T> getValues() {
        // Returns the held list itself, so edits to it reach the screen only after a refresh.
        return mValues;
    }

    public T getItem(int position) {
        return mValues == null ? null : mValues.get(position);
    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }
}
