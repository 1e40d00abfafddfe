/*
 * Renders image chat messages. It picks a right or left bubble by sender, loads the picture from
 * an http URL or a local file path, and sizes the ImageView to the bitmap's aspect ratio. Decoded
 * bitmaps are kept in a caller-supplied LinkedHashMap keyed by list position, so a rebound row
 * reuses its bitmap instead of reloading it. loadImg's callback either shows the bitmap or only
 * caches it, depending on whether the ImageView still carries the position it was loaded for. One
 * instance is reinitialised by getInstance before every getView.
 */
package com.brivazo.android.app.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedDrawable;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 图片聊天ChatItem Builder
 * 
 */
public class ImageItemBuilder extends ChatItemBuilder {
    
    /**
     * Static and replaced on every getInstance call. putImageCache writes into the caller's own
     * map, so the caller owns the cache's lifetime.
     */
    private static LinkedHashMap<Integer, Bitmap> bitmapCaches;
    private static ImageItemBuilder builder;
    
    private ImageItemBuilder() {}
    
    public static synchronized ImageItemBuilder getInstance(Context context, 
            Message msg, 
            Friend friend, 
            HashMap<Integer, 
            Boolean> times, 
            int position, 
            LinkedHashMap<Integer, Bitmap> caches,
            OnMessageListener onMessageListener) {
        
        if (builder == null) {
            builder = new ImageItemBuilder();
        }
        
        bitmapCaches = caches;
        builder.init(context, msg, friend, times, position, onMessageListener);
        return builder;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(View convertView) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            
            if (msg.getIsFromMe() == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right_no_padding, null);
            } else {
                convertView = mInflater.inflate(R.layout.chat_item_left_no_padding, null);
            }
            
            holder = new ImageViewHolder();
            initBaseHolder(holder, convertView);
            
            // The inflated root is cast directly, so the root of chat_content_img must be an
            // ImageView.
            holder.iv_image   = (ImageView) mInflater.inflate(R.layout.chat_content_img, null);
            holder.rl_content.addView(holder.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // inflate 结束，数据绑定开始
        updateSendStatus(holder);
        // 是否显示时间
        isShowTime(isShowTimes.get(position), holder);

        DevUtil.e("imgdbg", msg.getContent());
        // 图片大小处理
        holder.iv_image.setTag(position);
        // The position tag is set before any load starts, so async callbacks can tell whether this
        // ImageView was recycled for another row. A cache hit applies the bitmap at once.
        if (bitmapCaches.containsKey(position)) {
            processBitmap(position, holder.iv_image, bitmapCaches.get(position));
        } else {
            
            // 判断消息图片是发送本地uri(发送未成功的图片)还是接收的网络图片
            if (msg.getContent().startsWith("http://")) { // 加载网络图片
                
                // 加载图片, 拿到尺寸后加入缓存
                loadImg(position, msg.getContent(), holder.iv_image);
                 
                loadImg(position, msg.getContent(), holder.iv_image);
                
            } else { // 加载本地图片
                loadImg(position, "file://" + msg.getContent(), holder.iv_image);
            }
        }
        
        // The position tag on rl_content tells onImage which item was tapped.
        holder.rl_content.setOnClickListener(onImageClickListener);
        holder.rl_content.setTag(position);
        return convertView;
    }
    
    /**
     * One listener is shared by all rows. It forwards the tapped view, which carries the position
     * tag.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            onMessageListener.onImage(v);
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    
    private void processBitmap(int position, ImageView iv_image, Bitmap bm) {
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        
        // The image's longer side is 37.5% of the screen width. For example, on a 1080-pixel-wide
        // screen imgWidth is 405.
        int imgWidth = (int)((float)context.getResources().getDisplayMetrics().widthPixels * 0.375);
            
        // With imgWidth 405, an 800x600 bitmap becomes 405x303 (405*600/800, truncated) and a
        // 600x800 bitmap becomes 303x405. A square bitmap takes the else branch and becomes
        // 405x405.
        if (bm.getWidth() > bm.getHeight()) {
            lp.width = imgWidth;
            lp.height = (imgWidth * bm.getHeight()) / bm.getWidth();
        } else {
            lp.width = (imgWidth * bm.getWidth()) / bm.getHeight();
            lp.height = imgWidth;
        }
        
        RoundedDrawable roundedDrawable = new RoundedDrawable(bm);
        // The 3-dip corner radius is converted to pixels, so corners look the same on every screen
        // density.
        roundedDrawable.setCornerRadius(ScreenUtil.dip2Px(3));
        
        iv_image.setImageDrawable(roundedDrawable);
        
        // Re-putting a key already in a LinkedHashMap keeps its original insertion place, so a
        // cache hit does not make an entry newer.
        putImageCache(position, bm);
    }

    private void loadImg(final int position, final String imageUrl, final ImageView imageViewHolder) {
        // No ImageView is passed to the loader, so the bitmap appears only through processBitmap
        // in the completion callback. Start, failure and cancel are ignored.
        ImageHelper.displayImage(imageUrl, ImageSize.w400, new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                
            }
            
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
                // equals compares values, so the check holds for any position. If the view now
                // carries another position, the bitmap is only cached for later.
                if (Integer.valueOf(position).equals(imageViewHolder.getTag())) {
                    processBitmap(position, imageViewHolder, bm);
                } else {
                    putImageCache(position, bm);
                }
            }
            
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                
            }
        });

    }

    /**
     * 将bitmap放入缓存, 超过15张时移除最早放入的一张
     * 
     * @param position
     * @param bm
     */
    private void putImageCache(int position, Bitmap bm) {
        // Evicts the first key in insertion order once the map holds 15 entries. For example, with
        // positions 0 to 14 inserted in order, adding 15 removes 0. The keys are copied into a
        // list only to reach that first one.
        Set<Map.Entry<Integer, Bitmap>> entrySet = bitmapCaches.entrySet();
        if (entrySet.size() >= 15) {
            int removeKey;
            ArrayList<Integer> keys = new ArrayList<Integer>();
            for (Map.Entry<Integer, Bitmap> entry : entrySet){ 
                keys.add(entry.getKey());
            } 
            removeKey = keys.get(0);
            bitmapCaches.remove(removeKey);
        }
        
        bitmapCaches.put(position, bm);
    }
     
    static class ImageViewHolder extends BaseViewHolder {
        ImageView iv_image;
    }
}
