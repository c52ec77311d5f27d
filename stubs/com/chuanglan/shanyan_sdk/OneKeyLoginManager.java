/*
 * Stand-in for the ShanYan one-key sign-in SDK's com.chuanglan.shanyan_sdk.OneKeyLoginManager (the
 * SDK is not served here). The device's own line number (TelephonyManager.getLine1Number) plays the
 * carrier's part:
 * - with a number: init and getPhoneInfo answer 1022, openLoginAuth answers 1000 and the login
 *   answers 1000 with {"token":"sy-<number>"} (the server replacement turns the token back into the
 *   number);
 * - without one (none set, or no permission to read it): every call answers 1023.
 * There is no authorisation page; all answers arrive on the main thread.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final int CODE_FAIL = 1023;
    private static final String NO_NUMBER = "{\"message\":\"未获取到本机号码\"}";

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ShanYanUIConfig uiConfig;
    private ActionListener actionListener;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        final boolean ok = lineNumber() != null;
        handler.post(() -> listener.getInitStatus(ok ? 1022 : CODE_FAIL,
                ok ? "{\"message\":\"初始化成功\"}" : NO_NUMBER));
    }

    /** 预取号 */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        final boolean ok = lineNumber() != null;
        handler.post(() -> listener.getPhoneInfoStatus(ok ? 1022 : CODE_FAIL,
                ok ? "{\"message\":\"预取号成功\"}" : NO_NUMBER));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        uiConfig = portraitConfig;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /** 拉起授权页；没有页面，有号码即当作用户点了一键登录 */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        final String number = lineNumber();
        handler.post(() -> {
            if (number == null) {
                openListener.getOpenLoginAuthStatus(CODE_FAIL, NO_NUMBER);
                loginListener.getOneKeyLoginStatus(CODE_FAIL, NO_NUMBER);
                return;
            }
            openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"拉起授权页成功\"}");
            String result;
            try {
                result = new JSONObject().put("token", "sy-" + number).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            loginListener.getOneKeyLoginStatus(1000, result);
        });
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        actionListener = null;
    }

    /** 本机号码，读不到为 null */
    private String lineNumber() {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
