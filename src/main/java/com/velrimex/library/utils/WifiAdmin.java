/*
 * Obtains and holds the system WifiManager.
 */
package com.velrimex.library.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * WiFi 管理
 */
public class WifiAdmin {
    private WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        // Uses the application context, so the held manager does not keep a caller's Activity
        // alive.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
