/*
 * Runs on Utilities.loadQueue, off the caller's thread: it requests the current user's WeChat
 * nickname and photo, then copies each non-empty value onto the in-memory user.
 */
package com.brivazo.android.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.Wechat;
import com.brivazo.android.app.net.ApiClient;

public class GetWechatImageUtil {
    
    /**
     * 获取微信昵称和头像，更新到当前用户
     */
    public static void getWechatImage() {
        
        Utilities.loadQueue.postRunnable(new Runnable() {
            
            @Override
            public void run() {
                try {
                    if (BrivazoApp.getUser_2() != null) {
                        String strResponse = ApiClient.getUserApi().getWechatImage(BrivazoApp.getUser_2().getUserId());
                        JSONObject httpResponse = JSON.parseObject(strResponse);
                        // A missing "wechat" field, a bad response or a network error throws
                        // inside the try and is printed, and the user is left unchanged.
                        Wechat wechat = JSONObject.parseObject(httpResponse.getString("wechat"), Wechat.class);
                        
                        // The user is read again before each update, so nothing is written if it
                        // became null while the request ran.
                        if (!TextUtils.isEmpty(wechat.getNickname()) && BrivazoApp.getUser_2() != null) {
                            BrivazoApp.getUser_2().setName(wechat.getNickname());
                        }
                        
                        if (!TextUtils.isEmpty(wechat.getPhoto()) && BrivazoApp.getUser_2() != null) {
                            BrivazoApp.getUser_2().setImgUrl(wechat.getPhoto());
                        }
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        });
    }
    
}
