/*
 * Shows a list of images passed in an intent as a swipeable pager, optionally after a zoom-in
 * transition from a given screen rectangle. Unless the type is the default, the images are
 * regrouped by tag id into contiguous runs, with each run's length and start kept as a Point. A
 * bottom panel, either a tag strip or a tag-name caption, follows the pager: page changes push the
 * index into the panel, and tapping a tag jumps the pager to the first image of that run. Tracking
 * actions are chosen from the previous page id on open, on each page change and on leaving, and
 * leaving returns the shown images as the result.
 */
package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.newhouse.ImageStreetTagsRecycleAdapter;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.AutoLinearLayoutManager;
import com.brivazo.android.app.widget.FixedSpeedScroller;
import com.brivazo.android.app.widget.ViewPagerFixed;
import com.brivazo.android.app.widget.ViewPagerItem;
import com.brivazo.android.app.widget.animator.DepthPageTransformer;
import com.brivazo.android.app.widget.image.PhotoViewAttacher;
import com.brivazo.android.app.widget.image.SmoothImageView;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片展示页面
 */
public class ImageStreetActivity extends BaseActivity {

    private static final String INTENT_RECT = "INTENT_RECT";

    /**
     * These values are matched exactly, not as bit flags: initPanel picks the panel by equality,
     * and any value other than IMAGE_TYPE_DEFAULT triggers regrouping by tag.
     */
    public static final int IMAGE_TYPE_DEFAULT = 2;
    public static final int IMAGE_TYPE_WITH_TAGS = 4;
    public static final int IMAGE_TYPE_WITH_DESC = 8;

    private int type = IMAGE_TYPE_DEFAULT;    // 默认

    @InjectView(R.id.pager)
    ViewPagerFixed mPager;

    @InjectView(R.id.online_pic_progress)
    ProgressBar onlinePicProgress;

    @InjectView(R.id.online_pic_empty_iv)
    ImageView onlinePicEmptyIv;

    @InjectView(R.id.online_pic_empty_tv)
    TextView onlinePicEmptyTv;

    @InjectView(R.id.online_pic_empty_rl)
    RelativeLayout onlinePicEmptyRl;

    @InjectView(R.id.view_bottom_control_panel)
    LinearLayout viewBottomControlPanel; // 底部图片描述

    private ImagePagerAdapter mAdapter; // viewPager Adapter

    private boolean isEditMode = false; // 是否编辑模式

    /**
     * Page shown before the latest tag jump; it stays -1 until initImagesView copies currentIndex,
     * and is used to measure how far a jump goes.
     */
    private int lastIndex = -1;

    /**
     * Starts false even though initImagesView installs a transformer, so the first tag jump
     * installs a fresh DepthPageTransformer.
     */
    private boolean animateHasSet = false; // 是否设置viewpager切换动画

    /**
     * Index into reGroupedImages, which is no longer the intent's order once regrouping has run.
     */
    private int currentIndex;

    private SmoothImageView imageView;

    private int mViewPagerStateChangeMehtodCalledTimes;

    /**
     * Pager data: the intent's list itself for the default type, otherwise a new list holding only
     * tagged images, ordered group by group.
     */
    private List<BaseImage> reGroupedImages;

    // 保存没一组的长度和开始的位置
    // x是长度,y是开始位置
    private List<Point>  reGroupedIndexes;

    // 实际适配器的数据集合
    private ArrayList<Map> tagsAdapterImages;

    // 图片标签的相关事件处理
    private TagsViewHolder tagsViewHolder;

    private DescViewHolder descViewHolder;

    private String bundleId;

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Nulls the injected view fields; the lines after it drop the grouped data, the panel
        // holders and the adapter.
        ButterKnife.reset(this);

