/*
 * Base class for OrmLite DAOs: a subclass supplies getDao for its entity, and the shared methods
 * here query by column, insert and count through it. Each instance fetches the database helper
 * from OpenHelperManager on first use and keeps it.
 */
package com.velvevik.ggdh.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * OrmLite 数据访问基类，所有 Dao 共用一个 SQLiteHelperOrm
 *
 * @param <T>  实体
 * @param <ID> 主键类型
 */
public abstract class BaseDao<T, ID> {

    private Context mContext;
    private SQLiteHelperOrm mHelper;

    public BaseDao(Context context) {
        mContext = context;
    }

    /**
     * This is synchronized so that two threads cannot both fetch the helper for the same instance.
     */
    public synchronized SQLiteHelperOrm getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(mContext, SQLiteHelperOrm.class);
        }
        return mHelper;
    }

    public abstract Dao<T, ID> getDao() throws SQLException;

    /**
     * 按字段值查询
     */
    public List<T> query(String key, Object value) throws SQLException {
        return getDao().queryForEq(key, value);
    }

    /**
     * 新增一条
     */
    public int save(T t) throws SQLException {
        return getDao().create(t);
    }

    /**
     * 记录数
     */
    public long count() throws SQLException {
        return getDao().countOf();
    }
}
