/*
 * Shows one row per Broker: avatar, name, rating, deal count and visit count. Rows are recycled,
 * and a ViewHolder is kept in each row's tag. Tapping the select button passes that row's broker
 * to the registered OnBrokerSelectListener. Tapping the avatar opens a BrokerCardDialog, but only
 * when the adapter's context is a FragmentActivity. The listener field is read at click time, so a
 * listener set after rows are drawn still receives later taps.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.dialog.BrokerCardDialog;
import com.brivazo.android.app.model.Broker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropDemandSelectBrokerAdapter extends BaseListAdapter<Broker> {
    /**
     * Stays null until setOnBrokerSelectListener is called; select taps are ignored while it is
     * null.
     */
    OnBrokerSelectListener listener;

    public PropDemandSelectBrokerAdapter(Context context, List<Broker> values) {
        super(context, values);
    }

    public void setOnBrokerSelectListener(OnBrokerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;
        // The holder is created and tagged only when a row is first inflated; reused rows take it
        // from the tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_prop_demand_select_broker, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture this position's broker. Both listeners are
        // replaced on every bind, so a recycled row never reports the broker it showed before.
        final Broker broker = getItem(position);

        ImageLoader.getInstance().displayImage(broker.getAvatar(), vh.brokerAvatarIv);
        vh.brokerNameTv.setText(broker.getName());
        vh.brokerLevelRb.setRating(broker.getLevel());
        // Appending an empty string turns the count into text, so the CharSequence overload of
        // setText is used instead of the one that expects a resource id.
        vh.dealCountTv.setText(broker.getDealCount() + "");
        vh.visitCountTv.setText(broker.getVisitCount() + "");
        vh.selectBrokerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket the handler body, so the exit
                // call runs after the listener callback returns.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onBrokerSelect(broker);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        vh.brokerAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only a FragmentActivity provides the support fragment manager the dialog needs;
                // with any other context the tap does nothing.
                if (mContext instanceof FragmentActivity) {
                    BrokerCardDialog dialog = BrokerCardDialog.newInstance(broker);
                    FragmentActivity activity = (FragmentActivity) mContext;
                    dialog.show(activity.getSupportFragmentManager(), "dialog");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_brokerAvatar)
        ImageView brokerAvatarIv;

        @InjectView(R.id.tv_brokerName)
        TextView brokerNameTv;

        @InjectView(R.id.tv_visitCount)
        TextView visitCountTv;

        @InjectView(R.id.tv_dealCount)
        TextView dealCountTv;

        @InjectView(R.id.btn_select_broker)
        TextView selectBrokerBtn;

        @InjectView(R.id.rb_brokerLevel)
        RatingBar brokerLevelRb;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Implemented by the screen hosting the list to learn which broker the user picked.
     */
    public interface OnBrokerSelectListener {
        public void onBrokerSelect(Broker broker);
    }
}
