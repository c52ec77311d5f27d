/*
 * Lets a signed-in user reset the account password with an SMS code. A tap on the code view checks
 * the displayed phone and asks the server to send a code. On success, a 60-second timer locks that
 * view and shows the remaining seconds. A tap on the submit button checks the code and the
 * password length, then posts them with the stored phone. The visibility icon switches the
 * password field between masked and plain text, and onDestroy cancels any running timer.
 */
package com.velvevik.ggdh.ui.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

public class ChangePwdActivity extends BaseWhiteBarActivity {
    @BindView(R.id.et_login_phone)
    TextView edtPhone;
    @BindView(R.id.et_code)
    EditText edtCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.code)
    TextView code;

    @BindView(R.id.visible)
    ImageView ivVisible;
    /**
     * True while the password is masked, so the next tap on the icon reveals it.
     */
    private boolean changeToVisible = true;

    private MyCountDownTimer mMyCountDownTimer;

    private class MyCountDownTimer extends CountDownTimer {

        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clearing clickable on every tick keeps the view from starting a second request while
            // the count runs.
            code.setClickable(false);
            code.setSelected(true);
            // Integer division floors the remaining time, so 59,400 ms shows as 59.
            code.setText(String.format(getString(R.string.count_down_resend), "" + millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            code.setClickable(true);
            code.setSelected(false);
            code.setText(getString(R.string.get_code));
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.change_pwd), "");
        // The view is filled from the user_phone preference, which is the same value both requests
        // send as mobile.
        edtPhone.setText(SpUtil.getString(mContext, "user_phone"));
    }

    @OnClick({R.id.back, R.id.bt_login, R.id.code, R.id.visible})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.code:
                String phone = edtPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                    return;
                }
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort(mContext, getString(R.string.number_type_error));
                    return;
                }
                getCode(phone);
                break;
            case R.id.visible:
                String pwd = mEtPwd.getText().toString().trim();
                if (changeToVisible) {
                    ivVisible.setSelected(true);
                    changeToVisible = false;
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivVisible.setSelected(false);
                    changeToVisible = true;
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the end of the trimmed text after the transformation changes.
                mEtPwd.setSelection(pwd.length());
                break;
            case R.id.bt_login:
                String code = edtCode.getText().toString().trim();
                String newPwd = mEtPwd.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtil.showShort(mContext, "请输入验证码");
                    return;
                }
                // Only a minimum of six characters after trimming is checked, and the code only
                // has to be non-empty.
                if (newPwd.length() < 6) {
                    ToastUtil.showShort(mContext, "密码太短");
                    return;
                }
                changePwd(code, newPwd);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void getCode(String phone) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("event", "resetpwd");
        map.put("mobile", SpUtil.getString(mContext, "user_phone"));
        RequestManager.getInstance(this).requestAsyn("sms/send", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo userInfo) {
                hideLoading();
                ToastUtil.showShort(mContext, userInfo.msg);
                // The server message is always shown, but the countdown starts only when the
                // response code is 200, so a rejected send leaves the view clickable.
                if (userInfo.code == 200) {
                    mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                    mMyCountDownTimer.start();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request only hides the loading indicator; no message is shown and no
                // timer starts.
                hideLoading();
            }
        });
    }

    private void changePwd(String code, final String pwd) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("mobile", SpUtil.getString(mContext, "user_phone"));
        map.put("password", pwd);
        RequestManager.getInstance(this).requestAsyn("user/resetpwd", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo userInfo) {
                hideLoading();
                // On code 200 the activity finishes, and the MD5 of the new password replaces the
                // value stored under user_account_pwd. The toast still runs after finish is
                // requested.
                if (userInfo.code == 200) {
                    finish();
                    SpUtil.putString(mContext, "user_account_pwd", MD5Utils.encode(pwd));
                }
                ToastUtil.showShort(mContext, userInfo.msg);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check. Cancelling
        // stops ticks from touching the views of a destroyed activity.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_change_pwd;
    }
}
