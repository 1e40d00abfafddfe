/*
 * Builds a list row for a commission in the delegate-success state, reusing the sell-with-broker
 * row layout and binding code of its parent builder. getInstance keeps one shared instance and
 * re-initialises it with each row's commission and position. getView then inflates or recycles the
 * row, clears the top info background, and binds the base commission data followed by the broker
 * info.
 */
package com.brivazo.android.app.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Commission;

public class DelegateSuccessBuilder extends SellPropertyWithBrokerBuilder {

    private static DelegateSuccessBuilder builder;

    private DelegateSuccessBuilder() {
    }

    public static synchronized DelegateSuccessBuilder getInstance(Context context, Commission commission, int position) {
        if (builder == null) {
            builder = new DelegateSuccessBuilder();
        }

        builder.init(context, commission, position);

        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        DelegateSuccessItemHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_sellproperty_call, null);
            holder = new DelegateSuccessItemHolder();
            // Holder set-up runs in a fixed order: base fields, then broker views, then the call
            // container specific to this row type. All three read from the same inflated layout.
            initBaseHolder(convertView, holder);
            initBrokerView(convertView, holder);
            initDelegateSuccessHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (DelegateSuccessItemHolder) convertView.getTag();
        }

        // Set on every bind, recycled rows included, so the top info area is always transparent in
        // this row type.
        holder.llTopinfo.setBackgroundResource(R.color.transparent);

        bindDataBaseHolder(commission, holder);
        initBrokerInfo(holder, commission, true);

        return convertView;
    }

    private void initDelegateSuccessHolder(View convertView, DelegateSuccessItemHolder holder) {

        holder.llCall = (LinearLayout) convertView.findViewById(R.id.ll_call);
    }

    static class DelegateSuccessItemHolder extends SellPropertyWithBrokerHolder {
        LinearLayout llCall;
    }
}
