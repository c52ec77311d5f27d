/*
 * Binds phone-balance rows, each showing one name and value pair from PhoneBalance.DataBean.
 */
package com.velvevik.ggdh.adapter;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.PhoneBalance;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

public class PhoneBalanceAdpater extends BaseQuickAdapter<PhoneBalance.DataBean, BaseViewHolder> {

    public PhoneBalanceAdpater() {
        super(R.layout.item_phone_balance);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBalance.DataBean item, int position) {
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.value, item.value);
    }
}
