/*
 * Shows a broker's visit, lets a logged-in user rate it as satisfied or not with optional text,
 * and lists others' reviews. onCreate inflates the layout through DynamicBox, injects the views,
 * resolves visitId from a deep link or the intent extra, then setupView fetches the visit's
 * comment detail. Responses return through onHttpSuccess keyed by request code: a detail load
 * fills broker info, locks the form if already reviewed and adds review rows; a commit opens the
 * completion screen and finishes. levelType and isEditAble, set by the tag clicks and by
 * updateView, govern what commitComment sends.
 */
package com.brivazo.android.app.activity.visit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.BrokerCommentAdapter;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.model.VisitCommentDetail;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class VisitCommentActivity extends BaseActivity {
    
    @InjectView(R.id.iv_broker_avatar)
    RoundedImageView ivBrokerAvatar;

    @InjectView(R.id.tv_broker_name)
    TextView tvBrokerName;

    @InjectView(R.id.tv_visit_content)
    TextView tvVisitContent;

    @InjectView(R.id.ll_top)
    LinearLayout llTop;

    @InjectView(R.id.tv_tip)
    TextView tvTip;

    @InjectView(R.id.tv_tag_good)
    TextView tvTagGood;

    @InjectView(R.id.tv_tag_bad)
    TextView tvTagBad;

    @InjectView(R.id.et_content)
    EditText etContent;

    @InjectView(R.id.ll_content)
    LinearLayout llContent;

    @InjectView(R.id.btn_commit)
    TextView btnCommit;

    @InjectView(R.id.ll_top_container)
    LinearLayout llTopContainer;

    @InjectView(R.id.tv_comment_label)
    TextView tvCommentLabel;

    @InjectView(R.id.ll_comment_container)
    LinearLayout llCommentContainer;

    @InjectView(R.id.ll_comment_bottom)
    LinearLayout llCommentBottom;

    /**
     * REQUEST_LOGIN is matched in onActivityResult; the other three codes are handed to
     * getCallBack and come back as requestCode in onHttpSuccess.
     */
    public static final int REQUEST_LOGIN = 101;
    public static final int REQUEST_COMMIT_COMMENT = 1;
    public static final int REQUEST_CANCEL_VISIT = 2;
    public static final int REQUEST_GET_VISITCOMMENT = 3;

    public static final String EXTRA_VISIT_ID = "EXTRA_VISIT_ID";
    public static final String EXTRA_VISIT_TYPE = "EXTRA_VISIT_TYPE";
    /**
     * Compared with getIsReview() in updateView; only this value marks the visit as already
     * reviewed.
     */
    private static final int HAS_REVIEW = 1;
    private long visitId;
    private Visit visitDetail;
    private long brokerId;
    private boolean isRated;
    private boolean isSuccess;
    /**
     * Turned false by updateView once an existing review is shown, after which the good and bad
     * tag clicks do nothing.
     */
    private boolean isEditAble = true;

    /**
     * 0 means no choice yet and blocks submission, 1 is the dissatisfied tag and 2 the satisfied
     * tag; this number is sent as level_type.
     */
    private int levelType = 0;

    /**
     * 构建 Intent
     */
    public static Intent newIntent(Context context, long visitId) {
       // Only the visit id is put in; EXTRA_VISIT_TYPE is never written here.
       Intent intent = new Intent(context, VisitCommentActivity.class);
       intent.putExtra(EXTRA_VISIT_ID, visitId);

       return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DynamicBox supplies the content layout, which must exist before ButterKnife.inject can
        // find the required views.
        dynamicBox = new DynamicBox(this, R.layout.activity_visit_comment);

        ButterKnife.inject(this);

        ActionUtil.setActionWithBp("1-910001", getBeforePageId());

        // setupValue comes first because setupView ends by fetching with visitId.
        this.setupValue();
        this.setupView();
    }

    // get params from intent
    private void setupValue() {
        // handle deeplink
        String action = getIntent().getAction(); 
        // For a VIEW intent the visit_id query parameter wins; a missing or non-numeric value
        // makes Long.parseLong throw NumberFormatException, which resets visitId to 0.
        if (Intent.ACTION_VIEW.equals(action)) {  
            Uri uri = getIntent().getData();  
            if (uri != null) {  
                try {
                    visitId = Long.parseLong(uri.getQueryParameter("visit_id"));
                    showToast("" + visitId);
                } catch (NumberFormatException e) {
                    visitId = 0;
                }
            }  
        }

        // Still 0 after the deep link step, the extra is read, again defaulting to 0, which makes
        // getVisitComment show the exception layout.
        if (visitId == 0) {
            visitId = getIntent().getLongExtra(EXTRA_VISIT_ID, 0);
        }
    }


    private void setupView() {
       // user not login
        if (BrivazoApp.getUser_2() == null) {
            // 登录
            this.startActivityForResult(LoginActivity.newIntent(this), REQUEST_LOGIN);
        }

        // listen edit text
        TextWatcher tw = new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        etContent.addTextChangedListener(tw);

        this.getVisitComment();
    }

    // 点击满意
    @OnClick(R.id.tv_tag_good)
    protected void clickGood() {
        // Ignored once an existing review has locked the form.
        if (isEditAble) {
            // 记录点击事件
            ActionUtil.setAction("1-910002");

            btnCommit.setClickable(true);
            tvTagGood.setSelected(true);
            tvTagBad.setSelected(false);
            // Picking a tag also re-enables the commit button and hides any "please rate" tip left
            // by requestCommitComment.
            levelType = 2;
            tvTip.setVisibility(View.GONE);
        }
    }

    // 点击不满意
    @OnClick(R.id.tv_tag_bad)
    protected void clickBad() {
        if (isEditAble) {
            // 记录点击事件
            ActionUtil.setAction("1-910003");

            btnCommit.setClickable(true);
            tvTagBad.setSelected(true);
            tvTagGood.setSelected(false);
            levelType = 1;
            tvTip.setVisibility(View.GONE);
        }
    }

    @OnFocusChange(R.id.et_content)
    protected void focusContent(View v) {
        if (etContent.hasFocus()) {
        } 
    }

    // 点击评论
    @OnClick(R.id.btn_commit)
    protected void commitComment() {
        // 记录点击事件
        ActionUtil.setAction("1-910004");
        // Disabled to block repeat submissions while a request is pending; onHttpSuccess and
        // onHttpFailed make it clickable again.
        btnCommit.setClickable(false);
        this.requestCommitComment();
    }

    /**
     * brokerId saved here is what the completion screen receives after a successful commit.
     */
    private void bindView(final VisitCommentDetail visitCommentDetail) {
        // 当前看房区域 - 经纪人数据
        if (visitCommentDetail != null) {

            // 经纪人数据
            if (visitCommentDetail.getBroker() != null) {

                // 经纪人 ID
                this.brokerId = visitCommentDetail.getBroker().getId();

                // 经纪人 Avatar
                ImageLoader.getInstance().displayImage(visitCommentDetail.getBroker().getAvatar(), this.ivBrokerAvatar);

                // 经纪人 Name
                if (!TextUtils.isEmpty(visitCommentDetail.getBroker().getName())) {
                    this.tvBrokerName.setText(visitCommentDetail.getBroker().getName());
                }

                // 经纪人服务
                if (!TextUtils.isEmpty(visitCommentDetail.getVisitDesc())) {
                    this.tvVisitContent.setText(visitCommentDetail.getVisitDesc());
                }
            }
        }
    }

    private void updateView(final VisitCommentDetail visitCommentDetail) {
       // 评价更新
        if (visitCommentDetail != null && visitCommentDetail.getReview() != null && visitCommentDetail.getIsReview() == HAS_REVIEW) {
            isEditAble = false;
            
            // Any level other than 1 is shown as satisfied.
            if (visitCommentDetail.getReview().getLevelType() == 1) { //不满意服务
                tvTagBad.setSelected(true);
                tvTagGood.setSelected(false);
            } else { //满意服务
                tvTagGood.setSelected(true);
                tvTagBad.setSelected(false);
            }
           
            // 无内容时清空提示文字
            if (etContent.getText().toString().trim().equals("")) {
                etContent.setHint("");
            }

            if (visitCommentDetail.getReview() != null && !TextUtils.isEmpty(visitCommentDetail.getReview().getContent())) {
                etContent.setText(visitCommentDetail.getReview().getContent());
            }

            // 判断是否为已评价设置view
            etContent.setEnabled(false);
            btnCommit.setText("已评价");
            btnCommit.setEnabled(false);
            llContent.setBackgroundResource(R.color.agjWhiteColor);
            etContent.setBackgroundResource(R.color.agjWhiteColor);
        }
    }

    // 添加用户评论
    private void fillReviews(final VisitCommentDetail visitCommentDetail) {
        // Rows come from the adapter's getView and are added straight into the LinearLayout; a
        // null or empty list hides the whole section instead.
        if (visitCommentDetail != null && visitCommentDetail.getReviewList() != null && visitCommentDetail.getReviewList().size() != 0) {
            BrokerCommentAdapter brokerCommentAdapter = new BrokerCommentAdapter(this, visitCommentDetail.getReviewList());
            // Cleared first so a second load, such as after login, does not duplicate rows.
            llCommentContainer.removeAllViews();
            for (int i = 0; i < visitCommentDetail.getReviewList().size(); i++) {
                llCommentContainer.addView(brokerCommentAdapter.getView(i, null, null));
            }
        } else {
            // 不显示大家点评框
            llCommentBottom.setVisibility(View.GONE);
        }
        
    }


    private void getVisitComment() {
        // A visitId of 0 never reaches the API; the box shows its exception layout instead.
        if (visitId != 0) {
            dynamicBox.showLoadingLayout();
            ApiClient.getVisitApi().getVisitComment(visitId + "", getCallBack(REQUEST_GET_VISITCOMMENT));
        } else {
            dynamicBox.showExceptionLayout();
        }

    }


    private void requestCommitComment() {
        // Without a tag choice only the red tip is shown; no request is made and the button,
        // disabled in commitComment, is not re-enabled here.
        if (levelType == 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("请评价本次带看服务");
            tvTip.setTextColor(getResources().getColor(R.color.agjRedColor));
        } else {
            showLoading();
            String content = "";
            if (etContent.getText() == null) {
                content = "";
            } else {
                content = etContent.getText().toString();
            }
            // For example, visit 42 rated satisfied with "ok" gives visit_id "42" as a string,
            // content "ok" and level_type 2 as a number.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("visit_id", visitId + "");
            params.put("content", content);
            params.put("level_type", levelType);
            
            // 转换成Post数据
            TypedInput body = new TypedByteArray("application/json", JSON.toJSONString(params).getBytes());
            // http request
            ApiClient.getVisitApi().commitVisitComment(body, getCallBack(REQUEST_COMMIT_COMMENT));
        }
        
    }
 


    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch(requestCode) {
            case REQUEST_CANCEL_VISIT: // 请求取消看房
                showToast("已取消看房");
                setResult(RESULT_OK);
                finish();
                break;

            case REQUEST_COMMIT_COMMENT: // 评价接口
                // The button is restored before leaving for the completion screen, which receives
                // brokerId set in bindView.
                btnCommit.setClickable(true);
               
                // 跳转评价成功页
                startActivity(VisitCommentCompleteActivity.newIntent(this, brokerId));
                finish();
                break;

            case REQUEST_GET_VISITCOMMENT:
                // The raw response is parsed with fastjson; a null result leaves the screen
                // unchanged, otherwise it is bound, locked if reviewed, and filled with reviews in
                // that order.
                VisitCommentDetail visitCommentDetail = JSON.parseObject(result, VisitCommentDetail.class);
                if (visitCommentDetail != null) {
                    this.bindView(visitCommentDetail);
                    this.updateView(visitCommentDetail);
                    this.fillReviews(visitCommentDetail);
                }
                
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Any failed request restores the button, then BaseActivity's handling decides the return
        // value.
        btnCommit.setClickable(true);
        return super.onHttpFailed(requestCode, error, errorResponse);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads the detail; cancelling the login leaves the screen as it
        // is.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_LOGIN:
                    // 重刷数据
                    this.getVisitComment();
                    break;
               
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-910000";
    }

}
