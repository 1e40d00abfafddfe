/*
 * Shows a horizontally paged list of broker cards, or an empty state or a network-error state in
 * their place. init inflates the layout, binds the views and attaches an adapter that pages
 * through the same views list this class fills; setBrokers rebuilds that list from Broker objects
 * and notifies the adapter. While the pager scrolls, a page listener fades the neighbouring cards
 * and a page transformer shifts them sideways, and on selection only the centred card keeps its
 * click targets active. Clicking a card opens broker details and its chat button opens a chat,
 * each after recording an action code.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

import java.util.ArrayList;
import java.util.List;

public class WechatEmptyView extends RelativeLayout {

    @InjectView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @InjectView(R.id.exception_title)
    TextView exceptionTitle;
    @InjectView(R.id.view_net_error)
    RelativeLayout viewNetError;
    @InjectView(R.id.tv_page_index)
    TextView tvIndex;
    @InjectView(R.id.view_empty)
    RelativeLayout viewEmpty;

    WechatEmptyPagerAdapter wechatEmptyPagerAdapter;
    List<Broker> brokers;
    /**
     * Shared by reference with the adapter, so it has to be changed in place (clear and add),
     * never reassigned.
     */
    List<View> views;

    public class ScrollOffsetTransformer implements 
    ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // view_mid must exist in every page; its width is read on each call, so a card that is
            // not yet laid out gives 0.
            int width = page.findViewById(R.id.view_mid).getWidth();
            int screenWidth = ScreenUtil.getWidth();
            // Half the gap between the card and the screen width: a 1080-pixel screen and an
            // 880-pixel card give 100.
            int offset = (screenWidth - width) / 2;

            DevUtil.i("grj", "length:" + offset);

            // Shifts each page by 1.5 times that gap per unit of position, pulling neighbours
            // toward the centre: with a gap of 100, the page at position 1 moves 150 pixels left
            // and the page at -1 moves 150 pixels right.
            page.setTranslationX(-offset * 3 * position / 2);
        }
    }

    public WechatEmptyView(Context context, List<Broker> brokers) {
        super(context);
        this.brokers = brokers;
        // brokers is set before init so that init's call to setBrokers builds the pages.
        init();
    }

    public WechatEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no brokers, init's setBrokers(null) shows the empty state until setBrokers is
        // called with data.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_wechat_empty, this);
        // Binds the @InjectView fields, which every later step uses.
        ButterKnife.inject(this);

        views = new ArrayList<>();

        wechatEmptyPagerAdapter = new WechatEmptyPagerAdapter(views);

        viewPager.setAdapter(wechatEmptyPagerAdapter);
        // Passing true makes the pager draw its pages from last to first.
        viewPager.setPageTransformer(true, new ScrollOffsetTransformer());
        // Keeps up to two pages attached on each side of the current one, so the neighbouring
        // cards exist for the fade and the shift.
        viewPager.setOffscreenPageLimit(2);

        // Placeholder counter until setBrokers or a page selection writes the real one.
        tvIndex.setText(String.format("%d/%d", 0, 0));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the visible area, and positionOffset runs
                // from 0 to 1 toward the next page.
                blurOtherView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                ActionUtil.setAction("1-530010");
                // Pages are 0-based but the counter is 1-based, so the third of five pages shows
                // 3/5.
                tvIndex.setText(String.format("%d/%d", position + 1, views.size()));
                disableOtherView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        setBrokers(brokers);

        // Runs after setBrokers has built the pages. Setting click listeners in createBrokerView
        // makes every card clickable, so this call leaves only page 0 active.
        disableOtherView(0);
    }

    /**
     * Walks every page and enables only the one at position; pages without a ViewHolder tag are
     * skipped.
     */
    private void disableOtherView(int position) {
        for (int i=0; i<views.size(); i++) {
            View v = views.get(i);

            if (v.getTag() != null && v.getTag() instanceof ViewHolder) {
                ViewHolder viewSub = (ViewHolder) v.getTag();
                if (i == position) {
                    viewSub.viewMid.setEnabled(true);
                    viewSub.tvWechat.setClickable(true);
                } else {
                    viewSub.viewMid.setEnabled(false);
                    viewSub.tvWechat.setClickable(false);
                }
            }
        }
    }

    private void blurOtherView(int position, float offset) {
        if (views != null && views.size() != 0) {
            // Neighbours fade in as the scroll advances while the current card fades by the same
            // amount: at offset 0.5 both get 1.0.
            float alpha = 0.5f + offset * 1;

            View pre = null;
            View next = null;
            // The bounds checks leave out the previous card on the first page and the next card on
            // the last.
            if (position > 0) {
                pre = views.get(position - 1);
            }

            if (position < views.size() - 1) {
                next = views.get(position + 1);
            }

            if (pre != null) {
                pre.setAlpha(alpha);
            }

            if (next != null) {
                next.setAlpha(alpha);
            }

            // 当前的
            if (views.size() > 0 && position < views.size()) {
                View current = views.get(position);
                current.setAlpha(1-offset + 0.5f);
            }
        }
    }


    public void setBrokers(List<Broker> brokers) {
        this.brokers = brokers;
        // null and an empty list both show the empty state and hide the pager and the error view.
        if (brokers == null || brokers.size() == 0) {
            // 无数据
            viewNetError.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            // Old page views leave the list, so getItemPosition reports them as POSITION_NONE and
            // the pager drops them on notifyDataSetChanged.
            views.clear();
            viewEmpty.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewNetError.setVisibility(View.GONE);

            for (Broker broker : brokers) {
                views.add(createBrokerView(broker));
            }

            wechatEmptyPagerAdapter.notifyDataSetChanged();
            tvIndex.setText(String.format("%d/%d", 1, brokers.size()));
            // Resets the fade for the first page.
            blurOtherView(0, 0);
        }
    }

    /**
     * 网络异常操作提示
     */
    public void showError() {
        // Shows only the error view; a later setBrokers call hides it again.
        viewNetError.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    /**
     * 刷新 Click 监听，响应点击刷新按钮
     *
     * @param onClickListener
     */
    public void setOnNetRetryClickListener(OnClickListener onClickListener) {
        // The retry handler is attached to the title text view only.
        exceptionTitle.setOnClickListener(onClickListener);
    }

    private View createBrokerView(String color) {
        View v = View.inflate(getContext(), R.layout.item_wechat_empty_broker, null);
        View viewMid = v.findViewById(R.id.view_mid);
        viewMid.setBackgroundColor(Color.parseColor(color));
        return v;
    }

    /**
     * Builds one card: counts, avatar, name, a title tag followed by one tag per surrounding
     * block, a medal, and two click handlers. The ViewHolder is stored as the view's tag for
     * disableOtherView. getAvatarImage and getSurroundingArea must not return null.
     */
    private View createBrokerView(final Broker broker) {
        View v = View.inflate(getContext(), R.layout.item_wechat_empty_broker, null);

        ViewHolder holder = new ViewHolder(v);

        holder.tvVisitReviewGoodCount.setText(broker.getVisitReviewGoodCount() + "");

        holder.tvReviewVisitRate.setText(broker.getReviewVisitRate() + "");

        holder.tvDealCount.setText(broker.getDealCount() + "");

        ImageHelper.displayImage(broker.getAvatarImage().getUrl(), ImageSize.s100x100, holder.ivAvatar);

        holder.tvName.setText(broker.getName());

        // Clearing first means the title tag is always the first child.
        if (holder.blocksContainer.getChildCount() > 0) {
            holder.blocksContainer.removeAllViews();
        }
        // 所在区域
        holder.blocksContainer.addView(groupView());
        for(Block block : broker.getSurroundingArea()) {
            holder.blocksContainer.addView(tagsWithBlock(block));
        }

        // The ranks are checked in order, so the first match wins; a broker with none of them
        // hides the medal.
        if (broker.isGoldenBroker()) {
            holder.ivIsGoldMedal.setVisibility(View.VISIBLE);
            holder.ivIsGoldMedal.setImageResource(R.drawable.pic_tag);
        } else if (broker.isSilverBroker()) {
            holder.ivIsGoldMedal.setVisibility(View.VISIBLE);
            holder.ivIsGoldMedal.setImageResource(R.drawable.pic_tag_y);
        } else if (broker.isDiamondBroker()) {
            holder.ivIsGoldMedal.setVisibility(View.VISIBLE);
            holder.ivIsGoldMedal.setImageResource(R.drawable.pic_tag_diamonds);
        } else {
            holder.ivIsGoldMedal.setVisibility(View.GONE);
        }

        holder.viewMid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-520022");
                getContext().startActivity(BrokerInfoActivity.newIntent(getContext(), broker.getId()));
            }
        });

        holder.tvWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-520023");
                // The chat screen receives the whole Broker plus a fixed path extra, while the
                // detail screen above gets only the id.
                Intent intent = ChatActivity.newIntent(getContext(), broker);
                intent.putExtra("extra_path_key", "LJ-0019");
                getContext().startActivity(intent);
            }
        });

        // disableOtherView finds the holder through this tag.
        v.setTag(holder);

        return v;
    }

    private View groupView() {
        View view = View.inflate(getContext(), R.layout.view_tag_title, null);
        return view;
    }

    private View tagsWithBlock(Block block) {
        View view = View.inflate(getContext(), R.layout.view_tag, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(block.getName());
        // Each tag view carries its Block as its tag.
        view.setTag(block);
        return view;
    }


    /**
     * Holds the bound views of one card; the constructor binds them from the card view.
     */
    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_visitReviewGoodCount)
        TextView tvVisitReviewGoodCount;
        @InjectView(R.id.tv_reviewVisitRate)
        TextView tvReviewVisitRate;
        @InjectView(R.id.tv_dealCount)
        TextView tvDealCount;
        @InjectView(R.id.layout_btn_wechat)
        View tvWechat;
        @InjectView(R.id.iv_isGoldMedal)
        ImageView ivIsGoldMedal;
        @InjectView(R.id.view_mid)
        LinearLayout viewMid;
        @InjectView(R.id.adv_wechat_empty_blocks_container)
        AutoNewLineView blocksContainer;
    }

    /**
     * Pages straight from the shared list: each item is the very View stored there, matched by
     * identity in isViewFromObject.
     */
    public class WechatEmptyPagerAdapter extends PagerAdapter {

        protected List<View> views;

        public WechatEmptyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that was added for this page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = views.indexOf(object);
            // A view no longer in the list returns POSITION_NONE so the pager removes it, and a
            // view still present keeps its index.
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page view sits in the container only while it is shown. destroyItem detaches it,
            // which lets the same instance be added again later, since a View can have only one
            // parent.
            container.addView(views.get(position));
            return views.get(position);
        }
    }

}
