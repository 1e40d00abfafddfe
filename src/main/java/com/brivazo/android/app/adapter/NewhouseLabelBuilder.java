/*
 * Builds the list card for one NewHouse: cover image, price, title, district and block, an
 * optional opening date and discount, feature tags, a recommendation badge and a divider. The
 * constructor fixes the divider style, whether the badge shows, and a source string; the value
 * "fromChatCard" switches to a compact card with a smaller image and one tag line. getView binds a
 * possibly recycled row through a tagged holder, and setHasRead later grays an already shown row
 * without a rebind.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.builder.BaseViewBuilder;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.controller.PropertyController;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class NewhouseLabelBuilder extends BaseViewBuilder<NewHouse>{

    /**
     * Divider styles: LINE shows the bottom line, BLOCK shows a top spacer above every row but the
     * first, and NULL shows neither.
     */
    public static final int DIVIDER_TYPE_LINE = 0;
    public static final int DIVIDER_TYPE_BLOCK = 1;
    public static final int DIVIDER_TYPE_NULL = 2;

    private int dividerType;
    private boolean isShowTag = false;//是否显示新房推荐标签 true 显示，false为不显示 (如："新房"字样icon)
    //来源，为fromChatCard时按聊天卡片的缩略样式显示
    private String from;


    public NewhouseLabelBuilder(Context context, int dividerType) {
        super(context);
        this.dividerType = dividerType;
    }

    public NewhouseLabelBuilder(Context context, int dividerType,boolean isShowTag,String from) {
        super(context);
        this.dividerType = dividerType;
        this.isShowTag = isShowTag;
        this.from = from;
    }

    @Override
    public View getView(View convertView, int position, NewHouse newHouse) {

        ViewHolder vh;

        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.listitem_newhouse_label, null);

            vh = new ViewHolder(convertView);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }


        //使用setLayoutParams需要外面的layout是RelativeLayout类型
        if (newHouse.getCoverImage() != null) {
            //根据来源动态设置ImageView的宽度和高度
            if (!TextUtils.isEmpty(from) && "fromChatCard".equals(from)) {
                // Sizes are set only when a cover exists: 75 by 75 dp for chat cards, 110 by 85 dp
                // otherwise.
                vh.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        ScreenUtil.dip2Px(75), ScreenUtil.dip2Px(75)));
            }else {
                vh.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        ScreenUtil.dip2Px(110), ScreenUtil.dip2Px(85)));
            }


            // The image is requested at the w200 size whichever display size was chosen above.
            ImageHelper.displayImage(newHouse.getCoverImage(), ImageSize.w200, vh.ivImage);
        }

        // Tag rows are capped at one line for chat cards and at five elsewhere, and the cap is set
        // again on every bind.
        if (!TextUtils.isEmpty(from) && "fromChatCard".equals(from)) {
            vh.tagsContainer.setMaxLine(1);
        }else {
            vh.tagsContainer.setMaxLine(5);
        }

        vh.tvTitle.setText(newHouse.getTitle());
        vh.tvPrice.setText(newHouse.getUnitPrice());

        // District and block names are joined with two spaces between them.
        vh.tvDistrictBlock.setText(newHouse.getDistrictName() + "  " + newHouse.getBlockName());

        // The opening date is shown with "开盘" appended, so a date string D becomes "D开盘"; an empty
        // or null date hides the label.
        if (!TextUtils.isEmpty(newHouse.getSellingDate())) {
            vh.tvExchangeTime.setVisibility(View.VISIBLE);
            vh.tvExchangeTime.setText(newHouse.getSellingDate() + "开盘");
        }else {
            vh.tvExchangeTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(newHouse.getDiscountDesc())) {
            vh.tvSale.setVisibility(View.VISIBLE);
            vh.tvSale.setText(newHouse.getDiscountDesc());
        }else {
            vh.tvSale.setVisibility(View.GONE);
        }


        //顺便把 标签 tag 做个判空处理
        vh.tagsContainer.removeAllViews();
        // The container is emptied first so a reused row drops its old tags; PropertyController
        // fills it only for a non-empty tag array.
        if (newHouse.getTags() != null && newHouse.getTags().length > 0) {
            PropertyController.setTagBg(newHouse.getTags(), vh.tagsContainer,getContext());
        }

        if (isShowTag) {
            vh.tvNewHouseTag.setVisibility(View.VISIBLE);
        }else {
            vh.tvNewHouseTag.setVisibility(View.GONE);
        }

        // Read rows use the gray text color for title and location, and unread rows the default
        // color; this runs on every bind so a reused row does not keep the other state.
        if (newHouse.hasRead()) {
            vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            vh.tvDistrictBlock.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
        }else {
            vh.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
            vh.tvDistrictBlock.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
        }

        if (dividerType == DIVIDER_TYPE_LINE) {

            vh.vvBottomLine.setVisibility(View.VISIBLE);
            vh.viewTop.setVisibility(View.GONE);

        }else if (dividerType == DIVIDER_TYPE_BLOCK) {

            vh.vvBottomLine.setVisibility(View.GONE);

            // With BLOCK, position 0 hides the spacer so the list starts without a gap, and rows
            // 1, 2 and on show it.
            if (position == 0) {
                vh.viewTop.setVisibility(View.GONE);
            } else {
                vh.viewTop.setVisibility(View.VISIBLE);
            }
        } else if ( dividerType == DIVIDER_TYPE_NULL) {

            vh.vvBottomLine.setVisibility(View.GONE);
            vh.viewTop.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Marks the model read and grays the title, location and opening-time text of a row that is
     * already bound. It reuses the row's tagged holder when there is one; otherwise it binds a new
     * holder to the view without storing it as the tag.
     */
    public static void setHasRead(View convertView, NewHouse newHouse) {

        ViewHolder vh;

        if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {

            vh = (ViewHolder) convertView.getTag();

        } else {

            vh = new ViewHolder(convertView);
        }

        newHouse.setHasRead(true);

        vh.tvTitle.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvDistrictBlock.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
        vh.tvExchangeTime.setTextColor(convertView.getResources().getColor(R.color.agjGrayTextColor));
    }

    static class ViewHolder {
        @InjectView(R.id.view_top)          RelativeLayout      viewTop;

        @InjectView(R.id.iv_image)          RoundedImageView    ivImage;
        @InjectView(R.id.tv_price)          TextView            tvPrice;
        @InjectView(R.id.tv_title)          TextView            tvTitle;
        @InjectView(R.id.tv_district_block) TextView            tvDistrictBlock;
        //开盘时间
        @InjectView(R.id.tv_exchange_time)  TextView            tvExchangeTime;

        @InjectView(R.id.tv_new_house_tag)  TextView            tvNewHouseTag;
        @InjectView(R.id.tags_container)    AutoNewLineView     tagsContainer;

        @InjectView(R.id.tv_sale)            TextView            tvSale;

        @InjectView(R.id.vv_bottom_line)    View                vvBottomLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
