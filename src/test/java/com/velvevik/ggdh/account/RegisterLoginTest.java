/*
 * Drives the register and login screens under Robolectric, using tap, type and toast helpers
 * inherited from AccountCase. Each test fills the fields one at a time and reads the toast after
 * every tap, so the asserts follow the order in which the screens check their input. Register
 * checks phone, then code, then password, then the agreement box. Login checks phone, then
 * password, then the agreement box before it contacts the server. Success is judged by the values
 * stored through SpUtil and by MainActivity being the next started screen, and a third test
 * follows the login screen's links and agreement spans.
 */
package com.velvevik.ggdh.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.FindPwdActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.RegistActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 (register) and 6 (login). */
public class RegisterLoginTest extends AccountCase {

    @Test
    public void registerChecksInputSendsCodeCountsDownAndOpensMain() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the first tap.
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // With the phone field empty, the code button must stop at the first check and send no
        // request.
        tap(a, R.id.code);
        assertEquals("请输入手机号", latestToast());
        // Seven digits is filled but too short, so the format check fires instead of the empty
        // check.
        type(a, R.id.et_login_phone, "1234567");
        tap(a, R.id.code);
        assertEquals("手机号格式不正确", latestToast());
        String phone = newPhone();
        type(a, R.id.et_login_phone, phone);
        tap(a, R.id.code);
        // The code request runs in the background, so the test polls for the sent toast instead of
        // asserting right after the tap.
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        settle(1000);
        // One second into the 60-second countdown the label can read 59 or 58, depending on when
        // the first tick ran, so the pattern accepts both.
        assertTrue(text(a, R.id.code).matches("5[89]秒后重新获取"));
        assertFalse(a.findViewById(R.id.code).isClickable());
        // Advancing the main looper by a whole minute lets the countdown end, which restores the
        // button's original label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(a, R.id.code));

        tap(a, R.id.bt_login);
        assertEquals("请输入验证码", latestToast());
        // server.lastCode reads the code the test server issued for this phone, so the
        // registration goes through with a real code.
        type(a, R.id.et_code, server.lastCode(phone));
        tap(a, R.id.bt_login);
        assertEquals("请输入密码", latestToast());
        type(a, R.id.et_pwd, "secret1");
        tap(a, R.id.bt_login);
        assertEquals("请勾选协议", latestToast());
        // The agreement box is checked last, so every other field is already filled when its toast
        // shows.
        tap(a, R.id.cb_read);
        tap(a, R.id.bt_login);
        // Registration finishes in the background, and a non-empty stored token is the sign that
        // the reply was handled.
        waitUntil(() -> !SpUtil.getString(a, "token").isEmpty());
        assertEquals(phone, SpUtil.getString(a, "user_phone"));
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void loginChecksShowsServerMessageThenStoresAccountAndOpensMain() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The account is created first, so the wrong password below reaches the server's password
        // check instead of failing as an unknown account.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.bt_login);
        assertEquals("请输入手机号", latestToast());
        type(a, R.id.et_login_phone, phone);
        tap(a, R.id.bt_login);
        assertEquals("请输入密码", latestToast());
        type(a, R.id.et_login_pwd, "wrong99");
        tap(a, R.id.bt_login);
        assertEquals("请勾选协议", latestToast());
        tap(a, R.id.cb_read);
        tap(a, R.id.bt_login);
        // After the server refuses the password, no token is stored and no screen is opened.
        waitUntil(() -> "密码错误".equals(latestToast()));
        assertEquals("", SpUtil.getString(a, "token"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The visibility toggle switches the password field to HideReturnsTransformationMethod,
        // which shows the characters in plain text.
        tap(a, R.id.visible);
        assertTrue(((EditText) a.findViewById(R.id.et_login_pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);

        type(a, R.id.et_login_pwd, "secret1");
        tap(a, R.id.bt_login);
        waitUntil(() -> !SpUtil.getString(a, "token").isEmpty());
        assertEquals(phone, SpUtil.getString(a, "user_phone"));
        // The stored password is the MD5Utils.encode digest of what was typed, not the plain text.
        assertEquals(MD5Utils.encode("secret1"), SpUtil.getString(a, "user_account_pwd"));
        assertTrue(!SpUtil.getString(a, "user_id").isEmpty());
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void loginLinksToRegisterFindPasswordAndAgreements() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.tv_reg);
        assertStarted(a, RegistActivity.class);
        tap(a, R.id.tv_find);
        assertStarted(a, FindPwdActivity.class);
        TextView protocol = a.findViewById(R.id.txt_protocol);
        Spanned s = (Spanned) protocol.getText();
        // Spans are returned in text order: the first opens an article-detail URL, and the second
        // opens the bundled agreement page in WebViewActivity.
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        spans[0].onClick(protocol);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("article/detail"));
        spans[1].onClick(protocol);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/user_protocol.html", web.getStringExtra("url"));
    }
}
