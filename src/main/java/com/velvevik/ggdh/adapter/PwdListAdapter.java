/*
 * Shows one password per row, decrypted from the user entry before display.
 */
package com.velvevik.ggdh.adapter;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.FindPwdResult;
import com.velvevik.ggdh.utils.Encrypt;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

public class PwdListAdapter extends BaseQuickAdapter<FindPwdResult.UsersBean, BaseViewHolder> {

    public PwdListAdapter() {
        super(R.layout.item_pwd_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindPwdResult.UsersBean item, int position) {
        // Decrypts the stored pwd with Encrypt.decry_RC4 and the fixed key literal, then shows the
        // result as plain text.
        helper.setText(R.id.tv_pwd,Encrypt.decry_RC4(item.pwd,"yxvoip"));
    }
}
