/*
 * Lists brokers for selection. Each row shows an avatar, a name and a relative time built from the
 * broker's last timestamp. getItemView gets the row holder back from the view tag, or creates and
 * tags it. It then loads the avatar through ImageHelper with the shared headOptions and sets the
 * name and time text.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SelectMyBrokerAdapter extends BaseListAdapter<Broker> {

    public SelectMyBrokerAdapter(Context context, List<Broker> values) {
        super(context, values);
    }

    /**
     * One option set is shared by all rows. It shows a placeholder while loading and the default
     * head picture for an empty URI or a failed load. It caches on disk and in memory and honors
     * EXIF orientation. It down-samples by an integer factor (IN_SAMPLE_INT) and decodes to
     * RGB_565, which takes 2 bytes per pixel against 4 for ARGB_8888.
     */
    DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.bg_empty_img)
    .showImageForEmptyUri(R.drawable.pic_agent_head)
    .showImageOnFail(R.drawable.pic_agent_head)
    .cacheOnDisc(true)
    .cacheInMemory(true)
    .considerExifParams(true)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();

    /**
     * Caches a row's child views. ButterKnife fills the annotated fields in the constructor.
     */
    static class ViewHolder {

        @InjectView(R.id.iv_image) RoundedImageView ivImage;
        @InjectView(R.id.tv_name) TextView tvName;
        @InjectView(R.id.iv_label) ImageView ivLabel;
        @InjectView(R.id.ll_title) LinearLayout llTitle;
        @InjectView(R.id.tv_time) TextView tvTime;
        @InjectView(R.id.tv_type) TextView tvType;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder vh;

        if (convertView == null) {
            // Inflated with no parent. The holder is then kept in the tag so recycled views can
            // skip the view lookups.
            convertView = View.inflate(getContext(), R.layout.listitem_select_my_broker, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The avatar is requested at the 100x100 size. The time text is DateUtil.getFormatDiffTime
        // of the broker's last timestamp against System.currentTimeMillis, with both boxed as Long
        // through Long.valueOf.
        Broker broker = getItem(position);
        
        //头像
        ImageHelper.displayImage(broker.getAvatar(),ImageSize.s100x100,vh.ivImage,headOptions);
        
        //姓名
        vh.tvName.setText(broker.getName());
        
        //最后联系时间
        vh.tvTime.setText(DateUtil.getFormatDiffTime(
                Long.valueOf(broker.getLastWechatTimestamp()),
                Long.valueOf(System.currentTimeMillis())));
        
        return convertView;
    }

}
