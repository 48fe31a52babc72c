/*
 * Checks that a boot broadcast starts the usage service only when the user_stop_service setting is
 * on.
 */
package com.belnono.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belnono.service.DataUsageService;
import com.belnono.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so idling the looper runs the receiver
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServiceOnlyWithTheSettingOn() {
        // The setting is unset here, which reads as false, so no service is started.
        boot();
        assertNull(shadowOf(app).getNextStartedService());

        // The application keeps the stored preference, so the second boot sees the setting on.
        Preferences.getInstance(app).putBoolean("user_stop_service", true);
        boot();
        assertEquals(new ComponentName(app, DataUsageService.class),
                shadowOf(app).getNextStartedService().getComponent());
    }
}
