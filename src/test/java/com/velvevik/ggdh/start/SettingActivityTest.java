/*
 * Checks the settings screen for a logged-in and a logged-out user. Switches 0 and 2 store their
 * flags at once, so they are asserted straight away. Switch 1 goes through the server and stores
 * only after it answers, so it is awaited. Logged in, the rows open password change and
 * cancellation, and logout returns to login; logged out, both rows open login.
 */
package com.velvevik.ggdh.start;

import com.velvevik.ggdh.AppTestCase;
import android.app.Activity;
import android.app.Dialog;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.ChangePwdActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.RequestCancelActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    /**
     * Pops the next queued started activity and returns its class name; with none queued,
     * getComponent is called on null and the test fails with NullPointerException.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesAndRowsWhenLoggedIn() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "123456");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.switch_btn0).performClick();
        assertTrue(SpUtil.getBoolean(s, "key_sound_open"));
        s.findViewById(R.id.switch_btn2).performClick();
        assertTrue(SpUtil.getBoolean(s, "call_record_visible"));
        s.findViewById(R.id.switch_btn1).performClick();
        // Each click on switch 1 toggles incall_visible, and waiting for the flip shows the server
        // round trip finished.
        waitUntil(() -> SpUtil.getBoolean(s, "incall_visible"));
        assertEquals("设置成功", latestToast());
        s.findViewById(R.id.switch_btn1).performClick();
        waitUntil(() -> !SpUtil.getBoolean(s, "incall_visible"));
        // A fresh login reads back what the server kept: after the second click its display field
        // must be "0".
        assertEquals("0", post("user/login", "account", phone, "password", "123456").getJSONObject("data").getJSONObject("userinfo").getString("display"));

        tap(s.findViewById(R.id.rl_change_pwd));
        assertEquals(ChangePwdActivity.class.getName(), next(s));
        s.findViewById(R.id.ll_destroy).performClick();
        assertEquals(RequestCancelActivity.class.getName(), next(s));
        tap(s.findViewById(R.id.rl_logout));
        // Logout asks for confirmation; its right button clears the token to an empty string and
        // opens login.
        Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomNormalDialog).findFirst().get();
        confirm.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals("", SpUtil.getString(s, "token"));
        assertEquals(LoginActivity.class.getName(), next(s));
    }

    @Test
    public void loggedOutRowsOpenLoginAndARefusedSwitchStaysOff() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s.findViewById(R.id.rl_change_pwd));
        assertEquals(LoginActivity.class.getName(), next(s));
        s.findViewById(R.id.ll_destroy).performClick();
        assertEquals(LoginActivity.class.getName(), next(s));
        s.findViewById(R.id.switch_btn1).performClick();
        // Without a login the server refuses the request with a wrong-credentials toast, and the
        // flag must stay false.
        waitUntil(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(SpUtil.getBoolean(s, "incall_visible"));
    }
}
