/*
 * Shows a property's indoor images followed by its community images in an endlessly cycling pager,
 * with a caption, a counter within the current group and two tabs for jumping between the groups.
 * onCreate reads the property and starting index from the intent, joins both lists into images,
 * and starts the pager far from page zero so the user can swipe both ways. Every page number is
 * reduced with modulo to a real index into images, which drives initInfoView and scrollTo.
 * Analytics actions are logged when the screen opens, on each page change and on back.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 展示图片的详情页
 */
public class PropImageDisplayActivity extends BaseActivity {
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_PROPERTY = "EXTRA_PROPERTY";

    // Views
    @InjectView(R.id.vp_image)
    ViewPager imageVp;
    @InjectView(R.id.tv_image_desc)
    TextView  descTv;
    @InjectView(R.id.tv_indoorImage)
    TextView  tvIndoorImage;
    @InjectView(R.id.tv_communityImage)
    TextView  tvCommunityImage;
    @InjectView(R.id.view_bottom)
    LinearLayout viewBottom;
    @InjectView(R.id.tv_count)
    TextView tvCount;

    /**
     * Indoor images come first, then community images, so an index below the indoor count is
     * indoor; initInfoView, scrollTo and the community tab all depend on this order.
     */
    ArrayList<BaseImage> images = new ArrayList<BaseImage>();

    Property property;

    /**
     * position is an index into the joined list, indoor images first.
     */
    public static Intent newIntent(Context context, Property property, int position) {
        Intent intent = new Intent(context, PropImageDisplayActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_PROPERTY, property);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_image_display);
        ButterKnife.inject(this);

        int position = getIntent().getIntExtra(EXTRA_POSITION,0);
        property = getIntent().getParcelableExtra(EXTRA_PROPERTY);

        // Without a property there is nothing to show, and every later step reads it.
        if (property == null) {
            showToast("PropImageDisplayActivity:数据错误");
            finish();
            return;
        }

        images.addAll(property.getIndoorImages());
        images.addAll(property.getCommunityImages());

        // Also guards the modulo by images.size() in onPageSelected and scrollTo, which would
        // divide by zero on an empty list.
        if (images.size() == 0) {
            showToast("没有可展示的图片");
            finish();
            return;
        }

        final CyclePagerAdapter<BaseImage> adapter = new CyclePagerAdapter<BaseImage>(this, images, R.layout.item_prop_image) {
            @Override
            public void onViewInstantiate(View view, BaseImage item, int realPosition) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.pic_fy)        // 加载中
                        .showImageForEmptyUri(R.drawable.pic_fy)        // 没有为Uri
                        .showImageOnFail(R.drawable.pic_fy)        // 加载失败
                        .build();

                ImageLoader.getInstance().displayImage(item.getUrl(), (ImageView)view.findViewById(R.id.image), options);
            }
        };

        imageVp.setAdapter(adapter);


        // Starts deep in the page range so there is room to swipe backwards: with 5 images and
        // position 2 the pager opens at 5002, and 5002 % 5 gives back 2.
        imageVp.setCurrentItem(images.size() * 1000 + position);

        initInfoView(position);

        imageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns the pager page back into a real index, e.g. page 5007 with 5 images
                // becomes 2.
                position = position % images.size();
                initInfoView(position);
                ActionUtil.setActionWithVpid("1-150004",getPropId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ActionUtil.setActionWithVpid("1-150001",getPropId());


        // With only one group present there is nothing to switch between, so the tab bar is
        // hidden.
        if (property.getIndoorImages().size() == 0 || property.getCommunityImages().size() == 0){
            viewBottom.setVisibility(View.GONE);
        }
        else
        {
            if (position < property.getIndoorImages().size()){
                tvIndoorImage.setSelected(true);
            }
            tvIndoorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTo(0);
                }
            });
            tvCommunityImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The community group starts right after the indoor images, at index equal to
                    // the indoor count.
                    scrollTo(property.getIndoorImages().size());
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        ActionUtil.setActionWithVpid("1-150003",getPropId());
        super.onBackPressed();
    }

    /**
     * realPosition is an index into the joined list. For indoor images the caption is the image's
     * tag name, or empty without a tag, and the counter counts within the indoor group: with 3
     * indoor images, index 1 shows "2/3". For community images the caption is fixed and the indoor
     * count is subtracted: with 3 indoor and 4 community images, index 5 shows 5 - 3 + 1, so
     * "3/4".
     */
    private void initInfoView(int realPosition) {
        if (realPosition < property.getIndoorImages().size()) {

            if(images.get(realPosition).getTag() == null){
                descTv.setText("");
            }
            else
            {
                descTv.setText(images.get(realPosition).getTag().getName());
            }

            tvCount.setText(realPosition + 1 +"/"+property.getIndoorImages().size());

            tvIndoorImage.setSelected(true);
            tvCommunityImage.setSelected(false);
        }
        else
        {
            descTv.setText("小区");
            tvCount.setText(realPosition - property.getIndoorImages().size() + 1 +"/"+property.getCommunityImages().size());
            tvIndoorImage.setSelected(false);
            tvCommunityImage.setSelected(true);
        }
    }

    @Override
    public String getPageId(){
        return "1-150000";
    }

    private long getPropId(){
        // Gives 0 when no property was loaded, since the back handler can run after the early
        // finish in onCreate.
        return property == null ? 0:property.getId();
    }

    /**
     * position is a real index in the joined list. The jump always moves forward or stays put:
     * with 5 images and the pager on 5003 (real 3), a target of 0 is below 3, so the multiple goes
     * from 1000 to 1001 and the pager moves to 5005; a target of 4 stays in the same cycle and
     * lands on 5004.
     */
    private void scrollTo(int position){
        int currentItem = imageVp.getCurrentItem();
        int realPosition = currentItem % images.size();
        int multiple = currentItem / images.size();

        if (position < realPosition){
            multiple++;
            DevUtil.i("grj",currentItem + "To" + (multiple * images.size() + position));
            imageVp.setCurrentItem(multiple * images.size() + position);
        }
        else
        {
            imageVp.setCurrentItem(multiple * images.size() + position);
        }
    }

}
