/*
 * Builds and fills one row of a property list from a Property. Inflated rows are reused through a
 * ViewHolder stored as the row's tag. getView inflates item_property only when no recycled view is
 * passed in, then rewrites the title, labels, tags, price, image, visit date, text colors and
 * divider, so a recycled row does not show the previous item's data. The divider type and optional
 * source string given to the constructor, plus positionRecommend set before binding, choose the
 * title layout and which divider is shown. setHasRead grays a row that is already on screen, using
 * the same gray getView applies to read items.
 */
package com.brivazo.android.app.adapter.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.controller.PropertyController;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 房源列表构建
 */
public class PropertyViewBuilder extends BaseViewBuilder<Property> {

    /**
     * Divider modes checked at the end of getView: LINE shows vvBottomLine, BLOCK shows the
     * viewBottom block, and NULL hides both.
     */
    public static final int DIVIDER_TYPE_LINE = 0;
    public static final int DIVIDER_TYPE_BLOCK = 1;
    public static final int DIVIDER_TYPE_NULL = 2;

    /**
     * Any value other than the three DIVIDER_TYPE constants leaves both divider views in whatever
     * state the recycled row already had.
     */
    private int dividerType;
    /**
     * Only the exact value "recommend" switches getView to the recommendation layout; null or any
     * other value takes the normal path.
     */
    private String from;

    public PropertyViewBuilder(Context context, int dividerType) {
        super(context);
        this.dividerType = dividerType;
    }

    public PropertyViewBuilder(Context context, int dividerType,String from) {
        super(context);
        this.dividerType = dividerType;
        this.from = from;
    }

