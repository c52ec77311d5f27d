/*
 * ListView adapter for the call-log summary rows. Callers push a new list through onDataChanged.
 * getView uses a tagged ViewHolder to fill each row with a name, area, repeat count, time and
 * call-type icon. A missing name is filled from a contact lookup and saved back into the record.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LocatHelper;
import com.velvevik.ggdh.utils.YXTimeUtil;

import java.util.List;

public class CallLogAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CallLogData> mData;
	private boolean mIsSearch ;
	public CallLogAdapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * A null list is allowed; getCount then reports 0 rows.
	 */
	public void onDataChanged(List<CallLogData> list){
		mData = list;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		View itemView;
		TextView nametextview;
		TextView counttextview;
		TextView areatextview;
		ImageView typeImageView;
		TextView timetextview;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public CallLogData getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if(mData == null || mData.size() == 0 || position >=mData.size() ){
			return null;
		}
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * There is one row layout for all rows, so any recycled view can be rebound.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	
	@Override
	public View getView(int position, View view, final ViewGroup parent) {
	    
		ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_list_calllog,null);
			viewHolder = new ViewHolder();
			viewHolder.itemView = view.findViewById(R.id.rlyt_item);
			viewHolder.typeImageView = view.findViewById(R.id.iv_call_type1);
			viewHolder.nametextview = view.findViewById(R.id.tv_call_name);
			viewHolder.counttextview = view.findViewById(R.id.tv_call_count);
			viewHolder.areatextview = view.findViewById(R.id.tv_call_area);
			viewHolder.timetextview = view.findViewById(R.id.tv_call_time);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
	    try {
	        CallLogData data =mData.get(position);
	        viewHolder.itemView.setTag(data);
	        
	        // When a contact is found, its name is written into the CallLogData object, so later
	        // binds of the same object skip the lookup. If no contact matches, the lookup runs
	        // again on every bind.
	        if(TextUtils.isEmpty(data.getName())){
	        	ContactBean contactBean = ContactManager.getInstance(mContext).getContactByPhone(data.getFilterPhone());
	        	if(contactBean != null){
	        		data.setName(contactBean.mContactName);
	        	}
	        }
	        
	        String area = LocatHelper.getInstance(mContext).getArea(data.getFilterPhone());
            if(TextUtils.isEmpty(data.getName())){
                viewHolder.nametextview.setText(data.getDisplayPhone());
            } else {
                viewHolder.nametextview.setText(data.getName());
            }
	        // A null area or one shorter than 4 characters is treated as unknown, and the notarea
	        // string is shown instead.
	        if(area != null && area.length() >= 4){
	        	 viewHolder.areatextview.setText(area);
	        } else {
	        	viewHolder.areatextview.setText(mContext.getString(R.string.notarea));
	        }
	        int count = data.getRecordCount();
	        // A count of 1 shows a single space, and a count of 3 shows "(3)".
	        viewHolder.counttextview.setText((count > 1)?"("+count+")":" ");
	        viewHolder.timetextview.setText(YXTimeUtil.getChatTime2(mContext, data.getDateTime()));
	        // The colour is reset on every bind because a recycled row may still be red from a
	        // missed call.
	        viewHolder.nametextview.setTextColor(mContext.getResources().getColor(R.color.black1));
	        switch (data.getType()) {
				case CallLog.Calls.INCOMING_TYPE:
					viewHolder.typeImageView.setImageResource(R.drawable.ic_call_in);
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					viewHolder.typeImageView.setImageResource(R.drawable.ic_call_out);
					break;
				case CallLog.Calls.MISSED_TYPE:
					viewHolder.typeImageView.setImageResource(R.drawable.ic_call_mis);
					viewHolder.nametextview.setTextColor(mContext.getResources().getColor(R.color.red));
					break;
				
				// Unknown call types reuse the missed-call icon but keep the name black.
				default:
					viewHolder.typeImageView.setImageResource(R.drawable.ic_call_mis);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
}
