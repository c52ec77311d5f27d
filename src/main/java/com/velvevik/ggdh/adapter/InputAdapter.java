/*
 * Shows recharge packages in a mixed list: addItemType maps view type 1 to a title layout and 0 to
 * a package layout, and convert fills each row according to its view type.
 */
package com.velvevik.ggdh.adapter;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.PackageBean;
import com.velvevik.ggdh.widget.baseAdapter.BaseMultiItemQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

import java.util.List;

public class InputAdapter extends BaseMultiItemQuickAdapter<PackageBean.DataBean.RechargePackagesBean.PackageListBean, BaseViewHolder> {


    public InputAdapter(List<PackageBean.DataBean.RechargePackagesBean.PackageListBean> data) {
        super(data);
        // 1: 标题, 0: 内容
        addItemType(1, R.layout.item_title);
        addItemType(0, R.layout.item_list_input);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageBean.DataBean.RechargePackagesBean.PackageListBean item, int position) {
        // Package rows get price, name, description and day-amount text on the button, title rows
        // only the name, and any other view type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.price,item.pay_amount);
                helper.setText(R.id.input_name,item.name);
                helper.setText(R.id.desc,item.desc);
                helper.setText(R.id.button,item.day_amount_text);
                break;
            case 1:
                helper.setText(R.id.name,item.name);
                break;
        }
    }
}
