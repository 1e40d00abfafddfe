/*
 * Shows a list of properties by handing each row to a PropLabelBuilder, which builds or reuses the
 * row view for the item at that position.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;

import com.brivazo.android.app.model.Property;

import java.util.List;

public class DemandPropAdapter extends BaseListAdapter<Property> {

    private PropLabelBuilder propLabelBuilder;

    public DemandPropAdapter(Context context, List<Property> values) {
        super(context, values);
        propLabelBuilder = new PropLabelBuilder(context, 1);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        return propLabelBuilder.getView(convertView, position, getItem(position));
    }

}
