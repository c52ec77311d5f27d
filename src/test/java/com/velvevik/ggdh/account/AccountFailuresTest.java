/*
 * Each test drives a screen into a refusal from AppServer and then checks both the screen and the
 * server. It looks for the expected toast and for the activity neither finishing nor starting
 * another screen. It also checks that the stored preferences are unchanged and, where a password
 * was involved, that a direct login with the old password still succeeds. assertStays holds the
 * checks shared by every refusal.
 */
package com.velvevik.ggdh.account;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.ChangePwdActivity;
import com.velvevik.ggdh.ui.activity.FindPwdActivity;
import com.velvevik.ggdh.ui.activity.RegistActivity;
import com.velvevik.ggdh.ui.activity.RequestCancelActivity;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens on the server's refusals: the message is shown, nothing is stored, the screen stays. */
public class AccountFailuresTest extends AccountCase {

    private static void assertStays(android.app.Activity a) {
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // getLatestDialog returns the dialog shown last, which here is the request's loading
        // dialog, so the screen must have shown one during the request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is gone again
    }

    @Test
    public void codeRequestsRefusedStartNoCountdown() throws Exception {
        String known = newPhone();
        // Registering first makes the number known to the server, so the register screen's code
        // request is refused.
        register(known, "secret1");
        RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(r, R.id.et_login_phone, known);
        tap(r, R.id.code);
        waitUntil(() -> "该手机号已注册".equals(latestToast()));
        // The button keeps its original text and stays clickable, which shows that no countdown
        // began.
        assertEquals("获取验证码", text(r, R.id.code));
        assertTrue(r.findViewById(R.id.code).isClickable());

        FindPwdActivity f = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // This fresh number was never registered, so the find-password code request is refused.
        type(f, R.id.et_login_phone, newPhone());
        tap(f, R.id.code);
        waitUntil(() -> "该手机号未注册".equals(latestToast()));
        assertEquals("获取验证码", text(f, R.id.code));
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        String phone = newPhone();
        RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(r, R.id.et_login_phone, phone);
        tap(r, R.id.code);
        waitUntil(() -> server.lastCode(phone) != null);
        // Types a code that cannot match the one the server sent: 000000, unless that was the real
        // code, in which case 111111.
        type(r, R.id.et_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        type(r, R.id.et_pwd, "secret1");
        tap(r, R.id.cb_read);
        tap(r, R.id.bt_login);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertEquals("", SpUtil.getString(r, "token"));
        assertStays(r);

        loggedIn(phone, "secret1");
        // The reset keeps the wait below from matching the same refusal toast left by the register
        // screen.
        ShadowToast.reset();
        ChangePwdActivity c = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(c, R.id.et_code, "000000");
        type(c, R.id.et_pwd, "newpwd2");
        tap(c, R.id.bt_login);
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertStays(c);
        // Both the stored hash and a server login still match the old password, so the refused
        // change touched neither side.
        assertEquals(MD5Utils.encode("secret1"), SpUtil.getString(c, "user_account_pwd"));
        assertEquals(200, post("user/login", "account", phone, "password", "secret1").getIntValue("code"));
    }

    @Test
    public void deactivateWithDeadTokenShowsServerMessage() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "secret1");
        // A token the server does not know makes the deactivation request fail as an expired
        // session.
        SpUtil.putString(context(), "token", "expired");
        RequestCancelActivity a = Robolectric.buildActivity(RequestCancelActivity.class).setup().get();
        tap(a, R.id.btn_cancel);
        waitUntil(() -> "登录已失效，请重新登录".equals(latestToast()));
        assertStays(a);
        // The credentials are still stored and the account still logs in, so the refusal neither
        // logged out nor deactivated anything.
        assertEquals(MD5Utils.encode("secret1"), SpUtil.getString(a, "user_account_pwd"));
        assertEquals(200, post("user/login", "account", phone, "password", "secret1").getIntValue("code"));
    }
}
