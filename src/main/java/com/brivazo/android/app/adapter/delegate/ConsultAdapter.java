/*
 * Lists consultations as rows showing the buyer's phone number, the consultation time with a fixed
 * suffix, and a call button. Rows are recycled through a ViewHolder stored as the view's tag and
 * bound with ButterKnife when first inflated. The call button starts a phone call to the buyer's
 * number only when both the buyer and the number are present.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Consult;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ConsultAdapter extends BaseListAdapter<Consult> {
    public ConsultAdapter(Context context, List<Consult> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        final Consult consult = mValues.get(position);

        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_consult, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A missing buyer passes null, which a TextView shows as empty text.
        vh.tvTelNumber.setText(consult.getBuyer() != null ? consult.getBuyer().getPhone() : null);
        // The time value is turned into text and followed directly by a fixed suffix, with no
        // separator.
        vh.tvIntentDetail.setText(consult.getTime() + "咨询");

        // Set anew on every bind and capturing this row's consult, so a recycled row calls the
        // buyer it now shows.
        vh.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (consult.getBuyer() != null && consult.getBuyer().getPhone() != null) {
                    IntentUtil.startCall(mContext, consult.getBuyer().getPhone());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_tel_number)
        TextView tvTelNumber;
        @InjectView(R.id.tv_intent_detail)
        TextView tvIntentDetail;
        @InjectView(R.id.tv_call)
        TextView tvCall;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;
        /**
         * ButterKnife.inject fills the annotated fields from the row view through the matching
         * ViewInjector.
         */
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
