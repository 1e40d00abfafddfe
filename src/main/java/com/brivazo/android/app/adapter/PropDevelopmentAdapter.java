/*
 * Shows one row per VisitedRecordItem with its visit time and description. It also decides whether
 * the broker avatar is shown and whether the row can be tapped. Only when the record's broker is
 * non-null, has a non-zero id, and isDetail is true do the avatar and the description both open
 * BrokerInfoActivity for that broker, after recording an action code. In every other case the
 * avatar is hidden. The two-argument constructor leaves isDetail at true, and the four-argument
 * one takes its value from isBrokerClickable.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.VisitedRecordItem;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PropDevelopmentAdapter extends BaseListAdapter<VisitedRecordItem> {
	/**
	 * Defaults to true, so adapters built with the two-argument constructor make broker rows
	 * clickable.
	 */
	private boolean isDetail = true;
	private Property property;

	public PropDevelopmentAdapter(Context context, List<VisitedRecordItem> values) {
		super(context, values);
	}

    public PropDevelopmentAdapter(Context context, List<VisitedRecordItem> values, boolean isBrokerClickable, Property property) {
        super(context, values);
        this.isDetail = isBrokerClickable;
        this.property = property;
    }

	@Override
	protected View getItemView(View convertView, int position) {

		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_prop_development, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		VisitedRecordItem development = getItem(position);
		final Broker broker = development.getBroker();

		vh.timeTv.setText(development.getVisitTime());

        // A broker id of 0 counts as no broker, the same as a null broker, and hides the avatar.
        if (broker != null && broker.getId() != 0) {
            if (isDetail) {
                vh.contentTv.setClickable(true);
                // LinkMovementMethod lets link spans in the description respond to touches; the
                // click listener below handles taps elsewhere on the text.
                vh.contentTv.setMovementMethod(LinkMovementMethod.getInstance());

                vh.contentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Both tap targets record the same action code before starting the broker
                        // screen, so either path produces the same recorded action.
                        ActionUtil.setAction("1-100063");
                        getContext().startActivity(BrokerInfoActivity.newIntent(getContext(), broker.getId()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                vh.ivBrokerAvatar.setVisibility(View.VISIBLE);
                // The avatar is loaded at the 100x100 image size into a view that was just made
                // visible, because a recycled row may have hidden it.
                ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, vh.ivBrokerAvatar);
                vh.ivBrokerAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ActionUtil.setAction("1-100063");
                        getContext().startActivity(BrokerInfoActivity.newIntent(getContext(), broker.getId()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                vh.ivBrokerAvatar.setVisibility(View.GONE);
            }
        } else {
            vh.ivBrokerAvatar.setVisibility(View.GONE);
        }

		// Set after the branching, so the description is shown whatever the broker state is.
		vh.contentTv.setText(development.getDesc());

        return convertView;
	}

    /**
     * Maps a record type to an icon: 1 gives the foot icon, 2 the write icon, and 3 the photo
     * icon. Any other value, such as 0 or 9, falls through to the examine icon.
     */
    private int getIconResId(int type) {
		switch (type) {
		case 1:
			return R.drawable.icon_nearest_foot;
		case 2:
			return R.drawable.icon_nearest_write;
		case 3:
			return R.drawable.icon_nearest_photo;
		default:
			return R.drawable.icon_nearest_examine;
		}
	}

	static class ViewHolder {

		@InjectView(R.id.iv_broker_avatar)
		ImageView ivBrokerAvatar;

		@InjectView(R.id.tv_time)
		TextView timeTv;

		@InjectView(R.id.tv_content)
		TextView contentTv;

		private ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
