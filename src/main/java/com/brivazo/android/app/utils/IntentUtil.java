/*
 * Starts a phone call to a number. If the number is empty or the call cannot be started, it shows
 * a short toast instead.
 */
package com.brivazo.android.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivazo.android.commonutils.common.DevUtil;

public class IntentUtil {
    
    public static void startCall(Context context, String phoneNumber) {
        // A null context returns silently, because both the call and the toasts need it.
        if(context == null){
            return;
        }
        
        if (!TextUtils.isEmpty(phoneNumber)) {
            
            DevUtil.i("grj", "startCall:" + phoneNumber);
            
            try {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; a
                // SecurityException or a missing handler is caught and reported by toast.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "拨打电话出错啦", Toast.LENGTH_SHORT).show();
            }
            
        } else {
            Toast.makeText(context, "电话号码为空", Toast.LENGTH_SHORT).show();
        }
    }
}
