/*
 * Forwards device battery and connectivity broadcasts to the Cocos2d-x engine through
 * Cocos2dxHelper. The battery receiver turns the level and scale extras into a whole percentage.
 * The connection receiver asks ConnectivityManager for the current networks on every broadcast and
 * reports a network type, or -1 when the active network is not connected. Both receivers are
 * stateless: each onReceive reads only the intent or the system service at that moment.
 */
package com.brarirex.hqg.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Receivers {

    /**
     * 电池电量
     */
    public static class BatteryLevelReceiver extends BroadcastReceiver {
        public static final String TAG = "BatteryLevelReceiver";

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // If the level or scale extra is missing, the defaults of 0 and 100 make the
                // reported value 0 percent.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                Log.d(TAG, "Battery level :" + level + "/" + scale);

                // Integer arithmetic truncates the result, e.g. level 37 and scale 50 give 3700 /
                // 50 = 74.
                Cocos2dxHelper.notifyBatteryLevel(level * 100 / scale);
            }
        }
    }

    /**
     * 网络信息改变
     */
    public static class ConnectionReceiver extends BroadcastReceiver {
        public static final String TAG = "ConnectionReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = (wifiNetInfo == null) ? null : wifiNetInfo.getState();
            NetworkInfo.State mobileState = (mobileNetInfo == null) ? null : mobileNetInfo.getState();

            // Nothing is sent when there is no active network or the engine activity context is
            // not yet available.
            if ((activeNetInfo != null) && (Cocos2dxActivity.getContext() != null)) {
                Log.d(TAG, activeNetInfo.getTypeName() + " State = " + activeNetInfo.getState() + " is " + activeNetInfo.isConnected() + " " + activeNetInfo.getType());
                if (activeNetInfo.isConnected()) {
                    // The mobile branch needs both states to be known, with Wi-Fi not connected
                    // and mobile connected. It then reports the active network's own type and
                    // subtype. If neither branch matches, for example on another connected
                    // transport, no notification is sent.
                    if ((wifiState != null) && (mobileState != null) && (NetworkInfo.State.CONNECTED != wifiState) && (NetworkInfo.State.CONNECTED == mobileState)) {
                        // mobile network
                        Cocos2dxHelper.notifyNetworkType(activeNetInfo.getType(), activeNetInfo.getSubtype());
                    } else if ((wifiState != null) && (NetworkInfo.State.CONNECTED == wifiState)) {
                        // WIFI
                        Cocos2dxHelper.notifyNetworkType(ConnectivityManager.TYPE_WIFI, activeNetInfo.getSubtype());
                    }
                } else {
                    // -1 with subtype 0 is what the engine receives when the active network exists
                    // but is not connected.
                    Cocos2dxHelper.notifyNetworkType(-1, 0);
                }
            }
        }
    }
}
