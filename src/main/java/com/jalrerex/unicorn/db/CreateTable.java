/*
 * Builds the local database schema: create runs one CREATE TABLE statement for SearchHistory,
 * which has a single column, title, of type varchar(100), and no key.
 */
package com.jalrerex.unicorn.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 创建表
 *
 */

public class CreateTable {

    public static final String SEARCH_HISTORY = "SearchHistory";

    public static void create(SQLiteDatabase db){

        db.execSQL(tableSearchHistory());

    }




    private static String tableSearchHistory(){
        StringBuilder builder=new StringBuilder();
        builder.append("create table "+SEARCH_HISTORY+" (");
        builder.append("title varchar(100)");
        builder.append(") ;");
        return builder.toString();
    }



}
