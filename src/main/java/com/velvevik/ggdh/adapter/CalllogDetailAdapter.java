/*
 * Lists the individual call records of one call-log entry. At most 50 rows are shown. Each row
 * shows an optional day label, the time, a call-type icon and the duration. A formatted duration
 * of "00:00:00" is replaced by a fixed not-connected label. Child views are looked up through a
 * per-row SparseArray cache kept in the row's tag.
 */
package com.velvevik.ggdh.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.utils.DateUtil;
import com.velvevik.ggdh.utils.ScreenUtil;

import java.util.List;

public class CalllogDetailAdapter extends BaseAdapter {
	private LayoutInflater mFlater;
	private List<CallLogData.Record> mRecords;
	private int mPadding1;
	private int mPadding2;
	private int mPadding3;
	private Context mContext;

	public CalllogDetailAdapter(Context context, List<CallLogData.Record> records) {
		mFlater = LayoutInflater.from(context);
		mRecords = records;
		mContext = context;
		// 15, 10 and 6 dp are converted to pixels for the current display density.
		mPadding1 = ScreenUtil.dip2px(context, 15);
		mPadding2 = ScreenUtil.dip2px(context, 10);
		mPadding3 = ScreenUtil.dip2px(context, 6);
	}

	/**
	 * Replacing the list with null would make getCount throw, since it calls size directly.
	 */
	public void onRecordsChanged(List<CallLogData.Record> records) {
		mRecords = records;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		// The list is capped at 50 rows: 120 records show 50 rows, and 30 records show 30.
		return mRecords.size() <= 50 ? mRecords.size() : 50;
	}

	@Override
	public Object getItem(int position) {
		return mRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = mFlater.inflate(R.layout.item_list_calllog_record, null);
		}
		TextView tv_day = ViewHolder.get(view, R.id.tv_day);
		TextView tvRecordTime = ViewHolder.get(view, R.id.tv_record_time);
		ImageView iv_record_state = ViewHolder.get(view, R.id.iv_record_state);
		TextView tv_record_duration = ViewHolder.get(view, R.id.tv_record_duration);

		try {
			CallLogData.Record record = mRecords.get(position);
			// An empty or null day hides the label. VISIBLE is set explicitly because a recycled
			// row may still have it hidden.
			if (TextUtils.isEmpty(record.day)) {
				tv_day.setVisibility(View.GONE);
			} else {
				tv_day.setVisibility(View.VISIBLE);
				tv_day.setText(record.day);
			}
			tvRecordTime.setText(record.time);
			

			
			switch (record.type) {
				case CallLog.Calls.INCOMING_TYPE:
					iv_record_state.setImageResource(R.drawable.ic_call_in);
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					iv_record_state.setImageResource(R.drawable.ic_call_out);
					break;
				case CallLog.Calls.MISSED_TYPE:
					iv_record_state.setImageResource(R.drawable.ic_call_mis);
					break;
				
				default:
					iv_record_state.setImageResource(R.drawable.ic_call_mis);
					break;
			}
			
			String callDurationStr=DateUtil.formatMiss2(record.duration);
			// A zero formatted duration means the call never connected.
			if(callDurationStr.equals("00:00:00")){
				tv_record_duration.setText("未接通");
			}else {
				tv_record_duration.setText(callDurationStr);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * On the first request for an id, the view is found with findViewById and stored in a
	 * SparseArray kept as the row's tag. Later requests for that id read it from the array. The
	 * row's tag must be null or such an array, or the cast throws ClassCastException.
	 */
	private static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int resId) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(resId);
			if (childView == null) {
				childView = view.findViewById(resId);
				viewHolder.put(resId, childView);
			}
			return (T) childView;
		}

	}
}
