/*
 * Shows a list of contacted brokers, one row per ContactBroker entry. getItemView reuses a
 * recycled row through the holder stored in its tag, or inflates a new row and binds its views
 * through ButterKnife. It then fills the last-action time and type, the broker's name and avatar,
 * an exclusive badge, and either a status text or call and chat icons, depending on the broker's
 * status. Because rows are recycled, every optional view is set visible or gone on each call.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.model.ContactBroker;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ContactedBrokerAdapter extends BaseListAdapter<ContactBroker> {

    /**
     * Labels are indexed by lastActionType minus one, so the type values 1 to 5 map onto these
     * five entries.
     */
    private String[] types = {
            "\u63d0\u4f9b\u8fc7\u5e26\u770b\u670d\u52a1",
            "\u7535\u8bdd\u8054\u7cfb",
            "\u5e26\u770b\u8fc7",
            "\u5fae\u804a\u8fc7",
            "\u5fae\u4fe1\u626b\u63cf"
    };

    public ContactedBrokerAdapter(Context context, List<ContactBroker> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, final int position) {

        final ViewHolder vh;

        // A null convertView means there is no row to recycle; the new holder is stored in the tag
        // so later calls skip the view lookups.
        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.listitem_mybroker, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();
        }

        final ContactBroker broker = mValues.get(position);

        // Every later step reads the broker, so an entry without one clears the row and is returned
        // before any field is bound.
        if (null == broker.getBroker()) {

            vh.tvName.setText("");
            vh.ivImage.setImageDrawable(null);
            vh.tvTime.setVisibility(View.GONE);
            vh.tvType.setVisibility(View.GONE);
            vh.ivLabel.setVisibility(View.GONE);
            vh.tvStatus.setVisibility(View.GONE);
            vh.ivCall.setVisibility(View.GONE);
            // Listeners are dropped too, because a recycled row could otherwise keep a listener
            // that dials or opens a chat for the broker it showed before.
            vh.ivCall.setOnClickListener(null);
            vh.ivWechat.setVisibility(View.GONE);
            vh.ivWechat.setOnClickListener(null);
            return convertView;
        }

        if (broker.getLastActionAt() != null && broker.getLastActionAt().length() > 0) {

            vh.tvTime.setText(broker.getLastActionAt());
            vh.tvTime.setVisibility(View.VISIBLE);
        } else {
            vh.tvTime.setVisibility(View.GONE);
        }

        // The range check guards the array index: type 1 shows types[0] and type 5 shows types[4],
        // while 0, negative values or 6 hide the label instead of throwing.
        if (broker.getLastActionType() > 0 && broker.getLastActionType() <= types.length) {

            vh.tvType.setText(types[broker.getLastActionType() - 1]);
            vh.tvType.setVisibility(View.VISIBLE);
        } else {
            vh.tvType.setVisibility(View.GONE);
        }

        vh.tvName.setText(broker.getBroker().getName());

        ImageHelper.displayImage(broker.getBroker().getImgUrl(), ImageSize.s250x250, vh.ivImage);

        // 专属顾问标识
        if (broker.getIsExclusive() == 1) {

            vh.ivLabel.setVisibility(View.VISIBLE);
        } else {
            vh.ivLabel.setVisibility(View.GONE);
        }

        // A broker status of 4 shows tvStatus and hides both contact icons; any other status hides
        // tvStatus and shows both icons with fresh listeners.
        if (broker.getBroker().getStatus() == 4) {

            vh.tvStatus.setVisibility(View.VISIBLE);
            vh.ivCall.setVisibility(View.GONE);
            vh.ivWechat.setVisibility(View.GONE);
        } else {

            vh.tvStatus.setVisibility(View.GONE);
            vh.ivCall.setVisibility(View.VISIBLE);
            // Each bind installs a new listener that captures this position's broker and replaces
            // whatever a recycled row held. The click records action "1-750005" and then dials the
            // broker's assigned phone.
            vh.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    ActionUtil.setAction("1-750005");

                    IntentUtil.startCall(mContext, broker.getBroker().getAssignedPhone());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            vh.ivWechat.setVisibility(View.VISIBLE);
            // Opens ChatActivity for this row's broker through ChatActivity.newIntent; unlike the
            // call icon, this click records no action.
            vh.ivWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    mContext.startActivity(
                            ChatActivity.newIntent(mContext, broker.getBroker())
                    );
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;

        @InjectView(R.id.tv_name)
        TextView tvName;

        @InjectView(R.id.tv_type)
        TextView tvType;

        @InjectView(R.id.tv_time)
        TextView tvTime;

        @InjectView(R.id.iv_call)
        ImageView ivCall;

        @InjectView(R.id.iv_label)
        ImageView ivLabel;

        @InjectView(R.id.iv_wechat)
        ImageView ivWechat;

        @InjectView(R.id.ll_call)
        LinearLayout llCall;

        // 经纪人不可联系
        @InjectView(R.id.tv_status)
        TextView tvStatus;

        private ViewHolder (View view) {
            ButterKnife.inject(this, view);
        }
    }
}
