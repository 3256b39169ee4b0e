/*
 * Wraps one SQLite database. The constructor makes a DatabaseHelper, and open stores its writable
 * database in db; insert, update, delete, deleteAll and query all run against that db. Each of
 * those methods first checks db for null, so calling one before open returns 0, false or null and
 * leaves the database untouched. The helper builds the schema through CreateTable.create the first
 * time the database file is made.
 */
package com.jalrerex.unicorn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class DBAdapter {
    private static final String TAG = "DBAdapter";

    // 一些跟数据库创建相关的常量
    private final static String DATABASE_NAME = "unicorn_db";

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file, and a higher value
     * makes it call onUpgrade on the next open.
     */
    private final static int DATABASE_VERSION = 1; // 必须从1开始

    private SQLiteDatabase db;

    private DatabaseHelper mDBHelper;

    private Context context;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        mDBHelper = new DatabaseHelper(context);
    }

    public DBAdapter open() throws SQLException {
        // getWritableDatabase creates or opens the file and runs onCreate when the file is first
        // created; it throws if the database cannot be opened.
        db = mDBHelper.getWritableDatabase();
        return this;
    }


    public void setLocale(Locale locale) {
        if(db!=null){
            db.setLocale(locale);
        }
    }

    public void close() {
        mDBHelper.close();
    }

    /**
     * 插入一条数据
     *
     * @param table         要操作的表
     * @param contentValues 数据
     * @return 插入后的行号
     */
    public long insert(String table, ContentValues contentValues) {
        if (db != null)
            return db.insert(table, null, contentValues);
        else
            return 0;
    }

    /**
     * 更新数据
     */
    public long update(String table, ContentValues contentValues, String whereClause, String[] args) {
        if (db != null)
            return db.update(table, contentValues, whereClause, args);
        else
            return 0;
    }

    /**
     * 删除 key=value 的记录
     */
    public boolean delete(String table, String key, String value) {
        boolean flag = false;
        if (db != null) {
            // The condition is plain text with no selection arguments, so value must already be a
            // SQL literal: key "title" and value "'abc'" give title='abc'. The method returns true
            // only when at least one row was removed.
            flag = db.delete(table, key + "=" + value, null) > 0;
        }
        return flag;
    }

    public long deleteAll(String table) {
        if (db != null) {
            return db.delete(table, null, null);
        } else {
            return 0;
        }

    }

    /**
     * 查询方法，暴露一个查询方法出来
     */
    public Cursor query(String sql, String[] values) throws SQLException {
        if (db != null) {
            return db.rawQuery(sql, values);
        }
        return null;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CreateTable.create(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        }

    }


}
