/*
 * Shows one new-house floor plan: a swipeable image carousel, the layout title and tags, price,
 * area and orientation, an analysis table, a sales phone row and a bottom bar for chat or calls.
 * onCreate reads an optional NewHouse, floor plan and id from the Intent, binds a passed floor
 * plan at once, then requests the floor plan by id. If no id is found, it closes the screen
 * instead. onHttpSuccess parses the reply into houseType and binds it again, while onHttpFailed
 * shows a retry layout. The click handlers share houseType, newHouse and id, and each checks them
 * before opening a chat, broker or dialer screen. Views are injected in onCreate and released in
 * onDestroy, and an event subscription keeps the unread chat badge current.
 */
package com.brivazo.android.app.activity.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.ImageDetailActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.WechatListActivity;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.HouseTypeAnalysis;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.NewHouseHouseType;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 新房户型详情页面
 */
public class NewHouseHouseTypeDetailActivity extends BaseActivity {

    /**
     * These are the Intent extra keys for the floor plan id (a long), the parcelled floor plan and
     * the parcelled new-house project; onCreate reads whichever of them are present.
     */
    private static final String EXTRA_NEWHOUSETYPE_ID = "EXTRA_NEWHOUSETYPE_ID";
    private static final String EXTRA_NEWHOUSETYPE = "EXTRA_NEWHOUSETYPE";
    private static final String EXTRA_NEWHOUSE = "EXTRA_NEWHOUSE";

    // 户型图片的ViewPager
    @InjectView(R.id.vp_newhouse_housetype_detail_images) ViewPager vpNewhouseHousetypeDetailImages;

    // 户型图片的指示器
    @InjectView(R.id.vp_newhouse_housetype_indicators) CycleCircleIndicator vpNewhouseHousetypeIndicators;
    // 装载图片的View
    @InjectView(R.id.view_newhouse_housetype_detail_images) RelativeLayout viewNewhouseHousetypeDetailImages;

    // 标题， 户型
    @InjectView(R.id.tv_newhouse_housetype_detail_title) TextView tvNewhouseHousetypeDetailTitle;
    // 价格
    @InjectView(R.id.tv_newhouse_housetype_detail_table_price) TextView tvNewhouseHousetypeDetailTablePrice;
    // 面积
    @InjectView(R.id.tv_newhouse_housetype_detail_table_square) TextView tvNewhouseHousetypeDetailTableSquare;
    // 方向
    @InjectView(R.id.tv_newhouse_housetype_detail_table_orient) TextView tvNewhouseHousetypeDetailTableOrient;

    // 更多问答
    @InjectView(R.id.tv_newhouse_housetype_qa) TextView tvNewhouseHousetypeQa;
    // 户型分析列表
    @InjectView(R.id.tb_newhouse_housetype_detail_table_show_all) TableLayout tbNewhouseHousetypeDetailTableShowAll;
    // 拨打电话提示
    @InjectView(R.id.tv_newhouse_housetype_detail_call_title) TextView tvNewhouseHousetypeDetailCallTitle;
    /**
     * This field is bound to the same id as the field above, so both names refer to one TextView.
     * initBroker toggles it through this name, while bindData uses the other name.
     */
    @InjectView(R.id.tv_newhouse_housetype_detail_call_title) TextView tvNewHouseDetailCallTitle;
    // 电话号码
    @InjectView(R.id.tv_newhouse_housetype_detail_number) TextView tvNewhouseHousetypeDetailNumber;
    // 语句描述
    @InjectView(R.id.tv_newhouse_housetype_detail_call_desc) TextView tvNewhouseHousetypeDetailCallDesc;

    // 经纪人标题
    @InjectView(R.id.tv_broker_title) TextView tvBrokerTitle;
    // 经纪人信息
    // 经纪人头像
    @InjectView(R.id.iv_brokerAvatar) RoundedImageView ivBrokerAvatar;
    // 经纪人名字
    @InjectView(R.id.tv_brokerName) TextView tvBrokerName;
    // 头衔
    @InjectView(R.id.tv_league) TextView tvLeague;
    // 成交数txt
    @InjectView(R.id.tv_broker_dealCount) TextView tvBrokerDealCount;
    // 经纪人带看评论率
    @InjectView(R.id.tv_broker_reviewVisitRate) TextView tvBrokerReviewVisitRate;
    // 带看好评数
    @InjectView(R.id.tv_broker_visitReviewGoodCount) TextView tvBrokerVisitReviewGoodCount;
    // 预约看房区
    @InjectView(R.id.tv_order_visit_prop) RelativeLayout tvOrderVisitProp;
    // 微聊
    @InjectView(R.id.tv_broker_weiliao) RelativeLayout tvBrokerWeiliao;
    // 经纪人信息区
    @InjectView(R.id.view_broker) LinearLayout viewBroker;

