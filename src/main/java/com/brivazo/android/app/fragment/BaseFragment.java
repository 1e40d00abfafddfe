/*
 * Base class for the app's fragments. On attach it records the host context and the class's simple
 * name, and it reports that name to MobclickAgent as a page on each resume and pause. A flag is
 * cleared when the activity is created and set when the view is destroyed. Network callbacks built
 * by getCallBack check that flag first, so they touch no UI after the view is gone. Those
 * callbacks dismiss the progress dialog, update the optional dynamicBox, and pass the result to
 * the onHttpSuccess or onHttpFailed hooks, keyed by the caller's request code.
 */
package com.brivazo.android.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity, set in onAttach; null before the first attach, which is why showToast checks
     * it.
     */
    protected Context mContext;
    /**
     * Simple class name, assigned in onAttach and used as the analytics page name, so it is null
     * if onResume were reached without an attach.
     */
    protected String TAG;

    /**
     * 动态显示 View :
     * 加载中
     * 空数据
     * 网络故障
     * 异常显示
     */
    protected DynamicBox dynamicBox;

    // 进度条
    private ProgressDialog progressAppDialog;

    /**
     * True between onDestroyView and the next onActivityCreated; the callbacks from getCallBack
     * read it to drop results that arrive for a destroyed view.
     */
    protected boolean isDestory = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Set here so that onResume and onPause always have a page name to report.
        TAG = this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Cleared on every activity creation, so a fragment whose view is rebuilt after
        // onDestroyView handles network results again.
        isDestory = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must pair with onPageEnd in onPause using the same TAG, or the analytics page session is
        // never closed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isDestory = true;
    }

    /**
     * Uses the application instance rather than mContext, so it still shows after the fragment is
     * detached; null or empty messages are skipped.
     */
    protected void showAppToast(String toastMsg) {
        if (TextUtils.isEmpty(toastMsg) == false) {
            Toast.makeText(BrivazoApp.getInstance(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs an attached context; silently does nothing for an empty message or before onAttach.
     */
    protected void showToast(String toastMsg) {
        if (TextUtils.isEmpty(toastMsg) == false && mContext != null) {
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null when
        // detached.
        return (BaseActivity) getActivity();
    }

    /**
     * 显示加载状态
     */
    public void showLoading() {
        // Dismisses any earlier dialog first; otherwise the old one would stay on screen with no
        // reference left to close it.
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        progressAppDialog = ProgressDialog.show(getActivity(), null, "加载中");
    }

    /**
     * 显示加载状态
     */
    public void showLoading(String msg) {
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
        progressAppDialog = ProgressDialog.show(getActivity(), null, msg);
        // Only this overload lets a touch outside the dialog cancel it.
        progressAppDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 不显示加载状态
     */
    public void dismissLoading() {
        // The reference is kept after dismissing, so calling this again is harmless.
        if (progressAppDialog != null) {
            progressAppDialog.dismiss();
        }
    }

    /**
     * 异步网络访问回调
     *
     * @param requestCode 区别不同网络访问
     */
    public ApiCallBack<String> getCallBack(final int requestCode) {
        // Each returned callback captures requestCode and this fragment; the hooks use the code to
        // tell apart several requests that share one fragment.
        ApiCallBack<String> apiCallBack = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result, Response response) {
                // A late response after onDestroyView is ignored completely, including the dialog
                // dismissal.
                if (!isDestory) {
                    // Dismiss loading
                    dismissLoading();
                    if (dynamicBox != null) {
                        dynamicBox.hideAll();
                    }

                    // 类的特定处理，如果抛出异常，显示异常布局并提示
                    try {
                        // Any exception from the subclass, for example a parse error on malformed
                        // JSON, turns into the exception layout plus a toast instead of a crash.
                        onHttpSuccess(requestCode, result, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dynamicBox != null) {
                            dynamicBox.showExceptionLayout();
                        }

                        showToast("服务器数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                if (!isDestory) {
                    // Dismiss loading
                    dismissLoading();
                    // 类的特定处理，如果已经处理了 onFailure, return true
                    if (!onHttpFailed(requestCode, error, errorResponse)) {
                        if (dynamicBox != null) {
                            dynamicBox.showInternetOffLayout();
                        }
                        // The server message is shown only when an ErrorResponse was decoded; a
                        // plain connection error shows just the layout.
                        if (errorResponse != null) {
                            showToast(errorResponse.getMsg());
                        }
                    }

                }
            }
        };

        return apiCallBack;
    }

    /**
     * Default does nothing; subclasses switch on requestCode to parse the result.
     */
    protected void onHttpSuccess(int requestCode, String result, Response response) {

    }

    /**
     * Returning false keeps the default failure display described in the onFailure callback.
     */
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        return false;
    }
}
