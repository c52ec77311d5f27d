/*
 * Groups call-log entries for one number. The constructor stores the name, number, type and
 * formatted date, and addRecord appends Record entries in the order it is called. Each Record is
 * an inner instance that reads and updates the outer cday field. As a result, a day label is set
 * only on a record whose day differs from the record added just before it. The labels group by day
 * only when records arrive sorted by date.
 */
package com.velvevik.ggdh.bean;

import android.text.TextUtils;

import com.velvevik.ggdh.utils.DateUtil;
import com.velvevik.ggdh.utils.PhoneUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功 能: 通话记录实体类
 * 
 */
public class CallLogData implements Serializable{

	private static final long serialVersionUID = 1L;
    public int mId;
    
    private String mName;
    private String mPhone;
    private String mFilterPHone;
    private int mType;
  
    private long mDateTime;
    private String mDate;
    private List<Record> mRecordList = new ArrayList<Record>();
    
    /**
     * Day string of the last record added, shared by every Record of this object.
     */
    public String cday = "";
    
    /**
     * 
     * 功 能: 记录项
     * 
     */
    public class Record implements Serializable{
		private static final long serialVersionUID = 1L;
		public int id;
        public int type;
        public long duration;
        public String day = "";
        public String time = "";
        
        /**
         * Splits the timestamp with DateUtil into a day part (index 0) and a time part (index 1).
         * For example, two calls on the same day get day set on the first record and left empty on
         * the second, while both get their time.
         */
        public void setDate(long datetime) {
        	String[] dft = DateUtil.dfCallLogd(datetime);
        	this.time = dft[1];
        	// 日期与上一条记录不同时才记录日期
        	if (!TextUtils.equals(cday, dft[0])) {
        		this.day = dft[0];
            }
        	cday = dft[0];
        }
    }
    
    /**
     * 构造函数
     */
    public CallLogData(int id, String name, String phone, long datetime, int type, String filterPhone){
        this.mId = id;
        this.mName = name;
        this.mPhone = phone;
        this.mDateTime = datetime;
        setDate(datetime);
        this.mType = type;
        mFilterPHone = filterPhone;
    }

    /**
     * 获取名称
     * @return
     */
    public String getName() {
        return mName;
    }
    
    public void setName(String name){
    	mName = name;
    }

    public String getPhone() {
        return mPhone;
    }
    
    public String getFilterPhone(){
    	return mFilterPHone;
    }
    
    public String getDisplayPhone(){
    	return PhoneUtil.phoneSubsection(mFilterPHone);
    }

    public int getType() {
        return mType;
    }
    
    private void setDate(long datetime) {
        this.mDateTime = datetime;
        this.mDate = DateUtil.dfCallLog(datetime);
    }

    public String getDate() {
        return mDate;
    }
    
    public long getDateTime(){
    	return mDateTime;
    }

    /**
     * An OutOfMemoryError is caught and logged, so on failure the record is dropped and the call
     * returns normally.
     */
    public void addRecord(int id, int type, long date, long duration){
    	try{
    		Record r = new Record();
    		r.id = id;
    		r.type = type;
    		r.setDate(date);
    		r.duration = duration;
    		mRecordList.add(r);
    	} catch (OutOfMemoryError e) {
    		e.printStackTrace();
    	}
    }
    
    public List<Record> getRecordList(){
    	return mRecordList;
    }
    
    public int getRecordCount(){
    	return mRecordList.size();
    }
    

}
