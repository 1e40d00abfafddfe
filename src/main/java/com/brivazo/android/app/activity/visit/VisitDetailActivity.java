/*
 * Shows one scheduled property visit: it reads a visit id from the launching Intent, asks the
 * visit API for that visit, parses the JSON reply into a Visit and fills the screen from it.
 * onCreate injects the views, shows a loading layout and sends the request. The reply arrives in
 * onHttpSuccess, which stores it in the visit field and calls bindData. bindData calls
 * invalidateOptionsMenu, so onCreateOptionsMenu runs again and can add the cancel item once visit
 * is set. bindData adds label/value rows, one card per property with a wish toggle, and seller
 * feedback blocks, while the click handlers open chat, the dialler, the broker profile, property
 * detail or the comment screen, logging many of these actions through ActionUtil.
 */
package com.brivazo.android.app.activity.visit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 日程信息
 */
public class VisitDetailActivity extends BaseActivity
{
    /**
     * 请求看房详情
     */
    public static final int REQUEST_VISIT_DETAIL = 1;
    /**
     * Compared with visit.getMemberType(). MEMBER_BUYER is also the value that onCreate assigns to
     * type.
     */
    private static final int MEMBER_BUYER = 1;//买家
    private static final int MEMBER_SELLER = 2; // 卖家

    /**
     * Intent extra key that carries the visit id as a long. newIntent writes it, and onCreate
     * reads it with -1 as the default when it is absent.
     */
    public static final String EXTRA_VISIT_ID = "EXTRA_BROKER_UID";

    /**
     * Processing-status codes compared with visit.getProcessingStatus(). Buyer-side codes are 0 to
     * 4 and seller-side codes are 10 to 12, so the two sides never share a value.
     */
    public static final int STATUS_BUYER_SEND_PRIVATE = 1;

    public static final int STATUS_BUYER_SEND_PUBLIC = 2;

    public static final int STATUS_BUYER_CANCEL = 0;

    public static final int STATUS_BUYER_WAIT_VISIT = 3;

    /**
     * 用户在看房之前发出的预约, 已结束
     */
    public static final int STATUS_BUYER_END = 4;

    public static final int STATUS_SELLER_CANCEL = 10;

    public static final int STATUS_SELLER_WAIT_VISIT = 11;

    /**
     * 请求发表评论
     */
    private static final int REQUEST_COMMENT = 101;

    /**
     * 状态: 已结束
     */
    public static final int STATUS_SELLER_END = 12;

    /**
     * Request codes for the wish add and remove calls. They are distinct from
     * REQUEST_VISIT_DETAIL, which is the only code onHttpSuccess acts on.
     */
    private static final int REQUEST_PROP_ADD_WISH = 2;

    /**
     * 取消房源收藏请求
     */
    private static final int REQUEST_PROP_REMOVE_WISH = 3;
    /**
     * 点击进入系统选择项 到打电话事件
     */
    private static int TAG_UA_VISIT_DETAIL_CANCEL_PHONE = 9090;
    /**
     * 点击进入系统选择项 到IM事件
     */
    private static int TAG_UA_VISIT_DETAIL_CANCEL_WECHAT = 9091;
    /**
     * 点击进入系统选择项 到返回事件
     */
    private static int TAG_UA_VISIT_DETAIL_CANCEL_RETURN = 9092;

    /**
     * 当前的日志
     */
    private int mCurrentActionLog = TAG_UA_VISIT_DETAIL_CANCEL_RETURN;

    private static final String[] commentTip = { "非常不满意", "不满意", "满意", "比较满意", "非常满意" };

