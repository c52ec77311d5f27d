/*
 * Lets a user reset the login password by phone number. One button requests an SMS code, which
 * starts a 60-second countdown on that button, and a second button sends the phone, code and new
 * password to the reset endpoint. Input is checked locally before either request, and a third
 * control toggles whether the password field shows plain text. The activity closes when the server
 * accepts the reset.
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
import com.velvevik.ggdh.bean.FindPwdResult;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPwdActivity extends BaseWhiteBarActivity {
    @BindView(R.id.et_code)
    EditText edtCode;
    @BindView(R.id.et_login_phone)
    EditText edtPhone;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.et_pwd)
    EditText edtPwd;
    @BindView(R.id.visible)
    ImageView ivVisible;
    private MyCountDownTimer mMyCountDownTimer;
    /**
     * True while the password is hidden, so the first tap on the eye icon reveals it.
     */
    private boolean changeToVisible =true;
    private ArrayList<FindPwdResult.UsersBean> pwdList =new ArrayList<>();
    @Override
    public int initLayoutId() {
        return R.layout.activity_find_login_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.find_pwd), "");
    }

    /**
     * The three controls share one handler and branch on the view id.
     */
    @OnClick({R.id.code, R.id.bt_login ,R.id.visible})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.code:
                String phone = edtPhone.getText().toString().trim();
                // Same checks as the submit branch: an empty or malformed number stops before any
                // request is sent.
                if (phone.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort(mContext, getString(R.string.number_type_error));
                } else {
                    getCode(phone);
                }
                break;
            case R.id.bt_login:
                // Reuses the phone variable declared in the first case; all three inputs are
                // trimmed before checking.
                phone = edtPhone.getText().toString().trim();
                String code = edtCode.getText().toString().trim();
                String password = edtPwd.getText().toString().trim();
                // Checks run in order and stop at the first failure: phone present, phone format,
                // code present, then at least 6 characters, so "12345" is rejected and "123456"
                // passes.
                if (phone.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort(mContext, getString(R.string.number_type_error));
                } else if (code.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.input_code));
                } else if (password.length() < 6) {
                    ToastUtil.showShort(mContext, "密码太短");
                } else {
                    findPwd(phone, code, password);
                }
                break;
            case R.id.visible:
                // Read before the swap so the cursor can be put back at the end of the trimmed
                // text afterwards.
                String pwd = edtPwd.getText().toString().trim();
                if (changeToVisible) {
                    // The icon's selected state mirrors whether the text is shown.
                    ivVisible.setSelected(true);
                    changeToVisible = false;
                    //换成明文
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivVisible.setSelected(false);
                    changeToVisible = true;
                    //换成密文
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置光标位置
                edtPwd.setSelection(pwd.length());
                break;
        }
    }

    /**
     * 找回登录密码
     */
    private void findPwd(String phone, String code, String password) {
        // The loading indicator is hidden in both callbacks.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        RequestManager.getInstance(this).requestAsyn("user/resetpwd", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<FindPwdResult>() {
            @Override
            public void onReqSuccess(FindPwdResult result) {
                hideLoading();
                // Only code 200 closes the screen, while the server message is shown in every
                // case; a failed request only hides the loading indicator.
                if (result.code==200){
                    finish();
                }

                ToastUtil.showShort(mContext, result.msg);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The event value "resetpwd" and the phone number make up the whole request body.
        params.put("event", "resetpwd");
        params.put("mobile", phone);
        RequestManager.getInstance(this).requestAsyn("sms/send", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                hideLoading();
                ToastUtil.showShort(mContext, result.msg);
                // The countdown starts only on code 200, so a refused send leaves the button
                // active for another try; it runs 60000 ms with a tick every 1000 ms.
                if (result.code == 200) {
                    mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
                    mMyCountDownTimer.start();
                }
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
        // Cancelling stops ticks from updating the button after the activity is gone; null means
        // no code was ever sent successfully.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    //输入手机号后，点击获取验证码，启动倒计时
    private class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Blocks further code requests while counting and switches the button to its selected
            // state.
            code.setClickable(false);
            code.setSelected(true);
            // Seconds left come from integer division, so 59,999 ms shows as 59.
            code.setText(String.format(getString(R.string.count_down_resend), "" + millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label when the 60 s run out.
            code.setClickable(true);
            code.setSelected(false);
            code.setText(getString(R.string.get_code));
        }
    }
}
