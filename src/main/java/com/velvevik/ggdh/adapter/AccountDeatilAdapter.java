/*
 * Binds account detail records into item_account_detail rows. It fills the status, creation time
 * and amount text views from each DataBean's remark, create_time and amount fields.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.AccountDeatilBean;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

public class AccountDeatilAdapter extends BaseQuickAdapter<AccountDeatilBean.DataBean,BaseViewHolder> {

    public AccountDeatilAdapter(Context context) {
        super(R.layout.item_account_detail);
        // The base constructor takes only the layout id, so the inherited mContext is set after
        // super returns.
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AccountDeatilBean.DataBean dataBean, int position) {
        TextView tvStatus=baseViewHolder.getView(R.id.txt_status);
        TextView tvCreateTime=baseViewHolder.getView(R.id.txt_create_time);
        TextView tvAmount=baseViewHolder.getView(R.id.txt_num);
        tvStatus.setText(dataBean.remark);
        tvCreateTime.setText(dataBean.create_time);
        tvAmount.setText(dataBean.amount);
    }
}
