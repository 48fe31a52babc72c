/*
 * Samples the device traffic counters once a second and adds the change to today's usage row.
 * onStartCommand records baseline readings and schedules UpdateRunnable on a handler. Each run
 * takes new readings, computes deltas against the last ones, saves them through UsageRepository
 * and then reposts itself. The same run shows or removes a foreground notification whose icon and
 * title give the bytes moved in that second, with today's mobile and remaining totals. A bound
 * client can stop the service by sending a message whose what is 1.
 */
package com.belnono.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belnono.util.AppLog;
import com.belnono.util.DataUtils;
import com.belnono.util.Preferences;
import com.belnono.db.UsageRepository;
import com.belnono.model.UsageRecord;
import com.belnono.ui.MainActivity;
import com.internet.speed.meter.speedtest.R;

public class DataUsageService extends Service {

	final Messenger messenger = new Messenger(new ServiceHandler());
	private NotificationCompat.Builder notificationBuilder;
	/**
	 * The "last" values are the readings from the previous tick; each tick subtracts them from the
	 * current readings and then overwrites them.
	 */
	private long lastMobileRx, lastMobileTx, currentMobileRx, currentMobileTx;
	private long lastTotalRx, lastTotalTx, currentTotalRx, currentTotalTx;
	private Handler handler;
	private Runnable updateRunnable;
	/**
	 * Reset on every tick and refilled from today's stored record, so they hold the day's running
	 * totals, not a sum across days.
	 */
	private long mobileUsageTotal;
	private long totalUsage;

	private void stopSelfWork() {
		stopSelf();
	}

