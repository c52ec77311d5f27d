/*
 * Settings screen that shows three on/off preferences from SpUtil on switches, writes them back
 * when toggled, and sends account actions to other screens. The sound and call-record switches
 * save straight to local storage. The in-call visibility switch goes through btnControl, which
 * posts the new state to the server and saves it locally only when the reply succeeds. Password
 * change and the destroy row send users who are not logged in to LoginActivity first. Logout asks
 * for confirmation before overwriting the stored token.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.presenter.OnDialogClick;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

/**
 * 设置页面
 */
public class SettingActivity extends BaseWhiteBarActivity {

    /**
     * SettingActivity_ViewBinding fills each of these fields from the matching id, so changing a
     * field or id means the binding must match again.
     */
    @BindView(R.id.switch_btn0)
    Switch soundSwitch;
    @BindView(R.id.switch_btn1)
    Switch incallVisibleSwitch;
    @BindView(R.id.switch_btn2)
    Switch callRecordSwitch;
    @BindView(R.id.ll_destroy)
    LinearLayout llDestroy;


    @Override
    public int initLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.settings), "");
        // The three keys read here are the same ones the listeners below write, so the switches
        // show the last saved choice.
        boolean open = SpUtil.getBoolean(mContext, "key_sound_open");
        boolean isShow = SpUtil.getBoolean(mContext, "incall_visible");
        boolean isCallRecord = SpUtil.getBoolean(mContext, "call_record_visible");
        soundSwitch.setChecked(open);
        incallVisibleSwitch.setChecked(isShow);
        callRecordSwitch.setChecked(isCallRecord);
    }

    @Override
    public void initListener() {
        super.initListener();
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 设置通话中提示音是否开启
                SpUtil.putBoolean(mContext, "key_sound_open", isChecked);
            }
        });
        // Unlike the other two switches, this one does not save its own state; btnControl saves it
        // only after the server accepts the change.
        incallVisibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnControl(isChecked);
            }
        });
        callRecordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.putBoolean(mContext, "call_record_visible", isChecked);
            }
        });
        // The destroy row is wired by hand rather than through @OnClick, and it opens
        // RequestCancelActivity only for a logged-in user.
        llDestroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RequestCancelActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @OnClick({R.id.rl_change_pwd, R.id.rl_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_pwd:
                if (!AppUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ChangePwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_logout:
                // Only the OK button acts: it overwrites the stored token and opens LoginActivity,
                // and touches no other stored preference.
                baseTipDialog("是否确认退出登录？", getString(R.string.cancel), getString(R.string.ok), false, new OnDialogClick() {
                    @Override
                    public void onOkClick() {
                        SpUtil.putString(mContext, "token", "");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Converts the switch state to the display flag (checked sends "1", unchecked "0"). It sends
     * that flag with the stored user id and password as a form POST to set_switch, and shows the
     * loading dialog until either callback hides it.
     */
    private void btnControl(boolean isChecked) {
        int state = 0;
        if (isChecked == true) {
            state = 1;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SpUtil.getString(mContext, "user_id"));
        map.put("pwd", SpUtil.getString(mContext, "user_account_pwd"));
        map.put("display", state + "");
        RequestManager.getInstance(this).requestAsyn("set_switch", RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                hideLoading();
                // The local flag is written only when the reply code is 0, but the reply message
                // is toasted whatever the code; the failure callback only hides the loading dialog
                // and saves nothing.
                if (result.code == 0) {
                    SpUtil.putBoolean(mContext, "incall_visible", isChecked);
                }
                ToastUtil.showShort(mContext, result.msg);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }

}
