/*
 * Runs the settings screen under Robolectric and drives its dialogs as a user would: the
 * notification switch, the theme picker, the clear-data choices, the disclaimer, rating and
 * sharing. The dialog helpers idle the main looper before reading the latest dialog and after each
 * button press, so shows and click handlers have run before the checks.
 */
package com.belnono.ui;

import static com.belnono.TestData.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belnono.TestData;
import com.belnono.db.UsageRepository;
import com.belnono.model.UsageRecord;
import com.belnono.util.Preferences;
import com.google.android.gms.ads.AdView;
import com.internet.speed.meter.speedtest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test binds the repository to its own application before any screen reads it.
        TestData.freshRepository();
    }

    private SettingActivity open() {
        // setup runs the activity through create, start and resume, so its views and listeners are
        // ready.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be a support AlertDialog; any other kind fails the cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick with the item's own view runs the list's click listener, which checks
        // or unchecks that item as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationSwitchShowsAndStoresTheSetting() {
        Preferences.getInstance(app).putBoolean("user_stop_service", true);
        SettingActivity activity = open();
        // A stored true shows the switch checked, and one click turns it off and stores false at
        // once.
        assertTrue(activity.binding.swNotification.isChecked());
        activity.binding.swNotification.performClick();
        assertFalse(Preferences.getInstance(app).getBoolean("user_stop_service"));
        assertTrue(activity.binding.llAd.getChildAt(0) instanceof AdView);
    }

    @Test
    public void themePickIsStoredOnlyOnProceedAndReopensMainActivity() {
        Preferences.getInstance(app).putInt("selected_theme", 4);
        SettingActivity activity = open();
        assertEquals("Green", activity.binding.tvSelectedColor.getText().toString());

        activity.binding.llSelectTheme.performClick();
        ListView themes = dialog().getListView();
        assertEquals(6, themes.getCount());
        // The dialog lists six themes, with the stored one checked.
        assertEquals(4, themes.getCheckedItemPosition());
        clickItem(dialog(), 1);
        // Picking theme 1 and cancelling leaves the stored 4 and starts nothing.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, Preferences.getInstance(app).getInt("selected_theme", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.llSelectTheme.performClick();
        clickItem(dialog(), 1);
        // Picking theme 1 and confirming stores it and restarts the main screen with CLEAR_TOP,
        // which closes screens above an existing main screen.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Preferences.getInstance(app).getInt("selected_theme", 0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void clearDataActsOnTheCheckedChoices() {
        // Items 0 and 1 of the clear-data dialog are tried both checked, each alone, and neither.
        // Each round starts from one day of mobile 100 + 50 and total 400 + 200 bytes on a new
        // screen.
        int[][] choices = {{0, 1}, {0}, {1}, {}};
        for (int[] checked : choices) {
            UsageRepository repository = UsageRepository.getInstance(app);
            repository.clearAll();
            repository.insertUsage(record("01-12-2026", 100, 50, 400, 200));
            SettingActivity activity = open();
            activity.binding.llClearAllData.performClick();
            for (int item : checked) {
                clickItem(dialog(), item);
            }
            press(dialog(), DialogInterface.BUTTON_POSITIVE);

            UsageRecord day = repository.getUsageByDate("01-12-2026");
            if (checked.length == 2) {
                // With both checked, the day's row is deleted outright.
                assertNull(day);
            } else if (checked.length == 0) {
                // With none checked, a toast is shown and the day keeps 150 mobile and 600 total.
                assertEquals(app.getString(R.string.check_vlaue), ShadowToast.getTextOfLatestToast());
                assertEquals(150, day.getMobileReceived() + day.getMobileSent());
                assertEquals(600, day.getTotalReceived() + day.getTotalSent());
            } else if (checked[0] == 0) {
                // Item 0 alone clears mobile only, and the totals stay at 600.
                assertEquals(0, day.getMobileReceived() + day.getMobileSent());
                assertEquals(600, day.getTotalReceived() + day.getTotalSent());
            } else {
                // Item 1 alone removes the Wi-Fi share: total received becomes 400 - (400 - 100) =
                // 100 and total sent 50, so the totals now equal mobile.
                assertEquals(100, day.getTotalReceived());
                assertEquals(50, day.getTotalSent());
            }
        }
    }

    @Test
    public void disclaimerShowsItsText() {
        open().binding.llDisclaimer.performClick();
        AlertDialog dialog = dialog();
        // The message view is the dialog's android.R.id.message, filled from disclaimer_text.
        assertEquals(app.getString(R.string.disclaimer_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateApplicationOpensTheStorePage() {
        SettingActivity activity = open();
        activity.binding.llRateApplication.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A VIEW intent opens the store's details page for the app's package.
        assertEquals("market://details?id=com.internet.speed.meter.speedtest", intent.getDataString());
    }

    @Test
    public void tellYourFriendSharesTheInvitation() {
        SettingActivity activity = open();
        activity.binding.llTellYourFriend.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is share_data formatted with the package name, wrapped in a chooser
        // intent.
        assertEquals(app.getString(R.string.share_data, app.getPackageName()),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
