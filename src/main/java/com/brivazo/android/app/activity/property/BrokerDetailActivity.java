/*
 * Shows one broker's profile: a photo pager, avatar, name, badges and profile rows, plus share and
 * copy actions. onCreate reads a broker id or a parcelable Broker from the intent, shows the
 * DynamicBox loading layout and requests the profile by id. onHttpSuccess parses the JSON, carries
 * over the Share of an intent-supplied Broker and hands the result to bindData, which fills the
 * views and then calls setLifeImages to build the pager. The broker field is shared by the binding
 * code, the share dialog callbacks and the copy handler, and each of these returns early while it
 * is null.
 */
package com.brivazo.android.app.activity.property;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageDetailActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.TextLabel;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BrokerDetailActivity extends BaseActivity {

    /**
     * Id used for the network request. It is -1 when the intent has no id extra and is replaced by
     * the Broker's own id when one is passed.
     */
    private long brokerId;

    /**
     * Built on the first share tap and reused afterwards, so its callbacks are created once.
     */
    private ShareDialog shareDialog;

    public static final String EXTRA_BROKER_UID = "EXTRA_BROKER_UID";

    /**
     * Pager adapter for the life images, replaced on each setLifeImages call that finds at least
     * one image.
     */
    private CyclePagerAdapter<BaseImage> adapter;
    @InjectView(R.id.vp_broker_detail_images)
    ViewPager vpBrokerDetailImages;
    @InjectView(R.id.vp_broker_indicators)
    CycleCircleIndicator vpBrokerIndicators;
    @InjectView(R.id.view_broker_detail_images)
    RelativeLayout viewBrokerDetailImages;

    @InjectView(R.id.img_people_icon)
    RoundedImageView imgPeopleIcon;
    @InjectView(R.id.tv_people_name)
    TextView tvPeopleName;
    @InjectView(R.id.iv_wechatbest)
    ImageView ivWechatbest;
    @InjectView(R.id.iv_grade_broker)
    ImageView ivGradeBroker;

    @InjectView(R.id.layout_tags_for_broker)
    LinearLayout layoutTagsForBroker;
    @InjectView(R.id.layout_broker_show_all_desc)
    RelativeLayout layoutBrokerShowAllDesc;
    @InjectView(R.id.layout_broker_show_community_all_desc)
    RelativeLayout layoutBrokerShowCommunityAllDesc;

    @InjectView(R.id.tv_goodat_label)
    TextView tvGoodatLabel;
    @InjectView(R.id.tv_goodat_value)
    TextView tvGoodatValue;
    @InjectView(R.id.ll_profile_goodat)
    LinearLayout llProfileGoodat;

    @InjectView(R.id.vv_line2)
    View vvLine2;

    @InjectView(R.id.tv_district_label)
    TextView tvDistrictLabel;
    @InjectView(R.id.tv_district_value)
    TextView tvDistrictValue;
    @InjectView(R.id.ll_profile_district)
    LinearLayout llProfileDistrict;

    @InjectView(R.id.vv_line3)
    View vvLine3;
    @InjectView(R.id.tv_block_label)
    TextView tvBlockLabel;
    @InjectView(R.id.tv_block_value)
    TextLabel tvBlockValue;

    @InjectView(R.id.tv_broker_words_desc)
    TextLabel tvBrokerWordsDesc;

    @InjectView(R.id.ll_profile_block)
    LinearLayout llProfileBlock;

    @InjectView(R.id.vv_line4)
    View vvLine4;
    @InjectView(R.id.tv_wechat_label)
    TextView tvWechatLabel;
    @InjectView(R.id.tv_wechat_value)
    TextView tvWechatValue;
    @InjectView(R.id.tv_wechat_tip)
    TextView tvWechatTip;

    @InjectView(R.id.ll_profile_wechat)
    LinearLayout llProfileWechat;

    /**
     * Latest known broker: first the parcelable from the intent, which may be null, then the
     * parsed server response.
     */
    private Broker broker;

    /**
     * Request code passed to getCallBack and matched in onHttpSuccess.
     */
    public final static int REQUEST_BROKER = 1;
    private static final String EXTRA_BROKER = "EXTRA_BROKER";

    /**
     * Starts the screen by id only, so there is no caller Broker whose Share could be kept on the
     * fetched copy.
     */
    public static Intent newIntent(Context context, long brokerId) {
        Intent intent = new Intent(context, BrokerDetailActivity.class);
        intent.putExtra(EXTRA_BROKER_UID, brokerId);

        return intent;
    }

    /**
     * Starts the screen with a full Broker; onCreate takes the id from it, and onHttpSuccess keeps
     * its Share on the fetched copy.
     */
    public static Intent newIntent(Context context, Broker broker) {
        Intent intent = new Intent(context, BrokerDetailActivity.class);
        intent.putExtra(EXTRA_BROKER, broker);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes to DynamicBox here, before ButterKnife.inject binds the annotated fields
        // through BrokerDetailActivity$$ViewInjector.
        dynamicBox = new DynamicBox(this, R.layout.activity_broker_detail);

        ButterKnife.inject(this);

        // A missing id extra gives -1, and getParcelableExtra gives null when no Broker was
        // passed.
        brokerId = getIntent().getLongExtra(EXTRA_BROKER_UID, -1);
        broker = getIntent().getParcelableExtra(EXTRA_BROKER);

        dynamicBox.showLoadingLayout();

        // finish() only schedules closing the activity; the checks below still run in this call.
        if (brokerId == 0) {
            finish();
        }

        // A passed Broker's id takes precedence over the id extra.
        if (broker != null) {
            brokerId = broker.getId();
        }

        // The request is made only for a positive id. For example, an intent with neither extra
        // leaves -1, and nothing is fetched.
        if (brokerId > 0) {
            requestBrokerInfo(brokerId);
        }

        // Logs the page action together with the id of the page the user came from.
        ActionUtil.setActionWithBp("1-250001", getBeforePageId());
    }

    @Override
    public String getPageId() {
        return "1-250000";
    }

    @SuppressLint("InflateParams")
    private void bindData(Broker broker) {

        // A null parse result binds nothing.
        if (broker == null) {
            return;
        }
        tvPeopleName.setTextColor(getResources().getColor(R.color.agjDefaultTextColor));


        if (broker.getAvatarImage() != null && !TextUtils.isEmpty(broker.getAvatarImage().getUrl())) {
            ImageLoader.getInstance().displayImage(broker.getAvatarImage().getUrl(), imgPeopleIcon);
        }
        tvPeopleName.setText(broker.getName());

        // Each optional row is hidden when its text is empty. Rows after the first also hide the
        // divider line above them: vvLine2 with district, vvLine3 with block and vvLine4 with
        // WeChat.
        if (!TextUtils.isEmpty(broker.getGoodBusinessesStr())) {
            tvGoodatValue.setText(broker.getGoodBusinessesStr());
        } else {
            llProfileGoodat.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(broker.getEngagedBlocksStr())) {
            tvDistrictValue.setText(broker.getEngagedBlocksStr());
        } else {
            vvLine2.setVisibility(View.GONE);
            llProfileDistrict.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(broker.getFamiliarCommunitiesStr())) {
            tvBlockValue.setText(broker.getFamiliarCommunitiesStr());
        } else {
            vvLine3.setVisibility(View.GONE);
            llProfileBlock.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(broker.getWechatName())) {
            tvWechatValue.setText(broker.getWechatName());
        } else {
            vvLine4.setVisibility(View.GONE);
            llProfileWechat.setVisibility(View.GONE);
        }

        // Badge visibility is set in both branches, so a rebind clears a badge left over from
        // earlier data.
        if (broker.isSuperMan()) {
            ivWechatbest.setVisibility(View.VISIBLE);
        } else {
            ivWechatbest.setVisibility(View.GONE);
        }

        // Silver is checked first, so a broker that reports both grades shows the silver image.
        if (broker.isSilverBroker()) {
            ivGradeBroker.setVisibility(View.VISIBLE);
            ivGradeBroker.setImageResource(R.drawable.silver_guwen);
        } else if (broker.isGoldBroker()) {
            ivGradeBroker.setVisibility(View.VISIBLE);
            ivGradeBroker.setImageResource(R.drawable.gold_guwen);
        } else {
            ivGradeBroker.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(broker.getWorkExperience())) {
            tvBrokerWordsDesc.setText(broker.getWorkExperience());
        } else {
            tvBrokerWordsDesc.setText("");
        }

        // The check is deferred by 50 ms so it runs after the texts just set have had a chance to
        // lay out. For each of the two texts, overflow past 3 lines turns on end ellipsis and
        // shows its expander row; otherwise the row is hidden.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {

                if (tvBrokerWordsDesc.isOverFlowedHoz(3)) {
                    tvBrokerWordsDesc.setEllipsize(TextUtils.TruncateAt.END);
                    layoutBrokerShowAllDesc.setVisibility(View.VISIBLE);
                } else {
                    layoutBrokerShowAllDesc.setVisibility(View.GONE);
                }

                if (tvBlockValue.isOverFlowedHoz(3)) {
                    tvBlockValue.setEllipsize(TextUtils.TruncateAt.END);
                    layoutBrokerShowCommunityAllDesc.setVisibility(View.VISIBLE);
                } else {
                    layoutBrokerShowCommunityAllDesc.setVisibility(View.GONE);
                }
            }
        }, 50);
        setLifeImages(broker);
    }

    protected void setLifeImages(Broker broker) {

        // A null list hides the gallery and moves the avatar back to the normal form margin.
        if (broker.getLifeImages() == null || broker.getLifeImages().size() < 0) {
            viewBrokerDetailImages.setVisibility(View.GONE);
            isHasLifeImages(false);
            return;
        }

        final ArrayList<BaseImage> propImages = new ArrayList<BaseImage>();

        // Fallback for an empty list: if a default image exists, the pager gets one image built
        // from its Android URL. For example, 0 life images plus a default gives size 1; with
        // neither, the size stays 0 and the else branch below hides the gallery.
        if (broker.getLifeImages().size() == 0 && broker.getDefaultLifeImage() != null) {
            BaseImage image = new BaseImage();
            image.setUrl(broker.getDefaultLifeImage().getAndroid());
            propImages.add(image);

        }

        propImages.addAll(broker.getLifeImages());
        if (propImages.size() > 0) {
            // pic_fy is shown while an image loads, for an empty URL and when loading fails.
            final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_fy).showImageForEmptyUri(R.drawable.pic_fy)
                    .showImageOnFail(R.drawable.pic_fy).build();
            adapter = new CyclePagerAdapter<BaseImage>(this, propImages, -1) {

                @Override
                public void onViewInstantiate(View view, BaseImage item, int realPosition) {
                    // The page position is stored as the view's tag so the click listener can read
                    // which page was tapped.
                    view.setTag(realPosition);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int realPosition = (Integer) v.getTag();

                            ActionUtil.setAction("1-4900004");

                            // Opens ImageDetailActivity with the whole list and the tapped index,
                            // but only when the first image in the list has a URL.
                            if (!TextUtils.isEmpty(propImages.get(0).getUrl())) {
                                ActionUtil.setAction("1-250004");
                                startActivity(ImageDetailActivity.newIntent(BrokerDetailActivity.this, propImages, realPosition));
                            }
                        }
                    });
                    // The image URL goes through ImageUtil.transformQiNiuImageUrl with
                    // getNetImageWidth() before loading with the placeholder options above.
                    ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(item.getUrl(), getNetImageWidth()), (ImageView) view, options);
                }
            };
            // Cycling is turned off and the indicator gets one dot per image, starting with dot 0
            // checked; onPageSelected then checks the dot at the selected position.
            adapter.setCycle(false);
            vpBrokerIndicators.initDot(propImages.size(), 0);
            vpBrokerDetailImages.setAdapter(adapter);

            viewBrokerDetailImages.setVisibility(View.VISIBLE);

            vpBrokerDetailImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    vpBrokerIndicators.setChecked(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            isHasLifeImages(true);
        } else {
            viewBrokerDetailImages.setVisibility(View.GONE);
            isHasLifeImages(false);
        }


    }

    private void isHasLifeImages(boolean isHasLifeImages) {
        // The cast requires the avatar's parent to be a RelativeLayout. With a gallery, the avatar
        // is pulled up by half its measured height so it overlaps the gallery's lower edge; for
        // example, a height of 120 px gives a topMargin of -60. Without a gallery, it gets the
        // agjFormMargin dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPeopleIcon.getLayoutParams();
        if (isHasLifeImages) {
            layoutParams.topMargin = -imgPeopleIcon.getMeasuredHeight() / 2;
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.agjFormMargin);
        }
        imgPeopleIcon.setLayoutParams(layoutParams);

    }

    /**
     * The first call builds the dialog with its callbacks, and later calls just show the stored
     * dialog.
     */
    void onShareClick() {
        ActionUtil.setAction("1-250008");
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(this, new ShareDialog.ShareItemClickListener() {

                @Override
                public void onWxhyClick() {
                    if (broker == null) {
                        return;
                    }
                    Share share = broker.getShare();
                    if (share == null) {
                        return;
                    }
                    // The title is formatted with the broker's name. This handler also sets a
                    // description from the engaged blocks when they are present; onWxpyqClick sets
                    // only the title.
                    share.setTitle(String.format("【安个家】为您推荐安家顾问%s", broker.getName()));
                    if (!TextUtils.isEmpty(broker.getEngagedBlocksStr())) {
                        share.setDesc(String.format("熟悉板块%s", broker.getEngagedBlocksStr()));
                    }
                    // The boolean argument is the only difference in the shareWeixin call: false
                    // here and true in onWxpyqClick.
                    ShareUtil.shareWeixin(BrokerDetailActivity.this, false, share);
                }

                @Override
                public void onWxpyqClick() {
                    if (broker == null) {
                        return;
                    }
                    Share share = broker.getShare();
                    if (share == null) {
                        return;
                    }
                    share.setTitle(String.format("【安个家】为您推荐安家顾问%s", broker.getName()));
                    ShareUtil.shareWeixin(BrokerDetailActivity.this, true, share);
                }

                @Override
                public void onBrokerClick(Broker broker) {}

                @Override
                public void onSinaWeiboClick() {
                    if (broker == null) {
                        return;
                    }
                    if (broker.getShare() == null) {
                        return;
                    }
                    // Sends plain text with the broker's name and share URL to any app that
                    // handles ACTION_SEND, through a chooser titled with the activity title.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");

                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    share.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    share.putExtra(Intent.EXTRA_TEXT, String.format("为您推荐安家顾问%s，%s，来自【安个家】", broker.getName(), broker.getShare().getUrl()));

                    startActivity(Intent.createChooser(share, getTitle()));
                }

                @Override
                public void onCopyLink() {
                    if (broker == null) {
                        return;
                    }
                    if (broker.getShare() == null) {
                        return;
                    }
                    // Above API 11 the ClipData clipboard is used; otherwise the older
                    // android.text.ClipboardManager with setText.
                    if (Build.VERSION.SDK_INT > 11) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", broker.getShare().getUrl());
                        clipboard.setPrimaryClip(clip);
                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(broker.getShare().getUrl());
                    }
                    showToast("已复制链接到剪切板");
                    // The dialog is closed after a copy and after a successful WeChat share; the
                    // other actions leave it open.
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onCancleClick() {}

                @Override
                public void onWxShareSuccess() {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onBrokerMoreClick() {}
            }, true, 0, null);
            shareDialog.show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every prepare so items are not added twice. The
        // favorite item is hidden, and share taps arrive in onOptionsItemSelected.
        if (menu != null) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            MenuItem favoriteMenuItem = menu.findItem(R.id.action_favorite);
            favoriteMenuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                onShareClick();
                break;

            default:
                break;
        }

        // Every item, including share, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @OnLongClick({
            R.id.ll_profile_wechat
    })
    protected boolean copyWechat() {

        // Returns true to consume the long click only when a broker is loaded; the copied text is
        // the broker's WeChat name.
        if (broker != null) {

            ActionUtil.setAction("1-250005");

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText("kkk", broker.getWechatName());
            clipboard.setPrimaryClip(textCd);
            showToastInCenter("复制成功");
            return true;
        } else {
            return false;
        }
    }

    @OnClick({
            R.id.layout_broker_show_all_desc
    })
    void onShowMoreClick(View view) {
        ActionUtil.setAction("1-250006");
        // Lifting the line limit shows the whole description. The expander row is hidden 10 ms
        // later through the row's own message queue.
        tvBrokerWordsDesc.setMaxLines(Integer.MAX_VALUE);

        layoutBrokerShowAllDesc.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutBrokerShowAllDesc.setVisibility(View.GONE);
            }
        }, 10);
    }

    @OnClick({
            R.id.layout_broker_show_community_all_desc
    })
    void onShowMoreCommunityClick(View view) {
        ActionUtil.setAction("1-250007");
        // Same as onShowMoreClick, but for the familiar-communities text and its expander row.
        tvBlockValue.setMaxLines(Integer.MAX_VALUE);

        layoutBrokerShowCommunityAllDesc.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutBrokerShowCommunityAllDesc.setVisibility(View.GONE);
            }
        }, 10);
    }

    /*
     * 请求经纪人信息
     */
    private void requestBrokerInfo(long brokerUid) {
        // The id is sent as a string along with the fixed version argument, and the response
        // arrives in onHttpSuccess under REQUEST_BROKER.
        ApiClient.getPropertyApi().getBrokerInfo("3.1", brokerUid + "", getCallBack(REQUEST_BROKER));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_BROKER) {
            if (!TextUtils.isEmpty(result)) {

                // The Share of the intent Broker is copied onto the parsed broker when both exist.
                // The parsed result then replaces the field, and if parsing gave null, bindData
                // does nothing.
                Broker tempBroker = (Broker) JSON.parseObject(result, Broker.class);
                if (broker != null && tempBroker != null) {
                    tempBroker.setShare(broker.getShare());
                }
                broker = tempBroker;
                bindData(broker);
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Failure handling is left entirely to BaseActivity.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onBackPressed() {
        // Logs the back action before the normal back handling runs.
        ActionUtil.setAction("1-250003");
        super.onBackPressed();
    }

}
