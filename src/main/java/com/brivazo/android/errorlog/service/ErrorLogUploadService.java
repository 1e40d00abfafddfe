/*
 * IntentService that runs the error upload off the main thread: sendLog starts it with an explicit
 * intent, and each delivered intent calls ErrorLog.startSendError on the service's worker thread.
 */
package com.brivazo.android.errorlog.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brivazo.android.errorlog.ErrorLog;

public class ErrorLogUploadService extends IntentService {

    public static String netFiles = "";

    private Context context;

    /**
     * Android instantiates the service through this no-argument constructor; "default" only names
     * the worker thread.
     */
    public ErrorLogUploadService() {
        super("default");
    }

    public ErrorLogUploadService(String name) {
        super(name);
    }

    public static void sendLog(Context context) {
        Intent sendMessageIntent = new Intent(context, ErrorLogUploadService.class);
        context.startService(sendMessageIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles queued intents one at a time, so repeated sendLog calls run
        // uploads in sequence, never in parallel.
        ErrorLog.startSendError();
    }
}
