/*
 * Binds payment-method rows with a logo loaded by Glide, a name, and a checkbox whose selected
 * state mirrors isSelect.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.PayType;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

public class PayTypeAdapter extends BaseQuickAdapter<PayType.DataBean, BaseViewHolder> {
    private Context mContext;

    public PayTypeAdapter(Context context) {
        super(R.layout.item_pay_type);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayType.DataBean item, int position) {
        ImageView icon = helper.getView(R.id.icon);
        TextView name = helper.getView(R.id.name);
        ImageView checkbox = helper.getView(R.id.checkbox);
        // The checkbox only reflects isSelect at bind time, so changing a selection needs the row
        // to be rebound.
        checkbox.setSelected(item.isSelect);
        Glide.with(mContext).load(item.getLogo_image()).into(icon);
        name.setText(item.getName());
    }
}
