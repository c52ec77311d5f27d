/*
 * Adapts a list to RecyclerView rows, with an optional header row in front. Every added header
 * view goes into one vertical LinearLayout, which takes adapter position 0 while it has children,
 * so an item's adapter position is its data index plus getHeaderLayoutCount(). Subclasses bind
 * rows in convert. onCreateViewHolder attaches a click handler that reports the data index.
 * setNewData and addHeaderView refresh the whole list.
 */
package com.velvevik.ggdh.widget.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：子类实现 convert；可加头部 view（所有头部放在第一项），
 * 条目点击回调的 position 为数据中的下标（不含头部）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * This is the view type of the header row. getItemViewType returns it only for position 0, and
     * only while a header exists.
     */
    public static final int HEADER_VIEW = 0x00000111;

    /**
     * Taken from the parent in onCreateViewHolder, so subclasses can use it while binding in
     * convert.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount can call size without a null check.
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 换成新的数据列表（直接持有该列表）
     */
    public void setNewData(List<T> data) {
        // Null becomes an empty list, and notifyDataSetChanged then asks RecyclerView to rebind
        // every row.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View header) {
        // The container is created with the first header's context, and later headers stack below
        // earlier ones in the same container.
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            // These are RecyclerView.LayoutParams because the container itself becomes the header
            // row's itemView, filling the width and wrapping its children's height.
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        // The result is 0 or 1, never more. Example: three headers and five items give
        // getItemCount 6, and an empty container counts as no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        // This shifts to a data index so subclasses never see the header. With a header, adapter
        // position 3 asks for data item 2.
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            // A header holder can be created again while the container is still attached to its
            // earlier parent. Adding a view that already has a parent throws, so the container is
            // detached first.
            ViewParent oldParent = mHeaderLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because a recycled holder shows other positions.
            // A negative result, such as NO_POSITION (-1) during a layout change, is not reported.
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast only holds when K is BaseViewHolder itself, so adapters that use a holder
        // subclass need to override this.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The header container already holds its own views, so it has nothing to bind.
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, getItem(dataPosition), dataPosition);
    }

    /**
     * 绑定一条数据
     */
    protected abstract void convert(K helper, T item, int position);
}
