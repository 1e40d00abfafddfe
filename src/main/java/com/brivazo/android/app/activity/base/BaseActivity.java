/*
 * Base activity for the app's screens. It wraps each content layout in a toolbar, tracks app
 * foreground and background changes through the static BrivazoApp.isActive flag, and shows toasts,
 * notices and two kinds of loading dialog. getCallBack builds an ApiCallBack that dismisses
 * loading, can swap in mock data in debug builds, and routes results to the overridable
 * onHttpSuccess and onHttpFailed hooks. isShowToolbar(false) must be called before setContentView,
 * because setContentView reads the flag at call time. Each outgoing startActivityForResult is
 * first passed to BeforePageUtil.processIntentForBP together with this page's id.
 */
package com.brivazo.android.app.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.callbacks.NoTipReceiveCallback;
import com.brivazo.android.app.dialog.BrivazoDialog;
import com.brivazo.android.app.manager.RealTimeLog;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.net.helper.BindPushidHelper;
import com.brivazo.android.app.net.helper.TimeRecorder;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.NotificationUtil;
import com.brivazo.android.app.utils.TaskUtils;
import com.brivazo.android.app.widget.UINoticeViewBuilder;
import com.brivazo.android.applog.util.BeforePageUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.view.HomeMenuItem;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.errorlog.ErrorLogUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base-Activity
 */
public class BaseActivity extends ActionBarActivity {

    /**
     * In milliseconds, so 30000 is 30 seconds; it is protected so subclasses can read it.
     */
    protected final static long GLOBAL_LOADING_DISMISS_TIME = 30000; // 公共loading dismiss时间

    /**
     * Set in onCreate to the simple class name; onResume and onPause also use it as the Umeng page
     * name.
     */
    protected String TAG;
    protected Context mContext;
    /**
     * The one ProgressDialog owned by this activity; both showLoading overloads dismiss the old
     * one before replacing it, so at most one of them is open.
     */
    private ProgressDialog progressAppDialog;
    /**
     * Set to true in onDestroy; the failure callback checks it so it does not touch the UI of a
     * destroyed activity.
     */
    private boolean isDestroyed;
    /**
     * 是否准备显示loading
     */
    private boolean isReadyShowLoading = true;
    /**
     * May stay null; when set, the callbacks hide it on success, show its exception layout when
     * onHttpSuccess throws, and show its internet-off layout for failures the subclass does not
     * handle.
     */
    protected DynamicBox dynamicBox;
    /**
     * Built lazily by the first showCommonLoading and reused by every later call.
     */
    BrivazoDialog builderDialog;

    /**
     * Read by both setContentView overloads to decide whether the base_toolbar wrapper is added.
     */
    private boolean isShowToolbar = true;
    protected Toolbar toolbar;
    /**
     * Root inflated from base_toolbar; it holds the toolbar and, below it, the subclass's content
     * view.
     */
    protected LinearLayout baseRootContainer;

    /**
     * Makes a 513 response open the web page at most once per activity instance.
     */
    private boolean is513errorShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        mContext = this;

        // getPageId is called here, inside super.onCreate of a subclass, so an override must not
        // depend on fields the subclass sets later in its own onCreate.
        BrivazoApp.getInstance().pageIdPath.add(getPageId());

        isDestroyed = false;
        DevUtil.e("xlz--activity", "当前activity is:" + TAG);

