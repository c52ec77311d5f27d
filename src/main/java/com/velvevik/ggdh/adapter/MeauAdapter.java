/*
 * Feeds UserInfo.DataBean.UserMenuBean entries to a grid or list view: each cell is inflated from
 * item_meau, its image is loaded by Glide from the entry's app_image, and its text is set from the
 * entry's name. The adapter reads the caller's list itself, not a copy, so later edits to that
 * list appear once the view refreshes.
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
import com.velvevik.ggdh.bean.UserInfo;

import java.util.List;

/**
 * 我的页面的菜单宫格：服务器下发的图标和名称
 */
public class MeauAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserInfo.DataBean.UserMenuBean> mList;

    public MeauAdapter(Context context, List<UserInfo.DataBean.UserMenuBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserInfo.DataBean.UserMenuBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds the previous entry's image and name; both are overwritten
        // below, so no old content stays in the cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meau, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.iv_menu_icon);
        TextView title = convertView.findViewById(R.id.tv_menu_title);
        UserInfo.DataBean.UserMenuBean item = mList.get(position);
        Glide.with(mContext).load(item.app_image).into(icon);
        title.setText(item.name);
        return convertView;
    }
}
