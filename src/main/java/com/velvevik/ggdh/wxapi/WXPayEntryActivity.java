/*
 * WeChat's pay callback screen: shows the "message" extra (as when WeChat is not installed) or,
 * opened by WeChat, the pay result; a tap closes it.
 */
package com.velvevik.ggdh.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.BaseWhiteBarActivity;

public class WXPayEntryActivity extends BaseWhiteBarActivity implements IWXAPIEventHandler {

    private TextView tvMessage;
    /**
     * The API is created only when no message extra was given, so onNewIntent checks it for null.
     */
    private IWXAPI api;

    @Override
    public int initLayoutId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.wx_pay_result_title), "");
        tvMessage = findViewById(R.id.tv_pay_message);
        String message = getIntent().getStringExtra("message");
        if (message != null) {
            tvMessage.setText(message);
        } else {
            // handleIntent reads the SDK's data from the intent and calls back onReq or onResp on
            // this activity.
            api = WXAPIFactory.createWXAPI(this, null);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.ll_pay_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent, so a result delivered to the
        // open screen is shown here.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only pay responses change the text. ERR_OK shows the success string, and any other
            // error code shows the failure string.
            tvMessage.setText(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.pay_result_success : R.string.pay_fail);
        }
    }
}
