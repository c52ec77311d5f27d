/*
 * Lists each phone number of one contact with the area found for it. onDataChanged copies the
 * contact's numbers into rows and keeps the contact. Tapping a row sends a logged-out user to
 * LoginActivity, rejects an invalid number with a toast, and otherwise records the number on the
 * contact and opens DialWaitActivity with it as "callNum". The message icon opens an SMS composer
 * to that number, prefilled with the "invite_msg" preference.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.LocatHelper;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;

import java.util.ArrayList;

public class ContactDetailAdapter extends BaseAdapter {

    private ArrayList<ViewItem> mItems = new ArrayList<>();
    public ContactBean mContactInfo;


    private Context mContext;

    public ContactDetailAdapter() {

    }

    /**
     * The context is stored even when the contact is null, in which case the earlier rows stay as
     * they were.
     */
    public void onDataChanged(Context context, ContactBean contactInfo) {
        mContext = context;
        if (contactInfo == null) {
            return;
        }
        mContactInfo = contactInfo;
        mItems.clear();
        for (String phone : contactInfo.phoneNumList) {
            ViewItem viewItem = new ViewItem();
            viewItem.phone = phone;
            viewItem.area = mContactInfo.localNameList;
            mItems.add(viewItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means layout params on the XML root are not applied.
            convertView = RelativeLayout.inflate(parent.getContext(), R.layout.item_list_contact_detail_phone, null);
            viewHolder = new ViewHolder();
            viewHolder.tvPhone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tvArea = convertView.findViewById(R.id.tv_area);
            viewHolder.rlItem = convertView.findViewById(R.id.rlyt_item);
            viewHolder.ivMsg =  convertView.findViewById(R.id.iv_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewItem item = mItems.get(position);
        // The number rides in the view tag so the click handler reads the current row's number
        // from the view, and both listeners are reassigned on every bind so recycled rows act on
        // their new item.
        viewHolder.rlItem.setTag(item.phone);
        viewHolder.tvPhone.setText(item.phone);

        // The area text comes from LocatHelper's lookup by number.
        viewHolder.tvArea.setText(LocatHelper.getInstance(mContext).getArea(item.phone)  );
        viewHolder.rlItem.setOnClickListener(v -> {
            String phoneNum = String.valueOf(v.getTag());
            if (!AppUtils.isLogin(mContext)) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            if (!StringUtils.isPhoneNumber(phoneNum)) {
                Toast.makeText(v.getContext(), R.string.tip_errorphone, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent callIntent = new Intent(v.getContext(), DialWaitActivity.class);
            // Records the chosen number on the contact bean held by this adapter before the dial
            // screen opens.
            mContactInfo.mContactPhoneNumber = phoneNum;
            callIntent.putExtra("callNum", phoneNum);
            v.getContext().startActivity(callIntent);
        });
        // Reads the number from the captured item rather than the tag, and sends an empty body
        // when the "invite_msg" preference is unset or blank.
        viewHolder.ivMsg.setOnClickListener(v -> {
            String msg = SpUtil.getString(mContext,"invite_msg");
            Uri uri = Uri.parse("smsto:" + item.phone);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", msg);
            v.getContext().startActivity(it);
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvPhone;
        TextView tvArea;
        View rlItem;
        ImageView ivMsg;
    }

    class ViewItem {
        String phone;
        ArrayList<String> area;

    }
}
