// Stand-in for the push SDK's com.igexin.sdk.PushManager (not available here), with the members
// that com.brivazo.chat.client.ChatClient calls. It registers this device with a client id kept in
// the app's preferences, remembers alias and tags, and delivers no messages by itself.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "push_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    private static PushManager instance;

    private String clientId;
    private String alias;
    private Tag[] tags;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push client: the device's client id is made once and kept across starts. */
    public synchronized void initialize(Context context, Class<?> serviceClass) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        clientId = id;
    }

    public synchronized void stopService(Context context) {
        clientId = null;
    }

    /** The client id, or null while the client is not started. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.length() == 0) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** Sets the device's tags; 0 is success. */
    public synchronized int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags;
        return 0;
    }
}
