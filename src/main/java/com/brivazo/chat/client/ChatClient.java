/*
 * Wraps the push SDK's PushManager behind a lazily created singleton and a set of static helpers.
 * init must run first. It stores the context that the instance methods (alias binding, client id,
 * tags) pass to the SDK, and getInstance throws until then. The static flag isGetuiInvoked records
 * whether this class has initialized the SDK. init and startClient consult it before initializing,
 * and stopClient consults it before stopping. userId is a plain static value kept apart from the
 * SDK calls.
 */
package com.brivazo.chat.client;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.android.commonutils.common.TaskUtil;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>  
 *  拓展服务
 *  1. 消息推送的开启或关闭
 *  2. 标签的设置
 * </pre>
 */
public class ChatClient {
    
    public static String PushConsts = "PushConsts.CMD_ACTION";
    
    public static String userId;
    
    /**
     * Set only after an initialize call returns without throwing. stopClient and reInitClientId
     * clear it.
     */
    private static boolean isGetuiInvoked = false;
    
    public static ChatClient _instance = null;
    
    private ChatClient() {
        
    }
    
    /**
     * 获取ChatClient单例对象
     */
    public static ChatClient getInstance() {
        
        // Throws until init has run at least once.
        if (_instance == null) {
            throw new RuntimeException("Please invoke #init method first(only once)!!!");
        }
        return _instance;
    }
    
    /**
     * 向推送服务注册设备id
     */
    public static void init(Context context) {
        
        // Only the first call does anything, so a later call with another context keeps the
        // context stored first.
        if (_instance == null) {
            _instance = new ChatClient();
            _instance.mContext = context;
            
            // Skips initialize when TaskUtil reports the push service already running. In that
            // case the flag stays false, so a later startClient still calls initialize.
            if (!TaskUtil.isServiceRun(context, "com.igexin.sdk.PushService") && !isGetuiInvoked) {
                try {
                    PushManager.getInstance().initialize(context, null);
                    isGetuiInvoked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private Context mContext;
    
    public static void reInitClientId(Context ctx) {
        // The flag is cleared and not set again even when initialize succeeds, so the next
        // startClient initializes once more.
        isGetuiInvoked = false;

        try {
            PushManager.getInstance().initialize(ctx, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启消息推送服务
     */
    public static void startClient(Context ctx) {
        
        // If initialize throws, the flag stays false and the next call retries.
        if (!isGetuiInvoked) {
            try {
                PushManager.getInstance().initialize(ctx, null);
                isGetuiInvoked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 停止消息推送服务
     */
    public static void stopClient(Context ctx) {
        
        // Stops the service only when this class set the flag. A service found running during
        // init, or re-initialized by reInitClientId, is not stopped here.
        if (isGetuiInvoked) {
            PushManager.getInstance().stopService(ctx);
            isGetuiInvoked = false;
        }
    }
    
    /**
     * 获取clientId
     */
    public static String getClientId(Context ctx) {
        
        // Uses the caller's context and returns whatever the SDK gives, while the instance
        // getClientId maps null or empty to "".
        return PushManager.getInstance().getClientid(ctx);
    }
    
    public static void setUserId(String aUserId) {
        
        userId = aUserId;
    }
    
    public static String getUserId() {
        
        return userId;
    }

    public boolean bindAlias(String userId) {
        // Uses the context saved by init, so call through getInstance after init.
        boolean result = PushManager.getInstance().bindAlias(mContext, userId);
        return result;
    }

    public boolean unBindAlias(String userId) {
        boolean result = PushManager.getInstance().unBindAlias(mContext, userId, false);
        return result;
    }

    public String getClientId() {
        String cid = PushManager.getInstance().getClientid(mContext);
        cid = TextUtils.isEmpty(cid) ? "" : cid;
        return cid;
    }
    
    public boolean setUserTag(String tags[]) {
        List<com.igexin.sdk.Tag> tagSet = new ArrayList<com.igexin.sdk.Tag>();
        boolean isSuccessed = false;
        int result = 0;
        // Accepts 1 to 100 tags. A null, empty or 101-element array returns false without calling
        // the SDK.
        if (tags != null && tags.length != 0 && tags.length <= 100) {
            for (int i = 0; i < tags.length; i++) {
                com.igexin.sdk.Tag t = new com.igexin.sdk.Tag();
                t.setName(tags[i]);
                tagSet.add(t);
            }
            // The array passed to toArray has exactly tags.length slots, so it is filled and
            // returned as is.
            com.igexin.sdk.Tag[] tag = tagSet.toArray(new com.igexin.sdk.Tag[tags.length]);
            result = PushManager.getInstance().setTag(mContext, tag, "");
            // 20003 也视为设置成功
            if (result == 0 || result == 20003) {
                isSuccessed = true;
            }
        }
        
        return isSuccessed;
    }
    
    public boolean setUserTag(String tag) {
        boolean isSuccessed = false;
        // A null or empty tag returns false without calling the SDK. Otherwise it follows the same
        // success rule as the array variant.
        if (!TextUtils.isEmpty(tag)) {
            int result = 0;
            com.igexin.sdk.Tag t = new com.igexin.sdk.Tag();
            t.setName(tag);
            
            com.igexin.sdk.Tag[] tagSet = new com.igexin.sdk.Tag[1];
            tagSet[0] = t;
            
            result = PushManager.getInstance().setTag(mContext, tagSet, "");
            
            if (result == 0 || result == 20003) {
                isSuccessed = true;
            }
        }
        return isSuccessed;
    }
}
