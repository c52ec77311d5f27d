/*
 * Shows a different row layout for each kind of item. Each item's getItemType gives the view type,
 * and the type-to-layout table filled by addItemType chooses which layout to inflate.
 */
package com.velvevik.ggdh.widget.baseAdapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.velvevik.ggdh.widget.baseAdapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：每条数据的 getItemType() 对应 addItemType 登记的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        // Layout id 0 is never inflated, because onCreateDefViewHolder below picks the layout per
        // type instead.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position here is already a data index, because the base adapter subtracts the header
        // row first.
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }
}