    /** 记录推荐房源的位置，用于添加分割线 */
    private int positionRecommend = -1;
    /**
     * Call this before binding rows, because getView reads it to decide the BLOCK divider. With
     * the default of -1, positionRecommend + 1 is 0, so only the first row hides its block.
     */
    public void setPositionRecommend(int positionRecommend) {
        this.positionRecommend = positionRecommend;
    }
    @Override
    public View getView(View convertView, int position, Property property) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_property, null);
            vh = new ViewHolder(convertView);
            // Rounding is set only once, when the row is inflated; recycled rows keep their
            // rounding, which is why the else branch does not repeat it. It uses a 5 px corner
            // radius and a 0.1 transparent border, without circle cropping.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(Color.TRANSPARENT, 0.1f);
            roundingParams.setRoundAsCircle(false);
            vh.ivImage.getHierarchy().setRoundingParams(roundingParams);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Used without a null check both here and below, so every Property passed in needs a
        // community, a district and a block.
        Community community = property.getCommunity(); // 小区数据
        // 推荐标题
        if (!TextUtils.isEmpty(from)&&"recommend".equals(from)){ //推荐来源
            //区－商圈－小区
            vh.tvTitle.setText(property.getDistrict().getName()+property.getBlock().getName()+" "+community.getName());
            //推荐理由
            if (!TextUtils.isEmpty(property.getTitle())){
                // In recommend mode a non-empty title is shown as the recommendation text above
                // the type row, so that row's padding is removed. When the title is empty, the
                // recommendation text is hidden and the padding is 10dp top and 7dp bottom
                // instead.
                vh.tvRecommend.setVisibility(View.VISIBLE);
                vh.tvRecommend.setText(property.getTitle());
                vh.propertyTypeLayout.setPadding(0,0,0,0);
            }else{
                vh.tvRecommend.setVisibility(View.GONE);
                vh.propertyTypeLayout.setPadding(0, ScreenUtil.dip2Px(10),0,ScreenUtil.dip2Px(7));
            }
            //推荐的需要隐藏
            vh.tvCommunityName.setVisibility(View.GONE);
            // Recommend rows put the district, block and community into the title, so the separate
            // community line and the unit-price/distance field are hidden.
            vh.tvUnitPrice2.setVisibility(View.GONE);
        }else{
            // 展示标题规则 desc:recommendReason-specialTitle-community+bedrooms+floor
            if (TextUtils.isEmpty(property.getTitle())&&TextUtils.isEmpty(property.getRecommendReason())){
                if (!TextUtils.isEmpty(property.getTitle())) { //specialTitle
                    vh.tvTitle.setText(property.getTitle());
                }else{
                    vh.tvTitle.setText(community.getName() + " " + property.getBedroomsString() + " " + property.getFloor());
                }
            }else{
                // When at least one of the two is present, the recommendation reason wins over the
                // title; the title is used only when the reason is empty. When both are empty, the
                // branch above builds the title from community name, bedrooms string and floor.
                if (!TextUtils.isEmpty(property.getRecommendReason())) { //推荐理由
                    vh.tvTitle.setText(property.getRecommendReason());
                }else{
                    if (!TextUtils.isEmpty(property.getTitle())) { //specialTitle
                        vh.tvTitle.setText(property.getTitle());
                    }
                }
            }
            //隐藏推荐文字
            vh.tvRecommend.setVisibility(View.GONE);
            //正常小区显示完整小区名
            vh.tvCommunityName.setVisibility(View.VISIBLE);
            // The recommend branch hides these views, so they must be made visible again here, or
            // a recycled row keeps them hidden.
            vh.tvCommunityName.setText(property.getDistrict().getName()+property.getBlock().getName()+" "+community.getName());
            //正常显示距离或单价
            vh.tvUnitPrice2.setVisibility(View.VISIBLE);
            // A non-empty distance string means the list is in nearby mode. In that case the
            // distance is shown with a location icon; otherwise the unit price and its unit are
            // shown.
            if (TextUtils.isEmpty(property.getDistanceStr())) { // 无距离时展示单价
                vh.tvUnitPrice2.setText(property.getUnitPrice() + property.getUnitPriceUnit());
                // Clears the location icon that the distance branch may have left on a recycled
                // row.
                vh.tvUnitPrice2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {  // 附近范围展示距离
                vh.tvUnitPrice2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_location, 0, 0, 0);
                vh.tvUnitPrice2.setText(property.getDistanceStr());
            }
            // With neither a metro line nor characteristic tags, the tag area is empty, so the
            // type row gets extra space. The top value is 10dp converted with ScreenUtil.dip2Px,
            // and the bottom value 25 is passed unconverted in pixels.
            if (TextUtils.isEmpty(community.getMetroString())&&(property.getCharacteristicTags()==null||property.getCharacteristicTags().length==0)) {
                vh.propertyTypeLayout.setPadding(0, ScreenUtil.dip2Px(10),0,25);
            }else{
                vh.propertyTypeLayout.setPadding(0,0,0,0);
            }
        }


        vh.tvHouseType.setText(property.getHouseTypeString()); // 房型
        vh.tvOrientation.setText(property.getOrientation()); // 朝向
        // Floor area gets the "平" unit appended; for example, 89 becomes "89平".
        vh.tvArea.setText(property.getFloorArea() + "平"); // 建面

        // 房源状态
        if (TextUtils.isEmpty(property.getSimpleStatus())) {
            // Visibility is set in both branches because a recycled row may still hold the
            // previous item's state.
            vh.tvStatus.setVisibility(View.GONE);
        } else {
            vh.tvStatus.setVisibility(View.VISIBLE);
            vh.tvStatus.setText(property.getSimpleStatus());
        }
        // 房源类型标签
        if(!TextUtils.isEmpty(property.getInventoryHouseType())){
            // The inventory house type text is shown as a label on the image and hidden when
            // empty.
            vh.tvQualityImage.setVisibility(View.VISIBLE);
            vh.tvQualityImage.setText(property.getInventoryHouseType());
        }else{
            vh.tvQualityImage.setVisibility(View.GONE);
        }
        // Tags are added fresh on each bind. Without this clear, a recycled row would keep the
        // earlier item's tags plus the new ones.
        vh.tagsContainer.removeAllViews();

        // 地铁线路
        if (!TextUtils.isEmpty(community.getMetroString())) {
            // 地铁标签容器
            TextView tv = (TextView) View.inflate(getContext(), R.layout.tag_new_house_listitem, null);
            // 导入地铁图标
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_list_subway);
            // setCompoundDrawables draws with the bounds it is given, so the icon needs explicit
            // bounds, here its own minimum size; without them it would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 设置左边的地铁图标，且为原来的宽高
            tv.setCompoundDrawables(drawable, null, null, null);
            // 3 px gap between the subway icon and the line text.
            tv.setCompoundDrawablePadding(3);
            // The line suffix is appended; for example, a metro string "2" becomes "2号线".
            tv.setText(community.getMetroString() + "号线");
            tv.setTextColor(getContext().getResources().getColor(R.color.agjPriceTextColor));
            tv.setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_red_stroke)); // api>=16
            vh.tagsContainer.addView(tv);
        }
        // 房源标签
        if (property.getCharacteristicTags() != null && property.getCharacteristicTags().length > 0) {
            // PropertyController adds one styled view per characteristic tag to the same
            // container, after the metro tag if there is one.
            PropertyController.setTagBg(property.getCharacteristicTags(), vh.tagsContainer, getContext()); //设置房源标签
        }

        vh.tvPrice2.setVisibility(View.VISIBLE);
        // Price text is the price with its unit appended.
        vh.tvPrice2.setText(property.getPrice() + property.getPriceUnit()); // 售价
        if (property.getImage() != null) {
            // Images are requested at the w200 size from ImageHelper.
            ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.w200, vh.ivImage);
        } else {
            // Clearing the controller stops a recycled row from showing the previous item's image
            // when this property has none.
            vh.ivImage.setController(null);
        }
        // 看房时间
        if (!TextUtils.isEmpty(property.getVisitAt())) {

            // The visit time row is shown only when the property has a visit time; otherwise it is
            // hidden.
            vh.tvVisitDate.setVisibility(View.VISIBLE);
            vh.tvVisitDate.setText(property.getVisitAt());
        } else {
            vh.tvVisitDate.setVisibility(View.GONE);
        }

        // Read items get gray text. Unread items get black text, except the community name, which
        // uses a separate gray so it stays lighter than the title.
        if (property.hasRead()) {
            vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            vh.tvHouseType.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            vh.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            vh.tvOrientation.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            vh.tvCommunityName.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
        } else {
            vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjBlackColor));
            vh.tvHouseType.setTextColor(getContext().getResources().getColor(R.color.agjBlackColor));
            vh.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjBlackColor));
            vh.tvOrientation.setTextColor(getContext().getResources().getColor(R.color.agjBlackColor));
            vh.tvCommunityName.setTextColor(getContext().getResources().getColor(R.color.agjGrey2TextColor));
        }

        // Only DIVIDER_TYPE_BLOCK depends on position. LINE and NULL use the same divider on every
        // row.
        if (dividerType == DIVIDER_TYPE_LINE) {
            vh.vvBottomLine.setVisibility(View.VISIBLE);
            vh.viewBottom.setVisibility(View.GONE);
        } else if (dividerType == DIVIDER_TYPE_BLOCK) {
            vh.vvBottomLine.setVisibility(View.GONE);
            // 第一个item及推荐房源之后紧接的item不显示分隔块
            if (position != 0 && position != positionRecommend + 1) {
                // Example: with positionRecommend 3, rows 0 and 4 hide the block and every other
                // row shows it.
                vh.viewBottom.setVisibility(View.VISIBLE);
            } else {
                vh.viewBottom.setVisibility(View.GONE);
            }
        } else if (dividerType == DIVIDER_TYPE_NULL) {
            vh.vvBottomLine.setVisibility(View.GONE);
            vh.viewBottom.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Grays the key text of a row at once, for example right after it is tapped, without rebinding
     * the whole row. If the row has no ViewHolder tag, a new one is injected from the view. That
     * requires every id in the holder to exist, and the new holder is not stored as the tag.
     */
    public static void setHasRead(View convertView, Property property) {
        ViewHolder vh = null;
        if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) { // 有Holder
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder(convertView);
        }

        // Marking the model as read keeps the gray on the next getView, which picks its colors
        // from hasRead.
        property.setHasRead(true);
        vh.tvTitle.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvHouseType.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvArea.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvOrientation.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvCommunityName.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
    }

    /**
     * 房源类的ViewHolder
     */
    static class ViewHolder {

        /**
         * Each field is filled by ButterKnife from the row view using the id in its annotation.
         * vvBottomLine and viewBottom are the two divider views switched by dividerType.
         */
        @InjectView(R.id.view_bottom)
        RelativeLayout viewBottom; // 底部分割视图

        @InjectView(R.id.iv_image)
        SimpleDraweeView ivImage;

        @InjectView(R.id.tv_qualityImage)
        TextView tvQualityImage;

        @InjectView(R.id.tv_visit_date)
        TextView tvVisitDate;

        // 右半边部分的容器
        @InjectView(R.id.ll_right)
        LinearLayout llRight;

        @InjectView(R.id.tv_title)       // 标题
        TextView tvTitle;

        @InjectView(R.id.tv_houseType)   // 房型
        TextView tvHouseType;

        @InjectView(R.id.tv_area)       // 面积
        TextView tvArea;

        @InjectView(R.id.tv_orientation) // 朝向
        TextView tvOrientation;

        @InjectView(R.id.tv_price2)     // 售价
        TextView tvPrice2;

        @InjectView(R.id.tv_unitPrice2)     // 附近模式距离 | 单价
        TextView tvUnitPrice2;

        @InjectView(R.id.tv_communityName)     // 小区名称
        TextView tvCommunityName;

        @InjectView(R.id.view_prop_info_out)
        LinearLayout viewPropInfoOut; // 基础信息外部容器

        @InjectView(R.id.tv_status)
        TextView tvStatus; // 房源状态

        @InjectView(R.id.tags_container)
        AutoNewLineView tagsContainer; // 标签容器

        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine; // 底部分割线

        @InjectView(R.id.ll_property_type)
        LinearLayout propertyTypeLayout;

        @InjectView(R.id.recommend_tv)
        TextView tvRecommend;

        /**
         * Injects all annotated fields from the given row view. getView calls this once per
         * inflated row and stores the holder as the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
