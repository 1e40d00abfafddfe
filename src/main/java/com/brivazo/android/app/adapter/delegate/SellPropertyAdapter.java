package com.brivazo.android.app.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;

import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Commission;

import java.util.List;

public class SellPropertyAdapter extends BaseListAdapter<Commission> {

    private long lastTime;


    @SuppressLint("UseSparseArrays")
    public SellPropertyAdapter(Context context, List<Commission> messages) {
        super(context, messages);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result other than IGNORE_ITEM_VIEW_TYPE to be in 0..9 here; a status outside that
        // range breaks view recycling.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the commission status, so a recycled convertView always comes from a
        // row with the same status. A null row is not recycled.
        Commission item = mValues.get(position);
        if (item == null) {
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
        return item.getCommissionStatus();
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View view;

        if (getItem(position) == null) {
            view = new View(mContext);
        } else {
            switch (getItemViewType(position)) {
                case SellItemType.TYPE_WAIT:
                    view = WaitItemBuilder.getInstance(mContext, getItem(position), position).getView(convertView);
                    break;
                case SellItemType.TYPE_DELEGATE_SUCCESS:
                    view = DelegateSuccessBuilder.getInstance(mContext, getItem(position), position).getView(convertView);
                    break;
                // These four statuses share one layout and one builder.
                case SellItemType.TYPE_ON_SELL:
                case SellItemType.TYPE_CANCEL_DELEGATE:
                case SellItemType.TYPE_SOLD:
                case SellItemType.TYPE_OFF_SELL:
                    view = OnSellItemBuilder.getInstance(mContext, getItem(position), position).getView(convertView);
                    break;
                // Any other status is drawn as a waiting row.
                default:
                    view = WaitItemBuilder.getInstance(mContext, getItem(position), position).getView(convertView);
                    break;
            }
        }

        return view;
    }
}
