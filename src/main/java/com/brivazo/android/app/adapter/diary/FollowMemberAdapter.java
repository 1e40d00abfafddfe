/*
 * Fills a list row for each Client with its avatar, name, time and a follow button, and forwards
 * button taps to one registered listener. getItemView inflates a row and tags it with a ViewHolder
 * only when no recycled view is passed in; otherwise it reuses the tag. It then rebinds every
 * field from the item at that position. The click handler captures that item and reads the
 * listener at tap time, so setOnFollowClickListener works whether it is called before or after
 * rows exist.
 */
package com.brivazo.android.app.adapter.diary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Client;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.FollowButtonView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 关注会员列表
 */
public class FollowMemberAdapter extends BaseListAdapter<Client> {
    private OnFollowClickListener onFollowClickListener;

    /**
     * Holds whichever holder was bound last; getItemView overwrites it on every call before using
     * it.
     */
    ViewHolder vh;

    public FollowMemberAdapter(Context context, List<Client> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_follow_member, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final Client item = getItem(position);
        ImageHelper.displayImage(item.getAvatar(), ImageSize.s100x100, vh.ivAvatar);
        vh.tvName.setText(item.getName());
        vh.tvTime.setText(item.getTime());
        // Only the values "1", "2" and "3" are passed to setStatus; for any other value the button
        // keeps whatever status it already had.
        switch (item.getFollowStatus()) {
            case "1":
                vh.btn.setStatus("1");
                break;
            case "2":
                vh.btn.setStatus("2");
                break;
            case "3":
                vh.btn.setStatus("3");
                break;
        }
        // Each bind sets a new listener that replaces the previous one, so a recycled row reports
        // the item it now shows.
        vh.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onFollowClickListener != null) {
                    onFollowClickListener.onFollowClick(item);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_avatar)
        ImageView ivAvatar;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.followBtn)
        FollowButtonView btn;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public interface OnFollowClickListener {
        public void onFollowClick(Client item);
    }
}
