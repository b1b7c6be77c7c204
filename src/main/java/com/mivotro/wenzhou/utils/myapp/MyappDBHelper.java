/*
 * Opens the SQLite database file and creates its one appinfo table, where each row holds an icon
 * name, app name, target activity name, state, added flag and a parent id in _pid.
 */
package com.mivotro.wenzhou.utils.myapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyappDBHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "wzHomePage.db";
	
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "appinfo";
	
	public MyappDBHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("create table if not exists " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT"
    			+ ", appIconName VARCHAR, appName VARCHAR, toActivityName VARCHAR, appState VARCHAR, hasAdd VARCHAR, _pid INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it empty, so all stored rows, including
        // added flags, are lost.
        String sql = "drop table if exists " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }
}
