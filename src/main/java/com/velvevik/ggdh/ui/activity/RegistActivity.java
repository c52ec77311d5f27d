/*
 * Registration screen: phone, SMS code and password, with an agreement toggle and optional one-key
 * login through ShanYanManager. The one-key button shows only while the "sy_quhao" preference is
 * true. The activity registers with EventBus in initView and unregisters in onDestroy, and a
 * "sy_quhao" string event re-reads that flag. A successful registration or one-key login stores
 * the phone and token, posts "refresh", opens MainActivity, sets RESULT_OK and finishes. A
 * successful code request starts a 60-second countdown that blocks resending.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.LoginResult;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.LogUtil;
import com.velvevik.ggdh.utils.ShanYanManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseActivity {
  @BindView(R.id.et_login_phone)
  EditText edtPhone;
  @BindView(R.id.et_code)
  EditText edtCode;
  @BindView(R.id.et_pwd)
  EditText edtPwd;
  @BindView(R.id.visible)
  ImageView ivVisible;
  @BindView(R.id.cb_read)
  ImageView cb_read;
  @BindView(R.id.bt_login1)
  LinearLayout oneKey;
  @BindView(R.id.code)
  TextView code;
  @BindView(R.id.txt_protocol)
  TextView tvProtocol;
  private Handler handlerCount = new Handler();
  /**
   * Kept in a field so onDestroy can cancel a running countdown.
   */
  private MyCountDownTimer mMyCountDownTimer;
  /**
   * True means the next tap on the eye icon reveals the password; each tap flips it.
   */
  private boolean changeToVisible = true;
  private boolean shanyanInit;

  @Override
  public void initView() {
    super.initView();
    // This registration must stay paired with the unregister in onDestroy, or EventBus keeps a
    // reference to the destroyed activity.
    EventBus.getDefault().register(this);
    setTitleBarTitle(R.drawable.back, getString(R.string.settings), "");
    tvProtocol.setText(getClickableSpan());
    // LinkMovementMethod is needed for the ClickableSpans in the protocol text to receive taps.
    tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    //判断本地状态设置显示
    if (SpUtil.getBoolean(mContext, "sy_quhao")) {
      oneKey.setVisibility(View.VISIBLE);
    } else {
      oneKey.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.code, R.id.back, R.id.bt_login, R.id.visible, R.id.cb_read, R.id.bt_login1, R.id.login})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.code://获取验证码
        // Checks run in order: empty phone, then phone format. Only a phone that passes both is
        // sent to getCode.
        String phone1 = edtPhone.getText().toString().trim();
        if (phone1.isEmpty()) {
          ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
        } else if (!StringUtils.isPhoneNumber(phone1)) {
          ToastUtil.showShort(mContext, getString(R.string.number_type_error));
        } else {
          getCode(phone1);
        }
        return;
      case R.id.login:
        startActivity(new Intent(mContext, LoginActivity.class));
        return;
      case R.id.back://返回
        // The title-bar back opens MainActivity with the "exit_app" action before finishing. The
        // hardware back key in onKeyUp only finishes.
        startActivity(new Intent(this, MainActivity.class).setAction("exit_app"));
        finish();
        return;
      case R.id.visible://修改可见
        String txt = edtPwd.getText().toString().trim();
        if (changeToVisible) {
          //选择
          ivVisible.setSelected(true);
          changeToVisible = false;
          edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          //不选择
          ivVisible.setSelected(false);
          changeToVisible = true;
          edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // Puts the cursor at the end of the trimmed text after the display mode changes.
        edtPwd.setSelection(txt.length());
        break;
      case R.id.cb_read:
        // The image's selected state acts as the agreement checkbox, and the register branch reads
        // it.
        cb_read.setSelected(!cb_read.isSelected());
        break;
      case R.id.bt_login1:
        // The flag is checked again here, so a tap does nothing if the preference turned false
        // after the button was shown.
        if (SpUtil.getBoolean(mContext, "sy_quhao")) {
          shanYanLogin();
        }
        break;
      case R.id.bt_login:
        // The first failing check shows its toast and stops. For example, a valid phone with an
        // empty code shows the input_code prompt and sends no request.
        String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        if (phone.isEmpty()) {
          ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
        } else if (!StringUtils.isPhoneNumber(phone)) {
          ToastUtil.showShort(mContext, getString(R.string.number_type_error));
        } else if (code.isEmpty()) {
          ToastUtil.showShort(mContext, getString(R.string.input_code));
        } else if (pwd.isEmpty()) {
          ToastUtil.showShort(mContext, getString(R.string.tip_input_pwd));
        } else if (!cb_read.isSelected()) {
          ToastUtil.showShort(mContext, "请勾选协议");
        } else {
          regist(phone, pwd, code);
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getInfo(String event) {
    if (event.equals("sy_quhao")) {
      //判断本地状态设置显示
      if (SpUtil.getBoolean(mContext, "sy_quhao")) {
        oneKey.setVisibility(View.VISIBLE);
      } else {
        oneKey.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 闪验登录
   */
  private void shanYanLogin() {
    ShanYanManager.getInstance(mContext).getMobile(new ShanYanManager.OnGetPhoneSuccess() {
      @Override
      public void onSuccess(LoginResult.DataBean.UserinfoBean bean) {
        oneKeyLogin(bean);
      }

      @Override
      public void onFail(String error) {
        // A failure is only logged; the user sees no message.
        LogUtil.e("error");
      }
    });
  }

  private void oneKeyLogin(LoginResult.DataBean.UserinfoBean data) {
    // The one-key result's username is stored as the user's phone.
    SpUtil.putString(mContext, "user_phone", data.username);
    SpUtil.putString(mContext, "token", data.token);
    EventBus.getDefault().post("refresh");
    startActivity(new Intent(mContext, MainActivity.class));
    setResult(RESULT_OK);
    finish();
  }

  private void getCode(final String phone) {
    showLoading();
    HashMap<String, String> params = new HashMap<>();
    params.put("mobile", phone);
    params.put("event", "register");
    // The request goes to "sms/send" with the event "register". Loading is hidden in both
    // callbacks, and the countdown starts only when the server code is 200.
    RequestManager.getInstance(this).requestAsyn("sms/send", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UserInfo>() {

      @Override
      public void onReqSuccess(UserInfo baseResult) {
        hideLoading();
        ToastUtil.showShort(mContext, baseResult.msg);
        if (baseResult.code == 200) {
          mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
          mMyCountDownTimer.start();
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        hideLoading();
      }
    });
  }

  private void regist(final String phone, String password, String code) {
    showLoading();
    HashMap<String, String> params = new HashMap<>();
    params.put("mobile", phone);
    params.put("code", code);
    params.put("password", password);
    RequestManager.getInstance(this).requestAsyn("user/register", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<LoginResult>() {

      @Override
      public void onReqSuccess(LoginResult baseResult) {
        ToastUtil.showShort(RegistActivity.this, baseResult.msg);
        // On success, loading stays up while the activity finishes. The stored phone is the one
        // typed, and the token comes from data.userinfo.
        if (baseResult.code == 200) {
          SpUtil.putString(mContext, "user_phone", phone);
          SpUtil.putString(mContext, "token", baseResult.data.userinfo.token);
          EventBus.getDefault().post("refresh");
          startActivity(new Intent(mContext, MainActivity.class));
          setResult(RESULT_OK);
          finish();
        } else {
          // Loading is hidden only when the server rejects the request; the message has already
          // been shown by the toast above.
          hideLoading();
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        hideLoading();
      }
    });
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from writing to the code view after the activity is
    // destroyed.
    if (mMyCountDownTimer != null) {
      mMyCountDownTimer.cancel();
    }
    EventBus.getDefault().unregister(this);
  }

  private class MyCountDownTimer extends CountDownTimer {

    private MyCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Each tick keeps the button disabled and selected. Integer division shows whole seconds, so
      // 59400 ms appears as 59.
      code.setClickable(false);
      code.setSelected(true);
      code.setText(String.format(getString(R.string.count_down_resend), millisUntilFinished / 1000 + ""));
    }

    @Override
    public void onFinish() {
      // When the countdown ends, the button becomes clickable again with its normal label.
      code.setClickable(true);
      code.setSelected(false);
      code.setText(getString(R.string.get_code));
    }
  }

  private SpannableString getClickableSpan() {
    // The text has 15 characters: the first bracketed title covers indices 0 to 5, the joining
    // character is at 6, and the second title covers 7 to 14. The span ranges 0–6 and 7–15 depend
    // on this text, so they must change if it is edited.
    SpannableString spanableInfo = new SpannableString("《隐私政策》和《用户许可协议》");
    spanableInfo.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The first title opens a remote page in WebViewActivity through the "url" extra. The
        // second opens an HTML file bundled in the app's assets.
        intent.putExtra("url", "https://app.example/mobile/article/detail?merid=39&source=app&id=253");
        startActivity(intent);
      }
    }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spanableInfo.setSpan(new UnderlineSpan(), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/user_protocol.html");
        startActivity(intent);
      }
    }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanableInfo;
  }

  @Override
  public int initLayoutId() {
    return R.layout.activity_regist;
  }
}
