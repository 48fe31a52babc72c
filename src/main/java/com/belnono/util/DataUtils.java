/*
 * Date and number helpers: they convert between epoch milliseconds and dd-MM-yyyy text, round
 * figures, split a date over three views and read the network operator's name.
 */
package com.belnono.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are kept as text in one pattern, dd-MM-yyyy, in the table and in every record.
 */
public class DataUtils {

	/**
	 * Makes a fresh formatter on each call, because a SimpleDateFormat keeps parse state and must
	 * not be shared between threads.
	 */
	private static SimpleDateFormat format() {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	}

	public static String today() {
		return toDateString(System.currentTimeMillis());
	}

	public static String toDateString(long millis) {
		return format().format(new Date(millis));
	}

	/** The local midnight that starts the given day. */
	public static long toMillis(String date) {
		try {
			// Text that does not start with a date in the pattern fails here and is rethrown as
			// IllegalArgumentException.
			return format().parse(date).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a date: " + date, e);
		}
	}

	public static boolean isToday(String date) {
		return today().equals(date);
	}

	public static double round(double value, int places) {
		// BigDecimal.valueOf keeps the double's shortest decimal form, so round(0.25, 1) sees
		// exactly 0.25 and HALF_UP gives 0.3.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	public static void highlightDate(TextView day, TextView month, TextView year, String date) {
		// The date must have three dash-separated parts; fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] parts = date.split("-");
		day.setText(parts[0]);
		month.setText(parts[1]);
		year.setText(parts[2]);
	}

	public static String getOperatorName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkOperatorName();
	}
}
