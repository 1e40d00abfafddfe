/*
 * Lists intended buyers. Each row shows the buyer's surname in place of an image, the alias with
 * the formatted phone, and the demand text. Rows are inflated once, bound to a ButterKnife
 * ViewHolder kept as the view's tag, and refilled from the list item on each call.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.IntendBuyer;

import java.util.List;

public class IntendBuyerAdapter extends BaseListAdapter<IntendBuyer> {

    public IntendBuyerAdapter(Context context, List<IntendBuyer> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        IntendBuyer buyer = mValues.get(position);

        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_intent, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The surname is shown as text in the image slot.
        vh.tvImage.setText(buyer.getBuyer().getSurname());
        // Alias and formatted phone are joined by two spaces; for example, alias "Buyer" and phone
        // "123 4567" give "Buyer  123 4567".
        vh.tvTelNumber.setText(buyer.getBuyer().getAlias() + "  " + buyer.getBuyer().getFormatPhone());
        vh.tvConsultContent.setText(buyer.getDemand());

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_image)
        TextView tvImage;
        @InjectView(R.id.tv_tel_number)
        TextView tvTelNumber;
        @InjectView(R.id.tv_consult_content)
        TextView tvConsultContent;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
