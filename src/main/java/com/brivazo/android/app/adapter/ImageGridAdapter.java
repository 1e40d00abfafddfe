/*
 * Shows image thumbnails in a GridView and sizes that grid from the image count at construction.
 * The constructor converts fixed dp sizes to pixels. setColumsAndWidth then picks either one large
 * column or two or three small columns, sets the spacing and grid width, and records the cell size
 * in itemWidth. getItemView then makes each image cell square at that size.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.imageupload.model.BaseImage;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<BaseImage> {

    // 要显示的图标大小，dip
    private final int smallSizeWidth;
    private final int largeSizeWidth;
    private final int spacing;
    private int itemWidth;

    /**
     * The grid this adapter reconfigures; its layout params must already exist when the
     * constructor runs.
     */
    private GridView gridView;

    public ImageGridAdapter(Context context, List<BaseImage> values, GridView gridView) {
        super(context, values);

        this.gridView = gridView;

        this.smallSizeWidth = ScreenUtil.dip2Px(80);
        this.largeSizeWidth = ScreenUtil.dip2Px(190);
        this.spacing = ScreenUtil.dip2Px(6);


        // Default cell size. An empty or null list returns early from the layout step, which keeps
        // this value and leaves the grid untouched.
        this.itemWidth = this.smallSizeWidth;

        // This is the only call, since the method is private, so the layout reflects the list size
        // at construction time.
        setColumsAndWidth();
    }

    /**
     * 获取数据列表
     * @return
     */
    public List<BaseImage> getValues()
    {
        // Returns the backing list itself, not a copy. Changing it later does not rerun the column
        // layout.
        return this.mValues;
    }

    /**
     * 设置列数和列宽
     * 如果图片是1张显示大图
     * 如果图片是2张或4张，显示两列
     * 其他情况显示三列
     */
    private void setColumsAndWidth()
    {
        if (this.mValues == null || this.mValues.size() <= 0) {
            return;
        }

        if (this.mValues.size() == 1) {

            this.itemWidth = this.largeSizeWidth;
            // One image gets a single 190dp column with no spacing, and the grid is exactly as
            // wide as the image.
            this.gridView.getLayoutParams().width = this.itemWidth;
            this.gridView.setNumColumns(1);

            this.gridView.setHorizontalSpacing(0);
            this.gridView.setVerticalSpacing(0);


        } else {
            this.itemWidth = this.smallSizeWidth;

            // Two or four images use two columns, 2*80 + 6 = 166dp wide. Any other count of two or
            // more uses three columns, 3*80 + 2*6 = 252dp wide, in pixels.
            if (this.mValues.size() == 2 || this.mValues.size() == 4) {

                this.gridView.setNumColumns(2);
                this.gridView.getLayoutParams().width = this.itemWidth * 2 + this.spacing;

            } else {
                this.gridView.setNumColumns(3);

                this.gridView.getLayoutParams().width = this.itemWidth * 3 + this.spacing * 2;

            }

            this.gridView.setHorizontalSpacing(this.spacing);
            this.gridView.setVerticalSpacing(this.spacing);

        }

        this.gridView.setColumnWidth(this.itemWidth);
    }

    @Override
    protected View getItemView(View convertView, int position) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row position is kept on the image view's tag.
        holder.itemGridImage.setTag(position);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.itemGridImage.getLayoutParams();

        // The cast requires the image's parent in item_grid_image to be a RelativeLayout. Width
        // and height both take itemWidth, so every cell is square.
        param.height = param.width = this.itemWidth;
        ImageHelper.displayImage(getItem(position).getThumbnail(), ImageSize.w200, holder.itemGridImage);

        return convertView;
    }

    static class ViewHolder {


        @InjectView(R.id.item_grid_image)
        ImageView itemGridImage;

        ViewHolder(View view) {
            // Find all views
            ButterKnife.inject(this, view);
        }
    }

}