        reGroupedImages = null;
        tagsViewHolder = null;
        tagsAdapterImages = null;
        reGroupedImages = null;
        reGroupedIndexes = null;
        descViewHolder = null;
        mAdapter = null;
    }

    /**
     * 初始化intent
     */
    public static Intent newIntent(Context context, ArrayList<BaseImage> images, int currentIndex, String bundleId) {

        // bundleId is read back in onCreate and used only for the diary tracking actions in
        // onPageSelected.
        Intent intent = newIntent(context, images, currentIndex);
        intent.putExtra("bundleId", bundleId);
        return intent;

    }

    public static Intent newIntent(Context context, ArrayList<BaseImage> images, int currentIndex) {

        Intent intent = new Intent(context, ImageStreetActivity.class);
        // onCreate reads these back under the same keys, "images" and "position", plus the
        // optional "type", "bundleId" and INTENT_RECT extras.
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("position", currentIndex);

        return intent;
    }

    public static Intent newIntent(Context context, ArrayList<BaseImage> images, int currentIndex, int type) {

        Intent intent = newIntent(context, images, currentIndex);
        intent.putExtra("type", type);

        return intent;
    }

    public static Intent newIntentWithRect(Context context, ArrayList<BaseImage> images, int currentIndex, RectF rectF) {

        Intent intent = newIntent(context, images, currentIndex);
        // The rectangle makes onCreate play a zoom-in first; callers must pass a non-empty list
        // and an index inside it, because onCreate loads the image at that index before any check.
        intent.putExtra(INTENT_RECT, rectF);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        isShowToolbar(false);

        final List<BaseImage> rawImages =  getIntent().getParcelableArrayListExtra("images");
        // Defaults to 0 when absent; initImagesView may later remap it into the regrouped order.
        currentIndex = getIntent().getIntExtra("position", 0);

        type = getIntent().getIntExtra("type", IMAGE_TYPE_DEFAULT);

        bundleId = getIntent().getStringExtra("bundleId");

        RectF rect = getIntent().getParcelableExtra(INTENT_RECT);
        // With a rect, a full-screen SmoothImageView plays the zoom-in and the real layout
        // replaces it only when the transform completes; without one, the layout is built at once.
        if (null != rect) {
            final SmoothImageView imageView = new SmoothImageView(this);
            this.imageView = imageView;
            imageView.setOriginalInfo((int)rect.right, (int)rect.bottom, (int)rect.left, (int)rect.top);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.transformIn();
            imageView.setOnTransformListener(new SmoothImageView.TransformListener() {
                @Override
                public void onTransformComplete(int mode) {
                    initImagesView(rawImages);
                }
            });
            setContentView(imageView);
            // Loads the chosen image into the transition view so the zoom shows it while
            // initImagesView waits for onTransformComplete.
            ImageLoader.getInstance().displayImage(rawImages.get(currentIndex).getUrl(), imageView);
        } else {
            initImagesView(rawImages);
        }
    }

    private void initImagesView(List<BaseImage> rawImages) {

        setContentView(R.layout.activity_image_street);

        ButterKnife.inject(this);

        // A null or empty list ends the activity right away without setting a result.
        if(rawImages == null || rawImages.size() == 0) {
            finish();
            return;
        }
        lastIndex = currentIndex;

        // 按照分类重新组合下数组
        if (IMAGE_TYPE_DEFAULT != type) {

            BaseImage selectIndexImage = null;
            // An out-of-range position leaves no selected image, which sends the pager to index 0
            // after regrouping.
            if (currentIndex >= 0 && currentIndex < rawImages.size()) {

                selectIndexImage = rawImages.get(currentIndex);
            }


            // LinkedHashMap keeps tags in the order each is first met, so groups follow the first
            // appearance of their tag; images without a tag are left out of the pager.
            Map<Integer, List> tagsMap = new LinkedHashMap<>();
            for(BaseImage baseImage : rawImages) {


                if (null == baseImage.getTag()) {
                    continue;
                }

                // 如果标签和图片不为空
                // 如果tagsMap中包含当前tag,就追加;
                // 没有的话就创建
                if (tagsMap.containsKey(baseImage.getTag().getId())) {

                    List list = tagsMap.get(baseImage.getTag().getId());
                    list.add(baseImage);
                } else {

                    ArrayList<BaseImage> baseImages = new ArrayList<>();
                    baseImages.add(baseImage);

                    tagsMap.put(baseImage.getTag().getId(), baseImages);
                }
            }


            // Example: tags A, B, A, C, B give reGroupedImages ordered A A B B C and Points (2,0),
            // (2,2), (1,4), with x as length and y as start.
            int len = 0;
            int currentIndexTemp = -1;
            reGroupedImages = new ArrayList<>();
            reGroupedIndexes = new ArrayList<>();

            tagsAdapterImages = new ArrayList<>();
            for (Map.Entry<Integer, List> entry : tagsMap.entrySet()) {

                // 有可能有一些脏数据
                if (null == entry.getValue()) {
                    continue;
                }

                if (0 == entry.getValue().size())
                    continue;

                reGroupedImages.addAll(entry.getValue());

                if (null != selectIndexImage) {
                    if (-1 == currentIndexTemp) {
                        // indexOf is tried after each group is appended until it finds the
                        // selected image; it matches by equals and returns the first hit.
                        currentIndexTemp = reGroupedImages.indexOf(selectIndexImage);
                    }
                }

                // Each adapter entry is a one-key map from the group's tag, taken from its first
                // image, to the group's images.
                Map map = new HashMap();
                BaseImage bi = (BaseImage) entry.getValue().get(0);


                map.put(bi.getTag(), entry.getValue());

                // 记录每一组的开始位置和长度
                Point indexPoint = new Point();
                indexPoint.set(entry.getValue().size(), len);
                reGroupedIndexes.add(indexPoint);
                tagsAdapterImages.add(map);
                len += entry.getValue().size();
            }

            // If the selected image had no tag or the position was out of range, the pager opens
            // at the first image.
            if (-1 == currentIndexTemp) {
                currentIndex = 0;
            } else {

                currentIndex = currentIndexTemp;
            }


        } else {

            reGroupedImages = rawImages;
        }

        mAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mAdapter);

        refreshTitle();
        // Builds the bottom panel from the data prepared above, so it must follow the regrouping.
        initPanel(type);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Jumps from a tag click or from the end of initImagesView also land here, keeping
                // the panel's counter and highlighted tag in step with the pager.
                currentIndex = position;
                refreshTitle();

                // 滚动标签
                if (null != tagsViewHolder) {
                    tagsViewHolder.scrollTo(currentIndex);
                }

                if (null != descViewHolder) {
                    descViewHolder.scrollTo(currentIndex);
                }

                // set action
                String actionId = null;
                String bpActionId = getBeforePageId();
                // Previous pages tied to a diary record their action with bundleId and return
                // early; previous pages not listed pass a null action id.
                switch (bpActionId) {
                    case "1-230000":
                    case "1-250000":
                        actionId = "1-290004";
                        break;
                    case "1-4900000":
                        actionId = "1-5300002";
                        break;
                    case "1-5000000":
                        actionId = "1-5400002";
                        break;
                    case "1-63-0":
                        ActionUtil.setActionWithDiaryId("1-63-8", bundleId);
                        return;
                    case "1-69-0":
                        ActionUtil.setActionWithDiaryId("1-69-8", bundleId);
                        return;
                    case "1-73-0":
                        ActionUtil.setActionWithDiaryId("1-73-7", bundleId);
                        return;
                }
                ActionUtil.setAction(actionId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps two pages on each side of the current one alive, so nearby images stay loaded.
        mPager.setOffscreenPageLimit(2);

        mPager.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int vis) {

            }
        });

        // Low-profile mode dims the system bars while the pager is shown.
        mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Installs the depth animation for swipes; tag jumps remove it for long jumps and restore
        // it in generalTagsView.
        mPager.setPageTransformer(true, new DepthPageTransformer());

        // set action
        String actionId = null;
        String bpActionId = getBeforePageId();
        switch (bpActionId) {
            case "1-230000":
            case "1-250000":
                actionId = "1-290001";
                break;

            case "1-4900000":
                actionId = "1-5300001";
                break;

            case "1-5000000":
                actionId = "1-5400001";
                break;
        }
        // Records the open action together with the previous page id; the action id stays null for
        // previous pages not listed.
        ActionUtil.setActionWithBp(actionId, getBeforePageId());


        // The listener is attached first so a non-zero start index goes through onPageSelected;
        // the explicit scrollTo calls below sync the panel even when no page-change callback
        // fires, as when the index is 0.
        mPager.setCurrentItem(currentIndex);
        if (null != tagsViewHolder) {
            tagsViewHolder.scrollTo(currentIndex);

        }
        if (null != descViewHolder) {
            descViewHolder.scrollTo(currentIndex);

        }
    }


    // 设置滚动速度
    private void setViewPagerScrollSpeed() {

        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller by reflection; any
        // failure keeps the default scroller and prints the trace only in debug builds.
        try {

            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(mPager.getContext());
            mScroller.set(mPager, scroller);
        } catch (Exception e) {

            if (DevUtil.isDebug()) {
                e.printStackTrace();
            }
        }

    }


    // 初始化底部面板
    private void initPanel(int type) {

        View view = null;
        // The default type and any unknown type get a tag panel built with hideTags set, the tags
        // type gets one with hideTags cleared, and the description type gets the caption panel.
        switch (type) {

            case IMAGE_TYPE_DEFAULT:
                view = generalTagsView(true);

                break;
            case IMAGE_TYPE_WITH_TAGS:
                view = generalTagsView(false);

                break;
            case IMAGE_TYPE_WITH_DESC:
                view = generalDescView();

                break;
            default:
                view = generalTagsView(true);
        }

        // Clears any earlier panel so only one is shown.
        if (viewBottomControlPanel.getChildCount() > 0) {
            viewBottomControlPanel.removeAllViews();
        }

        viewBottomControlPanel.addView(view);
    }

    // 初始化描述页面
    private View generalDescView() {

        View view = View.inflate(this, R.layout.view_image_street_description, null);

        descViewHolder = new DescViewHolder(this, view);
        // Shares the pager's list, so caption index i describes pager page i.
        descViewHolder.updateData(reGroupedImages);

        descViewHolder.setMaxCount(reGroupedImages.size());

        return view;
    }

    // 初始化标签页
    private View generalTagsView(boolean isShowTags) {

        View view = View.inflate(this, R.layout.view_image_street_tags, null);

        tagsViewHolder = new TagsViewHolder(this, view);

        tagsViewHolder.setHideTags(isShowTags);
        // For the default type both lists are null, so the strip receives null data and scrollTo
        // only updates the page counter.
        tagsViewHolder.updateAdapterData(tagsAdapterImages);
        tagsViewHolder.updateUpdateIndexes(reGroupedIndexes);
        tagsViewHolder.setMaxCount(reGroupedImages.size());


        tagsViewHolder.setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onChange(int index) {

                if (null != mPager) {

                    int finalIndex = 0;
                    // Out-of-range indexes fall back to the first page.
                    if (index >= 0 && index < mAdapter.getCount()) {

                        finalIndex = index;
                    }

                    if (lastIndex == -1) {
                        lastIndex = finalIndex;
                    }


                    // 如果图片切换幅度太大,就不要动画切换图片
                    if (Math.abs(finalIndex - lastIndex) > 1) {
                        // Example: from page 2, a tag whose group starts at 7 gives a distance of
                        // 5, so the depth animation is removed for this jump; a jump of 1 keeps
                        // it.
                        mPager.setPageTransformer(true, null);
                        animateHasSet = false;
                    }

                    // Jumps without smooth scrolling; onPageSelected still fires and re-syncs the
                    // panel.
                    mPager.setCurrentItem(finalIndex, false);
                    if (!animateHasSet) {
                        // Restores the animation for later swipes after a long jump cleared it.
                        mPager.setPageTransformer(true, new DepthPageTransformer());
                        animateHasSet = true;
                    }

                    lastIndex = finalIndex;
                }
            }
        });

        return view;
    }

    /**
     * Drives the tag strip and page counter: tag clicks report the start index of the tapped group
     * through OnSelectChangeListener, and scrollTo maps a pager index back to its group,
     * highlights it and nudges the strip when that tag sits near a screen edge.
     */
    static class TagsViewHolder {

        TextView tvImageTagsPageIndexTitle;

        RecyclerView rvTags;
        private Context mContext;
        OnSelectChangeListener onSelectChangeListener;

        private int position = 0;

        // 每一组开始位置
        private List<Point> reGroupedIndexes;
        private int maxCount;
        private ImageStreetTagsRecycleAdapter tagAdapter;
        AutoLinearLayoutManager layoutManager;

        /**
         * Pixel margin from each screen edge within which the highlighted tag triggers a one-step
         * scroll of the strip.
         */
        final int offset = 100;

        final int screenWidth = ScreenUtil.getWidth();

        private boolean hideTags;

        /**
         * Group index last highlighted or clicked; scrollTo compares against it so the strip is
         * not scrolled when the group did not change.
         */
        int lastSelectIndex = 0; // 上一次选择的标签位置

        /**
         * 初始化标签页面
         *
         * @param view
         */
        public TagsViewHolder(Context context, View view) {

            mContext = context;
            tvImageTagsPageIndexTitle = (TextView) view.findViewById(R.id.tv_image_tags_page_index_title);
            rvTags = (RecyclerView) view.findViewById(R.id.rv_image_tags);

            renderView();
        }


        protected void renderView() {

            if (hideTags) {
                rvTags.setVisibility(View.GONE);
            } else {
                rvTags.setVisibility(View.VISIBLE);
                tagAdapter = new ImageStreetTagsRecycleAdapter(null);
                layoutManager = new AutoLinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                rvTags.setLayoutManager(layoutManager);
                rvTags.setHasFixedSize(true);
                rvTags.setAdapter(tagAdapter);

                tagAdapter.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's tag is cast to int and used as the group index into
                        // reGroupedIndexes.
                        position = (int) v.getTag();

                        // Recording it before the pager moves means the scrollTo that follows from
                        // onPageSelected sees the same group and skips the edge scroll.
                        lastSelectIndex = position;

                        if (null != reGroupedIndexes) {
                            Point point = reGroupedIndexes.get(position);

                            // 点击标签后图片同时选择
                            if (null != onSelectChangeListener) {

                                // Passes the group's start (y), so the pager opens at the first
                                // image of the tapped tag.
                                onSelectChangeListener.onChange(point.y);
                            }
                        }
                    }
                });
            }
        }

        // 滚动
        private void activeScroll(View v) {

            if (null != v) {
                Rect viewRect = new Rect();
                // getGlobalVisibleRect gives screen coordinates, which are compared against the
                // margin from the left edge and from screenWidth.
                v.getGlobalVisibleRect(viewRect);

                // Example with screenWidth 1080: a right edge at 1020 passes 980, so the strip
                // scrolls one position forward; a left edge at 40 is under 100, so it scrolls one
                // position back.
                int scrollIndex = position;
                if (viewRect.left < offset && scrollIndex > 0)  {
                    scrollIndex--;
                }

                if (viewRect.right > screenWidth - offset
                        && scrollIndex < getMaxCount() - 1) {
                    scrollIndex++;
                }

                if (position != scrollIndex) {

                    rvTags.getLayoutManager().smoothScrollToPosition(rvTags, null, scrollIndex);
                }
            }
        }

        public void setHideTags(boolean hideTags) {

            this.hideTags = hideTags;
        }

        public void updateAdapterData(List tagsAdapterImages) {
            if (null != tagAdapter) {
                tagAdapter.setValues(tagsAdapterImages);
            }
        }

        // 滚动标签
        public void scrollTo(int currentIndex) {

            // The counter shows the one-based pager index over the total image count, for example
            // 4/5.
            tvImageTagsPageIndexTitle.setText(String.format("%s/%s", (currentIndex + 1) ,getMaxCount()));

            int tagsIndex = 0;
            if (null != reGroupedIndexes && null != tagAdapter) {
                // Picks the first group whose start plus length exceeds the index: with Points
                // (2,0), (2,2), (1,4) and index 3 the loop stops at group 1, and an index past
                // every group ends at the last one.
                for (int i = 0; i < reGroupedIndexes.size(); i++) {
                    Point point = reGroupedIndexes.get(i);
                    tagsIndex = i;

                    if (point.y + point.x > currentIndex) {
                        break;
                    }
                }
            } else {
                // Without group data or a built strip, only the counter changes.
                return;
            }

            if (lastSelectIndex != tagsIndex) {

                // getCheckedView is read before setSelectedIndex, so the edge check measures the
                // previously highlighted tag.
                activeScroll(tagAdapter.getCheckedView());
            }
            tagAdapter.setSelectedIndex(tagsIndex);
            // position and lastSelectIndex both move to the new group for the next edge check and
            // click comparison.
            position = tagsIndex;
            lastSelectIndex = tagsIndex;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void updateUpdateIndexes(List<Point> reGroupedIndexes) {
            this.reGroupedIndexes = reGroupedIndexes;
        }

        public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {

            this.onSelectChangeListener = onSelectChangeListener;
        }
    }

    // 描述页面处理者
    static class DescViewHolder {

        private TextView titlePageView;

        private TextView titleView;

        protected int maxCount;

        protected Context mContext;

        private List<BaseImage> reGroupedImages;


        /**
         * 初始化描述页面
         *
         * @param view
         */
        public DescViewHolder(Context context, View view) {

            mContext = context;
            titleView = (TextView) view.findViewById(R.id.tv_image_desc_page_title);
            titlePageView = (TextView) view.findViewById(R.id.tv_image_desc_page_index_title);
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void scrollTo(int currentIndex) {

            // Updates the counter first, then the caption from the image's tag name.
            titlePageView.setText(String.format("%s/%s", (currentIndex + 1) ,getMaxCount()));

            if (null != reGroupedImages && currentIndex >= 0 && currentIndex < reGroupedImages.size()) {
               // An index outside reGroupedImages leaves the title as it is. When the image has no
               // tag, the previous title text stays.
               BaseImage image = reGroupedImages.get(currentIndex);

                if (null != image) {

                    if (null != image.getTag()) {

                        titleView.setText(image.getTag().getName());
                    }
                }

            }
        }

        public void updateData(List<BaseImage> reGroupedImages) {

            // Keeps a reference to the activity's list rather than a separate list.
            this.reGroupedImages = reGroupedImages;
        }
    }

    private void refreshTitle() {

    }


    @Override
    public void onBackPressed() {
        // Back leaves through goBack, so the result carries the image list just as a tap on an
        // image does.
        goBack();
    }

    public void goBack() {

        // set action
        String actionId = null;
        String bpActionId = getBeforePageId();
        switch (bpActionId) {
            case "1-230000":
            case "1-250000":
                actionId = "1-290003";
                break;

            case "1-4900000":
                actionId = "1-5300003";
                break;

            case "1-5000000":
                actionId = "1-5400003";
                break;
        }
        ActionUtil.setAction(actionId);


        Intent intent = new Intent();
        // The list goes back only as an ArrayList, passed through putExtra's Serializable
        // overload; in grouped mode it is the regrouped list without untagged images.
        if (null != reGroupedImages && reGroupedImages instanceof ArrayList) {
            intent.putExtra("remain_images", (ArrayList) reGroupedImages);
        }

        // RESULT_OK is set on every path through here, with or without the list.
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    public String getPageId() {

        String actionId = null;

        String bpActionId = getBeforePageId();

        // Previous pages not listed give a null page id.
        switch (bpActionId) {
            case "1-230000":
            case "1-250000":
                actionId = "1-290000";
                break;

            case "1-4900000":
                actionId = "1-5300000";
                break;

            case "1-5000000":
                actionId = "1-5400000";
                break;
        }


        return actionId;
    }


    private class ImagePagerAdapter extends PagerAdapter {

        public ImagePagerAdapter() {

        }

        @Override
        public int getCount() {

            // Zero while reGroupedImages is null, as it is after onDestroy.
            return null == reGroupedImages ? 0 : reGroupedImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the data set is reported
            // changed.
            return PagerAdapter.POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPagerItem itemView = new ViewPagerItem(ImageStreetActivity.this, isEditMode);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            BaseImage image = reGroupedImages.get(position);
            String imgUrl = image.getUrl();

            if (TextUtils.isEmpty(imgUrl)) {

                // An image without a URL produces no page: null is returned and nothing is added
                // to the container, and destroyItem skips null objects.
                itemView = null;

            } else {

                if (imgUrl.startsWith("file:///")) {
                    imgUrl = imgUrl.replace("file:///", "/");
                }

                itemView.setOnSingleClickListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // A single tap closes the viewer the same way Back does.
                        goBack();
                    }
                });

                itemView.loadData(image, imgUrl);

                container.addView(itemView, 0);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null ){
                ((ViewPagerItem)object).onDestroy();
                ((ViewPager)container).removeView((ViewPagerItem) object);
            }
        }
    }


    /**
     * Carries a pager index from the tag strip to the activity.
     */
    public static interface OnSelectChangeListener {

        public void onChange(int index);
    }
}
