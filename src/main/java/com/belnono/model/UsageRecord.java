/*
 * Plain serializable holder for one day's row: the _id as text, the date string, and four byte
 * counts that start at 0. Within these files only the repository sets the id, from a read, and the
 * service adds its per-second deltas to the counts.
 */
package com.belnono.model;

import java.io.Serializable;

public class UsageRecord implements Serializable {

	String id;
	String date;
	long mobileReceived, mobileSent, totalReceived, totalSent;

	public String getId() {
		return id;
	}

	public void setMobileReceived(long mobileReceived) {
		this.mobileReceived = mobileReceived;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setMobileSent(long mobileSent) {
		this.mobileSent = mobileSent;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getMobileReceived() {
		return mobileReceived;
	}

	public void setTotalReceived(long totalReceived) {
		this.totalReceived = totalReceived;
	}

	public long getMobileSent() {
		return mobileSent;
	}

	public void setTotalSent(long totalSent) {
		this.totalSent = totalSent;
	}

	public long getTotalReceived() {
		return totalReceived;
	}

	public long getTotalSent() {
		return totalSent;
	}
}
