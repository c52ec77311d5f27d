/*
 * Checks two app-wide reactions under Robolectric. The Wi-Fi receiver gets hand-built intents
 * through direct onReceive calls and must log the Wi-Fi state plus one line per connectivity
 * change. A NoticeActivity moved to the background must raise a toast.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.velvevik.ggdh.WifiReceiver;
import com.velvevik.ggdh.ui.activity.NoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppEventsTest extends AppTestCase {

    @Test
    public void wifiReceiverLogsWifiStateAndConnections() {
        WifiReceiver receiver = new WifiReceiver();
        // WIFI_STATE_ENABLED is the framework constant 3, which is why the first wifiReceiver log
        // line must read "wifiState:3".
        receiver.onReceive(context(), new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Connectivity changes are logged under the tag "TAG", and the test expects exactly two
        // lines in call order: the Wi-Fi connect, then the mobile disconnect. Any other message
        // logged under that tag breaks the list comparison.
        receiver.onReceive(context(), connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context(), connectivity(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        assertEquals("wifiState:3", ShadowLog.getLogsForTag("wifiReceiver").get(0).msg);
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) lines.add(item.msg);
        assertEquals("[WIFI网络连上, 3G网络数据断开]", lines.toString());
    }

    /**
     * The null first argument is the detailed state. The subtype is fixed at 0 and availability at
     * true, so only the type and the coarse state vary between calls.
     */
    private static Intent connectivity(int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }

    @Test
    public void goingToTheBackgroundShowsAToast() {
        ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class).setup();
        // Right after setup there must be no toast; one is expected only once pause and stop have
        // taken the activity to the background.
        assertNull(latestToast());
        c.pause().stop();
        assertEquals("温馨提示：呱呱电话切换到后台运行！", latestToast());
    }
}
