/*
 * Builds the list row for a sale listing that is still waiting to be delegated, using one shared
 * builder instance. getInstance must be called before getView, because it loads the context,
 * commission and type into that instance through init. Each call replaces the values left by the
 * previous one.
 */
package com.brivazo.android.app.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Commission;

/**
 * 出售待委托虚拟房源列表
 *
 */
public class WaitItemBuilder extends SellPropertyItemBuilder {

    /**
     * 出售待委托虚拟房源列表
     *
     */
    static class WaitItemHolder extends BaseViewHolder {

        ImageView imgLoading;
        TextView tvLoadingNumber;

        TextView tvLoadingTime;
    }

    private WaitItemBuilder() {
    }

    /**
     * Single shared instance, created lazily inside the synchronized getInstance.
     */
    private static WaitItemBuilder builder;

    public synchronized static WaitItemBuilder getInstance(Context context, Commission commission, int type) {
        if (builder == null) {
            builder = new WaitItemBuilder();
        }

        builder.init(context, commission, type);
        return builder;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        WaitItemHolder holder = null;
        // A new row inflates the loading layout and fills the base holder fields through
        // initBaseHolder before being tagged; a recycled row reuses its tagged holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_sellproperty_loading, null);
            holder = new WaitItemHolder();
            initBaseHolder(convertView, holder);
            initWaitItemHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (WaitItemHolder) convertView.getTag();
        }
        // The top info background is reset to transparent on every bind, recycled rows included;
        // the data then comes from the commission set by the latest getInstance call.
        holder.llTopinfo.setBackgroundResource(R.color.transparent);
        bindDataBaseHolder(commission, holder);

        return convertView;
    }

    private void initWaitItemHolder(View view, WaitItemHolder holder) {


    }

}