        //实时日志
        RealTimeLog.sendLog(BrivazoApp.getInstance(), this.getPageId(),this.getBeforePageId());

    }

    /**
     * Show Toast
     * 通过Toast显示文案
     *
     * @param toastMsg
     */
    public void showToast(String toastMsg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(toastMsg)){
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToastInCenter(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)){
            // Unlike showToast, this variant stays up for LENGTH_LONG and is centered.
            Toast toast = Toast.makeText(this, toastMsg, Toast.LENGTH_LONG);
            toast.setGravity(
                    android.view.Gravity.CENTER, // 设置Toast显示位置，类似于AlertDialog
                    0, 0);

            toast.show();

        }

    }

    public void showNotice(Drawable icon, Intent intent, String title, String content, long timeMills){
        // The shared UINoticeViewBuilder animates the notice in and hides it after timeMills;
        // onPause removes it early.
        UINoticeViewBuilder.getInstance().build(this, intent, icon, title, content)
                .showWithAnimation()
                .hideWithMills(timeMills);
    }

    public void showNotice(String iconUrl, Intent intent, String title, String content, long timeMills){
        UINoticeViewBuilder.getInstance().build(this, intent, iconUrl, title, content)
                .showWithAnimation()
                .hideWithMills(timeMills);
    }

    public void hideNoticeQuickly() {
        UINoticeViewBuilder.getInstance().hideWithoutAnimation();
    }

    /**
     * Workaround: always stores a dummy value so the saved instance state is never empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);

    }

    /**
     * Inflates the dialog_toast layout into a centered toast; a null or empty title or msg hides
     * its TextView, while the image is always shown.
     */
    public void showToast(String title,String msg, int ImageId) {
        Toast toast = null;
        // Created with the application context and an empty text; the text is replaced by the
        // custom view below and the duration is reset to LENGTH_SHORT.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(
                android.view.Gravity.CENTER, // 设置Toast显示位置，类似于AlertDialog
                0, 0);
        View toastRoot = View.inflate(this, R.layout.dialog_toast, null);
        ImageView dialog_img = (ImageView) toastRoot.findViewById(R.id.dialog_img);
        TextView dialog_txt = (TextView) toastRoot.findViewById(R.id.dialog_txt);
        TextView dialog_title = (TextView)toastRoot.findViewById(R.id.dialog_title);
        dialog_img.setImageResource(ImageId);
        if(TextUtils.isEmpty(msg)){
            dialog_txt.setVisibility(View.GONE);
        }else{
            dialog_txt.setVisibility(View.VISIBLE);
            dialog_txt.setText(msg);
        }
        if(TextUtils.isEmpty(title)){
            dialog_title.setVisibility(View.GONE);
        }else{
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }
        dialog_img.setVisibility(View.VISIBLE);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public void showToast(String msg, int ImageId) {
        // msg is passed as the title argument and null as msg, so the text appears in the title
        // view and the message view is hidden.
        showToast(msg, null, ImageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrivazoApp.getInstance().setTopActivity(this);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // False here means the last onStop found the app off screen, so the first activity to
        // resume afterwards runs onAppFront, which sets the flag back to true.
        if (!BrivazoApp.isActive){
            onAppFront();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home item acts as back; the item is still passed on to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Removes a notice showing over this activity without animation when the activity leaves
        // the foreground.
        if (UINoticeViewBuilder.getInstance().isActive()) {
            this.hideNoticeQuickly();
        }
    }

    @Override
    protected void onStop() {
        // BrivazoApp.isActive is a static flag shared by all activities. onStop clears it when the
        // app is no longer on screen, and the next onResume in any activity sees false and calls
        // onAppFront.
        BrivazoApp.isActive = TaskUtils.isAppCurentScreen(this);
        // Only the activity whose stop leaves the app off screen runs onAppBack.
        if (!BrivazoApp.isActive){
            onAppBack();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Also clears isReadyShowLoading, so a pending showLoadingDelay task does not open a
        // dialog on a destroyed activity.
        this.dismissLoading();
        isDestroyed = true;
        super.onDestroy();
        DevUtil.i("grj", this.getClass().getName() + " onDestroy");
    }


    /**
     * 切换到前台
     */
    private void onAppFront(){
        BrivazoApp.isActive = true;
        // The token check runs only when a user is logged in; checkToken also requires a non-empty
        // user id.
        if (BrivazoApp.getUser_2()!=null){
            checkToken();
        }
        ActionUtil.setAction("1-930005");
        //绑定推送ID
        BindPushidHelper.bindPushId();
        //清除通知
        NotificationUtil.cancelAllNotify();
        //获取IM信息
        ChatManager.getNewMessages(this,null,new NoTipReceiveCallback());
        //开始记录时间 进前台
        BrivazoApp.startTime = System.currentTimeMillis()/1000L;

    }

    /**
     * 切换到后台
     */

    private void onAppBack(){
        ActionUtil.setAction("1-930007");
        // Both times are whole seconds since the epoch (milliseconds divided by 1000), so
        // startTime 1000 and endTime 1600 bound a 600-second foreground span.
        BrivazoApp.endTime = System.currentTimeMillis()/1000L;
        //post 到server
        TimeRecorder.postTimeRecord(BrivazoApp.startTime,BrivazoApp.endTime,BrivazoApp.isInspect);
    }

    /**
     * 验证是否过期
     */

    private void checkToken() {
        if (BrivazoApp.getUser_2()!=null){
            if (!TextUtils.isEmpty(BrivazoApp.getUser_2().getUserId())){
                ApiClient.getCommonApi().checkToken(new ApiCallBack<String>() {
                    @Override
                    protected void onSuccess(String s, Response response) {
                        super.onSuccess(s, response);
                        // The status is read from the JSON body; only the value 2 logs the user
                        // out and shows the expired-login toast, and any other value is ignored.
                        int userStatus = JSON.parseObject(s).getIntValue("status");
                        if (userStatus == 2){
                            BrivazoApp.loginOut();
                            showToast("登录状态已失效，请重新登录");
                        }
                    }


                });
            }
        }
    }


    /**
     * 显示加载动画
     */
    public void showCommonLoading() {
        // Built with the view_loading layout in full-screen mode.
        if(builderDialog==null){
            View loading = LayoutInflater.from(this).inflate(R.layout.view_loading, null);

            BrivazoDialog.Builder builder = new BrivazoDialog.Builder(this)
                    .setView(loading)
                    .fullScreen(true);

            builderDialog = builder.build();
        }

        builderDialog.show();
    }

    public void dismissCommonLoading() {
        // Does nothing if showCommonLoading was never called.
        if(builderDialog!=null){
            builderDialog.dismiss();
        }
    }


    /**
     * Show Loading
     */
    public void showLoading() {
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        // Unlike showLoading(String), this overload does not enable cancel on outside touch.
        progressAppDialog = ProgressDialog.show(this, null, "加载中");
    }

    public void showLoading(String msg) {
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        progressAppDialog = ProgressDialog.show(this, null, msg);
        progressAppDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 延迟显示Loading
     */
    public void showLoadingDelay() {
        // Re-arms the flag, so a dismissLoading call from before this one does not block the
        // delayed show.
        isReadyShowLoading = true;
        // 添加一个2秒后执行的任务
        HandlerUtil.postDelay(new Runnable() {

            @Override
            public void run() {

                // 2秒后在执行
                if (isReadyShowLoading) {
                    showLoading();

                }
            }

        }, 2000);

    }

    /**
     * Dismiss Loading
     */
    public void dismissLoading() {
        // Clearing the flag cancels a pending showLoadingDelay before its dialog appears.
        isReadyShowLoading = false;

        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
    }

    public final String getBeforePageId() {
        // Final, so the previous-page lookup cannot be overridden, unlike getPageId.
        return BeforePageUtil.getBeforePageId(this);
    }

    public String getPageId() {
        // Default id derived by BeforePageUtil; subclasses may override it to supply their own
        // page id.
        return BeforePageUtil.getDefaultPageIdWhenNotDefined(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The activity starts only when processIntentForBP returns true; otherwise the launch is
        // skipped without notice.
        if(BeforePageUtil.processIntentForBP(this, this.getPageId(), intent))
            super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if(BeforePageUtil.processIntentForBP(this, this.getPageId(), intent))
            super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (this.isShowToolbar) {
            // Inflating with no parent drops the layout's own root layout params; the View
            // overload then sets MATCH_PARENT in both directions and wraps it in the toolbar
            // container.
            this.setContentView(View.inflate(this, layoutResID, null));
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * Takes effect only for setContentView calls made after it.
     */
    protected void isShowToolbar(boolean isShow) {
        isShowToolbar = isShow;
    };

    protected void showToolbar() {
        // toolbar stays null unless the content was set with the toolbar wrapper, so these calls
        // do nothing in that case.
        if (this.toolbar != null){
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideToolbar() {
        if (this.toolbar != null){
            this.toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(View view) {
        if (this.isShowToolbar) {
            // The root of base_toolbar must be a LinearLayout for this cast to succeed.
            this.baseRootContainer = (LinearLayout) View.inflate(this, R.layout.base_toolbar, null);

            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.baseRootContainer.addView(view);

            super.setContentView(this.baseRootContainer);
            this.toolbar = (Toolbar) baseRootContainer.findViewById(R.id.toolbar);
            // Makes the toolbar the support action bar and shows its up arrow.
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Navigation clicks go into onOptionsItemSelected with one HomeMenuItem per listener,
            // so overrides of that method also handle the toolbar arrow; the NBSEventTraceEngine
            // calls bracket the click for tracing.
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                MenuItem item = new HomeMenuItem();
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onOptionsItemSelected(item);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            super.setContentView(view);
        }
    }

    /**
     * 构建ApiCallback
     * @param requestCode
     * @return
     */
    public ApiCallBack<String> getCallBack(final int requestCode) {
        // Every result, success or failure, first dismisses the ProgressDialog loading; the
        // requestCode captured here tells the hooks which request finished.
        ApiCallBack<String> apiCallBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result, Response response) {

                if (dynamicBox != null) {
                    dynamicBox.hideAll();
                }

                dismissLoading();

                try {

                    // Mock data applies only in debug builds with onMockEnabled true; it replaces
                    // the real result, and an empty mock shows a toast without calling
                    // onHttpSuccess.
                    if (DevUtil.isDebug() && onMockEnabled()) {
                        showToast("注意：目前正处于测试数据【" + getLocalClassName() + "::onSuccess】");
                        String mockData = onSuccessMockData(requestCode);
                        if(!TextUtils.isEmpty(mockData)) {
                            BaseActivity.this.onHttpSuccess(requestCode, mockData, response);
                        } else {
                            showToast("onSuccessMockData 数据不能为空");
                        }
                    } else {
                        BaseActivity.this.onHttpSuccess(requestCode, result, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (dynamicBox != null) {
                        dynamicBox.showExceptionLayout();
                    }
                    // 提交错误日志
                    ErrorLogUtil.errorLogForSuccess(response, e);

                    showToast("服务器数据格式错误");
                }

            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                dismissLoading();

                // dismissLoading above still runs for a destroyed activity; everything below is
                // skipped.
                if (!isDestroyed) {

                    // 如果该Activity Destroyed 将不再显示ToastMessage 和影响UI

                    if(error!=null && error.getResponse()!=null && error.getResponse().getStatus() == 513 && !is513errorShown) {
                        BaseActivity.this.startActivity(WebviewActivity.newIntent(BaseActivity.this, "", error.getUrl()));
                        is513errorShown = true;
                    }

                    if (DevUtil.isDebug() && onMockEnabled()) {
                        showToast("注意：目前正处于测试数据【" + getLocalClassName() + "::onFailure】");

                        // Forced success sends the mock success data to onHttpSuccess and returns,
                        // skipping onHttpFailed and the default failure handling.
                        if (onForceSuccessEnabled()) {
                            showToast("注意：目前正处于测试数据【" + getLocalClassName() + "::onFailure::onForceSuccessEnabled==true】");
                            String mockData = onSuccessMockData(requestCode);
                            if (!TextUtils.isEmpty(mockData)) {
                                BaseActivity.this.onHttpSuccess(requestCode, mockData, error.getResponse());
                                return;
                            } else {
                                showToast("onSuccessMockData 数据不能为空");
                                return;
                            }
                        }

                        // A non-null mock ErrorResponse replaces the real one before it reaches
                        // onHttpFailed.
                        ErrorResponse mockErrorResponse = onFailureMockData(requestCode);
                        if (mockErrorResponse != null) {
                            errorResponse = mockErrorResponse;
                        }
                    }

                    // When onHttpFailed returns false, the base shows the internet-off layout and
                    // toasts the server message if there is one.
                    if (!BaseActivity.this.onHttpFailed(requestCode, error, errorResponse)) {
                        if (dynamicBox != null) {
                            dynamicBox.hideAll();
                            dynamicBox.showInternetOffLayout();
                        }

                        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getMsg())) {
                            showToast(errorResponse.getMsg());
                        }
                    }

                }

            }
        };

        return apiCallBack;
    }

    /**
     * 子类重写这个方法处理成功的后续处理
     * @param requestCode
     * @param result
     * @param response
     */
    protected void onHttpSuccess(int requestCode, String result, Response response) {
    }

    /**
     * 子 类重写这个方法处理失败的后续处理, 如果返回true, 则base里面不处理, 否则base里面做默认处理
     * @param requestCode
     * @param error
     * @param errorResponse
     * @return
     */
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Returning false lets getCallBack apply its default failure handling.
        return false;
    }

    /**
     * 子 类重写这个方法, 如果返回true, 则表示需要返回测试数据
     * @return true/ false default:false
     */
    protected boolean onMockEnabled() {
        // Default false keeps all mock branches in getCallBack off, even in debug builds.
        return false;
    }

    /**
     * 子 类重写这个方法, 表示 onFailure 需要强制成功
     * @return true/ false default:false
     */
    protected boolean onForceSuccessEnabled() {
        // Read only when onMockEnabled is true and a request fails.
        return false;
    }

    protected String onSuccessMockData(int requestCode)
    {
        // A null or empty result makes the callback show the "must not be empty" toast instead of
        // calling onHttpSuccess.
        return null;
    }

    protected ErrorResponse onFailureMockData(int requestCode)
    {
        // A null result keeps the real ErrorResponse.
        return null;
    }

    /**
     *   show soft input
     * @param editText
     */

    public void showSoftInput(final EditText editText) {
        // The service comes from the EditText's own context; SHOW_FORCED keeps the keyboard open
        // until it is hidden explicitly.
        final InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Skipped when the window's soft input state is hidden, or when no view has focus to
        // supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null){
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /**
     * 获取加载图片的宽度
     * @return 手机屏幕的宽度或者800px，哪个小取哪个
     */

    public int getNetImageWidth() {
        // Capped at 800 px: a 1080 px wide screen gives 800, a 720 px screen gives 720.
        return ScreenUtil.getWidth() <= 800 ? ScreenUtil.getWidth() : 800;
    }

}
