/*
 * Builds each row of a client list: an avatar image, the client's name, two optional count texts,
 * a one-line summary of what the client wants to buy, and a bottom divider whose style is chosen
 * in the constructor. Each call to getItemView reuses the row's ViewHolder from the view tag, then
 * formats the buy summary as simple HTML in which selected price, layout and location tags are
 * wrapped in an orange font tag, and renders it with Html.fromHtml. The divider type decides which
 * of the two bottom views shows.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.SimilarClient;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.CommonUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 *   发现-找客户 列表页适配器
 */
public class DiscoverySimilarClientAdapter extends BaseListAdapter<SimilarClient> {

    public static final int DIVIDER_TYPE_LINE = 0;
    public static final int DIVIDER_TYPE_BLOCK = 1;
    public static final int DIVIDER_TYPE_NULL = 2;

    /**
     * One of the three DIVIDER_TYPE values, read on every bind.
     */
    private int dividerType;


    public DiscoverySimilarClientAdapter(Context context, List<SimilarClient> values, int dividerType) {
        super(context, values);
        this.dividerType = dividerType;
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_discovery, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SimilarClient client = getItem(position);

        // 小头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_empty_img)
                .showImageForEmptyUri(R.drawable.pic_agent_head)
                .showImageOnFail(R.drawable.pic_agent_head)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The image options are rebuilt on each bind: a placeholder while loading and the
        // pic_agent_head drawable for an empty or failed URL, with disk and memory caching and
        // RGB_565 bitmaps; the avatar is requested at the 100x100 size.
        String avatar = client.getUser().getAvatar();
        ImageHelper.displayImage(avatar, ImageSize.s100x100, viewHolder.avatar, options);

        // 客户昵称
        viewHolder.clientName.setText(client.getUser().getName());

        // 浏览过类似房源套数
        if (!TextUtils.isEmpty(client.getViewInventory())) {
            // Each count text is shown only when its string is non-empty and hidden otherwise, so
            // a recycled row never keeps an older client's value.
            viewHolder.browseTv.setVisibility(View.VISIBLE);
            viewHolder.browseTv.setText(client.getViewInventory());
        } else {
            viewHolder.browseTv.setVisibility(View.GONE);
        }

        // 实际到访类似房源套数
        if (!TextUtils.isEmpty(client.getIndeedInventory())) {
            viewHolder.visitTv.setVisibility(View.VISIBLE);
            viewHolder.visitTv.setText(client.getIndeedInventory());
        } else {
            viewHolder.visitTv.setVisibility(View.GONE);
        }

        // 购房需求
        StringBuilder wantBuyStr = new StringBuilder();
        // Every appended name ends with the enumeration comma, inside the font tag when
        // highlighted, so the last one is trimmed below; with no demand the text stays just this
        // prefix and neither trim applies.
        wantBuyStr.append("想买：");
        PropDemand wantBuy = client.getWantBuy();
        if (wantBuy != null) {
            // 价格
            PropertyTag price = wantBuy.getPrice();
            // 户型
            PropertyTag bedroom = wantBuy.getBedroom();
            // 位置标签
            List<Location> locations = wantBuy.getLocations();

            if (price != null) {
                if (price.isSelected()) {
                    // A selected tag is wrapped in a font tag whose color is the orange resource
                    // converted to an HTML color string; unselected tags are appended as plain
                    // text.
                    wantBuyStr.append("<font color='" + CommonUtil.toHtmlColor(mContext, R.color.agjOrangeColor) + "'>");
                    wantBuyStr.append(price.getName()).append("、</font>");
                } else {
                    wantBuyStr.append(price.getName()).append("、");
                }
            }
            if (bedroom != null) {
                if (bedroom.isSelected()) {
                    wantBuyStr.append("<font color='" + CommonUtil.toHtmlColor(mContext, R.color.agjOrangeColor) + "'>");
                    wantBuyStr.append(bedroom.getName()).append("、</font>");
                } else {
                    wantBuyStr.append(bedroom.getName()).append("、");
                }
            }
            for (Location block : locations) {
                if (block.isSelected()) {
                    wantBuyStr.append("<font color='" + CommonUtil.toHtmlColor(mContext, R.color.agjOrangeColor) + "'>");
                    wantBuyStr.append(block.getLocationName()).append("、</font>");
                } else {
                    wantBuyStr.append(block.getLocationName()).append("、");
                }
            }
        }

        // 清除最后顿号
        if (wantBuyStr.charAt(wantBuyStr.length() - 1) == '、') {
            // Last name plain: the trailing comma is the final character and is dropped.
            wantBuyStr.deleteCharAt(wantBuyStr.length() - 1);
        } else if (wantBuyStr.toString().endsWith("、</font>")) {
            // Last name highlighted: the string ends with the comma plus the 7-character closing
            // tag, so deleting the range length-8 to length-7 removes just the comma, e.g.
            // ...X、</font> becomes ...X</font>.
            wantBuyStr.delete(wantBuyStr.length() - 8, wantBuyStr.length() - 7);
        }

        // fromHtml turns the font tags into colored spans for the TextView.
        viewHolder.demandTv.setText(Html.fromHtml(wantBuyStr.toString()));


        // 设置底部分隔线
        if (dividerType == DIVIDER_TYPE_LINE) {
            // Each divider branch sets both views, because recycled rows keep their previous
            // visibility; a dividerType outside the three constants changes neither.
            viewHolder.vvBottomLine.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.GONE);
        } else if (dividerType == DIVIDER_TYPE_BLOCK) {
            // In block mode the spacing block is hidden only for the first row.
            viewHolder.vvBottomLine.setVisibility(View.GONE);
            // 第一条数据不显示底部间隔
            if (position == 0) {
                viewHolder.viewBottom.setVisibility(View.GONE);
            } else {
                viewHolder.viewBottom.setVisibility(View.VISIBLE);
            }
        } else if (dividerType == DIVIDER_TYPE_NULL) {
            viewHolder.vvBottomLine.setVisibility(View.GONE);
            viewHolder.viewBottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_client_avatar)
        RoundedImageView avatar;
        @InjectView(R.id.tv_client_name)
        TextView clientName;
        @InjectView(R.id.tv_client_demand)
        TextView demandTv;
        @InjectView(R.id.tv_client_browse)
        TextView browseTv;
        @InjectView(R.id.tv_client_visit_prop)
        TextView visitTv;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;
        @InjectView(R.id.view_bottom)
        RelativeLayout viewBottom;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
