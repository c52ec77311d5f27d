/*
 * Keeps one lazily built SQLite helper for the yx_data.db file, whose version 1 schema holds only
 * the search history table.
 */
package com.velvevik.ggdh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "yx_data.db";
    private static final int DATABASE_VERSION = 1;
    private static Context APPLICATION_CONTEXT;
    private static DBHelper helper = null;
    // 搜索历史表
    public static final String TB_SEARCH_HISTORY = "tb_search_history";

    /**
     * Must run before the first getInstance, because the constructor passes this stored context to
     * SQLiteOpenHelper.
     */
    public static void init(Context context) {
        APPLICATION_CONTEXT = context;
    }

    public DBHelper() {
        super(APPLICATION_CONTEXT, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DBHelper getInstance() {
        if (helper == null) {
            helper = new DBHelper();
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Each row gets an autoincrement integer id and a name column declared varchar(200).
        sqLiteDatabase.execSQL("create table " + TB_SEARCH_HISTORY + "(id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(200));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
