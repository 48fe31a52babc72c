/*
 * Reads and writes daily usage rows, one per date string, mostly through the provider's table URI.
 * getUsageByDate turns a row into a UsageRecord, and insertUsage and updateUsage write one back.
 * Inserts carry the date, while updates match on _id, so a record must come from a read before it
 * can be updated. getHistory builds a day-by-day list by repeated lookups, and fixTotalColumns
 * alone opens the database directly.
 */
package com.belnono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnono.util.AppLog;
import com.belnono.util.DataUtils;
import com.belnono.model.UsageRecord;

import java.util.ArrayList;

public class UsageRepository {

	private Context context;
	/**
	 * Keeps the first context passed to getInstance; later calls get the same object whatever
	 * context they pass.
	 */
	private static UsageRepository instance;

	private UsageRepository(Context context) {
		this.context = context;
	}

	public static UsageRepository getInstance(Context context) {
		if (instance == null) {
			instance = new UsageRepository(context);
		}
		return instance;

	}

	public UsageRecord getUsageByDate(String date) {
		UsageRecord usage = null;
		// If several rows share a date, the lowest _id wins because of the ascending order and
		// moveToFirst.
		Cursor cursor = context.getContentResolver().query(
		        DataUsesDBProvider.DATA_USES_URI,
				null,
				"date=?",
				new String[] { date },
				"_id ASC");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					usage = new UsageRecord();
					usage.setId(cursor.getString(cursor.getColumnIndex("_id")));
					usage.setDate(cursor.getString(cursor.getColumnIndex("date")));
					// Counts are read as text and parsed, so a NULL column would make parseLong
					// throw; rows written by insertUsage always carry all four counts.
					usage.setMobileSent(Long.parseLong(cursor.getString(cursor.getColumnIndex("mobile_data_sent"))));
					usage.setMobileReceived(Long.parseLong(cursor.getString(cursor.getColumnIndex("mobile_data_receive"))));
					AppLog.log("Mobile Data current " + usage.getMobileReceived());
					usage.setTotalSent(Long.parseLong(cursor.getString(cursor.getColumnIndex("total_data_sent"))));
					usage.setTotalReceived(Long.parseLong(cursor.getString(cursor.getColumnIndex("toal_data_receive"))));
					AppLog.log("Total Data Current " + usage.getTotalReceived());
				}
			}
			cursor.close();
		}
		// Null when the cursor is null or no row has this date.
		return usage;
	}

	public ArrayList<UsageRecord> getHistory(int limit) {
		ArrayList<UsageRecord> uses = new ArrayList<UsageRecord>();
		// n counts days back from today. With limit 3 the list holds today, yesterday and the day
		// before, in that order, and a limit of 0 or less gives an empty list.
		for (int n = 0; n < limit; n++) {
			UsageRecord usage = getUsageByDate(DataUtils.toDateString(DataUtils.toMillis(DataUtils.today()) - 86400000L * n));
			if (usage == null) {
				// A day with no row still gets an entry, with only its date set, zero counts and a
				// null id.
				usage = new UsageRecord();
				usage.setDate(DataUtils.toDateString(DataUtils.toMillis(DataUtils.today()) - 86400000L * n));
			}
			uses.add(usage);
		}
		return uses;
	}

	public void clearAll() {
		// A null where clause removes every row in the table.
		context.getContentResolver().delete(
		        DataUsesDBProvider.DATA_USES_URI,
		        null, null);
	}

	public void insertUsage(UsageRecord usage) {
		AppLog.log("Inserting Values for " + usage.getDate());
		ContentValues values = new ContentValues();
		values.put("date", usage.getDate());
		values.put("mobile_data_sent", usage.getMobileSent());
		values.put("mobile_data_receive", usage.getMobileReceived());
		// The total columns hold all traffic, mobile included, as updateUsage writes them.
		values.put("toal_data_receive", usage.getTotalReceived());
		values.put("total_data_sent", usage.getTotalSent());
		context.getContentResolver().insert(
		        DataUsesDBProvider.DATA_USES_URI,
		        values);
	}

	public void resetCounters() {
		ContentValues values = new ContentValues();
		// Zeroes the mobile columns on every row, since no where clause is given; the total
		// columns keep their values.
		values.put("mobile_data_receive", 0);
		values.put("mobile_data_sent", 0);
		context.getContentResolver().update(
		        DataUsesDBProvider.DATA_USES_URI,
		        values, null, null);
	}

	public void updateUsage(UsageRecord usage) {
		AppLog.log("Updating Values for " + usage.getDate() + " id is " + usage.getId());

		ContentValues values = new ContentValues();
		values.put("mobile_data_sent", usage.getMobileSent());
		values.put("mobile_data_receive", usage.getMobileReceived());
		values.put("toal_data_receive", usage.getTotalReceived());
		values.put("total_data_sent", usage.getTotalSent());

		for (String key : values.keySet()) {
			AppLog.log("Key =>> " + key + " Value" + values.get(key));
		}

		// Matches on _id, so usage.getId() must hold the id read by getUsageByDate; the returned
		// count is 0 when no row has that id.
		int ret = context.getContentResolver().update(
		        DataUsesDBProvider.DATA_USES_URI,
		        values,
				"_id=?",
				new String[] { usage.getId() });
		AppLog.log(ret + " raws updated");
	}

	public void fixTotalColumns() {
		// Opens its own helper instead of going through the provider, so no change notification
		// reaches provider cursors.
		SQLiteDatabase db = new UsageDbHelper(context).getWritableDatabase();
		// Overwrites both total columns with the mobile values on every row.
		String update = "UPDATE uses_Master SET toal_data_receive=mobile_data_receive,total_data_sent=mobile_data_sent";
		AppLog.log(update);
		db.execSQL(update);
		db.close();
	}
}
