/*
 * Shows a list of BaseImage items in a full-screen pager with an "n/total" title and, when
 * optionType is 2, a delete button. The images and start position arrive as extras from newIntent,
 * and the inner ImagePagerAdapter builds one ViewPagerItem per image. delete moves the current
 * image from mImages into mDelImages. Every way out goes through goBack, which returns both lists
 * with RESULT_OK: the back key, the close icon or a tap on an image. The logged action codes and
 * the page id are all chosen from the previous page id.
 */
package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.ViewPagerFixed;
import com.brivazo.android.app.widget.ViewPagerItem;
import com.brivazo.android.app.widget.image.PhotoViewAttacher;
import com.brivazo.android.imageupload.model.BaseImage;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Optional extra holding a start index that, when present, overrides "position" for the pager.
     */
    public static final String EXTRA_IMAGE = "extra_image";

    private ImagePagerAdapter mAdapter;

    private boolean isEditMode = false;
    /**
     * Images removed by delete, returned as "del_images"; mImages holds the rest and is returned
     * as "remain_images".
     */
    private ArrayList<BaseImage> mDelImages = new ArrayList<BaseImage>();
    private ArrayList<BaseImage> mImages;
    private int currentIndex;
    private int optionType;


    /**
     * Counts pager scroll state changes so that only every third one is logged.
     */
    private int mViewPagerStateChangeMehtodCalledTimes;


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.online_pic_progress)
    ProgressBar onlinePicProgress;
    @InjectView(R.id.pager)
    ViewPagerFixed mPager;
    @InjectView(R.id.online_pic_empty_iv)
    ImageView onlinePicEmptyIv;
    @InjectView(R.id.online_pic_empty_tv)
    TextView onlinePicEmptyTv;
    @InjectView(R.id.online_pic_empty_rl)
    RelativeLayout onlinePicEmptyRl;
    @InjectView(R.id.tv_delete)
    TextView tvDelete;
    @InjectView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Doesn't set "optionType", so screens opened this way get the default 1 and no visible delete
     * button.
     */
    public static Intent newIntent(Context context, ArrayList<BaseImage> arrayList, int cruPosition) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putParcelableArrayListExtra("images", arrayList);
        intent.putExtra("position", cruPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.inject(this);

        currentIndex = getIntent().getIntExtra("position", 0);
        // Only the value 2 makes the delete button visible; any other value leaves it as the
        // layout has it.
        optionType = getIntent().getIntExtra("optionType", 1);
        mImages = getIntent().getParcelableArrayListExtra("images");
        mAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mAdapter);

        mPager.setCurrentItem(currentIndex);

        refreshTitle();

        if (optionType == 2) {
            tvDelete.setVisibility(View.VISIBLE);
        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                refreshTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ++mViewPagerStateChangeMehtodCalledTimes;
                // Logs on calls 3, 6, 9 and so on. A previous page id outside the listed ones
                // leaves the action code null, and the null is still passed to ActionUtil.
                if (mViewPagerStateChangeMehtodCalledTimes % 3 == 0) {
                    String actionLog = null;
                    switch (getBeforePageId()) {
                        case "1-230000":
                        case "1-250000":
                            actionLog = "1-290004";
                            break;
                        case "1-4900000":
                            actionLog = "1-5300002";
                            break;
                        case "1-5000000":
                            actionLog = "1-5400002";
                            break;
                    }
                    ActionUtil.setAction(actionLog);
                }
            }
        });

        //缓存两张图片
        mPager.setOffscreenPageLimit(2);
        // The visibility listener does nothing; the low-profile flag below dims the system bars
        // while the pager is shown.
        mPager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int vis) {

            }
        });
        mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // -1 means the extra is absent, so the position from newIntent stays selected.
        int currentItem = getIntent().getIntExtra(EXTRA_IMAGE, -1);

        if (currentItem != -1) {
            mPager.setCurrentItem(currentItem);
        }

        // Logs the opening action together with the previous page id.
        String actionLog = null;
        switch (getBeforePageId()) {
            case "1-230000":
            case "1-250000":
                actionLog = "1-290001";
                break;
            case "1-4900000":
                actionLog = "1-5300001";
                break;
            case "1-5000000":
                actionLog = "1-5400001";
                break;
        }
        ActionUtil.setActionWithBp(actionLog, getBeforePageId());
    }

    /**
     * The title is the 1-based index over the count; for example, index 0 of 3 images gives "1/3".
     * An empty list gives "0/0", and a null list leaves the title unchanged.
     */
    private void refreshTitle() {
        if (mImages != null) {
            if (mImages.size() > 0) {
                tvTitle.setText((currentIndex + 1) + "/" + mImages.size());
            } else {
                tvTitle.setText(0 + "/" + mImages.size());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through goBack so the image lists are returned instead of finishing
        // without a result.
        goBack();
    }

    @OnClick(R.id.iv_close)
    public void goBack() {
        String actionLog = null;
        switch (getBeforePageId()) {
            case "1-230000":
            case "1-250000":
                actionLog = "1-290003";
                break;
            case "1-4900000":
                actionLog = "1-5300003";
                break;
            case "1-5000000":
                actionLog = "1-5400003";
                break;
        }
        ActionUtil.setAction(actionLog);
        // RESULT_OK is set even when nothing was deleted; mDelImages is then empty and mImages is
        // the list as received.
        Intent intent = new Intent();
        intent.putExtra("del_images", mDelImages);
        intent.putExtra("remain_images", mImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        // An empty list has nothing at currentIndex, so nothing is removed.
        if (mImages.isEmpty()) {
            return;
        }
        BaseImage img = mImages.get(currentIndex);
        mDelImages.add(img);
        mImages.remove(currentIndex);
        // Removing the last image finishes through goBack, but the adapter refresh and title
        // update below still run on the emptied list.
        if (mImages.size() == 0) {
            goBack();
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
        // every page, so the removed image disappears.
        mAdapter.notifyDataSetChanged();
        refreshTitle();
    }

    @Override
    public String getPageId() {
        // The page id depends on the previous page id; an unlisted previous id gives null.
        String pageId = null;
        switch (getBeforePageId()) {
            case "1-230000":
            case "1-250000":
                pageId = "1-290000";
                break;
            case "1-4900000":
                pageId = "1-5300000";
                break;
            case "1-5000000":
                pageId = "1-5400000";
                break;
        }
        return pageId;
    }


    private class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return mImages != null ? mImages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone on each data change, which the
            // notifyDataSetChanged call in delete relies on.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPagerItem imageView = new ViewPagerItem(ImageDetailActivity.this, isEditMode);
            // -1 for both sizes is MATCH_PARENT, so each page fills the pager.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            BaseImage img = mImages.get(position);
            String path = img.getUrl();
            // An image without a url gets no page view: null is returned, nothing is added to the
            // container, and destroyItem skips it.
            if (TextUtils.isEmpty(path)) {
                imageView = null;
            } else {
                if (path.startsWith("file:///")) {
                    path = path.replace("file:///", "/");
                }
                imageView.setOnSingleClickListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        goBack();
                    }
                });
                imageView.loadData(img, path);

                // The view is added at index 0, and the pager matches it to the returned object
                // through the identity check in isViewFromObject.
                container.addView(imageView, 0);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                ((ViewPagerItem) object).onDestroy();
                ((ViewPager) container).removeView((ViewPagerItem) object);
            }
        }
    }

    public interface OnImageTypeChangedListener {
        void onChanged();
    }

}
