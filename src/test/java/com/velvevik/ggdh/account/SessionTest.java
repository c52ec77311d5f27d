/*
 * Covers logging out and deactivating the account from the settings screen. Logging out goes
 * through a confirm dialog: its left button leaves the session as it is, and only the right button
 * clears the token and opens login. Deactivation passes through RequestCancelActivity, whose
 * button closes the account on the server. Direct post calls then show that the phone no longer
 * logs in and the old token is refused, and the stored password is checked to be empty.
 */
package com.velvevik.ggdh.account;

import android.app.Dialog;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.RequestCancelActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (log out) and 12 (deactivate). */
public class SessionTest extends AccountCase {

    @Test
    public void logOutAfterConfirmClearsTokenAndOpensLogin() throws Exception {
        // loggedIn returns the token it stored, so later asserts can tell whether that same token
        // survived.
        String token = loggedIn(newPhone(), "secret1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s, R.id.rl_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录？", text(confirm.findViewById(android.R.id.content), R.id.tv_dialog_msg));
        // The left button only closes the dialog: the token is unchanged and no activity starts.
        confirm.findViewById(R.id.tv_dialog_left).performClick();
        assertEquals(token, SpUtil.getString(s, "token"));
        assertNull(shadowOf(s).getNextStartedActivity());
        tap(s, R.id.rl_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertEquals("", SpUtil.getString(s, "token"));
        assertStarted(s, LoginActivity.class);
    }

    @Test
    public void deactivateFromSettingsClosesAccountAndOpensLogin() throws Exception {
        String phone = newPhone();
        String token = loggedIn(phone, "secret1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s, R.id.ll_destroy);
        assertStarted(s, RequestCancelActivity.class);
        // The intent started by settings is not followed. A new RequestCancelActivity is built
        // instead, and the test acts on that.
        RequestCancelActivity a = Robolectric.buildActivity(RequestCancelActivity.class).setup().get();
        tap(a, R.id.btn_cancel);
        // The request runs in the background, and the activity finishing marks that its reply was
        // handled.
        waitUntil(a::isFinishing);
        assertEquals("您的已经成功申请注销帐号", latestToast());
        assertStarted(a, LoginActivity.class);
        assertEquals("账号不存在", post("user/login", "account", phone, "password", "secret1").getString("msg"));
        // A 401 code for the old token shows that the server dropped the session, not only the
        // local copy.
        assertEquals(401, post("user/index", "token", token).getIntValue("code"));
        assertTrue(SpUtil.getString(a, "user_account_pwd").isEmpty());
    }
}
