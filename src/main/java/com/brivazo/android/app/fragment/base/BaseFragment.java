/*
 * Shared base for the app's fragments. It records the host context and a class-name tag on attach,
 * reports page start and end to Umeng analytics around resume and pause, and offers toast and
 * progress-dialog helpers. Its main path is getCallBack, which wraps an HTTP callback so results
 * reach the overridable onHttpSuccess and onHttpFailed hooks. Before calling them, each callback
 * returns early if the view is gone and otherwise dismisses the loading dialog. The isDestory
 * flag, cleared in onActivityCreated and set in onDestroyView, is the state those callbacks share
 * with the lifecycle. In debug builds the mock hooks can replace or force results.
 */
package com.brivazo.android.app.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.LogoutTipDialogActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.applog.util.BeforePageUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.errorlog.ErrorLogUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 所有 Fragment 的基类，主要是对 Fragment 的一些通用行为进行集中管理
 */
@NBSInstrumented
public abstract class BaseFragment extends Fragment {

    // 显示 Loading 进度条
    private ProgressDialog progressAppDialog;
    // 页面 Tag，取当前类名
    protected String TAG;
    // 所依附的 Activity
    protected Context mContext;
    // View 是否已经销毁，回调中据此判断是否继续执行
    protected boolean isDestory = false;

    // 513 只显示一次
    private boolean is513errorShown = false;

    // 管理加载、错误等状态布局
    protected DynamicBox dynamicBox;