    // 加载view
    @InjectView(R.id.view_newhouse_housetype_detail_loading) View viewNewhouseHousetypeDetailLoading;

    // 网络异常布局
    @InjectView(R.id.layout_newhouse_housetype_detail_except) View netExceptView;

    // 装载标签的View
    @InjectView(R.id.anl_newhouse_housetype_detail_title) AutoNewLineView tagsView;

    // 金牌经纪人
    @InjectView(R.id.iv_gold_broker) ImageView ivGoldBroker;
    // 微信精选
    @InjectView(R.id.iv_wechatbest) ImageView ivWechatbest;
    // unread
    @InjectView(R.id.rl_unread_wechat) View rightIcon;
    // title
    @InjectView(R.id.action_bar_title) TextView actionBarTitle;
    // unread_num
    @InjectView(R.id.tv_wechat_unread) TextView tvWechatUnread;

    /**
     * This is the bottom bar container with its two alternatives. initBroker shows the chat bar
     * when the floor plan has a broker and the call bar otherwise, so the two are never shown
     * together.
     */
    @InjectView(R.id.view_newhouse_housetype_detail_bottom) View bottomView;
    @InjectView(R.id.view_newhouse_housetype_detail_bottom_weiliao) View bottomWeliaoView;
    @InjectView(R.id.view_newhouse_housetype_detail_bottom_call) View bottomCallView;
    /**
     * Clickable sales call panel; a tap on it dials the sales phone through onClickCall400.
     */
    @InjectView(R.id.view_newhouse_housetype_detail_call_panel) View viewNewHouseDetailCallPanel;
    // 户型编号
    @InjectView(R.id.tv_newhouse_detail_propId) TextView tvNewHouseDetailPropId;

    // 户型对象
    NewHouseHouseType houseType;

    // 用于标识是否加载了经纪人的头像
    private boolean isBrokerAvatarLoaded;

    /**
     * Request code passed to getCallBack, so that onHttpSuccess can tell the floor plan reply
     * apart from other responses.
     */
    private static final int REQUEST_NEWHOUSETYPE = 2;
    /**
     * The floor plan id to fetch. It stays 0 when neither extra supplies one, and then onCreate
     * closes the screen. bindData also shows it as the floor plan number.
     */
    private long id;

    /**
     * The project this floor plan belongs to. It is set only from EXTRA_NEWHOUSE, and the chat and
     * booking handlers do nothing while it is null.
     */
    private NewHouse newHouse;

    // 不需要分享按钮，收藏按钮
    @InjectView(R.id.id_title_icon_share) ImageView idTitleIconShare;
    /**
     * initView hides this favorite icon together with the share icon above.
     */
    @InjectView(R.id.rl_title_icon_favorite) View iconFavorite;

    /**
     * Builds an Intent carrying the whole floor plan, which the screen shows at once before
     * refreshing it by its id.
     */
    public static Intent newIntent(Context context, NewHouseHouseType houseType) {
        Intent intent = new Intent(context, NewHouseHouseTypeDetailActivity.class);

        intent.putExtra(EXTRA_NEWHOUSETYPE, houseType);

        return intent;
    }

    /**
     * Same as the overload above, plus the project, which the chat and book-visit actions need.
     */
    public static Intent newIntent(Context context, NewHouse newHouse, NewHouseHouseType houseType) {
        Intent intent = newIntent(context, houseType);
        intent.putExtra(EXTRA_NEWHOUSE, newHouse);
        return intent;
    }