    /**
     * These fields are filled by ButterKnife.inject in onCreate. They are package-visible rather
     * than private so the injector can assign them directly.
     */
    @InjectView(R.id.tv_people_chat)
    ImageView mImgPeopleChat;
    @InjectView(R.id.tv_people_call)
    ImageView mImgPeopleCall;
    @InjectView(R.id.iv_brokerAvatar)
    RoundedImageView mImgPeopleIcon;
    @InjectView(R.id.tv_brokerName)
    TextView mTvPeopleName;
    @InjectView(R.id.tv_brokerLevel)
    TextView mTvPeopleLavel;
    @InjectView(R.id.ll_calendar_info_container)
    LinearLayout mLlCalendarInfoContainer;
    @InjectView(R.id.tv_property_label)
    TextView mTvPropertyLabel;
    @InjectView(R.id.tv_prperty_value)
    TextView mTvPrpertyValue;
    @InjectView(R.id.ll_people_property)
    LinearLayout mLlPeopleProperty;
    @InjectView(R.id.vv_line)
    View mVvLine;
    @InjectView(R.id.ll_calendar_property)
    LinearLayout mLlCalendarProperty;
    @InjectView(R.id.btn_cancel_coment)
    Button mBtnCancelComent;
    @InjectView(R.id.btn_call)
    TextView mBtnCall;
    @InjectView(R.id.ll_calendar_call)
    LinearLayout mLlCalendarCall;
    @InjectView(R.id.vv_line_bottom)
    View mVvLineBottom;
    @InjectView(R.id.view_topinfo)
    View mViewTop;

    /**
     * Id of the shown visit, or -1 when the Intent carried none. It is appended as a string to
     * most logged actions.
     */
    private long visitId;
    private int type;//1：买家  2：卖家

    /**
     * Holds the last parsed reply. It stays null until the detail request succeeds; the menu code
     * and the click handlers read it after that.
     */
    private Visit visit;

    /**
     * Builds the Intent that opens this screen for the given visit, with the id passed as a long
     * extra.
     */
    public static Intent newIntent(Context context, long visitId)
    {
        Intent intent = new Intent(context, VisitDetailActivity.class);
        intent.putExtra(EXTRA_VISIT_ID, visitId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // DynamicBox is given the layout before ButterKnife.inject runs, because injection needs
        // every bound id to be present.
        dynamicBox = new DynamicBox(this, R.layout.activity_visit_detail);

        ButterKnife.inject(this);
        visitId = getIntent().getLongExtra(EXTRA_VISIT_ID, -1);
        type = MEMBER_BUYER;
        dynamicBox.showLoadingLayout();

        // Without an id no request is sent, so nothing in this class moves the screen off the
        // loading layout.
        if (visitId != -1)
        {
            requestVisitDetail(visitId);
        }

        // Logs the page entry together with getBeforePageId().
        ActionUtil.setActionWithBp("1-420001", getBeforePageId());
    }

    /**
     * 聊天点击事件
     */
    @OnClick(R.id.tv_people_chat)
    protected void chatToBorker()
    {

        // Dereferences visit and its broker, so it expects the visit to be loaded with a broker.
        // It logs the broker id, then hands the chat Intent to RedirectUtil.loginAndRedirct.
        ActionUtil.setActionWithBrokerIdAndVistId("1-420006", visit.getBroker().getId(), "" + visitId);
        RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntent(mContext, visit.getBroker()));
    }

    /**
     * 拨打电话
     */
    @OnClick(R.id.tv_people_call)
    protected void callBroker()
    {
        // Dials only when the visit has a broker, and uses that broker's assigned phone number.
        if (visit.getBroker() != null)
        {
            ActionUtil.setActionWithBrokerIdAndVistId("1-420005", visit.getBroker().getId(), "" + visitId);
            IntentUtil.startCall(mContext, visit.getBroker().getAssignedPhone());
        }
    }

    /**
     * 点击评价
     */
    @OnClick(R.id.btn_cancel_coment)
    protected void gotoFeed()
    {
        // The click is logged even before the visit loads. The comment screen opens only once
        // visit is set, and its result comes back under REQUEST_COMMENT.
        ActionUtil.setActionWithVistId("1-420009", "" + visitId);
        if (visit != null)
        {
            startActivityForResult(VisitCommentActivity.newIntent(mContext, visit.getId()), REQUEST_COMMENT);
        }
    }

