/*
 * Binds each ConversationData in the conversation list to a recycled row showing the friend's
 * avatar, a display name with an optional status suffix, the last message's time, an unread badge,
 * a send-status icon and a one-line preview of the last message. getItemView inflates a row only
 * when none is passed in, caches its views in a ViewHolder stored as the view tag, and then
 * rebinds every field on each call because rows are reused. getNameTitle and appendStatus build
 * the name text. The preview is picked by the message content type, and several types are parsed
 * from JSON content with fastjson.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.chat.PropertyAssistant;
import com.brivazo.android.app.model.chat.PublicMultiCardMessage;
import com.brivazo.android.app.model.chat.PublicSingleCardMessage;
import com.brivazo.android.app.model.chat.RecommendPropCardMessage;
import com.brivazo.android.app.model.chat.SystemItemWithAction;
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
 * 会话列表 Adapter
 */
public class ConversationAdapter extends BaseListAdapter<ConversationData> {
    

    /**
     * Shared by every avatar: a placeholder while loading, the agent head image for empty or
     * failed URLs, disk and memory caching, and RGB_565 decoding, which uses two bytes per pixel
     * instead of the four of ARGB_8888.
     */
    DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.bg_empty_img)
    .showImageForEmptyUri(R.drawable.pic_agent_head)
    .showImageOnFail(R.drawable.pic_agent_head)
    .cacheOnDisc(true).cacheInMemory(true)
    .considerExifParams(true)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
    
    public ConversationAdapter(Context context, List<ConversationData> values) {
        super(context, values);

    }
    
    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(View convertView, int position) {
        ViewHolder holder = null;
        // A null convertView means a new row, so the views are looked up once and kept in the tag;
        // a recycled row takes its holder from that tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.listitem_chat_session, null);
            holder.iv_head     = (ImageView)convertView.findViewById(R.id.iv_head);
            holder.tv_unread_count = (TextView)convertView.findViewById(R.id.tv_unread_count);
            holder.tv_name     = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_time     = (TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_message  = (EmojiconTextView)convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // inflate 结束，数据绑定开始
        
        ConversationData data = this.getItem(position);

        // 会话图片
        ImageHelper.displayImage(data.getFriend().getImgUrl(), ImageSize.s100x100, holder.iv_head, headOptions);

        // 会话昵称
        holder.tv_name.setText((getNameTitle(data.getFriend())));
        // Must run after setText, because appendStatus appends to the current text; called first,
        // its suffix would be replaced by the name.
        appendStatus(holder.tv_name, data.getFriend());

        // 会话时间
        long time = DateUtil.getLongTime(data.getMessage().getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        // The created-at string is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a long time,
        // which ChatTimeUtil then formats for display.
        holder.tv_time.setText(ChatTimeUtil.getChatTime(time));

        // 显示未读消息的标志
        // 判断是否有未读消息,当有未读消息的时候显示
        if (data.getConversation().getUnreadCount() == 0) {
            // Visibility is set in both branches because a recycled row may still show the badge
            // from an earlier conversation.
            holder.tv_unread_count.setVisibility(View.GONE);
        } else {
           
            holder.tv_unread_count.setVisibility(View.VISIBLE);

            // 未读小的时候为正常显示，当数据大于99的时候显示99+
            if (data.getConversation().getUnreadCount() > 99) {
                // The badge is capped at "99+". For example, 150 unread shows "99+", while 99
                // shows "99".
                holder.tv_unread_count.setText("99+");
            } else {
                holder.tv_unread_count.setText(String.valueOf(data.getConversation().getUnreadCount()));
            }
               
        }
        
        // 重置状态显示
        holder.tv_message.setCompoundDrawables(null, null, null, null);
        
        // 会话状态
        // 是自己发的消息才显示状态
        if (data.getMessage().getIsFromMe() == 1) {

            //是草稿
            if (data.getMessage().getIsDraft() == 1) {
                // 清空状态
                holder.tv_message.setCompoundDrawables(null, null, null, null);
                // The red span covers only the prefix characters, range 0 to prefix.length() (4
                // here). The space and the draft content keep the default colour.
                String prefix = "[草稿]";
                String content = prefix + " " + data.getMessage().getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from
                // taking the red colour.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.chatRedColor)), 0,
                        prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//红色
                holder.tv_message.setText(style);
            } else {
                // 不是草稿
                switch (data.getMessage().getStatus()) {
                    // Only reached for the user's own non-draft messages. Status 0 shows a sending
                    // icon, 1 shows none, 2 shows a retry icon and any other value shows none.
                    // Rows for received messages keep the drawables cleared just above.
                    case 0:
                        // 正在发送
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.wl_list_icon_sending);
                        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
                        // nothing until bounds are set, so the bounds are set to the drawable's
                        // minimum size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        holder.tv_message.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 1:
                        // 发送成功,就可以隐藏
                        holder.tv_message.setCompoundDrawables(null, null, null, null);
                        break;
                    case 2:
                        // 发送失败,显示重发标志
                        Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.wl_list_icon_tryagain);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
                        holder.tv_message.setCompoundDrawables(mDrawable, null, null, null);
                        break;
                        
                    default:
                        // 默认清空状态
                        holder.tv_message.setCompoundDrawables(null, null, null, null);
                        break;
                }
            }
        }
        
        // 会话内容
        try {
            // Chooses the preview text. Types 2, 3, 14, 16, 18, 19 and 22 use fixed labels, and
            // types 4, 5, 7, 8 and 21 parse the JSON content. The outer catch stops a parse
            // failure in 4, 5 or 8 from breaking the row, leaving its text as it was. Types 7 and
            // 21 set their own fallback labels instead.
            switch (data.getMessage().getContentType()) {
                case 1:
                    // Repeats the draft test from the status block, so text type does not
                    // overwrite the red-prefixed draft text set there.
                    if (data.getMessage().getIsFromMe() == 1 && data.getMessage().getIsDraft() ==1) {
                        // 草稿的内容上方单独处理了
                    } else {
                        // 正常文字内容显示
                        holder.tv_message.setText(data.getMessage().getContent());
                    }
                    break;
                case 2:
                    holder.tv_message.setText("[图片]");
                    break;
                case 3: 
                    holder.tv_message.setText("[房源]");
                    break;
                case 5:
                    if (data != null && data.getMessage() != null) {
                        // The content is a PropertyAssistant JSON object, and only its text field
                        // is shown as the preview.
                        PropertyAssistant assistantMessage = JSON.parseObject(data.getMessage().getContent(), PropertyAssistant.class);
                        holder.tv_message.setText(assistantMessage.getText());
                    }
                    break;
                case 4:
                    PublicSingleCardMessage publicMessage = JSON.parseObject(data.getMessage().getContent(), PublicSingleCardMessage.class);
                    holder.tv_message.setText(publicMessage.getTitle());
                    break;
                case 8:
                    PublicMultiCardMessage publicMultiCardMessage = JSON.parseObject(data.getMessage().getContent(), PublicMultiCardMessage.class);
                    holder.tv_message.setText(publicMultiCardMessage.getText());
                    break;
                case 7:
                    if (data != null && data.getMessage() != null) {
                        try {
                            // This inner catch shows a fixed fallback label when the content
                            // cannot be parsed, rather than leaving the preview as it was.
                            SystemItemWithAction systemPublicMessage = JSON.parseObject(data.getMessage().getContent(),
                                SystemItemWithAction.class);
                            holder.tv_message.setText(systemPublicMessage.getText());
                        } catch (Exception e) {
                            holder.tv_message.setText("悦居团队消息");
                            e.printStackTrace();
                        }
                    }
                    break;
                case 14:
                    holder.tv_message.setText("我为您推荐了最新房源");
                    break;
                case 16:
                    holder.tv_message.setText("我为您推荐了最新房源");
                    break;
                case 21:
                    try {
                        // A parse failure shows a fixed recommended-property label instead.
                        RecommendPropCardMessage recommendPropCardMessage = JSON.parseObject(data.getMessage().getContent(), RecommendPropCardMessage.class);
                        holder.tv_message.setText(recommendPropCardMessage.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.tv_message.setText("[推荐房源]");
                    }
                    break;
                case 18:
                    holder.tv_message.setText("[约您看房]");
                    break;
                case 19:
                    holder.tv_message.setText("[新房]");
                    break;
                case 22:
                    holder.tv_message.setText("邀请你使用最新的找房方式, 找房更轻松");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    
    /**
     * session item缓存类
     */
    
    class ViewHolder {
        /**
         * Filled once per inflated row so that rebinding a recycled row skips repeated
         * findViewById calls.
         */
        ImageView iv_head;
        TextView tv_unread_count;
        TextView tv_name;
        TextView tv_time;
        EmojiconTextView tv_message;
    }

    
    /**
     * 获取对方姓名显示文案
     */
    private String getNameTitle(Friend friend) {
        // Prefers the alias. A null or empty alias falls back to the friend's name.
        return TextUtils.isEmpty(friend.getAlias()) ? friend.getName() : friend.getAlias();
    }
    

    
    
    /**
     * 如果用户是离职状态,在消息列表为加上 [已离职]
     */
    private void appendStatus(TextView tv, Friend friend) {
        // Only friend status 4 adds the suffix. Because it is appended after the name, the fixed
        // colour applies to the suffix alone.
        if (tv != null && friend != null) {
            if (friend.getStatus() == 4) {
                final String statusStr = "［已离职］";
                SpannableString spannableString = new SpannableString(statusStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#8D8C92"));
                // SPAN_EXCLUSIVE_INCLUSIVE would make text later appended at the span's end take
                // the same colour.
                spannableString.setSpan(span, 0, statusStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.append(spannableString);
            }
        }
    }
}
