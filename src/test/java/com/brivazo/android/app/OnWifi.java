/*
 * Replaces ConnectivityManager.getActiveNetworkInfo so every call returns a fresh connected WiFi
 * NetworkInfo, whatever state the shadow itself holds.
 */
package com.brivazo.android.app;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device on WiFi from its start (Robolectric's is on a mobile network), as the app reads it when it is
 * created: @Config(shadows = OnWifi.class).
 */
@Implements(ConnectivityManager.class)
public class OnWifi extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected NetworkInfo getActiveNetworkInfo() {
        // Subtype 0 and available. State and detailed state are both CONNECTED, so isConnected()
        // reports true.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
    }
}
