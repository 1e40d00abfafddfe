/*
 * Fills the list rows that show the progress entries of a delegation, one DelegatePropDynamic per
 * row. Each row shows the broker's avatar and name, the creation time formatted by DateUtil and
 * the description. Rows are recycled through a ViewHolder stored as the view's tag, whose fields
 * ButterKnife binds from the @InjectView ids. Tapping an avatar opens the broker's info page,
 * using the Broker object stored as the avatar's tag.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.DelegatePropDynamic;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 委托进行中动态列表
 *
 */
public class SellTraceAdapter extends BaseListAdapter<DelegatePropDynamic> {

    /**
     * Whether rows show their bottom divider; it is applied only when a row view is first
     * inflated, not when a recycled row is rebound.
     */
    private boolean isShowDivider = true;

    public SellTraceAdapter(Context context, List<DelegatePropDynamic> values) {
        super(context, values);
    }

    @Override
    public View getItemView(View convertView, int position) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is nothing to recycle; the holder is then stored as
        // the tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_sell_trace, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
            if (isShowDivider == false) {
                viewHolder.vvBottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.vvBottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each entry needs a broker with an avatar image, since getBroker and getAvatarImage are
        // dereferenced without null checks.
        DelegatePropDynamic prop = mValues.get(position);
        viewHolder.tvListitemName.setText(prop.getBroker().getName());

        ImageHelper.displayImage(prop.getBroker().getAvatarImage().getUrl(), ImageSize.s100x100, viewHolder.ivListitemImage);
        // The broker is stored on the avatar itself, so the listener reads the broker currently
        // bound to that view at click time.
        viewHolder.ivListitemImage.setTag(prop.getBroker());
        viewHolder.ivListitemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Object tagObj = v.getTag();
                // A tap on an avatar whose tag is not a Broker does nothing.
                if (tagObj != null && tagObj instanceof Broker) {
                    Broker broker = (Broker) tagObj;
                    mContext.startActivity(BrokerInfoActivity.newIntent(mContext, broker.getId()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.tvListitemTime.setText(DateUtil.getSimpleDateAndTime(prop.getCreatedAt()));
        viewHolder.tvListitemDesc.setText(prop.getDesc());

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_listitem_image)
        RoundedImageView ivListitemImage;
        @InjectView(R.id.tv_listitem_name)
        TextView tvListitemName;
        @InjectView(R.id.tv_listitem_time)
        TextView tvListitemTime;
        @InjectView(R.id.tv_listitem_desc)
        TextView tvListitemDesc;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
