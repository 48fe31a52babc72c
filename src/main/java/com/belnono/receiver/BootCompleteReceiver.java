/*
 * Starts DataUsageService on any broadcast it receives, but only when the "user_stop_service"
 * preference reads true; otherwise it does nothing.
 */
package com.belnono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnono.util.Preferences;
import com.belnono.service.DataUsageService;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean userStoppedService = Preferences.getInstance(context).getBoolean("user_stop_service");
		if (userStoppedService)
			context.startService(new Intent(context, DataUsageService.class));
	}
}
