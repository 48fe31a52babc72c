/*
 * Drives the usage content provider through a ContentResolver. It covers insert, reading a column
 * back, update and delete by date, the MIME type, and refusal of a URI the provider does not
 * serve.
 */
package com.belnono.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataUsesDBProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri uri = DataUsesDBProvider.DATA_USES_URI;

    /**
     * Only the date and mobile-received columns are put; no other column is set.
     */
    private static ContentValues day(String date, long mobileReceived) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("mobile_data_receive", mobileReceived);
        return values;
    }

    private long mobileReceived(String date) {
        // Assumes the date has a row, since on an empty cursor getLong throws.
        try (Cursor cursor = resolver.query(uri, null, "date=?", new String[]{date}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex("mobile_data_receive"));
        }
    }

    @Test
    public void queryInsertUpdateDeleteAndType() {
        Uri row = resolver.insert(uri, day("01-12-2026", 10));
        // Each test starts with an empty table, so the first row gets id 1 and its URI is the
        // table URI plus /1.
        assertEquals(uri.toString() + "/1", row.toString());
        resolver.insert(uri, day("02-12-2026", 20));
        assertEquals(10, mobileReceived("01-12-2026"));

        assertEquals(1, resolver.update(uri, day("02-12-2026", 25), "date=?", new String[]{"02-12-2026"}));
        assertEquals(25, mobileReceived("02-12-2026"));

        // A null selection deletes every row, and the count returned is the two rows inserted.
        assertEquals(2, resolver.delete(uri, null, null));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals("vnd.android.cursor.dir/vnd.datauses.uses_table_master", resolver.getType(uri));
    }

    @Test
    public void insertOrUpdateOnAnotherUriIsRefused() {
        Uri other = Uri.parse("content://com.belnono.local.provider.uses/other");
        // insert, update and getType each throw IllegalArgumentException for a path other than the
        // table's.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(other, day("01-12-2026", 1)));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(other, day("01-12-2026", 1), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(other));
    }
}
