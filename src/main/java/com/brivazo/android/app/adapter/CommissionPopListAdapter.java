/*
 * Lists Commission values as single-line text rows. One chosen position is colored orange and all
 * others use the default text color.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Commission;

import java.util.List;

/**
 * 佣金列表内容
 *
 */
public class CommissionPopListAdapter extends BaseListAdapter<Commission> {

    /**
     * Index of the row to highlight. A value outside 0 to size minus 1, such as -1, highlights
     * nothing.
     */
    private int toHighLightPos;

    public CommissionPopListAdapter(Context ctx, List<Commission> values, int pos) {
        super(ctx, values);

        toHighLightPos = pos;
    }

    /**
     * Only stores the index. Rows already on screen keep their color until getItemView rebuilds
     * them.
     */
    public void setPosition(int pos) {
        toHighLightPos = pos;
    }

    @Override
    protected View getItemView(final View convertView, int position) {

        View row;

        ViewHolder viewHolder;

        // convertView is used to reuse its views when scrolled
        if (convertView == null) {
            row = View.inflate(getContext(), R.layout.listitem_pop_text, null);

            viewHolder = new ViewHolder(row);

            row.setTag(viewHolder);
        } else {
            row = convertView;

            viewHolder = (ViewHolder) row.getTag();
        }

        // Set the values
        Commission value = mValues.get(position);

        // Both branches set a color because a recycled row may still carry the orange from the
        // previously highlighted position.
        if (position == toHighLightPos) {
            viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.agjOrangeColor));
        } else {
            viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.agjDefaultTextColor));
        }

        // The row text is the result of the Commission's toString.
        viewHolder.tvTitle.setText(value.toString());

        return row;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
