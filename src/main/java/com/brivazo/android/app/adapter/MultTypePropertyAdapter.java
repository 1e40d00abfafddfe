/*
 * Shows a mixed list of MultTypeProperty entries, each holding either an inventory object or a
 * house object, by handing each row to one of two view builders. getItemViewType maps the entry's
 * type code to a view type. getItemView uses that same mapping to pick the builder and the
 * matching payload, so a recycled convertView comes from a row of the same type. Both builders are
 * created once per adapter and shared by all rows.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;

import com.brivazo.android.app.adapter.builder.NewHouseViewBuilder;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.model.MultTypeProperty;

import java.util.List;

public class MultTypePropertyAdapter extends BaseListAdapter<MultTypeProperty> {
    public static final int VIEW_TPYE_PROPERTY = 0;
    public static final int VIEW_TYPE_NEW_HOUSE = 1;

    PropertyViewBuilder propertyViewBuilder;
    NewHouseViewBuilder newHouseViewBuilder;

    /**
     * The two constructors differ only in whether the from value is passed on to the
     * PropertyViewBuilder.
     */
    public MultTypePropertyAdapter(Context context, List<MultTypeProperty> values, int dividerType, String from) {
        super(context, values);

        propertyViewBuilder = new PropertyViewBuilder(context, dividerType, from);
        newHouseViewBuilder = new NewHouseViewBuilder(context, dividerType, true);
    }

    public MultTypePropertyAdapter(Context context, List<MultTypeProperty> values, int dividerType) {
        super(context, values);

        propertyViewBuilder = new PropertyViewBuilder(context, dividerType);
        newHouseViewBuilder = new NewHouseViewBuilder(context, dividerType, true);
    }

    @Override
    public int getItemViewType(int position) {
        // Type code 2 selects the new-house layout. Code 1 and any other code fall back to the
        // property layout.
        int type = getItem(position).getType();

        switch (type) {
            case 1:
                return VIEW_TPYE_PROPERTY;
            case 2:
                return VIEW_TYPE_NEW_HOUSE;
            default:
                return VIEW_TPYE_PROPERTY;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        MultTypeProperty property = getItem(position);

        View view;

        switch (getItemViewType(position)) {
            case VIEW_TPYE_PROPERTY:
                view = propertyViewBuilder.getView(convertView, position, property.getInventory());
                break;
            case VIEW_TYPE_NEW_HOUSE:
                view = newHouseViewBuilder.getView(convertView, position, property.getHouse());
                break;
            default:
                view = propertyViewBuilder.getView(convertView, position, property.getInventory());
        }

        return view;
    }
}
