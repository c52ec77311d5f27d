/*
 * Logs broadcasts about the Wi-Fi radio being switched on or off, and about network connectivity
 * changes. It keeps no state, and its only output is log lines. The two action checks are
 * independent, so each intent takes at most one branch.
 */
package com.velvevik.ggdh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG="wifiReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // 这个监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // If the extra is missing, the default 0 (WIFI_STATE_DISABLING) is what gets logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e(TAG, "wifiState:" + wifiState);
        }
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获取联网状态的NetworkInfo对象
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A broadcast with no NetworkInfo extra produces no log line.
            if (info != null) {
                //如果当前的网络连接成功并且网络连接可用
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // On a successful connection, only Wi-Fi and mobile types are logged. The
                    // disconnect branch below logs every type.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("TAG", getConnectionType(info.getType()) + "连上");

                    }
                } else {
                    Log.i("TAG", getConnectionType(info.getType()) + "断开");
                }
            }
        }
    }

    /**
     * [获取网络连接的类型] <BR>
     *
     * @param type ConnectivityManager.TYPE_MOBILE / ConnectivityManager.TYPE_WIFI
     * @return 3G网络数据 / WIFI网络，其他类型返回空串
     */
    private String getConnectionType(int type) {
        // For any type other than mobile or Wi-Fi this returns an empty string, so the log line
        // holds only the connected or disconnected suffix.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
