/*
 * Launch screen that holds the app behind a one-time agreement dialog and then starts
 * MainActivity. onCreate checks the stored auth_flag. Without it, showAuthDialog runs, and
 * accepting there saves the flag and calls initPermission; that is the same path taken directly
 * when the flag is already set. initPermission starts the ConfigManager requests, may initialise
 * ShanYanManager, and calls skipToMain, which opens MainActivity after one second.
 */
package com.velvevik.ggdh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.net.ConfigManager;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.widget.AuthTipDialog;
import com.velvevik.ggdh.widget.CustomNormalDialog;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {

    public static final int READ_WRITE_CONTACTS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //splash不需要titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //splash全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // When the app is already running and the launcher starts it again, this new copy is not
        // the task root, so it closes itself and no second splash is shown.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        boolean authflag = SpUtil.getBoolean(this, "auth_flag");
        if (authflag) {
            initPermission();
        } else {
            showAuthDialog();
        }
    }

    private void initPermission(){
            initConfig();
        // ShanYanManager.initShanyan runs only while the open_shanyan flag reads false.
        boolean shanyan = SpUtil.getBoolean(SplashActivity.this, "open_shanyan");
        if (!shanyan) {
            ShanYanManager.getInstance(SplashActivity.this).initShanyan();
        }
            skipToMain();
    }

    private void initConfig() {
        ConfigManager.getInstance(SplashActivity.this).getConfig();
        ConfigManager.getInstance(SplashActivity.this).getAdConfig();
        ConfigManager.getInstance(SplashActivity.this).getUpdate();
        ConfigManager.getInstance(SplashActivity.this).getInsertPhone();
    }

    public void skipToMain() {
        // The Handler is created on the main thread, so the one-second delay ends there; auth_flag
        // is checked again before leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean authflag = SpUtil.getBoolean(SplashActivity.this, "auth_flag");
                if (authflag) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    showAuthDialog();
                }
            }
        }, 1000);
    }

    private void showAuthDialog() {
        final AuthTipDialog dialog = new AuthTipDialog(this);
        dialog.init();
        dialog.setClicklistener(new AuthTipDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                // The agreement dialog is not dismissed here, so it stays behind the tip dialog,
                // and the user can still accept it after choosing 确定.
                tipDialog(SplashActivity.this, "您需要同意后，才能继续使用呱呱电话的服务。", "不同意", "确定", true);
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                SpUtil.putBoolean(SplashActivity.this, "auth_flag", true);
                initPermission();
            }
        });
        dialog.show();
    }

    public void tipDialog(Context context, String msg, String left, String right, boolean cancelable) {
        final CustomNormalDialog dialog = new CustomNormalDialog(context, msg, left, right, cancelable);
        dialog.inite();
        dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
                // Declining ends the whole process, not just this activity.
                System.exit(0);
            }

            @Override
            public void doRight() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the splash cannot be left by pressing back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
