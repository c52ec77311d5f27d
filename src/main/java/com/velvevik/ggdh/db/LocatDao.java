/*
 * Reads and writes LocatData rows keyed by a String id. SQL failures only print a stack trace, so
 * a failed lookup returns null and a failed write is dropped.
 */
package com.velvevik.ggdh.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.velvevik.ggdh.bean.LocatData;

import java.sql.SQLException;
import java.util.List;

/**
 * 号段归属数据
 */
public class LocatDao extends BaseDao<LocatData, String> {

    public LocatDao(Context context) {
        super(context);
    }

    @Override
    public Dao<LocatData, String> getDao() throws SQLException {
        return getHelper().getDao(LocatData.class);
    }

    /**
     * Returns the first row whose column key equals value. It returns null both when no row
     * matches and when the query fails.
     */
    public LocatData getLocal(String key, String value) {
        List<LocatData> list = null;
        try {
            list = query(key, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void clear() {
        try {
            // Deletes every row but keeps the table.
            TableUtils.clearTable(getDao().getConnectionSource(), LocatData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void create(LocatData locatData) {
        try {
            save(locatData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
