/*
 * Shows one image page for a pager: the constructor inflates a preview layout (the edit variant
 * when editMode is true) and keeps its progress bar and zoomable PhotoView, then loadData loads
 * the image and, in edit mode, fills the photo-type label and wires the modify button. Remote URLs
 * show the progress bar while the loader runs, and any other string is read as a local file path.
 * Tap and modify events go to listeners the owner sets.
 */
package com.brivazo.android.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.image.PhotoView;
import com.brivazo.android.app.widget.image.PhotoViewAttacher;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * PagerAdapter 的 ViewPager item
 * 
 *
 */

@SuppressLint("InflateParams")
public class ViewPagerItem extends FrameLayout {

    private final LayoutInflater inflater;
    private View v;
    private ProgressBar v_pb; // Layout里的ProgressBar
    private PhotoView v_iv; // Layout里的ImageView
    private DisplayImageOptions options;
    /**
     * Fixed at construction; it picks the layout and decides whether the two edit-only text views
     * exist, since they stay null otherwise.
     */
    private boolean mIsEditMode = false;
    private OnModifyClickListener onModifyClickListener;
    private TextView tv_image_type;
    private TextView tv_type_modify;

    @SuppressLint("InflateParams")
    public ViewPagerItem(Context context, boolean editMode) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mIsEditMode = editMode;

        if (!mIsEditMode) {
            v = inflater.inflate(R.layout.item_image_preview, null);
        } else {
            v = inflater.inflate(R.layout.item_image_preview_edit, null);

            tv_image_type = (TextView) v.findViewById(R.id.tv_image_type);
            tv_type_modify = (TextView) v.findViewById(R.id.tv_type_modify);
        }

        v_pb = (ProgressBar) v.findViewById(R.id.v_vp_item_pb);
        v_iv = (PhotoView) v.findViewById(R.id.v_vp_item_iv);

        addView(v);

        // Images are cached in memory and on disk, rotated by EXIF data, decoded as RGB_565 (two
        // bytes per pixel, no alpha) and stretched to the target. An empty URI shows the black
        // page drawable and a failed load shows the lost-photo icon.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.bg_black_page_corn)
                .showImageOnFail(R.drawable.icon_photo_lose).build();
    }

    /**
     * url must not be null, because loadBitmap calls startsWith on it; images is only read in edit
     * mode, where its tag may be null.
     */
    public void loadData(BaseImage images, String url) {
        loadBitmap(url);

        if (mIsEditMode) {
            // The label is written only when a tag with a non-empty name exists; otherwise the
            // layout's own text stays.
            if (images.getTag() != null && !TextUtils.isEmpty(images.getTag().getName())) {
                tv_image_type.setText("照片类型: " + images.getTag().getName());
            }

            // Each call installs a fresh listener that reads onModifyClickListener at click time,
            // so the listener may be set before or after loadData.
            tv_type_modify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onModifyClickListener) {
                        onModifyClickListener.onModifyClick();
                    }
                }
            });
        }

    }

    public void setOnModifyClickListener(OnModifyClickListener onModifyClickListener) {
        this.onModifyClickListener = onModifyClickListener;
    }

    public interface OnModifyClickListener {
        public void onModifyClick();
    }

    private void loadBitmap(String url) {
        // Hidden up front so a local load, which has no listener, never leaves the bar showing.
        v_pb.setVisibility(View.GONE);
        if (url.startsWith("http")) {
            // Clears the previous bitmap so an old image isn't shown while the new one downloads.
            v_iv.setImageResource(R.drawable.transparent);
            ImageHelper.displayImage(url, ImageSize.w750, v_iv, options, new ImageLoadingListener() {
                // The bar is visible only between the start callback and whichever of the three
                // ending callbacks fires.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    v_pb.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    v_pb.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    v_pb.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    v_pb.setVisibility(View.GONE);
                }
            });
        } else {
            ImageHelper.displayImage("file://" + url, ImageSize.w750, v_iv, options);
        }
    }

    public void onDestroy() {

    }

    public void setOnSingleClickListener(PhotoViewAttacher.OnViewTapListener listener) {
        // A null listener is ignored, which leaves any earlier one in place.
        if (v_iv != null && listener != null) {
            v_iv.setOnViewTapListener(listener);
        }
    }

    public int getNetImageWidth() {
        // Caps the width at 800: a 1080-pixel screen gives 800, and a 720-pixel screen gives 720.
        return ScreenUtil.getWidth() <= 800 ? ScreenUtil.getWidth() : 800;
    }
}
