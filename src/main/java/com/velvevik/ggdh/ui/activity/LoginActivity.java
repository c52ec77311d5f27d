/*
 * Presents the login screen, offering password login against the user/login endpoint and, when the
 * stored "sy_quhao" flag is true, a one-key login through ShanYanManager. Clicks on all bound
 * views arrive in click, which validates the input before login sends the form request. Both
 * success paths write the phone and token into SpUtil preferences, post "refresh" on the default
 * EventBus, open MainActivity, set RESULT_OK and finish. A caller that started this screen for a
 * result therefore sees success only after the credentials are stored. The protocol text is a
 * SpannableString with two clickable ranges that open WebViewActivity.
 */
package com.velvevik.ggdh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.LoginResult;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.LogUtil;
import com.velvevik.ggdh.utils.MD5Utils;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText edtPhone;
    @BindView(R.id.et_login_pwd)
    EditText edtPwd;
    @BindView(R.id.visible)
    ImageView ivVisible;
    @BindView(R.id.bt_login1)
    LinearLayout oneKey;
    @BindView(R.id.txt_protocol)
    TextView tvProtocol;
    @BindView(R.id.cb_read)
    ImageView cb_read;
    /**
     * True while the password is masked, so the next tap on the eye icon reveals it; it starts
     * true, so the first tap reveals the password.
     */
    private boolean changeToVisible = true;
    private Handler handlerCount = new Handler();
    private boolean shanyanInit;

    @Override
    public int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        // Prefills the field with the phone saved by a previous successful login.
        String phone = SpUtil.getString(mContext, "user_phone");
        edtPhone.setText(phone);
        tvProtocol.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the protocol text would not receive
        // taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The one-key button is shown only when the "sy_quhao" preference is true, and click
        // checks the same flag again before starting one-key login.
        if (SpUtil.getBoolean(mContext, "sy_quhao")) {
            oneKey.setVisibility(View.VISIBLE);
        } else {
            oneKey.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every listed id; the binding class routes each view's click here.
     */
    @OnClick({R.id.back, R.id.bt_login1, R.id.visible, R.id.tv_reg, R.id.tv_find, R.id.bt_login, R.id.cb_read})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_login:
                // Both fields are trimmed, so input made only of spaces counts as empty, and the
                // trimmed password is the one sent and hashed.
                String phone = edtPhone.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();
                // Checks run in order: phone, then password, then agreement. The first failure
                // shows its toast and leaves through break, so login runs only when all three
                // pass.
                if (phone.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                    break;
                } else if (pwd.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.tip_input_pwd));
                    break;
                } else {
                    // The agreement image's selected state acts as the checkbox; it is toggled in
                    // the cb_read case below.
                    if (!cb_read.isSelected()) {
                        ToastUtil.showShort(mContext, "请勾选协议");
                        break;
                    }

                    login(phone, pwd);
                }
                break;
            case R.id.bt_login1:
                if (SpUtil.getBoolean(mContext, "sy_quhao")) {
                    shanYanLogin();
                }
                break;
            case R.id.tv_reg:
                startActivity(new Intent(mContext, RegistActivity.class));
                break;
            case R.id.tv_find:
                startActivity(new Intent(mContext, FindPwdActivity.class));
                break;
            case R.id.cb_read:
                cb_read.setSelected(!cb_read.isSelected());
                break;
            case R.id.visible:
                // The length is read so the cursor can be put after the trimmed text once the
                // transformation method changes.
                String password = edtPwd.getText().toString().trim();
                // When true, the password is revealed and the icon is selected; otherwise it is
                // masked again. Each tap flips the flag.
                if (changeToVisible) {
                    ivVisible.setSelected(true);
                    changeToVisible = false;
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivVisible.setSelected(false);
                    changeToVisible = true;
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edtPwd.setSelection(password.length());
                break;
        }
    }

    private void shanYanLogin() {
        // On failure only a log line is written, and the user stays on this screen with no toast.
        ShanYanManager.getInstance(mContext).getMobile(new ShanYanManager.OnGetPhoneSuccess() {
            @Override
            public void onSuccess(LoginResult.DataBean.UserinfoBean bean) {
                oneKeyLogin(bean);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e("error");
            }
        });
    }

    /**
     * Stores only username and token, while login also stores user_id, the MD5 of the password and
     * incall_visible.
     */
    private void oneKeyLogin(LoginResult.DataBean.UserinfoBean bean) {
        SpUtil.putString(mContext, "user_phone", bean.username);
        SpUtil.putString(mContext, "token", bean.token);

        // The token is already written when subscribers on the default EventBus receive "refresh",
        // so they read the new value.
        EventBus.getDefault().post("refresh");
        startActivity(new Intent(mContext, MainActivity.class));
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void login(final String phone, final String pwd) {
        // showLoading is paired with hideLoading in both callbacks, so the indicator clears
        // whether the request succeeds or fails.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", pwd);

        // Sent as a POST form with "account" and "password" fields, and the result is parsed as
        // LoginResult.
        RequestManager.getInstance(this).requestAsyn("user/login", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<LoginResult>() {
            @Override
            public void onReqSuccess(LoginResult result) {
                // The server message is toasted for every response. A code other than 200 leaves
                // the user on this screen with the fields intact.
                ToastUtil.showShort(LoginActivity.this, result.msg);
                hideLoading();
                if (result.code == 200) {
                    SpUtil.putString(mContext, "user_phone", phone);
                    SpUtil.putString(mContext, "token", result.data.userinfo.token);
                    SpUtil.putString(mContext, "user_id", result.data.userinfo.id);
                    SpUtil.putString(mContext, "user_account_pwd", MD5Utils.encode(pwd));
                    // incall_visible is true only when display equals the string "1"; any other
                    // value stores false.
                    SpUtil.putBoolean(mContext, "incall_visible", result.data.userinfo.display.equals("1"));

                    EventBus.getDefault().post("refresh");
                    startActivity(new Intent(mContext, MainActivity.class));
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

    /**
     * 隐私政策和用户许可协议的可点击文本
     */
    private SpannableString getClickableSpan() {
        // The text is 15 characters long. Index 6 is the joining character between the two
        // bracketed titles, so the ranges 0–6 and 7–15 (end exclusive) each cover one title with
        // its brackets.
        SpannableString spannable = new SpannableString("《隐私政策》和《用户许可协议》");
        // Each range gets an underline, a click span and a colour span; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps them from growing when text is inserted at their edges.
        spannable.setSpan(new UnderlineSpan(), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://app.example/mobile/article/detail?merid=39&source=app&id=253");
                startActivity(intent);
            }
        };
        spannable.setSpan(privacySpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyColor = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spannable.setSpan(privacyColor, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 15 is the text length, so this range runs through the final closing bracket.
        spannable.setSpan(new UnderlineSpan(), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The agreement page is a bundled asset loaded through WebViewActivity's "url"
                // extra, whereas the privacy span opens a remote page.
                intent.putExtra("url", "file:///android_asset/user_protocol.html");
                startActivity(intent);
            }
        };
        spannable.setSpan(agreementSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan agreementColor = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
        spannable.setSpan(agreementColor, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
