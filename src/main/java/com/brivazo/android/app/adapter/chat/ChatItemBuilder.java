/*
 * Base for the per-type chat row renderers used by the chat adapter. init copies one row's
 * context, message, peer, time-header map, position and callback into fields; the subclass's
 * getView then builds or recycles that row from them, and the helpers here read the same fields.
 * initBaseHolder finds the shared views and binds avatars and click handlers for left or right
 * rows, isShowTime shows or hides the time header, and updateSendStatus shows sending progress or
 * a retry icon. Because init replaces the fields each time, every getView must follow its own
 * init.
 */
package com.brivazo.android.app.adapter.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.ChatTimeUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

/**
 * 聊天列表 每种消息的显示视图构造类
 */
public abstract class ChatItemBuilder {

    protected Context context;

    protected LayoutInflater mInflater;

    protected OnMessageListener onMessageListener;

    protected Message msg;

    protected HashMap<Integer, Boolean> isShowTimes;

    protected int position;

    protected Friend friend;

    /**
     * Avatar options for the peer on left rows. Empty or failed URLs show the agent head drawable;
     * images are cached in memory and on disk and decoded as RGB_565 with in-sample scaling to
     * save memory.
     */
    DisplayImageOptions chatHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_empty_white_img)
            .showImageForEmptyUri(R.drawable.pic_agent_head)
            .showImageOnFail(R.drawable.pic_agent_head)
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Same settings for the current user's avatar on right rows, with a different fallback
     * drawable.
     */
    DisplayImageOptions chatRightHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_empty_white_img)
            .showImageForEmptyUri(R.drawable.wl_default_img)
            .showImageOnFail(R.drawable.wl_default_img)
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Must precede getView. The inflater is taken again from the passed context on each call.
     */
    protected void init(Context context, Message msg, Friend friend, HashMap<Integer, Boolean> isShowTimes, int position, OnMessageListener onMessageListener) {
        this.context = context;
        this.msg = msg;
        this.friend = friend;
        this.isShowTimes = isShowTimes;
        this.position = position;
        this.onMessageListener = onMessageListener;

        mInflater = LayoutInflater.from(context);
    }

    public abstract View getView(View convertView);

    /**
     * 支持左右消息的初始化方法
     *
     * @param holder
     * @param view
     */
    protected void initBaseHolder(BaseViewHolder holder, View view) {
        // 0 selects the left layout, bound to the peer's avatar; 1 selects the right layout, which
        // also has the progress bar and retry icon. Any other value leaves the holder's views
        // unset.
        switch (msg.getIsFromMe()) {
            case 0:
                // 左重用视图
                holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
                holder.iv_head = (RoundedImageView) view.findViewById(R.id.iv_head);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);

                ImageHelper.displayImage(friend.getImgUrl(), ImageSize.s100x100, holder.iv_head, chatHeadOptions);

                holder.iv_head.setOnClickListener(onLeftIconClickListener);

                break;
            case 1:
                // 右重用视图
                holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
                holder.iv_head = (RoundedImageView) view.findViewById(R.id.iv_head);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.pb_msg = (ProgressBar) view.findViewById(R.id.pb_msg);
                holder.iv_tryagain = (ImageView) view.findViewById(R.id.iv_tryagain);

                // Right rows show the logged-in user's avatar from BrivazoApp.getUser_2(), not the
                // peer's.
                ImageHelper.displayImage(BrivazoApp.getUser_2().getImgUrl(), ImageSize.s100x100, holder.iv_head, chatRightHeadOptions);

                holder.iv_head.setOnClickListener(onRightIconClickListener);
                holder.iv_tryagain.setOnClickListener(onTryAgainListener);

                break;
        }
    }

    /**
     * 根据 isShowTime 显示或隐藏消息时间
     *
     * @param isShowTime
     * @param holder
     */
    protected void isShowTime(boolean isShowTime, BaseViewHolder holder) {
        if (isShowTime) {
            // Parses createdAt with the same pattern the adapter's initTimeMap uses, then formats
            // it for display.
            long msgTime = DateUtil.getLongTime(msg.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");

            holder.tv_time.setText(ChatTimeUtil.getChatTime(msgTime));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
    }

    /**
     * 支持左右消息的更新消息发送状态的方法
     *
     * @param holder
     */
    protected void updateSendStatus(BaseViewHolder holder) {
        // Only own messages have the spinner and retry views. These are found by initBaseHolder's
        // right branch, which must already have run on this holder.
        if (msg.getIsFromMe() == 1) {
            // Tags the retry icon with the row position, so the callback receiving the tapped view
            // can find which message to resend.
            holder.iv_tryagain.setTag(position);

            // 0 shows the spinner, 1 hides both views and 2 shows the retry icon. Any other status
            // leaves visibility as the recycled view had it.
            switch (msg.getStatus()) {
                case 0:
                    holder.pb_msg.setVisibility(View.VISIBLE);
                    holder.iv_tryagain.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.pb_msg.setVisibility(View.GONE);
                    holder.iv_tryagain.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.pb_msg.setVisibility(View.GONE);
                    holder.iv_tryagain.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Reads onMessageListener at click time, so it calls whichever callback the latest init
     * stored.
     */
    private View.OnClickListener onLeftIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            onMessageListener.onClickLeftIcon(v);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Only brackets the click with the trace calls; no callback is invoked.
     */
    private View.OnClickListener onRightIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Hands the tapped retry icon, tagged with its row position, to the callback.
     */
    private View.OnClickListener onTryAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            onMessageListener.onTryAgain(v);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    // 以下定义重用视图的基类
    static class BaseViewHolder {
        /**
         * Views shared by left and right rows. pb_msg and iv_tryagain are found only by
         * initBaseHolder's right branch, while subclasses such as the broker card set tv_time
         * directly.
         */
        RelativeLayout rl_content;
        ImageView iv_head;
        TextView tv_time;
        ProgressBar pb_msg;
        ImageView iv_tryagain;
    }

}
