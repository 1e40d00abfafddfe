package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.utils.ChatTimeUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.chat.client.model.ConversationData;
import com.brivazo.chat.client.model.Friend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * Conversation list rows: avatar, display name, time of the last message, unread badge and a
 * one-line preview of the last message.
 */
public class AlarmConversationAdapter extends BaseListAdapter<ConversationData> {

    /**
     * The same placeholder shows while loading, for an empty URI and on failure. RGB_565 uses 2
     * bytes per pixel instead of 4 and keeps no alpha.
     */
    DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_user_empty)
            .showImageForEmptyUri(R.drawable.ic_user_empty)
            .showImageOnFail(R.drawable.ic_user_empty).cacheOnDisc(true)
            .cacheInMemory(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public AlarmConversationAdapter(Context context,
            List<ConversationData> values) {
        super(context, values);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and kept in the tag. Recycled rows reuse
        // the holder, so every field below must be set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_alarm_session, null);

            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_unread_count = (TextView) convertView.findViewById(R.id.tv_unread_count);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_message = (EmojiconTextView) convertView.findViewById(R.id.tv_message);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConversationData listItem = getItem(position);

        // head
        ImageHelper.displayImage(listItem.getFriend().getImgUrl(), ImageSize.w100, holder.iv_head,
                headOptions);

        // username
        holder.tv_name.setText(getNameTitle(listItem.getFriend()));

        // The pattern must match the createdAt text exactly, field by field.
        long time = DateUtil.getLongTime(listItem.getMessage().getCreatedAt(),
                "yyyy-MM-dd HH:mm:ss");
        holder.tv_time.setText(ChatTimeUtil.getChatTime(time));

        // 消息数
        if (listItem.getConversation().getUnreadCount() == 0) {
            holder.tv_unread_count.setVisibility(View.GONE);
        } else {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(String.valueOf(listItem.getConversation().getUnreadCount()));
        }

        // 自己发出的消息在前面显示标记
        if (listItem.getMessage().getIsFromMe() == 1) {
            // The draft prefix is 4 characters, so only characters 0 to 4 of "[草稿] content" are
            // coloured red.
            if (listItem.getMessage().getIsDraft() == 1) {
                // 草稿
                String preString = "[草稿]";
                String mContent = preString + " " + listItem.getMessage().getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(mContent);
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                        R.color.chatRedColor)), 0, preString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_message.setText(style);

            } else {
                // 按当前消息的Status，在消息前面显示相应的状态图标
                switch (listItem.getMessage().getStatus()) {
                    case 1:
                        holder.tv_message.setCompoundDrawables(null, null, null, null);
                        break;
                    case 2:
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to its minimum size first.
                        Drawable mDrawable = mContext.getResources().getDrawable(
                                R.drawable.wl_list_icon_tryagain);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                                mDrawable.getMinimumHeight());
                        holder.tv_message.setCompoundDrawables(mDrawable, null, null, null);
                        break;
                    case 0:
                        Drawable drawable = mContext.getResources().getDrawable(
                                R.drawable.wl_list_icon_sending);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        holder.tv_message.setCompoundDrawables(drawable, null, null, null);
                        break;
                    default:
                        break;
                }
            }
        }

        // 根据显示不同的Content
        switch (listItem.getMessage().getContentType()) {
            case 1:
                // For an own draft the text is left alone, so the red draft prefix set above is
                // not overwritten.
                if (listItem.getMessage().getIsFromMe() == 1
                        && listItem.getMessage().getIsDraft() == 1) {
                    // 如果是草稿就没有必要再显示了
                } else {
                    // 显示自己和服务器的正常文本消息
                    holder.tv_message.setText(listItem.getMessage().getContent());
                }
                break;
            case 2:
                // Images and property cards show a fixed label instead of their content.
                holder.tv_message.setText("[图片]");
                break;
            case 3:
                holder.tv_message.setText("[房源]");
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * 得到要显示给用户的名字</br>
     * 
     * @return 有备注时返回备注，否则返回名字
     */
    private String getNameTitle(Friend friend) {
        // An alias that is null or empty falls back to the friend's name.
        return TextUtils.isEmpty(friend.getAlias()) ? friend.getName() : friend
                .getAlias();
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_unread_count;
        TextView tv_name;
        TextView tv_time;
        EmojiconTextView tv_message;
    }

}
