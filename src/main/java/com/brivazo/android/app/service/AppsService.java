/*
 * Started service that does no work: onBind returns null, so clients get no binder, and
 * START_NOT_STICKY keeps the system from recreating it after it kills the process.
 */
package com.brivazo.android.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 应用后台服务; 退出登录时由设置页停止. 应用里没有地方启动它, 启动后不做额外工作, 直到被停止
 */
public class AppsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