    /**
     * TAG is the runtime subclass's simple name, not BaseFragment, so each screen reports its own
     * name to analytics. It stays null until this runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Cleared on every onActivityCreated, so a fragment whose view is destroyed and later
        // recreated accepts HTTP callbacks again.
        isDestory = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPageStart here and onPageEnd in onPause bracket the time the page is visible, under
        // the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // 保证保存的状态不为空
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";

        // A fixed key and value are always written, so the bundle handed to super is never empty,
        // whatever the subclass saves.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    /**
     * 在 onDestroyView 中加一个标识，在回调中进行判断是否执行后续操作
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set after super returns. Every callback from getCallBack checks it first and, once it is
        // true, returns without touching views or dialogs.
        isDestory = true;
    }

    /**
     * 显示Toast
     *
     * @param toastMsg
     */
    protected void showAppToast(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            // Uses the application object rather than mContext, so a toast can show even when the
            // fragment is not attached; only null or empty text is skipped.
            Toast.makeText(BrivazoApp.getInstance(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(String toastMsg) {
        // Skips null or empty text, and the case where onAttach has not yet set mContext.
        if (!TextUtils.isEmpty(toastMsg) && mContext != null) {
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 居中显示Toast
     *
     * @param toastMsg
     */
    protected void showToastInCenter(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg) && mContext != null) {
            Toast toast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Builds a centered toast from the dialog_toast layout. The title and message rows are hidden
     * when their text is null or empty, while the image is always shown. The duration ends up
     * short, because setDuration overrides the long length used at creation. Unlike the text
     * variants, mContext is not checked, so this needs an attached fragment.
     */
    public void showToast(String title, String msg, int imageId) {
        Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = View.inflate(mContext, R.layout.dialog_toast, null);

        ImageView dialog_img = (ImageView) view.findViewById(R.id.dialog_img);
        TextView dialog_txt = (TextView) view.findViewById(R.id.dialog_txt);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);

        dialog_img.setImageResource(imageId);

        if (TextUtils.isEmpty(msg)) {
            dialog_txt.setVisibility(View.GONE);
        } else {
            dialog_txt.setVisibility(View.VISIBLE);
            dialog_txt.setText(msg);
        }

        if (TextUtils.isEmpty(title)) {
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }

        dialog_img.setVisibility(View.VISIBLE);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void showToast(String msg, int imageId) {
        // msg goes into the title slot and the message is null, so the text shows as the title and
        // the message row is hidden.
        showToast(msg, null, imageId);
    }

    /**
     * 获取父 Activity
     */
    protected BaseActivity getBaseActivity() {
        // Returns null when detached; a host activity that is not a BaseActivity makes the cast
        // throw ClassCastException.
        return  (BaseActivity) getActivity();
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        // Any dialog still held is dismissed first, so repeated calls never stack dialogs and the
        // field always refers to the newest one. getActivity() must be non-null here.
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        progressAppDialog = ProgressDialog.show(getActivity(), null, "加载中");
    }

    /**
     * 显示等待框
     * @param msg 显示的信息
     */
    public void showLoading(String msg) {
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        progressAppDialog = ProgressDialog.show(getActivity(), null, msg);
        // Unlike showLoading(), this dialog can also be closed by touching outside it.
        progressAppDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 隐藏等待框
     */
    public void dismissLoading() {
        // The field is kept after dismissing, so calling this again just dismisses the same dialog
        // a second time.
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
    }

    /**
     * 这里为 fragment 中的http回调转为 Activity 中的相应方法
     */
    public ApiCallBack<String> getCallBack(final int requestCode) {
        // Each call creates a new callback bound to requestCode. That code is passed to every
        // hook, so a fragment with several requests can tell them apart.
        ApiCallBack<String> apiCallBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result, Response response) {
                // After onDestroyView nothing runs: the loading dialog stays as it is and no hook
                // is called.
                if (isDestory) {
                    return;
                }

                dismissLoading(); // 隐藏等待框
                // This class never assigns dynamicBox, so it stays null here unless set from
                // outside this class.
                if (dynamicBox != null) {
                    dynamicBox.hideAll();
                }

                // Exceptions thrown from onHttpSuccess, such as parse failures, are caught below.
                // The box switches to its exception layout, the error is logged with the response
                // and a data-format toast shows, so nothing propagates to the caller.
                try {

                    // Mock 数据
                    if (DevUtil.isDebug() && onMockEnabled()) {
                        // Mocking needs both a debug build and onMockEnabled(). The real result is
                        // then discarded, and an empty onSuccessMockData means onHttpSuccess is
                        // not called at all.
                        showToast("注意：目前正处于测试数据【" + getActivity().getLocalClassName() + "::onSuccess】");
                        String mockData = onSuccessMockData(requestCode);
                        if (!TextUtils.isEmpty(mockData)) {
                            onHttpSuccess(requestCode, mockData, response);
                        }else {
                            showToast("onSuccessMockData 数据不能为空");
                        }
                    } else { // 正式逻辑
                        onHttpSuccess(requestCode, result, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (dynamicBox != null) {
                        dynamicBox.showExceptionLayout();
                    }

                    ErrorLogUtil.errorLogForSuccess(response, e);
                    showToast("服务器数据格式错误");
                }
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                if (isDestory) {
                    return;
                }

                // The loading dialog is dismissed on every failure that gets past the destroyed
                // check, before any mock or default handling.
                dismissLoading(); // 隐藏等待框

                // 513 时打开对应网页，只打开一次
                if (error.getResponse() != null && error.getResponse().getStatus() == 513 && !is513errorShown) {
                    // Status 513 opens the request URL in a web view at most once per fragment
                    // instance, since is513errorShown is only ever set to true. Failures without
                    // an HTTP response skip this. Handling then continues, so the other failure
                    // steps still run.
                    startActivity(WebviewActivity.newIntent(getActivity(), "", error.getUrl()));
                    is513errorShown = true;
                }

                // Mock 数据
                if (DevUtil.isDebug() && onMockEnabled()) {
                    showToast("注意：目前正处于测试数据【" + getActivity().getLocalClassName() + "::onFailure】");

                    // Force-success sends mock success data to onHttpSuccess with the failed
                    // response, which is null when there was no HTTP response. It then returns, so
                    // onHttpFailed and the default handling are skipped.
                    if (onForceSuccessEnabled()) { // 强制当作成功处理
                        showToast("注意：目前正处于测试数据【" + getActivity().getLocalClassName() + "::onFailure::onForceSuccessEnabled==true】");
                        String mockData = onSuccessMockData(requestCode);
                        if (!TextUtils.isEmpty(mockData)) {
                            onHttpSuccess(requestCode, mockData, error.getResponse());
                        }else {
                            showToast("onSuccessMockData 数据不能为空");
                        }
                        return;
                    } else { // 创建 Mock 错误数据
                        ErrorResponse response = onFailureMockData(requestCode);
                        // A null mock keeps the real errorResponse.
                        if (response != null) {
                            errorResponse = response;
                        }
                    }
                }

                // onHttpFailed 子类处理完错误消息后，
                // return false  来让 BaseFragment 中处理相关错误
                // return true 则不处理
                if (!onHttpFailed(requestCode, error, errorResponse)) {
                    // Reached only when onHttpFailed returns false, which the base hook always
                    // does. Every such failure switches the box to its no-internet layout,
                    // whatever the cause.
                    if (dynamicBox != null) {
                        dynamicBox.showInternetOffLayout();
                    }

                    // 默认的错误处理
                    if (errorResponse != null) {
                        // Code 2001 opens the logout tip activity instead of showing the message.
                        // For any other code a non-empty message is toasted, and a null
                        // errorResponse shows nothing.
                        if (errorResponse.getCode() == 2001) {
                            String message = "登录状态失效，需要重新登录";
                            Intent dialog = LogoutTipDialogActivity.newIntent(mContext, message);
                            startActivity(dialog);
                        } else if (!TextUtils.isEmpty(errorResponse.getMsg())) {
                            showToast(errorResponse.getMsg());
                        }
                    }
                }
            }
        };

        return apiCallBack;
    }

    /**
     * 正式逻辑 Http 返回成功
     */
    protected void onHttpSuccess(int requestCode, String result, Response response) {

    }

    /**
     * 正式逻辑 Http 返回错误
     *
     * @return 返回是否已经处理错误，true 表示子类已经处理错误情况
     */
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

        // Returning false lets getCallBack run its default failure handling; returning true skips
        // it entirely.
        return false;
    }

    /*************** Mock 数据方法 *******************/

    /**
     * 是否使用 Mock 数据，
     * 注意：因为这是一个切面，如果启用的话，会对所有的 Http 请求生效
     */
    protected boolean onMockEnabled() {

        // Checked only in debug builds. When true, every callback this fragment creates through
        // getCallBack goes through the mock path.
        return false;
    }

    /**
     * 强制把错误当作成功来处理，为了方便开发测试
     */
    protected boolean onForceSuccessEnabled() {

        // Read only inside the mock branch of onFailure, so it has no effect unless
        // onMockEnabled() is also true.
        return false;
    }

    /**
     * 构造 Mock Success 数据
     */
    protected String onSuccessMockData (int requestCode) {

        // With mocking on, this null default means onHttpSuccess is skipped and an error toast is
        // shown instead.
        return null;
    }

    /**
     * 构造 Mock Failure 数据
     */
    protected ErrorResponse onFailureMockData (int requestCode) {

        // Returning null leaves the real errorResponse in place.
        return null;
    }

    // 获取上一页的页面ID
    public final String getBeforePageId() {
        Activity activity = null;
        try {
            // mContext is only assigned the Activity passed to onAttach, so the cast holds once
            // attached. Before that it is null, and null is passed on.
            activity = (Activity) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BeforePageUtil.getBeforePageId(activity);
    }

    // 获取当前页面ID，子类中可以重写该方法
    protected String getPageId() {
        // A detached fragment gets an empty id. A BaseActivity host supplies its own page id, and
        // any other activity gets BeforePageUtil's fallback id.
        if (getActivity() == null) {
            return "";
        } else {
            return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getPageId() : BeforePageUtil.getDefaultPageIdWhenNotDefined(getActivity());
        }
    }
}
