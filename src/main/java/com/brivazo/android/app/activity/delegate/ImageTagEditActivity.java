/*
 * Shows a swipeable pager over the BaseImage list passed in the launching intent, with the
 * action-bar title tracking the current page as "n/total". In edit mode a menu item deletes the
 * current image, and each page opens a dialog that reassigns the visible image's tag from the app
 * config's ImageTag list. An optional bottom bar appears when the cover or download flag is set,
 * and in cover mode tapping it marks the current image as the only cover. The pager listener,
 * adapter, menu and dialog callbacks all share currentIndex, mImages and mDelImages. Back, home
 * and the delete paths leave through goBack, which returns the remaining and deleted lists.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.widget.ViewPagerFixed;
import com.brivazo.android.app.widget.ViewPagerItem;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.model.ImageTag;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageTagEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extras read in onCreate: EXTRA_IMAGE can override the start page, and the two boolean
     * flags decide whether the bottom bar appears and which label it gets.
     */
    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_SHOW_COVER = "show_cover";
    public static final String EXTRA_SHOW_DOWNLOAD = "show_download";
    /**
     * Values for the optionType extra; only OPTIONTYPE_EDIT inflates the delete menu, and a
     * missing extra falls back to OPTIONTYPE_DISPLAY.
     */
    public static final int OPTIONTYPE_DISPLAY = 1;
    public static final int OPTIONTYPE_EDIT = 2;
    private ViewPagerFixed mPager;
    private ImagePagerAdapter mAdapter;
    private ArrayList<BaseImage> mImages;
    /**
     * Images removed through the delete menu, in deletion order; goBack returns them to the caller
     * as del_images.
     */
    private ArrayList<BaseImage> mDelImages = new ArrayList<>();
    /**
     * Both lists are filled in the same loop in onCreate, so imageTags entry i is the name of
     * imageTagList entry i; the tag dialog relies on this to map the picked row back to an
     * ImageTag.
     */
    private List<ImageTag> imageTagList = null;
    private List<String> imageTags = new ArrayList<>();
    private int optionType;
    private TextView tv_cover;
    private LinearLayout ll_cover;
    boolean showCover = false;
    boolean showDownload = false;

    /**
     * Stores the images, start page and option type under the keys onCreate reads back; the EXTRA_
     * constants are not set here, so a caller that wants them must add them to the returned
     * intent.
     */
    public static Intent newIntent(Context context, ArrayList<BaseImage> propertyImages, int position, int optionType) {
        Intent intent = new Intent(context, ImageTagEditActivity.class);
        intent.putParcelableArrayListExtra("images", propertyImages);
        intent.putExtra("position", position);
        intent.putExtra("optionType", optionType);
        return intent;
    }

    // 当前 Image 索引
    private int currentIndex;

    public interface OnImageTypeChangedListener {
        public void onChanged();
    }

    public static int REQUEST_TYPE_MODIFY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tag_edit);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);

        imageTagList = BrivazoApp.getInstance().getConfig().getImageTag();
        for (ImageTag tag : imageTagList) {
            imageTags.add(tag.getName());
        }

        currentIndex = getIntent().getIntExtra("position", 0);
        optionType = getIntent().getIntExtra("optionType", OPTIONTYPE_DISPLAY);

        mImages = getIntent().getParcelableArrayListExtra("images");
        // 没有图片时直接关闭
        if (null == mImages || mImages.size() == 0) {
            finish();
            return;
        }

        mAdapter = new ImagePagerAdapter();

        mPager = (ViewPagerFixed) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // currentIndex already holds the position extra, so refreshTile gives the right title here
        // even though no page listener has fired yet.
        mPager.setCurrentItem(currentIndex);
        refreshTile();
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes; cover marking, deletion and the tag
                // dialog all act on this index.
                currentIndex = position;
                refreshTile();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPager.setPageMargin((int) getResources().getDimension(R.dimen.agjSmallPadding));
        // Keeps up to two pages on each side of the current one alive, so neighbouring images are
        // not rebuilt on every swipe.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int vis) {
                // Whenever the low-profile flag is cleared, the action bar is shown again; the
                // pager is put into low-profile mode right after this listener is attached.
                if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
                    actionBar.show();
                }
            }
        });
        mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // Any value other than -1 moves the pager after the position extra has been applied;
        // because the page listener is already attached, onPageSelected then updates currentIndex
        // and the title.
        int extraCurrentItem = getIntent().getIntExtra(EXTRA_IMAGE, -1);
        if (extraCurrentItem != -1) {
            mPager.setCurrentItem(extraCurrentItem);
        }
        ll_cover = (LinearLayout) findViewById(R.id.ll_cover);
        tv_cover = (TextView) findViewById(R.id.tv_cover);
        tv_cover.setOnClickListener(this);
        showCover = getIntent().getBooleanExtra(EXTRA_SHOW_COVER, false);
        showDownload = getIntent().getBooleanExtra(EXTRA_SHOW_DOWNLOAD, false);

        // With neither flag set the bar is hidden; when both are set, the cover label wins.
        if (!showCover && !showDownload) {
            ll_cover.setVisibility(View.GONE);
        } else {
            ll_cover.setVisibility(View.VISIBLE);
            if (showCover) {
                tv_cover.setText("设为封面照");
            } else if(showDownload) {
                tv_cover.setText("保存到手机");
            } else{
                tv_cover.setText("");
            }
        }
    }


    /**
     * Builds a 1-based page count over the total, e.g. currentIndex 2 with 5 images gives "3/5".
     */
    private void refreshTile() {
        if(mImages.size() > 0) {
            getSupportActionBar().setTitle("查看图片" + (currentIndex + 1) + "/" + mImages.size());
        } else {
            getSupportActionBar().setTitle("查看图片" + 0 + "/" + mImages.size());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pager:
                // Toggles the pager's system UI between low-profile and visible, but only when
                // BrivazoUtil.isClickable returns true.
                if (BrivazoUtil.isClickable()) {
                    int vis = mPager.getSystemUiVisibility();
                    if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
                        mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    } else {
                        mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                break;
            case R.id.tv_cover:
                if (BrivazoUtil.isClickable() && showCover) {
                    // Only in cover mode: the current image gets 1 and every other image gets 0,
                    // so at most one image carries the flag, e.g. with 4 images and currentIndex
                    // 2, indices 0, 1 and 3 are set to 0.
                    mImages.get(currentIndex).setIsCover(1);
                    for (int i=0; i<mImages.size(); i++) {
                        if (i != currentIndex) {
                            mImages.get(i).setIsCover(0);
                        }
                    }

                    showToast("已设置为封面照");
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (optionType == OPTIONTYPE_EDIT) {
            getMenuInflater().inflate(R.menu.image_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Taps rejected by BrivazoUtil.isClickable are reported as handled and do nothing.
        if (BrivazoUtil.isClickable()) {
            // 根据不同的item id, 跳转到不同的页面
            switch (item.getItemId()) {
                case android.R.id.home:
                    goBack();
                    break;
                case R.id.action_del:

                    try {
                        // Before the removal, an action code is recorded through ActionUtil when
                        // the previous page id matches a fixed value; an exception thrown here
                        // also takes the catch path.
                        if (this.getBeforePageId().equals("1-72-0")) {
                            ActionUtil.setAction("1-72-6");
                        }
                        // 保存删除的图片，加入到删除图列表
                        if (mImages != null && currentIndex < mImages.size()) {
                            BaseImage img = mImages.get(currentIndex);
                            mDelImages.add(img);
                            mImages.remove(currentIndex);
                        }

                    } catch (IndexOutOfBoundsException e) {

                        goBack();
                        MobclickAgent.reportError(this, e);
                        return true;
                    } catch (Exception e) {

                        goBack();
                        MobclickAgent.reportError(this, e);
                        return true;
                    }

                    // Deleting the last image leaves nothing to show, so the screen returns at
                    // once.
                    if (mImages == null || mImages.size() == 0) {
                        goBack();
                        return true;
                    }

                    // Pages are rebuilt from the shortened list and the total in the title drops
                    // by one, e.g. deleting at index 1 of 5 turns "2/5" into "2/4".
                    mAdapter.notifyDataSetChanged();
                    refreshTile();

                    return true;
            }

            return super.onOptionsItemSelected(item);
        } else {

            return true;
        }

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Reports RESULT_OK on every call, even when nothing was deleted, with the deleted and
        // remaining lists as del_images and remain_images.
        Intent intent = new Intent();
        intent.putExtra("del_images", mDelImages);
        intent.putExtra("remain_images", mImages);

        setResult(RESULT_OK, intent);

        finish();
    }

    // 浏览图片适配器处理
    private class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter() {

        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        // 返回 POSITION_NONE，使 notifyDataSetChanged 时重建所有页面
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each call builds a fresh ViewPagerItem on the application context; the adapter keeps
            // no cache, and destroyItem releases it.
            ViewPagerItem itemView = new ViewPagerItem(getApplicationContext(), false);

            itemView.setOnModifyClickListener(new ViewPagerItem.OnModifyClickListener() {
                @Override
                public void onModifyClick() {

                    new MaterialDialog.Builder(ImageTagEditActivity.this)
                            .title("照片类型")
                            .items(imageTags.toArray(new String[imageTags.size()]))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Edits the image at currentIndex, the visible page, copying
                                    // id, name and type from the chosen ImageTag into that image's
                                    // existing tag object, then rebuilds all pages.
                                    BaseImage image = mImages.get(currentIndex);
                                    image.getTag().setId(imageTagList.get(which).getId());
                                    image.getTag().setName(imageTagList.get(which).getName());
                                    image.getTag().setType(imageTagList.get(which).getType());
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
                            .positiveText(android.R.string.ok)
                            .show();

                }
            });

            itemView.setPadding(0, 0, 0, 0);

            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            BaseImage image = mImages.get(position);
            String url = image.getUrl();

            if (url.startsWith("file:///")) {
                url = url.replace("file:///", "/");
            }

            itemView.loadData(image, url);

            ((ViewPager) container).addView(itemView, 0);

            // The view itself is the page key, which isViewFromObject matches by identity.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPagerItem) object).onDestroy();
            ((ViewPager) container).removeView((ViewPagerItem) object);
        }
    }

}
