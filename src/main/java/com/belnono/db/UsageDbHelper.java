/*
 * Opens the local SQLite file at schema version 1 and creates the single uses_Master table the
 * first time the file is made.
 */
package com.belnono.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class UsageDbHelper extends SQLiteOpenHelper {
	
	UsageDbHelper(Context context) {
		super(context, "belnono_local.sqlite", null, 1);
		Log.e("DbHandler", "Constructor");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("DBHandler", "OnCreate");

		// The count columns default to 0; other classes must use these column names exactly as
		// spelled here.
		db.execSQL("CREATE TABLE uses_Master (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "date TEXT,"
				+ "mobile_data_receive INTEGER DEFAULT 0,"
				+ "mobile_data_sent INTEGER DEFAULT 0,"
				+ "toal_data_receive INTEGER DEFAULT 0,"
				+ "total_data_sent INTEGER DEFAULT 0 "
				+ ");");
	}

	/**
	 * Left empty, so raising the version would keep the old table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
