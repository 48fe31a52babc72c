/*
 * Exposes the uses_Master table through a content provider with one registered URI pattern, code
 * 1. onCreate builds the shared static helper that every other method reads, so each call relies
 * on the platform running onCreate first. Query, insert, update and delete pass the caller's
 * selection straight to SQLite. Insert and update reject URIs that do not match, while query and
 * delete ignore the URI and always act on the table.
 */
package com.belnono.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DataUsesDBProvider extends ContentProvider {
	
	/**
	 * Static, so it is replaced each time a provider instance runs onCreate, and every instance
	 * shares it.
	 */
	public static SQLiteOpenHelper dbHelper;
	
	public static final Uri DATA_USES_URI = Uri.parse("content://com.belnono.local.provider.uses/uses_Master");
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static void logError(String msg) {
		Log.e("Database", msg);
	}

	@Override
	public int delete(Uri url, String where, String[] whereArgs) {
		return dbHelper.getWritableDatabase().delete("uses_Master", where,
				whereArgs);
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.datauses.uses_table_master";
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		long rowId;
		// Only the exact table URI matches, so a row URI such as ".../uses_Master/5" gets NO_MATCH
		// and throws here.
		if (uriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		ContentValues values = (initialValues != null) ?
				new ContentValues(initialValues) : 
				new ContentValues();
		// "date" is the null column hack, so an empty ContentValues still inserts a row, with date
		// NULL and the count columns at their defaults; a negative rowId means SQLite refused the
		// insert.
		rowId = dbHelper.getWritableDatabase().insert("uses_Master", "date", values);
		if (rowId < 0) {
			throw new SQLException("Failed to insert row into " + uri);
		}
		// If record is added successfully, broadcast a notification to the
		// observers.
		Uri rowUri = ContentUris.withAppendedId(DATA_USES_URI, rowId);
		// Observers are told the new row's own URI, such as ".../uses_Master/7" for rowId 7;
		// update and delete send no such notice.
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	/*
	 * We create and initialize dbHelper in the onCreate() method.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new UsageDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projection, String where,
			String[] whereArgs, String sort) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("uses_Master");
		String orderBy;
		// A null or empty sort falls back to ascending _id, so callers get rows in insertion order
		// by default.
		if (TextUtils.isEmpty(sort)) {
			orderBy = "_id ASC";
		} else {
			orderBy = sort;
		}
		Cursor c = queryBuilder.query(dbHelper.getReadableDatabase(),
				projection, where, whereArgs, null, null, orderBy);
		if (c == null) {
			logError("DataUsesDBProvider.query: failed");
		} else {
			// Ties the cursor to the caller's URI, so a notifyChange on that URI marks the cursor
			// as changed.
			c.setNotificationUri(getContext().getContentResolver(), url);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		if (uriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		return dbHelper.getWritableDatabase().update("uses_Master", values, where,
				whereArgs);
	}

	static {
		uriMatcher.addURI("com.belnono.local.provider.uses",
				"uses_Master", 1);
	}
}
