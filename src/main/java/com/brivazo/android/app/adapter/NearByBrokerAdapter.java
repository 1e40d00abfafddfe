/*
 * Renders a list of brokers as rows showing avatar, name, star rating, a line of deal count and
 * reply rate, and an optional good-at line. getItemView inflates a row only when no recycled view
 * is passed in. It binds that row's child views once into a ViewHolder kept as the view's tag. On
 * every call it then overwrites each shown field from the broker at that position, so recycled
 * rows keep no stale text.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearByBrokerAdapter extends BaseListAdapter<Broker> {

    private boolean isShowDivider;

    public NearByBrokerAdapter(Context context, List<Broker> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        View view = convertView;
        ViewHolder vh;

        if (view == null) {
            view = View.inflate(getContext(), R.layout.listitem_broker, null);
            vh = new ViewHolder(view);
            // The tag carries the holder, so recycled rows skip the id lookups.
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // 获取当前渲染的对象数据
        Broker broker = mValues.get(position);

        // 名字
        vh.tvName.setText(broker.getName());

        // 评级
        vh.rbLavel.setRating(broker.getLevel());

        /*
         * 记录
         */
        vh.tvRecord.setText(
                broker.getDealCount() + "次成交 ｜ " +
                        broker.getWeiliaoReplyRatio() + "%回复率");

        /*
         * 擅长,null 判断
         */
        if (!TextUtils.isEmpty(broker.getGoodBusinessesStr())) {
            // For example, a broker whose string is 二手房 shows 擅长二手房. The else branch blanks the
            // field so a recycled row drops the old value.
            vh.tvGoodat.setText("擅长" +
                    broker.getGoodBusinessesStr());
        } else {
            // 复用的 item 不保留上一条的内容
            vh.tvGoodat.setText("");
        }

        // Assumes every broker has an avatar image object, since getUrl is called on it without a
        // check.
        ImageLoader.getInstance().displayImage(broker.getAvatarImage().getUrl(), vh.ivImage);

        return view;
    }

    /**
     * Fields stay package-visible because the generated injector in this package assigns them
     * directly.
     */
    static class ViewHolder {

        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.rb_lavel)
        RatingBar rbLavel;
        @InjectView(R.id.ll_right)
        LinearLayout llRight;
        @InjectView(R.id.tv_record)
        TextView tvRecord;
        @InjectView(R.id.tv_goodat)
        TextView tvGoodat;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;

        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
