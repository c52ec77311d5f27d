/*
 * Binds the "mine" menu rows, each showing an icon, a label and, when the item has topBlock set, a
 * separator view.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.MineMenuItem;
import com.velvevik.ggdh.widget.baseAdapter.BaseQuickAdapter;
import com.velvevik.ggdh.widget.baseAdapter.BaseViewHolder;

public class MineAdapter extends BaseQuickAdapter<MineMenuItem, BaseViewHolder> {

    private Context mContext;

    public MineAdapter(Context context) {
        super(R.layout.item_mine_menu);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MineMenuItem item, int position) {
        View lineView = helper.getView(R.id.line);
        ImageView imageView = helper.getView(R.id.imageView);
        imageView.setImageResource(item.resourceId);
        helper.setText(R.id.tv_text, item.name);
        // Both branches set visibility because recycled rows may carry the other state.
        if (item.topBlock) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }


}
