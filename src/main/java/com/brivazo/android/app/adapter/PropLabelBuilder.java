/*
 * Builds one row of a property list from a Property. It inflates or reuses the row layout, fills
 * the text, image, status and tag labels, applies read or unread colours and chooses which divider
 * to show. getView caches a ViewHolder in the row's tag so reused rows skip the view lookups, and
 * setHasRead relies on that same tag to recolour a row already on screen. The from string given to
 * the constructor switches between a compact chat-card form and the normal form.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.builder.BaseViewBuilder;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.controller.PropertyController;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

/**
 * 房源列表显示Label Builder
 *
 */

public class PropLabelBuilder extends BaseViewBuilder<Property> {

    /**
     * Values for dividerType, tested at the end of getView. LINE shows the thin bottom line, BLOCK
     * shows the bottom block on every row except position 0, and NULL hides both.
     */
    public final static int DIVIDER_TYPE_LINE  = 0;
    public final static int DIVIDER_TYPE_BLOCK = 1;
    public final static int DIVIDER_TYPE_NULL  = 2;

    /**
     * A value other than the three constants changes neither divider view, so a reused row keeps
     * whatever divider visibility it had before.
     */
    private int dividerType;

    /**
     * When this equals "fromChatCard" the row uses the chat-card form. When it is null or empty,
     * rows without characteristic tags get a grey fallback label.
     */
    private String from;

    /**
     * Leaves from null, which selects the normal row form and enables the fallback label.
     */
    public PropLabelBuilder(Context context, int dividerType) {

        super(context);

        this.dividerType = dividerType;
    }


    public PropLabelBuilder(Context context, int dividerType, String from) {

        super(context);

        this.dividerType = dividerType;
        this.from = from;
    }


    /**
     * Returns convertView, reusing it when non-null; a reused view must carry the ViewHolder set
     * by an earlier call, because its tag is cast without a check. Since rows are reused, most
     * visibilities, colours and labels are set on both branches. When item is null the row is
     * returned exactly as it was.
     */
    @Override
    public View getView(View convertView, int position, Property item) {

        ViewHolder vh = null;

        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.listitem_prop_label, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        } else {

            vh = (PropLabelBuilder.ViewHolder) convertView.getTag();
        }

        if (item != null) {

            Community community = item.getCommunity();

            // The title joins the district and block names with no separator, then a space and the
            // community name. getCommunity, getDistrict and getBlock must all be non-null here.
            vh.tvTitle.setText(
                item.getDistrict().getName() +
                item.getBlock().getName() +
                " " +
                community.getName()
            );

            vh.tvHouseType.setText(item.getHouseTypeString());
            vh.tvOrientation.setText(item.getOrientation());
            vh.tvArea.setText(item.getFloorArea() + "平");

            // The status and quality badges are set to GONE when their text is empty, so they take
            // no space in the row.
            if (TextUtils.isEmpty(item.getSimpleStatus())) {
                vh.tvStatus.setVisibility(View.GONE);
            } else {
                vh.tvStatus.setVisibility(View.VISIBLE);

                vh.tvStatus.setText(item.getSimpleStatus());
            }

            if (!TextUtils.isEmpty(item.getInventoryHouseType())) {
                vh.tvQualityImage.setVisibility(View.VISIBLE);
                vh.tvQualityImage.setText(item.getInventoryHouseType());
            } else {
                vh.tvQualityImage.setVisibility(View.GONE);
            }
            // The price and its unit are concatenated directly, with no space between them.
            vh.tvPrice2.setText(item.getPrice() + item.getPriceUnit());

            if (item.getImage() != null) {

                // The image size depends on from: 75x75 dp in the chat card and 87x70 dp
                // otherwise. The layout params are replaced on each bind, so a reused row gets the
                // size for its current form.
                if (!TextUtils.isEmpty(from) && "fromChatCard".equals(from)) {
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtil.dip2Px(75), ScreenUtil.dip2Px(75));
                    vh.ivImage.setLayoutParams(lp);

                } else {
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ScreenUtil.dip2Px(87), ScreenUtil.dip2Px(70));
                    vh.ivImage.setLayoutParams(lp);
                }