	private void showNotification(String operatorName, long totalDiff, long mobile, long wifi) {

		// getIdentifier returns 0 when no drawable has the built name, so a drawable must exist
		// for each name these branches can produce.
		int id = -1;

		String speedText = null;

		if (totalDiff < 1024) {
			// The result runs from 0 to 10, for drawables "b0" to "b10". For example, 512 bytes
			// gives 5, "b5" and "0.5 KB/s", and 1020 bytes gives "b10" and "1.0 KB/s".
			int b = (int) (totalDiff / 102);
			AppLog.log("Identifier =>>b" + String.valueOf(b));
			id = getResources().getIdentifier("b" + String.valueOf(b), "drawable", getPackageName());
			speedText = b / 10f + " KB/s";

		} else if (totalDiff < 1048576) {
			// Between 1 KB and 1 MB the whole number of KB picks the icon: 5,000 bytes gives 4,
			// "k4" and "4 KB/s", so names run from "k1" to "k1023".
			AppLog.log("Identifier =>>k" + String.valueOf(totalDiff / 1024));
			id = getResources().getIdentifier("k" + String.valueOf(totalDiff / 1024), "drawable", getPackageName());
			speedText = totalDiff / 1024 + " KB/s";
		} else {
			// MB/s to one decimal. For example, 3,670,016 bytes gives 3.5 and then "m35".
			float val = (float) DataUtils.round(totalDiff / 1024f / 1024f, 1);
			String StrdownloadSpeed = String.valueOf(val);
			if (val < 10) {
				AppLog.log("Identifier =>>m" + StrdownloadSpeed.replace(".", ""));
				id = getResources().getIdentifier("m" + StrdownloadSpeed.replace(".", ""), "drawable", getPackageName());
			} else if (val <= 20) {
				StrdownloadSpeed = String.valueOf((int) val);
				AppLog.log("Identifier =>>mm" + StrdownloadSpeed);
				id = getResources().getIdentifier("mm" + StrdownloadSpeed, "drawable", getPackageName());
			} else {
				StrdownloadSpeed = String.valueOf((int) val);
				AppLog.log("Identifier =>>mmm" + StrdownloadSpeed);
				id = getResources().getIdentifier("mmm" + StrdownloadSpeed, "drawable", getPackageName());
			}
			speedText = StrdownloadSpeed + " MB/s";
		}

		double kilo = 1024;
		String NotiTitle = getString(R.string.notification_title, speedText, operatorName);

		// Converts today's byte totals to MB; for example, 1,572,864 bytes shows as "1.5 MB".
		double mobileMb = DataUtils.round((mobile / kilo / kilo), 1);
		double wifiMb = DataUtils.round((wifi / kilo / kilo), 1);

		String mobileText = String.valueOf(mobileMb) + " MB";
		String wifiText = String.valueOf(wifiMb) + " MB";

		String description = getString(R.string.notification_content, mobileText, wifiText);

		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Built once and kept, so later ticks only change the icon and texts, and startForeground
		// with the same id 100 replaces the shown notification.
		if (notificationBuilder == null) {
			notificationBuilder = new NotificationCompat.Builder(this)
					.setContentIntent(pIntent)
					.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher_notification))
					.setShowWhen(false)
					.setColor(Color.WHITE)
					.setOngoing(true);
		}

		notificationBuilder.setSmallIcon(id);
		notificationBuilder.setContentTitle(NotiTitle);
		notificationBuilder.setContentText(description);

		AppLog.log(getPackageName());
		startForeground(100, notificationBuilder.build());
	}

	private void hideNotification() {
		stopForeground(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		updateRunnable = new UpdateRunnable();
		AppLog.log("Service Created");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(updateRunnable);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The baselines mean the first tick counts only traffic since this start; a repeated start
		// resets them and cancels any pending tick before posting a new one a second later.
		lastMobileRx = TrafficStats.getMobileRxBytes();
		lastMobileTx = TrafficStats.getMobileTxBytes();
		lastTotalRx = TrafficStats.getTotalRxBytes();
		lastTotalTx = TrafficStats.getTotalTxBytes();
		handler.removeCallbacks(updateRunnable);
		handler.postDelayed(updateRunnable, 1000);
		AppLog.log("Service Started");
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again and takes fresh baselines.
		return START_STICKY;
	}

	class UpdateRunnable implements Runnable {

		@Override
		public void run() {
			currentMobileRx = TrafficStats.getMobileRxBytes();
			currentMobileTx = TrafficStats.getMobileTxBytes();
			currentTotalRx = TrafficStats.getTotalRxBytes();
			currentTotalTx = TrafficStats.getTotalTxBytes();

			long diffrec = currentMobileRx - lastMobileRx;
			long diffsent = currentMobileTx - lastMobileTx;
			long diffTotalrec = currentTotalRx - lastTotalRx;
			long diffTotalsent = currentTotalTx - lastTotalTx;
			// This is the speed shown: bytes in both directions over about one second, since runs
			// are a second apart.
			long diffTotal = diffTotalrec + diffTotalsent;

			lastMobileRx = currentMobileRx;
			lastMobileTx = currentMobileTx;
			lastTotalRx = currentTotalRx;
			lastTotalTx = currentTotalTx;

			String operatorName = DataUtils.getOperatorName(getApplicationContext());
			if (TextUtils.isEmpty(operatorName))
				operatorName = "";

			UsageRepository repository = UsageRepository.getInstance(getApplicationContext());
			// Looked up anew each tick, so after the date changes the next tick finds no row and
			// starts a new one through insertUsage.
			UsageRecord todayUsage = repository.getUsageByDate(DataUtils.today());

			AppLog.log("diffrec =>" + diffrec);
			AppLog.log("diffsent =>" + diffsent);
			AppLog.log("diffTotalrec =>" + diffTotalrec);
			AppLog.log("diffTotalsent =>" + diffTotalsent);

			mobileUsageTotal = 0;
			totalUsage = 0;

			if (todayUsage != null) {
				todayUsage.setMobileReceived(diffrec + todayUsage.getMobileReceived());
				todayUsage.setMobileSent(todayUsage.getMobileSent() + diffsent);

				todayUsage.setTotalReceived(todayUsage.getTotalReceived() + diffTotalrec);
				todayUsage.setTotalSent(todayUsage.getTotalSent() + diffTotalsent);
				mobileUsageTotal = mobileUsageTotal + (todayUsage.getMobileReceived() + todayUsage.getMobileSent());
				totalUsage += (todayUsage.getTotalReceived() + todayUsage.getTotalSent());
				repository.updateUsage(todayUsage);
			} else {
				// A fresh record starts with zero counts, so this branch stores just this tick's
				// deltas as the new day's first row.
				todayUsage = new UsageRecord();
				todayUsage.setDate(DataUtils.today());
				todayUsage.setMobileReceived(diffrec + todayUsage.getMobileReceived());
				todayUsage.setMobileSent(todayUsage.getMobileSent() + diffsent);
				todayUsage.setTotalReceived(todayUsage.getTotalReceived() + diffTotalrec);
				todayUsage.setTotalSent(todayUsage.getTotalSent() + diffTotalsent);
				mobileUsageTotal = mobileUsageTotal
						+ (todayUsage.getMobileReceived()
								+ todayUsage.getMobileSent());
				totalUsage = totalUsage + (todayUsage.getTotalReceived() + todayUsage.getTotalSent());
				repository.insertUsage(todayUsage);
			}

			AppLog.log("Showing Notification " + mobileUsageTotal + "  " + totalUsage);
			if (Preferences.getInstance(getApplicationContext()).getBoolean("user_stop_service")) {
				// Shown only while "user_stop_service" is true. The last figure is everything not
				// counted as mobile, so 10 MB total with 3 MB mobile shows 7 MB.
				showNotification(operatorName, diffTotal, mobileUsageTotal, totalUsage - mobileUsageTotal);
			} else {
				hideNotification();
			}
			// Reposting at the end keeps the one-second cycle going; onDestroy and onStartCommand
			// remove the pending post.
			handler.postDelayed(updateRunnable, 1000);
		}
	}

	class ServiceHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is acted on; any other message falls through to the default handling.
			switch (msg.what) {
				case 1:
					stopSelfWork();
					break;
			}
			super.handleMessage(msg);
		}
	}
}
