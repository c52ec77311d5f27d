/*
 * Feeds FoundMenu.FuncListBean items to a grid or list view: each cell is inflated from
 * item_found_menu, its image is loaded by Glide from the item's icon, and its text is set from the
 * item's title. The adapter reads the list it was given rather than a copy, so the caller's later
 * edits to that list appear once the view refreshes.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.FoundMenu;

import java.util.List;

/**
 * 发现页的功能宫格：服务器下发的图标和标题
 */
public class FoundMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<FoundMenu.FuncListBean> mList;

    public FoundMenuAdapter(Context context, List<FoundMenu.FuncListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FoundMenu.FuncListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the child views of whatever item it showed before; both views are
        // reset below for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_found_menu, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.iv_menu_icon);
        TextView title = convertView.findViewById(R.id.tv_menu_title);
        FoundMenu.FuncListBean item = mList.get(position);
        Glide.with(mContext).load(item.icon).into(icon);
        title.setText(item.title);
        return convertView;
    }
}