    /**
     * 点击客服热线
     */
    @OnClick(R.id.ll_calendar_call)
    protected void callCc()
    {
        // Dials a fixed hotline number instead of the broker's, and logs no action.
        IntentUtil.startCall(mContext, "400-555-0100");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only REQUEST_COMMENT is handled. A successful comment hides the comment button so it
        // cannot be pressed again here. The base class is called afterwards for every code,
        // including this one.
        switch (requestCode)
        {
            case REQUEST_COMMENT:
                if (resultCode == Activity.RESULT_OK)
                {
                    ActionUtil.setAction("1-100030");
                    mBtnCancelComent.setVisibility(View.GONE);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绑定数据
     *
     * @param visit
     */
    private void bindData(final Visit visit)
    {
        // Rebuilds the options menu now that visit is set, so onCreateOptionsMenu can decide
        // whether to add the cancel item.
        invalidateOptionsMenu(); // 强制更新
        // Alias captured by the listeners created below.
        final Visit fanalVisit = visit;

        // A private request hides the top broker area. The broker branch below may still attach a
        // listener to it, but nothing in this method shows it again.
        if (visit.getProcessingStatus() == STATUS_BUYER_SEND_PRIVATE)
        {
            mViewTop.setVisibility(View.GONE);
        }

        if (visit.getBroker() != null)
        {
            ImageLoader.getInstance().displayImage(visit.getBroker().getAvatar(), mImgPeopleIcon);
            mTvPeopleName.setText(visit.getBroker().getName());
            // Builds the rating line from its optional parts. For example, a good count of "12"
            // and a rate of "95" give "12条好评 | 95%好评率".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(visit.getBroker().getVisitReviewGoodCount()))
            {
                sb.append(visit.getBroker().getVisitReviewGoodCount() + "条好评");
            }

            if (!TextUtils.isEmpty(visit.getBroker().getReviewVisitRate()))
            {
                sb.append(" | ");
                sb.append(visit.getBroker().getReviewVisitRate() + "%好评率");
            }
            mTvPeopleLavel.setText(sb.toString());
            View.OnClickListener listener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ActionUtil.setActionWithBrokerIdAndVistId("1-420004", fanalVisit.getBroker().getId(), "" + visitId);
                    startActivity(BrokerInfoActivity.newIntent(mContext, fanalVisit.getBroker().getId()));
                }
            };
            // A broker id of 0 hides the chat button and leaves the top area without a click
            // listener. Any other id makes the top area open that broker's profile.
            if (visit.getBroker().getId() == 0)
            {
                mImgPeopleChat.setVisibility(View.GONE);
            }
            else
            {
                mViewTop.setOnClickListener(listener);
            }
        }
        else
        {
            mViewTop.setVisibility(View.GONE);
        }

        // Buyers do not see the bottom divider.
        if (visit.getMemberType() == MEMBER_BUYER)
        {
            mVvLineBottom.setVisibility(View.GONE);
        }

        // Each non-empty field adds one inflated label/value row to the info container, in the
        // order status, reason, location, time. Rows are only ever added, never removed.
        if (!"".equals(visit.getStatusString()))
        {
            // Inflated with a null parent, so the row's XML layout parameters are not applied;
            // addView gives it the container's defaults.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_text_label_value, null);
            TextView label = (TextView) view.findViewById(R.id.tv_label);
            TextView value = (TextView) view.findViewById(R.id.tv_value);
            label.setText("状态：");
            value.setText(visit.getStatusString());
            mLlCalendarInfoContainer.addView(view);
        }
        /**
         * 这里无原因要做判断
         */
        if (visit.getCancellation() != null)
        {
            // The reason row needs both a cancellation object and a non-empty reason.
            if (!TextUtils.isEmpty(visit.getCancellation().getReason()))
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_text_label_value, null);
                TextView label = (TextView) view.findViewById(R.id.tv_label);
                TextView value = (TextView) view.findViewById(R.id.tv_value);
                label.setText("原因：");
                value.setText(visit.getCancellation().getReason());
                mLlCalendarInfoContainer.addView(view);
            }
        }

