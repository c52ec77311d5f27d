/*
 * Loads the device call log on a background thread, groups calls by a normalized number and keeps
 * the result in a synchronized list shared by callers. getCallLog checks the permission and a
 * loading flag, then readCallLog queries the provider newest first and merges rows into one entry
 * per number. The worker replaces the list contents, calls LocatHelper.cacheCallLog and posts the
 * "load_calllog_finish" event on EventBus. Readers call getCallLogData after that event to take a
 * copy.
 */
package com.velvevik.ggdh.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;

import com.velvevik.ggdh.bean.CallLogData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话记录管理：读取系统通话记录，按号码合并
 */
public class CallLogManager {
    private static final String TAG = "CallLogManager";

    /**
     * Created lazily by getInstance with double-checked locking, so one manager and one list serve
     * the whole app.
     */
    private static CallLogManager instance;

    private Context mContext;

    /**
     * 按号码合并后的通话记录，时间倒序
     */
    private final List<CallLogData> mCallLogList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Stops overlapping loads: a call made while a read is running returns without doing anything,
     * and the worker clears the flag before it posts the finish event.
     */
    private boolean isLoading;

    private CallLogManager(Context context) {
        // Keeps the application context rather than the caller's, because the static instance
        // outlives any single activity.
        mContext = context.getApplicationContext();
    }

    public static CallLogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CallLogManager.class) {
                if (instance == null) {
                    instance = new CallLogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 有权限时在子线程读取通话记录，完成后发送 "load_calllog_finish"
     */
    public void getCallLog() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.i(TAG, "没有读取通话记录的权限");
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        ThreadUtil.runOnBgThread(() -> {
            List<CallLogData> list = readCallLog();
            // The contents are replaced, not merged, so each load holds only what the latest query
            // returned.
            mCallLogList.clear();
            mCallLogList.addAll(list);
            isLoading = false;
            LogUtil.i(TAG, "完成通话记录读取 :" + list.size());
            // 通话记录号码的归属地
            LocatHelper.getInstance(mContext).cacheCallLog();
            // Posted from the background thread after the list is filled, so a subscriber that
            // calls getCallLogData on this event gets the new data.
            EventBus.getDefault().post("load_calllog_finish");
        });
    }

    private List<CallLogData> readCallLog() {
        // Keeps insertion order; rows arrive newest first, so each number sits at the position of
        // its latest call and the result is newest first.
        LinkedHashMap<String, CallLogData> map = new LinkedHashMap<>();
        // The column order here fixes indexes 0 to 5 read in the loop below.
        String[] projection = {CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION};
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                    null, null, CallLog.Calls.DATE + " DESC");
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                long date = cursor.getLong(3);
                int type = cursor.getInt(4);
                long duration = cursor.getLong(5);
                if (StringUtils.isBlank(number)) {
                    continue;
                }
                // Calls whose numbers give the same PhoneUtil.filterNumber result merge under that
                // key; when it returns null, the raw number is the key.
                String filter = PhoneUtil.filterNumber(number);
                if (filter == null) {
                    filter = number;
                }
                CallLogData data = map.get(filter);
                if (data == null) {
                    // The first row seen for a key is its newest call, and it supplies the id,
                    // number, date and type of the entry.
                    data = new CallLogData(id, name, number, date, type, filter);
                    map.put(filter, data);
                } else if (StringUtils.isBlank(data.getName()) && !StringUtils.isBlank(name)) {
                    // An older row can fill in the name only while the entry has none yet.
                    data.setName(name);
                }
                // Every row, the first included, goes to addRecord on its number's entry, so three
                // calls from one number make one entry and three addRecord calls.
                data.addRecord(id, type, date, duration);
            }
        } catch (Exception e) {
            // A failure during the query or the loop is logged, and the rows merged before it are
            // still returned.
            LogUtil.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * 已读取的通话记录
     */
    public List<CallLogData> getCallLogData() {
        // Copies under the list's lock so the copy is never taken in the middle of another list
        // operation; changes to the returned list do not touch the stored one.
        synchronized (mCallLogList) {
            return new ArrayList<>(mCallLogList);
        }
    }
}
