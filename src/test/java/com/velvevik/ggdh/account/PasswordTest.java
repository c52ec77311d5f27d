/*
 * Drives the password screens end to end against AppServer. The cases are the find-password form
 * with its code request and length check, the screen that lists found passwords, and the
 * change-password form reached from settings. Server state is checked by posting logins directly.
 * The list screen is fed RC4-encrypted hex that rc4Hex builds locally.
 */
package com.velvevik.ggdh.account;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.FindPwdResult;
import com.velvevik.ggdh.ui.activity.ChangePwdActivity;
import com.velvevik.ggdh.ui.activity.FindPwdActivity;
import com.velvevik.ggdh.ui.activity.FindPwdResultActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

/** Jobs 8 (find password), 9 (passwords found) and 10 (change password). */
public class PasswordTest extends AccountCase {

    /**
     * Returns the server's code field, which these tests compare with 200 for a successful login.
     */
    private static int login(String phone, String pwd) throws Exception {
        return post("user/login", "account", phone, "password", pwd).getIntValue("code");
    }

    @Test
    public void findPasswordSendsResetCodeRefusesShortPasswordAndResets() throws Exception {
        String phone = newPhone();
        register(phone, "oldpwd1");
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(a, R.id.et_login_phone, phone);
        tap(a, R.id.code);
        // Waiting for the send confirmation ensures that lastCode below reads the code from this
        // request.
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        type(a, R.id.et_code, server.lastCode(phone));
        type(a, R.id.et_pwd, "12345");
        tap(a, R.id.bt_login);
        // Checked right after the tap with no wait, so the five-character password is refused on
        // the screen itself.
        assertEquals("密码太短", latestToast());
        type(a, R.id.et_pwd, "newpwd1");
        tap(a, R.id.bt_login);
        // The screen closes itself on success, so isFinishing marks the end of the request before
        // the toast is read.
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功", latestToast());
        assertEquals(200, login(phone, "newpwd1"));
    }

    /**
     * Encrypts with RC4 under the fixed key and writes each byte as two lowercase hex digits.
     */
    private static String rc4Hex(String plain) throws Exception {
        Cipher c = Cipher.getInstance("ARCFOUR");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("yxvoip".getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
        StringBuilder hex = new StringBuilder();
        // b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as ff instead of a
        // sign-extended value.
        for (byte b : c.doFinal(plain.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    @Test
    public void foundPasswordsAreListedDecrypted() throws Exception {
        ArrayList<FindPwdResult.UsersBean> list = new ArrayList<>();
        // The second value mixes in non-ASCII characters, so decryption is checked on multi-byte
        // UTF-8 too.
        for (String p : new String[]{"abc123", "密码456"}) {
            FindPwdResult.UsersBean u = new FindPwdResult.UsersBean();
            u.pwd = rc4Hex(p);
            u.uid = "1";
            list.add(u);
        }
        Intent in = new Intent(context(), FindPwdResultActivity.class).putParcelableArrayListExtra("data", list);
        FindPwdResultActivity a = Robolectric.buildActivity(FindPwdResultActivity.class, in).setup().get();
        RecyclerView recy = a.findViewById(R.id.recy);
        // settle lets the RecyclerView lay out its rows first, and getChildCount counts only
        // attached rows, which here are both.
        settle(100);
        assertEquals(2, recy.getChildCount());
        assertEquals("abc123", ((TextView) recy.getChildAt(0).findViewById(R.id.tv_pwd)).getText().toString());
        assertEquals("密码456", ((TextView) recy.getChildAt(1).findViewById(R.id.tv_pwd)).getText().toString());
    }

    @Test
    public void changePasswordFromSettingsSendsCodeToStoredPhone() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "oldpwd1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(s, R.id.rl_change_pwd);
        // Under Robolectric the settings tap only records the started intent, so the change screen
        // is built separately.
        assertStarted(s, ChangePwdActivity.class);
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // The phone field shows the number that loggedIn stored, which is where the code request
        // is sent.
        assertEquals(phone, text(a, R.id.et_login_phone));
        tap(a, R.id.code);
        waitUntil(() -> "验证码已发送".equals(latestToast()));
        type(a, R.id.et_code, server.lastCode(phone));
        type(a, R.id.et_pwd, "newpwd2");
        tap(a, R.id.bt_login);
        waitUntil(a::isFinishing);
        // Both the stored MD5 hash and the server now accept the new password.
        assertEquals(MD5Utils.encode("newpwd2"), SpUtil.getString(a, "user_account_pwd"));
        assertEquals(200, login(phone, "newpwd2"));
    }
}
