/*
 * Base for row builders: init stores a context, SelectHouse, position and inflater, and subclasses
 * produce the row through getView.
 */
package com.brivazo.android.app.adapter.newland;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brivazo.android.app.model.SelectHouse;

public abstract class SelectHouseItemBuilder {

    protected Context context;
    protected SelectHouse selectHouse;
    protected int position;
    protected LayoutInflater mInflater;

    protected void init(Context context, SelectHouse selectHouse, int position) {
        this.context = context;
        this.selectHouse = selectHouse;
        this.position = position;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Both holder hooks are empty here, so a subclass that needs them must override them.
     */
    protected void bindDataBaseHolder(SelectHouse selectHouse, BaseViewHolder holder) {

    }

    protected void initBaseHolder(View convertView, BaseViewHolder holder) {

    }

    static class BaseViewHolder {

    }

    public abstract View getView(View convertView);
}