        if (visit.getLocation() != null)
        {
            // Location and time rows need a non-null, non-empty string.
            if (!"".equals(visit.getLocation()))
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_text_label_value, null);
                TextView label = (TextView) view.findViewById(R.id.tv_label);
                TextView value = (TextView) view.findViewById(R.id.tv_value);
                label.setText("地点：");
                value.setText(visit.getLocation());
                mLlCalendarInfoContainer.addView(view);
            }
        }

        if (visit.getVisitAt() != null)
        {
            if (!"".equals(visit.getVisitAt()))
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_text_label_value, null);
                TextView label = (TextView) view.findViewById(R.id.tv_label);
                TextView value = (TextView) view.findViewById(R.id.tv_value);
                label.setText("时间：");
                value.setText(visit.getVisitAt());
                mLlCalendarInfoContainer.addView(view);
            }
        }

        // The header shows the property count; for example, 3 properties give "（3套）". With a null
        // or empty list, the whole section and its divider are hidden instead.
        if (visit.getInventories() != null && visit.getInventories().size() != 0)
        {
            mTvPrpertyValue.setText("（" + visit.getInventories().size() + "套）");

            // Each property gets a card, followed either by a feedback block framed by two divider
            // lines or by a single divider line.
            for (int i = 0; i < visit.getInventories().size(); i++)
            {
                final Property property = visit.getInventories().get(i);

                View view = LayoutInflater.from(mContext).inflate(R.layout.view_calendar_property, null);
                RoundedImageView icon = (RoundedImageView) view.findViewById(R.id.img_property_icon);
                LinearLayout llLinear = (LinearLayout) view.findViewById(R.id.ll_property_wish);
                final ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                final TextView wishTv = (TextView) view.findViewById(R.id.tv_property_select);
                TextView name = (TextView) view.findViewById(R.id.tv_property_name);
                final TextView statusTv = (TextView) view.findViewById(R.id.tv_status);
                // This local TextView shadows the type field inside the loop.
                TextView type = (TextView) view.findViewById(R.id.tv_property_type);
                // Dereferences each property's image, and later its community, without checks, so
                // both must be present.
                ImageLoader.getInstance().displayImage(property.getImage().getUrl(), icon);

                // Cards start in the layout's default unwished look; only wished properties are
                // switched to the wished text and icon here.
                if (property.isWished())
                {
                    wishTv.setText("已收藏");
                    imgIcon.setImageResource(R.drawable.icon_wish_org);
                }

                if (TextUtils.isEmpty(property.getSimpleStatus()))
                {
                    statusTv.setVisibility(View.GONE);
                }
                else
                {
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText(property.getSimpleStatus());
                }

                name.setText(property.getCommunity().getName());
                // Builds the summary line. For example, bedrooms 2, living rooms 1, area 89 and
                // price 300 give "2室1厅  89平米  300", followed by the price unit.
                type.setText(property.getBedrooms() + "室" + property.getLivingRooms() + "厅"
                        + "  " + property.getFloorArea() + "平米" + "  " + property.getPrice() + property.getPriceUnit());

                // The toggle flips the local flag, the text and the icon at once, before the
                // request is sent. Nothing in this class waits for the reply or reverts the
                // change. The broker id is logged only when a broker exists.
                llLinear.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (property.isWished())
                        {
                            property.setIsWished(0);
                            wishTv.setText("收藏");
                            if (fanalVisit.getBroker() != null)
                            {
                                ActionUtil.setActionWithBrokerIdAndVistId("1-420008", fanalVisit.getBroker().getId(), "" + visitId);
                            }
                            imgIcon.setImageResource(R.drawable.icon_wish_org_pre);
                            // Ids are sent as strings. The reply is routed with
                            // REQUEST_PROP_REMOVE_WISH, and the add branch uses
                            // REQUEST_PROP_ADD_WISH.
                            ApiClient.getPropertyApi().removeWish(property.getId() + "", property.getAid() + "", getCallBack(REQUEST_PROP_REMOVE_WISH));
                        }
                        else
                        {
                            property.setIsWished(1);
                            wishTv.setText("已收藏");
                            if (fanalVisit.getBroker() != null)
                            {
                                ActionUtil.setActionWithBrokerIdAndVistId("1-420007", fanalVisit.getBroker().getId(), "" + visitId);
                            }
                            imgIcon.setImageResource(R.drawable.icon_wish_org);
                            ApiClient.getPropertyApi().addWish(property.getId() + "", property.getAid() + "", getCallBack(REQUEST_PROP_ADD_WISH));
                        }
                    }
                });

                // Tapping the card outside the wish area opens property detail for this Property
                // object.
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (fanalVisit.getBroker() != null)
                        {
                            ActionUtil.setActionWithBrokerIdAndVistId("1-420014", fanalVisit.getBroker().getId(), "" + visitId);
                        }
                        startActivity(PropDetailActivity.newIntent(mContext, property));
                    }
                });

                // The card is added first, so its divider or feedback block appears below it.
                mLlCalendarProperty.addView(view);
                // 卖家且看房已结束时显示客户反馈
                if (property.getFeedback() != null && visit.getMemberType() == MEMBER_SELLER && visit.getProcessingStatus() == STATUS_SELLER_END)
                {
                    // The feedback block appears only when a seller views a finished visit for a
                    // property that has feedback. It gets an indented top line with 10 dp margins
                    // on each side, the feedback view, and a full-width bottom line.
                    View line1 = new View(mContext);
                    line1.setBackgroundResource(R.color.agjLine);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    line1.setLayoutParams(lp);
                    // The margins are set after setLayoutParams and still take effect, because the
                    // view keeps this same params object and reads it when the line is added.
                    lp.setMargins(ScreenUtil.dip2Px(10), 0, ScreenUtil.dip2Px(10), 0);
                    mLlCalendarProperty.addView(line1);

                    View viewFeed = LayoutInflater.from(mContext).inflate(R.layout.view_visit_feedback, null);
                    TextView price = (TextView) viewFeed.findViewById(R.id.tv_feed_price);
                    TextView content = (TextView) viewFeed.findViewById(R.id.tv_feed_label);
                    price.setText(property.getFormerPrice() + property.getFormerPriceUnit());

                    // Falls back to the generic 用户 label when the buyer has no alias. The catch
                    // also covers a null buyer, which leaves the fallback in place.
                    String userStr = "用户";
                    try
                    {
                        if (!TextUtils.isEmpty(visit.getBuyer().getAlias()))
                        {
                            userStr = visit.getBuyer().getAlias();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // An isWish of 0 gives 没有 and any other value gives 有. For example, alias A
                    // with isWish 1 gives "客户反馈：A对房源有意向。", followed by the buyer's text if there
                    // is any.
                    String str = "客户反馈：" + userStr + "对房源" + (property.getFeedback().getIsWish() == 0 ? "没有" : "有") + "意向。";
                    content.setText(str + (!TextUtils.isEmpty(property.getFeedback().getBuyerContent()) ? property.getFeedback().getBuyerContent() : ""));
                    mLlCalendarProperty.addView(viewFeed);

                    View line2 = new View(mContext);
                    line2.setBackgroundResource(R.color.agjLine);
                    ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    line2.setLayoutParams(lp2);
                    mLlCalendarProperty.addView(line2);
                }
                else
                {
                    View line2 = new View(mContext);
                    line2.setBackgroundResource(R.color.agjLine);
                    ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    line2.setLayoutParams(lp2);
                    mLlCalendarProperty.addView(line2);
                }
            }
            // The comment button appears when the visit has no review yet and either ended on
            // either side or was denied by the buyer. It is inside the properties branch, so a
            // visit without properties never shows it.
            if (!visit.isReview() && (visit.getProcessingStatus() == STATUS_BUYER_END || visit.getProcessingStatus() == STATUS_SELLER_END || visit.isBuyerDenied()))
            {
                mBtnCancelComent.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            mLlPeopleProperty.setVisibility(View.GONE);
            mVvLine.setVisibility(View.GONE);
            mLlCalendarProperty.setVisibility(View.GONE);
        }
    }

    /**
     * 请求查看详情
     */
    private void requestVisitDetail(long visitid)
    {
        // Sends visitId as a string. The reply returns through getCallBack to onHttpSuccess under
        // REQUEST_VISIT_DETAIL.
        ApiClient.getVisitApi().getVisitDetail(visitId + "", getCallBack(REQUEST_VISIT_DETAIL));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response)
    {
        // Only the detail reply is handled. A reply that parses to null leaves the screen unbound.
        if (requestCode == REQUEST_VISIT_DETAIL)
        {
            visit = JSON.parseObject(result, Visit.class);
            if (visit != null)
            {
                bindData(visit);
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse)
    {
        // Leaves failure handling, including the returned flag, to the base class.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (visit != null && visit.getBroker() != null)
        {
            // The cancel menu is added only after the visit has loaded with a broker, and only
            // while its status is not one of the ended or cancelled codes. For example, status 3
            // shows it and status 4 hides it.
            if (visit.getProcessingStatus() != STATUS_BUYER_END && visit.getProcessingStatus() != STATUS_SELLER_CANCEL && visit.getProcessingStatus() != STATUS_BUYER_CANCEL && visit.getProcessingStatus() != STATUS_SELLER_END)
            {
                getMenuInflater().inflate(R.menu.cancelvisit, menu);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_completed_visit:
                // Logs the selection and opens the contact dialog. The base class still receives
                // the selection afterwards.
                ActionUtil.setActionWithVistId("1-420010", "" + visitId);
                showListNoTitle();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the cancel dialog. Broker id 0 offers a phone call only; any other id offers a
     * message first and a phone call second, and which is the tapped index. It dereferences visit
     * and its broker, which is only reached through the menu item that requires both.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showListNoTitle()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final String[] contactArray;
        DialogInterface.OnClickListener onClickListener;

        if (visit.getBroker().getId() == 0)
        {
            contactArray = new String[] { "电话联系安家顾问" };
            onClickListener = new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case 0:
                            ActionUtil.setActionWithVistId("1-420011", "" + visitId);
                            if (visit.getBroker() != null)
                            {
                                IntentUtil.startCall(mContext, visit.getBroker().getAssignedPhone());
                            }
                            break;
                    }
                    // After a choice, the current log tag is set to the phone tag in this branch
                    // and to the chat tag in the other branch.
                    mCurrentActionLog = TAG_UA_VISIT_DETAIL_CANCEL_PHONE;
                    ActionUtil.setActionWithVistId("1-420011", "" + visitId);
                }
            };
        }
        else
        {
            contactArray = new String[] { "留言告知安家顾问", "电话联系安家顾问" };
            onClickListener = new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case 0:
                            ActionUtil.setActionWithVistId("1-420012", "" + visitId);
                            RedirectUtil.loginAndRedirct(mContext, ChatActivity.newIntent(mContext, visit.getBroker()));
                            break;
                        case 1:
                            ActionUtil.setActionWithVistId("1-420011", "" + visitId);
                            if (visit.getBroker() != null)
                            {
                                IntentUtil.startCall(mContext, visit.getBroker().getAssignedPhone());
                            }
                            break;
                    }
                    mCurrentActionLog = TAG_UA_VISIT_DETAIL_CANCEL_WECHAT;
                    ActionUtil.setActionWithVistId("1-420012", "" + visitId);
                }
            };
        }

        builder.setTitle(R.string.cancelVisit)

                .setItems(contactArray, onClickListener);

        AlertDialog alertDialog = builder.create();
        // A tap outside cancels the dialog. The dismiss listener logs on every close, including
        // the automatic close after an item is picked.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ActionUtil.setActionWithVistId("1-420013", "" + visitId);
            }
        });

        alertDialog.show();
    }


    @Override
    public String getPageId()
    {
        // Fixed page id for this screen.
        return "1-420000";
    }

    @Override
    public void onBackPressed()
    {
        // Logs the back press before passing it on to the base class.
        ActionUtil.setAction("1-420003");
        super.onBackPressed();
    }

}
