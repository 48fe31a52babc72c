/*
 * Runs the usage service under Robolectric with fake traffic counters and a fake operator name.
 * Each test starts the service, raises the counters, then advances the main looper one second so
 * the service takes one sample. The tests check today's stored row, the foreground notification's
 * id, title, text and icon, and the stop message sent to the bound Messenger.
 */
package com.belnono.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;

import com.belnono.TestData;
import com.belnono.db.UsageRepository;
import com.belnono.model.UsageRecord;
import com.belnono.util.DataUtils;
import com.belnono.util.Preferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class DataUsageServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Running totals of the four fake counters, since the platform counters are cumulative.
     */
    private int mobileRx, mobileTx, totalRx, totalTx;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestData.freshRepository();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Op");
        // Sets all four fake counters to zero before the service first reads them.
        feed(0, 0, 0, 0);
    }

    private void feed(int mobileRx, int mobileTx, int totalRx, int totalTx) {
        // Each argument is the traffic added since the last feed, and the counter is set to the
        // running sum. For example, feed(1000, ...) then feed(10, ...) leaves mobile received at
        // 1010.
        ShadowTrafficStats.setMobileRxBytes(this.mobileRx += mobileRx);
        ShadowTrafficStats.setMobileTxBytes(this.mobileTx += mobileTx);
        ShadowTrafficStats.setTotalRxBytes(this.totalRx += totalRx);
        ShadowTrafficStats.setTotalTxBytes(this.totalTx += totalTx);
    }

    private DataUsageService start() {
        // Creates the service and delivers one start command with no flags and start id 1.
        return Robolectric.buildService(DataUsageService.class).create().startCommand(0, 1).get();
    }

    private static void tick() {
        // Advances one second of main-looper time. The tests treat this as one sample, whose speed
        // is the bytes fed since the last tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachTickAddsTheTrafficToTodaysRow() {
        start();
        feed(1000, 500, 5000, 2500);
        tick();
        UsageRecord first = UsageRepository.getInstance(app).getUsageByDate(DataUtils.today());
        assertEquals(1000, first.getMobileReceived());
        assertEquals(500, first.getMobileSent());
        assertEquals(5000, first.getTotalReceived());
        assertEquals(2500, first.getTotalSent());

        feed(10, 20, 30, 40);
        tick();
        UsageRecord second = UsageRepository.getInstance(app).getUsageByDate(DataUtils.today());
        // The second sample updates the same row with the same id, and each figure adds up: 1000 +
        // 10, 500 + 20, 5000 + 30 and 2500 + 40.
        assertEquals(first.getId(), second.getId());
        assertEquals(1010, second.getMobileReceived());
        assertEquals(520, second.getMobileSent());
        assertEquals(5030, second.getTotalReceived());
        assertEquals(2540, second.getTotalSent());
    }

    @Test
    public void withTheSettingOnTheNotificationShowsSpeedAndTodaysFigures() {
        Preferences.getInstance(app).putBoolean("user_stop_service", true);
        DataUsageService service = start();
        // Mobile receives 1 MB, total receives 3 MB and sends 1 MB. That is 4 MB in one second,
        // giving 4.0 MB/s and the m40 icon, and Wi-Fi is 4 - 1 = 3 MB.
        feed(1048576, 0, 3145728, 1048576);
        tick();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("4.0 MB/s - Op", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mobile: 1.0 MB, Wi-Fi: 3.0 MB", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(icon("m40"), notification.getSmallIcon().getResId());
    }

    @Test
    public void withTheSettingOffNoNotificationIsShown() {
        DataUsageService service = start();
        feed(0, 0, 2048, 0);
        tick();
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    private int icon(String name) {
        int id = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
        // Fails when the drawable is missing, so a renamed icon is never compared as id 0.
        assertNotEquals(0, id);
        return id;
    }

    @Test
    public void speedTiersPickTheirIconFamilyAndTitle() {
        Preferences.getInstance(app).putBoolean("user_stop_service", true);
        DataUsageService service = start();
        // Bytes per tick: 512 is 0.5 KB; 3000 is about 2.93 KB, shown as 2; 3670016 is 3.5 MB;
        // 15728640 is 15 MB; and 26214400 is 25 MB. Each tier has its own icon prefix.
        int[] bytes = {512, 3000, 3670016, 15728640, 26214400};
        String[] icons = {"b5", "k2", "m35", "mm15", "mmm25"};
        String[] speeds = {"0.5 KB/s", "2 KB/s", "3.5 MB/s", "15 MB/s", "25 MB/s"};
        for (int i = 0; i < bytes.length; i++) {
            // Only total received grows, so each tick's speed is exactly bytes[i].
            feed(0, 0, bytes[i], 0);
            tick();
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals(icons[i], icon(icons[i]), notification.getSmallIcon().getResId());
            assertEquals(speeds[i] + " - Op", notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void messageOneFromABoundCallerStopsTheService() throws Exception {
        DataUsageService service = start();
        Messenger messenger = new Messenger(service.onBind(new Intent(app, DataUsageService.class)));
        // Sends message 1 through the Messenger from onBind. Idling delivers it, and the service
        // stops itself.
        messenger.send(Message.obtain(null, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
