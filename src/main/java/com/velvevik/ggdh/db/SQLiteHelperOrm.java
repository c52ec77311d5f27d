/*
 * Manages the ORMLite database that stores LocatData and AreaData, keeping the file under the
 * app's files directory instead of the default database location. The constructor records that
 * path in a static field. It then opens the file directly to run table creation or the upgrade
 * before any ORMLite access, and the read and write accessors reopen that same path. An upgrade
 * drops both tables and recreates them, so stored rows are lost.
 */
package com.velvevik.ggdh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvevik.ggdh.bean.AreaData;
import com.velvevik.ggdh.bean.LocatData;

import java.io.File;
import java.sql.SQLException;

/**
 * OrmLite 扩展
 */
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "orm.db";
    private static String DATABASE_PATH;
    private Context mContext;

    public SQLiteHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        initDtaBasePath();

        try {
            // Existence is checked before openOrCreateDatabase, since that call creates the file
            // and would hide whether it is new.
            boolean isDbExist = false;
            File file = new File(DATABASE_PATH);
            if (file.exists()) {
                isDbExist = true;
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
            if (!isDbExist) {
                onCreate(db);
            } else if (db.getVersion() < DATABASE_VERSION) {
                onUpgrade(db, db.getVersion(), DATABASE_VERSION);
            }
            // Stamping the version makes later constructions skip both branches; e.g. a file at
            // version 1 is upgraded once and then stays at 2.
            db.setVersion(DATABASE_VERSION);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库存放的路径
     */
    private void initDtaBasePath() {
        DATABASE_PATH = mContext.getFilesDir().getAbsolutePath()
                + File.separator + DATABASE_NAME;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Each call opens a new connection on the files-directory path rather than reusing one.
        return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * 版本为1时清空表
     */
    public void clearTable(ConnectionSource connectionSource, int version) {
        // Any version other than 1 leaves both tables untouched.
        if (version == 1) {
            try {
                TableUtils.clearTable(connectionSource, LocatData.class);
                TableUtils.clearTable(connectionSource, AreaData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LocatData.class);
            TableUtils.createTable(connectionSource, AreaData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库更新时删除并重建表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors from tables that do not exist.
            TableUtils.dropTable(connectionSource, LocatData.class, true);
            TableUtils.dropTable(connectionSource, AreaData.class, true);

            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
