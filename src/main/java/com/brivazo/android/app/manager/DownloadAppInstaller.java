/*
 * Downloads the file at the first URL passed to execute into a fixed file in the app's cache
 * directory, then opens it with the package installer. doInBackground publishes whole-percent
 * progress and, on failure, stores a text in errorMessage and returns null. onPostExecute runs on
 * the main thread: null becomes onError, and a file becomes onProgressUpdateFinish followed by the
 * install screen. The listener is optional and every call to it is null-checked.
 */
package com.brivazo.android.app.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并打开安装界面. execute(url)
 */
public class DownloadAppInstaller extends AsyncTask<String, Integer, File> {

    private static final String APK_NAME = "brivazo_update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * 下载进度回调(主线程)
     */
    public interface OnProgressUpdateListener {
        /** @param progress 0-100 */
        void onProgressUpdate(int progress);

        void onProgressUpdateFinish();

        void onError(String errorMessage);
    }

    private final Context context;
    private OnProgressUpdateListener progressListener;
    private String errorMessage;

    public DownloadAppInstaller(Context context) {
        // The application context is what starts the installer later, hence FLAG_ACTIVITY_NEW_TASK
        // below; holding it keeps the task from holding the calling activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setProgressListener(OnProgressUpdateListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected File doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            errorMessage = "下载地址错误";
            return null;
        }
        // External cache is used when available and internal cache otherwise; the name is fixed,
        // so each download overwrites the previous file.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, APK_NAME);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 ends the task before a file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorMessage = "下载失败";
                return null;
            }
            // getContentLength returns -1 when the length is unknown, so progress is published
            // only when total > 0.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked once per buffer, so cancel() stops within one read and removes the
                // partial file; a cancelled task gets onCancelled instead of onPostExecute.
                if (isCancelled()) {
                    out.close();
                    out = null;
                    apk.delete();
                    return null;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Whole percent from bytes: 4,096 of 8,192 gives 50. Only changed values are
                    // published, so at most 101 updates.
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
            }
            out.flush();
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "下载失败，请检查网络";
            apk.delete();
            return null;
        } finally {
            try {
                // Streams close before the connection disconnects; close errors are ignored
                // because the result is already decided.
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressListener != null && values.length > 0) {
            progressListener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            if (progressListener != null) {
                // A null errorMessage falls back to a generic download-failure text.
                progressListener.onError(errorMessage == null ? "下载失败" : errorMessage);
            }
            return;
        }
        if (progressListener != null) {
            progressListener.onProgressUpdateFinish();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type makes the system open the installer for
        // this file.
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the installer fails, the listener hears onError after it has already
            // heard onProgressUpdateFinish.
            if (progressListener != null) {
                progressListener.onError("无法打开安装程序");
            }
        }
    }
}
