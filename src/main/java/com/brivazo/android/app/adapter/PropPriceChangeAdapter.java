/*
 * Shows a list of PropPriceChange entries, one row each with the sale price, the date and the size
 * of the change. getItemView reuses the row and its cached ViewHolder, then formats the price with
 * a prefix and suffix and colours the change by its sign.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.PropPriceChange;

import java.util.List;

/**
 * 降价提醒
 *
 */

public class PropPriceChangeAdapter extends BaseListAdapter<PropPriceChange> {
    public PropPriceChangeAdapter(Context context, List<PropPriceChange> value) {
        super(context, value);

    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(
                    getContext(),
                    R.layout.listitem_price_change,
                    null
            );

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PropPriceChange  entity = getItem(position);
        // 设置售价
        vh.priceTv.setText("售"+entity.getPrice()+"万");
        // 设置变化日期
        vh.dateTv.setText(entity.getDate());
        // 设置降价提醒
        float value = entity.getChange();

        // A positive change is shown as a rise in red. Zero and negative values fall to the else
        // branch and show as a drop in green using the absolute value; for example, -3.5 gives
        // "降价3.5万" and 0 gives "降价0.0万".
        if (value > 0) {
            vh.changeTv.setText("涨价"+value+"万");
            vh.changeTv.setTextColor(mContext.getResources().getColor(R.color.agjRedColor));
        } else {
            vh.changeTv.setText("降价"+Math.abs(value)+"万");
            vh.changeTv.setTextColor(mContext.getResources().getColor(R.color.agjGreenColor));
        }

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife in the constructor. The private constructor is still
     * reachable from getItemView because the class is nested.
     */
    static class ViewHolder {

        @InjectView(R.id.tv_change)
        TextView changeTv;
        @InjectView(R.id.tv_price)
        TextView priceTv;
        @InjectView(R.id.tv_date)
        TextView dateTv;

        private ViewHolder(View v) {
            ButterKnife.inject(this, v);


        }
    }
}
