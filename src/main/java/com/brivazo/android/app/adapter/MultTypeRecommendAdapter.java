/*
 * Routes each MultTypeProperty to one of two label builders by its type code. Code 2 goes to
 * NewhouseLabelBuilder with the entry's house; code 1 and any unknown code go to PropLabelBuilder
 * with its inventory. Both builders are created once in the constructor with the same dividerType
 * and from values, and are reused for every row.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;

import com.brivazo.android.app.model.MultTypeProperty;

import java.util.List;

/**
 * 推荐Adapter,包括推荐房源和推荐楼盘
 */
public class MultTypeRecommendAdapter extends BaseListAdapter<MultTypeProperty> {

    public static final int VIEW_TPYE_PROPERTY = 0;
    public static final int VIEW_TYPE_NEW_HOUSE = 1;

    private NewhouseLabelBuilder newhouseLabelBuilder;
    private PropLabelBuilder propLabelBuilder;

    public MultTypeRecommendAdapter(Context context, List<MultTypeProperty> values, int dividerType, String from) {

        super(context, values);

        newhouseLabelBuilder = new NewhouseLabelBuilder(context, dividerType, true, from);
        propLabelBuilder = new PropLabelBuilder(context, dividerType, from);
    }

    @Override
    public int getItemViewType(int position) {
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
                view = propLabelBuilder.getView(convertView, position, property.getInventory());
                break;
            case VIEW_TYPE_NEW_HOUSE:
                view = newhouseLabelBuilder.getView(convertView, position, property.getHouse());
                break;
            default:
                view = propLabelBuilder.getView(convertView, position, property.getInventory());
        }

        return view;
    }
}
