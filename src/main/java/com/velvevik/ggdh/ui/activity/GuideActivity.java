/*
 * Entry screen offering one-tap login through OneKeyLoginManager, or opening password login or
 * registration. init starts SDK initialisation, and the shanyanInit flag it sets decides whether a
 * one-tap click starts polling or re-initialises. Polling posts a runnable on handlerCount every 2
 * seconds that asks for phone info until the code is 1022. ShanYanManager then fetches the user,
 * and oneKeyLogin stores the phone and token and opens MainActivity. onDestroy removes any pending
 * runnable from the same handler.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.LoginResult;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import org.greenrobot.eventbus.EventBus;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.bt_one_key)
    TextView oneKey;
    /**
     * Set only by the init callback when its code is 1022, and read on each one-tap click.
     */
    private boolean shanyanInit;

    @Override
    public void init() {
        super.init();
        // When "open_shanyan" is true the one-tap button is hidden, but the SDK is initialised
        // either way.
        if (SpUtil.getBoolean(mContext, "open_shanyan")) {
            oneKey.setVisibility(View.GONE);
        }
        initShanyanSDK();
    }

    /**
     * Shared by shanyan, the retry runnable and onDestroy, so removeCallbacks on it cancels any
     * scheduled attempt.
     */
    Handler handlerCount = new Handler();

    @OnClick({R.id.bt_one_key, R.id.bt_login, R.id.regist})
    public void click(View view) {
        // Marks the guide as seen before any branch runs, even if the one-tap path later fails.
        SpUtil.putBoolean(mContext, "has_guide", true);
        switch (view.getId()) {
            case R.id.bt_one_key:
                // One-tap proceeds only when AppUtils.getMobileDataState returns true; otherwise a
                // one-button dialog explains the requirement.
                if (AppUtils.getMobileDataState(mContext, null)) {
                    showLoading();
                    if (shanyanInit) {
                        shanyan();
                    } else {
                        // If not yet initialised, the tap only re-runs init, whose callback hides
                        // the loading; the user must tap again to start polling.
                        initShanyanSDK();
                    }
                } else {
                    CustomNormalDialog dialog = new CustomNormalDialog(mContext,
                            "认证失败，请打开3G/4G/5G网络下才可认证成功",
                            "", "确定", true);
                    dialog.inite();
                    dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.bt_login:
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(loginIntent, 1000);
                finish();
                break;
            case R.id.regist:
                Intent registIntent = new Intent(mContext, RegistActivity.class);
                startActivityForResult(registIntent, 1000);
                finish();
                break;
        }
    }

    /**
     * The first attempt waits 2 seconds, and each failed attempt calls this again, so attempts are
     * spaced 2 seconds plus the response time.
     */
    final void shanyan() {
        handlerCount.postDelayed(runnablerefreshStatus, 2000);
    }

    Runnable runnablerefreshStatus = new Runnable() {

        @Override
        public void run() {
            //预取号未成功时每2秒重试一次
            OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                // Code 1022 ends the loop. Pending posts are removed and the mobile is requested;
                // onFail is empty, so a failure leaves the user on this screen.
                if (code == 1022) {
                    hideLoading();
                    handlerCount.removeCallbacks(runnablerefreshStatus);
                    ShanYanManager.getInstance(mContext).getMobile(new ShanYanManager.OnGetPhoneSuccess() {
                        @Override
                        public void onSuccess(LoginResult.DataBean.UserinfoBean userinfo) {
                            oneKeyLogin(userinfo);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });

                } else if (!isDestroyed()) {
                    // Any other code retries only while the activity is alive, so a late callback
                    // after destruction does not restart the loop.
                    hideLoading();
                    shanyan();
                }
            });
        }
    };

    private void initShanyanSDK() {
        // The callback hides the loading whatever the code is; only 1022 marks the SDK ready.
        OneKeyLoginManager.getInstance().init(mContext, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                hideLoading();
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                if (code == 1022) {
                    shanyanInit = true;
                }
            }
        });


    }


    /**
     * Stores phone and token, posts the string "refresh" so EventBus subscribers can reload, and
     * then opens MainActivity and finishes with RESULT_OK.
     */
    final void oneKeyLogin(LoginResult.DataBean.UserinfoBean userinfo) {
        SpUtil.putString(mContext, "user_phone", userinfo.username);
        SpUtil.putString(mContext, "token", userinfo.token);
        EventBus.getDefault().post("refresh");
        startActivity(new Intent(mContext, MainActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used when launching login and registration in click.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a scheduled retry so no phone-info request starts after destruction.
        handlerCount.removeCallbacks(runnablerefreshStatus);

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_guide;
    }
}