    /**
     * Builds an Intent carrying only the id, so the screen stays on the loading view until the
     * request returns.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, NewHouseHouseTypeDetailActivity.class);
        intent.putExtra(EXTRA_NEWHOUSETYPE_ID, id);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The BaseActivity toolbar is turned off; this layout has its own title bar with back,
        // share, favorite and unread icons.
        this.isShowToolbar(false);
        setContentView(R.layout.activity_newhouse_housetype_detail);

        // Injection must follow setContentView so that the lookups find the layout's views, and it
        // must come before initView or any other use of the fields.
        ButterKnife.inject(this);
        // Registering here lets the @Subscribe method onChatUnreadChange update the badge;
        // onDestroy unregisters it.
        EventHelper.getHelper().register(this);

        houseType = null;

        initView();
        // The unread chat entry stays hidden until bindData has a floor plan to show.
        rightIcon.setVisibility(View.GONE);

        // Records a statistics action for this page along with the id of the previous page.
        ActionUtil.setActionWithBp("1-5000001", getBeforePageId());

        if (getIntent() != null) {

            if (getIntent().hasExtra(EXTRA_NEWHOUSE)) {
                newHouse = getIntent().getParcelableExtra(EXTRA_NEWHOUSE);
            }

            // A passed floor plan is shown immediately, and its id becomes the id to refresh.
            if (getIntent().hasExtra(EXTRA_NEWHOUSETYPE)) {

                houseType = getIntent().getParcelableExtra(EXTRA_NEWHOUSETYPE);
                id = houseType.getId();

                bindData(houseType);

            }

            // An explicit id extra is read after the parcelled floor plan, so it overrides that
            // floor plan's id.
            if (getIntent().hasExtra(EXTRA_NEWHOUSETYPE_ID)) {
                id = getIntent().getLongExtra(EXTRA_NEWHOUSETYPE_ID, 0);
            }

        }

        // Posts didLoadWechatUnread through NotificationCenter; the matching observer for this
        // activity is removed in onDestroy.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);

        // A fetch happens whenever an id is known, even when a floor plan was passed in, so the
        // server copy then replaces the parcelled data. With no id from either extra, id stays 0
        // and the screen closes after a toast.
        if (id != 0) {

            viewNewhouseHousetypeDetailLoading.setVisibility(View.VISIBLE);
            requestHouseType(id);

        } else {
            showToast("不存在该户型信息");
            finish();
        }

    }

    private void initView() {
        idTitleIconShare.setVisibility(View.GONE);
        iconFavorite.setVisibility(View.GONE);
    }

    /**
     * Fills every section from one floor plan. It runs for the parcelled object and again for each
     * server reply, so each step resets what an earlier call set. A null argument leaves the
     * screen unchanged.
     */
    private void bindData(NewHouseHouseType indexPick) {

        if (indexPick != null) {

            rightIcon.setVisibility(View.VISIBLE);

            actionBarTitle.setText(indexPick.getName() + "");

            this.initImages(indexPick);

            // 卧室和客厅数都为0时只显示名称
            if (indexPick.getBedrooms() == 0 && indexPick.getLivingRoom() == 0) {
                tvNewhouseHousetypeDetailTitle.setText(
                        String.format("%s", indexPick.getName()));
            } else {
                // For example, name "A" with 3 bedrooms, 2 living rooms and 1 bathroom gives "A
                // 3室2厅1卫". With 0 bedrooms and 0 living rooms the branch above shows just "A",
                // whatever the bathroom count.
                tvNewhouseHousetypeDetailTitle.setText(
                        String.format("%s %s室%s厅%s卫", indexPick.getName(),
                                indexPick.getBedrooms(), indexPick.getLivingRoom(), indexPick.getBathrooms()));
            }


            if (indexPick.getTags() != null) {
                // Children from index 1 upward are removed, starting at the end so the indexes
                // stay valid. Index 0 is kept, so a second bindData does not stack the tags twice.
                // When tags is null, the old tags are left in place.
                if (tagsView.getChildCount() > 0) {
                    for (int i = tagsView.getChildCount() - 1; i >= 1; i--) {
                        // 保留第一个，移除其他的
                        tagsView.removeViewAt(i);
                    }

                }

                // Each tag gets its own inflated view, appended after the existing children.
                for (int i = 0; i < indexPick.getTags().length; i++) {
                    View v = View.inflate(this, R.layout.view_with_parent_tag, null);
                    ((TextView)(v.findViewById(R.id.tv_newhouse_housetype_detail_tag))).setText(indexPick.getTags()[i]);
                    tagsView.addView(v, tagsView.getChildCount());
                }
            }

            tvNewhouseHousetypeDetailTablePrice.setText(indexPick.getPrice());
            tvNewhouseHousetypeDetailTableSquare.setText(indexPick.getArea());
            tvNewhouseHousetypeDetailTableOrient.setText(indexPick.getOrientation());

            // Highlighted floor plans get the price colour and others the default text colour.
            // Both branches set a colour, so a rebind never keeps a stale one.
            if (indexPick.isHighLight()) {
                tvNewhouseHousetypeDetailTablePrice.setTextColor(getResources().getColor(R.color.agjPriceTextColor));
            } else {
                tvNewhouseHousetypeDetailTablePrice.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
            }

            // The question header and the analysis table appear only for a non-empty analysis
            // list, and mkMoreInformation rebuilds the rows.
            if (indexPick.getAnalysis() != null && indexPick.getAnalysis().size() > 0) {
                tvNewhouseHousetypeQa.setVisibility(View.VISIBLE);
                tbNewhouseHousetypeDetailTableShowAll.setVisibility(View.VISIBLE);
                mkMoreInformation(indexPick.getAnalysis());
            } else {
                tvNewhouseHousetypeQa.setVisibility(View.GONE);
                tbNewhouseHousetypeDetailTableShowAll.setVisibility(View.GONE);
            }

            // Sales info drives the phone row. The number shown comes from getShowPhone, while
            // onClickCall400 dials getPhone. The row's parent container is toggled so that its
            // label is shown or hidden together with the number.
            if (indexPick.getSale() != null) {
                tvNewhouseHousetypeDetailCallDesc.setText(indexPick.getSale().getDesc());
                tvNewhouseHousetypeDetailNumber.setText(indexPick.getSale().getShowPhone());

                ((View) tvNewhouseHousetypeDetailNumber.getParent()).setVisibility(View.VISIBLE);
                tvNewhouseHousetypeDetailCallTitle.setVisibility(View.VISIBLE);
            } else {
                ((View) tvNewhouseHousetypeDetailNumber.getParent()).setVisibility(View.GONE);
                tvNewhouseHousetypeDetailCallTitle.setVisibility(View.GONE);
            }

            initBroker(indexPick);

            // This uses the activity's id field, not the id of the bound object.
            tvNewHouseDetailPropId.setText(String.format("户型编号：%s", id));

        }

    }

