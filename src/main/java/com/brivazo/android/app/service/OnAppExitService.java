/*
 * Ends the app from inside a service: it finishes the top page if that page is still live, stops
 * itself, then kills its own process.
 */
package com.brivazo.android.app.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivazo.android.app.BrivazoApp;

/**
 * 退出应用: BrivazoApp.exitApp 关掉通知和ChatService后启动本服务, 由它关闭最上层页面并结束进程
 */
public class OnAppExitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Activity top = BrivazoApp.getInstance().getTopActivity();
        if (top != null && !top.isFinishing()) {
            top.finish();
        }
        stopSelf();
        // Killing the process ends every remaining page and service at once; only the top page got
        // an explicit finish call.
        android.os.Process.killProcess(android.os.Process.myPid());
        return START_NOT_STICKY;
    }
}
