/*
 * Lists NewHouse items and hands every row's view creation and binding to a single
 * NewHouseViewBuilder. The builder receives convertView for reuse, along with the position and the
 * item.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;

import com.brivazo.android.app.adapter.builder.NewHouseViewBuilder;
import com.brivazo.android.app.model.NewHouse;

import java.util.List;

public class NewHouseAdapter extends BaseListAdapter<NewHouse> {

    private NewHouseViewBuilder newHouseViewBuilder;

    public NewHouseAdapter(Context context, List<NewHouse> values) {
        super(context, values);

        // Built once, with 0 as its second argument, and shared by all rows.
        newHouseViewBuilder = new NewHouseViewBuilder(context, 0);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        NewHouse newHouse = getItem(position);


        return newHouseViewBuilder.getView(convertView, position, newHouse);
    }
}
