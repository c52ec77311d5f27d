/*
 * Drives a one-key phone-number login through OneKeyLoginManager and turns its token into user
 * info from the app's server. initShanyan initializes the SDK and, once that succeeds, pre-fetches
 * the phone number, recording success in a preference flag and an EventBus event. getMobile
 * configures and opens the authorization page. When the login button callback fires, it closes the
 * page, records the outcome and passes the token to getPhone, which posts it to the server and
 * reports through OnGetPhoneSuccess.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.velvevik.ggdh.bean.LoginResult;
import com.velvevik.ggdh.net.RequestManager;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 闪验登录
 */
public class ShanYanManager {

    private static ShanYanManager instance;

    private static Context mContext;

    private ShanYanManager(Context context) {
        mContext = context;
    }

    public static ShanYanManager getInstance(Context context) {
        // The static context is replaced on every call, even though the instance is created only
        // once.
        mContext = context;
        if (instance == null) {
            synchronized (CallLogManager.class) {
                if (instance == null) {
                    instance = new ShanYanManager(context);
                }
            }
        }
        return instance;
    }

    public void initShanyan() {
        OneKeyLoginManager.getInstance().init(mContext, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) { //回调获取初始化状态,返回1022代表初始化成功
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                if (code == 1022) {
                    OneKeyLoginManager.getInstance().getPhoneInfo((phoneCode, phoneResult) -> {
                        Log.e("VVV", "预取号： code==" + phoneCode + "   result==" + phoneResult);
                        // Pre-fetch success is also reported as 1022; only then is 'sy_quhao'
                        // stored as true and the string 'sy_quhao' posted to subscribers.
                        if (phoneCode == 1022) {
                            SpUtil.putBoolean(mContext, "sy_quhao", true);
                            EventBus.getDefault().post("sy_quhao");
                        }
                    });
                }
            }
        });
    }

    public void getMobile(OnGetPhoneSuccess success) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(mContext), null);
        // 进行拉取授权页操作
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int type, int code, String message) {
                Log.e("VVV", "事件监听 code=" + code + " type=" + type + "message==" + message);
            }
        });
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            // 设置点击拉起授权页面事件回调
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                Log.e("VVV", "拉起授权页code=" + code + "result==" + result);
            }
        }, new OneKeyLoginListener() {
            //设置一键登录按钮点击事件回调
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //关闭授权页
                OneKeyLoginManager.getInstance().finishAuthActivity();
                // Listeners are removed once a result arrives, so each getMobile call registers
                // its own again.
                OneKeyLoginManager.getInstance().removeAllListener();
                Log.e("VVV", "点击一键登录步骤 code=" + code);
                // The flag is true only for code 1000, while the timestamp in milliseconds is
                // written for every outcome.
                SpUtil.putBoolean(mContext, "one_key_login", code == 1000);
                SpUtil.putLong(mContext, "one_key_login_time", new Date().getTime());
                try {
                    // A result that is not JSON or lacks a 'token' field throws JSONException and
                    // is reported as a failure.
                    JSONObject obj = new JSONObject(result);
                    String loginToken = obj.getString("token");
                    getPhone(loginToken, success);

                } catch (JSONException e) {
                    e.printStackTrace();
                    success.onFail("");
                }
            }
        });
    }

    private void getPhone(String token, OnGetPhoneSuccess success) {
        // The form carries the SDK app id, the key and the login token.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_SHANYAN_APP_ID");
        params.put("appkey", "YOUR_SHANYAN_APP_KEY");
        params.put("SDKtoken", token);
        RequestManager.getInstance(mContext)
                .requestAsyn("user/shanYanMobile",
                        RequestManager.TYPE_POST_FORM,
                        params,
                        new RequestManager.ReqCallBack<LoginResult>() {
                            @Override
                            public void onReqSuccess(LoginResult result) {
                                // Only code 200 counts as success; other codes show the server's
                                // msg as a toast, and every failure path passes an empty message
                                // to onFail.
                                if (result.code == 200) {
                                    success.onSuccess(result.data.userinfo);
                                } else {
                                    ToastUtil.showShort(mContext, result.msg);
                                    success.onFail("");
                                }
                            }

                            @Override
                            public void onReqFailed(String msg) {
                                success.onFail("");
                            }
                        });
    }

    /**
     * Receives the results of getMobile; in this class onFail always gets an empty string.
     */
    public interface OnGetPhoneSuccess {
        void onSuccess(LoginResult.DataBean.UserinfoBean userInfo);
        void onFail(String msg);
    }

}