    /**
     * Chooses by whether a broker is present: with a broker it shows the chat bottom bar, without
     * one it shows the sales call bar plus the call panel. After the branch, the broker card and
     * its title are hidden in both cases.
     */
    private void initBroker(NewHouseHouseType indexPick) {

        if (indexPick.getBroker() != null) {
            bottomWeliaoView.setVisibility(View.VISIBLE);
            bottomCallView.setVisibility(View.GONE);

            viewNewHouseDetailCallPanel.setVisibility(View.GONE);
            tvNewHouseDetailCallTitle.setVisibility(View.GONE);
        } else {
            viewBroker.setVisibility(View.GONE);
            bottomWeliaoView.setVisibility(View.GONE);
            bottomCallView.setVisibility(View.VISIBLE);

            viewNewHouseDetailCallPanel.setVisibility(View.VISIBLE);
            tvNewHouseDetailCallTitle.setVisibility(View.VISIBLE);
        }

        viewBroker.setVisibility(View.GONE);
        tvBrokerTitle.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the analysis table from scratch. Old rows are removed first so a rebind does not
     * duplicate them, then one row is added per entry, in list order.
     */
    private void mkMoreInformation(List<HouseTypeAnalysis> newHouse) {
        if (tbNewhouseHousetypeDetailTableShowAll.getChildCount() > 0) {
            tbNewhouseHousetypeDetailTableShowAll.removeAllViews();
        }
        for (HouseTypeAnalysis hta : newHouse) {
            tbNewhouseHousetypeDetailTableShowAll.addView(mkTableRow(hta.getName(), hta.getDesc()));
        }
    }

    /**
     * Builds one two-column row. For example, key "Light" with value "South" shows "Light："
     * followed by "South". Text sizes are applied as raw pixels from the dimension, the value gets
     * 4px of extra line spacing, and bottom padding separates the rows.
     */
    private View mkTableRow(String key, String value) {
        TableRow tr = new TableRow(this);
        TextView tv1 = new TextView(this);
        tv1.setText(key + "：");
        TextView tv2 = new TextView(this);
        tv1.setIncludeFontPadding(false);
        tv2.setIncludeFontPadding(false);
        tv2.setLineSpacing(4f, 1f);
        tv2.setText(value);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.agjH3Font));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.agjH3Font));
        tv1.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        tv2.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));
        tr.addView(tv1);
        tr.addView(tv2);
        tr.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.agjSmallPadding));
        return tr;
    }

    /**
     * Tears down what onCreate set up: it removes the observer, nulls the injected fields through
     * ButterKnife.reset and drops the event subscription. Views must not be touched after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didLoadWechatUnread);
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);

        // With houseType cleared, any click callback that still arrives does nothing.
        houseType = null;
    }

    /**
     * Page id that BaseActivity uses for this screen; it is kept as a fixed literal.
     */
    @Override
    public String getPageId() {
        return "1-5000000";
    }

    /**
     * Loads the floor plan images into the cyclic pager. With no images the whole image area is
     * gone. With exactly one image the indicator is INVISIBLE, so it keeps its space but shows no
     * dots.
     */
    private void initImages(final NewHouseHouseType newHouse) {

        final ArrayList<BaseImage> propImages = new ArrayList<>();

        if (newHouse.getImages() != null && newHouse.getImages().size() > 0) {
            propImages.addAll(newHouse.getImages());
        }

        if (propImages.size() > 0) {

            if (propImages.size() == 1) {
                vpNewhouseHousetypeIndicators.setVisibility(View.INVISIBLE);
            } else {
                vpNewhouseHousetypeIndicators.setVisibility(View.VISIBLE);
            }

            viewNewhouseHousetypeDetailImages.setVisibility(View.VISIBLE);

            // 设置默认图形
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.pic_fy)
                    .showImageForEmptyUri(R.drawable.pic_fy)
                    .showImageOnFail(R.drawable.pic_fy)
                    .build();

            // onViewInstantiate receives realPosition, the index into propImages, and stores it as
            // the view's tag for the click handler.
            CyclePagerAdapter<BaseImage> scrollImageAdapter = new CyclePagerAdapter<BaseImage>(this, propImages, -1) {

                @Override
                public void onViewInstantiate(View view, BaseImage item, final int realPosition) {

                    view.setTag(realPosition);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Reads the index back from the tag set in onViewInstantiate and
                            // passes it, together with the full image list, to
                            // ImageDetailActivity.
                            int realPosition = (Integer) v.getTag();

                            // 执行统计
                            ActionUtil.setAction("1-5000004");

                            if (!TextUtils.isEmpty(propImages.get(0).getUrl())) {
                                startActivity(ImageDetailActivity.newIntent(NewHouseHouseTypeDetailActivity.this, propImages, realPosition));
                            }
                        }
                    });

                    // The URL goes through ImageUtil.transformQiNiuImageUrl with getNetImageWidth
                    // before loading. The pic_fy placeholder covers loading, an empty URL and
                    // failure.
                    ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(item.getUrl(), getNetImageWidth()), (ImageView) view, options);
                }
            };
            vpNewhouseHousetypeDetailImages.setAdapter(scrollImageAdapter);
            // Starts at a page that is a whole multiple of the image count; for example, 3 images
            // give page 3000. That is far from position 0, so the user can swipe backward as well
            // as forward, and the indicator is set to dot 0 to match.
            vpNewhouseHousetypeDetailImages.setCurrentItem(propImages.size() * 1000);

            vpNewhouseHousetypeIndicators.initDot(propImages.size(), 0);

            vpNewhouseHousetypeDetailImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The raw pager position is passed to the indicator, and each page change also
                    // records a statistics action.
                    vpNewhouseHousetypeIndicators.setChecked(i);

                    // 执行统计
                    ActionUtil.setAction("1-5000003");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            viewNewhouseHousetypeDetailImages.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the broker profile only when the loaded floor plan has a broker.
     */
    @OnClick({R.id.view_broker, R.id.iv_brokerAvatar})
    void onBrokerClick() {
        if (houseType != null && houseType.getBroker() != null) {
            startActivity(BrokerInfoActivity.newIntent(this, houseType.getBroker().getId()));
        }
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        ActionUtil.setAction("1-5000002");
        onBackPressed();
    }

    /**
     * Needs both houseType and the project from EXTRA_NEWHOUSE. It chats with the project's
     * getWeichatBroker, not the floor plan's broker, and routes through
     * RedirectUtil.loginAndRedirct.
     */
    @OnClick({R.id.view_weiliao, R.id.tv_broker_weiliao})
    void onWeiChatClick() {
        if (houseType != null && newHouse != null) {
            ActionUtil.setActionWitHouseType("1-5000007", String.valueOf(id));
            Intent intent = ChatActivity.newIntentWithNewHouse(this, newHouse.getWeichatBroker(), newHouse, null);
            RedirectUtil.loginAndRedirct(this, intent);
        }
    }

    /**
     * Needs the floor plan's broker and the project, and opens a chat with that broker that sends
     * a first message automatically.
     */
    @OnClick(R.id.tv_order_visit_prop)
    void OnClickBookBroker(View view) {
        if (houseType != null && houseType.getBroker() != null  && newHouse != null) {
            startActivity(ChatActivity.newIntentWithAutoSendNewHouse(this, houseType.getBroker(), newHouse, "您好，我要看这个楼盘"));
        }

    }

    /**
     * The statistics action is recorded before the checks, so it counts taps even when no call
     * starts. Spaces are stripped from the phone number; for example, "12 34 56" dials "123456".
     */
    @OnClick({R.id.view_newhouse_housetype_detail_bottom_weiliao_call})
    void onClickBrokerPhone() {
        ActionUtil.setAction("1-5000006");

        if (houseType != null && houseType.getBroker() != null && !TextUtils.isEmpty(houseType.getBroker().getAssignedPhone())) {
            IntentUtil.startCall(NewHouseHouseTypeDetailActivity.this, houseType.getBroker().getAssignedPhone().replace(" ", ""));
        }
    }

    /**
     * Dials the floor plan's sales phone with spaces removed. The tap is recorded even when there
     * is no number to dial.
     */
    @OnClick({R.id.iv_newhouse_housetype_detail_call, R.id.view_call, R.id.view_newhouse_housetype_detail_call_panel})
    public void onClickCall400() {
        ActionUtil.setAction("1-5000008");

        if (houseType != null && houseType.getSale() != null && !TextUtils.isEmpty(houseType.getSale().getPhone())) {
            IntentUtil.startCall(NewHouseHouseTypeDetailActivity.this, houseType.getSale().getPhone().replace(" ", ""));
        }
    }

    /**
     * Badge rule: 0 hides the badge, 1 to 99 shows the number (for example, 42 shows "42"), and
     * anything above 99 shows "99" with 15px side padding.
     */
    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        if (event.getNum() == 0) {
            tvWechatUnread.setVisibility(View.GONE);
        } else {
            tvWechatUnread.setVisibility(View.VISIBLE);
            if (event.getNum() > 99) {
                tvWechatUnread.setPadding(15, 0, 15, 0);
                tvWechatUnread.setText("99");
            } else {
                tvWechatUnread.setText(event.getNum() + "");
            }
        }
    }

    /**
     * Opens the chat list whether or not any floor plan data has loaded.
     */
    @OnClick(R.id.rl_unread_wechat)
    void onUnreadWechatClick() {
        startActivity(WechatListActivity.newIntent(this, ""));
    }

    /**
     * Retry from the exception layout: it switches back to the loading view and requests the same
     * id again.
     */
    @OnClick(R.id.layout_newhouse_housetype_detail_except)
    public void onExceptClick() {
        viewNewhouseHousetypeDetailLoading.setVisibility(View.VISIBLE);
        netExceptView.setVisibility(View.GONE);
        requestHouseType(id);
    }

    /**
     * Fetches the floor plan, passing the id as a string. The reply arrives in onHttpSuccess or
     * onHttpFailed, tagged with REQUEST_NEWHOUSETYPE.
     */
    private void requestHouseType(long id) {
        ApiClient.getNewHouseApi().getNewHouseHouseType(
                String.valueOf(id), null,
                this.getCallBack(REQUEST_NEWHOUSETYPE));
    }

    /**
     * Hides the loading and exception views for any successful request. Only the floor plan reply
     * is parsed with fastjson; the result replaces houseType, so the click handlers see the server
     * data, and the screen is bound again.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String jsonString, Response response) {

        viewNewhouseHousetypeDetailLoading.setVisibility(View.GONE);
        netExceptView.setVisibility(View.GONE);

        if (requestCode == REQUEST_NEWHOUSETYPE) {
            houseType = JSON.parseObject(jsonString, NewHouseHouseType.class);
            bindData(houseType);
        }
    }

    /**
     * Swaps the loading view for the retry layout, then lets BaseActivity handle the failure and
     * returns its result.
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError retrofitError, ErrorResponse errorResponse) {
        viewNewhouseHousetypeDetailLoading.setVisibility(View.GONE);
        netExceptView.setVisibility(View.VISIBLE);

        return super.onHttpFailed(requestCode, retrofitError, errorResponse);
    }
}
