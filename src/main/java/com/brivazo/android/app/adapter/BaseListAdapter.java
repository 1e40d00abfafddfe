/*
 * Supplies the BaseAdapter plumbing so a subclass only builds and binds a row: count and item
 * lookup read mValues, ids are positions, and getView passes straight to getItemView.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: holds the context, an inflater and the list of items, and
 * asks the subclass for each row through getItemView. notify(List) replaces the list (null
 * empties the adapter) and redraws the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so changes made to it reach the screen only after
     * the next notifyDataSetChanged.
     */
    protected List<T> mValues;

    public BaseListAdapter(Context context, List<T> values) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mValues = values;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Takes the given list as the adapter's data and redraws the rows.
     */
    public void notify(List<T> values) {
        this.mValues = values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public T getItem(int position) {
        // The position is not range-checked here; an index outside the list throws from List.get.
        return mValues == null ? null : mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on, so subclasses inflate their rows without it.
        return getItemView(convertView, position);
    }

    /**
     * Builds or rebinds the row for position; convertView is a recycled row or null.
     */
    protected abstract View getItemView(View convertView, int position);
}
