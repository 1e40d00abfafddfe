/*
 * Renders SupportMessage notices in a list and reports taps to one registered listener. The
 * message type chooses between a follow-style block and a like or comment block. resetData
 * replaces the list contents in place. getItemView reuses a tagged ViewHolder when a row is
 * recycled, then rebinds the avatar, text and visibility from the message at that position. The
 * avatar reports onAvatarClick, while the comment text, the diary text and the whole row each
 * report onItemClick. Every click handler captures the message for that bind and reads the
 * listener at tap time.
 */
package com.brivazo.android.app.adapter.diary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.SupportMessage;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SupportNoticeAdapter extends BaseListAdapter<SupportMessage> {
    /**
     * Package-private and null until setOnSupportNoticeClickListener runs; each handler checks it
     * for null, so taps before registration do nothing.
     */
    OnSupportNoticeClickListener onSupportNoticeClickListener;

    public SupportNoticeAdapter(Context context, List<SupportMessage> values) {
        super(context, values);
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter. A null argument empties the list. The
     * method calls no notify method itself.
     */
    public void resetData(List<SupportMessage> values) {
        if (values != null) {
            if (mValues == null) {
                mValues = new ArrayList<SupportMessage>();
            }
            mValues.clear();
            mValues.addAll(values);
        } else {
            mValues.clear();
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_support_notice, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SupportMessage supportMessage = mValues.get(position);
        // An empty avatar URL skips loading and clears the image.
        if (!TextUtils.isEmpty(supportMessage.getUser().getAvatar())) {
            ImageHelper.displayImage(supportMessage.getUser().getAvatar(), ImageSize.s100x100, holder.ivItemSupportNoteAvatar);
        } else {
            // Clearing matters on recycled rows, where the image view would otherwise still show
            // the previous message's avatar.
            holder.ivItemSupportNoteAvatar.setImageDrawable(null);
        }
        // The message is also stored as the avatar view's tag, separate from the holder stored on
        // convertView.
        holder.ivItemSupportNoteAvatar.setTag(supportMessage);
        holder.ivItemSupportNoteAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSupportNoticeClickListener != null) {
                    onSupportNoticeClickListener.onAvatarClick(supportMessage);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Type "2" shows only the follow block, with the user's name followed by a fixed suffix
        // and the support time. Every other type shows the supports block instead.
        if ("2".equals(supportMessage.getType())) {
            // 关注提醒
            holder.viewSupportFollows.setVisibility(View.VISIBLE);
            holder.viewSupports.setVisibility(View.GONE);
            holder.tvItemSupportFollowsNoteName.setText(supportMessage.getUser().getName() + "关注了你");
            holder.tvItemSupportFollowsNoteDate.setText(supportMessage.getSupportTime());
        } else {
            holder.viewSupportFollows.setVisibility(View.GONE);
            holder.viewSupports.setVisibility(View.VISIBLE);
            holder.tvItemSupportNoteName.setText(supportMessage.getUser().getName());
            holder.tvItemSupportNoteDate.setText(supportMessage.getSupportTime());

            // A missing diary or empty content hides the text and blanks it, so a recycled row
            // shows no earlier diary text.
            if (supportMessage.getDiary() == null || TextUtils.isEmpty(supportMessage.getDiary().getContent())) {
                holder.tvItemSupportNoteContext.setVisibility(View.GONE);
                holder.tvItemSupportNoteContext.setText("");
            } else {
                holder.tvItemSupportNoteContext.setVisibility(View.VISIBLE);
                // Line breaks are removed so the diary text runs on as one line; for example
                // "a\nb" becomes "ab".
                holder.tvItemSupportNoteContext.setText(supportMessage.getDiary().getContent().replace("\n", ""));
            }

            // For types other than "1", "3" and "4", neither branch runs, and ivIcon and the
            // comment text keep the visibility they already had.
            if ("1".equals(supportMessage.getType())) {
                // 点赞
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.tvItemSupporCommentContent.setVisibility(View.GONE);
            } else if ("3".equals(supportMessage.getType()) || "4".equals(supportMessage.getType())) {
                // 评论
                holder.tvItemSupporCommentContent.setVisibility(View.VISIBLE);
                // A null comment becomes an empty string rather than being passed to setText.
                holder.tvItemSupporCommentContent.setText(TextUtils.isEmpty(supportMessage.getComment()) ? "" : supportMessage.getComment());
                holder.ivIcon.setVisibility(View.GONE);
            }
        }

        // These listeners are set on every bind, whichever block is visible, so hidden views still
        // carry a handler for the current message.
        holder.tvItemSupporCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSupportNoticeClickListener != null) {
                    onSupportNoticeClickListener.onItemClick(supportMessage);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.tvItemSupportNoteContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSupportNoticeClickListener != null) {
                    onSupportNoticeClickListener.onItemClick(supportMessage);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Tapping elsewhere in the row reports the same onItemClick as the text views. The avatar
        // has its own listener and reports onAvatarClick instead.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onSupportNoticeClickListener != null) {
                    onSupportNoticeClickListener.onItemClick(supportMessage);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.view_comment)
        LinearLayout viewComment;

        @InjectView(R.id.view_supports)
        RelativeLayout viewSupports;

        @InjectView(R.id.tv_item_support_follows_note_name)
        TextView tvItemSupportFollowsNoteName;

        @InjectView(R.id.tv_item_support_follows_note_date)
        TextView tvItemSupportFollowsNoteDate;

        @InjectView(R.id.view_support_follows)
        RelativeLayout viewSupportFollows;

        @InjectView(R.id.iv_item_support_note_avatar)
        RoundedImageView ivItemSupportNoteAvatar;

        @InjectView(R.id.tv_item_support_note_name)
        TextView tvItemSupportNoteName;

        @InjectView(R.id.tv_item_support_note_date)
        TextView tvItemSupportNoteDate;

        @InjectView(R.id.tv_item_support_comment_content)
        TextView tvItemSupporCommentContent;

        @InjectView(R.id.tv_item_support_note_context)
        TextView tvItemSupportNoteContext;

        @InjectView(R.id.iv_item_support)
        View ivIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setOnSupportNoticeClickListener(OnSupportNoticeClickListener onSupportNoticeClickListener) {
        this.onSupportNoticeClickListener = onSupportNoticeClickListener;
    }

    /**
     * onItemClick receives taps on the row, the comment text or the diary text; onAvatarClick
     * receives taps on the avatar image.
     */
    public interface OnSupportNoticeClickListener {
        public void onItemClick(SupportMessage supportMessage);

        public void onAvatarClick(SupportMessage supportMessage);
    }

}
