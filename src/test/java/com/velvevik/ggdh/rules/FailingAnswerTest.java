/*
 * Checks how RequestManager reports each kind of answer: a server refusal arrives through
 * onReqSuccess as a UserInfo carrying the code and message, while an HTTP error, an unparsable
 * body and an unreachable server each arrive through onReqFailed as a message. ask posts form
 * parameters as the screens do and polls until one of the two callbacks has fired. Two further
 * tests cover a stale token on the nickname screen and one-key login on a device with no line
 * number.
 */
package com.velvevik.ggdh.rules;

import com.velvevik.ggdh.AppTestCase;
import android.content.Intent;
import android.widget.EditText;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.LoginResult;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.ui.activity.SetInfoActivity;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.*;

/** How a refused, broken or unreachable answer reaches the app. */
public class FailingAnswerTest extends AppTestCase {

    /** Asks the server as the screens do; returns {parsed answer, failure message}. */
    private static Object[] ask(String path, String... keyValues) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Parameters come as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // Slot 0 holds a success result and slot 1 a failure message; a final array lets the
        // anonymous callback write back.
        Object[] out = new Object[2];
        RequestManager.getInstance(context()).requestAsyn(path, RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                out[0] = result;
            }

            @Override
            public void onReqFailed(String errorMsg) {
                out[1] = errorMsg;
            }
        });
        waitUntil(() -> out[0] != null || out[1] != null);
        return out;
    }

    @Test
    public void refusedBrokenAndUnreachableAnswersArriveAsMessages() throws Exception {
        String phone = newPhone();
        // A code is requested first, so the register call gets as far as checking it.
        post("sms/send", "mobile", phone, "event", "register");
        UserInfo wrongCode = (UserInfo) ask("user/register", "mobile", phone, "code", "abc", "password", "123456")[0];
        // The refusal is parsed as a normal result with code 400 rather than reported as a
        // failure.
        assertEquals(400, wrongCode.code);
        assertEquals("验证码错误", wrongCode.msg);
        UserInfo badToken = (UserInfo) ask("user/index", "token", "no-such-token")[0];
        assertEquals(401, badToken.code);
        assertEquals("登录已失效，请重新登录", badToken.msg);

        // The failure message carries the HTTP status.
        assertEquals("服务器错误：404", ask("no/such/path")[1]);
        // A PNG body cannot be parsed as the expected result, giving the parse failure message.
        assertEquals("数据解析失败", ask("static/logo.png")[1]);

        // serveFrom returns the previous address, which the finally block restores so later
        // requests reach the stub server again.
        String served = serveFrom(nowhere());
        try {
            assertEquals("网络连接失败，请稍后重试", ask("user/index", "token", "x")[1]);
        } finally {
            serveFrom(served);
        }
    }

    @Test
    public void aStaleTokenShowsTheServersMessageAndKeepsTheScreen() throws Exception {
        SpUtil.putString(context(), "token", "stale-token");
        Intent intent = new Intent(context(), SetInfoActivity.class).putExtra("pageType", 1).putExtra("title", "昵称");
        SetInfoActivity screen = Robolectric.buildActivity(SetInfoActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit)).setText("新昵称");
        screen.findViewById(R.id.right_title).performClick();
        waitUntil(() -> "登录已失效，请重新登录".equals(latestToast()));
        // After the refusal the nickname screen stays open instead of finishing.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void oneKeyLoginWithoutALineNumberEndsAsAFailure() throws Exception {
        String[] failed = new String[1];
        // initShanyan runs before getMobile; the test only needs onFail to be reached, whatever
        // the message.
        ShanYanManager.getInstance(context()).initShanyan(); // this device has no line number
        ShanYanManager.getInstance(context()).getMobile(new ShanYanManager.OnGetPhoneSuccess() {
            public void onSuccess(LoginResult.DataBean.UserinfoBean userInfo) { }
            public void onFail(String msg) { failed[0] = msg; }
        });
        waitUntil(() -> failed[0] != null);
    }
}
