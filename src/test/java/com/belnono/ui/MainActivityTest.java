/*
 * Runs the main screen under Robolectric. It opens in the stored theme, lists today and the 29
 * days before it plus a totals row, reloads on its own and starts the usage service. It also
 * handles the menu, a double back press, the banner and the interstitial check.
 */
package com.belnono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belnono.TestData;
import com.belnono.db.UsageRepository;
import com.belnono.service.DataUsageService;
import com.belnono.util.DataUtils;
import com.belnono.util.Preferences;
import com.google.android.gms.ads.AdView;
import com.internet.speed.meter.speedtest.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test gets a repository bound to its own application, so rows inserted here reach
        // the activity.
        TestData.freshRepository();
    }

    /** Lays the list out tall enough for every row and returns its row views. */
    private static View[] rows(MainActivity activity) {
        RecyclerView list = activity.binding.contentMain.recyclerView;
        // A RecyclerView only creates the rows that fit, so a 20000-pixel height is used to lay
        // out all 31 at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        View[] rows = new View[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getChildAt(i);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensInStoredThemeListsThirtyDaysAndReloads() {
        // Stored before the activity is built, so the activity reads it at creation.
        Preferences.getInstance(app).putInt("selected_theme", 4);
        // Today has mobile 1 MB and total 3 MB, so Wi-Fi shows 2 MB.
        UsageRepository.getInstance(app).insertUsage(TestData.record(DataUtils.today(), 1048576, 0, 3145728, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TypedValue primary = new TypedValue();
        // Theme 4 gives this colorPrimary; the settings test shows that theme 4 is named Green.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF43A047, primary.data);
        assertTrue(activity.getSupportActionBar() != null);

        View[] rows = rows(activity);
        // There are 30 day rows with today first, and the totals row sits at index 30.
        assertEquals(31, rows.length);
        String[] today = DataUtils.today().split("-");
        // The day row splits today's dd-MM-yyyy text across its three views.
        assertEquals(today[0], text(rows[0], R.id.tvDay));
        assertEquals(today[1], text(rows[0], R.id.tvMonth));
        assertEquals(today[2], text(rows[0], R.id.tvYear));
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.view_today).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.view_today).getVisibility());
        assertEquals("1.0 MB", text(rows[0], R.id.tvMobileUsage));
        assertEquals("2.0 MB", text(rows[0], R.id.tvWifiUsage));
        assertEquals("3.0 MB", text(rows[0], R.id.tvTotalUsage));
        // With one day of data, the totals row equals today's 3.0 MB.
        assertEquals("3.0 MB", text(rows[30], R.id.tvTotalUsage));

        String yesterday = DataUtils.toDateString(DataUtils.toMillis(DataUtils.today()) - 86400000L);
        UsageRepository.getInstance(app).insertUsage(TestData.record(yesterday, 0, 0, 1048576, 0));
        // Ten seconds of main-looper time let the activity reload with no call from the test. The
        // totals row then reads 3 + 1 = 4.0 MB.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("4.0 MB", text(rows(activity)[30], R.id.tvTotalUsage));
        assertEquals(new ComponentName(app, DataUsageService.class),
                shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void menuOpensSettingsAndStopAndExitStopsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings opens a new screen and leaves this one running, while stop-and-exit stops the
        // service and finishes this screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(new ComponentName(app, SettingActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_stop_exit);
        assertEquals(new ComponentName(app, DataUsageService.class),
                shadowOf(app).getNextStoppedService().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // Idling lets the snackbar appear so its text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.str_press_back_again), snackbar.getText().toString());
        assertFalse(activity.isFinishing());

        // 2.1 s is past the two-second window, so the next press counts as a first press again.
        // Only the press right after it leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerGoesInLlAdAndInterstitialCheckRunsWithoutAnAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.binding.llAd.getChildAt(0) instanceof AdView);
        assertNotNull(activity.adRequest);
        // Ten seconds of looper time let the interstitial check run. With no ad loaded, nothing
        // stays pending and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.pendingInterstitial);
        assertFalse(activity.isFinishing());
    }
}
