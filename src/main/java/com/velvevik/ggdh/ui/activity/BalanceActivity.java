/*
 * The wallet: the items of the server's "money" answer, listed through PhoneBalanceAdpater.
 */
package com.velvevik.ggdh.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.PhoneBalanceAdpater;
import com.velvevik.ggdh.bean.PhoneBalance;
import com.velvevik.ggdh.net.NetInterface;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

/**
 * Loads the wallet balance list once, when the page is created, and shows the loading dialog until
 * the reply or a failure arrives.
 */
public class BalanceActivity extends BaseWhiteBarActivity {

    private PhoneBalanceAdpater adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.wallet_balance_title), "");
        RecyclerView recy = findViewById(R.id.recyclerView);
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here, after initData has already started the request. The reply
        // is posted to the main thread and so runs only after onCreate returns, by which time
        // adapter is set.
        adapter = new PhoneBalanceAdpater();
        recy.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getBalance();
    }

    private void getBalance() {
        HashMap<String, String> map = new HashMap<>();
        // The saved token is the only form field sent.
        map.put("token", SpUtil.getString(mContext, "token"));
        RequestManager.getInstance(mContext).requestAsyn(NetInterface.PHONE_BALANCE, RequestManager.TYPE_POST_FORM, map, new RequestManager.ReqCallBack<PhoneBalance>() {
            @Override
            public void onReqSuccess(PhoneBalance result) {
                hideLoading();
                // Here code 0 means success; any other code shows the server's msg as a toast.
                if (result.code == 0) {
                    adapter.setNewData(result.data);
                } else {
                    ToastUtil.showShort(mContext, result.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A network or parse failure only closes the loading dialog; no message is shown.
                hideLoading();
            }
        });
    }
}
