/*
 * Screen showing the user's account summary. It inflates fragment_my, binds its views with
 * ButterKnife, and on each resume switches between the logged-in and logged-out layout based on
 * BrivazoApp.getUser_2(). When a response for REQUEST_GET_NUMBER succeeds through the base
 * callbacks, it is parsed into HomeData and setViewNumber fills the counts, name, avatar, binding
 * icons, score and tags. Most click handlers go through isLogin, which sends a user who is not
 * logged in to VerifyMobileActivity. Network failures are absorbed without any default error
 * display. A static field holds the fragment instance that was most recently created or attached.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.BrokerIntroMapActivity;
import com.brivazo.android.app.activity.SettingsActivity;
import com.brivazo.android.app.activity.delegate.SellPropertyListActivity;
import com.brivazo.android.app.activity.property.WishPropListActivity;
import com.brivazo.android.app.activity.user.ContactedBrokerActivity;
import com.brivazo.android.app.activity.user.ScoreActivity;
import com.brivazo.android.app.activity.user.UserTagEditActivity;
import com.brivazo.android.app.activity.user.VerifyMobileActivity;
import com.brivazo.android.app.activity.visit.VisitedPropertyActivity;
import com.brivazo.android.app.model.HomeData;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFragment extends BaseFragment {

    /**
     * Shared across the process; written by getInstance and by every onAttach, so it points at the
     * most recently attached MyFragment.
     */
    private static MyFragment instance;

    @InjectView(R.id.tv_wished_prop)
    TextView mTvWishedProp;
    @InjectView(R.id.tv_visit)
    TextView mTvVisit;
    @InjectView(R.id.tv_delegrate)
    TextView mTvDelegrate;
    @InjectView(R.id.tv_wished_num)
    TextView mTvWishedNum;
    @InjectView(R.id.tv_visit_num)
    TextView mTvVisitNum;
    @InjectView(R.id.tv_delegrate_num)
    TextView mTvDelegrateNum;
    @InjectView(R.id.ll_wish)
    LinearLayout mLlWish;
    @InjectView(R.id.ll_visit)
    LinearLayout mLlVisit;
    @InjectView(R.id.ll_delegrate)
    LinearLayout mLlDelegrate;
    @InjectView(R.id.tv_connect)
    TextView mTvConnect;
    @InjectView(R.id.tv_setting)
    TextView mTvSetting;
    @InjectView(R.id.rl_topinfo)
    RelativeLayout mRlTopinfo;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_score)
    TextView mTvScore;
    @InjectView(R.id.tv_label)
    TextView mTvLabel;
    @InjectView(R.id.iv_image)
    ImageView mIvImage;
    @InjectView(R.id.iv_wechat)
    ImageView mIvWechat;
    @InjectView(R.id.iv_mobile)
    ImageView mIvMobile;
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    @InjectView(R.id.tv_tip_login)
    TextView mTipLogin;
    @InjectView(R.id.ll_like)
    LinearLayout llLike;
    @InjectView(R.id.ll_dislike)
    LinearLayout llDislike;
    @InjectView(R.id.tv_like_label)
    TextView tvLikeLabel;
    @InjectView(R.id.tv_dislike_label)
    TextView tvDislikeLabel;

    /**
     * Creates a fragment lazily on first use. Later calls return whatever instance onAttach last
     * stored, which may be one the system recreated.
     */
    public static final MyFragment getInstance() {
        if (instance == null) {
            instance = new MyFragment();
        }
        return instance;
    }


    /**
     * Request code the callbacks pass to onHttpSuccess; only this code is parsed.
     */
    private static final int REQUEST_GET_NUMBER = 1;
    /**
     * Last successfully parsed summary; written only in onHttpSuccess.
     */
    private HomeData number;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Replaces the shared instance so getInstance returns the fragment actually attached to an
        // activity.
        instance = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);

        // Fields are populated only from here on; before this call every bound view is null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a login or logout done in another activity is reflected on
        // return. showLogin only changes visibility; data appears when setViewNumber runs.
        if (BrivazoApp.getUser_2() != null) {
            showLogin();
        } else {
            showNotLogin();
        }
    }

    /**
     * set texts for the number of the "我的安个家" fragment
     */
    private void setViewNumber(HomeData homeNum) {

        // Zero counts are shown as empty text rather than 0. A wish count of 3 shows "3" and a
        // count of 0 shows "".
        if (homeNum.getWishCount() != 0) {
            mTvWishedNum.setText(homeNum.getWishCount() + "");
        } else {
            mTvWishedNum.setText("");
        }

        if (homeNum.getVisitedCount() != 0) {
            mTvVisitNum.setText(homeNum.getVisitedCount() + "");
        } else {
            mTvVisitNum.setText("");
        }

        if (homeNum.getCommissionCount() != 0) {
            mTvDelegrateNum.setText(homeNum.getCommissionCount() + "");
        } else {
            mTvDelegrateNum.setText("");
        }

        mTvName.setText(homeNum.getUserName());

        // The avatar URL is handed to ImageLoader, which loads it into mIvImage in the background.
        ImageLoader.getInstance().displayImage(homeNum.getHeadImageUrl(), mIvImage);

        // 微信
        if (homeNum.getBindingWechat() == 0) {
            mIvWechat.setImageResource(R.drawable.icon_my_wechat_pre);
        } else {
            mIvWechat.setImageResource(R.drawable.icon_my_wechat);
        }

        // 电话
        if (homeNum.getBindingPhone() == 0) {
            mIvMobile.setImageResource(R.drawable.icon_my_phone_pre);
        } else {
            mIvMobile.setImageResource(R.drawable.icon_my_phone);
        }


        // The score is shown with 元 appended, so 25 becomes "25元".
        mTvScore.setText(homeNum.getScore() + "元");

        // Assumes getTag() is not null. If it is, the NullPointerException is caught by
        // BaseFragment's success callback, which shows the exception layout and a toast.
        tvLikeLabel.setText(homeNum.getTag().getLikeTags());
        tvDislikeLabel.setText(homeNum.getTag().getDislikeTags());

    }

    /**
     * Does not reset the avatar or the counts; these keep whatever was last set until
     * setViewNumber runs.
     */
    private void showLogin() {
        mTvLogin.setVisibility(View.GONE);
        mTvName.setVisibility(View.VISIBLE);
        mIvMobile.setVisibility(View.VISIBLE);
        mIvWechat.setVisibility(View.VISIBLE);
        mTipLogin.setVisibility(View.GONE);

        mTvScore.setVisibility(View.VISIBLE);
        mTvLabel.setVisibility(View.VISIBLE);
    }

    private void showNotLogin() {
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.avatar_not_login, mIvImage);
        mTvLogin.setVisibility(View.VISIBLE);
        // Clears the counts and tags so that a previous user's data does not remain visible after
        // logout.
        mTvWishedNum.setText("");
        mTvVisitNum.setText("");
        mTvDelegrateNum.setText("");

        tvLikeLabel.setText("");
        tvDislikeLabel.setText("");

        mTvScore.setVisibility(View.GONE);
        mTipLogin.setVisibility(View.VISIBLE);
        mTvLabel.setVisibility(View.GONE);
        mTvName.setVisibility(View.GONE);
        mIvMobile.setVisibility(View.GONE);
        mIvWechat.setVisibility(View.GONE);
    }

    /**
     * Has a side effect: when no user exists it opens VerifyMobileActivity, and the callers simply
     * do nothing further.
     */
    private boolean isLogin() {
        if (BrivazoApp.getUser_2() == null) {
            Intent intent = new Intent(mContext, VerifyMobileActivity.class);
            startActivity(intent);
            return false;
        }

        return true;
    }

    @OnClick(R.id.rl_topinfo)
    protected void topInfo() {
        if (isLogin()) {
            Intent intent = new Intent(mContext, ScoreActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_like)
    protected void like() {
        if (isLogin()) {
            startActivity(UserTagEditActivity.newIntent(getActivity(), 1));
        }
    }

    @OnClick(R.id.ll_dislike)
    protected void dislike() {
        // Opens BrokerIntroMapActivity without the isLogin check that like() uses.
        startActivity(new Intent(getActivity(), BrokerIntroMapActivity.class));
    }


    @OnClick(R.id.ll_wish)
    protected void onWishedPropClick() {
        if (isLogin()) {
            Intent intent = new Intent(mContext, WishPropListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_visit)
    protected void visitList() {
        if (isLogin()) {
            Intent intent = new Intent(mContext, VisitedPropertyActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_delegrate)
    protected void delegrateList() {
        if (isLogin()) {
            Intent intent = new Intent(mContext, SellPropertyListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_connect)
    protected void connectList() {
        if (isLogin()) {
            Intent intent = new Intent(mContext, ContactedBrokerActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_setting)
    protected void settingList() {
        // Settings open whether or not a user is logged in.
        Intent intent = new Intent(mContext, SettingsActivity.class);
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only delegates; the base call is where isDestory is cleared.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        switch (requestCode) {
            case REQUEST_GET_NUMBER:
                // The body must be a JSON object whose "items" field holds the HomeData JSON. The
                // field's text is parsed a second time into HomeData.
                JSONObject jsonObject2 = JSONObject.parseObject(result);
                number = JSONObject.parseObject(jsonObject2.getString("items"), HomeData.class);
                // The view is updated only when a HomeData was produced; parse exceptions are
                // handled by the base callback.
                if (number != null) {
                    setViewNumber(number);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Returning true suppresses the base's internet-off layout and toast, so a failure leaves
        // the screen unchanged; the progress dialog was already dismissed by the base.
        return true;
    }
}
