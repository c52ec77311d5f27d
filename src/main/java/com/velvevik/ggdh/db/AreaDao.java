/*
 * Provides lookup, clearing and saving of AreaData rows through the ORMLite helper supplied by
 * BaseDao. Database errors are printed and swallowed, so callers get null or nothing instead of
 * exceptions.
 */
package com.velvevik.ggdh.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.velvevik.ggdh.bean.AreaData;

import java.sql.SQLException;
import java.util.List;

public class AreaDao extends BaseDao<AreaData, Integer> {

    public AreaDao(Context context) {
        super(context);
    }

    @Override
    public Dao<AreaData, Integer> getDao() throws SQLException {
        return getHelper().getDao(AreaData.class);
    }

    /**
     * Returns the first row whose key column equals value, or null when nothing matches or the
     * query throws.
     */
    public AreaData getArea(String key, String value) {
        List<AreaData> list = null;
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
            // Empties the AreaData table but keeps its schema.
            TableUtils.clearTable(getDao().getConnectionSource(), AreaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void create(AreaData areaData) {
        try {
            save(areaData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
