/*
 * Shows the account cancellation screen and, when its button is pressed, posts the stored token to
 * the user/deactivation endpoint. On a 200 response it blanks the saved account password entry,
 * opens the login screen and closes itself, while any other code shows the server's message
 * instead. A failed request only hides the loading indicator and shows no message.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

public class RequestCancelActivity extends BaseWhiteBarActivity {

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, "申请注销账号", "");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_request_cancel;
    }

    /**
     * Bound through the view binding. The loading indicator stays up until one of the two
     * callbacks runs.
     */
    @OnClick(R.id.btn_cancel)
    public void click() {
        showLoading();
        HashMap<String, String> paras = new HashMap<>();
        paras.put("token", SpUtil.getString(mContext, "token"));

        RequestManager.getInstance(mContext).requestAsyn("user/deactivation",
            RequestManager.TYPE_POST_FORM, paras, new RequestManager.ReqCallBack<UserInfo>() {
                @Override
                public void onReqSuccess(UserInfo result) {
                    hideLoading();
                    String msg = "";
                    if (result.code == 200) {
                        // Overwrites the stored password value with an empty string rather than
                        // removing the key.
                        SpUtil.putString(mContext, "user_account_pwd", "");
                        Intent it = new Intent(mContext, LoginActivity.class);
                        startActivity(it);
                        finish();
                        msg = "您的已经成功申请注销帐号";
                    } else {
                        msg = result.msg;
                    }
                    ToastUtil.showShort(mContext, msg);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    hideLoading();
                }
            });
    }
}
