/*
 * Builds list rows for visit-feed entries. Each row shows the buyer's alias with whether they have
 * an intention, the buyer's content and the visit time. When the entry has a broker, the row also
 * shows the broker's avatar, name and a chat button. Rows are recycled through a ViewHolder kept
 * as the view's tag, and ButterKnife fills its fields from the row layout. The property id given
 * at construction is passed on to the chat screen that the button opens.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.VisitFeed;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 *
 *记录Adapter
 */
public class VisitFeedAdapter extends BaseListAdapter<VisitFeed> {

    /**
     * Property id, passed as a string to `ChatActivity.newIntent` when a row's chat button is
     * tapped.
     */
    private long propId;

    /**
     * Fixed type argument sent with `propId` in every chat intent this adapter builds.
     */
    private static final int SELLER_PROPERTY_ID_TYPE = 2;

    public VisitFeedAdapter(Context mContext, List<VisitFeed> values, long propId) {
        super(mContext, values);
        this.propId = propId;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder vh;

        // A new row inflates the layout and stores its holder as the tag. A recycled row reads
        // that tag back, so every `convertView` given here must have been made by this method.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.listitem_visitfeed, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling the row, such as a null buyer, is printed and swallowed. The
        // row is then returned partly filled and may still show a recycled row's old text.
        try {

            VisitFeed visitFeed = getItem(position);

            long id = visitFeed.getVisitId();

            // Example: alias "A" with `isWish` 0 gives "A：没有意向。", and any other `isWish` value
            // gives "A：有意向。". The buyer content is then appended after it.
            String textContent = visitFeed.getBuyer().getAlias() + "：" + (visitFeed.getIsWish() == 0 ? "没有" : "有") + "意向。";

            textContent += visitFeed.getBuyerContent();

            vh.tvContent.setText(textContent);

            vh.tvTime.setText("看房时间：" + visitFeed.getVisitAt());

            final Broker broker = visitFeed.getBroker();

            // The broker block is shown or hidden on every bind, so a recycled row does not keep a
            // previous entry's broker.
            if (broker != null) {
                vh.viewBroker.setVisibility(View.VISIBLE);

                ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, vh.ivBrokerAvatar);

                vh.tvBrokerName.setText("带看人：" + broker.getName());

                // A new listener replaces the old one on each bind and captures this row's broker.
                vh.tvBrokerChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Records this action code before the chat screen is started.
                        ActionUtil.setAction("1-920002");
                        getContext().startActivity(ChatActivity.newIntent(getContext(), broker, "" + propId, SELLER_PROPERTY_ID_TYPE));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            } else {
                vh.viewBroker.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds one row's views. The constructor has ButterKnife fill the annotated fields from the
     * given row view.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.iv_broker_avatar)
        RoundedImageView ivBrokerAvatar;
        @InjectView(R.id.tv_broker_name)
        TextView tvBrokerName;
        @InjectView(R.id.tv_broker_chat)
        TextView tvBrokerChat;
        @InjectView(R.id.view_broker)
        View viewBroker;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