                ImageHelper.displayImage(item.getImage().getUrl(), ImageSize.w200, vh.ivImage);
            } else {
                // Clearing the drawable stops a reused row from showing the previous item's
                // picture.
                vh.ivImage.setImageDrawable(null);
            }


            // In the chat card the tag area is limited to one line and the recommendation text is
            // always hidden. Otherwise the tag area allows up to five lines and the text is shown
            // only when the item has a title.
            if (!TextUtils.isEmpty(from) && "fromChatCard".equals(from)) {
                vh.labelsContainer.setMaxLine(1);

                vh.tvRecommend.setVisibility(View.GONE);
            } else {

                vh.labelsContainer.setMaxLine(5);

                // 推荐给客户语
                if (!TextUtils.isEmpty(item.getTitle())) {
                    vh.tvRecommend.setVisibility(View.VISIBLE);
                    vh.tvRecommend.setText(item.getTitle());
                } else {
                    vh.tvRecommend.setVisibility(View.GONE);
                }
            }



            // 标签：地铁及特色标签

            vh.labelsContainer.removeAllViews();

            // The label container was emptied just above, so tags are rebuilt from scratch and a
            // reused row never keeps old ones. The metro label, when present, is always added
            // first.
            if (!TextUtils.isEmpty(community.getMetroString())) {
                // 地铁字符串
                TextView tv = (TextView) View.inflate(getContext(), R.layout.tag_new_house_listitem, null);

                // The bounds must be set before setCompoundDrawables, which draws the drawable
                // using its given bounds; here they are the drawable's minimum size.
                Drawable subway = getContext().getResources().getDrawable(R.drawable.icon_list_subway);

                subway.setBounds(0, 0, subway.getMinimumWidth(), subway.getMinimumHeight());

                tv.setCompoundDrawables(subway, null, null, null);
                tv.setCompoundDrawablePadding(3);
                tv.setText(community.getMetroString() + "号线");
                tv.setTextColor(getContext().getResources().getColor(R.color.agjPriceTextColor));
                tv.setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_red_stroke));
                // add the view
                vh.labelsContainer.addView(tv);
            }


            Resources res = getContext().getResources();


            // add characteristicTags
            if (null != item.getCharacteristicTags() && item.getCharacteristicTags().length > 0) {

                // Non-empty characteristic tags are added by PropertyController.setTagBg into the
                // same container, after the metro label. The grey placeholder is added only when
                // there are no tags and from is null or empty. With any from value, the container
                // may hold only the metro label or nothing.
                PropertyController.setTagBg(item.getCharacteristicTags(), vh.labelsContainer, getContext());


            } else if (TextUtils.isEmpty(from)){
                TextView tv = (TextView) View.inflate(getContext(), R.layout.tag_new_house_listitem, null);
                tv.setTextColor(res.getColor(R.color.agjGrayTextColor));
                tv.setText("猜你喜欢");

                vh.labelsContainer.addView(tv);
            }


            // 已读未读改变颜色
            if (item.hasRead()) {
                // Read items grey out the title, house type, area and orientation, which are the
                // same four views that setHasRead recolours. The else branch restores the default
                // colour so a reused row does not stay grey.
                vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
                vh.tvHouseType.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
                vh.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
                vh.tvOrientation.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            } else {
                vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
                vh.tvHouseType.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
                vh.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
                vh.tvOrientation.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
            }


            if (dividerType == DIVIDER_TYPE_LINE) {

                vh.vvBottomLine.setVisibility(View.VISIBLE);
                vh.viewBottom.setVisibility(View.GONE);
            } else if (dividerType == DIVIDER_TYPE_BLOCK) {

                vh.vvBottomLine.setVisibility(View.GONE);

                // With BLOCK dividers only the first row hides viewBottom; for example, positions
                // 1 and 2 show it.
                if (position == 0) {

                    vh.viewBottom.setVisibility(View.GONE);
                } else {

                    vh.viewBottom.setVisibility(View.VISIBLE);
                }
            } else if (dividerType == DIVIDER_TYPE_NULL) {

                vh.vvBottomLine.setVisibility(View.GONE);
                vh.viewBottom.setVisibility(View.GONE);
            }
        }


        return convertView;
    }



    static class ViewHolder {

        @InjectView(R.id.view_bottom)
        RelativeLayout viewBottom;

        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;

        @InjectView(R.id.tv_qualityImage)
        TextView tvQualityImage;

        @InjectView(R.id.tv_title)
        TextView tvTitle;

        @InjectView(R.id.tv_houseType)
        TextView tvHouseType;

        @InjectView(R.id.tv_area)
        TextView tvArea;

        @InjectView(R.id.tv_orientation)
        TextView tvOrientation;

        @InjectView(R.id.tv_price2)
        TextView tvPrice2;

        @InjectView(R.id.tv_status)
        TextView tvStatus;

        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;

        @InjectView(R.id.recommend_tv)
        TextView tvRecommend;

        @InjectView(R.id.labels_container)
        AutoNewLineView labelsContainer;

        ViewHolder(View v) {

            ButterKnife.inject(this, v);
        }
    }


    /**
     * Marks the item as read and greys the four text views that getView greys for read items,
     * without rebinding the rest of the row. If the tag holds no ViewHolder, a new one is injected
     * from convertView, which needs the row layout's ids to be present.
     */
    public static void setHasRead(View convertView, Property item) {

        ViewHolder vh = null;

        if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            vh = (ViewHolder) convertView.getTag();
        } else {

            vh = new ViewHolder(convertView);
        }
        item.setHasRead(true);

        vh.tvTitle.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvHouseType.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvArea.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvOrientation.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
    }
}
