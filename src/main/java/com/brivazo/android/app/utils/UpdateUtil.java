/*
 * Checks whether a server-reported Version is newer than the running app and, if it is, offers an
 * update dialog that can start a package download with progress. showUpdateDialog gates on
 * needUpdate. Its positive button calls getCancelProgressDialog, which connects a
 * DownloadAppInstaller's progress callbacks to a ProgressDialog and starts the download task. A
 * force flag of 1 on the version takes away every way to close the dialog other than updating or
 * quitting the app.
 */
package com.brivazo.android.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.BrivazoFragmentDialog;
import com.brivazo.android.app.manager.DownloadAppInstaller;
import com.brivazo.android.app.model.Version;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

public class UpdateUtil {

    /**
     * mContext must be a BaseActivity, because it is cast to one to get the fragment manager and
     * page id for showing the dialog.
     */
    public static void showUpdateDialog(final Context mContext, final Version version, boolean showToast) {
        if (needUpdate(version.getAppVersion(), version.getNewVersion())) {
            BrivazoFragmentDialog.Builder builder = new BrivazoFragmentDialog.Builder(mContext);
            final boolean forceFlag;
            // Only the value 1 forces the update; any other value lets the user decline.
            if (version.getIsForce() == 1) {
                forceFlag = true;
                // With cancelable false, a forced dialog can be left only through one of its two
                // buttons.
                builder.cancelable(false);
            } else {
                forceFlag = false;
            }

            String desc;
            // TextUtils.isEmpty treats null and the empty string alike, so both get the built-in
            // description.
            if (TextUtils.isEmpty(version.getDesc())) {
                desc = "我们提供了新版本，更好的体验，更炫的画面";
            } else {
                desc = version.getDesc();
            }
            builder.title("立即更新").content(desc).positiveText("立即更新").canceledOnTouchOutside(false).negativeText(forceFlag ? "退出应用" : "暂不更新").callback(new BrivazoFragmentDialog.ButtonCallback() {
                @Override
                public void onPositive(BrivazoFragmentDialog dialog) {
                    ProgressDialog pd = getCancelProgressDialog(mContext, version, forceFlag);
                    pd.show();
                }

                @Override
                public void onNegative(BrivazoFragmentDialog dialog) {
                    // For an optional update the negative button does nothing beyond the dialog's
                    // own dismissal; for a forced one it quits the app.
                    if (forceFlag) {
                        BrivazoApp.getInstance().exitApp();
                    }
                }
            }).showLogo(true);
            builder.build().show(((BaseActivity) mContext).getSupportFragmentManager(), ((BaseActivity) mContext).getPageId());
        } else {
            // When no update is needed, feedback appears only if the caller asked for it.
            if (showToast) {
                Toast.makeText(mContext, "此版本为最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建下载APK的进度窗，并开始下载
     *
     * @return 下载进度窗
     */
    public static ProgressDialog getCancelProgressDialog(final Context mContext, final Version version, final boolean isForce) {
        // Each call builds its own installer task, and the listener and cancel button below close
        // over it.
        final DownloadAppInstaller appInstaller = new DownloadAppInstaller(mContext);
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载...");
        // Back-key cancelling is off in both modes. The only way out of an optional download is
        // the Cancel button added below.
        progressDialog.setCancelable(false); // 不能用返回键取消
        progressDialog.setMax(100);
        if (!isForce) { // 判断是不是强制升级，不能取消
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels the installer task with interruption allowed; this callback does not
                    // touch the progress dialog itself.
                    appInstaller.cancel(true);
                }
            });
        }
        appInstaller.setProgressListener(new DownloadAppInstaller.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int progress) {
                // Progress values are shown against the maximum of 100 set above.
                progressDialog.setProgress(progress);
            }

            @Override
            public void onProgressUpdateFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the dialog is closed first, and then the installer's message is shown
                // as a toast.
                progressDialog.dismiss();
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Without a URL no task is started, and the returned dialog never receives progress or a
        // finish callback.
        if (version != null && !TextUtils.isEmpty(version.getUrl())) {
            String[] urls = {version.getUrl()};
            // When the installer is an AsyncTask, it is started through the instrumentation helper
            // with the same URL array; otherwise execute is called directly.
            if (!(appInstaller instanceof AsyncTask)) {
                appInstaller.execute(urls);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) appInstaller, urls);
            }
        }
        return progressDialog;
    }

    /**
     * 判断服务器上的版本是否大于当前版本
     *
     * @param myVersion  程序的当前版本
     * @param newVersion 服务器返回的版本
     * @return true=服务器的版本大于当前版本,需升级
     */
    private static boolean needUpdate(String myVersion, String newVersion) {
        // A missing version on either side means no update.
        if (myVersion == null || newVersion == null) {
            return false;
        }
        boolean isUpdate = false;
        try {
            // Splits on literal dots and pads the shorter list with zeros. So 1.2 against 1.2.0 is
            // equal and gives no update, while 1.9 against 1.10 compares 9 with 10 and gives one.
            String[] myVer = myVersion.split("\\.");
            String[] newVer = newVersion.split("\\.");
            int maxLen = Math.max(myVer.length, newVer.length);
            Integer[] mV = new Integer[maxLen];
            Integer[] nV = new Integer[maxLen];
            for (int i = 0; i < maxLen; i++) {
                if (i < myVer.length) {
                    mV[i] = Integer.parseInt(myVer[i]);
                } else {
                    mV[i] = 0;
                }
                if (i < newVer.length) {
                    nV[i] = Integer.parseInt(newVer[i]);
                } else {
                    nV[i] = 0;
                }
            }
            // The first differing component decides; if every component matches, isUpdate stays
            // false.
            for (int i = 0; i < maxLen; i++) {
                if (mV[i] < nV[i]) {
                    isUpdate = true;
                    break;
                } else if (mV[i] > nV[i]) {
                    isUpdate = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpdate;
    }
}
